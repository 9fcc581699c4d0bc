/*
 * Logs account events at info level and, only while Log.canLogging() is true, also appends each
 * one to account.log in the dev data folder as one timestamped line, all through the one shared
 * instance.
 */
package com.brametro.melon.utils.log;

import com.brametro.melon.MelonAppBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Account events, logged and, while logging is on, appended to a file in the dev folder.
 */
public class AccountFileLog {

    private static final String TAG = "AccountFileLog";
    private static final String FILE_NAME = "account.log";

    private static final AccountFileLog INSTANCE = new AccountFileLog();

    private AccountFileLog() {
    }

    public static AccountFileLog getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized on the single instance, so each line is fully appended before another write
     * starts.
     */
    public synchronized void write(String message) {
        LogU.i(TAG, message);
        if (!Log.canLogging()) {
            return;
        }
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + message + "\n";
        File dir = new File(MelonAppBase.DATA_DIR_DEV_PATH);
        dir.mkdirs();
        FileOutputStream fos = null;
        try {
            // Append mode keeps earlier entries; a failure here or in the write is only logged.
            fos = new FileOutputStream(new File(dir, FILE_NAME), true);
            fos.write(line.getBytes("utf-8"));
        } catch (IOException e) {
            LogU.w(TAG, "write() " + e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
