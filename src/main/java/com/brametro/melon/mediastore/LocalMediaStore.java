/*
 * Keeps, in a SQLite table keyed by file path, which catalogue song each local file was matched
 * to, with its title, artist, album and play time. All access goes through the static methods of
 * Songs, which share one lazily opened helper: update replaces a file's whole row, findByPath
 * rebuilds a Song from it, and updateFromSongInfo turns a catalogue answer into a matched Song and
 * stores it.
 */
package com.brametro.melon.mediastore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.types.Song;
import com.brametro.melon.utils.log.LogU;

import java.io.File;

/**
 * The app's store of local song files and the catalogue song each one is matched to.
 */
public class LocalMediaStore extends SQLiteOpenHelper {

    private static final String TAG = "LocalMediaStore";
    private static final String DB_NAME = "local_media_store.db";
    private static final int DB_VERSION = 1;

    private static LocalMediaStore sInstance;

    /**
     * Synchronized so concurrent first calls build a single helper, made from the application
     * context; the first getWritableDatabase call runs onCreate to build the table.
     */
    private static synchronized SQLiteDatabase getDatabase() {
        if (sInstance == null) {
            sInstance = new LocalMediaStore(MelonAppBase.getContext());
        }
        return sInstance.getWritableDatabase();
    }

    private LocalMediaStore(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // path is the primary key, so a file has one row; match_state falls back to 0 when an
        // insert gives none.
        db.execSQL("CREATE TABLE " + Songs.TABLE + " (" + Songs.PATH + " TEXT PRIMARY KEY, " + Songs.SONG_ID
                + " TEXT, " + Songs.MATCH_STATE + " INTEGER NOT NULL DEFAULT 0, " + Songs.TITLE + " TEXT, "
                + Songs.ARTIST + " TEXT, " + Songs.ALBUM + " TEXT, " + Songs.PLAY_TIME + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Local song files, one row per path.
     */
    public static final class Songs {
        private static final String TABLE = "songs";
        private static final String PATH = "path";
        private static final String SONG_ID = "song_id";
        private static final String MATCH_STATE = "match_state";
        private static final String TITLE = "title";
        private static final String ARTIST = "artist";
        private static final String ALBUM = "album";
        private static final String PLAY_TIME = "play_time";

        /**
         * Returns null when no row has this path; the cursor is closed in finally on both paths.
         * contentId is given the same value as songId.
         */
        public static Song findByPath(String path) {
            Cursor c = getDatabase().query(TABLE, null, PATH + "=?", new String[] { path }, null, null, null);
            try {
                if (!c.moveToFirst()) {
                    return null;
                }
                Song song = new Song();
                song.file = new File(path);
                song.songId = c.getString(c.getColumnIndexOrThrow(SONG_ID));
                song.contentId = song.songId;
                song.matchState = c.getInt(c.getColumnIndexOrThrow(MATCH_STATE));
                song.title = c.getString(c.getColumnIndexOrThrow(TITLE));
                song.artistName = c.getString(c.getColumnIndexOrThrow(ARTIST));
                song.albumName = c.getString(c.getColumnIndexOrThrow(ALBUM));
                song.playTime = c.getInt(c.getColumnIndexOrThrow(PLAY_TIME));
                return song;
            } finally {
                c.close();
            }
        }

        public static void update(Song song, String caller) {
            ContentValues values = new ContentValues();
            // song.file must be set, since its path is the row's key.
            values.put(PATH, song.file.getPath());
            values.put(SONG_ID, song.songId);
            values.put(MATCH_STATE, song.matchState);
            values.put(TITLE, song.title);
            values.put(ARTIST, song.artistName);
            values.put(ALBUM, song.albumName);
            values.put(PLAY_TIME, song.playTime);
            // CONFLICT_REPLACE makes this an upsert: an existing row for the path is deleted and
            // this one inserted, so any field left null here becomes null in the store.
            getDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            LogU.d(TAG, "update - " + song.file + ", songId:" + song.songId + ", state:" + song.matchState
                    + ", by " + caller);
        }

        public static Song updateFromSongInfo(SongInfoBase si, String filePath, String caller) {
            // The Song starts from createMelonMatched with the path and song id; the catalogue's
            // title, artist and album are copied onto it.
            Song song = Song.createMelonMatched(filePath, si.songId);
            song.title = si.songName;
            song.artistName = si.artistName;
            song.albumName = si.albumName;
            try {
                // playTime arrives as a string: "245" gives 245, while null, empty or "4:05" all
                // throw NumberFormatException and store 0.
                song.playTime = Integer.parseInt(si.playTime);
            } catch (NumberFormatException e) {
                song.playTime = 0;
            }
            update(song, caller);
            return song;
        }
    }
}
