package com.brametro.melon.playback;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.R;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.constants.ServiceUrls;
import com.brametro.melon.constants2.ContentUris2;
import com.brametro.melon.drm.MelonFile;
import com.brametro.melon.equalizer.MelonEqualizer;
import com.brametro.melon.eventbus.EventBusHelper;
import com.brametro.melon.eventbus.EventPlayStatus;
import com.brametro.melon.eventbus.EventPlayback;
import com.brametro.melon.eventbus.EventStreaming;
import com.brametro.melon.login.AccountManager;
import com.brametro.melon.login.SessionAccount;
import com.brametro.melon.net.OkHttpStack;
import com.brametro.melon.task.TaskService;
import com.brametro.melon.types.StringIds;
import com.brametro.melon.utils.log.LogU;

import java.util.ArrayList;

/**
 * The bound service behind Player: keeps the playlist being played and plays its current item
 * with the OvenPlayer engine. It posts EventPlayStatus.CHANGED on every change of item or state,
 * and at an item's end EventPlayStatus.COMPLETED, then moves on as the playlist's repeat, shuffle
 * and section-repeat modes say (Playlist.getNextPosition).
 */
public class PlaybackService extends TaskService implements PlayerBackend, IPlaybackService {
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
    private MelonEqualizer mEqualizer;
    private SurfaceView mSurfaceView;
    private OvenPlayer mOvenPlayer;
    private Playable mPreparing;
    private boolean mSeeking;
    private long mSavedTimePosition;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public PlaybackService() {
        super(true);
    }

    /** The player's controls need the service while the app runs, so it never goes idle. */
    @Override
    protected boolean isServiceInUse() {
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mEqualizer = new MelonEqualizer();
        mOvenPlayer = new OvenPlayer(this, this);
        mAlive = true;
        Player.getInstance().setService(this);
        EventBusHelper.post(new EventPlayback.ServiceBound());
    }

    @Override
    public void onDestroy() {
        mAlive = false;
        mPlaying = false;
        if (mOvenPlayer != null) {
            mOvenPlayer.release();
        }
        if (Player.getInstance().getService() == this) {
            Player.getInstance().setService(null);
        }
        super.onDestroy();
    }

