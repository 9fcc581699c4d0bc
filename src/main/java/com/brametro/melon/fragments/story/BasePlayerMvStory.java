/*
 * Runs an inline video player on a story page. bindPlayerView finds the player and its thumbnail,
 * duration and grade views, loads the first attachment's image and wires the play button. A
 * private status shared by every method decides what a tap does: playMv starts playback from INIT,
 * and playPauseMv toggles it otherwise. setPlayerStatus keeps the button icon and the thumbnail
 * overlays in step with that status. Completion and failed streaming retries return to INIT
 * through stopMv, and updatePlayerView maps integer codes onto player calls and event-bus
 * registration, acting only once a player view has been found.
 */
package com.brametro.melon.fragments.story;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brametro.melon.R;
import com.brametro.melon.custom.SingleVideoPlayer;
import com.brametro.melon.custom.SingleVideoPlayer.MvPlayInfo;
import com.brametro.melon.eventbus.EventBusHelper;
import com.brametro.melon.eventbus.EventPlayStatus;
import com.brametro.melon.eventbus.EventPlayback;
import com.brametro.melon.eventbus.EventStreaming;
import com.brametro.melon.net.v4x.common.ProtocolUtils;
import com.brametro.melon.net.v4x.common.ThemeTypeCode;
import com.brametro.melon.net.v4x.response.StoryPageRes.RESPONSE;
import com.brametro.melon.net.v4x.response.StoryPageRes.RESPONSE.PAGEATACHLIST;
import com.brametro.melon.utils.AnimationUtils;
import com.brametro.melon.utils.ResourceUtils;
import com.brametro.melon.utils.ToastManager;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BasePlayerMvStory extends BaseDetailStory {
    protected static final String TAG = "BasePlayerMvStory";

    /**
     * PAUSE_IN_NEED_REPLAY marks a pause forced by code 16 rather than by a tap; only that state
     * is resumed on code 15 or a ServiceBound event, while a plain PAUSE waits for the user.
     */
    private static enum PLAYER_STATUS {
        INIT, PLAYING, PAUSE, PAUSE_IN_NEED_REPLAY
    };

    /**
     * Null until bindPlayerView finds it; every player method checks it before use.
     */
    private SingleVideoPlayer mVideoPlayer;
    private View thumbCoverContainer;
    private View thumbContainer;
    private View videoContainer;
    private ImageView ivThumb;
    private TextView tvPlayTime;
    private ImageView ivGrade;
    private ImageView ivThumbDefault;
    private ImageView btnPlay;

    private PLAYER_STATUS currentPlayerStatus = PLAYER_STATUS.INIT;

    public BasePlayerMvStory(ViewGroup rootLayout, StoryDetailFragment fragment, Param param) {
        super(rootLayout, fragment, param);
    }

    /**
     * A null attachment, an unbound player or an invalid fragment shows the not-found toast. An
     * attachment with any other type code is ignored and the status stays INIT, so the next tap
     * tries again.
     */
    private void playMv(PAGEATACHLIST pageatachlist) {
        if (pageatachlist == null || mVideoPlayer == null || !isFragmentValid(getFragment())) {
            LogU.w(TAG, "playMv : error occurred!");
            ToastManager.showShort(R.string.not_found_mv_msg);
            return;
        }

        if ("N10003".equals(pageatachlist.atachtypecode)) {
            LogU.d(TAG, "playMv : play mv");

            MvPlayInfo mvInfo = new MvPlayInfo();
            mvInfo.contsTypeCode = ThemeTypeCode.PageTypeCode.MV.code();
            mvInfo.contentId = pageatachlist.mvId;
            mvInfo.menuId = menuid;

            mVideoPlayer.requestPlay(getFragment().getActivity(), mvInfo);

            setPlayerStatus(PLAYER_STATUS.PLAYING);
        }
    }

    /**
     * The new status comes from the old one. PLAYING becomes PAUSE_IN_NEED_REPLAY when the flag is
     * true, or PAUSE otherwise. Either pause becomes PLAYING. INIT returns early because
     * requestPlay has not been called yet.
     */
    private void playPauseMv(boolean needPauseInNeedReplay) {
        if (mVideoPlayer == null || !isFragmentValid(getFragment())) {
            LogU.w(TAG, "playPauseMv : error occurred!");
            return;
        }

        if (currentPlayerStatus == PLAYER_STATUS.INIT) {
            LogU.w(TAG, "playPauseMv : The player has not been played.");
            return;
        }

        LogU.d(TAG, "playPauseMv : pause/replay mv");

        mVideoPlayer.togglePlayPause();

        PLAYER_STATUS status;
        if (currentPlayerStatus == PLAYER_STATUS.PLAYING) {
            if (needPauseInNeedReplay) {
                status = PLAYER_STATUS.PAUSE_IN_NEED_REPLAY;
            } else {
                status = PLAYER_STATUS.PAUSE;
            }
        } else {
            status = PLAYER_STATUS.PLAYING;
        }

        setPlayerStatus(status);
    }

    /**
     * The status is stored first, so showThumbCoverContainer sees the new value when it picks an
     * animation. PLAYING shows the pause icon, hides the cover overlay and fades the thumbnail
     * out. Either pause shows the play icon and the overlay but leaves the thumbnail as it was.
     * INIT also fades the thumbnail back in. Views change only once all three are bound.
     */
    private void setPlayerStatus(PLAYER_STATUS stauts) {
        currentPlayerStatus = stauts;
        LogU.d(TAG, "MV setPlayerStatus : "
                + " , position = " + getParam().position
                + " , status = " + currentPlayerStatus);

        if (btnPlay != null && thumbCoverContainer != null && thumbContainer != null) {
            if (stauts == PLAYER_STATUS.PLAYING) {
                btnPlay.setImageResource(R.drawable.ico_mv_pause_selector);

                showThumbCoverContainer(false);

                AnimationUtils.setFadeAnimation(getContext(), thumbContainer, false);

            } else if (stauts == PLAYER_STATUS.PAUSE || stauts == PLAYER_STATUS.PAUSE_IN_NEED_REPLAY) {
                btnPlay.setImageResource(R.drawable.ico_mv_play_selector);
                showThumbCoverContainer(true);

            } else if (stauts == PLAYER_STATUS.INIT) {
                btnPlay.setImageResource(R.drawable.ico_mv_play_selector);
                showThumbCoverContainer(true);

                AnimationUtils.setFadeAnimation(getContext(), thumbContainer, true);
            }
        }
    }

    /**
     * While PLAYING, a delayed fade-out is started so an overlay shown by a touch disappears
     * again; in any other status the animation is cleared so the overlay stays.
     * thumbCoverContainer is dereferenced without a check, so callers must ensure it is bound.
     */
    private void showThumbCoverContainer(boolean visible) {
        ViewUtils.showWhen(thumbCoverContainer, visible);

        if (currentPlayerStatus == PLAYER_STATUS.PLAYING) {
            AnimationUtils.setFadeOutWithDelaysAnimation(getContext(), thumbCoverContainer);
        } else {
            thumbCoverContainer.setAnimation(null);
        }

    }

    /**
     * Returning to INIT brings the play icon and the thumbnail back, so the next tap calls playMv
     * instead of toggling.
     */
    private void stopMv() {
        if (mVideoPlayer == null || !isFragmentValid(getFragment())) {
            LogU.w(TAG, "stopMv : error occurred!");
            return;
        }

        LogU.d(TAG, "stopMv : stop mv");
        mVideoPlayer.releaseTempPlaylist();// stop 을
                                           // 수행
        setPlayerStatus(PLAYER_STATUS.INIT);
    }

    /**
     * Only the first attachment is used. A null or empty list returns before any lookup, leaving
     * the fields null on a first call so later player calls do nothing.
     */
    public void bindPlayerView(View parent, RESPONSE item) {
        if (item == null || item.pageatachlist == null || item.pageatachlist.isEmpty()) {
            LogU.w(TAG, "invalid  item.pageatachlist");
            return;
        }

        videoContainer = parent.findViewById(R.id.videoPlayerContainer);
        thumbContainer = parent.findViewById(R.id.cover_container);
        thumbCoverContainer = parent.findViewById(R.id.thumb_cover_container);
        mVideoPlayer = (SingleVideoPlayer) parent.findViewById(R.id.videoPlayer);
        ivThumbDefault = (ImageView) parent.findViewById(R.id.default_thumb);
        ivThumb = (ImageView) parent.findViewById(R.id.album_thumb);
        tvPlayTime = (TextView) parent.findViewById(R.id.tv_time_playtime);
        ivGrade = (ImageView) parent.findViewById(R.id.iv_adultgrade);
        btnPlay = (ImageView) parent.findViewById(R.id.play);

        // ivThumbDefault, tvPlayTime and ivGrade are used without null checks, so the layout must
        // contain them.
        ivThumbDefault.setBackgroundResource(R.drawable.noimg_02);
        ViewUtils.setDefaultImage(ivThumbDefault, -1, false);

        if (mVideoPlayer != null) {
            // Returning false leaves the touch to the player itself; while playing, the overlay
            // then fades out again after the delay.
            mVideoPlayer.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (thumbCoverContainer != null) {
                        showThumbCoverContainer(true);
                    }
                    return false;
                }

            });
        }

        final ArrayList<PAGEATACHLIST> pagList = item.pageatachlist;

        if (ivThumb != null) {
            Glide.with(ivThumb.getContext()).load(pagList.get(0).mvImg).into(ivThumb);
        }

        if (btnPlay != null) {
            // Every bind resets to INIT before the click listener reads the status.
            setPlayerStatus(PLAYER_STATUS.INIT);

            ViewUtils.setOnClickListener(btnPlay, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (currentPlayerStatus == PLAYER_STATUS.INIT) {
                        playMv(pagList.get(0));
                    } else {
                        playPauseMv(false);
                    }

                }
            });
        }

        // The text is cleared on an empty playTime so a value from an earlier bind does not stay
        // on screen.
        if (TextUtils.isEmpty(pagList.get(0).playTime)) {
            tvPlayTime.setText("");

        } else {
            tvPlayTime.setText(ProtocolUtils.getPlaytime(pagList.get(0).playTime));

        }

        // A non-positive id means no grade icon, so the grade view is hidden.
        int adultIconId = ResourceUtils.getMvAdultGradeIcon(pagList.get(0).adultGrade);
        ViewUtils.showWhen(ivGrade, adultIconId > 0);
        if (adultIconId > 0) {
            ivGrade.setImageResource(adultIconId);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventPlayStatus status) {
        LogU.d(TAG, "onEventMainThread(EventPlayStatus) : "
                + " , position = " + getParam().position
                + " , status = " + currentPlayerStatus
                + " , event = " + status.toString());

        if (status == EventPlayStatus.COMPLETED) {// 재생이 끝났을 때 Thumbnail 이미지를 표시한다.
            stopMv();

        }
    }

    /**
     * Only a forced pause is resumed here, through playPauseMv(false), which moves it to PLAYING.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventPlayback.ServiceBound event) {
        LogU.d(TAG, "onEventMainThread(EventPlayback.ServiceBound) : "
                + " , position = " + getParam().position
                + " , status = " + currentPlayerStatus);

        if (currentPlayerStatus == PLAYER_STATUS.PAUSE_IN_NEED_REPLAY) {
            playPauseMv(false);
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
            stopMv();
        }
    }

    /**
     * Codes other than those listed do nothing, and each case does nothing while no player has
     * been bound.
     */
    public void updatePlayerView(int evType) {
        switch (evType) {
        case 11:
            if (mVideoPlayer != null) {
                mVideoPlayer.onUiCreate();
                EventBusHelper.register(this);
            }
            break;

        case 12:
            if (mVideoPlayer != null) {
                stopMv();
            }
            break;

        case 13:
            if (mVideoPlayer != null) {
                stopMv();
                EventBusHelper.unregister(this);
                mVideoPlayer.onUiDestroy();
            }
            break;

        case 15:
            // Resumes the player UI only after a pause made by code 16.
            if (mVideoPlayer != null && currentPlayerStatus == PLAYER_STATUS.PAUSE_IN_NEED_REPLAY) {
                mVideoPlayer.onUiResume();
            }
            break;

        case 16:
            // The forced pause is marked before the player UI pauses, so a later code 15 or
            // ServiceBound event can resume it.
            if (mVideoPlayer != null && currentPlayerStatus == PLAYER_STATUS.PLAYING) {
                playPauseMv(true);
                mVideoPlayer.onUiPause();
            }
            break;
        }
    }
}
