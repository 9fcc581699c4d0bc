/*
 * Runs the music player screen. It inflates the layout and wires the buttons, sizes the circular
 * seek bar and thumbnail pager from the screen size, and registers each control with the
 * PlayerController so the controller keeps them in step with playback. EventBus events arrive on
 * the main thread and become UiHandler messages, where a new message replaces any pending one of
 * the same kind; these refresh the controls, the lyric view and the promotion popup. Lifecycle
 * order matters: onViewCreated builds the views, onStart starts the lyrics and registers the
 * receivers, and onStop undoes both and clears the started flag, which the asynchronous promotion
 * callback checks before showing anything. openType comes from the arguments, is kept in saved
 * state and decides whether the lyric view opens expanded.
 */
package com.brametro.melon.player;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.constants2.IntentConstants;
import com.brametro.melon.custom.CheckableImageView;
import com.brametro.melon.custom.CircularSeekBar;
import com.brametro.melon.custom.CircularSeekBar.CircularSeekBarListener;
import com.brametro.melon.custom.LyricView;
import com.brametro.melon.custom.LyricView.OnLyricMenuClickListener;
import com.brametro.melon.custom.LyricView.OnLyricTitleClickListener;
import com.brametro.melon.custom.LyricView.OnLyricToggleListener;
import com.brametro.melon.custom.RepeatingImageButton;
import com.brametro.melon.custom.player.ThumbnailViewPager;
import com.brametro.melon.equalizer.MelonEqualizer;
import com.brametro.melon.eventbus.EventLogin.MelOn;
import com.brametro.melon.eventbus.EventPlayStatus;
import com.brametro.melon.eventbus.EventPlayback.ServiceBound;
import com.brametro.melon.net.v4x.request.AppBanerListReq.BannerType;
import com.brametro.melon.net.v4x.request.AppBanerListReq.ParamInfo;
import com.brametro.melon.net.v4x.request.PvLogDummyReq;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.PlayerController;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.playback.StateView;
import com.brametro.melon.playback.TaskGetLikeContentInfo;
import com.brametro.melon.popup.PlayerPromotionPopup;
import com.brametro.melon.task.AsyncMelonTask;
import com.brametro.melon.task.AsyncMelonTaskCallback;
import com.brametro.melon.task.request.TaskPlayerPromotionPopup;
import com.brametro.melon.utils.ScreenUtils;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;

/**
 * Player fragment for audio playlists. shouldOnResume makes it back out when the current playlist
 * is radio, video or empty.
 */
public class MusicPlayerFragment extends PlayerBaseFragment {

    public final static String TAG = "MusicPlayerFragment";

    /**
     * Bundle key shared by newInstance, onSaveInstanceState and onRestoreInstanceState, so the
     * open type survives recreation and also arrives through onNewArguments.
     */
    private static final String argOpenTypeKey = "argOpenType";

    /**
     * What codes that UiHandler dispatches. Each send method removes a pending message with the
     * same code before posting, so a burst of events turns into a single refresh.
     */
    private static final int MSG_UPDATE_UI = 1001;
    private static final int MSG_UPDATE_LYRIC = 1002;
    private static final int MSG_UPDATE_PROMOTION = 1003;

    /**
     * Popup from the latest promotion request. It is dismissed on pause and before each new
     * request, and it is replaced only when a request completes for the song that is still
     * current.
     */
    private PlayerPromotionPopup promotionPopup = null;

    protected ThumbnailViewPager mThumbPager;

    private ImageView coverImage, lyricToggleButton, promotionButton, playButton, moreButton, shuffleButton;

    private CheckableImageView eqToggleButton;

    private RepeatingImageButton prevSkipButton, nextSkipButton;

    private TextView titleText, artistText;

    private CircularSeekBar seekBar;

    private ViewGroup eqViewContainer;

    protected LyricView mLyricView;

    private View songInfoButton;

    protected Runnable mPagerReloadRunnable;

    //
    // state parameter
    //
    private int openType = 0; // 호출 type 0: 일반, 2: 전곡가사(가사열기)
    /**
     * True between onStart and onStop. The promotion callback shows nothing unless this is set, so
     * a response that arrives after onStop is dropped.
     */
    private boolean started = false;
    /**
     * One flag covers both the media receiver and the Bluetooth connect receiver, because they are
     * registered and unregistered together.
     */
    private boolean receiverRegistered = false; // mediaReceiver 등록여부

