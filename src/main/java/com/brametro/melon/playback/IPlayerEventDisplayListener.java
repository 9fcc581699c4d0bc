package com.brametro.melon.playback;

/**
 * Told when the player's video display changes (its size or mode).
 */
public interface IPlayerEventDisplayListener {
    void onDisplayChange(IPlayer player, int width, int height);
}
