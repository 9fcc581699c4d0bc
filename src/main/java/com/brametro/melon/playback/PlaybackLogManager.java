package com.brametro.melon.playback;

import com.brametro.melon.utils.log.LogU;

/**
 * Keeps the menu a video was opened from, so its play log goes out under that menu.
 */
public class PlaybackLogManager {
    private static final String TAG = "PlaybackLogManager";
    private static final PlaybackLogManager INSTANCE = new PlaybackLogManager();

    private Playable playable;
    private String menuId;

    public static PlaybackLogManager getInstance() {
        return INSTANCE;
    }

    /** The video now playing and the menu it was opened from. */
    public synchronized void set(Playable playable, String menuId) {
        LogU.d(TAG, "set - " + (playable != null ? playable.toShortString() : null) + ", menuId:" + menuId);
        this.playable = playable;
        this.menuId = menuId;
    }

    /** The menu id set for the item (by its mv id), else the item's own. */
    public synchronized String getMenuId(Playable item) {
        if (item != null && playable != null && item.getMvid() != null && item.getMvid().equals(playable.getMvid())
                && menuId != null) {
            return menuId;
        }
        return item != null ? item.getMenuid() : null;
    }
}
