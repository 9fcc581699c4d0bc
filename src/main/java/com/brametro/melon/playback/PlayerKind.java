package com.brametro.melon.playback;

/**
 * Kind of the player engine that plays the current item.
 */
public enum PlayerKind {
    Default,
    GoogleCast,
    SmartView
}
