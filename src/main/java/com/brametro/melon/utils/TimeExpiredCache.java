package com.brametro.melon.utils;

import java.util.HashMap;

/**
 * Values kept by cache key until they expire; a screen removes its key to force fresh data.
 */
public class TimeExpiredCache {
    private static final TimeExpiredCache sInstance = new TimeExpiredCache();

    private final HashMap<String, Object> mEntries = new HashMap<String, Object>();

    private TimeExpiredCache() {
    }

    public static TimeExpiredCache getInstance() {
        return sInstance;
    }

    public synchronized void remove(String key) {
        mEntries.remove(key);
    }
}
