/*
 * Declares the playback operations (transport control, position queries, now-playlist edits and
 * equalizer access) under the same names Player forwards to PlaybackService.
 */
package com.brametro.melon.playback;

import com.brametro.melon.equalizer.MelonEqualizer;

public interface PlayerBackend {
    /**
     * Bit flags meant to be combined with |: the combined constant is 2 | 4 = 6, and a value
     * holding it passes a & test for each bit.
     */
    static final int FLAG_NONE = 0;
    static final int FLAG_RESET_AND_PLAY = 2;
    static final int FLAG_ACQUIRE_STREAMING_OWNERSHIP = 4;
    static final int FLAGS_RESET_AND_PLAY_WITH_STREAMING_OWNERSHIP = FLAG_RESET_AND_PLAY | FLAG_ACQUIRE_STREAMING_OWNERSHIP;

    public void play(boolean bUserPlay);
    
    public void play(boolean bUserPlay, int reloadData);

    public void setPlaylist(Playlist pL);

    public void stop(boolean bUserRequest);
    
    /**
     * Overload adding resetFocus; Player's stop calls the single-argument form with true.
     */
    void stop(boolean bUserRequest, boolean resetFocus);

    public void pause();

    public long getDuration();

    /** 재생 시간/스트리밍 시간을 알려준다. */
    public long getTimePosition();

    /** 재생 위치를 알려준다. */
    public int getPlayPosition();

    public IPlayer getCurrentPlayer();

    public MelonEqualizer getMelonEqualizer();

    public boolean playByPosition(boolean retry, int nextPosition);

    public boolean isPlaying(boolean ofUser);

    public boolean isPreparing();

    public void prev(boolean retry);

    public void next(boolean retry, boolean needIncreasePlayCount);

    public long seek(long time);

    public boolean switchToRecentAudioPlaylist();

    public void clearNowPlaylist();
    
    public void removeNowPlaylistPath(String path);

    public int removeNowPlaylist(int[] positions);
    public int removeNowPlaylist(final Playable playable);

    public void swapNowPlaylist(int pos, int targetPosition);
    
    public boolean doFastForward(int increaseDecrease, long thisMiniUnitOfTime);

    public boolean doRewind(int increaseDecrease, long thisMiniUnitOfTime);

    public void pauseAndResetAudioFocusPausedState();

}
