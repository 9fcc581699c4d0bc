package com.brametro.melon.kakao;

import android.content.Context;

import com.brametro.melon.eventbus.EventBusHelper;
import com.brametro.melon.eventbus.EventKakaoLogin;
import com.brametro.melon.utils.log.LogU;
import com.kakao.auth.KakaoSDK;

/**
 * Starts the Kakao login through the sign-in SDK (a stand-in) and posts its result as
 * EventKakaoLogin with the caller's login type.
 */
public class KakaoLoginHelper {
    private static final String TAG = "KakaoLoginHelper";

    private static KakaoLoginHelper sInstance;

    private KakaoLoginHelper() {
    }

    public static synchronized KakaoLoginHelper getInstance() {
        if (sInstance == null) {
            sInstance = new KakaoLoginHelper();
        }
        return sInstance;
    }

    public void requestLogin(Context context, int loginType) {
        String keyId = KakaoSDK.login();
        LogU.d(TAG, "requestLogin() loginType: " + loginType + ", keyId: " + keyId);
        EventBusHelper.post(new EventKakaoLogin(loginType));
    }
}
