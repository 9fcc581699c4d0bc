package com.brametro.melon.playback;

/**
 * How songs handed to the Player are queued: added (at the end or the top) or played, and whether
 * a player screen is opened.
 */
public enum AddPlayOption {
    ADD,
    ADD_CHANGE_POSITION,
    /** Added to the radio's list. */
    ADD_RADIO,
    PLAY,
    PLAY_IN_PLAYER,
    /** Played with the radio player opened. */
    PLAY_IN_RADIO,
    PLAY_RADIO
}
