/*
 * Builds the equalizer preset list from a fixed table of built-in presets plus the user presets in
 * the equalizer_user_preset table, and writes user presets and a one-row backup of the panel's
 * last setting. Each database method opens MelonDb through MelonDbHelper, creates both tables if
 * they are absent, and closes the helper in a finally block. Levels are kept in the database as
 * comma-joined text made by MelonEqualizer.joinLevels and read back with parseLevels.
 */
package com.brametro.melon.equalizer;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.equalizer.EqLabels.EqualizerPreset;
import com.brametro.melon.userstore.MelonDb;
import com.brametro.melon.userstore.MelonDbHelper;
import com.brametro.melon.utils.log.LogU;

import java.util.ArrayList;

/**
 * The equalizer presets: the ones built into the app, the ones the user saved (in MelonDb), and a
 * backup of the last setting the equalizer panel closed with (in MelonDb).
 */
public class EqualizerPresetStore {
    private static final String TAG = "EqualizerPresetStore";

    private static final String TABLE_USER_PRESET = "equalizer_user_preset";
    private static final String TABLE_BACKUP = "equalizer_backup";

    /** The one row of the backup table. */
    private static final int BACKUP_ROW_ID = 1;

    /**
     * BUILT_IN_NAMES and BUILT_IN_LEVELS are parallel: name i pairs with level row i, and each row
     * holds ten millibel values, one per band. getPresets loops over the names, so a name without
     * a matching row would throw.
     */
    private static final String[] BUILT_IN_NAMES = { "Normal", "Pop", "Rock", "Jazz", "Classic", "Dance", "Ballad",
            "Vocal", "Bass Boost" };

    private static final short[][] BUILT_IN_LEVELS = {
            { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
            { -100, 0, 200, 400, 500, 400, 200, 0, -100, -100 },
            { 500, 400, 300, 100, -100, -100, 100, 300, 400, 500 },
            { 300, 200, 100, 200, -200, -200, 0, 100, 200, 300 },
            { 400, 300, 200, 100, -100, -100, 0, 200, 300, 400 },
            { 600, 500, 300, 0, 0, 200, 300, 400, 300, 0 },
            { 200, 100, 0, 100, 300, 300, 200, 100, 200, 300 },
            { -200, -100, 0, 200, 400, 400, 300, 100, 0, -100 },
            { 800, 600, 400, 200, 0, 0, 0, 0, 0, 0 } };

    /**
     * The built-in presets first (ids 1..), then the user's saved presets, oldest first.
     */
    public static ArrayList<EqualizerPreset> getPresets() {
        ArrayList<EqualizerPreset> presets = new ArrayList<EqualizerPreset>();
        for (int i = 0; i < BUILT_IN_NAMES.length; i++) {
            EqualizerPreset preset = new EqualizerPreset();
            // Built-in ids are 1-based, so "Normal" gets id 1. AUTOINCREMENT user ids also start
            // at 1, so only id and type together tell presets apart, as isSameAs compares them.
            preset.id = i + 1;
            preset.type = MelonEqualizer.TYPE_PRESET;
            preset.name = BUILT_IN_NAMES[i];
            // A copy is handed out so that a caller editing preset.levels cannot change the shared
            // table.
            preset.levels = BUILT_IN_LEVELS[i].clone();
            presets.add(preset);
        }

        MelonDb db = MelonDbHelper.getInstance().open(MelonAppBase.getContext());
        try {
            SQLiteDatabase sql = db.getWritableDatabase();
            // The tables may not exist on first use. CREATE TABLE IF NOT EXISTS makes this a no-op
            // afterwards.
            createTables(sql);
            // Ordering by _id gives insertion order. A preset saved again under its own name is
            // deleted and reinserted with a new id, so it moves to the end.
            Cursor c = sql.query(TABLE_USER_PRESET, new String[] { "_id", "NAME", "LEVELS" }, null, null, null, null,
                    "_id");
            try {
                while (c.moveToNext()) {
                    EqualizerPreset preset = new EqualizerPreset();
                    preset.id = c.getInt(0);
                    preset.type = MelonEqualizer.TYPE_USER;
                    preset.name = c.getString(1);
                    // parseLevels always returns ten clamped values, and unreadable entries come
                    // back as 0.
                    preset.levels = MelonEqualizer.parseLevels(c.getString(2));
                    presets.add(preset);
                }
            } finally {
                c.close();
            }
        } finally {
            MelonDbHelper.getInstance().close();
        }
        return presets;
    }

    /**
     * Saves the levels as the user's preset of this name (replacing one of the same name) and
     * returns it with its id.
     */
    public static EqualizerPreset saveUserPreset(String name, short[] levels) {
        EqualizerPreset preset = new EqualizerPreset();
        preset.type = MelonEqualizer.TYPE_USER;
        preset.name = name;
        // The round trip normalises the levels to exactly ten values clamped to -1200..1200. For
        // example, {1500, -50} becomes {1200, -50, 0, 0, 0, 0, 0, 0, 0, 0}.
        preset.levels = MelonEqualizer.parseLevels(MelonEqualizer.joinLevels(levels));

        MelonDb db = MelonDbHelper.getInstance().open(MelonAppBase.getContext());
        try {
            SQLiteDatabase sql = db.getWritableDatabase();
            createTables(sql);
            ContentValues values = new ContentValues();
            values.put("NAME", name);
            values.put("LEVELS", MelonEqualizer.joinLevels(preset.levels));
            // NAME is UNIQUE, so CONFLICT_REPLACE deletes an existing row with this name and
            // inserts a new row with a fresh id. insertWithOnConflict returns -1 on failure, and
            // that -1 then becomes the id.
            preset.id = (int) sql.insertWithOnConflict(TABLE_USER_PRESET, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            MelonDbHelper.getInstance().close();
        }
        LogU.d(TAG, "saveUserPreset() " + name + " id:" + preset.id);
        return preset;
    }

    /**
     * Keeps the setting the panel closed with, replacing the previous backup.
     */
    public static void backup(EqualizerPreset preset, boolean enabled) {
        // A null preset writes nothing and keeps the previous backup.
        if (preset == null) {
            return;
        }
        MelonDb db = MelonDbHelper.getInstance().open(MelonAppBase.getContext());
        try {
            SQLiteDatabase sql = db.getWritableDatabase();
            createTables(sql);
            ContentValues values = new ContentValues();
            // The fixed _id together with CONFLICT_REPLACE keeps the backup table at one row at
            // most.
            values.put("_id", BACKUP_ROW_ID);
            values.put("PRESET_ID", preset.id);
            values.put("TYPE", preset.type);
            values.put("NAME", preset.name);
            values.put("LEVELS", MelonEqualizer.joinLevels(preset.levels));
            // SQLite has no boolean type, so the flag is stored as 1 or 0.
            values.put("ENABLED", enabled ? 1 : 0);
            sql.insertWithOnConflict(TABLE_BACKUP, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            MelonDbHelper.getInstance().close();
        }
        LogU.d(TAG, "backup() " + preset.name + " enabled:" + enabled);
    }

    private static void createTables(SQLiteDatabase sql) {
        sql.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_USER_PRESET
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT NOT NULL UNIQUE, LEVELS TEXT NOT NULL)");
        sql.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_BACKUP
                + " (_id INTEGER PRIMARY KEY, PRESET_ID INTEGER, TYPE INTEGER, NAME TEXT, LEVELS TEXT, ENABLED INTEGER)");
    }
}
