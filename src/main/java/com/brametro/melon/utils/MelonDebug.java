package com.brametro.melon.utils;

import android.app.Activity;

import com.brametro.melon.constants.AppBuildConfig;
import com.brametro.melon.utils.log.LogU;

/**
 * Debug helpers for mock-server builds.
 */
public class MelonDebug {
    private static final String TAG = "MelonDebug";

    private static boolean sRegistered = false;

    /**
     * In mock-server builds, logs an uncaught exception with the activity that was alive, then
     * hands it to the handler that was there before.
     */
    public static synchronized void registerCrashHandler(Activity activity) {
        if (sRegistered || !AppBuildConfig.isMockServer()) {
            return;
        }
        sRegistered = true;
        final String where = activity.getClass().getSimpleName();
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                LogU.e(TAG, "uncaught exception in " + t.getName() + " (" + where + "): " + e);
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }
}
