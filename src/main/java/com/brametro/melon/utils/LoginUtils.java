package com.brametro.melon.utils;

import android.support.v4.app.Fragment;

import com.brametro.melon.utils.log.LogU;

/**
 * Sending the user to log in from a screen that waits for the result.
 */
public class LoginUtils {
    private static final String TAG = "LoginUtils";

    private LoginUtils() {
    }

    /**
     * Opens the login screen for the fragment; the fragment hears the outcome under requestCode
     * (and through EventLogin).
     */
    public static void showLoginForResult(Fragment fragment, int requestCode) {
        LogU.d(TAG, "showLoginForResult() requestCode:" + requestCode);
        Navigator.openLoginForResult(fragment);
    }
}
