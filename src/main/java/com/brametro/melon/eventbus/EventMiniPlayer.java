package com.brametro.melon.eventbus;

import android.support.v4.app.Fragment;

/**
 * Asks the mini player to slide: 5 shows it animated, 6 at once; 7 hides it animated, 8 at once.
 * The fragment is the screen that asks (it may opt out of the mini player).
 */
public class EventMiniPlayer {
    public static final int SLIDE_IN = 5;
    public static final int SHOW = 6;
    public static final int SLIDE_OUT = 7;
    public static final int HIDE = 8;

    public final int eventType;
    public final Fragment fragment;

    public EventMiniPlayer(int eventType, Fragment fragment) {
        this.eventType = eventType;
        this.fragment = fragment;
    }

    @Override
    public String toString() {
        return "EventMiniPlayer {type=" + eventType + ", fragment=" + fragment + "}";
    }
}
