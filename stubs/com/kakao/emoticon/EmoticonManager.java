// Stand-in for the emoticon SDK's manager (com.kakao.emoticon.EmoticonManager): gives the addresses of the
// emoticons' files on the server that the app's configuration (KakaoEmoticon.init) names.
package com.kakao.emoticon;

import com.kakao.emoticon.model.EmoticonConfig;

public enum EmoticonManager {
    INSTANCE;

    public EmoticonConfig getEmoticonConfig() {
        return new EmoticonConfig(KakaoEmoticon.getConfig());
    }
}
