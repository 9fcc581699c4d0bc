package com.brametro.melon.utils.log;

/**
 * Log of DCF (protected file) playback and licence events, under its own tag prefix.
 */
public class DcfLog {

    private static final String PREFIX = "DCF/";

    private DcfLog() {
    }

    public static void d(String tag, String message) {
        LogU.d(PREFIX + tag, message);
    }

    public static void e(String tag, String message) {
        LogU.e(PREFIX + tag, message);
    }
}
