/*
 * Checks that storage has a fixed free-space margin and creates a download's target folder.
 */
package com.brametro.melon.downloader;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Storage checks and preparation for downloads.
 */
public class DownloadHelper {

    /**
     * 50 MiB, that is 52,428,800 bytes.
     */
    private static final long MIN_FREE_BYTES = 50L * 1024 * 1024;

    public static boolean hasEnoughSpace(Context context, boolean external) {
        File dir = external ? Environment.getExternalStorageDirectory() : context.getFilesDir();
        try {
            return new StatFs(dir.getPath()).getAvailableBytes() >= MIN_FREE_BYTES;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static void prepareDownload(Context context, DownloadJob job) {
        File dir = job.file.getParentFile();
        // A file with no parent folder needs nothing created.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }
}
