package com.brametro.melon.userstore;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's shared database (not per member); opened through MelonDbHelper.
 */
public class MelonDb extends SQLiteOpenHelper {

    private static final String DB_NAME = "melon.db";
    private static final int DB_VERSION = 1;

    private static final String TABLE_BANNED_LAYER_POPUP = "banned_layer_popup";

    public MelonDb(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_BANNED_LAYER_POPUP
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, MEMBERKEY TEXT NOT NULL, BANON TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BANNED_LAYER_POPUP);
        onCreate(db);
    }

    /**
     * The layered popups the member chose not to see again (column BANON).
     */
    public Cursor getBannedLayerPopup(String memberKey) {
        return getReadableDatabase().query(TABLE_BANNED_LAYER_POPUP, new String[] {"BANON"}, "MEMBERKEY=?",
                new String[] {memberKey}, null, null, "_id");
    }
}
