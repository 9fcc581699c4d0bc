package com.brametro.melon.playback;

/**
 * Plays on a Google Cast device. This stand-in plays nothing and stays at position 0.
 */
public class GoogleCastPlayer implements IPlayer {

    @Override
    public PlayerKind getPlayerKind() {
        return PlayerKind.GoogleCast;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }
}
