package com.brametro.melon.eventbus;

/**
 * Posted by the playback service: CHANGED when the item, its state (preparing, playing, paused,
 * stopped) or the playlist changes; COMPLETED when an item has played to its end.
 */
public enum EventPlayStatus {
    CHANGED,
    COMPLETED
}
