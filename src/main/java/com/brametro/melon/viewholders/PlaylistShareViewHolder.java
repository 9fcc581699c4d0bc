package com.brametro.melon.viewholders;

import android.view.View;

import com.brametro.melon.R;

/**
 * The row of a DJ's shared playlist: the playlist row with its thumbnail, edit control, add
 * layout and the arrow shown when there are more songs than the row lists.
 */
public class PlaylistShareViewHolder extends PlaylistViewHolder {
    public final View thumbnail;
    public final View edit;
    public final View addLayout;
    public final View moveArrow;

    public PlaylistShareViewHolder(View itemView, Listener listener) {
        super(itemView, listener);
        thumbnail = itemView.findViewById(R.id.thumbnail);
        edit = itemView.findViewById(R.id.edit);
        addLayout = itemView.findViewById(R.id.add_layout);
        moveArrow = itemView.findViewById(R.id.move_arrow);
    }
}
