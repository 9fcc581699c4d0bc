/*
 * Holds the on/off switch for console logging that LogU reads.
 */
package com.brametro.melon.utils.log;

import android.os.Environment;

import java.io.File;

public class Log {

    protected static boolean sLogging = false;

    static {
        final String path = Environment.getExternalStorageDirectory().getPath() + "/melon/__LOGCAT__";
        final File file = new File(path);
        // Logging starts on only if a marker file exists on external storage; logging() can switch
        // it on later.
        sLogging = file.exists();
    }

    public static boolean canLogging() {
        return sLogging;
    }

    public static void logging() {
        sLogging = true;
    }

}
