/*
 * Declares what a playback service offers its callers: the current player and its video surface,
 * transport and seek-step controls, lifecycle callbacks for start, stop, pause, completion and
 * prepare, saving and reading time positions, preparing and seeking state, focus requests, and
 * cast information.
 */
package com.brametro.melon.playback;

import android.view.SurfaceView;

public interface IPlaybackService {

    public IPlayer getCurrentPlayer();

    public long getDuration();

    public void setSurfaceView(SurfaceView surfaceView);

    public SurfaceView getSurfaceView();

    public void play(boolean force);

    public void pause();

    public void prev(boolean fromUser);

    public void next(boolean force, boolean fromUser);

    public boolean doRewind(int count, long duration);

    public boolean doFastForward(int count, long duration);

    public void onPlaybackStart(boolean updateProgress);

    public void onPlaybackStop(boolean updateProgress);

    public void onPlaybackPaused();

    public void onPlaybackCompleted();

    public boolean onPlaybackPrepared();

    public void saveTimePosition(long seekto, String id);

    public void reportError(Exception e, String message);

    public long getTimePosition();

    public long getSavedTimePosition();

    public boolean isPreparing();

    public boolean isPlaying(boolean includePreparing);

    public boolean isSeeking();

    public void setSeeking(boolean seeking);

    public void setPreparing(Playable p, String id);

    public Playable getPreparing();

    public Playable getCurrent();

    public void requestFocus();

    public GoogleCastInfo getGoogleCastInfo();

}
