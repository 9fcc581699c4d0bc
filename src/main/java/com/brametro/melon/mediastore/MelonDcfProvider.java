/*
 * Serves a SQLite-backed content provider of audio file rows for two volumes, internal and
 * external, each its own table created on first use. A URI's first segment picks the table through
 * table(), while UriMatcher decides whether the URI names all rows or one row by id; where()
 * merges that id into the caller's selection for query, update and delete. insert keeps one row
 * per file path, writes notify observers of the URI, and query registers its cursors for those
 * notices.
 */
package com.brametro.melon.mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * The app's own media store of DRM (DCF) music files, MediaStoreUris.AUTHORITY: one table of files
 * per volume with MediaStore.Audio.Media's columns, reached as <volume>/file and
 * <volume>/audio/media (AudioUris.DRM_CONTENT_URI), each with /# for one row.
 */
public class MelonDcfProvider extends ContentProvider {

    private static final String DB_NAME = "melondcf.db";
    private static final int DB_VERSION = 1;

    private static final int FILES = 1;
    private static final int FILE_ID = 2;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // The * matches any single volume segment, and table() then rejects all but the two
        // volumes; file and audio/media lead to the same table, and /# adds a numeric row id.
        MATCHER.addURI(MediaStoreUris.AUTHORITY, "*/file", FILES);
        MATCHER.addURI(MediaStoreUris.AUTHORITY, "*/file/#", FILE_ID);
        MATCHER.addURI(MediaStoreUris.AUTHORITY, "*/audio/media", FILES);
        MATCHER.addURI(MediaStoreUris.AUTHORITY, "*/audio/media/#", FILE_ID);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // The helper only describes the database; it is opened, and onCreate run, on the first
        // getReadableDatabase or getWritableDatabase call.
        helper = new SQLiteOpenHelper(getContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String volume : new String[] { "internal", "external" }) {
                    // _data is UNIQUE, so a table never holds two rows for one path.
                    db.execSQL("CREATE TABLE " + volume + "_files (" + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + MediaStore.MediaColumns.DATA + " TEXT UNIQUE, "
                            + MediaStore.MediaColumns.DATE_ADDED + " INTEGER, "
                            + MediaStore.MediaColumns.DATE_MODIFIED + " INTEGER, "
                            + MediaStore.MediaColumns.SIZE + " INTEGER, "
                            + MediaStore.MediaColumns.MIME_TYPE + " TEXT, "
                            + MediaStore.MediaColumns.TITLE + " TEXT, "
                            + MediaStore.Audio.AudioColumns.ARTIST + " TEXT, "
                            + MediaStore.Audio.AudioColumns.ALBUM + " TEXT, "
                            + MediaStore.Audio.AudioColumns.TRACK + " INTEGER, "
                            + MediaStore.Audio.AudioColumns.DURATION + " INTEGER)");
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** The volume's table; only "internal" and "external" exist. */
    private static String table(Uri uri) {
        String volume = uri.getPathSegments().get(0);
        if (!"internal".equals(volume) && !"external".equals(volume)) {
            throw new IllegalArgumentException("Unknown volume " + uri);
        }
        return volume + "_files";
    }

    /**
     * Returns the WHERE clause and passes the arguments back through args[0], a one-slot array
     * serving as a second return value. For .../external/audio/media/42 with selection "title=?"
     * and args {"Song"}, the clause is "_id=? AND (title=?)" and args[0] is {"42", "Song"}: the id
     * goes first because its placeholder comes first, and the brackets keep an OR in the caller's
     * selection inside the id test.
     */
    private static String where(Uri uri, String selection, String[] selectionArgs, String[][] args) {
        args[0] = selectionArgs;
        switch (MATCHER.match(uri)) {
        case FILES:
            return selection;
        case FILE_ID:
            String[] withId = new String[(selectionArgs != null ? selectionArgs.length : 0) + 1];
            withId[0] = uri.getLastPathSegment();
            if (selectionArgs != null) {
                System.arraycopy(selectionArgs, 0, withId, 1, selectionArgs.length);
            }
            args[0] = withId;
            return BaseColumns._ID + "=?" + (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")");
        default:
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[][] args = new String[1][];
        String where = where(uri, selection, selectionArgs, args);
        Cursor c = helper.getReadableDatabase().query(table(uri), projection, where, args[0], null, null, sortOrder);
        Context context = getContext();
        // The cursor watches the queried URI, so a notifyChange on it tells holders of the cursor
        // to reload.
        c.setNotificationUri(context.getContentResolver(), uri);
        return c;
    }

    /** A file already in the store is updated in place: one row per path. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only whole-table URIs accept inserts; a URI ending in an id is rejected.
        if (MATCHER.match(uri) != FILES) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        String path = values.getAsString(MediaStore.MediaColumns.DATA);
        // id stays -1 when values carry no _data or no row has that path, which leads to a fresh
        // insert.
        long id = -1;
        if (path != null) {
            Cursor c = db.query(table(uri), new String[] { BaseColumns._ID }, MediaStore.MediaColumns.DATA + "=?",
                    new String[] { path }, null, null, null);
            try {
                if (c.moveToFirst()) {
                    id = c.getLong(0);
                }
            } finally {
                c.close();
            }
        }
        if (id >= 0) {
            // The existing row keeps its _id and any column not named in values, and that id is
            // returned.
            db.update(table(uri), values, BaseColumns._ID + "=?", new String[] { String.valueOf(id) });
        } else {
            // Copying leaves the caller's values untouched while date_added is filled in as
            // seconds since the epoch when missing.
            ContentValues row = new ContentValues(values);
            if (!row.containsKey(MediaStore.MediaColumns.DATE_ADDED)) {
                row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
            }
            id = db.insertWithOnConflict(table(uri), null, row, SQLiteDatabase.CONFLICT_REPLACE);
        }
        // insertWithOnConflict returns -1 on failure, which is reported as a null URI with no
        // notification.
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String[][] args = new String[1][];
        String where = where(uri, selection, selectionArgs, args);
        int count = helper.getWritableDatabase().delete(table(uri), where, args[0]);
        // Observers are told only when rows were removed; update below follows the same rule.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String[][] args = new String[1][];
        String where = where(uri, selection, selectionArgs, args);
        int count = helper.getWritableDatabase().update(table(uri), values, where, args[0]);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // An id URI names one item; any other URI, matched or not, is reported as a directory
        // type.
        return MATCHER.match(uri) == FILE_ID ? "vnd.android.cursor.item/audio" : "vnd.android.cursor.dir/audio";
    }
}
