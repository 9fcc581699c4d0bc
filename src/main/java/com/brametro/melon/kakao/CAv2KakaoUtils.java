package com.brametro.melon.kakao;

import android.content.Context;

/**
 * Reads the linked sign-in account. The sign-in SDK is a stand-in, so no account is ever linked.
 */
public class CAv2KakaoUtils {

    private CAv2KakaoUtils() {
    }

    public static User getUser(Context context) {
        return null;
    }
}
