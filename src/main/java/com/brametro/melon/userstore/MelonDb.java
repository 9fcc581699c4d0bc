package com.brametro.melon.userstore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * The app's shared database (not per member); opened through MelonDbHelper.
 */
public class MelonDb extends SQLiteOpenHelper {

    private static final String DB_NAME = "melon.db";
    private static final int DB_VERSION = 2;

    private static final String TABLE_BANNED_LAYER_POPUP = "banned_layer_popup";
    /** The items of the stored now-playing lists, one row per item, a Playable as Gson JSON. */
    private static final String TABLE_PLAYLIST_ITEM = "playlist_item";
    /** One row per stored now-playing list: its current position and play modes. */
    private static final String TABLE_PLAYLIST_STATE = "playlist_state";

    public MelonDb(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_BANNED_LAYER_POPUP
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, MEMBERKEY TEXT NOT NULL, BANON TEXT NOT NULL)");
        db.execSQL("CREATE TABLE " + TABLE_PLAYLIST_ITEM
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, PLAYLIST_ID INTEGER NOT NULL, POSITION INTEGER NOT NULL,"
                + " PLAYABLE TEXT NOT NULL)");
        db.execSQL("CREATE TABLE " + TABLE_PLAYLIST_STATE
                + " (PLAYLIST_ID INTEGER PRIMARY KEY, CURRENT_POSITION INTEGER NOT NULL, REPEAT_MODE INTEGER NOT NULL,"
                + " SHUFFLE INTEGER NOT NULL, SORT_TYPE INTEGER NOT NULL, EXTRA TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BANNED_LAYER_POPUP);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLAYLIST_ITEM);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLAYLIST_STATE);
        onCreate(db);
    }

    /**
     * The layered popups the member chose not to see again (column BANON).
     */
    public Cursor getBannedLayerPopup(String memberKey) {
        return getReadableDatabase().query(TABLE_BANNED_LAYER_POPUP, new String[] {"BANON"}, "MEMBERKEY=?",
                new String[] {memberKey}, null, null, "_id");
    }

    /**
     * The stored items of the playlist in their order (column PLAYABLE).
     */
    public Cursor getPlaylistItems(int playlistId) {
        return getReadableDatabase().query(TABLE_PLAYLIST_ITEM, new String[] {"PLAYABLE"}, "PLAYLIST_ID=?",
                new String[] {String.valueOf(playlistId)}, null, null, "POSITION");
    }

    /**
     * Replaces the stored items of the playlist with the given ones, in their order.
     */
    public void setPlaylistItems(int playlistId, List<String> playables) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE_PLAYLIST_ITEM, "PLAYLIST_ID=?", new String[] {String.valueOf(playlistId)});
            ContentValues values = new ContentValues();
            for (int i = 0; i < playables.size(); i++) {
                values.put("PLAYLIST_ID", playlistId);
                values.put("POSITION", i);
                values.put("PLAYABLE", playables.get(i));
                db.insertOrThrow(TABLE_PLAYLIST_ITEM, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The stored state of the playlist, at most one row (columns CURRENT_POSITION, REPEAT_MODE,
     * SHUFFLE, SORT_TYPE, EXTRA in that order).
     */
    public Cursor getPlaylistState(int playlistId) {
        return getReadableDatabase().query(TABLE_PLAYLIST_STATE,
                new String[] {"CURRENT_POSITION", "REPEAT_MODE", "SHUFFLE", "SORT_TYPE", "EXTRA"}, "PLAYLIST_ID=?",
                new String[] {String.valueOf(playlistId)}, null, null, null);
    }

    /**
     * Stores the state of the playlist, replacing the one stored before.
     */
    public void setPlaylistState(int playlistId, int currentPosition, int repeatMode, boolean shuffle, int sortType,
            String extra) {
        ContentValues values = new ContentValues();
        values.put("PLAYLIST_ID", playlistId);
        values.put("CURRENT_POSITION", currentPosition);
        values.put("REPEAT_MODE", repeatMode);
        values.put("SHUFFLE", shuffle ? 1 : 0);
        values.put("SORT_TYPE", sortType);
        values.put("EXTRA", extra);
        getWritableDatabase().insertWithOnConflict(TABLE_PLAYLIST_STATE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
