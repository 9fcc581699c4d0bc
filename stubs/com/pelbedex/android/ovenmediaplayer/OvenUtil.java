// Stand-in for a part of the Oven media player SDK (com.pelbedex.android.ovenmediaplayer), which no registry serves.
package com.pelbedex.android.ovenmediaplayer;

import java.io.File;
import java.util.UUID;

/** Small helpers of the player SDK. */
public class OvenUtil {

    /** A new unique id for a player instance. */
    public static String getUuid() {
        return UUID.randomUUID().toString();
    }

    /** The size in bytes of the files under the folder; 0 for null or a missing folder. */
    public static long getFolderSize(File folder) {
        if (folder == null || !folder.exists()) {
            return 0;
        }
        if (folder.isFile()) {
            return folder.length();
        }
        long size = 0;
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                size += getFolderSize(file);
            }
        }
        return size;
    }

    /** This process's share of one CPU since it started, in percent. */
    public static float getCpuUsage() {
        long elapsed = android.os.SystemClock.elapsedRealtime() - android.os.Process.getStartElapsedRealtime();
        if (elapsed <= 0) {
            return 0f;
        }
        return 100f * android.os.Process.getElapsedCpuTime() / elapsed;
    }
}
