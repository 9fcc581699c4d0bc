package com.brametro.melon.playback;

import com.samsung.multiscreen.Search;
import com.samsung.multiscreen.Service;

/**
 * The Samsung Smart View TV chosen as output. Remote outputs come with a later issue: no TV is
 * searched for (no search) and none is connected.
 */
public class SmartViewInfo {
    private static final SmartViewInfo INSTANCE = new SmartViewInfo();

    private Service service;

    public static SmartViewInfo getInstance() {
        return INSTANCE;
    }

    /** The TV search; null as no search runs here. */
    public static Search getSearchInstance() {
        return null;
    }

    /** The text telling where the item plays. */
    public static String getCastingString() {
        return "Playing on TV";
    }

    public boolean isServiceConnected() {
        return service != null;
    }
}
