/*
 * Player is a process-wide singleton facade over a PlaybackService, which it holds only through a
 * weak reference. setService installs or clears that reference. Each instance method checks
 * isServiceAlive, then forwards to the service, or returns a neutral default (false, 0, -1 or
 * null) when no live service is set. The static request methods turn Playable lists into play or
 * add requests: addAndPlay picks items by play mode, and requestAddOrPlay picks the target
 * playlist, checks for truncation, issues the request and broadcasts which player screen to show.
 * Remote-playback methods record the active connection in the ConnectionInfo singleton.
 */
package com.brametro.melon.playback;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.SurfaceView;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.constants.AppBuildConfig;
import com.brametro.melon.equalizer.MelonEqualizer;
import com.brametro.melon.eventbus.EventBusHelper;
import com.brametro.melon.eventbus.EventPlayback;
import com.brametro.melon.utils.ClassUtils;
import com.brametro.melon.utils.log.LogU;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.fourthline.cling.model.meta.Device;

/**
 * 음악재생을 위한 간단한 Facade 역할을 한다.<br>
 */
public class Player {
    private static final String TAG = "Player";

    /**
     * Initialization-on-demand holder: INSTANCE is built the first time getInstance touches this
     * class, and JVM class initialization guarantees it is created once even with concurrent
     * callers, without explicit locking.
     */
    private static final class PlayerHolder {
        private static final Player INSTANCE = new Player();

        private PlayerHolder() {

        }
    }

    /**
     * Only written by setMovingToAnotherVideoPlayer and read back by isMovingToAnotherVideoPlayer;
     * Player itself never acts on it.
     */
    private boolean mIsMovingToAnotherVideoPlayer = false;

    /**
     * Private so getInstance is the only way to obtain a Player.
     */
    private Player() {
    }

    /**
     * Play modes for addAndPlay: ALL takes every row or item in order, SEL takes the indices
     * listed in selectedList, and CONTEXT takes the single item at contextIndex.
     */
    public static final int PLAYMODE_ALL = 0;
    public static final int PLAYMODE_SEL = 1;
    public static final int PLAYMODE_CONTEXT = 2;

    /**
     * Weak so Player never keeps the service alive; once the referent is collected, getService
     * returns null and every forwarding method falls back to its default.
     */
    private WeakReference<PlaybackService> mPlayerRef;

    /**
     * Builds Playables from cursor rows chosen by playMode and hands them to requestAdd for ADD
     * and ADD_CHANGE_POSITION, or to requestPlay for any other option including null, with the
     * truncation test enabled. Example: PLAYMODE_SEL with selectedList [4, 1] converts row 4, then
     * row 1, in that order.
     */
    static void addAndPlay(final Cursor cursor, final Class<?> playableClass, final ArrayList<Integer> selectedList,
            final int playMode, final int contextIndex, AddPlayOption addPlayOption) {
        // Locks on the Player class, so calls to either addAndPlay overload run one at a time.
        synchronized (Player.class) {

            // The do/while(false) lets each early exit break straight to the end of the
            // synchronized block.
            do {
                if (cursor == null) {
                    break;
                }

                // An unknown playMode leaves count at 0, which ends the call without any request.
                int count = 0;

                if (playMode == PLAYMODE_ALL) {
                    count = cursor.getCount();
                } else if (playMode == PLAYMODE_CONTEXT) {
                    count = 1;
                } else if (playMode == PLAYMODE_SEL) {
                    count = selectedList.size();
                }

                if (count == 0) {
                    LogU.d(TAG, "playMyalbumTracks count 0 --> return");
                    break;
                }

                final ArrayList<Playable> playables = new ArrayList<Playable>();
                for (int i = 0; i < count; i++) {

                    int index = 0;
                    if (playMode == PLAYMODE_ALL) {
                        index = i;
                    } else if (playMode == PLAYMODE_CONTEXT) {
                        index = contextIndex;
                    } else if (playMode == PLAYMODE_SEL) {
                        index = selectedList.get(i);
                    }

                    // moveToPosition returns false for an index outside the cursor, so that row is
                    // skipped silently; the list can end up shorter than count, or even empty, and
                    // the request below is still made.
                    if (cursor.moveToPosition(index)) {
                        Playable table = Playable.fromCursor(cursor, playableClass);
                        LogU.d(TAG, "add " + table);
                        playables.add(table);
                    }

                }

                if (AddPlayOption.ADD.equals(addPlayOption) || //
                        AddPlayOption.ADD_CHANGE_POSITION.equals(addPlayOption)) {
                    Player.requestAdd(playables, false, false, addPlayOption);
                } else {
                    Player.requestPlay(playables, false, addPlayOption);
                }

            } while (false);

        }

    }

