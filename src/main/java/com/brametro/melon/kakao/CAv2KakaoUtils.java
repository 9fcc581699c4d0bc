package com.brametro.melon.kakao;

import android.content.Context;
import android.text.TextUtils;

import com.kakao.auth.KakaoSDK;

/**
 * Reads the linked sign-in account: the user the sign-in SDK (a stand-in) signed in, or null.
 */
public class CAv2KakaoUtils {

    private CAv2KakaoUtils() {
    }

    public static User getUser(Context context) {
        String keyId = KakaoSDK.getUserKeyId();
        return TextUtils.isEmpty(keyId) ? null : new User(keyId);
    }
}