    //
    // static factory method
    //
    public static MusicPlayerFragment newInstance() {
        // Open type 0 is not 2, so showOrHideLyricView collapses the lyric view.
        return newInstance(0);
    }

    public static MusicPlayerFragment newInstance(int openType) {
        // The open type travels in the arguments bundle under argOpenTypeKey, so
        // onRestoreInstanceState can read it the same way it reads saved state.
        MusicPlayerFragment fragment = new MusicPlayerFragment();
        Bundle args = new Bundle();
        args.putInt(argOpenTypeKey, openType);
        fragment.setArguments(args);
        return fragment;
    }

    //
    // override to create custom player controller
    //
    @Override
    protected FragmentPlayerController createPlayerController() {
        // A radio playlist gets no controller and this returns null. Every use of
        // getPlayerController in this file checks for null, so all controller binding is skipped
        // in that case.
        Playlist playlist = Player.getRecentAudioPlaylist();
        if(playlist.equals(Playlist.getMelonRadioMusics())) {
            return null;
        }
        // Anonymous subclass with an empty body, built for the most recent audio playlist.
        return new FragmentPlayerController(getActivity(), this, playlist) {
        };
    }

    @Override
    public String getFragmentTag() {
        return super.getFragmentTag() + "." + TAG;
    }

    @Override
    protected PvLogDummyReq getPvDummyLogRequest() {
        String fragmentKeyWord;
        // The page-view keyword follows the lyric view's expanded state at the moment of the call.
        // The lyric toggle callbacks call this on both open and close.
        if (isExpendedLyricView()) {
            fragmentKeyWord = "playerLyric";
        } else {
            fragmentKeyWord = "playerPlaying";
        }
        return new PvLogDummyReq(getContext(), fragmentKeyWord);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        LogU.d(TAG, "onCreateAnimation transit:" + transit + "/ nextAnim:" + nextAnim);
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    protected boolean isExpendedLyricView() {
        // Returns false before buildPlayer has assigned the lyric view.
        return mLyricView != null && mLyricView.isExpanded();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.player_layer_music, container, false);
    }

