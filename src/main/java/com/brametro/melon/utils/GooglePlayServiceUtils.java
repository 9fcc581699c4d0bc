package com.brametro.melon.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether Google Play services (which casting needs) is installed on the device.
 */
public class GooglePlayServiceUtils {
    private static final String GMS_PACKAGE = "com.google.android.gms";

    public static boolean isEnable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            return context.getPackageManager().getApplicationInfo(GMS_PACKAGE, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
