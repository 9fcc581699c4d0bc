/*
 * Wraps an OvenMediaPlayer engine for the playback service and forwards the engine's prepared,
 * completion, seek, buffering, error and display callbacks to that service, to the event bus or to
 * MultiPlayer. The prepared and playWhenPrepared flags carry state between calls. setDataSource
 * resets the engine and starts preparing. Its prepared callback then starts playback only if a
 * play was asked for and the service accepts the prepare. Until then, start and seekTo only record
 * what should happen once the item is ready.
 */
package com.brametro.melon.playback;

import android.content.Context;
import android.view.SurfaceHolder;

import com.brametro.melon.eventbus.EventBusHelper;
import com.brametro.melon.eventbus.EventPlayback;
import com.brametro.melon.utils.log.LogU;
import com.pelbedex.android.ovenmediaplayer.OvenDisplayChange;
import com.pelbedex.android.ovenmediaplayer.OvenErrorListener;
import com.pelbedex.android.ovenmediaplayer.OvenLibBuffering;
import com.pelbedex.android.ovenmediaplayer.OvenLibCompletion;
import com.pelbedex.android.ovenmediaplayer.OvenLibPrepared;
import com.pelbedex.android.ovenmediaplayer.OvenLibSeekComplete;
import com.pelbedex.android.ovenmediaplayer.OvenMediaPlayer;

/**
 * The local player: plays the playback service's items with the Oven media player engine and
 * reports prepared, completion, seek, buffering and errors back to the service.
 */
public class OvenPlayer implements IPlayer {
    private static final String TAG = "OvenPlayer";

    private final IPlaybackService service;
    private final OvenMediaPlayer player;
    private Playable playable;
    /**
     * Gates every position, duration and playing query, so each reads 0 or false until the engine
     * reports a successful prepare.
     */
    private boolean prepared;
    /**
     * Set by setDataSource or an early start and cleared by pause or stop, so a pause during
     * preparing keeps the item from starting.
     */
    private boolean playWhenPrepared;
    /**
     * Holds the last reported buffering state, so each start or end event is posted once per
     * change rather than on every progress report.
     */
    private boolean buffering;

    public OvenPlayer(Context context, IPlaybackService service) {
        this.service = service;
        player = new OvenMediaPlayer(context);
        player.setOnPreparedListener(new OvenLibPrepared() {
            @Override
            public void onPrepared(OvenMediaPlayer p, boolean success) {
                OvenPlayer.this.onPrepared(success);
            }
        });
        player.setOnCompletionListener(new OvenLibCompletion() {
            @Override
            public void onCompletion(OvenMediaPlayer p) {
                LogU.d(TAG, "onCompletion - " + playable);
                OvenPlayer.this.service.onPlaybackCompleted();
            }
        });
        player.setOnSeekCompleteListener(new OvenLibSeekComplete() {
            @Override
            public void onSeekComplete(OvenMediaPlayer p) {
                OvenPlayer.this.service.setSeeking(false);
            }
        });
        player.setOnBufferingUpdateListener(new OvenLibBuffering() {
            @Override
            public void onBuffering(OvenMediaPlayer p, int percent) {
                // Any percent below 100 counts as buffering: 40 after 100 posts BufferingStart,
                // then 100 posts BufferingEnd.
                boolean nowBuffering = percent < 100;
                if (nowBuffering != buffering) {
                    buffering = nowBuffering;
                    EventBusHelper.post(nowBuffering ? new EventPlayback.BufferingStart() : new EventPlayback.BufferingEnd());
                }
            }
        });
        player.setOnErrorListener(new OvenErrorListener() {
            @Override
            public void onError(OvenMediaPlayer p, int code, int subCode, String message) {
                LogU.w(TAG, "onError - code:" + code + ", sub:" + subCode + ", " + message);
                // Clearing prepared after an error makes queries read 0 and turns start into a
                // wish until a new source is prepared.
                prepared = false;
                OvenPlayer.this.service.reportError(new IllegalStateException("player error " + code + "/" + subCode),
                        message);
            }
        });
        player.setDisplayChangeListener(new OvenDisplayChange() {
            @Override
            public void onDisplayChange(OvenMediaPlayer p, int width, int height) {
                MultiPlayer.notifyDisplayChange(OvenPlayer.this, width, height);
            }
        });
    }

    @Override
    public PlayerKind getPlayerKind() {
        return PlayerKind.Default;
    }

    /**
     * Opens the item's source and prepares it; it starts on prepared when play is set.
     */
    public boolean setDataSource(Playable playable, String source, long startPosition, boolean play) {
        this.playable = playable;
        prepared = false;
        playWhenPrepared = play;
        player.reset();
        // The engine takes an int, so the millisecond position is narrowed before preparing
        // begins.
        player.setStartPosition((int) startPosition);
        if (!player.setDataSource(source)) {
            LogU.w(TAG, "setDataSource - refused: " + source);
            // A refused source returns before the service is told it is preparing.
            return false;
        }
        service.setPreparing(playable, source);
        return player.prepare();
    }

    private void onPrepared(boolean success) {
        LogU.d(TAG, "onPrepared - success:" + success + ", " + playable);
        // A failed prepare clears the service's preparing item and does not start playback.
        if (!success) {
            prepared = false;
            service.setPreparing(null, null);
            return;
        }
        if (prepared) {
            // A second report for the same source changes nothing.
            return;
        }
        prepared = true;
        // The service can refuse the prepared item, and the item starts only when the service
        // accepts it and a play was requested.
        if (service.onPlaybackPrepared() && playWhenPrepared) {
            start();
        }
    }

    public Playable getPlayable() {
        return playable;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        if (!prepared) {
            // Calling start early is deferred: onPrepared calls start again once the engine is
            // ready.
            playWhenPrepared = true;
            return;
        }
        player.start();
        service.onPlaybackStart(true);
    }

    public void pause() {
        playWhenPrepared = false;
        if (prepared) {
            player.pause();
        }
        // The service hears of the pause even while the item is still preparing.
        service.onPlaybackPaused();
    }

    public void stop() {
        playWhenPrepared = false;
        prepared = false;
        player.stop();
        service.onPlaybackStop(true);
    }

    public void seekTo(long position) {
        if (!prepared) {
            // Before prepare, a seek becomes the start position, so no seeking state is set and no
            // seek-complete callback is awaited.
            player.setStartPosition((int) position);
            return;
        }
        // The seek-complete listener set in the constructor clears this seeking flag.
        service.setSeeking(true);
        player.seekTo((int) position);
    }

    @Override
    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }

    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    /** Detaches the video surface. */
    public void clearDisplay() {
        player.clearDisplay();
    }

    public void release() {
        // Clearing prepared first means queries made after release read 0 instead of reaching the
        // released engine.
        prepared = false;
        player.release();
    }

    /** The engine itself, for what the service does not wrap. */
    public OvenMediaPlayer getOvenMediaPlayer() {
        return player;
    }
}
