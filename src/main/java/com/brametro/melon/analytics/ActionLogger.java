package com.brametro.melon.analytics;

import android.text.TextUtils;

import com.brametro.melon.utils.log.LogU;

/**
 * Records user actions (screen or menu code, then the action codes) in the app log.
 */
public class ActionLogger {
    private static final String TAG = "ActionLogger";

    /**
     * Logs one action; null codes are written as empty fields, so a line always has as many
     * fields as codes were given.
     */
    public static void log(String... codes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < codes.length; i++) {
            if (i > 0) {
                sb.append('|');
            }
            sb.append(TextUtils.isEmpty(codes[i]) ? "" : codes[i]);
        }
        LogU.i(TAG, "action " + sb);
    }

    /** Logs an action of a menu: the menu id, then the action code. */
    public static void logAction(String menuId, String action) {
        log(menuId, action);
    }
}
