// Stand-in for a part of the Oven media player SDK (com.pelbedex.android.ovenmediaplayer), which no registry serves.
package com.pelbedex.android.ovenmediaplayer;

import android.content.Context;

/**
 * Loads the native library. The library cannot be had: its part is stood in by
 * ShadowOvenMediaPlayer (a Robolectric shadow), so there is nothing to load here.
 */
public class OvenLibLoadLibrary {
    private final Context context;

    public OvenLibLoadLibrary(Context context) {
        this.context = context;
    }

    public void loadLib() throws Exception {
        if (context == null) {
            throw new IllegalStateException("no context");
        }
    }
}