    /**
     * Same selection as the cursor overload, but it picks existing Playable objects out of
     * playables instead of reading rows; a null or empty input ends the call before any request.
     */
    static void addAndPlay(final ArrayList<Playable> playables, final ArrayList<Integer> selectedList, final int playMode,
            final int contextIndex, AddPlayOption addPlayOption) {
        synchronized (Player.class) {

            do {
                if (playables == null || playables.isEmpty()) {
                    LogU.w(TAG, "addAndPlay - input list is empty");
                    break;
                }

                int count = 0;

                if (playMode == PLAYMODE_ALL) {
                    count = playables.size();
                } else if (playMode == PLAYMODE_CONTEXT) {
                    count = 1;
                } else if (playMode == PLAYMODE_SEL) {
                    count = selectedList.size();
                }

                // With PLAYMODE_SEL, an empty selectedList gives count 0, so nothing is requested.
                if (count == 0) {
                    LogU.d(TAG, "playMyalbumTracks count 0 --> return");
                    break;
                }

                // Items are copied by reference in selection order; SEL with a repeated index adds
                // the same Playable more than once.
                ArrayList<Playable> mediaList = new ArrayList<Playable>();
                for (int i = 0; i < count; i++) {

                    int index = 0;
                    if (playMode == PLAYMODE_ALL) {
                        index = i;
                    } else if (playMode == PLAYMODE_CONTEXT) {
                        index = contextIndex;
                    } else if (playMode == PLAYMODE_SEL) {
                        index = selectedList.get(i);
                    }

                    // An index that raises IndexOutOfBoundsException is logged and dropped.
                    // On a mock-server build it is rethrown as IllegalStateException so the bad
                    // index surfaces.
                    try {
                        mediaList.add(playables.get(index));
                    } catch (IndexOutOfBoundsException e) {
                        LogU.e(TAG, e.toString());
                        if (AppBuildConfig.isMockServer()) {
                            throw new IllegalStateException(e.toString());
                        }
                    }

                }

                if (AddPlayOption.ADD.equals(addPlayOption) || // 
                        AddPlayOption.ADD_CHANGE_POSITION.equals(addPlayOption)) {
                    Player.requestAdd(mediaList, false, false, addPlayOption);
                } else {
                    Player.requestPlay(mediaList, false, addPlayOption);
                }

            } while (false);

        }
    }

    /**
     * Static, and reads through static PlaybackService methods, so unlike the instance methods it
     * makes no isServiceAlive check.
     */
    public static Playable getCurrentPlayable() {
        return PlaybackService.getCurrentPlayable();
    }

    public static Playlist getCurrentPlaylist() {
        return PlaybackService.getLastPlaylist();
    }

    /**
     * True if the playlist is empty, false otherwise.
     */
    public static boolean isPlaylistEmpty() {
        return ClassUtils.isEmpty(getCurrentPlaylist());
    }

    /**
     * @return the most recent audio playlist.
     */
    public static Playlist getRecentAudioPlaylist() {
        return PlaybackService.getLastAudioPlaylist();
    }

