package com.brametro.melon.playback;

/**
 * How songs handed to the Player are queued: added (at the end or the top) or played, and whether
 * a player screen is opened.
 */
public enum AddPlayOption {
    ADD,
    ADD_CHANGE_POSITION,
    PLAY,
    PLAY_IN_PLAYER,
    PLAY_RADIO
}
