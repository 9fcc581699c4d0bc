// Stand-in for the sign-in SDK: init keeps the adapter's context; login signs in a local user
// (a key id made on the device) and never reaches a service.
package com.kakao.auth;

import android.content.Context;

public final class KakaoSDK {

    private static Context applicationContext;
    private static String userKeyId;

    private KakaoSDK() {
    }

    public static synchronized void init(KakaoAdapter adapter) {
        applicationContext = adapter.getApplicationContext();
    }

    /** Signs in a local user, once: its key id stays until the process ends. */
    public static synchronized String login() {
        if (userKeyId == null) {
            userKeyId = "local-" + java.util.UUID.randomUUID();
        }
        return userKeyId;
    }

    /** The signed-in user's key id; null when no one signed in. */
    public static synchronized String getUserKeyId() {
        return userKeyId;
    }

    /** Signs the local user out. */
    public static synchronized void logout() {
        userKeyId = null;
    }
}
