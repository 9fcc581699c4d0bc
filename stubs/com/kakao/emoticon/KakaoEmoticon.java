// Stand-in for the emoticon SDK: no emoticon service is reached; init only keeps the configuration, which
// names the emoticon server's address, and the SDK's draw tasks run on the main thread's handler.
package com.kakao.emoticon;

import android.os.Handler;
import android.os.Looper;

import com.kakao.emoticon.auth.EmoticonAdapter;
import com.kakao.emoticon.auth.IEmoticonConfig;

public final class KakaoEmoticon {

    private static IEmoticonConfig config;
    private static Handler mainHandler;

    private KakaoEmoticon() {
    }

    public static synchronized void init(EmoticonAdapter adapter) {
        config = adapter.getEmoticonServiceConfig();
    }

    static synchronized IEmoticonConfig getConfig() {
        return config;
    }

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
