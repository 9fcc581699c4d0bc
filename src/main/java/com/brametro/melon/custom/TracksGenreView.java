package com.brametro.melon.custom;

import android.content.Context;

/**
 * The row of a song in a chart of tracks (rank label, title, artists, menu button).
 */
public class TracksGenreView extends SongInfoBaseView {
    public TracksGenreView(Context context) {
        super(context);
    }
}
