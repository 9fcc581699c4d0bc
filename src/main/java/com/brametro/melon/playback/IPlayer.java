package com.brametro.melon.playback;

/**
 * A player engine driven by the PlaybackService.
 */
public interface IPlayer {
    public PlayerKind getPlayerKind();

    public boolean isPlaying();

    /** The play position in milliseconds. */
    public long getCurrentPosition();
}
