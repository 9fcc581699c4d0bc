/*
 * Lazily builds one shared MelonPrefs from MelonAppBase.getContext() and MELON_PREFERENCE_NAME,
 * passing both to the SharedPrefsHelper constructor; each later getInstance call returns that same
 * object.
 */
package com.brametro.melon.utils.preference;

import android.content.Context;

import com.brametro.melon.MelonAppBase;

public class MelonPrefs extends SharedPrefsHelper implements PreferenceConstants {

    private static MelonPrefs instance;

    protected MelonPrefs(Context context) {
        super(context, MELON_PREFERENCE_NAME);
    }

    public static MelonPrefs getInstance() {
        if (instance == null) {
            instance = new MelonPrefs(MelonAppBase.getContext());
        }

        return instance;
    }
}
