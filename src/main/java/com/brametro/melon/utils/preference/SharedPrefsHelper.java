/*
 * Wraps one app-private SharedPreferences file chosen by name: getters return the caller's default
 * when a key is absent, setters save with apply, and subclasses reach the file through the
 * protected prefs field.
 */
package com.brametro.melon.utils.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one named SharedPreferences file.
 */
public class SharedPrefsHelper {

    protected final SharedPreferences prefs;

    public SharedPrefsHelper(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /** A null value removes the key. */
    public void setString(String key, String value) {
        if (value == null) {
            // Removing instead of storing null leaves contains(key) false and makes getString
            // return the default.
            prefs.edit().remove(key).apply();
        } else {
            // apply updates memory at once and writes to disk in the background, so a read right
            // after sees the new value.
            prefs.edit().putString(key, value).apply();
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        // A key stored with another type makes this throw ClassCastException rather than return
        // defValue.
        return prefs.getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    /** Told of each change of a key, until unregistered (SharedPreferences holds it weakly). */
    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
