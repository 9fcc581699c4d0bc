package com.brametro.melon.popup;

import com.brametro.melon.R;

/**
 * The launcher shortcuts the app offers, each with the name its row shows.
 */
public enum ShortCutItemType {
    MELON(R.string.shortcut_melon),
    MELON_DRIVE(R.string.shortcut_drive),
    MELON_RADIO(R.string.shortcut_radio),
    MELON_DJ(R.string.shortcut_dj),
    MELON_TV(R.string.shortcut_tv),
    MELON_AZTALK(R.string.menu_aztalk_label),
    MELON_SHOWWING(R.string.shortcut_showwing);

    public final int titleResId;

    ShortCutItemType(int titleResId) {
        this.titleResId = titleResId;
    }
}
