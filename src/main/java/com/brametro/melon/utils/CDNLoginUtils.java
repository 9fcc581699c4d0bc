package com.brametro.melon.utils;

import android.app.Activity;

import com.brametro.melon.fragments.MelonFragmentManager;
import com.brametro.melon.utils.log.LogU;

/**
 * Login from a screen's "log in" button.
 */
public class CDNLoginUtils {
    private static final String TAG = "CDNLoginUtils";

    /** Opens the login screen for the screen shown; that screen refetches once logged in. */
    public static void gotoLoginActivity(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            LogU.w(TAG, "gotoLoginActivity() invalid activity");
            return;
        }
        Navigator.openLoginForResult(MelonFragmentManager.getInstance().getCurrentFragment());
    }
}