    /**
     * @return true if the recent audio playlist is empty, false otherwise.
     */
    public static boolean isRecentAudioPlaylistEmpty() {
        return ClassUtils.isEmpty(getRecentAudioPlaylist());
    }

    /**
     * Returns -1 when no live service is set; otherwise returns the service's own session id.
     */
    public int getAudioSessionId() {
        if (isServiceAlive() == false) {
            return -1;
        }

        PlaybackService playbackService = getService();
        return playbackService.getAudioSessionId();
    }
    
    public IPlayer getCurrentPlayer() {
        if (isServiceAlive() == false) {
            return null;
        }

        PlaybackService playbackService = getService();
        return playbackService.getCurrentPlayer();
    }

    /**
     * Falls back to PlayerKind.Default both when the service is not alive and when the service has
     * no current player.
     */
    public PlayerKind getPlayerKind() {
        IPlayer currentPlayer = getCurrentPlayer();
        if (currentPlayer != null) {
            return currentPlayer.getPlayerKind();
        }
        return PlayerKind.Default;
    }

    public boolean isPlaying(boolean bUsrRqPlaying) {
        if (isServiceAlive() == false) {
            return false;
        }
        PlaybackService ps = getService();
        return ps.isPlaying(bUsrRqPlaying);
    }

    public boolean isPreparing() {
        if (isServiceAlive() == false) {
            return false;
        }
        PlaybackService ps = getService();
        return ps.isPreparing();
    }

    public void play(boolean bUserPlay) {
        if (isServiceAlive() == false) {
            return;
        }
        PlaybackService ps = getService();
        ps.play(bUserPlay);
    }

    /** Pauses while playing (or about to), else plays. */
    public void toggle(boolean bUserPlay) {
        // Asks isPlaying with true as its flag; the "toggle" reason passed to pause only reaches
        // the log.
        if (isPlaying(true)) {
            pause("toggle");
        } else {
            play(bUserPlay);
        }
    }

    public void play(boolean bUserPlay, int retryCount) {
        if (isServiceAlive() == false) {
            return;
        }
        PlaybackService ps = getService();
        ps.play(bUserPlay, retryCount);
    }

    public void setPlaylist(Playlist pL) {
        if (isServiceAlive() == false) {
            return;
        }
        PlaybackService ps = getService();
        ps.setPlaylist(pL);
    }

    public void stop() {
        if (isServiceAlive() == false) {
            return;
        }
        PlaybackService ps = getService();
        // Always passes true, so every stop made through the facade reaches the service as a user
        // request (bUserRequest in PlayerBackend).
        ps.stop(true);
    }

    public void pause(String reason) {
        // The reason is logged before the alive check, so it appears even when the pause is
        // dropped.
        LogU.d(TAG, "pause - reason:" + reason);
        if (isServiceAlive() == false) {
            return;
        }
        PlaybackService ps = getService();
        ps.pause();
    }

    public void pauseAndResetAudioFocusPausedState() {
        if (isServiceAlive() == false) {
            return;
        }
        PlaybackService ps = getService();
        ps.pauseAndResetAudioFocusPausedState();
    }

    public long getDuration() {
        // Duration, position and seek all return 0 when no live service is set, the same value as
        // a real zero.
        if (isServiceAlive() == false) {
            return 0l;
        }
        PlaybackService ps = getService();
        return ps.getDuration();
    }

    public long getTimePosition() {
        if (isServiceAlive() == false) {
            return 0l;
        }
        PlaybackService ps = getService();
        return ps.getTimePosition();
    }

    public int getPlayPosition() {
        if (isServiceAlive() == false) {
            return 0;
        }
        PlaybackService ps = getService();
        return ps.getPlayPosition();
    }

    public long seek(long timePosition) {
        if (isServiceAlive() == false) {
            return 0l;
        }
        PlaybackService ps = getService();
        return ps.seek(timePosition);
    }

