/*
 * Drives the video player on a theme detail page. bindPlayerView looks up the player and thumbnail
 * views, captures the content info and wires the play button. The first click goes to playMv and
 * later clicks go to playPauseMv. Every change of state passes through setPlayerStatus, which
 * records currentPlayerStatus and switches the button image, the cover and the thumbnail fade. The
 * host then forwards lifecycle steps as integer flags to updatePlayerView, which registers with or
 * unregisters from the event bus, and the bus handlers stop or resume playback. bindPlayerView
 * must run first: until then mVideoPlayer is null and every updatePlayerView branch does nothing.
 */
package com.brametro.melon.fragments.theme;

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
import com.brametro.melon.net.v4x.common.ThemeTypeCode.PageTypeCode;
import com.brametro.melon.net.v4x.response.ThemeContentInfoRes;
import com.brametro.melon.net.v4x.response.ThemeContentInfoRes.RESPONSE.CONTENTINFO;
import com.brametro.melon.utils.AnimationUtils;
import com.brametro.melon.utils.ResourceUtils;
import com.brametro.melon.utils.ToastManager;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Class: BasePlayerMvTheme
 * <p>
 * <p>
 * 테마 상세의 MV player view를 제어하기 위한 base class
 */
public abstract class BasePlayerMvTheme extends BaseDetailTheme {
    protected static final String TAG = "BasePlayerMvTheme";

    // video player
    private SingleVideoPlayer mVideoPlayer;
    /**
     * INIT means no play request has been issued yet, so a button click goes to playMv instead of
     * toggling.
     */
    private PLAYER_STATUS currentPlayerStatus = PLAYER_STATUS.INIT;
    private View videoContainer;
    private View thumbContainer;
    private View thumbCoverContainer;
    private ImageView ivThumbDefault;
    private ImageView ivThumb;
    private ImageView btnPlay;
    private TextView tvPlayTime;
    private ImageView ivGrade;

    /**
     * Set in bindPlayerView for AZTALK_MV_YOUTUBE content. While it is true, setPlayerStatus
     * ignores every call, so currentPlayerStatus stays INIT and each click calls playMv again.
     */
    private boolean isYouTube;

    public BasePlayerMvTheme(ViewGroup parent, ThemeDetailFragment fragment, AbsTheme.Param param) {
        super(parent, fragment, param);
    }

    /**
     * The content type code decides which MvPlayInfo fields are filled. MV puts mvId in contentId,
     * and AZTALK_MV_MELONTV puts accesskey in contentId. AZTALK_MV sets accessKey, videoCdnApiKey
     * and pkgId, and AZTALK_MV_YOUTUBE puts accesskey in youtubeVideoId. Any other code carries
     * only contsTypeCode and menuId. If the input is null or the fragment is invalid, a toast is
     * shown and the status is left unchanged.
     */
    private void playMv(CONTENTINFO contentInfo) {
        if (contentInfo != null && mVideoPlayer != null && isFragmentValid(getFragment())) {
            LogU.d(TAG, "playMv : play mv");
            final MvPlayInfo mvPlayInfo = new MvPlayInfo();
            mvPlayInfo.contsTypeCode = contentInfo.contstypecode;
            mvPlayInfo.menuId = menuid;

            if (PageTypeCode.MV.code().equals(contentInfo.contstypecode)) {
                mvPlayInfo.contentId = contentInfo.mvId;
            } else if (PageTypeCode.AZTALK_MV_MELONTV.code().equals(contentInfo.contstypecode)) {
                mvPlayInfo.contentId = contentInfo.accesskey;
            } else if (PageTypeCode.AZTALK_MV.code().equals(contentInfo.contstypecode)) {
                mvPlayInfo.accessKey = contentInfo.accesskey;
                mvPlayInfo.videoCdnApiKey = contentInfo.videocdnapikey;
                mvPlayInfo.pkgId = contentInfo.packageid;
            } else if (PageTypeCode.AZTALK_MV_YOUTUBE.code().equals(contentInfo.contstypecode)) {
                mvPlayInfo.youtubeVideoId = contentInfo.accesskey;
            }
            mVideoPlayer.requestPlay(getFragment().getActivity(), mvPlayInfo);
            // The status becomes PLAYING as soon as the request is made, not when a player
            // callback arrives.
            setPlayerStatus(PLAYER_STATUS.PLAYING);
        } else {
            LogU.w(TAG, "playMv : error occurred!");
            ToastManager.showShort(2131297406);
        }
    }

