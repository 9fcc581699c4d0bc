package com.brametro.melon.playback;

import android.content.Context;
import android.content.Intent;
import android.view.SurfaceView;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.equalizer.MelonEqualizer;
import com.brametro.melon.task.TaskService;
import com.brametro.melon.utils.log.LogU;

import java.util.ArrayList;

/**
 * The bound service behind Player: keeps the playlist being played, the play/pause state and the
 * time position. It produces no sound yet; the player engines come later.
 */
public class PlaybackService extends TaskService implements PlayerBackend {
    private static final String TAG = "PlaybackService";

    private static final String ACTION_PLAY = "com.brametro.melon.ACTION_PLAYBACK_PLAY";

    public enum TestAddResult {
        OK,
        TRUNCATED_CURRENT_PLAYING
    }

    private static Playlist sLastPlaylist;
    private static Playlist sLastAudioPlaylist;
    private static boolean sKeepOnScreen;

    private volatile boolean mAlive;
    private volatile boolean mPlaying;
    private long mTimePosition;
    private long mPlayStartedAt;
    private MelonEqualizer mEqualizer;
    private SurfaceView mSurfaceView;

    public PlaybackService() {
        super(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mEqualizer = new MelonEqualizer();
        mAlive = true;
        Player.getInstance().setService(this);
    }

    @Override
    public void onDestroy() {
        mAlive = false;
        mPlaying = false;
        if (Player.getInstance().getService() == this) {
            Player.getInstance().setService(null);
        }
        super.onDestroy();
    }

    @Override
    protected boolean processIntent(String action, Intent intent) {
        if (ACTION_PLAY.equals(action)) {
            playByPosition(true, getLastPlaylist().getCurrentPosition());
            return true;
        }
        return super.processIntent(action, intent);
    }

    // ---------------------------------------------------------------- requests from Player

    public static Playable getCurrentPlayable() {
        return getLastPlaylist().getCurrent();
    }

    public static Playlist getLastPlaylist() {
        return sLastPlaylist != null ? sLastPlaylist : Playlist.EMPTY;
    }

    public static Playlist getLastAudioPlaylist() {
        return sLastAudioPlaylist != null ? sLastAudioPlaylist : Playlist.getMusics();
    }

    public static void setKeepOnScreen(boolean keepOnScreen) {
        sKeepOnScreen = keepOnScreen;
    }

    /**
     * Adding drops the oldest items beyond the playlist's maximum size. When that would drop the
     * item now playing, the add needs the user's confirmation.
     */
    public static TestAddResult testAddToPlaylist(int targetPlaylist, int count, boolean willPlay) {
        Playlist playlist = Playlist.getPlaylist(targetPlaylist);
        int overflow = playlist.size() + count - playlist.getMaxSize();
        if (!willPlay && overflow > 0 && playlist == sLastPlaylist && playlist.getCurrentPosition() < overflow) {
            return TestAddResult.TRUNCATED_CURRENT_PLAYING;
        }
        return TestAddResult.OK;
    }

    /**
     * Appends the items to the target playlist, makes the first of them current and starts the
     * service to play it.
     */
    public static void requestPlay(int targetPlaylist, ArrayList<Playable> playables) {
        Playlist playlist = Playlist.getPlaylist(targetPlaylist);
        int position = playlist.size();
        playlist.addAll(playables);
        position -= trimToMaxSize(playlist);
        playlist.setCurrent(Math.max(position, 0));
        playlist.notifyChange();
        setLastPlaylist(playlist);

        Context context = MelonAppBase.getContext();
        context.startService(new Intent(context, PlaybackService.class).putExtra(INTENT_EXTRA_TASK, ACTION_PLAY));
    }

    /**
     * Adds the items at the end (position -1) or the top (position 0) of the target playlist,
     * emptying it first when clear is set.
     */
    public static void requestAdd(int targetPlaylist, ArrayList<Playable> playables, boolean clear, int position) {
        Playlist playlist = Playlist.getPlaylist(targetPlaylist);
        if (clear) {
            playlist.clear();
        }
        if (position == 0) {
            playlist.addAll(0, playables);
        } else {
            playlist.addAll(playables);
        }
        trimToMaxSize(playlist);
        playlist.notifyChange();
    }

    private static int trimToMaxSize(Playlist playlist) {
        int overflow = playlist.size() - playlist.getMaxSize();
        if (overflow <= 0) {
            return 0;
        }
        playlist.removeRange(0, overflow);
        return overflow;
    }

    private static void setLastPlaylist(Playlist playlist) {
        sLastPlaylist = playlist;
        if (playlist.isAudioList()) {
            sLastAudioPlaylist = playlist;
        }
    }

    // ---------------------------------------------------------------- PlayerBackend

    public boolean isAlive() {
        return mAlive;
    }

    /**
     * No audio output exists yet, so there is no session (0).
     */
    public int getAudioSessionId() {
        return 0;
    }

    public void setEqualizerAudioSessionId() {
        mEqualizer.setAudioSessionId(getAudioSessionId());
    }

    @Override
    public void play(boolean bUserPlay) {
        Playlist playlist = getLastPlaylist();
        if (playlist.getCurrent() == null && !playlist.setCurrent(0)) {
            LogU.w(TAG, "play - nothing to play");
            return;
        }
        if (!mPlaying) {
            mPlayStartedAt = System.currentTimeMillis();
            mPlaying = true;
        }
        LogU.d(TAG, "play - user:" + bUserPlay + ", " + playlist.getCurrent());
    }

    @Override
    public void play(boolean bUserPlay, int reloadData) {
        play(bUserPlay);
    }

    @Override
    public void setPlaylist(Playlist pL) {
        setLastPlaylist(pL);
    }

    @Override
    public void stop(boolean bUserRequest) {
        mPlaying = false;
        mTimePosition = 0;
    }

    @Override
    public void stop(boolean bUserRequest, boolean resetFocus) {
        stop(bUserRequest);
    }

    @Override
    public void pause() {
        mTimePosition = getTimePosition();
        mPlaying = false;
    }

    /**
     * The length is not known without a player engine.
     */
    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public long getTimePosition() {
        return mPlaying ? mTimePosition + System.currentTimeMillis() - mPlayStartedAt : mTimePosition;
    }

    @Override
    public int getPlayPosition() {
        return getLastPlaylist().getCurrentPosition();
    }

    @Override
    public IPlayer getCurrentPlayer() {
        return null;
    }

    @Override
    public MelonEqualizer getMelonEqualizer() {
        return mEqualizer;
    }

    @Override
    public boolean playByPosition(boolean retry, int nextPosition) {
        if (!getLastPlaylist().setCurrent(nextPosition)) {
            return false;
        }
        seek(0);
        play(true);
        return true;
    }

    @Override
    public boolean isPlaying(boolean ofUser) {
        return mPlaying;
    }

    @Override
    public boolean isPreparing() {
        return false;
    }

    @Override
    public void prev(boolean retry) {
        playByPosition(retry, getLastPlaylist().getPrevPosition(true));
    }

    @Override
    public void next(boolean retry, boolean needIncreasePlayCount) {
        playByPosition(retry, getLastPlaylist().getNextPosition(true));
    }

    @Override
    public long seek(long time) {
        mTimePosition = time;
        mPlayStartedAt = System.currentTimeMillis();
        return time;
    }

    @Override
    public boolean switchToRecentAudioPlaylist() {
        Playlist audio = getLastAudioPlaylist();
        if (audio == sLastPlaylist) {
            return false;
        }
        stop(false);
        setLastPlaylist(audio);
        return true;
    }

    @Override
    public void clearNowPlaylist() {
        stop(true);
        getLastPlaylist().clear();
        getLastPlaylist().notifyChange();
    }

    @Override
    public void removeNowPlaylistPath(String path) {
        Playlist playlist = getLastPlaylist();
        for (int i = playlist.size() - 1; i >= 0; i--) {
            if (path.equals(playlist.get(i).getData())) {
                playlist.remove(i);
            }
        }
        playlist.notifyChange();
    }

    @Override
    public int removeNowPlaylist(int[] positions) {
        return getLastPlaylist().removeAll(positions);
    }

    @Override
    public int removeNowPlaylist(final Playable playable) {
        return getLastPlaylist().removeAllMatches(playable);
    }

    @Override
    public void swapNowPlaylist(int pos, int targetPosition) {
        getLastPlaylist().swap(pos, targetPosition);
    }

    @Override
    public boolean doFastForward(int increaseDecrease, long thisMiniUnitOfTime) {
        seek(getTimePosition() + increaseDecrease * thisMiniUnitOfTime);
        return true;
    }

    @Override
    public boolean doRewind(int increaseDecrease, long thisMiniUnitOfTime) {
        seek(Math.max(0, getTimePosition() - increaseDecrease * thisMiniUnitOfTime));
        return true;
    }

    @Override
    public void pauseAndResetAudioFocusPausedState() {
        pause();
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        mSurfaceView = surfaceView;
        if (surfaceView != null) {
            surfaceView.setKeepScreenOn(sKeepOnScreen);
        }
    }

    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }
}
