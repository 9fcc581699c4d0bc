/*
 * Plain holder that keeps only the row view and looks up no child views.
 */
package com.brametro.melon.fragments.main.music;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row of a broadcast song.
 */
public class BroadcastSongHolder extends RecyclerView.ViewHolder {
    public BroadcastSongHolder(View itemView) {
        super(itemView);
    }
}