    /**
     * needReplay chooses which pause state is recorded. PAUSE_IN_NEED_REPLAY marks a pause made by
     * the host through flag 16, which flag 15 and the ServiceBound event later undo. A user pause
     * records plain PAUSE, which both of those paths ignore. Nothing happens while the status is
     * still INIT.
     */
    private void playPauseMv(boolean needReplay) {
        if (mVideoPlayer != null && isFragmentValid(getFragment())) {
            if (currentPlayerStatus == PLAYER_STATUS.INIT) {
                LogU.w(TAG, "playPauseMv : The player has not been played.");
            } else {
                LogU.d(TAG, "playPauseMv : pause/replay mv");
                mVideoPlayer.togglePlayPause();
                PLAYER_STATUS status;
                // The new state is derived from the old one: PLAYING becomes one of the pause
                // states, and either pause state becomes PLAYING again.
                if (currentPlayerStatus == PLAYER_STATUS.PLAYING) {
                    if (needReplay) {
                        status = PLAYER_STATUS.PAUSE_IN_NEED_REPLAY;
                    } else {
                        status = PLAYER_STATUS.PAUSE;
                    }
                } else {
                    status = PLAYER_STATUS.PLAYING;
                }
                setPlayerStatus(status);
            }
        } else {
            LogU.w(TAG, "playPauseMv : error occurred!");
        }
    }

    private void setPlayerStatus(PLAYER_STATUS status) {
        if (isYouTube) {
            return;
        }
        // The status is stored before the view null check, so it is still tracked even when the
        // button or containers were not found.
        currentPlayerStatus = status;

        LogU.d(TAG, "MV setPlayerStatus :  , position = " + getParam().position + " , status = " + currentPlayerStatus);

        if (btnPlay == null || thumbCoverContainer == null || thumbContainer == null) {
            return;
        }
        // PLAYING fades the thumbnail out and sets the button image used while playing. Both pause
        // states keep the thumbnail as it is, and INIT fades it back in.
        if (status == PLAYER_STATUS.PLAYING) {
            btnPlay.setImageResource(2130838095);
            showThumbCoverContainer(false);
            AnimationUtils.setFadeAnimation(getContext(), thumbContainer, false);
        } else if (status == PLAYER_STATUS.PAUSE || status == PLAYER_STATUS.PAUSE_IN_NEED_REPLAY) {
            btnPlay.setImageResource(2130838098);
            showThumbCoverContainer(true);
        } else if (status == PLAYER_STATUS.INIT) {
            btnPlay.setImageResource(2130838098);
            showThumbCoverContainer(true);
            // Thumbnail 컨테이너 보여주기
            AnimationUtils.setFadeAnimation(getContext(), thumbContainer, true);
        }
    }

    /**
     * This reads currentPlayerStatus, which setPlayerStatus has already updated. While PLAYING,
     * the cover gets a delayed fade-out. Any other state clears the animation so the cover stays
     * as showWhen left it.
     */
    private void showThumbCoverContainer(boolean isShow) {
        ViewUtils.showWhen(thumbCoverContainer, isShow);
        if (currentPlayerStatus == PLAYER_STATUS.PLAYING) {
            AnimationUtils.setFadeOutWithDelaysAnimation(getContext(), thumbCoverContainer);
        } else {
            thumbCoverContainer.setAnimation(null);
        }
    }

    /**
     * Releases the temporary playlist and returns to INIT, which restores the thumbnail and makes
     * the next click call playMv again.
     */
    private void stopMv() {
        if (mVideoPlayer != null && isFragmentValid(getFragment())) {
            LogU.d(TAG, "stopMv : stop mv");
            mVideoPlayer.releaseTempPlaylist();
            setPlayerStatus(PLAYER_STATUS.INIT);
        } else {
            LogU.w(TAG, "stopMv : error occurred!");
        }
    }