    public void next(boolean bUserChange, boolean bSkipError) {
        if (isServiceAlive() == false) {
            return;
        }
        PlaybackService ps = getService();
        ps.next(bUserChange, bSkipError);
    }

    public void prev(boolean bUserChange) {
        if (isServiceAlive() == false) {
            return;
        }
        PlaybackService ps = getService();
        ps.prev(bUserChange);
    }

    public boolean playByPosition(boolean bUserChange, int position) {
        if (isServiceAlive() == false) {
            return false;
        }
        PlaybackService ps = getService();
        return ps.playByPosition(bUserChange, position);
    }

    /**
     * Makes the playlist with the given id (Playlist.PLAYLIST_ID_*) the playing one and plays its
     * item at position, as a user's choice.
     */
    public boolean playPlaylist(int playlistId, int position) {
        if (isServiceAlive() == false) {
            return false;
        }
        PlaybackService ps = getService();
        // The playlist is switched before playByPosition, so position indexes into the new
        // playlist; if playByPosition returns false, the switch still stands.
        ps.setPlaylist(Playlist.getPlaylist(playlistId));
        return ps.playByPosition(true, position);
    }

    public boolean doRewind(int increaseDecrease, long thisMiniUnitOfTime) {
        if (isServiceAlive() == false) {
            return false;
        }
        PlaybackService ps = getService();
        return ps.doRewind(increaseDecrease, thisMiniUnitOfTime);
    }

    public boolean doFastForward(int increaseDecrease, long thisMiniUnitOfTime) {
        if (isServiceAlive() == false) {
            return false;
        }
        PlaybackService ps = getService();
        return ps.doFastForward(increaseDecrease, thisMiniUnitOfTime);
    }

    public void swapNowPlaylist(int pos, int targetPosition) {
        if (isServiceAlive() == false) {
            return;
        }
        PlaybackService ps = getService();
        ps.swapNowPlaylist(pos, targetPosition);
    }

    public int removeNowPlaylist(int[] positions) {
        if (isServiceAlive() == false) {
            // A count of 0 comes back when no live service is set, the same as a call that removed
            // nothing.
            return 0;
        }
        PlaybackService ps = getService();
        return ps.removeNowPlaylist(positions);
    }

    public int removeNowPlaylist(Playable playable) {
        if (isServiceAlive() == false) {
            return 0;
        }
        PlaybackService ps = getService();
        return ps.removeNowPlaylist(playable);
    }

    public void clearNowPlaylist() {
        if (isServiceAlive() == false) {
            return;
        }
        PlaybackService ps = getService();
        ps.clearNowPlaylist();
    }

    public void removeNowPlaylistPath(String path) {
        if (isServiceAlive() == false) {
            return;
        }
        PlaybackService ps = getService();
        ps.removeNowPlaylistPath(path);
    }

    public MelonEqualizer getMelonEqualizer() {
        if (isServiceAlive() == false) {
            return null;
        }
        PlaybackService ps = getService();
        return ps.getMelonEqualizer();
    }

    public void setEqualizerAudioSessionId() {
        if (isServiceAlive() == false) {
            return;
        }
        PlaybackService ps = getService();
        ps.setEqualizerAudioSessionId();
    }

    /**
     * 설정된 PlaybackService 객체를 반환한다.
     * 
     * @see PlaybackService
     * @return PlaybackService 인스턴스, 설정되지 않았으면 null
     */
    public PlaybackService getService() {
        // Null both when no service was ever set and when the referent has already been
        // garbage-collected.
        if (null != mPlayerRef) {
            return mPlayerRef.get();
        } else {
            return null;
        }
    }

    /**
     * 재생 객체를 설정한다.
     */
    public void setService(PlaybackService player) {
        LogU.d(TAG, "setService: " + player);
        // A null argument drops the reference instead of wrapping null, so getService returns null
        // at once.
        if (null != player) {
            mPlayerRef = new WeakReference<PlaybackService>(player);
        } else {
            mPlayerRef = null;
        }
    }

