/*
 * Static pass-throughs to android.util.Log, one per level, each passing tag and message unchanged;
 * the three-argument e also passes the throwable so its stack trace is logged.
 */
package com.brametro.melon.utils.log;

/**
 * Writes to the Android log.
 */
public class MelonConsoleLog {

    /**
     * Not instantiable; callers use only the static methods.
     */
    private MelonConsoleLog() {
    }

    public static void v(String tag, String message) {
        android.util.Log.v(tag, message);
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        android.util.Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        android.util.Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }
}
