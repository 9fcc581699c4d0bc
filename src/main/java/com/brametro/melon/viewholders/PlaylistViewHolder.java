package com.brametro.melon.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.net.v4x.common.DjPlayListInfoBase;

/**
 * The row of a member's playlist: its title and song count; a tap on the row or on its menu
 * button tells the listener with the row's playlist.
 */
public class PlaylistViewHolder extends RecyclerView.ViewHolder {
    public interface Listener {
        void onClickListener(View rowView, DjPlayListInfoBase playlistInfo);

        void onMenuClickListener(View anchorView, DjPlayListInfoBase playlistInfo);
    }

    public final TextView title;
    public final TextView count;
    public final CheckBox checkBox;
    public final View menu;
    protected DjPlayListInfoBase mInfo;

    public PlaylistViewHolder(View itemView, final Listener listener) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.title);
        count = (TextView) itemView.findViewById(R.id.artist);
        checkBox = (CheckBox) itemView.findViewById(R.id.left_checkbox);
        menu = itemView.findViewById(R.id.btn_info);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && mInfo != null) {
                    listener.onClickListener(v, mInfo);
                }
            }
        });
        if (menu != null) {
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && mInfo != null) {
                        listener.onMenuClickListener(v, mInfo);
                    }
                }
            });
        }
    }

    /** Shows the playlist; in edit mode the check box shows in place of the menu button. */
    public void onBindView(DjPlayListInfoBase info, boolean editMode) {
        mInfo = info;
        title.setText(info.plylsttitle);
        count.setText(info.cnt);
        if (checkBox != null) {
            checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        }
        if (menu != null) {
            menu.setVisibility(editMode ? View.GONE : View.VISIBLE);
        }
    }
}