    @Override
    protected boolean processIntent(String action, Intent intent) {
        if (ACTION_PLAY.equals(action)) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    playByPosition(true, getLastPlaylist().getCurrentPosition());
                }
            });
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
        position -= trimToMaxSize(playlist, 0);
        playlist.setCurrent(Math.max(position, 0));
        playlist.notifyChange();
        setLastPlaylist(playlist);
        EventBusHelper.post(EventPlayStatus.CHANGED);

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
        // Items added at the top stay: the overflow goes from the items right after them.
        trimToMaxSize(playlist, position == 0 ? Math.min(playables.size(), playlist.getMaxSize()) : 0);
        playlist.notifyChange();
    }

    /** Removes the items past the playlist's max size, starting at from; returns how many. */
    private static int trimToMaxSize(Playlist playlist, int from) {
        int overflow = playlist.size() - playlist.getMaxSize();
        if (overflow <= 0) {
            return 0;
        }
        playlist.removeRange(from, from + overflow);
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
     * The audio session of the engine's output (for the equalizer).
     */
    public int getAudioSessionId() {
        return mOvenPlayer != null ? mOvenPlayer.getAudioSessionId() : 0;
    }

    public void setEqualizerAudioSessionId() {
        mEqualizer.setAudioSessionId(getAudioSessionId());
    }

    /**
     * Plays the playlist's current item: resumes it when the engine holds it, else opens it.
     */
    @Override
    public void play(boolean bUserPlay) {
        Playlist playlist = getLastPlaylist();
        if (playlist.getCurrent() == null && !playlist.setCurrent(0)) {
            LogU.w(TAG, "play - nothing to play");
            return;
        }
        Playable current = playlist.getCurrent();
        LogU.d(TAG, "play - user:" + bUserPlay + ", " + current);
        requestFocus();
        if (mOvenPlayer.getPlayable() == current && (mOvenPlayer.isPrepared() || mPreparing == current)) {
            if (!mOvenPlayer.isPlaying()) {
                mOvenPlayer.start();
            }
            return;
        }
        open(current, mTimePosition, true);
    }

    /**
     * Hands the item's source to the engine, from the position, playing it when prepared if play
     * is set.
     */
    private void open(Playable playable, long position, boolean play) {
        if (!checkAdult(playable)) {
            return;
        }
        String source = getSource(playable);
        if (TextUtils.isEmpty(source)) {
            reportError(new IllegalArgumentException("no source"), "play - no source: " + playable);
            return;
        }
        mTimePosition = position;
        if (!mOvenPlayer.setDataSource(playable, source, position, play)) {
            reportError(new IllegalStateException("source refused"), "play - source refused: " + source);
        }
    }

    /** The member who gave the adult password in this run; null until one did. */
    private static String sAdultPasswordUser;

    /**
     * Adult content plays only for a logged-in adult member and, when the member has set the adult
     * password (MelonAppBase.isAdultAuth), once the member gave it (confirmAdultPassword). Else the
     * item is refused and the screens are told: NoLoginNotice, NoAdultPlay, or AdultPwAuth to ask
     * for the password.
     */
    private boolean checkAdult(Playable playable) {
        if (playable == null || !playable.isAdult()) {
            return true;
        }
        if (!LoginStatus.LoggedIn.equals(MelonAppBase.getLoginStatus())) {
            LogU.w(TAG, "checkAdult - not logged in: " + playable);
            EventBusHelper.post(new EventStreaming.NoLoginNotice(getString(R.string.adult_play_refused)));
            return false;
        }
        if (!MelonAppBase.isAdultUser()) {
            LogU.w(TAG, "checkAdult - not an adult member: " + playable);
            EventBusHelper.post(new EventStreaming.NoAdultPlay(getString(R.string.adult_play_refused)));
            return false;
        }
        if (MelonAppBase.isAdultAuth() && !AccountManager.getSessionAccount().userId.equals(sAdultPasswordUser)) {
            LogU.d(TAG, "checkAdult - asks for the adult password: " + playable);
            EventBusHelper.post(new EventStreaming.AdultPwAuth());
            return false;
        }
        return true;
    }

    /**
     * Takes the password given for adult content: the member's own password. A wrong one is refused
     * (EventStreaming.AdultPwWrong) and nothing more plays; a right one lets the member's adult
     * content play from now on.
     */
    public static boolean confirmAdultPassword(String password) {
        SessionAccount account = AccountManager.getSessionAccount();
        if (TextUtils.isEmpty(password) || !password.equals(account.password)) {
            LogU.w(TAG, "confirmAdultPassword - wrong password");
            EventBusHelper.post(new EventStreaming.AdultPwWrong());
            return false;
        }
        sAdultPasswordUser = account.userId;
        return true;
    }

    /**
     * Where the engine plays the item from: its data (a local file or an address) when it has one,
     * else, for a music video or a song of the service, its streaming address on the service's host
     * (ServiceUrls.STREAM_DOWN_INFORM_URL with the MV or song id and the menu id), which OkHttpStack.redirect
     * points at the stand-in server when melon.server is set.
     */
    static String getSource(Playable playable) {
        if (playable == null) {
            return null;
        }
        if (!TextUtils.isEmpty(playable.getData())) {
            return playable.getData();
        }
        if (playable.isTypeOfMv() && StringIds.isValid(playable.getMvid())) {
            return OkHttpStack.redirect(ServiceUrls.STREAM_DOWN_INFORM_URL + "?mvId=" + playable.getMvid()
                    + "&menuId=" + (playable.getMenuid() != null ? playable.getMenuid() : ""));
        }
        if (playable.hasSongId()) {
            return OkHttpStack.redirect(ServiceUrls.STREAM_DOWN_INFORM_URL + "?cid=" + playable.getSongidString()
                    + "&menuId=" + (playable.getMenuid() != null ? playable.getMenuid() : ""));
        }
        return null;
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
        mTimePosition = 0;
        mOvenPlayer.stop();
    }

    @Override
    public void stop(boolean bUserRequest, boolean resetFocus) {
        stop(bUserRequest);
    }

    @Override
    public void pause() {
        mTimePosition = getTimePosition();
        mOvenPlayer.pause();
    }

    /**
     * The length of the item in the engine; before it is prepared, the length its meta tells.
     */
    @Override
    public long getDuration() {
        if (mOvenPlayer.isPrepared()) {
            return mOvenPlayer.getDuration();
        }
        Playable current = getCurrentPlayable();
        return current != null ? current.getDuration() : 0;
    }

    @Override
    public long getTimePosition() {
        return mOvenPlayer.isPrepared() ? mOvenPlayer.getCurrentPosition() : mTimePosition;
    }

    @Override
    public int getPlayPosition() {
        return getLastPlaylist().getCurrentPosition();
    }

    @Override
    public IPlayer getCurrentPlayer() {
        return mOvenPlayer;
    }

    @Override
    public MelonEqualizer getMelonEqualizer() {
        return mEqualizer;
    }

    @Override
    public boolean playByPosition(boolean retry, int nextPosition) {
        Playlist playlist = getLastPlaylist();
        if (!playlist.setCurrent(nextPosition)) {
            return false;
        }
        mTimePosition = 0;
        requestFocus();
        open(playlist.getCurrent(), 0, true);
        postChanged();
        return true;
    }

    /**
     * With ofUser, an item being prepared to play counts as playing.
     */
    @Override
    public boolean isPlaying(boolean ofUser) {
        return mOvenPlayer.isPlaying() || ofUser && mPreparing != null;
    }

    @Override
    public boolean isPreparing() {
        return mPreparing != null;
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
        long duration = getDuration();
        if (duration > 0 && time > duration) {
            time = duration;
        }
        mTimePosition = Math.max(0, time);
        mOvenPlayer.seekTo(mTimePosition);
        return mTimePosition;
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
            mOvenPlayer.setScreenOnWhilePlaying(sKeepOnScreen);
            mOvenPlayer.setDisplay(surfaceView.getHolder());
        } else {
            mOvenPlayer.clearDisplay();
        }
    }

    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    // ---------------------------------------------------------------- IPlaybackService: the engine's reports

    private void postChanged() {
        EventBusHelper.post(EventPlayStatus.CHANGED);
        getContentResolver().notifyChange(ContentUris2.PLAYABLE_URI, null);
    }

    @Override
    public void onPlaybackStart(boolean updateProgress) {
        mPlaying = true;
        Playable current = getCurrent();
        LogU.d(TAG, "onPlaybackStart - " + current);
        if (current != null && current.hasLocalFile()) {
            // A local file's play goes to the play log on ReportService.
            new TaskLocalPlayLogger(current, new MelonFile(current.getData())).start(this);
        }
        postChanged();
    }

    @Override
    public void onPlaybackStop(boolean updateProgress) {
        mPlaying = false;
        mPreparing = null;
        postChanged();
    }

    @Override
    public void onPlaybackPaused() {
        mPlaying = false;
        // An item paused while it is prepared no longer counts as about to play.
        mPreparing = null;
        postChanged();
    }

    /**
     * The item has played to its end: COMPLETED is posted, then the next position the playlist
     * gives for a move not asked by the user (repeat one keeps the item, repeat all wraps, none
     * stops at the end) is played.
     */
    @Override
    public void onPlaybackCompleted() {
        mPlaying = false;
        mTimePosition = 0;
        Playlist playlist = getLastPlaylist();
        LogU.d(TAG, "onPlaybackCompleted - " + playlist.getCurrent());
        EventBusHelper.post(EventPlayStatus.COMPLETED);
        int next = playlist.getNextPosition(false);
        if (next < 0 || !playByPosition(false, next)) {
            postChanged();
        }
    }

    /** The engine has prepared the item: it may start. */
    @Override
    public boolean onPlaybackPrepared() {
        mPreparing = null;
        postChanged();
        return mAlive;
    }

    @Override
    public void saveTimePosition(long seekto, String id) {
        mSavedTimePosition = seekto;
        getLastPlaylist().saveTimePosition(seekto, id);
    }

    @Override
    public long getSavedTimePosition() {
        return mSavedTimePosition;
    }

    @Override
    public void reportError(Exception e, String message) {
        LogU.w(TAG, "reportError - " + message + ": " + e);
        mPlaying = false;
        mPreparing = null;
        postChanged();
    }

    @Override
    public boolean isSeeking() {
        return mSeeking;
    }

    @Override
    public void setSeeking(boolean seeking) {
        mSeeking = seeking;
    }

    @Override
    public void setPreparing(Playable p, String id) {
        mPreparing = p;
    }

    @Override
    public Playable getPreparing() {
        return mPreparing;
    }

    @Override
    public Playable getCurrent() {
        return getLastPlaylist().getCurrent();
    }

    /** Takes the music stream's audio focus for local playback. */
    @Override
    public void requestFocus() {
        android.media.AudioManager audioManager = (android.media.AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.requestAudioFocus(null, android.media.AudioManager.STREAM_MUSIC,
                    android.media.AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /** No Google Cast device is connected. */
    @Override
    public GoogleCastInfo getGoogleCastInfo() {
        return null;
    }
}
