package com.brametro.melon.types;

import android.content.Context;

import com.brametro.melon.R;

/**
 * A menu item known by its title: a menu id with a title string, or with a title given as text.
 */
public class ContextItemTitle extends ContextItemType {

    public static final ContextItemTitle ITEM_PLAYLIST_EDIT = new ContextItemTitle(0, R.string.playlist_menu_edit);
    public static final ContextItemTitle ITEM_PLAYLIST_DELETE = new ContextItemTitle(1, R.string.playlist_menu_delete);
    public static final ContextItemTitle ITEM_PLAYLIST_AUTOCLOSE = new ContextItemTitle(2, R.string.playlist_menu_autoclose);
    public static final ContextItemTitle ITEM_PLAYLIST_AUTOALBUMCOVER = new ContextItemTitle(3, R.string.playlist_menu_autoalbumcover);
    public static final ContextItemTitle CONFIRM_DELETE = new ContextItemTitle(4, R.string.playlist_menu_confirm_delete);
    /** A playlist of the member (its data: the playlist), to play on the now-playing list. */
    public static final ContextItemTitle PLAYLIST = new ContextItemTitle(5, R.string.playlist);

    /** The title given as text; null when the title is a string resource. */
    public final String title;

    private ContextItemTitle(int menuId, int titleResId) {
        super(menuId, titleResId, -1, -1, -1);
        this.title = null;
    }

    public ContextItemTitle(int menuId, String title) {
        super(menuId, -1, -1, -1, -1);
        this.title = title;
    }

    public String getTitle(Context context) {
        return title != null ? title : context.getString(titleResId);
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof ContextItemTitle && super.equals(object) && android.text.TextUtils.equals(title, ((ContextItemTitle) object).title);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + (title == null ? 0 : title.hashCode());
    }
}
