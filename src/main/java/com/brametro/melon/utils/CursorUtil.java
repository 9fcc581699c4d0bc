package com.brametro.melon.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.MatrixCursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Cursor helpers for the track lists.
 */
public class CursorUtil {

    /**
     * One cursor holding the rows of both track cursors (the platform's and the DRM store's),
     * sorted by sortColumn. cols are the columns of both, types[i] the Java type of cols[i]
     * (Integer, Long, String, ...). Both cursors are closed; a null cursor counts as empty.
     */
    public static Cursor mergeTrackCursor(ContentResolver resolver, Cursor first, Cursor second, String[] cols,
                                          Class[] types, final String sortColumn) {
        List<Object[]> rows = new ArrayList<Object[]>();
        readRows(first, cols, types, rows);
        readRows(second, cols, types, rows);

        int sortIndex = -1;
        for (int i = 0; i < cols.length; i++) {
            if (cols[i].equals(sortColumn)) {
                sortIndex = i;
                break;
            }
        }
        if (sortIndex >= 0) {
            final int index = sortIndex;
            Collections.sort(rows, new Comparator<Object[]>() {
                @Override
                @SuppressWarnings("unchecked")
                public int compare(Object[] a, Object[] b) {
                    Object x = a[index];
                    Object y = b[index];
                    if (x == null || y == null) {
                        return x == null ? (y == null ? 0 : -1) : 1;
                    }
                    return ((Comparable<Object>) x).compareTo(y);
                }
            });
        }

        MatrixCursor merged = new MatrixCursor(cols, rows.size());
        for (Object[] row : rows) {
            merged.addRow(row);
        }
        return merged;
    }

    private static void readRows(Cursor cursor, String[] cols, Class[] types, List<Object[]> rows) {
        if (cursor == null) {
            return;
        }
        try {
            // Columns are read by position: cols may name one column twice (e.g. _ID as two
            // columns), so each keeps its own index in the projection.
            while (cursor.moveToNext()) {
                Object[] row = new Object[cols.length];
                for (int i = 0; i < cols.length; i++) {
                    int index = i < cursor.getColumnCount() ? i : cursor.getColumnIndex(cols[i]);
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    Class type = types[i];
                    if (type == Integer.class) {
                        row[i] = cursor.getInt(index);
                    } else if (type == Long.class) {
                        row[i] = cursor.getLong(index);
                    } else if (type == Float.class || type == Double.class) {
                        row[i] = cursor.getDouble(index);
                    } else {
                        row[i] = cursor.getString(index);
                    }
                }
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
    }
}
