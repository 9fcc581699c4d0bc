package com.brametro.melon.playback;

/**
 * Plays on a Samsung Smart View TV. This stand-in plays nothing and stays at position 0.
 */
public class SmartViewPlayer implements IPlayer {

    @Override
    public PlayerKind getPlayerKind() {
        return PlayerKind.SmartView;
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