    @Override
    protected void onCurrentPlayableChanged(Playable oldPlayable, Playable newPlayable) {
        super.onCurrentPlayableChanged(oldPlayable, newPlayable);
        // Gives the new playable to the lyric view at once and also posts a lyric update. The
        // posted message reads the current playable again when it is handled.
        if (mLyricView != null) {
            mLyricView.setPlayable(newPlayable, false);
        }
        sendUpdateLyricMessage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(MelOn event) {
        LogU.d(TAG, "EventLogin.MelOn : " + event.toString());
        // After a login event, like information is fetched again for the current playable. This is
        // skipped when the fragment is invalid or has no playlist.
        if (isFragmentValid()) {
            Playlist playlist = getPlaylist();
            if (playlist != null) {
                new TaskGetLikeContentInfo(playlist, getCurrentPlayable()).start();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventPlayStatus status) {
        LogU.d(TAG, "EventPlayStatus : " + status.toString());
        if (isFragmentValid()) {
            // Only the CHANGED status triggers the UI and promotion refresh; any other status is
            // only logged.
            if (EventPlayStatus.CHANGED.equals(status)) {
                sendUpdateUiMessage();
                sendUpdatePromotionMessage();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(ServiceBound event) {
        LogU.d(TAG, "EventPlayback.ServiceBound : " + event.toString());

        // Once the playback service binds, the controls, the lyric view and the promotion popup
        // are all refreshed, because state read before binding may be out of date.
        if (isFragmentValid()) {
            sendUpdateUiMessage();
            sendUpdateLyricMessage();
            sendUpdatePromotionMessage();
        }
    }

    @Override
    public void onNewArguments(Bundle args) {
        super.onNewArguments(args);
        // Reset first so that null arguments fall back to the collapsed lyric view. With non-null
        // arguments, onRestoreInstanceState reads the key, and Bundle.getInt yields 0 when the key
        // is absent.
        openType = 0;
        if (args != null) {
            onRestoreInstanceState(args);
        }
        // Applied at once because the fragment may already be started when new arguments arrive.
        showOrHideLyricView();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The popup is dismissed whenever the fragment pauses; onResume calls
        // showPromotionPopupIfExist, which requests it again.
        if (promotionPopup != null) {
            promotionPopup.dismiss();
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle args) {
        // Bundle.getInt returns 0 for a missing key, so a bundle without it means the normal,
        // collapsed open type.
        openType = args.getInt(argOpenTypeKey);
        LogU.d(TAG, "onRestoreInstanceState() mOpenType:" + openType);
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the current playlist is radio, video or empty, the fragment pops itself with a back
        // press and skips the whole refresh below.
        if (!shouldOnResume()) {
            performBackPress();
            return;
        }
        // The video container is hidden, the controls are refreshed, the promotion is requested
        // and the thumbnail pager is reset, in that order.
        hideVideoContainer(true);
        updatePlayControllerUi();
        showPromotionPopupIfExist();
        resetThumbnailPager();

        // The drive button is shown only while Bluetooth car audio is connected, checked again on
        // each resume.
        ViewUtils.showWhen(mBtnDrive, isConnectedBluetoothCarAudio());
        findAndMatchEqView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogU.d(TAG, "onSaveInstanceState() mOpenType:" + openType);
        // Stores the current open type so that recreation restores the same lyric view state.
        if (outState != null) {
            outState.putInt(argOpenTypeKey, openType);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogU.d(TAG, "onStart() mOpenType:" + openType);

        // Each start restarts the lyric view with the current playable, paired with stop() in
        // onStop. showOrHideLyricView then applies openType.
        if (mLyricView != null) {
            mLyricView.start(getCurrentPlayable());
        }
        showOrHideLyricView();
        registerBroadcastReceiver();

        addCallbackMediaRouterProvider();
        // Set last, after the receivers are registered, so promotion results are accepted only
        // once startup has finished.
        started = true;
    }

    @Override
    public void onStop() {
        // Undoes onStart. started is cleared at the end, so a promotion response that arrives
        // after this point is discarded.
        removeCallbackMediaRouterProvider();
        LogU.d(TAG, "onStop() mOpenType:" + openType);

        if (mLyricView != null) {
            mLyricView.stop();
        }
        super.onStop();
        unregisterBroadcastReceiver();
        started = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogU.d(TAG, "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
        // initLayout finds views in the inflated layout, so it must run once the view exists.
        initLayout();
    }

    @Override
    protected boolean shouldOnResume() {
        // Checks the current playlist, whereas createPlayerController uses the most recent audio
        // playlist.
        Playlist playlist = Player.getCurrentPlaylist();
        if (playlist.equals(Playlist.getMelonRadioMusics()) || //
                playlist.equals(Playlist.getVideos()) || //
                playlist.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    protected void updateViewVisibilities(boolean isEqViewShowing) {
        LogU.d(TAG, "updateViewVisibilities() isEqViewShowing: " + isEqViewShowing);

        // hideWhen hides its view when the flag is true, so these three views follow the equalizer
        // state.
        ViewUtils.hideWhen(eqViewContainer, isEqViewShowing);
        ViewUtils.hideWhen(findViewById(R.id.songinfo_layer_controller), isEqViewShowing);
        ViewUtils.hideWhen(findViewById(R.id.mplayer_menu_piano), isEqViewShowing);

        View mButtonShuffle2 = findViewById(R.id.songinfo_shuffle_btn);

        // The song-info shuffle button is hidden when either the equalizer view is showing or the
        // lyric view is expanded. For example, equalizer false and lyrics expanded gives true, so
        // the button is hidden.
        boolean expendedLyricView = isEqViewShowing || isExpendedLyricView();
        ViewUtils.hideWhen(mButtonShuffle2, expendedLyricView);
    }

    @SuppressLint("HandlerLeak") // for UiHandler.WeakReference
    private static class UiHandler extends Handler {
        private final WeakReference<MusicPlayerFragment> mFragmentRef;

        public UiHandler(final MusicPlayerFragment fragment) {
            mFragmentRef = new WeakReference<MusicPlayerFragment>(fragment);
        }

        @Override
        public void handleMessage(final Message msg) {
            final MusicPlayerFragment fragment = mFragmentRef.get();
            if (fragment == null || !fragment.isAdded()) {
                return;
            }
            // Routes each message code to its refresh method; unknown codes are ignored.
            switch (msg.what) {
                case MSG_UPDATE_LYRIC:
                    fragment.updateLyricView();
                    break;
                case MSG_UPDATE_UI:
                    fragment.updatePlayControllerUi();
                    break;
                case MSG_UPDATE_PROMOTION:
                    fragment.showPromotionPopupIfExist();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * fragment, and handleMessage runs on that thread.
     */
    private UiHandler uiHandler = new UiHandler(this);

    private void sendUpdateUiMessage() {
        // Replacing a pending message coalesces refreshes. For example, three CHANGED events
        // before the looper runs leave a single MSG_UPDATE_UI in the queue.
        if (uiHandler.hasMessages(MSG_UPDATE_UI)) {
            uiHandler.removeMessages(MSG_UPDATE_UI);
        }
        uiHandler.sendEmptyMessage(MSG_UPDATE_UI);
    }

    private void sendUpdateLyricMessage() {
        if (uiHandler.hasMessages(MSG_UPDATE_LYRIC)) {
            uiHandler.removeMessages(MSG_UPDATE_LYRIC);
        }
        uiHandler.sendEmptyMessage(MSG_UPDATE_LYRIC);
    }

    private void sendUpdatePromotionMessage() {
        if (uiHandler.hasMessages(MSG_UPDATE_PROMOTION)) {
            uiHandler.removeMessages(MSG_UPDATE_PROMOTION);
        }
        uiHandler.sendEmptyMessage(MSG_UPDATE_PROMOTION);
    }

    private BroadcastReceiver mediaReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored while the fragment is not valid, so no views are touched
            // after detach.
            if (!isFragmentValid()) {
                LogU.d(TAG, "mediaReceiver.onReceive() ignored.");
                return;
            }

            String action = intent.getAction();
            // Only the play-mode action is acted on. The controller refreshes every view
            // registered in bindController, which picks up the new repeat and shuffle modes.
            if ("com.brametro.melon.intent.action.playback.playmode".equals(action)) {
                LogU.d(TAG, "mediaReceiver.onReceive() set Repeat/Random Mode");

                PlayerController controller = getPlayerController();
                if (controller != null) {
                    controller.updateAll("mediaReceiver.onReceive()");
                }
            }
        }
    };

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // One click handler serves several buttons, told apart by view id. Most branches read
            // the menu id from the view's tag with toString(), so those views need a non-null tag.
            // Clicks from views whose id matches no branch, such as the thumbnail pager, do
            // nothing.
            int id = view.getId();
            if (id == R.id.btn_player_drive) {
                    // Whether car audio is connected is checked again at click time, so a stale
                    // visible button does nothing.
                    if (isConnectedBluetoothCarAudio()) {
                        viewDriveCarBridgePlayer();
                    }
            } else if (id == R.id.player_add_playlist_btn) {
                    String menuId = view.getTag().toString();
                    processAddPlaylist(menuId);
            } else if (id == R.id.player_more_btn) {
                    String menuId = view.getTag().toString();
                    showMore(menuId);
            } else if (id == R.id.songinfo_shuffle_btn) {
                    String menuId = view.getTag().toString();
                    processShuffle(menuId);
            } else if (id == R.id.player_promotion_info_btn) {
                    String menuId = view.getTag().toString();
                    // The promotion button adds a suffix to its tag; for example, tag "X" becomes
                    // "X_PB".
                    menuId = menuId + "_PB";
                    viewPromotion(menuId);
            } else if (id == R.id.player_info_btn) {
                    String menuId = view.getTag().toString();
                    viewCurrentSongInfo(menuId);
            }
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Makes the pager's height follow the selected page. It finds the page view tagged
            // with the page position and copies that view's height; if no view carries that tag,
            // the pager keeps its current size.
            LayoutParams params = mThumbPager.getLayoutParams();
            Object obj = mThumbPager.findViewWithTag(position);
            if (obj != null) {
                View thumb = (View) obj;
                LayoutParams lastParams = thumb.getLayoutParams();
                params.height = lastParams.height;
                mThumbPager.setLayoutParams(params);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int pixel) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void registerBroadcastReceiver() {
        // Guards against registering twice when onStart runs more than once without an onStop in
        // between.
        if (receiverRegistered) {
            LogU.w(TAG, "registBroadCastReceiver() already registered");
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.brametro.melon.intent.action.playback.playmode");
        // Registered with a broadcast permission, so only senders that hold
        // IntentConstants.SIG_PERMISSION reach this receiver.
        getContext().registerReceiver(mediaReceiver, filter, IntentConstants.SIG_PERMISSION, null);
        registerReceiverBlueToothConnect();
        receiverRegistered = true;
    }

    private void unregisterBroadcastReceiver() {
        // Unregisters only when registered, because unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        if (receiverRegistered) {
            getContext().unregisterReceiver(mediaReceiver);
            unregisterReceiverBlueToothConnect();
            receiverRegistered = false;
        }
    }

    private void initLayout() {
        LogU.d(TAG, "initLayout()");
        // Assigns the view fields before buildPlayer and bindController run. bindController wraps
        // coverImage, titleText and the other views found here, so this order matters.
        coverImage = (ImageView) findViewById(R.id.player_cover_img);
        titleText = (TextView) findViewById(R.id.player_title_txt);
        artistText = (TextView) findViewById(R.id.player_artist_txt);
        playButton = (ImageView) findViewById(R.id.play_img);

        eqViewContainer = (ViewGroup) findViewById(R.id.eq_view_container);

        shuffleButton = (ImageView) findViewById(R.id.songinfo_shuffle_btn);
        moreButton = (ImageView) findViewById(R.id.player_more_btn);
        eqToggleButton = (CheckableImageView) findViewById(R.id.player_eq_toggle_btn);
        lyricToggleButton = (ImageView) findViewById(R.id.player_lyric_toggle_btn);
        prevSkipButton = (RepeatingImageButton) findViewById(R.id.prev_skip_btn);
        nextSkipButton = (RepeatingImageButton) findViewById(R.id.next_skip_btn);

        ViewUtils.setOnClickListener(shuffleButton, clickListener);
        ViewUtils.setOnClickListener(moreButton, clickListener);

        mBtnDrive = findViewById(R.id.btn_player_drive);
        ViewUtils.showWhen(mBtnDrive, isConnectedBluetoothCarAudio());
        ViewUtils.setOnClickListener(mBtnDrive, clickListener);
        // Google Cast setup runs before the player is built and the controller is bound.
        initGoogleCast();
        buildPlayer();
        bindController();
    }

    private void buildPlayer() {
        LogU.d(TAG, "buildPlayer()");
        promotionButton = (ImageView) findViewById(R.id.player_promotion_info_btn);
        ViewUtils.setOnClickListener(promotionButton, clickListener);

        songInfoButton = findViewById(R.id.player_info_btn);
        ViewUtils.setOnClickListener(songInfoButton, clickListener);

        View mAddPlaylistButton = findViewById(R.id.player_add_playlist_btn);
        ViewUtils.setOnClickListener(mAddPlaylistButton, clickListener);

        // If a lyric view already exists, it is stopped before being replaced, which keeps its
        // start and stop calls paired.
        if (mLyricView != null) {
            mLyricView.stop();
        }
        mLyricView = (LyricView) findViewById(R.id.thumbnail_layer_lyrics);
        mLyricView.start(getCurrentPlayable());
        // The lyric view starts hidden; showOrHideLyricView in onStart later expands or collapses
        // it.
        mLyricView.setVisibleState(false);
        // Opening and closing the lyrics both send a page-view log, and getPvDummyLogRequest picks
        // the keyword from the expanded state.
        mLyricView.setOnLyricToggleListener(new OnLyricToggleListener() {
            @Override
            public void onLyricOpens(Playable playable) {
                performPvDummyLog(getPvDummyLogRequest());
            }

            @Override
            public void onLyricCloses(Playable playable) {
                performPvDummyLog(getPvDummyLogRequest());
            }

            // The lyrics-received callback is deliberately left empty.
            @Override
            public void onLyricRecciveds(Playable playable, String menuId) {
            }
        });

        // 가사창의 표시부 이벤트
        mLyricView.setOnLyricRelatedeSongClickListener(new OnLyricMenuClickListener() {
            @Override
            public void OnLyricMenuClicked(int menuIdRes, Object data) {
                // Taps on lyric menu items and on the title or artist are passed to helpers by
                // resource or view id.
                goLyricBttonActionName(menuIdRes);
            }
        });
        mLyricView.setOnLyricArtistClickListener(new OnLyricTitleClickListener() {
            @Override
            public void onLyricTitleClicked(int viewId, Object data) {
                showLyricContent(viewId);
            }
        });
        seekBar = (CircularSeekBar) findViewById(R.id.thumb_layout_seekbar);
        mThumbPager = (ThumbnailViewPager) findViewById(R.id.album_pager);
        boolean isPortrait;

        Context context = getContext();
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);

        isPortrait = ScreenUtils.isOrientationPortrait(context);
        // In portrait the two values are swapped, so screenWidth then holds the reported height
        // and screenHeight the reported width. The sizing below works on these swapped values.
        if (isPortrait) {
            int tempWidth = screenHeight;
            screenHeight = screenWidth;
            screenWidth = tempWidth;
        }

        //
        // 화면 크기와 주변 레이아웃 크기로 썸네일/시크바 크기를 계산
        //

        int volumeBarWidth = getResources().getDimensionPixelSize(R.dimen.player_vol_touch_width);
        int volumeSkipWidth = getResources().getDimensionPixelSize(R.dimen.player_vol_skip_btn_width);
        int volumeLayoutPadding = getResources().getDimensionPixelSize(R.dimen.player_volume_layout_padding);

        int likeBtnLayoutPading = getResources().getDimensionPixelSize(R.dimen.player_volume_layout_padding_like);
        int likeLayoutWidth = getResources().getDimensionPixelSize(R.dimen.player_like_layout_width);
        int likeLayouPading = getResources().getDimensionPixelSize(R.dimen.player_like_layout_padding);
        int likeLayoutMargin = getResources().getDimensionPixelSize(R.dimen.player_like_layout_margin);
        int likeLayoutSpacing = getResources().getDimensionPixelSize(R.dimen.player_like_layout_spacing);

        // minWidth is the short side minus two song-info heights, and maxWidth is the long side
        // minus the volume and like layout widths. For example, a short side of 1080 with an info
        // height of 200 gives 680; a long side of 1920 minus 600 of side widths gives 1320;
        // realSize is then 680.
        int minWidth = screenHeight - (2 * getResources().getDimensionPixelSize(R.dimen.player_song_info_height));
        int maxWidth = screenWidth - volumeBarWidth - volumeSkipWidth - volumeLayoutPadding - likeBtnLayoutPading - likeLayoutWidth - likeLayouPading - likeLayoutMargin - likeLayoutSpacing;
        int realSize = Math.min(minWidth, maxWidth);
        LogU.d(TAG, "buildplayer() isPortrait:" + isPortrait + //
                ", screenWidth:" + screenHeight + ", screenHeight:" + screenWidth + ", minWidth : " + realSize);

        // The seek bar is made a square of realSize and the pager gets the same minimum, so the
        // thumbnail and the ring match in size.
        ViewGroup.LayoutParams seekParam = seekBar.getLayoutParams();
        seekParam.width = realSize;
        seekParam.height = realSize;
        seekBar.setLayoutParams(seekParam);
        // Progress starts at 0 until the controller pushes the playback position.
        seekBar.setProgress(0);
        mThumbPager.setMinWidthHeight(realSize);
        mThumbPager.setOnClickListener(clickListener);
        mThumbPager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Wraps each view in a StateView and registers it with the controller under a numeric slot;
     * the controller then updates these wrappers. Everything is skipped when
     * createPlayerController returned null.
     */
    private void bindController() {
        LogU.d(TAG, "bindController()");
        PlayerController controller = getPlayerController();
        if (controller != null) {
            StateView wrapper = StateView.getView(coverImage);
            controller.addView(102, wrapper);

            wrapper = StateView.getView(titleText);
            controller.addView(14, wrapper);

            wrapper = StateView.getView(artistText);
            controller.addView(15, wrapper);

            // The play button takes five drawables through get5StateView. Elsewhere getToggleView
            // gets two or three drawables and get3StateView gets three.
            wrapper = StateView.get5StateView(playButton, //
                    R.drawable.pm_btn_play_stop0, R.drawable.pm_btn_play_play, //
                    R.drawable.pm_btn_play_play_wait, R.drawable.pm_btn_play_pause, R.drawable.pm_btn_play_pause_wait);
            controller.addView(26, wrapper);

            View view = findViewById(R.id.player_radio_btn);
            wrapper = StateView.getView(view); // radio
            controller.addView(3, wrapper);

            view = findViewById(R.id.player_download_btn);
            // The download wrapper is kept in the mButtonDownload field rather than a local, so
            // other code can reach it.
            mButtonDownload = StateView.getView(view); // download
            controller.addView(5, mButtonDownload);

            view = findViewById(R.id.player_add_btn);
            wrapper = StateView.getView(view); // add playlist
            controller.addView(2, wrapper);

            view = findViewById(R.id.player_like_toggle_btn);
            wrapper = StateView.getToggleView(view, // like
                    R.drawable.play_btn_toggle_like_bg, R.drawable.play_btn_toggle_on_bg, R.drawable.play_btn_toggle_on_bg);
            controller.addView(4, wrapper);

            view = findViewById(R.id.player_dislike_btn); // dislike
            wrapper = StateView.getView(view);
            controller.addView(21, wrapper);

            view = findViewById(R.id.player_share_btn);
            wrapper = StateView.getView(view); // share
            controller.addView(23, wrapper);

            view = findViewById(R.id.player_extra_btn);
            wrapper = StateView.getView(view);
            controller.addView(35, wrapper);

            view = findViewById(R.id.player_repeat_btn);
            wrapper = StateView.getToggleView // repeat
                    (view, R.drawable.pm_btn_repeat_all, R.drawable.pm_btn_repeat_focus);
            controller.addView(6, wrapper);

            view = findViewById(R.id.player_shuffle_btn);
            wrapper = StateView.get3StateView // shuffle
                    (view, R.drawable.pm_btn_shuffle_on, R.drawable.pm_btn_shuffle_off, R.drawable.pm_btn_focus);
            controller.addView(7, wrapper);

            wrapper = StateView.getToggleView(lyricToggleButton, // lyric
                    R.drawable.pm_btn_lyrics, R.drawable.pm_btn_lyrics_pressed);
            controller.addView(10, wrapper);

            wrapper = StateView.getView(prevSkipButton); // Previous
            controller.addView(8, wrapper);

            wrapper = StateView.getView(nextSkipButton); // Next
            controller.addView(9, wrapper);

            wrapper = StateView.getView(findViewById(R.id.player_time_txt)); // time
            controller.addView(12, wrapper);

            wrapper = StateView.getView(seekBar); // SeekBar
            controller.addView(13, wrapper);
            // Reads the listener the seek bar holds once it has been registered, and forwards
            // every callback to it unchanged.
            CircularSeekBarListener listener = seekBar.getOnSeekBarChangeListener();

            // 기존에 등록한 리스너를 추가하는 감싼 리스너, (like FilterOutputStream)
            CircularSeekBarListener seekBarChangeListenerWrapper = new CircularSeekBarListener() {
                @Override
                public void onSeekBarTouchChanged(CircularSeekBar seekBar, int progress, boolean fromUser) {
                    listener.onSeekBarTouchChanged(seekBar, progress, fromUser);
                }

                @Override
                public void onStartTrackingTouch(CircularSeekBar seekBar) {
                    listener.onStartTrackingTouch(seekBar);
                }

                @Override
                public void onStopTrackingTouch(CircularSeekBar seekBar) {
                    listener.onStopTrackingTouch(seekBar);
                }
            };

            // The wrapper replaces the original listener, which still receives each event through
            // the wrapper.
            seekBar.setOnSeekBarChangeListener(seekBarChangeListenerWrapper); // SEEK_BAR
            // Pushes the current state into every view registered above.
            controller.updateAll("bindController()");
        }
    }

    /**
     * 기본 update, 레이아웃 재구성 및 기타 UI 갱신 처리
     */
    private void updatePlayControllerUi() {
        // Posted messages can arrive after detach, so nothing is touched unless the fragment is
        // added.
        if (!isAdded()) {
            LogU.e(TAG, "MusicPlayerFragment doesn't add Activity!");
            return;
        }

        LogU.d(TAG, "updatePlayControllerUi()");
        // Makes the thumbnail pager visible before any refresh.
        ViewUtils.showWhen(mThumbPager, true);

        // A reference comparison: when the fragment's playlist is not the same object as the most
        // recent audio playlist, updatePlaylist switches to it.
        if (getPlaylist() != Player.getRecentAudioPlaylist()) {
            updatePlaylist();
        }
        updateLyricView(); // Lyrics
        updateSongButtons();

        PlayerController controller = getPlayerController();
        if (controller != null) {
            controller.updateAll("updatePlayControllerUi()");
        }
        // The equalizer toggle mirrors MelonEqualizer's global enabled flag on each refresh.
        eqToggleButton.setChecked(MelonEqualizer.isEnabled());
    }

    private void resetThumbnailPager() {
        if (mThumbPager != null) {
            // Resets the thumbnail pager; skipped when buildPlayer has not yet found the pager.
            mThumbPager.reset();
        }
    }

    private void updateSongButtons() {
        Playable playable = getCurrentPlayable();
        if (playable != null) {
            // Add-to-playlist and song info are enabled only for playables that are Melon songs
            // and have a song id. A null playable leaves both buttons in their previous state.
            boolean enabled = playable.isMelonSong() && playable.hasSongId();
            ViewUtils.setEnable(findViewById(R.id.player_add_playlist_btn), enabled);
            ViewUtils.setEnable(songInfoButton, enabled);
        }
    }

    private void updateLyricView() {
        Playable playable = getCurrentPlayable();
        if (mLyricView != null) {
            // The playable is passed even when it is null.
            mLyricView.setPlayable(playable, false);
        }
    }

    private void showOrHideLyricView() {
        LogU.d(TAG, "showOrHideLyricView() " + openType);
        // Needs a lyric view that already has a playable. Otherwise openType is not applied now,
        // only on the next onStart or onNewArguments.
        if (mLyricView != null && mLyricView.getPlayable() != null) {
            if (openType == 2) {
                mLyricView.expand(); // 전곡가사 표시
            } else {
                mLyricView.collapse(); // 전곡가사 감춤
            }
        }
    }

    /**
     * 프로모션 팝업처리
     */
    private void showPromotionPopupIfExist() {
        // Any popup from an earlier request is dismissed before anything is checked, so an invalid
        // fragment or a non-promotable song leaves no popup on screen.
        if (promotionPopup != null) {
            promotionPopup.dismiss();
        }

        if (!isFragmentValid()) {
            LogU.v(TAG, "showPromotionPopupIfExist() invalid Fragment");
            return;
        }

        Playable playable = getCurrentPlayable();
        // With no playable, or with educational content, the promotion button is hidden and no
        // request is sent.
        if (null == playable) {
            LogU.d(TAG, "showPromotionPopupIfExist() Playable is null.");
            ViewUtils.hideWhen(promotionButton, true);
            return;
        }

        // edu 콘텐츠는 프로모션 표시 안 함
        if (playable.isTypeOfEdu()) {
            LogU.d(TAG, "Playable is education content.");
            ViewUtils.hideWhen(promotionButton, true);
            return;
        }

        // The request carries the banner type plus the content type and id of the current
        // playable.
        String contsId = playable.getContentId();
        ParamInfo info = new ParamInfo();
        info.bannerType = BannerType.MPLAYER_V4.getValue();
        info.contsType = playable.getContsTypeCode().toString();
        info.contsId = contsId;

        // Cleared so that a popup from before this request is not reused; it is set again only on
        // a valid completion.
        promotionPopup = null;

        // The content id and playable are captured so that completion can check whether the same
        // song is still playing.
        final String currentContsId = contsId;
        final Playable currentPlayable = playable;
        AsyncMelonTask.execute(new TaskPlayerPromotionPopup(info), null, new AsyncMelonTaskCallback() {
            @Override
            public void onJobStateChanged(int jobID, int state, int progressValue, Object result) {
                switch (state) {
                    case JOB_STATE_WORKING:
                        break;
                    case JOB_STATE_COMPLETED:
                        // 응답값이 원하는 컨텐츠 아이디인지 Check
                        Playable playing = getCurrentPlayable();
                        String contsId = playing != null ? playing.getContentId() : null;
                        boolean isValid2 = playing != null && TextUtils.equals(contsId, currentContsId) //
                                && currentPlayable.getContsTypeCode() == playing.getContsTypeCode();
                        boolean isValid = isValid2 && started;
                        LogU.d(TAG, "isValid: " + isValid + ", isValid2: " + isValid2 + ", started: " + started);
                        if (!isValid) {
                            LogU.v(TAG, "invalid MusicPlayerFragment");
                            return;
                        }

                        // Only a PlayerPromotionPopup result shows the popup and the button; any
                        // other result, null included, hides the button.
                        if (result instanceof PlayerPromotionPopup) {
                            LogU.d(TAG, "showPromotionPopupIfExist() success");
                            promotionPopup = (PlayerPromotionPopup) result;
                            ViewUtils.showWhen(promotionButton, true);
                            promotionPopup.show();
                        } else {
                            LogU.d(TAG, "showPromotionPopupIfExist() " + result);
                            ViewUtils.hideWhen(promotionButton, true);
                        }
                        break;

                    default:
                        // do nothing
                        break;
                }
            }
        });
    }
}
