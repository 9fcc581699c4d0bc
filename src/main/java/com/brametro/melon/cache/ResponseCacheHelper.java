package com.brametro.melon.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;

import com.brametro.melon.utils.log.LogU;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Keeps server responses by cache key (a content Uri string of the screen) for the time a screen
 * allows, so a screen shown again draws from the kept answer instead of asking the server. The
 * entries live as long as the process. A kept response is read back through a one-row cursor with
 * the columns COLUMN_KEY, COLUMN_DATA (the response as JSON) and COLUMN_TIME.
 */
public class ResponseCacheHelper {
    private static final String TAG = "ResponseCacheHelper";

    public static final String COLUMN_KEY = "key";
    public static final String COLUMN_DATA = "data";
    public static final String COLUMN_TIME = "time";

    private static final Gson GSON = new Gson();

    private static final HashMap<String, Entry> sEntries = new HashMap<String, Entry>();

    private static class Entry {
        final String json;
        final long time;

        Entry(String json, long time) {
            this.json = json;
            this.time = time;
        }
    }

    private ResponseCacheHelper() {
    }

    /**
     * True when nothing is kept under the key or the kept answer is older than expiredTime (ms).
     */
    public static boolean isExpired(Context context, String key, long expiredTime) {
        Entry entry;
        synchronized (sEntries) {
            entry = sEntries.get(key);
        }
        if (entry == null) {
            return true;
        }
        return System.currentTimeMillis() - entry.time > expiredTime;
    }

    /**
     * A cursor on the kept answer, or null when nothing is kept under the key. The caller closes it.
     */
    public static Cursor getCursor(Context context, String key) {
        Entry entry;
        synchronized (sEntries) {
            entry = sEntries.get(key);
        }
        if (entry == null) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[] {COLUMN_KEY, COLUMN_DATA, COLUMN_TIME});
        cursor.addRow(new Object[] {key, entry.json, entry.time});
        return cursor;
    }

    /**
     * The answer the cursor holds, as the given class, or null when it cannot be read.
     */
    public static <T> T readResponse(Cursor cursor, Class<T> cls) {
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }
        try {
            return GSON.fromJson(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DATA)), cls);
        } catch (Exception e) {
            LogU.w(TAG, "readResponse() " + cls.getSimpleName() + ": " + e);
            return null;
        }
    }

    /**
     * Keeps the response under the key. With append false an earlier answer is replaced;
     * notify has no listeners to reach here.
     */
    public static void saveResponse(Context context, String key, Object response, boolean append, boolean notify) {
        if (key == null || response == null) {
            return;
        }
        String json = GSON.toJson(response);
        synchronized (sEntries) {
            sEntries.put(key, new Entry(json, System.currentTimeMillis()));
        }
    }

    public static void removeCache(Context context, String key) {
        synchronized (sEntries) {
            sEntries.remove(key);
        }
    }

    /**
     * Removes the key and every key under it.
     */
    public static void clear(Context context, String key) {
        if (key == null) {
            return;
        }
        synchronized (sEntries) {
            java.util.Iterator<String> it = sEntries.keySet().iterator();
            while (it.hasNext()) {
                String k = it.next();
                if (k.equals(key) || k.startsWith(key + "/")) {
                    it.remove();
                }
            }
        }
    }
}