    public void bindPlayerView(View v, ThemeContentInfoRes.RESPONSE item) {
        // An invalid item returns before any view lookup, so the fields keep their earlier values,
        // which are null if the view was never bound.
        if (item == null || item.contentinfo == null) {
            LogU.w(TAG, "invalid  item.contentinfo");
            return;
        }
        videoContainer = v.findViewById(R.id.theme_video_player_container);
        thumbContainer = v.findViewById(R.id.player_container);
        thumbCoverContainer = v.findViewById(R.id.video_cover);
        mVideoPlayer = (SingleVideoPlayer) v.findViewById(R.id.video_player);
        ivThumbDefault = (ImageView) v.findViewById(R.id.ivThumbDefault);
        ivThumb = (ImageView) v.findViewById(R.id.ivThumb);
        tvPlayTime = (TextView) v.findViewById(R.id.tv_time);
        ivGrade = (ImageView) v.findViewById(R.id.iv_grade);
        btnPlay = (ImageView) v.findViewById(R.id.btn_play);

        ivThumbDefault.setBackgroundResource(2131689506);
        ViewUtils.setDefaultImage(ivThumbDefault, -1, false);

        if (mVideoPlayer != null) {
            // Returning true consumes every touch on the player surface, so playback is controlled
            // only through btnPlay.
            mVideoPlayer.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }

        // Declared final so the click listener below can capture it.
        final CONTENTINFO contentInfo = item.contentinfo;

        isYouTube = PageTypeCode.AZTALK_MV_YOUTUBE.code().equals(contentInfo.contstypecode);

        //이미지 설정
        if (ivThumb != null) {
            Glide.with(ivThumb.getContext()).load(contentInfo.getFirstContsImg()).into(ivThumb);
        }

        if (btnPlay != null) {
            if (isYouTube) {
                // Because setPlayerStatus returns early for YouTube, the INIT call that follows
                // does not overwrite this icon.
                btnPlay.setImageResource(2130838405);
            }
            setPlayerStatus(PLAYER_STATUS.INIT);
            ViewUtils.setOnClickListener(btnPlay, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (currentPlayerStatus) {
                    case INIT:
                        playMv(contentInfo);
                        break;
                    default:
                        playPauseMv(false);
                        break;
                    }
                }
            });
        }

        //재생 시간
        if (TextUtils.isEmpty(contentInfo.playTime)) {
            tvPlayTime.setText("");
        } else {
            tvPlayTime.setText(ProtocolUtils.getPlaytime(contentInfo.playTime));
        }

        // A result of zero or below means there is no grade icon, and the grade view is hidden.
        int resId = ResourceUtils.getMvAdultGradeIcon(contentInfo.adultGrade);
        ViewUtils.showWhen(ivGrade, resId > 0);
        if (resId > 0) {
            ivGrade.setImageResource(resId);
        }
    }

    /**
     * Each flag gets its own action. Flag 11 calls onUiCreate and registers for events, and flag
     * 12 stops playback. Flag 13 stops, unregisters and calls onUiDestroy. Flag 15 resumes only
     * after a host pause, and flag 16 pauses only while PLAYING. Any other value is ignored.
     */
    public void updatePlayerView(int flag) {
        switch (flag) {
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
            if (mVideoPlayer != null) {
                if (currentPlayerStatus == PLAYER_STATUS.PAUSE_IN_NEED_REPLAY) {
                    mVideoPlayer.onUiResume();
                }
            }
            break;
        case 16:
            if (mVideoPlayer != null) {
                if (currentPlayerStatus == PLAYER_STATUS.PLAYING) {
                    // The pause is recorded first as PAUSE_IN_NEED_REPLAY, so that flag 15 or a
                    // ServiceBound event can restart it.
                    playPauseMv(true);
                    mVideoPlayer.onUiPause();
                }
            }
            break;
        default:
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventPlayback.ServiceBound event) {
        LogU.d(TAG, "onEventMainThread(EventPlayback.ServiceBound) :  , position = " + getParam().position + " , status = "
                + currentPlayerStatus);
        // After a host pause, this toggles the player back to PLAYING; any other state is left
        // alone.
        if (currentPlayerStatus == PLAYER_STATUS.PAUSE_IN_NEED_REPLAY) {
            playPauseMv(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventPlayStatus event) {
        LogU.d(TAG, "onEventMainThread(EventPlayStatus) :  , position = " + getParam().position + " , status = "
                + currentPlayerStatus + " , event = " + event.toString());

        switch (event) {
        // Only COMPLETED is handled: playback stops and the thumbnail returns.
        case COMPLETED:
            stopMv();
            break;
        default:
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventStreaming event) {
        LogU.d(TAG, "onEventMainThread(EventStreaming) :  , position = " + getParam().position + " , status = "
                + currentPlayerStatus + " , event = " + event.toString());
        // When streaming retries fail, playback resets to INIT, the same as on completion.
        if (event instanceof EventStreaming.StreamingRetryFailed) {
            stopMv();
        }
    }
}
