/*
 * Forwards tagged log lines to MelonConsoleLog at verbose, debug, info, warning and error level. A
 * null message is dropped at every level. Otherwise a line is written when LogConfig.ALWAYS_LOG is
 * set, or when the sLogging flag inherited from Log is true. Because Log is the superclass, its
 * static initializer runs before the first LogU call. That means the marker-file check has already
 * set sLogging by the time any of these methods reads it.
 */
package com.brametro.melon.utils.log;

import com.brametro.melon.constants.LogConfig;

public class LogU extends Log {

    private LogU() {
        super();
    }

    public static void v(String tag, String message) {
        if (message != null) {
            if (LogConfig.ALWAYS_LOG) {
                MelonConsoleLog.v(tag, message);
            } else if (sLogging){
                MelonConsoleLog.v(tag, message);
            }
        }
    }

    public static void d(String tag, String message) {
        if (message != null) {
            if (LogConfig.ALWAYS_LOG) {
                MelonConsoleLog.d(tag, message);
            } else if (sLogging){
                MelonConsoleLog.d(tag, message);
            }
        }
    }

    public static void i(String tag, String message) {
        if (message != null) {
            if (LogConfig.ALWAYS_LOG) {
                MelonConsoleLog.i(tag, message);
            } else if (sLogging){
                MelonConsoleLog.i(tag, message);
            }
        }
    }

    public static void w(String tag, String message) {
        if (message != null) {
            if (LogConfig.ALWAYS_LOG) {
                MelonConsoleLog.w(tag, message);
            } else if (sLogging){
                MelonConsoleLog.w(tag, message);
            }
        }
    }

    public static void e(String tag, String message) {
        if (message != null) {
            if (LogConfig.ALWAYS_LOG) {
                MelonConsoleLog.e(tag, message);
            } else if (sLogging){
                MelonConsoleLog.e(tag, message);
            }
        }
    }

    /**
     * The null check is on message only, so a non-null throwable with a null message is not
     * logged.
     */
    public static void e(String tag, String message, Throwable throwable) {
        if (message != null) {
            if (LogConfig.ALWAYS_LOG) {
                MelonConsoleLog.e(tag, message, throwable);
            } else if (sLogging){
                MelonConsoleLog.e(tag, message, throwable);
            }
        }
    }

    /** The play log's info of a play started from a menu. */
    public static final String INFO_PLAY_MENU = "menu";

    /** Menu ids of the screens a play is started from. */
    public static class Menu {
        /** A list of songs (e.g. the home tab's trend keywords). */
        public static final String LIST = "1000000558";
    }
}
