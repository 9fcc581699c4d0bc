// Stand-in for the emoticon SDK: no emoticon service is reached; init only keeps the configuration.
package com.kakao.emoticon;

import com.kakao.emoticon.auth.EmoticonAdapter;
import com.kakao.emoticon.auth.IEmoticonConfig;

public final class KakaoEmoticon {

    private static IEmoticonConfig config;

    private KakaoEmoticon() {
    }

    public static synchronized void init(EmoticonAdapter adapter) {
        config = adapter.getEmoticonServiceConfig();
    }
}