    /**
     * 현재 서비스 실행 여부를 검사한다.
     */
    public boolean isServiceAlive() {
        // 서비스 객체가 살아 있는지 확인한다.
        PlaybackService ps = getService();
        // A set but not-alive service is logged as a warning and an unset one only at debug level;
        // both count as not alive.
        if (ps != null) {
            if (ps.isAlive()) {
                return true;
            } else {
                LogU.w(TAG, "service is not alive - this:" + this + ", ps:" + ps);
            }
        } else {
            LogU.d(TAG, "sevice is not bound");
        }

        return false;
    }

    // /////////////////////////////// 원격재생 start

    /**
     * connectivity info getter
     */
    public ConnectionInfo getConnectionInfo() {
        // Connection state lives in the ConnectionInfo singleton, not in Player, so these calls
        // need no live service.
        return ConnectionInfo.getInstance();
    }

    /**
     * Connectivity type getter
     */
    public ConnectionType getConnectionType() {
        return ConnectionInfo.getInstance().type;
    }

    /**
     * Dispatches on the runtime type of connObj: a GoogleCastInfo, a multiscreen Service or a
     * cling Device. Null or any other type falls to the no-argument setConnectionInfo, the local
     * case.
     */
    public void setActiveConnection(Object connObj) {
        if (connObj instanceof GoogleCastInfo) {
            ConnectionInfo.getInstance().setConnectionInfo((GoogleCastInfo) connObj);
        } // Cast Type
        else if (connObj instanceof com.samsung.multiscreen.Service) {
            ConnectionInfo.getInstance().setConnectionInfo((com.samsung.multiscreen.Service) connObj);
        } // Samsung Type
        else if (connObj instanceof org.fourthline.cling.model.meta.Device) {
            ConnectionInfo.getInstance().setConnectionInfo((Device) connObj);
        } // DLNA Type
        else { // local
            ConnectionInfo.getInstance().setConnectionInfo();
        }
    }

    public void setDefaultConnection() {
        // Passing null reaches the local branch of setActiveConnection.
        setActiveConnection(null);
    }

    // /////////////////////////////// 원격재생 end

    public void setKeepOnScreen(boolean keepOnScreen) {
        // Goes to a static PlaybackService method, so it is forwarded even when no live service is
        // set.
        PlaybackService.setKeepOnScreen(keepOnScreen);
    }

    public void setMovingToAnotherVideoPlayer(boolean bMoving) {
        mIsMovingToAnotherVideoPlayer = bMoving;
        LogU.d(TAG, "setMovingToAnotherVideoPlayer:" + bMoving);
    }

    public boolean isMovingToAnotherVideoPlayer() {
        return mIsMovingToAnotherVideoPlayer;
    }

    /** Whether the video player's song tip is shown; the user hides it for the rest of the run. */
    private boolean mSongTipVisible = true;

    public void setSongTipVisible(boolean visible) {
        mSongTipVisible = visible;
    }

    public void setSurfaceView(SurfaceView surfaceView, String msgForLogging) {
        LogU.d(TAG, "setSurfaceView - v:" + surfaceView + ", reason:" + msgForLogging);

        // When no live service is set, the SurfaceView is not stored anywhere, so it has to be set
        // again later.
        if (isServiceAlive()) {
            PlaybackService ps = getService();
            ps.setSurfaceView(surfaceView);
        }
    }

    public SurfaceView getSurfaceView() {
        if (isServiceAlive() == false) {
            return null;
        }

        PlaybackService ps = getService();
        return ps.getSurfaceView();
    }

    public boolean switchToRecentAudioPlaylist() {
        if (isServiceAlive() == false) {
            return false;
        }
        
        PlaybackService ps = getService();
        return ps.switchToRecentAudioPlaylist();
    }

