package com.brametro.melon.login;

import android.app.Activity;

import com.brametro.melon.utils.Navigator;
import com.brametro.melon.utils.log.LogU;

/**
 * Sends the user to log in from a screen that shows a login button.
 */
public class LoginUtils {
    private static final String TAG = "LoginUtils";

    private LoginUtils() {
    }

    /** Opens the login screen over the activity; the screens hear the outcome through EventLogin. */
    public static void login(Activity activity) {
        LogU.d(TAG, "login() from " + activity);
        Navigator.openLoginView(null);
    }
}
