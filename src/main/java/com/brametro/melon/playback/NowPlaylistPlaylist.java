package com.brametro.melon.playback;

import android.content.Context;

/**
 * The songs of the server-side now-playing playlist.
 */
public class NowPlaylistPlaylist extends DbPlaylist {

    public NowPlaylistPlaylist(Context context, boolean needsStorageSync, boolean needsSendUpdateListNotify) {
        super(context, PLAYLIST_ID_PLAYLIST, needsStorageSync, needsSendUpdateListNotify);
    }
}
