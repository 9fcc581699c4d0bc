package com.brametro.melon.popup;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.Playlist;

/**
 * The drive player's menus. Type 0 is the playlist menu: play one of my playlists (ID_ALBUM), play
 * a radio channel (ID_ARTIST) or the mini-mode settings (ID_MODE_CHANGE). Type 1 is the music menu,
 * with the mini-mode settings only. A tapped item goes to the MenuItemClickListener; the popup stays
 * open, the listener decides what follows.
 */
public class DriveModeListPopup extends MelonBasePopup {

    public static final int ID_ALBUM = 0;
    public static final int ID_ARTIST = 1;
    public static final int ID_MODE_CHANGE = 2;

    public interface MenuItemClickListener {
        void onMenuItemClicked(DriveModeListPopup popup, int itemId, String title);
    }

    private final int[] itemIds;
    private final int[] itemTitles;
    private MenuItemClickListener menuItemClickListener;
    private ViewGroup itemsView;
    private TextView countView;
    private boolean countVisible;
    private int currentPlaylistId = Playlist.PLAYLIST_ID_EMPTY;

    public DriveModeListPopup(Activity activity, int type) {
        super(activity, R.layout.drive_mode_list_popup);
        if (type == 0) {
            itemIds = new int[] {ID_ALBUM, ID_ARTIST, ID_MODE_CHANGE};
            itemTitles = new int[] {R.string.drive_menu_playlist, R.string.drive_menu_radio, R.string.drive_menu_mini_mode};
        } else {
            itemIds = new int[] {ID_MODE_CHANGE};
            itemTitles = new int[] {R.string.drive_menu_mini_mode};
        }
        setTitleName(activity.getString(type == 0 ? R.string.drive_menu_title_playlist : R.string.drive_menu_title_music));
        countVisible = type == 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemsView = (ViewGroup) findViewById(R.id.drive_list_items);
        countView = (TextView) findViewById(R.id.drive_list_count);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < itemIds.length; i++) {
            final int itemId = itemIds[i];
            final String title = getContext().getString(itemTitles[i]);
            TextView item = (TextView) inflater.inflate(R.layout.drive_mode_list_item, itemsView, false);
            item.setText(title);
            item.setTag(itemId);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuItemClickListener != null) {
                        menuItemClickListener.onMenuItemClicked(DriveModeListPopup.this, itemId, title);
                    }
                }
            });
            itemsView.addView(item);
        }
        updateCount(countVisible);
        setCurrentPlaylistId(currentPlaylistId);
    }

    public void setOnMenuItemClickListener(MenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    /**
     * Shows the number of songs in the current playlist when visible is set, and hides the line
     * otherwise.
     */
    public void updateCount(boolean visible) {
        countVisible = visible;
        if (countView != null) {
            Playlist playlist = Player.getCurrentPlaylist();
            int count = playlist != null ? playlist.size() : 0;
            countView.setText(getContext().getString(R.string.drive_menu_count, count));
            countView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Marks the item of what plays now: the radio item for the radio playlist, the playlist item
     * for any other playlist, none for no playlist (-1).
     */
    public void setCurrentPlaylistId(int playlistId) {
        currentPlaylistId = playlistId;
        if (itemsView != null) {
            int selectedId = playlistId == Playlist.PLAYLIST_ID_EMPTY ? -1
                    : playlistId == Playlist.PLAYLIST_ID_MELONRADIO ? ID_ARTIST : ID_ALBUM;
            for (int i = 0; i < itemsView.getChildCount(); i++) {
                View item = itemsView.getChildAt(i);
                item.setSelected(Integer.valueOf(selectedId).equals(item.getTag()));
            }
        }
    }
}
