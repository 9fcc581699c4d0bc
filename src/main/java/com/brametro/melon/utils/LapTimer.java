/*
 * Keeps one start time per name in a shared map, locked on that map itself; lap and stop log the
 * milliseconds since that name's last start, or -1 when it was never started, and stop then
 * forgets the name. Outside mock-server builds every call does nothing.
 */
package com.brametro.melon.utils;

import android.os.SystemClock;

import com.brametro.melon.constants.AppBuildConfig;
import com.brametro.melon.utils.log.LogU;

import java.util.HashMap;

/**
 * Named stopwatches: start, lap and stop log the time since start, in mock-server builds.
 */
public class LapTimer {

    private static final String TAG = "LapTimer";

    private static final HashMap<String, Long> startTimes = new HashMap<String, Long>();

    private LapTimer() {
    }

    public static void start(String name, String label) {
        if (AppBuildConfig.isMockServer()) {
            synchronized (startTimes) {
                startTimes.put(name, SystemClock.elapsedRealtime());
            }
            LogU.d(TAG, name + " start: " + label);
        }
    }

    public static void lap(String name, String label) {
        if (AppBuildConfig.isMockServer()) {
            LogU.d(TAG, name + " lap: " + label + " " + elapsed(name) + "ms");
        }
    }

    public static void stop(String name) {
        if (AppBuildConfig.isMockServer()) {
            LogU.d(TAG, name + " stop: " + elapsed(name) + "ms");
            synchronized (startTimes) {
                startTimes.remove(name);
            }
        }
    }

    private static long elapsed(String name) {
        synchronized (startTimes) {
            Long start = startTimes.get(name);
            // elapsedRealtime counts steadily from boot and ignores clock changes; e.g. start at
            // 5000 and lap at 5320 logs 320ms.
            return (start != null) ? SystemClock.elapsedRealtime() - start : -1;
        }
    }
}
