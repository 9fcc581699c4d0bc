package com.brametro.melon.callback;

/**
 * A screen that keeps the mini player in step with what it shows.
 */
public interface MiniPlayerCallback {
    void updateMiniPlayer();
}
