// Stand-in for the sign-in SDK: sign-in is not rebuilt; init only keeps the adapter's context.
package com.kakao.auth;

import android.content.Context;

public final class KakaoSDK {

    private static Context applicationContext;

    private KakaoSDK() {
    }

    public static synchronized void init(KakaoAdapter adapter) {
        applicationContext = adapter.getApplicationContext();
    }
}
