package com.brametro.melon.playback;

import android.content.Context;

/**
 * The songs of the radio channel being played.
 */
public class MelonRadioPlaylist extends DbPlaylist {

    public MelonRadioPlaylist(Context context) {
        super(context, PLAYLIST_ID_MELONRADIO, false, true);
    }
}