    // /////////////////////////////// reques 시리즈 start
    public static void requestAdd(final ArrayList<Playable> playables, boolean clearFirst,
            boolean skipTestAdd) {
        // Always uses AddPlayOption.ADD, with no change of position.
        requestAddOrPlay(/* add */playables, AddPlayOption.ADD, clearFirst, skipTestAdd, false, false);
    }

    public static void requestAdd(final ArrayList<Playable> playables, boolean clearFirst,
            boolean skipTestAdd, final AddPlayOption addPlayOption) {
        // requestAddOrPlay decides add versus play from addPlayOption alone, so a play option
        // passed here still takes the play path.
        requestAddOrPlay(/* add */playables, addPlayOption, clearFirst, skipTestAdd, false, false);
    }

    /**
     * Maps the first item's type to a playlist id: 1 for MV or Aztalk MV items, 4 for EDU items,
     * and 0 for null or anything else. The MV test runs first, so an item passing both tests gets
     * 1.
     */
    private static int getDefaultPlaylistId(Playable data) {
        int targetPlaylist = 0;
        if (null != data && (data.isTypeOfMv() || data.isTypeOfAztalkMv())) {
            // MV
            targetPlaylist = 1;
        } else if (null != data && data.isTypeOfEdu()) {
            // EDU
            targetPlaylist = 4;
        }
        return targetPlaylist;
    }

    public static void requestPlay(final ArrayList<Playable> playables, boolean skipTestAdd,
            final AddPlayOption addPlayOption) {
        // Play request without the popup or fullscreen extras; those two flags only reach the
        // music-video viewer intent.
        requestAddOrPlay(/* play */playables, addPlayOption, false, skipTestAdd, false, false);
    }

    public static void requestPlay(final ArrayList<Playable> playables, boolean skipTestAdd, boolean visibleSnsPopup,
            boolean fullscreen, final AddPlayOption addPlayOption) {
        requestAddOrPlay(/* play */playables, addPlayOption, false, skipTestAdd, visibleSnsPopup, fullscreen);
    }

