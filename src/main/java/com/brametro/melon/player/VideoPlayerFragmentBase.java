/*
 * Hosts the video area of the player screen and keeps its controls in step with the shared Player
 * singleton. It inflates a control layout chosen by orientation and fullscreen state, and it owns
 * the SurfaceView the player renders into. It also shows or hides the controls, loading indicator,
 * coverflow, album art and cast device name. Lifecycle callbacks attach the surface in
 * onViewCreated and onResume and detach it in onPause, where playback may also pause. EventBus
 * subscribers on the main thread react to play status, playback, streaming and cast events. A
 * ContentObserver, registered between onStart and onStop, starts pendingMvid once it is found in
 * the video playlist. UiHandler runs the delayed hide of the controls, so showing them must cancel
 * any queued hide.
 */
package com.brametro.melon.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.constants2.ContentUris2;
import com.brametro.melon.custom.MelonCoverflow;
import com.brametro.melon.eventbus.EventBusHelper;
import com.brametro.melon.eventbus.EventOptionDialog;
import com.brametro.melon.eventbus.EventPlayStatus;
import com.brametro.melon.eventbus.EventPlayback;
import com.brametro.melon.eventbus.EventRemotePlayer;
import com.brametro.melon.eventbus.EventStreaming;
import com.brametro.melon.playback.ConnectionType;
import com.brametro.melon.playback.GoogleCastPlayer;
import com.brametro.melon.playback.GoogleCastUtil;
import com.brametro.melon.playback.IPlayer;
import com.brametro.melon.playback.IPlayerEventDisplayListener;
import com.brametro.melon.playback.MultiPlayer;
import com.brametro.melon.playback.OvenPlayer;
import com.brametro.melon.playback.PlaybackService;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.PlayerController;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.playback.SmartViewInfo;
import com.brametro.melon.playback.SmartViewPlayer;
import com.brametro.melon.playback.StateView;
import com.brametro.melon.popup.InfoMenuPopup;
import com.brametro.melon.popup.MelonPasswordPopup;
import com.brametro.melon.sns.model.Sharable;
import com.brametro.melon.types.ContextItemInfo;
import com.brametro.melon.types.ContextItemType;
import com.brametro.melon.types.StringIds;
import com.brametro.melon.utils.CompatUtils;
import com.brametro.melon.utils.ScreenUtils;
import com.brametro.melon.utils.ToastManager;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IPlayerEventDisplayListener so that MultiPlayer can report video size changes through
 * onDisplayChange; createSurfaceView registers this fragment for that.
 */
public abstract class VideoPlayerFragmentBase extends PlayerBaseFragment implements IPlayerEventDisplayListener {
    /**
     * onSaveInstanceState writes this marker as true, and onRestoreInstanceState reads the other
     * flags only when it finds it, so a bundle not written here leaves the fields at their
     * defaults.
     */
    public static final String ARG_IS_VALID_STATE = "argIsValidState";
    private static final String TAG = "VideoPlayerFragmentBase";

    /**
     * Time from setControllViewHide until the queued hide fires: 5 * 1000 = 5000 ms.
     */
    private static final int HIDE_DELAY_MS = 5 * 1000;
    /**
     * Message codes handled by UiHandler: MSG_HIDE_CONTROLLER hides the controls and MSG_UI_UPDATE
     * runs updateUIController.
     */
    private static final int MSG_HIDE_CONTROLLER = 2;
    private static final int MSG_UI_UPDATE = 3;

    /**
     * Static tag that marks the video SurfaceView inside player_content, so createSurfaceView can
     * find and replace it and initSurfaceViewAndUpdateUi avoids adding it twice; it also serves as
     * the lock when the observer clears pendingMvid.
     */
    private static final Object SURFACE_TAG = new Object();

    public static final String ARG_IS_FULL_SCREEN = "argIsFullScreen";
    public static final String ARG_IS_FROM_AZTALK = "argIsFromAztalk";
    /**
     * onSaveInstanceState writes this key only while the current player reports it is playing.
     */
    public static final String ARG_VIDEO_CURRENT_POSITION = "argVideoCurrentPosition";

    /**
     * Picks the fullscreen layouts in buildViews, hides the system bars whenever the controls
     * hide, and is one of the conditions for showing the coverflow; it is saved and restored with
     * the instance state.
     */
    protected boolean mIsFullScreen = false;
    /**
     * When true, setControllViewVisible refuses to hide the controls during a remote connection
     * and posts the show or hide to uiHandler instead of applying it at once.
     */
    protected boolean mIsExpanded = false;
    /**
     * When true, switchController, hideCoverflow and removeCoverflow do nothing; the value is
     * restored from saved state.
     */
    private boolean isFromAztalk = false;
    protected SurfaceView mSurfaceView;

    /**
     * Called with the current mIsFullScreen value when the fullscreen button is clicked; it may be
     * null, and then the click only hides the overlays.
     */
    private OnFullScreenBtnClickListener onFullScreenBtnClickListener;

    /**
     * Orientation of the layout last built; buildViews compares it with the requested orientation
     * to decide between an early return and a system UI refresh.
     */
    private boolean isLandscape = false;
    /**
     * Video id waiting to be played once the observed content changes; it also makes the pause
     * item visible in the more-menu and is cleared by the observer, by a CHANGED play status and
     * by that pause item.
     */
    private String pendingMvid = null;
    private String flagYn = "N";
    /**
     * Current item of the video playlist taken in onViewCreated and passed to createSurfaceView;
     * it may be null.
     */
    private Playable currentPlayable;
    /**
     * -1 until buildViews inflates the first control layout; afterwards it holds the inflated
     * layout id, which lets buildViews skip re-inflating when nothing changed.
     */
    private int layoutResId = -1;
    /**
     * True from onCreate until the end of the first onResume, so only the first resume after
     * creation clears the player's moving-to-another-player flag.
     */
    private boolean isJustCreated = false;
    /**
     * Set when playback completes and cleared on CHANGED only while the player prepares the next
     * item; with fullscreen and nothing playing it lets the coverflow appear.
     */
    private boolean isCompleted = false;
    private boolean wasControlsToggled = false;

    private View controlView, progressView;
    private RelativeLayout mediaRouteContainer;
    private MelonCoverflow coverflow;
    private SeekBar seekBar;
    private ImageView albumImageView;
    private TextView remoteDeviceNameView;
    private Dialog dialog;
    private static int sCounter;

