/*
 * Adds a single-song play button to a story page that plays through the app-wide Player rather
 * than a view-local player. bindPlayerView loads the first attachment's album image and wires the
 * button. A tap starts playback through the fragment's playBgm at INIT and otherwise toggles the
 * Player. The private status follows play-status events from the shared Player. Completion, failed
 * streaming retries and stops reset it to INIT and hand the Player back to the music playlist when
 * it was on the temporary one.
 */
package com.brametro.melon.fragments.story;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brametro.melon.R;
import com.brametro.melon.eventbus.EventBusHelper;
import com.brametro.melon.eventbus.EventPlayStatus;
import com.brametro.melon.eventbus.EventPlayback;
import com.brametro.melon.eventbus.EventStreaming;
import com.brametro.melon.net.v4x.response.StoryPageRes.RESPONSE;
import com.brametro.melon.net.v4x.response.StoryPageRes.RESPONSE.PAGEATACHLIST;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.utils.ToastManager;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BasePlayerSongStory extends BaseDetailStory {
    protected static final String TAG = "BasePlayerSongStory";

    /**
     * PAUSE_IN_NEED_REPLAY marks a pause forced by code 16; a ServiceBound event resumes only that
     * state.
     */
    private static enum PLAYER_STATUS {
        INIT, PLAYING, PAUSE, PAUSE_IN_NEED_REPLAY
    };

    private View thumbCoverContainer;
    private View thumbContainer;
    private View songContainer;
    private ImageView ivThumb;
    private ImageView ivThumbDefault;
    private ImageView btnPlay;

    private PLAYER_STATUS currentPlayerStatus = PLAYER_STATUS.INIT;

    public BasePlayerSongStory(ViewGroup rootLayout, StoryDetailFragment fragment, Param param) {
        super(rootLayout, fragment, param);

    }

    /**
     * True only when the shared Player is on the temporary playlist and playing, so playback from
     * any other list never counts as this story's song.
     */
    private boolean isPlayingSong() {
        return (Player.getCurrentPlaylist() == Playlist.getTemp()) && Player.getInstance().isPlaying(true);
    }

    /**
     * Rejects an invalid fragment or the INIT status, then delegates to togglePlayPauseSong, which
     * also checks the active playlist.
     */
    private void playPauseSong(boolean needPauseInNeedReplay) {
        if (!isFragmentValid(getFragment())) {
            LogU.w(TAG, "playPauseMv : error occurred!");
            return;
        }

        if (currentPlayerStatus == PLAYER_STATUS.INIT) {
            LogU.w(TAG, "playPauseMv : The player has not been played.");
            return;
        }

        togglePlayPauseSong(needPauseInNeedReplay);
    }

    /**
     * A null attachment, songId or menuid, or an invalid fragment, shows the not-found toast. The
     * status becomes PLAYING without asking the Player; the CHANGED handler corrects it if
     * playback does not follow. Any other type code is ignored and the status stays INIT.
     */
    private void playSong(PAGEATACHLIST pageatachlist) {
        if (pageatachlist == null || pageatachlist.songId == null || menuid == null
                || !isFragmentValid(getFragment())) {
            LogU.w(TAG, "playSong : error occurred!");
            ToastManager.showShort(R.string.not_found_song_msg);
            return;
        }

        if ("N10001".equals(pageatachlist.atachtypecode)) {
            LogU.d(TAG, "playSong : play song");

            getFragment().playBgm(pageatachlist.songId, menuid);
            setPlayerStatus(PLAYER_STATUS.PLAYING);

        }
    }

    /**
     * Only the button icon reflects the status; nothing changes until btnPlay is bound.
     */
    private void setPlayerStatus(PLAYER_STATUS stauts) {
        currentPlayerStatus = stauts;
        LogU.d(TAG, "Song setPlayerStatus : "
                + " , position = " + getParam().position
                + " , status = " + currentPlayerStatus);

        if (btnPlay != null) {

            if (stauts == PLAYER_STATUS.PLAYING) {
                btnPlay.setImageResource(R.drawable.ico_mv_pause_selector);

            } else if (stauts == PLAYER_STATUS.PAUSE || stauts == PLAYER_STATUS.PAUSE_IN_NEED_REPLAY) {
                btnPlay.setImageResource(R.drawable.ico_mv_play_selector);

            } else if (stauts == PLAYER_STATUS.INIT) {
                btnPlay.setImageResource(R.drawable.ico_mv_play_selector);

            }
        }
    }

    /**
     * When another playlist is active, nothing is stopped, so music started elsewhere keeps
     * playing.
     */
    private void stopBgm() {
        if (Player.getCurrentPlaylist() == Playlist.getTemp()) {// 현재 제어 곡이
                                                                // Temp
                                                                // Playlist
                                                                // 인 경우에만
                                                                // stop
            Player.getInstance().stop();
            Player.getInstance().setPlaylist(Playlist.getMusics());// setPlay
                                                                   // 곡을
                                                                   // 할
                                                                   // 경우
                                                                   // 현재
                                                                   // 재생곡은
                                                                   // temp
                                                                   // playlist
        }
    }

    /**
     * The status is reset to INIT even when stopBgm stopped nothing, so the next tap starts the
     * song again through playSong.
     */
    private void stopSong() {
        if (!isFragmentValid(getFragment())) {
            LogU.w(TAG, "stopSong : error occurred!");
            return;
        }

        LogU.d(TAG, "stopSong : stop song");

        stopBgm();
        setPlayerStatus(PLAYER_STATUS.INIT);
    }

    /**
     * Works from the Player's state, not the stored status. A playing song is paused and the flag
     * picks PAUSE_IN_NEED_REPLAY or PAUSE. Otherwise a non-empty queue is resumed and the status
     * becomes PLAYING. Another active playlist, or a null or empty queue, leaves the status
     * unchanged.
     */
    private void togglePlayPauseSong(boolean needPauseInNeedReplay) {
        Playlist queue = Player.getCurrentPlaylist();
        if (queue != Playlist.getTemp()) {
            LogU.w(TAG, "togglePlayPauseSong : error occurred!");
            return;
        }

        if (isPlayingSong()) {
            LogU.d(TAG, "togglePlayPauseSong : pause song");
            Player.getInstance().pause("BasePlayerSongStory:togglePlayPause()");

            PLAYER_STATUS status;

            if (needPauseInNeedReplay) {
                status = PLAYER_STATUS.PAUSE_IN_NEED_REPLAY;
            } else {
                status = PLAYER_STATUS.PAUSE;
            }

            setPlayerStatus(status);

        } else if (queue != null && !queue.isEmpty()) {
            LogU.d(TAG, "togglePlayPauseSong : replay song");
            Player.getInstance().play(false);

            setPlayerStatus(PLAYER_STATUS.PLAYING);
        }
    }

    /**
     * Only the first attachment is used; a null or empty list returns before any view is looked
     * up.
     */
    public void bindPlayerView(View parent, RESPONSE item) {
        if (item == null || item.pageatachlist == null || item.pageatachlist.isEmpty()) {
            LogU.w(TAG, "invalid  item.pageatachlist");
            return;
        }

        songContainer = parent.findViewById(R.id.songPlayerContainer);
        thumbContainer = parent.findViewById(R.id.cover_container);
        thumbCoverContainer = parent.findViewById(R.id.thumb_cover_container);

        ivThumbDefault = (ImageView) parent.findViewById(R.id.default_thumb);
        ivThumb = (ImageView) parent.findViewById(R.id.album_thumb);
        btnPlay = (ImageView) parent.findViewById(R.id.play);

        ViewUtils.setDefaultImage(ivThumbDefault, -1, false);

        final ArrayList<PAGEATACHLIST> pagList = item.pageatachlist;

        if (ivThumb != null) {
            Glide.with(ivThumb.getContext()).load(pagList.get(0).albumImg).into(ivThumb);
        }

        if (btnPlay != null) {
            // Every bind resets to INIT before the click listener reads the status.
            setPlayerStatus(PLAYER_STATUS.INIT);

            ViewUtils.setOnClickListener(btnPlay, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentPlayerStatus == PLAYER_STATUS.INIT) {
                        playSong(pagList.get(0));
                    } else {
                        playPauseSong(false);
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventPlayStatus status) {
        LogU.d(TAG, "onEventMainThread(EventPlayStatus) : "
                + " , position = " + getParam().position
                + " , status = " + currentPlayerStatus
                + " , event = " + status.toString());

        if (status == EventPlayStatus.COMPLETED) {
            stopSong();

        } else if (status == EventPlayStatus.CHANGED) {

            // CHANGED reconciles the status with the Player in both directions. For example,
            // status PLAYING while another list plays gives PAUSE. Status INIT or PAUSE while the
            // temporary playlist plays gives PLAYING. A forced PAUSE_IN_NEED_REPLAY with nothing
            // playing is kept.
            if (currentPlayerStatus == PLAYER_STATUS.PLAYING && !isPlayingSong()) {
                setPlayerStatus(PLAYER_STATUS.PAUSE);

            } else if (currentPlayerStatus != PLAYER_STATUS.PLAYING && isPlayingSong()) {
                setPlayerStatus(PLAYER_STATUS.PLAYING);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventPlayback.ServiceBound event) {
        LogU.d(TAG, "onEventMainThread(EventPlayback.ServiceBound) : "
                + " , position = " + getParam().position
                + " , status = " + currentPlayerStatus);

        // Only a forced pause is resumed; playPauseSong(false) moves it to PLAYING.
        if (currentPlayerStatus == PLAYER_STATUS.PAUSE_IN_NEED_REPLAY) {
            playPauseSong(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventStreaming event) {
        LogU.d(TAG, "onEventMainThread(EventStreaming) : "
                + " , position = " + getParam().position
                + " , status = " + currentPlayerStatus
                + " , event = " + event.toString());

        if (event instanceof EventStreaming.StreamingRetryFailed) {// 스트리밍 재 시도시
                                                                   // 권한이 없거나 서버가
                                                                   // 오류인 경우 처리
            stopSong();
        }
    }

    /**
     * No case depends on a bound view: 11 registers for events, 12 stops, and 13 stops before
     * unregistering. Codes other than those listed do nothing.
     */
    public void updatePlayerView(int evType) {
        switch (evType) {
        case 11:
            EventBusHelper.register(this);
            break;

        case 12:
            stopSong();
            break;

        case 13:
            stopSong();
            EventBusHelper.unregister(this);
            break;

        case 15:
            if (currentPlayerStatus == PLAYER_STATUS.PAUSE_IN_NEED_REPLAY) {
                // TODO: 공통메시지 재생을 위한 처리, Service는 바인딩된 상태일것!
            }
            break;

        case 16:
            // Pauses only while PLAYING and marks the pause as forced, so a later ServiceBound
            // event resumes it.
            if (currentPlayerStatus == PLAYER_STATUS.PLAYING) {
                playPauseSong(true);
                // TODO: 공통 메시지 중단을 위한 처리, Service는 바인딩된 상태일것!
            }
            break;
        }
    }
}