    /**
     * Works in four steps: pick the target playlist, derive isPlay (false only for ADD and
     * ADD_CHANGE_POSITION) and isOpenPlayer (only PLAY_IN_PLAYER), optionally run the truncation
     * test, then request and broadcast. Example: PLAY_IN_PLAYER with an MV first item plays into
     * playlist 1 and broadcasts the music-video viewer intent with that item's ids.
     */
    private static void requestAddOrPlay(ArrayList<Playable> playables, AddPlayOption addPlayOption, boolean clear,
            boolean skipTestAdd, boolean visibleSnsPopup, boolean fullscreen) {
        boolean isPlay = true;
        int targetPlaylist;
        // A null or empty input targets playlist 0.
        if (playables == null || playables.isEmpty()) {
            targetPlaylist = 0;
        } else {
            // Only the first item decides the playlist, so a mixed list of songs and MVs all goes
            // to the first item's playlist.
            Playable data = playables.get(0);
            targetPlaylist = Player.getDefaultPlaylistId(data);
        }
        LogU.d(TAG, "requestAddOrPlay - targetPlaylist=" + targetPlaylist);

        if (AddPlayOption.ADD.equals(addPlayOption) || AddPlayOption.ADD_CHANGE_POSITION.equals(addPlayOption)) {
            isPlay = false;
        }

        // 재생화면 열어야 하는지 여부
        boolean isOpenPlayer = false;
        if (AddPlayOption.PLAY_IN_PLAYER.equals(addPlayOption)) {
            isOpenPlayer = true;
        }

        if (skipTestAdd == false) {
            PlaybackService.TestAddResult tar = Player.testAddToPlaylist(targetPlaylist, playables.size(), isPlay);

            if (PlaybackService.TestAddResult.TRUNCATED_CURRENT_PLAYING == tar) {
                // 현재 재생중인 항목이 리스트에서 잘리는 경우 확인 이벤트를 보내고 재생화면은 열지 않는다.
                EventPlayback.ConfirmTruncatedCurrentPlaying event = new EventPlayback.ConfirmTruncatedCurrentPlaying();
                // In this branch PlaybackService gets no request; the event carries the playlist
                // id, items, option and clear flag to its subscribers instead.
                event.playlistId = targetPlaylist;
                event.playables = playables;
                event.addPlayOption = addPlayOption;
                event.clearFirst = clear;
                EventBusHelper.post(event);

                // Only the full player is suppressed: with PLAY or PLAY_RADIO, the mini-player
                // broadcast below is still sent even though nothing was requested.
                isOpenPlayer = false;

            } else {
                if (isPlay) {
                    PlaybackService.requestPlay(targetPlaylist, playables);
                } else {
                    // 맨아래 추가 or 맨위 넣기
                    int positionToAddScAd = -1;
                    // positionToAddScAd is the only thing that differs between ADD and
                    // ADD_CHANGE_POSITION.
                    if (addPlayOption == AddPlayOption.ADD_CHANGE_POSITION) {
                        positionToAddScAd = 0;
                    }
                    PlaybackService.requestAdd(targetPlaylist, playables, clear, positionToAddScAd);
                }
            }
        } else {
            // Skipping the test makes the same request a passing test would, so no confirmation
            // event can be raised.
            if (isPlay) {
                PlaybackService.requestPlay(targetPlaylist, playables);
            } else {
                // 맨아래 추가 or 맨위 넣기
                int positionToAddScAd = -1;
                if (addPlayOption == AddPlayOption.ADD_CHANGE_POSITION) {
                    positionToAddScAd = 0;
                }
                PlaybackService.requestAdd(targetPlaylist, playables, clear, positionToAddScAd);
            }
        }

        if (isOpenPlayer) {
            // Playlist id 1 opens the music-video viewer; every other id, including 4 for EDU,
            // opens the song player.
            if (1 == targetPlaylist) {
                // MV
                Intent intent = new Intent("com.brametro.melon.MUSICVIDEO_VIEWER");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bd = new Bundle();
                // Only the first item's video and menu ids are passed, packed into one Bundle
                // under a single extra key.
                bd.putString("argVideoId", playables.get(0).getMvid());
                bd.putString("argMenuId", playables.get(0).getMenuid());
                bd.putBoolean("argVisibleSnsPopup", visibleSnsPopup);
                bd.putBoolean("argFullscreen", fullscreen);
                intent.putExtra("com.brametro.melon.mvplayer.argments", bd);
                MelonAppBase.getContext().sendBroadcast(intent);

            } else {
            // Song
                Intent intent = new Intent("com.brametro.melon.MELON20_PLAYER_START");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MelonAppBase.getContext().sendBroadcast(intent);
            }

        } else if (isPlay) {
            // PLAY_IN_PLAYER is handled above, so only PLAY and PLAY_RADIO show the mini player;
            // other play options broadcast nothing.
            if (AddPlayOption.PLAY.equals(addPlayOption) || AddPlayOption.PLAY_RADIO.equals(addPlayOption)) {
                Intent intent = new Intent("com.brametro.melon.MELON_MINIPLAYER_SHOW_ACTION");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MelonAppBase.getContext().sendBroadcast(intent);
            }
        }
    }

    static PlaybackService.TestAddResult testAddToPlaylist(int targetPlaylist, int count, boolean willPlay) {
        // Package-private static wrapper, so the check runs without a Player instance or the alive
        // test.
        return PlaybackService.testAddToPlaylist(targetPlaylist, count, willPlay);
    }

    public static Player getInstance() {
        // Returns the same instance on every call.
        return PlayerHolder.INSTANCE;
    }
}
