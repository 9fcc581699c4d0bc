package com.brametro.melon.utils.log;

/**
 * The log of the functions a user uses (an action, from where, with what).
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    /**
     * Logs a use of a function: the action (LogConstants.ACT_*), the referer screen, its info and
     * the content it acted on, if any.
     */
    public static void sendLogForFunction(String action, String referer, String info, String contsId) {
        LogU.i(TAG, "function: " + action + ", referer: " + referer + ", info: " + info + (contsId != null ? ", contsId: " + contsId : ""));
    }
}
