/*
 * Gives the installed app's version name from the package manager, or an empty string when the
 * name is unset or the lookup fails.
 */
package com.brametro.melon.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.brametro.melon.utils.log.LogU;

/**
 * Facts about the installed app.
 */
public class AppUtils {

    private static final String TAG = "AppUtils";

    private AppUtils() {
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return (name != null) ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup is only logged, not rethrown, so callers always get a string.
            LogU.w(TAG, "getVersionName() " + e);
            return "";
        }
    }
}