    /**
     * Holds this fragment through a weak reference, so a delayed hide message still in the queue
     * does not keep a destroyed fragment reachable.
     */
    private UiHandler uiHandler = new UiHandler(this);
    /**
     * Watches ContentUris2.CONTENT_URI between onStart and onStop and, on a change, starts the
     * pending video if the video playlist contains it.
     */
    private ContentObserver contentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            LogU.d(TAG, "contentObserver#selfChange : " + selfChange);

            // Changes flagged as self changes are ignored.
            if (selfChange) {
                return;
            }

            LogU.d(TAG, "contentObserver#pendingMvid : " + pendingMvid);

            // With no pending video there is nothing to start.
            if (TextUtils.isEmpty(pendingMvid)) {
                return;
            }
            // If the pending video is already the current playable, starting it again would
            // restart it, so the request is left as is.
            Playable checkPlayable = Player.getCurrentPlayable();
            if (checkPlayable != null && TextUtils.equals(pendingMvid, checkPlayable.getMvid())) {
                LogU.d(TAG, "contentObserver#already MV streaming");
                return;
            }

            Playlist playlist = Playlist.getVideos();
            LogU.d(TAG, "contentObserver#playlist.size() : " + playlist.size());
            // Linear search by mvid, and the first match is played; for example, a pendingMvid
            // found at index 2 leads to playPlaylist(PLAYLIST_ID_VIDEO, 2). If nothing matches,
            // nothing plays.
            for (int i = 0, size = playlist.size(); i < size; i++) {
                if (TextUtils.equals(pendingMvid, playlist.get(i).getMvid())) {
                    LogU.d(TAG, "contentObserver#streaming MV");
                    Player.getInstance().playPlaylist(Playlist.PLAYLIST_ID_VIDEO, i);
                    break;
                }
            }
            // The request is cleared whether or not a match was found, so each pending video is
            // tried at most once.
            synchronized (SURFACE_TAG) {
                pendingMvid = null;
            }
        }
    };

    /**
     * Type 0 gives a 16:9 height and any other type gives -1, which as a LayoutParams height
     * equals MATCH_PARENT. For example, on a 1080 x 1920 device: 9 * 1080 / 16 = 9720 / 16 = 607
     * after integer division.
     */
    private int getVideoHeight(int type) {
        int height;
        switch (type) {
            case 0:
                // 16:9 height for the shorter screen side
                height = 9 * Math.min(MelonAppBase.getDeviceWidth(), MelonAppBase.getDeviceHeight()) / 16;
                break;
            default:
                height = -1;
                break;
        }
        return height;
    }

    /**
     * Applies the type 0 height to the group and keeps its width; the group must already have
     * layout params.
     */
    private void resizeVideoLayout(ViewGroup group) {
        ViewGroup.LayoutParams layoutParams = group.getLayoutParams();
        layoutParams.height = getVideoHeight(0);
        group.setLayoutParams(layoutParams);
        group.requestLayout();
    }

    /**
     * Empty override, so the superclass handling of visibility hints does not run for this
     * fragment.
     */
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
    }

    @SuppressWarnings("incomplete-switch")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventRemotePlayer.EventGoogleCast event) {
        // Only CONNECTED and DISCONNECTED are handled; other event types fall through the switch
        // unchanged.
        switch (event.getType()) {
            case CONNECTED: {
                // For a video connection the album art covers the video area while casting.
                // Otherwise the media route button and the album art are hidden.
                if (Player.getInstance().getConnectionInfo().isVideo) {
                    loadAlbumImage();
                } else {
                    if (event instanceof EventRemotePlayer.EventGoogleCast) {
                        ViewUtils.hideWhen(mMediaRouteButton, true);
                    }
                    hideAlbumImage();
                }
                break;
            }

            // After disconnecting, the album art and device name go away and the media route
            // button comes back.
            case DISCONNECTED: {
                hideAlbumImage();
                hideRemoteDeviceName();
                if (event instanceof EventRemotePlayer.EventGoogleCast) {
                    ViewUtils.showWhen(mMediaRouteButton, true);
                }
                break;
            }
        }
    }

    /**
     * Builds a menu with four items whose visibility comes from the playable. For example, an mvid
     * of "-1" hides the radioPlay item, a download without a local file shows menuCommon, and the
     * pause item appears only while pendingMvid is set. The popup is skipped when
     * isPossiblePopupShow refuses it.
     */
    private void showContextPopupForMore(final Playable playable) {
        if (!isPossiblePopupShow()) {
            return;
        }

        // A null playable, such as when nothing is current, opens no popup.
        if (playable == null || !(playable instanceof Playable)) {
            LogU.w(TAG, "showContextPopupFromAlbum() invalid playable");
            return;
        }

        LogU.d(TAG, "showContextPopupForMore() playable:" + playable);

        // An empty mvid or "-1" marks an item without a video; buildViews and updatePlayStatusUi
        // use the same test.
        boolean isTitleInfoVisible = !TextUtils.isEmpty(playable.getMvid()) &&
                                     !"-1".equals(playable.getMvid());

        boolean isUnpaidVisible = playable.isDownload() && !playable.hasLocalFile();

        // Sharing needs non-empty artist ids and an artist id that StringIds.check accepts as an
        // artist.
        boolean isRealShareVisible = !TextUtils.isEmpty(playable.getArtistIds()) &&
                                     StringIds.check(playable.getArtistid(), StringIds
                                                           .ARTIST);

        ArrayList<ContextItemInfo> arrayList = new ArrayList<>();
        arrayList.add(ContextItemInfo.of(ContextItemType.radioPlay).setVisible(isTitleInfoVisible));
        arrayList.add(ContextItemInfo.of(ContextItemType.menuCommon).setVisible(isUnpaidVisible));
        arrayList.add(ContextItemInfo.of(ContextItemType.menuShare).setVisible(isRealShareVisible));
        arrayList.add(ContextItemInfo.of(ContextItemType.pause).setVisible(!TextUtils.isEmpty(pendingMvid)));

        InfoMenuPopup popup = new InfoMenuPopup(getActivity());
        popup.setTitle(playable.getMvname(), playable.getArtistNames());
        popup.setListItems(arrayList);
        // Only menuShare and pause are handled in this listener; clicks on the other items do
        // nothing here.
        popup.setOnInfoMenuItemClickListener(new InfoMenuPopup.OnInfoMenuItemClickListener() {
            @Override
            public void onItemClick(ContextItemType type, ContextItemInfo.Params params) {
                if (ContextItemType.menuShare.equals(type)) {
                    Sharable sharable = PlayerSharable.fromAlbumSong(playable);
                    // When no sharable can be built from the playable, no SNS popup is shown.
                    if (sharable != null) {
                        showSNSListPopup(sharable);
                    }
                } else if (ContextItemType.pause.equals(type)) {
                    // Dropping the pending id keeps the content observer from starting that video
                    // later.
                    pendingMvid = null;
                    Toast.makeText(getActivity(), R.string.download_cancel_success,
                                   Toast.LENGTH_SHORT).show();
                }
            }
        });
        popup.setOnDismissListener(mDialogDismissListener);
        // The popup is kept in mRetainDialog so that the next play status event can dismiss it.
        mRetainDialog = popup;
        showDialogWithoutFocus(popup, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventPlayStatus event) {
        if (!isFragmentValid()) {
            return;
        }

        // While the adult password popup is showing and the current item is missing or not adult,
        // the popup is dismissed and this event does nothing else. Any other case runs the status
        // handling in the else branch.
        if (dialog != null && dialog.isShowing() &&
            (Player.getCurrentPlayable() == null || !Player.getCurrentPlayable().isAdult()) &&
            dialog instanceof MelonPasswordPopup) {

            dialog.dismiss();
            dialog = null;

        } else {
            if (mRetainDialog != null && mRetainDialog.isShowing()) {
                mRetainDialog.dismiss();
                mRetainDialog = null;
            }

            // COMPLETED arms the coverflow. CHANGED clears that flag only while the next item
            // prepares, and it always drops a pending video request.
            if (EventPlayStatus.COMPLETED.equals(event)) {
                isCompleted = true;
            } else if (EventPlayStatus.CHANGED.equals(event)) {
                if (Player.getInstance().isPreparing()) {
                    isCompleted = false;
                }
                pendingMvid = null;
            }
            // Both refresh steps run for every status, including statuses not matched above.
            updatePlayStatusUi();
            updateUIController();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventPlayback event) {
        if (!isFragmentValid()) {
            return;
        }

        // Once the playback service is bound, the player gets this fragment's surface and the
        // controls are refreshed; buffering start and end only toggle the loading indicator.
        if (event instanceof EventPlayback.ServiceBound) {
            Player.getInstance().setSurfaceView(mSurfaceView, "service binded");
            updateUIController();
        } else if (event instanceof EventPlayback.BufferingStart) {
            setProgressVisible(true);
        } else if (event instanceof EventPlayback.BufferingEnd) {
            setProgressVisible(false);
        }
    }

    /**
     * The play path asks for the adult password (AdultPwAuth): the password popup is kept in
     * dialog, and a right password plays the item; a wrong one (AdultPwWrong) is told. The other
     * refusals show their message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventStreaming event) {
        if (!isFragmentValid()) {
            return;
        }
        if (event instanceof EventStreaming.AdultPwAuth) {
            showAdultPasswordPopup();
        } else if (event instanceof EventStreaming.AdultPwWrong) {
            ToastManager.show(R.string.adult_password_wrong);
        } else if (event instanceof EventStreaming.NoAdultPlay || event instanceof EventStreaming.NoLoginNotice) {
            ToastManager.show(event.getMessage());
        }
    }

    /**
     * At most one popup at a time: while dialog is showing, a new request is ignored. The popup is
     * kept in dialog so the play status handler can dismiss it once the current item is no longer
     * adult. Only the positive button with a password that PlaybackService confirms resumes
     * playback.
     */
    private void showAdultPasswordPopup() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        final MelonPasswordPopup popup = new MelonPasswordPopup(getActivity());
        popup.setTitleName(getString(R.string.adult_password_title));
        popup.setBodyMsg(getString(R.string.adult_password_body));
        popup.setPopupOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE && PlaybackService.confirmAdultPassword(popup.getPassword())) {
                    Player.getInstance().play(true);
                }
            }
        });
        dialog = popup;
        popup.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventOptionDialog event) {
        Player.getInstance().stop();
    }

    /**
     * Sets the casting text according to the current player type and shows the view when show is
     * true or a cast player is playing. For example, show=false with a GoogleCastPlayer that is
     * not playing hides it; a local player with show=true shows it with empty text. Before
     * buildViews binds the view, the method only logs.
     */
    private void updateRemoteDeviceName(final boolean show) {
        if (remoteDeviceNameView == null) {
            LogU.d(TAG, "mRemoteDeviceNameNoti is invalid.");
            return;
        }
        IPlayer player = Player.getInstance().getCurrentPlayer();

        boolean visible = false;
        if (player instanceof GoogleCastPlayer) {
            remoteDeviceNameView.setText(GoogleCastUtil.getCastingString());
            visible = player.isPlaying();
        } else if (player instanceof SmartViewPlayer) {
            remoteDeviceNameView.setText(SmartViewInfo.getCastingString());
            visible = player.isPlaying();
        } else {
            remoteDeviceNameView.setText("");
        }
        ViewUtils.showWhen(remoteDeviceNameView, show || visible);
    }

    private void hideRemoteDeviceName() {
        ViewUtils.hideWhen(remoteDeviceNameView, true);
    }

    /**
     * An on-air item (true) shows the contents view, hides the root view and the coverflow, and
     * disables prev, next and repeat; false reverses each of these. Nothing changes when
     * isFromAztalk is set.
     */
    private void switchController(boolean isContentsViewVisible) {
        LogU.d(TAG, "switchController() : " + isContentsViewVisible);

        if (!isFromAztalk) {
            View root = findViewById(2131758306);
            View contentsView = findViewById(R.id.natural);
            ViewUtils.hideWhen(root, isContentsViewVisible);
            ViewUtils.showWhen(contentsView, isContentsViewVisible);
            ViewUtils.hideWhen(coverflow, isContentsViewVisible);
            ViewUtils.setEnable(findViewById(R.id.playback_prev), !isContentsViewVisible);
            ViewUtils.setEnable(findViewById(R.id.playback_next), !isContentsViewVisible);
            ViewUtils.setEnable(findViewById(R.id.player_repeat), !isContentsViewVisible);
        }

    }

    /**
     * Rebinds the player controller to the views of the layout just inflated, so it must run after
     * buildViews swaps layouts. It returns early when there is no controller yet. removeAllViews
     * first drops the views of the previous layout, and each view is then registered under the
     * numeric key the controller uses for it.
     */
    private void bindControllerViews() {
        final PlayerController controller = getPlayerController();
        if (null == controller) {
            return;
        }

        controller.removeAllViews();

        controller.addView(4,
                                 StateView.getToggleView(findViewById(R.id.player_play_or_pause), R.drawable.btn_playerlist_playpause_selector, R.drawable.btn_playerlist_pause_selector));
        controller.addView(11,
                                 StateView.getView(findViewById(R.id.remote_channel_jump_02)));
        controller.addView(12, StateView.getView(findViewById(R.id.time)));
        this.seekBar = (SeekBar) findViewById(R.id.seek); //SeekBar를 직접 사용하는 곳이 있음:초기화
        controller.addView(13, StateView.getView(this.seekBar));
        // On Marshmallow and newer, the seek thumb matches the orientation, and a zero offset
        // keeps the thumb inside the bar ends.
        if (CompatUtils.hasMarshmallow()) {
            this.seekBar.setThumb(ContextCompat.getDrawable(getContext(),
                                                            isLandscape ? R.drawable.play_volume_point_full : R.drawable.video_play_volume_point_m));
            this.seekBar.setThumbOffset(0);
        }
        controller
                .addView(7,
                         StateView.get3StateView(findViewById(R.id.player_repeat), R.drawable.btn_playerlist_repeat_selector, R.drawable.btn_playerlist_repeat_all_selector, R.drawable.btn_playerlist_repeat_one_selector));
        controller
                .addView(8,
                         StateView.getView(findViewById(R.id.playback_prev)));
        controller
                .addView(9,
                         StateView.getView(findViewById(R.id.playback_next)));
        // The contents list is registered under a different key in landscape than in portrait, and
        // it is marked selected when present.
        View containerInclude = findViewById(R.id.player_contents_list);
        if (null != containerInclude) {
            if (isLandscape) {
                controller.addView(27, StateView.getView(containerInclude));
            } else {
                controller.addView(14, StateView.getView(containerInclude));
            }
            containerInclude.setSelected(true);
        }

        // The sound toggle uses mute drawables in landscape and play/pause drawables in portrait.
        controller
                .addView(10,
                         StateView.getToggleView(findViewById(R.id.sound), isLandscape ? R.drawable.btn_playerlist_mute_off_selector : R.drawable.btn_playerlist_playpause2_selector, isLandscape ? R.drawable.btn_playerlist_mute_on_selector : R.drawable.btn_playerlist_pause2_selector));

        setUpRemoteConnectButton();

        // Pushes the current playback state into the newly registered views.
        controller.updateAll("viewsetup");
    }

    /**
     * Inflates the coverflow from its ViewStub the first time, then reuses it. It loads the video
     * playlist around the current mvid; tapping an item makes that position current and starts
     * playback. When the playlist has no current item, it only logs.
     */
    private void showCoverflow() {
        LogU.d(TAG, "showCoverflow() mCoverflow is " +
                  (coverflow == null ? "null" : "not null"));

        final Playlist videoPlaylist = Playlist.getVideos();
        if (coverflow == null) {
            ViewStub vsCoverflow = (ViewStub) findViewById(R.id.vs_csf_player_coverflow);
            if (vsCoverflow != null) {
                coverflow = (MelonCoverflow) vsCoverflow.inflate();
            }
        }
        Playable current = videoPlaylist.getCurrent();
        if (current != null) {
            if (coverflow != null) {
                coverflow.load(current.getMvid(),
                            new MelonCoverflow.OnCoverflowItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    Playlist playlist = Playlist.getVideos();
                                    if (playlist == null) {
                                        return;
                                    }
                                    playlist.setCurrent(position);
                                    Player.getInstance().play(true);
                                }
                            }, null);

                ViewUtils.showWhen(coverflow, true);
            }
        } else {
            LogU.e(TAG, "Playable is null");
        }
    }

    /**
     * Only sets the coverflow to GONE and keeps it, so showCoverflow can show it again without
     * inflating.
     */
    private void hideCoverflow() {
        LogU.d(TAG, "hideCoverflow");

        if (!isFromAztalk && coverflow != null) {
            coverflow.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the coverflow and drops the reference, so the next showCoverflow inflates from the
     * stub in the current layout; buildViews calls it before swapping layouts.
     */
    private void removeCoverflow() {
        if (!isFromAztalk && coverflow != null) {
            coverflow.removeAllViews();
            coverflow = null;
        }
    }

    /**
     * Immersive sticky fullscreen: the status and navigation bars are hidden, and the layout flags
     * lay the content out as if the bars were absent, so the video does not move when the bars
     * briefly reappear.
     */
    private void hideSystemUi() {
        mRootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void showSystemUi() {
        // Clears every system UI flag and brings the bars back.
        mRootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * A missing playlist counts as empty, as does a size of 0.
     */
    private boolean isVideoPlaylistEmpty() {
        Playlist playlist = Playlist.getVideos();
        return (playlist == null || playlist.size() < 1);
    }

    /**
     * Wipes the last frame by locking the surface canvas and clearing it with PorterDuff CLEAR.
     * lockCanvas returns null when the surface is not ready, and then nothing is drawn.
     */
    private void clearSurface() {
        if (mSurfaceView != null) {
            SurfaceHolder holder = mSurfaceView.getHolder();
            if (holder != null) {
                Canvas canvas = holder.lockCanvas();
                if (canvas != null) {
                    canvas.drawColor(0xFF000000, PorterDuff.Mode.CLEAR);
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    /**
     * Needs both the bound image view and a current playable; Glide loads the album image into the
     * view, which is made visible first.
     */
    private void loadAlbumImage() {
        if (albumImageView != null) {
            Playable p = getCurrentPlayable();
            if (p != null) {
                ViewUtils.showWhen(albumImageView, true);
                Glide.with(albumImageView.getContext()).load(p.getAlbumImg()).into(albumImageView);
            }
        }
    }

    private void hideAlbumImage() {
        ViewUtils.hideWhen(albumImageView, true);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Override: PlayerBaseFragment
    ///////////////////////////////////////////////////////////////////////////
    @Override
    protected void addCallbackMediaRouterProvider() {
        // Media router callbacks are added only when the connection info reports video;
        // removeCallbackMediaRouterProvider uses the same check.
        if (Player.getInstance().getConnectionInfo().isVideo) {
            super.addCallbackMediaRouterProvider();
        }
    }

    @Override
    protected PlayerController createPlayerController() {
        // The controller works on the video playlist, which updateUIController and
        // updatePlayStatusUi compare against getPlaylist().
        return new VideoPlayerController(getActivity(), this, Playlist.getVideos());
    }

    /**
     * Expects player_content in the current layout. It reuses mSurfaceView if set and otherwise
     * asks MultiPlayer for a surface suited to the playable. It replaces any surface already
     * tagged in the group and registers this fragment for display changes.
     */
    protected void createSurfaceView(Activity activity, Playable playable) {
        ViewGroup group = (ViewGroup) findViewById(R.id.player_content);
        SurfaceView oldSurfaceView = (SurfaceView) group.findViewWithTag(SURFACE_TAG);
        if (mSurfaceView == null) {
            mSurfaceView = MultiPlayer.createSurfaceView(getActivity(), playable);
        }
        MultiPlayer.setDisplayChangeListener(this);
        LogU.d(TAG, "refreshSurfaceView -p: " + playable + ", surfaceview:" + mSurfaceView + ", old:" + oldSurfaceView);
        if (oldSurfaceView != null) {
            group.removeView(oldSurfaceView);
        }
        if (mSurfaceView != null) {
            mSurfaceView.setTag(SURFACE_TAG);
            // Tapping the video shows or hides the controls.
            mSurfaceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleControlViews();
                }
            });
            // The surface callbacks only log and do not affect playback.
            mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    LogU.d(TAG, "surfaceCreated");
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    LogU.d(TAG, "surfaceChanged - width : " + width + ", height : " + height);
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    LogU.d(TAG, "surfaceDestroyed");
                }
            });
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            mSurfaceView.setLayoutParams(params);
            // Index 0 puts the video under the controls, which are drawn after it in the same
            // FrameLayout.
            group.addView(mSurfaceView, 0, params);
        } else {
            // When no surface could be created, the player is handed null.
            Player.getInstance().setSurfaceView(mSurfaceView, "fragment resumed");
        }
    }

    @Override
    protected int getResIdRemoteConnectOn() {
        return R.drawable.btn_controller_cast_on_white;
    }

    @Override
    protected int getResIdRemoteConnectOff() {
        return R.drawable.btn_controller_cast_off_white;
    }

    @Override
    protected void initGoogleCast() {
        // After the superclass setup, the media route button is detached from mediaroute_frame,
        // because a view that still has a parent cannot be added to another one; buildViews later
        // places it in mediaRoute_container.
        super.initGoogleCast();

        FrameLayout mediaRouteFrameLayout = (FrameLayout) findViewById(R.id.mediaroute_frame);
        if (mediaRouteFrameLayout != null) {
            if (mMediaRouteButton != null) {
                mediaRouteFrameLayout.removeViewInLayout(mMediaRouteButton);
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Override: BaseFragment
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public String getFragmentTag() {
        // Appends this class tag to the superclass tag.
        return super.getFragmentTag() + "." + TAG;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LogU.d(TAG, "onConfigurationChanged: " + newConfig);
        // A configuration change rebuilds the control layout for the new orientation in place.
        this.buildViews(newConfig.orientation);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Lifecycle
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogU.d(TAG, "onCreate");

        super.onCreate(savedInstanceState);
        // Marks the first onResume after creation.
        isJustCreated = true;
    }

    /**
     * onCreate() 호출 후 호출된다.
     * LayoutInflater 와 parent ViewGroup을 이용하여 화면을 구성한 뷰를 만들어 반환해야 한다.
     * 그러나 이 함수에서는 일단 뷰의 기본 구성만 하고 리턴한다. 각각의 컨트롤 들은 <code>onViewCreated</code>에서 설정한다.
     *
     * @param inflater           LayoutInflater
     * @param container          View group
     * @param savedInstanceState  Bundle
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only the outer layout; the orientation-specific controls are added by
        // buildViews.
        return inflater.inflate(R.layout.fragment_videoplayer, container, false);
    }

    /**
     * onCreateView()에서 멤버 레이아웃을 구성으로 인해 생성된 각각의
     * 위젯 객체(뷰) 들에 대해 이벤트 리스너를 연결 한다
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A destroyed fragment builds no views.
        if (!isFragmentValid()) {
            // destroy가 발생한 BaseFragment 제외
            return;
        }

        // initGoogleCast runs first so that the media route button is detached before buildViews
        // adds it to the new container.
        initGoogleCast();

        // Builds the controls for the orientation the activity has right now.
        buildViews(getActivity().getResources().getConfiguration().orientation);

        // init Players
        isVideoPlaylistEmpty();

        // Resetting to null makes createSurfaceView ask for a fresh surface for the current video
        // instead of reusing one from an earlier view.
        mSurfaceView = null;
        currentPlayable = Playlist.getVideos().getCurrent();
        createSurfaceView(getActivity(), currentPlayable);
    }

    @Override
    public void onStart() {
        LogU.d(TAG, "onStart():" + this);
        super.onStart();

        // With notifyForDescendants set to true, changes under child URIs of CONTENT_URI also
        // reach the observer; onStop unregisters it.
        getActivity().getContentResolver().registerContentObserver(ContentUris2.CONTENT_URI, true, contentObserver);

    }

    @Override
    public void onStop() {
        LogU.d(TAG, "onStop()");
        super.onStop();

        getActivity().getContentResolver().unregisterContentObserver(contentObserver);

    }

    @Override
    public void onDestroyView() {
        LogU.d(TAG, "onDestroyView..");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        LogU.d(TAG, "onDestroy..");

        // Removes the decor view's system UI visibility listener, drops the coverflow and resets
        // the player's moving-to-another-player flag before the superclass teardown.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            final Window window = activity.getWindow();
            if (window != null) {
                final View decorView = window.getDecorView();
                if (decorView != null) {
                    decorView.setOnSystemUiVisibilityChangeListener(null);
                }
            }
        }

        removeCoverflow();

        // Resetting the flag keeps a later pause in another video fragment from being mistaken for
        // a handover.
        Player.getInstance().setMovingToAnotherVideoPlayer(false);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        LogU.d(TAG, "onPause:" + this + ", isFinishing:" + getActivity().isFinishing()
                   + ", isMovingToAnotherPlayer:" + Player.getInstance()
                                                          .isMovingToAnotherVideoPlayer());
        // The player lets go of the surface before the surface leaves the view tree, and an
        // OvenPlayer also clears its display.
        Player.getInstance().setSurfaceView(null, "onPause");

        ViewGroup group = (ViewGroup) findViewById(R.id.player_content);
        if (mSurfaceView != null) {
            group.removeView(mSurfaceView);
        }

        final IPlayer iPlayer = Player.getInstance().getCurrentPlayer();
        if (iPlayer != null && iPlayer instanceof OvenPlayer) {
            final OvenPlayer OvenPlayer = (OvenPlayer) iPlayer;
            OvenPlayer.clearDisplay();
        }

        // Pauses only when all four hold: no handover to another video player, playback is active,
        // the video playlist is the one playing, and the connection is local. For example, a video
        // casting to a remote device keeps playing.
        if (!Player.getInstance().isMovingToAnotherVideoPlayer() &&
            Player.getInstance().isPlaying(true) &&
            Playlist.getVideos() == Player.getCurrentPlaylist() &&
            Player.getInstance().getConnectionType() == ConnectionType.Normal) {
            LogU.d(TAG, "pause - not moving to another surfaceView");
            Player.getInstance().pause("VideoPlayerFragmentBase:onPause()");
        }
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // Reads the flags only from a bundle that carries the valid-state marker.
        if (savedInstanceState != null && savedInstanceState.getBoolean(ARG_IS_VALID_STATE, false)) {
            mIsFullScreen = savedInstanceState.getBoolean(ARG_IS_FULL_SCREEN, false);
            isFromAztalk = savedInstanceState.getBoolean(ARG_IS_FROM_AZTALK, false);
        }
    }

    @Override
    public void onResume() {
        LogU.d(TAG, "onResume");

        // Re-attaches the surface before the superclass resume.
        initSurfaceViewAndUpdateUi();

        super.onResume();

        if (isJustCreated) {
            Player.getInstance().setMovingToAnotherVideoPlayer(false);
        }

        // During a remote connection the album art is shown for video connections; locally, the
        // art and device name are hidden.
        if (Player.getInstance().getConnectionType() != ConnectionType.Normal) {
            if (Player.getInstance().getConnectionInfo().isVideo) {
                loadAlbumImage();
            }
        } else {
            hideAlbumImage();
            hideRemoteDeviceName();
        }

        isJustCreated = false;
    }

    @Override
    public boolean onBackPressed() {
        LogU.d(TAG, "onBackPressed()");
        return super.onBackPressed();
    }

    /**
     * Puts the surface back under player_content after onPause removed it, unless a tagged surface
     * is already there. It hands the surface to the player only when the player has none, so a
     * surface the player already uses is not replaced.
     */
    public void initSurfaceViewAndUpdateUi() {
        ViewGroup group = (ViewGroup) findViewById(R.id.player_content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        if (mSurfaceView != null) {
            mSurfaceView.setLayoutParams(params);
            if (group.findViewWithTag(SURFACE_TAG) == null) {
                group.addView(mSurfaceView, 0, params);
            }
        }

        if (Player.getInstance().getSurfaceView() == null) {
            Player.getInstance().setSurfaceView(mSurfaceView, "onResume");
        }

        updateUIController();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the valid-state marker, the fullscreen and isFromAztalk flags, and the position
        // when the player is playing. An IllegalStateException from the player is caught and
        // leaves the position out.
        super.onSaveInstanceState(outState);

        if (outState != null) {
            outState.putBoolean(ARG_IS_VALID_STATE, true);
            outState.putBoolean(ARG_IS_FULL_SCREEN, mIsFullScreen);
            outState.putBoolean(ARG_IS_FROM_AZTALK, isFromAztalk);
            IPlayer player = Player.getInstance().getCurrentPlayer();
            if (player != null) {
                try {
                    if (player.isPlaying()) {
                        outState.putLong(ARG_VIDEO_CURRENT_POSITION, player.getCurrentPosition());
                    }
                } catch (IllegalStateException e) {
                    // player not ready; position is not saved
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // IPlayerEventDisplayListener
    ///////////////////////////////////////////////////////////////////////////
    public void onDisplayChange(IPlayer player, final int width, final int height) {
        LogU.d(TAG, "[onDisplayChange at VidePlayerFragmentBase] - width : " + width + ", " +
                        "height : " + height);
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Public APIs
    ///////////////////////////////////////////////////////////////////////////
    public void setOnFullScreenBtnClickListener(OnFullScreenBtnClickListener listener) {
        onFullScreenBtnClickListener = listener;
    }

    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    /**
     * False when the control view is not bound yet or is not VISIBLE.
     */
    protected boolean isControllViewVisible() {
        return controlView != null && controlView.getVisibility() == View.VISIBLE;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Protected APIs
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected void removeCallbackMediaRouterProvider() {
        // Mirrors addCallbackMediaRouterProvider and removes callbacks only for video connections.
        if (Player.getInstance().getConnectionInfo().isVideo) {
            super.removeCallbackMediaRouterProvider();
        }
    }

    /**
     * Picks and inflates the control layout, then rebinds every view, listener and the controller
     * to it. For example, the first call in portrait has isLandscape false and layoutResId -1, so
     * it inflates port_contents. A second portrait call without fullscreen then returns early.
     */
    protected void buildViews(int orientation) {
        boolean goLandscape = (orientation == Configuration.ORIENTATION_LANDSCAPE);
        if (isLandscape == goLandscape) {
            // In fullscreen, either of the two fullscreen layouts counts as current, so a rebuild
            // happens only when the orientation changes.
            if ((mIsFullScreen && layoutResId == R.layout.player_video_landscrp_contents) ||//
                (mIsFullScreen && layoutResId == R.layout.player_video_landscrp_toolbar) ||//
                (!mIsFullScreen && layoutResId == R.layout.player_video_port_contents)//
            ) {
                return;
            }
        } else {
            // An orientation change records the new orientation and posts an insets refresh.
            isLandscape = goLandscape;
            updateSystemUi();
        }

        removeCoverflow();

        // Fullscreen landscape uses landscrp_contents, fullscreen portrait uses landscrp_toolbar,
        // and anything else uses port_contents. Without player_video_layout nothing is inflated,
        // but the views are still looked up below.
        ViewGroup parentView = (ViewGroup) findViewById(R.id.player_video_layout);
        if (parentView != null) {
            if (mIsFullScreen) {
                layoutResId = goLandscape ? R.layout.player_video_landscrp_contents : R.layout.player_video_landscrp_toolbar;
            } else {
                layoutResId = R.layout.player_video_port_contents;
            }

            parentView.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View toolBarlayout = inflater.inflate(layoutResId, parentView, false);
            parentView.addView(toolBarlayout);
        }

        // init Views
        controlView = findViewById(R.id.video_controls_root);
        albumImageView = (ImageView) findViewById(R.id.image_album);
        if (Player.getInstance().getConnectionType() != ConnectionType.Normal) {
            if (Player.getInstance().getConnectionInfo().isVideo) {
                loadAlbumImage();
            } else {
                hideAlbumImage();
            }
        }

        // The button leaves the old container before it joins the new one, because a view with a
        // parent cannot be added elsewhere.
        if (mediaRouteContainer != null) {
            mediaRouteContainer.removeAllViews();
        }
        mediaRouteContainer = (RelativeLayout) findViewById(R.id.mediaRoute_container);
        if (mMediaRouteButton != null) {
            ViewGroup.MarginLayoutParams laypams = (ViewGroup.MarginLayoutParams) mMediaRouteButton
                    .getLayoutParams();
            // Margins are 4 dp on each side except in fullscreen portrait, where they are zero.
            if ((mIsFullScreen && goLandscape) || !mIsFullScreen) {
                int margin = ScreenUtils.dipToPixel(getContext(), 4f);
                laypams.setMargins(margin, 0, margin, 0);
            } else {
                laypams.setMargins(0, 0, 0, 0);
            }
            mediaRouteContainer.addView(mMediaRouteButton, laypams);
        }

        remoteDeviceNameView = (TextView) findViewById(R.id.mr_notification_text);

        // Passing false shows the device name only while a cast player is playing.
        updateRemoteDeviceName(false);

        bindControllerViews();

        boolean showFullscreen = true;
        final Playable playable = getCurrentPlayable();
        // Items without a video id (empty or "-1") hide the menu and play/pause buttons.
        if (playable == null || TextUtils.isEmpty(playable.getMvid()) ||
            "-1".equals(playable.getMvid())) {
            // radio
            showFullscreen = false;
        }

        ViewUtils.showWhen(findViewById(R.id.btn_video_menu), showFullscreen);
        ViewUtils.showWhen(findViewById(R.id.player_play_or_pause), showFullscreen);

        updatePlayStatusUi();

        // Hides return_to_info, cancels any seek drag and the song popup, and schedules the
        // controls to hide. It then hands the current fullscreen state to the listener, because
        // mIsFullScreen is not changed here.
        ViewUtils.setOnClickListener(findViewById(R.id.player_fullscreen), new View.OnClickListener() { //player page fullscreen button
            @Override
            public void onClick(View v) {
                if (!isFragmentValid()) {
                    LogU.d(TAG, "fullscreen button. Destroyed");
                    return;
                }

                View parent = findViewById(R.id.return_to_info);
                if (parent != null) {
                    parent.setVisibility(View.GONE);
                }

                if (getPlayerController().isDraged()) {
                    getPlayerController().onDragCancel();
                }

                getPlayerController().hideSongPopup();
                setControllViewHide();

                if (onFullScreenBtnClickListener != null) {
                    onFullScreenBtnClickListener.onFullScreenButtonClicked(mIsFullScreen);
                }
            }
        });

        ViewUtils.setOnClickListener(findViewById(R.id.btn_video_menu), new View.OnClickListener() { //player page menu button
            @Override
            public void onClick(View v) {
                showContextPopupForMore(getCurrentPlayable());
            }
        });

        // Schedules the controls to hide, then runs the back press.
        ViewUtils.setOnClickListener(findViewById(R.id.btn_close), new View.OnClickListener() { //player page close button
            @Override
            public void onClick(View v) {
                if (!isFragmentValid()) {
                    LogU.d(TAG, "close button. Destroyed");
                    return;
                }

                setControllViewHide();

                performBackPress();
            }
        });

        ImageView btnHideSongTip = (ImageView) findViewById(R.id.video_btn_hide_song_tip);
        if (btnHideSongTip != null) {
            // Hides the song tip and clears the player's song tip flag so it stays hidden.
            btnHideSongTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View parent = findViewById(R.id.return_to_info);
                    parent.setVisibility(View.GONE);

                    Player player = Player.getInstance();
                    player.setSongTipVisible(false);
                }
            });
        }

        seekBar = (SeekBar) findViewById(R.id.seek);
        // Each touch on the seek bar restarts the 5 s hide timer; returning false leaves the touch
        // to the SeekBar itself.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setControllViewHide();
                return false;
            }
        });
        // Sets the thumb for the requested orientation on every API level.
        seekBar.setThumb(ContextCompat.getDrawable(getContext(), goLandscape ? R.drawable.play_volume_point_full : R.drawable.video_play_volume_point_m));
        seekBar.setThumbOffset(0);
    }

    /**
     * Synchronized on the fragment. Showing cancels any queued hide, and hiding in fullscreen also
     * hides the system bars. The controller is switched by the current item's on-air state. The
     * coverflow follows isShow only when nothing plays, the view is fullscreen and playback
     * completed; otherwise it is hidden.
     */
    protected void setControllViewVisible(final boolean isShow) {
        synchronized (this) {
            LogU.d(TAG, "setControllViewVisible - isShow : " + isShow);
            // While expanded and connected remotely, the controls stay on screen.
            if (!isShow && mIsExpanded &&
                Player.getInstance().getConnectionType() != ConnectionType.Normal) {
                return;
            }

            if (isShow && uiHandler.hasMessages(MSG_HIDE_CONTROLLER)) {
                uiHandler.removeMessages(MSG_HIDE_CONTROLLER);
            }

            if (!isShow && mIsFullScreen) {
                hideSystemUi();
            }

            Playable playable = Player.getCurrentPlayable();
            if (playable != null) {
                switchController(playable.isOnAir());
            }

            // When expanded, the visibility change is posted to uiHandler rather than applied at
            // once.
            if (mIsExpanded) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewUtils.showWhen(controlView, isShow);
                    }
                });
            } else {
                ViewUtils.showWhen(controlView, isShow);
            }

            if (coverflow != null) {
                if (!Player.getInstance().isPlaying(true) && mIsFullScreen && isCompleted) {
                    ViewUtils.showWhen(coverflow, isShow);
                } else {
                    ViewUtils.showWhen(coverflow, false);
                }
            }
        }
    }

    /**
     * Restarts the hide timer; removing the queued message first leaves a single pending hide. For
     * example, calls at 0 s and 3 s hide the controls at 8 s.
     */
    protected void setControllViewHide() {
        LogU.d(TAG, "setControllViewHide()");
        if (uiHandler.hasMessages(MSG_HIDE_CONTROLLER)) {
            uiHandler.removeMessages(MSG_HIDE_CONTROLLER);
        }
        uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLLER, HIDE_DELAY_MS);
    }

    /**
     * Hides the controls and the coverflow at once, cancels the timer, and in fullscreen hides the
     * system bars too.
     */
    protected void setControllViewHideImmediately() {
        LogU.d(TAG, "setControllViewHideImmediately()");
        if (uiHandler.hasMessages(MSG_HIDE_CONTROLLER)) {
            uiHandler.removeMessages(MSG_HIDE_CONTROLLER);
        }
        ViewUtils.hideWhen(controlView, true);
        ViewUtils.hideWhen(coverflow, true);
        if (mIsFullScreen) {
            hideSystemUi();
        }
    }

    /**
     * Visible controls hide at once. Hidden controls appear and then hide after 5 s.
     */
    protected void toggleControlViews() {
        if (isControllViewVisible()) {
            setControllViewVisible(false);

            wasControlsToggled = false;
        } else {
            setControllViewVisible(true);
            setControllViewHide();
        }
    }

    /**
     * Finds the loading indicator on first use. It needs controlView bound by buildViews. While
     * loading, it hides next, prev and sound; the device name is hidden while loading and
     * refreshed with show=true afterwards.
     */
    protected void setProgressVisible(boolean isShow) {
        LogU.d(TAG, "setProgressVisible() " + isShow);
        if (progressView == null) {
            progressView = findViewById(R.id.loading_indicator);
        }
        ViewUtils.showWhen(progressView, isShow);
        ViewUtils.hideWhen(controlView.findViewById(R.id.playback_next), isShow);
        ViewUtils.hideWhen(controlView.findViewById(R.id.playback_prev), isShow);
        ViewUtils.hideWhen(controlView.findViewById(R.id.sound), isShow);

        if (isShow) {
            hideRemoteDeviceName();
        } else {
            updateRemoteDeviceName(true);
        }
    }

    /**
     * Receives the fullscreen state as it was when the button was clicked.
     */
    public interface OnFullScreenBtnClickListener {
        void onFullScreenButtonClicked(boolean fullScreen);
    }

    /**
     * Messages are dropped once the fragment has been collected or is no longer valid, so a late
     * hide never touches a dead view tree.
     */
    private static final class UiHandler extends Handler {

        private final WeakReference<VideoPlayerFragmentBase> weakRef;

        UiHandler(VideoPlayerFragmentBase fragment) {
            weakRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoPlayerFragmentBase vpf = weakRef.get();
            if (vpf == null) {
                return;
            }
            if (!vpf.isFragmentValid()) {
                return;
            }

            switch (msg.what) {
                case MSG_HIDE_CONTROLLER: {
                    LogU.d(TAG, "UiHandler: MSG_HIDE_CONTROLLER");
                    // Hides the controls and applies the same coverflow rule as
                    // setControllViewVisible(false).
                    ViewUtils.hideWhen(vpf.controlView, true);
                    if (vpf.coverflow != null) {
                        if (!Player.getInstance().isPlaying(true) && vpf.mIsFullScreen &&
                            vpf.isCompleted) {
                            ViewUtils.showWhen(vpf.coverflow, true);
                        } else {
                            ViewUtils.showWhen(vpf.coverflow, false);
                        }
                    }
                    break;
                }
                case MSG_UI_UPDATE: {
                    LogU.d(TAG, "UiHandler: MSG_UI_UPDATE");
                    vpf.updateUIController();
                    break;
                }
            }
        }
    }

    /**
     * Posts an insets request so that insets are recomputed after the system UI flags change; on
     * API levels below Lollipop the posted task does nothing.
     */
    protected void updateSystemUi() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mRootView.requestApplyInsets();
                }
            }
        });
    }

    /**
     * Acts only when this fragment's playlist is the video playlist and it is also the one the
     * player is using. While preparing, the progress indicator and controls show. While playing,
     * the progress indicator hides and the 5 s hide timer starts. Otherwise the controls stay
     * visible with no timer, because showing cancels any queued hide.
     */
    public void updateUIController() {
        Playlist videoPlaylist = Playlist.getVideos();
        if (videoPlaylist != getPlaylist()) {
            LogU.d(TAG, "updateUIController() not video playlist");
            return;
        } else if (videoPlaylist != Player.getCurrentPlaylist()) {
            LogU.d(TAG, "updateUIController() not video playlist - from miniPlayer");
            return;
        }
        if (Player.getInstance().isPreparing()) {
            setProgressVisible(true);
            setControllViewVisible(true);
        } else if (Player.getInstance().isPlaying(false)) {
            setProgressVisible(false);
            setControllViewHide();
        } else {
            setProgressVisible(false);
            setControllViewVisible(true);
        }
        updateSystemUi();
    }

    /**
     * Uses this fragment's current playable and does nothing unless its playlist is the video
     * playlist. It refreshes the on-air switch, the menu, play/pause and adult icon visibility,
     * the coverflow, the control background, the device name and the album art.
     */
    protected void updatePlayStatusUi() {
        Playlist videoPlaylist = Playlist.getVideos();
        if (videoPlaylist == null ||
            videoPlaylist != getPlaylist()) {
            LogU.d(TAG, "updatePlayStatusUi() not video playlist");
        } else {
            LogU.d(TAG, "updatePlayStatusUi() mCompleted:" + isCompleted);
            Playable playable = getCurrentPlayable();
            if (playable != null) {
                switchController(playable.isOnAir());
            }

            // 메뉴버튼
            boolean showMainMenu = playable != null && !TextUtils.isEmpty(playable.getMvid()) &&
                                   !"-1".equals(playable.getMvid());
            ViewUtils.showWhen(findViewById(R.id.btn_video_menu), showMainMenu);
            ViewUtils.showWhen(findViewById(R.id.player_play_or_pause), showMainMenu);

            // 19금
            boolean adultVisible = playable != null && playable.isAdult();
            ViewUtils.showWhen(findViewById(R.id.adtIcon), adultVisible);

            // While playing, the background is opaque and fullscreen hides the coverflow. After
            // completion in fullscreen with a repeat mode other than REPEAT_MODE_ONE, the
            // coverflow appears on a half-transparent background. Any other state keeps the
            // background as it was.
            if (Player.getInstance().isPlaying(true)) {
                if (mIsFullScreen) {
                    hideCoverflow();
                }
                controlView.setBackgroundResource(R.drawable.player_bg_black);
            } else if (videoPlaylist.getRepeatMode() != Playlist.REPEAT_MODE_ONE &&
                       isCompleted && mIsFullScreen) {
                showCoverflow();
                controlView.setBackgroundResource(R.drawable.bg_black_trans50);
            }

            updateRemoteDeviceName(true);

            // Album art shows only for a remote video connection; local playback and non-video
            // connections hide it.
            if (Player.getInstance().getConnectionType() != ConnectionType.Normal &&
                Player.getInstance().getConnectionInfo().isVideo) {
                loadAlbumImage();
            } else {
                hideAlbumImage();
            }
        }
    }
}
