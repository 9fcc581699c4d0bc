/*
 * Immutable player commands made of an int event type from the constants below, a free-text reason
 * and an optional Fragment. Static factories fix the type for each command, so callers pick a
 * method instead of passing a constant. Only newShowEvent attaches a fragment; every other factory
 * goes through the two-argument constructor, which passes null. toString prints all three fields.
 */
package com.brametro.melon.eventbus;

import android.support.v4.app.Fragment;

public class EventPlayer {
    
    /**
     * Type codes 0 to 11 are compared against eventType; the constructors do not check them, so
     * any int is accepted.
     */
    public final static int SHOW = 0;
    public final static int HIDE = 1;
    public final static int SHOW_VIDEO_PLAYER = 2;
    public final static int HIDE_VIDEO_PLAYER = 3;
    public final static int EXPAND_VIDEO_PLAYER = 4;
    public final static int COLLAPSE_VIDEO_PLAYER = 5;
    public final static int FULLSCREEN_VIDEO_PLAYER = 6;
    public final static int JUST_PLAY_VIDEO_PLAYER = 7;
    public final static int FINISH_VIDEO_PLAYER = 8;
    public final static int CHECK_FULLSCREEN_VIDEO_PLAYER = 9;
    public final static int EQ_APPEAR = 10;
    public final static int EQ_DISAPPEAR = 11;
    
    /**
     * Caller-supplied text for why the event was sent; this class reads it only in toString.
     */
    public final String reason;
    public final int eventType;
    public final Fragment fragment;
    
    /**
     * Delegates with a null fragment; every factory except newShowEvent uses this constructor.
     */
    public EventPlayer(String reason, int eventType) {
        this(reason, eventType, null);
    }
    
    public EventPlayer(String reason, int eventType, final Fragment fragment) {
        this.reason = reason;
        this.eventType = eventType;
        this.fragment = fragment;
    }

    public static EventPlayer newHideEvent(final String reason) {
        return new EventPlayer(reason, HIDE);
    }
    
    public static EventPlayer newShowEvent(final String reason, final Fragment fragment) {
        return new EventPlayer(reason, SHOW, fragment);
    }
    
    public static EventPlayer newShowVideoPlayerEvent(final String reason) {
        return new EventPlayer(reason, SHOW_VIDEO_PLAYER);
    }
    
    public static EventPlayer newHideVideoPlayerEvent(final String reason) {
        return new EventPlayer(reason, HIDE_VIDEO_PLAYER);
    }
    
    public static EventPlayer newExpandVideoPlayerEvent(final String reason) {
        return new EventPlayer(reason, EXPAND_VIDEO_PLAYER);
    }
    
    public static EventPlayer newCollapseVideoPlayerEvent(final String reason) {
        return new EventPlayer(reason, COLLAPSE_VIDEO_PLAYER);
    }

    public static EventPlayer newFullscreenVideoPlayerEvent(final String reason) {
        return new EventPlayer(reason, FULLSCREEN_VIDEO_PLAYER);
    }

    public static EventPlayer newJustPlayVideoPlayerEvent(final String reason) {
        return new EventPlayer(reason, JUST_PLAY_VIDEO_PLAYER);
    }

    public static EventPlayer newFinishVideoPlayerEvent(final String reason) {
        return new EventPlayer(reason, FINISH_VIDEO_PLAYER);
    }
    
    /**
     * Unlike the other factories, this name lacks the new prefix, but it builds a fresh event in
     * the same way.
     */
    public static EventPlayer checkFullscreenVideoPlayerEvent(final String reason) {
        return new EventPlayer(reason, CHECK_FULLSCREEN_VIDEO_PLAYER);
    }

    /**
     * The equalizer panel has opened over the player (appear) or closed.
     */
    public static EventPlayer newEqAppearEvent(final boolean appear) {
        // Maps the flag to one of two types: true gives EQ_APPEAR (10) and false gives
        // EQ_DISAPPEAR (11). The reason is the fixed text eqAppear in both cases.
        return new EventPlayer("eqAppear", appear ? EQ_APPEAR : EQ_DISAPPEAR);
    }

    @Override
    public String toString() {
        // Prints the numeric type, not a constant name; for example, type=10 for an equalizer
        // appear event.
        return getClass().getSimpleName() + " {type=" + eventType + ", reason=" + reason + ", fragment=" +fragment+ "}";
    }
    
}
