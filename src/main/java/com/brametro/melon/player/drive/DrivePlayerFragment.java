/*
 * Runs a full-screen drive-mode player screen made of a thumbnail pager, a header control bar
 * rebuilt for each orientation, a volume overlay and a set of popups. Event-bus subscribers, the
 * play-mode broadcast and pager page changes post codes to UiHandler through scheduleUpdate, which
 * refreshes the PlayerController-bound views, the empty-playlist state and the thumbnails. Which
 * header pieces show is driven by the int held in currentUiFlags: onViewCreated enters single
 * mode, 650 ms later showInfoContainer switches to the 442 layout, and 200 ms after that
 * showControlBar fades the bar back in. Opening the playlist or music menu popup sets 202 or 330,
 * and the shared dismissListener returns the screen to 442. onStart/onStop pair the receiver
 * registration, while onResume/onPause pair the translucent status flag, the system UI flags and
 * the keep-screen-on setting.
 */
package com.brametro.melon.player.drive;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.analytics.ActionLogger;
import com.brametro.melon.constants2.IntentConstants;
import com.brametro.melon.custom.CheckableImageView;
import com.brametro.melon.custom.CheckableTextView;
import com.brametro.melon.custom.FullscreenVolumeView;
import com.brametro.melon.custom.ProgressImageView;
import com.brametro.melon.custom.player.SideVisibleThumbnailViewPager;
import com.brametro.melon.eventbus.EventFragmentForeground;
import com.brametro.melon.eventbus.EventLogin;
import com.brametro.melon.eventbus.EventPlayStatus;
import com.brametro.melon.eventbus.EventPlayback;
import com.brametro.melon.eventbus.EventStreaming;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.playback.PlaybackService;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.PlayerController;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.playback.StateView;
import com.brametro.melon.playback.TaskGetLikeContentInfo;
import com.brametro.melon.player.PlayerBaseFragment;
import com.brametro.melon.popup.DriveMiniModeSettingPopup;
import com.brametro.melon.popup.DriveModeExitPopup;
import com.brametro.melon.popup.DriveModeListPopup;
import com.brametro.melon.popup.DriveModeOnboardingPopup;
import com.brametro.melon.popup.DriveModePlaylistPopup;
import com.brametro.melon.popup.MelonBasePopup;
import com.brametro.melon.popup.MelonPopupUtils;
import com.brametro.melon.popup.MelonTextPopup;
import com.brametro.melon.radio.v2.RadioChannelInfo;
import com.brametro.melon.utils.MelonSettingInfo;
import com.brametro.melon.utils.MusicUtils;
import com.brametro.melon.utils.ScreenUtils;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.AccountFileLog;
import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.utils.log.MonitoringLog;
import com.brametro.melon.utils.preference.MelonPrefs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrivePlayerFragment extends PlayerBaseFragment {
    private static final String LOG_TAG = "DrivePlayerFragment";

    /**
     * Message codes handled by UiHandler. scheduleUpdate removes any pending message with the same
     * code before posting, so a burst of requests for the same refresh collapses into a single run
     * on the main thread.
     */
    private static final int MSG_REFRESH_PLAY_STATE = 1001;
    private static final int MSG_REFRESH_THUMBNAILS = 1002;
    private static final int MSG_SHOW_SINGLE_MODE = 1003;
    private static final int MSG_SHOW_FULL_LAYOUT = 1004;
    private static final int MSG_SHOW_CONTROL_BAR = 1005;
    private static final int MSG_UPDATE_VOLUME = 1006;
    private static final int MSG_CLEAR_STATE = 1007;

    /**
     * Holds the fragment only weakly, so a message still queued after the fragment is gone does
     * not keep it alive; such messages are simply dropped.
     */
    @SuppressWarnings("deprecation")
    private static final class UiHandler extends Handler {
        private final WeakReference<DrivePlayerFragment> fragmentWeakRef;

        UiHandler(DrivePlayerFragment fragment) {
            fragmentWeakRef = new WeakReference<DrivePlayerFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The fragment may have been collected while the message waited in the queue; in that
            // case there is nothing to update.
            final DrivePlayerFragment fragment = fragmentWeakRef.get();
            if (fragment == null) {
                return;
            }
            // Codes without a case here are received and ignored.
            switch (msg.what) {
                case MSG_REFRESH_PLAY_STATE:
                    fragment.updatePlayControllerUi();
                    break;
                case MSG_REFRESH_THUMBNAILS:
                    fragment.refreshThumbnails();
                    break;
                case MSG_SHOW_SINGLE_MODE:
                    fragment.showSingleModeBriefly();
                    break;
                case MSG_SHOW_FULL_LAYOUT:
                    fragment.showInfoContainer();
                    break;
                case MSG_SHOW_CONTROL_BAR:
                    fragment.showControlBar();
                    break;
            }

        }
    }

    /**
     * MODE_NORMAL and MODE_SINGLE are passed to updateViewVisibility in the same int as the bit
     * layouts (442, 202, 330). Neither has any of the bits that updateViewVisibility tests, so
     * single mode is recognised only by equality with 1, and 0 makes every bit test fail.
     */
    private static final int MODE_NORMAL = 0;
    private static final int MODE_SINGLE = 1;
    private static final int MODE_ALL = 2;
    /**
     * How long the volume overlay stays after the latest volume change; every VolumeChanged event
     * restarts this timer, so the overlay stays up while changes keep arriving. HIDE_DELAY_MS is
     * the time single mode is shown before the full layout, and the delay onConfigurationChanged
     * restarts.
     */
    private static final int VOLUME_HIDE_DELAY_MS = 800;
    private static final int HIDE_DELAY_MS = 650;

    /**
     * The short duration fades out the mask and mini-player button in the 202 and 330 layouts; the
     * long one is used for the info fade-in, the control bar animation and the delay before the
     * bar is restored after single mode.
     */
    private static final int FADE_DURATION_SHORT = 150;
    private static final int FADE_DURATION_LONG = 200;

    private static final int SWIPE_THRESHOLD = 70;

    /**
     * Cached status bar height in pixels; -1 means not yet measured, and getStatusBarHeight fills
     * it on first use.
     */
    private int statusBarHeight = -1;

    /**
     * Returns a fragment with an empty arguments bundle, so getArguments() is non-null from the
     * start.
     */
    public static DrivePlayerFragment newInstance() {
        DrivePlayerFragment f = new DrivePlayerFragment();
        f.setArguments(new Bundle());
        return f;
    }

    /**
     * Created at field initialisation so it already exists when onViewCreated posts
     * MSG_SHOW_SINGLE_MODE.
     */
    private UiHandler uiHandler = new UiHandler(this);

    /**
     * Popups are created lazily on first use and kept for reuse; onConfigurationChanged forwards
     * the new orientation to whichever of them exist.
     */
    private DriveMiniModeSettingPopup uiMiniModePopup;

    private DriveModeListPopup playListPopup;
    private DriveModeListPopup normalModePopup;

    private DriveModePlaylistPopup playlistSelectorPopupSelector;
    private DriveModePlaylistPopup radioSelectorPopupSelector;

    /**
     * Replaced each time they are shown: confirmPopup by showConfirmPopup, logginPopup by the
     * multi-streaming event handler.
     */
    private MelonBasePopup confirmPopup;
    private MelonBasePopup logginPopup;

    /**
     * Set only by the positive button of the exit popup, letting the next back press leave;
     * onBackPressed clears it again once that press passes through.
     */
    private boolean exitConfirmed;
    /**
     * When true, the next VolumeChanged event skips scheduling the overlay hide and resets this
     * flag, so one change can leave the overlay up.
     */
    private boolean volumeAutoHideSuppressed;
    /**
     * While true, updateViewVisibility shows the playback controls even when there is no current
     * playable or playlist; the selector popups reset it to false before opening.
     */
    private boolean autoHideLocked = false;

    // 화면 구성 요소별 표시 여부를 나타내는 비트 플래그
    private int currentUiFlags = 442;

    private Runnable pendingRunnable;

    private Animation showInfoAnimation;
    private Animation hideInfoAnimation;

    /**
     * Gets a top padding equal to the status bar height in portrait and zero in landscape, set by
     * applySystemUiVisibility.
     */
    private View topLineSapce;
    private View replayBtn;
    private CheckableImageView replayBtnIcon;
    private CheckableTextView replayBtnTxt;
    private View favoritBtn;
    private CheckableImageView goodBtn;
    private CheckableTextView goodBtnTxt;
    private View normalPlayerMask;
    private CheckableImageView normalPlayerBtn;



    /**
     * Closes the multi-streaming popup if it is showing, so that a new streaming notice never
     * stacks on an old one.
     */
    private void dismissStreamingPopup() {
        if (isDialogShowing(logginPopup)) {
            logginPopup.dismiss();
        }
    }

    /**
     * mRetainDialog is the base-class slot that holds the exit, login or network popup; it is
     * closed here before the forced login popup replaces it.
     */
    private void dismissRetainDialog() {
        if (isDialogShowing(mRetainDialog)) {
            mRetainDialog.dismiss();
        }
    }

    /**
     * Shared by most popups: when one closes, the header returns to the 442 layout, whatever
     * layout the popup had set while it was open.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            updateViewVisibility(442);
        }
    };


    /**
     * Looks up the platform dimen "status_bar_height" once and caches the pixel size in
     * statusBarHeight; later calls return the cache without touching resources.
     */
    private int getStatusBarHeight() {
        if (statusBarHeight >= 0) {
            return statusBarHeight;
        }
        final Resources res = getResources();
        int result = -1;
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            try {
                result = res.getDimensionPixelSize(resourceId);
            } catch (Resources.NotFoundException e) {
                LogU.e(LOG_TAG, e.toString());
            }
        }
        // Fallback when the resource is missing or unreadable: 25 dp rounded up, e.g. density
        // 2.625 gives 65.625, stored as 66 pixels.
        if (result < 0) {
            result = (int) Math.ceil(25 * res.getDisplayMetrics().density);
        }

        statusBarHeight = result;
        return result;
    }

    /**
     * Posts the code for immediate handling on the next main-loop turn, replacing a pending one.
     */
    private void scheduleUpdate(int what) {
        scheduleUpdateDelayed(what, 0);
    }

    private void scheduleUpdateDelayed(int what, long delay) {
        // Removing the pending copy first means repeated calls yield one handleMessage call, and a
        // delayed request restarts its delay instead of firing twice.
        if (uiHandler.hasMessages(what)) {
            uiHandler.removeMessages(what);
        }

        // A delay of 0 or below posts at once; only a positive delay uses the delayed send.
        if (delay > 0) {
            uiHandler.sendEmptyMessageDelayed(what, delay);
        } else {
            uiHandler.sendEmptyMessage(what);
        }
    }

    /**
     * Empty override: the base restore logic is not invoked, so layout state and popups start over
     * after recreation.
     */
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
    }


    /**
     * On rotation, restarts a pending full-layout switch, cancels running fades, reapplies system
     * UI flags, re-inflates the header for the new orientation and hands the orientation to every
     * existing popup.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final int orientation = newConfig.orientation;
        // If single mode is still waiting to expand, its 650 ms countdown starts again from the
        // rotation, so the rebuilt single-mode layout is visible for the full delay.
        if (uiHandler.hasMessages(MSG_SHOW_FULL_LAYOUT)) {
            uiHandler.removeMessages(MSG_SHOW_FULL_LAYOUT);
            uiHandler.sendEmptyMessageDelayed(MSG_SHOW_FULL_LAYOUT, HIDE_DELAY_MS);
        }
        // Animations are cancelled before rebuildLayout replaces the views they run on, so their
        // end callbacks do not act on the old layout in the middle of a rebuild.
        if (showInfoAnimation != null) {
            showInfoAnimation.cancel();
        }
        if (hideInfoAnimation != null) {
            hideInfoAnimation.cancel();
        }

        applySystemUiVisibility();

        // Re-finds every view, reapplies the current layout value to the new views and queues both
        // refreshes.
        rebuildLayout();

        if (driveModeOnboardingPopup != null) {
            driveModeOnboardingPopup.setConfigurationChanged(orientation);
        }

        if (playListPopup != null) {
            playListPopup.setConfigurationChanged(orientation);
        }

        if (normalModePopup != null) {
            normalModePopup.setConfigurationChanged(orientation);
        }

        if (playlistSelectorPopupSelector != null) {
            playlistSelectorPopupSelector.setConfigurationChanged(orientation);
        }

        if (radioSelectorPopupSelector != null) {
            radioSelectorPopupSelector.setConfigurationChanged(orientation);
        }

        if (uiMiniModePopup != null) {
            uiMiniModePopup.setConfigurationChanged(orientation);
        }

        // The login and confirm popups are re-created each time they are shown, so only the one
        // currently showing needs the new orientation.
        if (isDialogShowing(logginPopup)) {
            logginPopup.setConfigurationChanged(orientation);
        }

        if (isDialogShowing(confirmPopup)) {
            confirmPopup.setConfigurationChanged(orientation);
        }
    }

    /**
     * Portrait keeps the layout below the status bar, hides the navigation bar (sticky immersive)
     * and pads topLineSapce by the status bar height; landscape adds the stable, layout-fullscreen
     * and fullscreen flags, hiding the status bar too, and removes the padding.
     */
    private void applySystemUiVisibility() {

        boolean enFullScreen = isOrientationPortrait();

        int visibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        if (!enFullScreen) {
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            visibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        // The padding is applied before the flags and only if the view exists, so a call before
        // initViews just sets the flags.
        if (topLineSapce != null) {
            int cal = 0;
            if (enFullScreen) {
                cal = getStatusBarHeight();
            }
            topLineSapce.setPadding(0, cal, 0, 0);
        }
        if (mRootView != null) {
            mRootView.setSystemUiVisibility(visibility);
        }
    }

    /**
     * Restores normal system bars when leaving the screen; called from onPause, mirroring the
     * flags set in onResume.
     */
    private void clearSystemUiVisibility() {
        if (mRootView != null) {
            mRootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Asks the PlayerController to redraw all registered state views, then decides between the
     * empty-playlist view and the playback controls, sizes the playlist button area and hides the
     * previous/next buttons for radio.
     */
    private void updatePlayControllerUi() {
        if (!isAdded()) {
            LogU.e(LOG_TAG, "updatePlayControllerUi() doesn't add Activity!");
            return;
        }

        final PlayerController controller = getPlayerController();

        if (controller != null) {
            controller.updateAll("updatePlayControllerUi()");

            // First empty check uses the controller's current playable: with none, the empty view
            // is shown if bit 2 of the layout is set, the mini-player button is disabled, and
            // nothing further is updated.
            boolean emptyPlaylist = controller.getCurrentPlayable() == null;
            ViewUtils.showWhen(emptyPlaylistView, emptyPlaylist && (currentUiFlags & 2) > 0);
            ViewUtils.showWhen(playbackControls, !emptyPlaylist && (currentUiFlags & 2) > 0);

            ViewUtils.setEnable(normalPlayerBtn, !emptyPlaylist);

            if (emptyPlaylist) {
                return;
            }
        }

        final Playlist playlist = getPlaylist();

        // The education playlist gets a 36 dp wide area next to the controls, any other playlist
        // 96 dp; the dp values are converted to pixels for the current screen.
        if (playlist != null && playlist.getId() == Playlist.PLAYLIST_ID_EDU) {
            ViewGroup.LayoutParams lp = playlistWidthView.getLayoutParams();
            lp.width = ScreenUtils.dipToPixel(getContext(), 36.0f);
            playlistWidthView.setLayoutParams(lp);
            playlistWidthView.requestLayout();
        } else {
            ViewGroup.LayoutParams lp = playlistWidthView.getLayoutParams();
            lp.width = ScreenUtils.dipToPixel(getContext(), 96.0f);
            playlistWidthView.setLayoutParams(lp);
            playlistWidthView.requestLayout();
        }

        // Second empty check uses the playlist itself, so a controller that has a playable still
        // shows the empty view when no playlist or an empty one is set.
        boolean emptyPlaylist = playlist == null || playlist.isEmpty();

        ViewUtils.showWhen(emptyPlaylistView, emptyPlaylist && (currentUiFlags & 2) > 0);
        ViewUtils.showWhen(playbackControls, !emptyPlaylist && (currentUiFlags & 2) > 0);
        ViewUtils.setEnable(normalPlayerBtn, !emptyPlaylist);

        // In the radio playlist, previous and next are hidden; any other non-empty playlist shows
        // them again.
        if (!emptyPlaylist) {
            boolean isRadio = playlist.getId() == Playlist.PLAYLIST_ID_MELONRADIO;
            ViewUtils.hideWhen(previousButton, isRadio);
            ViewUtils.hideWhen(nextButton, isRadio);
        }
    }

    /**
     * Applies a layout value to the header views and only then stores it in currentUiFlags,
     * because the old value is read first to detect leaving single mode. Example: 442
     * (256+128+32+16+8+2) arriving from MODE_SINGLE hides the control bar, shows share, favourite
     * and replay, hides fullPlaylistContainer, keeps the mask and mini-player button hidden and
     * schedules MSG_SHOW_CONTROL_BAR; a later 442 from 442 shows the mask and the button and hides
     * infoContainer.
     */
    private void updateViewVisibility(int newUiFlags) {
        boolean onlyThumbForced = newUiFlags == MODE_SINGLE;
        boolean restoreTransientForced = !onlyThumbForced && currentUiFlags == MODE_SINGLE;
        // getCurrentPlaylistId returns -1 when there is no playlist, so either a missing playable
        // or a missing playlist shows the empty view instead of the playback controls.
        boolean waitPlaylist = !autoHideLocked && (getCurrentPlayable() == null
                || getCurrentPlaylistId() == -1);

        // The bar is hidden both when entering single mode and when leaving it; in the second case
        // it returns later through the scheduled fade.
        ViewUtils.hideWhen(controlBar, onlyThumbForced || restoreTransientForced);

        ViewUtils.showWhen(playbackControls, !waitPlaylist && (newUiFlags & 2) > 0);
        ViewUtils.showWhen(emptyPlaylistView, waitPlaylist && (newUiFlags & 2) > 0);

        ViewUtils.showWhen(shareContainer, (newUiFlags & 8) > 0);

        setInvisibleWhen(favoritBtn, (newUiFlags & 128) <= 0);

        setInvisibleWhen(replayBtn, (newUiFlags & 256) <= 0);

        // Only the two exact popup layouts make the bottom share area invisible; INVISIBLE keeps
        // its space, so the layout does not shift.
        setInvisibleWhen(bottomShareArea, (newUiFlags == 330) || (newUiFlags == 202));

        // For 202 and 330 (both have bit 64), the mask and mini-player button fade out over 150
        // ms, and fullPlaylistContainer appears only when the button's fade ends, or at once if
        // the button is already GONE.
        if (newUiFlags != 202 && newUiFlags != 330) {
            ViewUtils.showWhen(fullPlaylistContainer, (newUiFlags & 64) > 0);
            ViewUtils.showWhen(normalPlayerMask, (newUiFlags & 16) > 0 && !restoreTransientForced);
            ViewUtils.showWhen(normalPlayerBtn, (newUiFlags & 32) > 0 && !restoreTransientForced);
        } else {
            hideViewThenShow(normalPlayerMask, null, FADE_DURATION_SHORT);
            hideViewThenShow(normalPlayerBtn, fullPlaylistContainer, FADE_DURATION_SHORT);
        }

        // When leaving single mode, the control bar was just hidden above. MSG_SHOW_CONTROL_BAR
        // brings it back with an animation 200 ms later.
        if (restoreTransientForced) {
            scheduleUpdateDelayed(MSG_SHOW_CONTROL_BAR, FADE_DURATION_LONG);
        } else {
            // Outside a transition from single mode, infoContainer is visible only in single mode
            // itself; when leaving single mode it is left as it is, so showInfoContainer can
            // animate it.
            ViewUtils.showWhen(infoContainer, newUiFlags == MODE_SINGLE);
        }

        // Stored last so every test above still saw the previous value.
        currentUiFlags = newUiFlags;
    }

    /**
     * Fades hideView out with the shared fade animation and, when the fade ends, hides it and
     * shows showView; does nothing if hideView is null or the fragment is no longer valid.
     */
    private void hideViewThenShow(final View hideView, final View showView, final int duration) {
        if (hideView == null || !isFragmentValid()) {
            return;
        }

        // Already GONE means there is nothing to fade, so the follow-up view appears without
        // waiting.
        if (hideView.getVisibility() == View.GONE) {
            ViewUtils.showWhen(showView, true);
        } else {
            Animation anim = AnimationUtils.loadAnimation(getContext(), 2131034139);
            anim.setDuration(duration);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ViewUtils.hideWhen(hideView, true);
                    ViewUtils.showWhen(showView, true);
                }
            });
            hideView.startAnimation(anim);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so hidden buttons still hold their place in the bar; a null
     * view is skipped.
     */
    private void setInvisibleWhen(View targetView, boolean invisible) {
        if (targetView != null) {
            targetView.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Hands the playlist to the shared Player first and then refreshes this screen from it; the
     * reverse order would show the old list.
     */
    private void setPlaylistAndRefresh(Playlist playlist) {
        Player.getInstance().setPlaylist(playlist);
        updatePlaylist();
    }

    /**
     * Logs a play start only for the first song of a non-empty list, picking the cache-on or
     * cache-off test service by MelonSettingInfo.isPinoEnabled(); a null or empty list logs
     * nothing.
     */
    private void logBeginPlay(ArrayList<? extends SongInfoBase> list, long beginTime) {
        final int listSize = list != null ? list.size() : 0;
        if (listSize >= 1) {
            SongInfoBase currentSong = list.get(0);
            if (MelonSettingInfo.isPinoEnabled()) {
                MonitoringLog.beginPlay(MonitoringLog.TEST_SERVICE.DRIVE_MODE_PLAY_CHART_100_CACHE_ON, currentSong.songId, beginTime);
            } else {
                MonitoringLog.beginPlay(MonitoringLog.TEST_SERVICE.DRIVE_MODE_PLAY_CHART_100_CACHE_OFF, currentSong.songId, beginTime);
            }
        }
    }

    /**
     * Marks the favourite button as active while the playlist popup is open; the text follows the
     * icon only when the icon view exists.
     */
    private void setLikeChecked(boolean checked) {
        if (goodBtn != null) {
            goodBtn.setChecked(checked);
            if (goodBtnTxt != null) {
                goodBtnTxt.setChecked(checked);
            }
        }
    }

    /**
     * Null-tolerant check used throughout, since most popups are created only on first use.
     */
    private boolean isDialogShowing(Dialog dialog) {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Unless the exit was already confirmed or the user opted out, the first back press shows an
     * exit popup and returns true so the press is consumed; the popup is kept in mRetainDialog so
     * onPause can close it.
     */
    @Override
    public boolean onBackPressed() {
        final MelonPrefs prefs = MelonPrefs.getInstance();

        if (!exitConfirmed && !prefs.getBoolean("DriveExitAlertNeverShow", false)) {
            final DriveModeExitPopup popup = new DriveModeExitPopup(getActivity());
            popup.setPopupOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int type) {
                    popup.dismiss();

                    switch (type) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // Confirming stores DriveExitAlertNeverShow, so this popup is not
                            // offered again, and sets exitConfirmed so the next back press leaves;
                            // other buttons just close the popup and keep the screen.
                            exitConfirmed = true;
                            prefs.setBoolean("DriveExitAlertNeverShow", true);
                            mRetainDialog = null;
                            break;
                    }
                }
            });
            mRetainDialog = popup;
            showDialog(popup);
            return true;
        }
        // Reset before delegating, so a later return to this screen asks again unless the
        // preference is set.
        exitConfirmed = false;
        return super.onBackPressed();
    }

    /**
     * Reacts only when this fragment is the one brought to the foreground and is still valid: it
     * sets the activity orientation through ViewUtils and reapplies the system UI flags.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventFragmentForeground event) {
        super.onEventMainThread(event);
        if (event.fragment == this && isFragmentValid()) {
            ViewUtils.setOrientation(getActivity(), 2);
            applySystemUiVisibility();
        }
    }

    /**
     * After login, starts a background task to fetch like information for the current playlist and
     * playable.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventLogin.MelOn event) {
        // 로그인 후 좋아요 정보 갱신
        new TaskGetLikeContentInfo(getPlaylist(), getCurrentPlayable()).start();
    }

    /**
     * Any play status event reapplies the system UI flags; only CHANGED also queues the controller
     * and thumbnail refreshes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventPlayStatus event) {
        LogU.d(LOG_TAG, "EventPlayStatus : " + event.toString());

        if (EventPlayStatus.CHANGED.equals(event)) {
            scheduleUpdate(MSG_REFRESH_PLAY_STATE);

            scheduleUpdate(MSG_REFRESH_THUMBNAILS);
        }

        applySystemUiVisibility();
    }

    /**
     * When the playback service binds, the controller may now have data, so both refreshes are
     * queued.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventPlayback.ServiceBound event) {
        LogU.d(LOG_TAG, "EventPlayback.ServiceBound : " + event.toString());
        scheduleUpdate(MSG_REFRESH_PLAY_STATE);
        scheduleUpdate(MSG_REFRESH_THUMBNAILS);
    }

    /**
     * Each volume change shows the overlay and restarts its 800 ms hide timer; the handler exists
     * only after initViews, so events before that are skipped here, apart from refreshVolume's own
     * null check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventPlayback.VolumeChanged event) {
        refreshVolume();
        if (volumeHandler != null) {
            volumeHandler.removeMessages(VolumeHandler.HIDE_MESSAGE);
            if (!volumeAutoHideSuppressed) {
                volumeHandler.sendEmptyMessageDelayed(VolumeHandler.HIDE_MESSAGE, VOLUME_HIDE_DELAY_MS);
            } else {
                volumeAutoHideSuppressed = false;
            }
        }
    }

    /**
     * Shows the popup that fits each streaming notice, but only while the fragment is attached to
     * an activity. The multi-streaming notice replaces any previous one; the adult-content notice
     * without login closes both the streaming popup and the retained dialog and forces the login
     * popup. Other notices are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventStreaming event) {
        LogU.d(LOG_TAG, "onEventMainThread()");

        final String errMsg = event.getMessage();
        FragmentActivity activity = getActivity();

        if (activity != null) {
            final Player player = Player.getInstance();

            if (event instanceof EventStreaming.MultiStreamingControl) {
                dismissStreamingPopup();

                // Only the negative button acts: it stops the shared Player. The positive button
                // simply closes the popup.
                logginPopup = MelonPopupUtils.showConfirmPopup(activity, getString(2131298272), errMsg, this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int type) {
                        switch (type) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                player.stop();
                                break;
                        }
                    }
                });


                // The popup is built for portrait, so it is switched to its landscape form when
                // the screen is not portrait.
                if (!isOrientationPortrait()) {
                    logginPopup.setConfigurationChanged(Configuration.ORIENTATION_LANDSCAPE);
                }


                // On dismissal the header returns to the 442 layout like the other popups.
                logginPopup.setOnDismissListener(dismissListener);
            } else {
                if (event instanceof EventStreaming.DriveNoLoginAdultNotice) {
                    LogU.d(LOG_TAG, "EventStreaming.DriveNoLoginAdultNotice");
                    dismissStreamingPopup();
                    dismissRetainDialog();
                    // 드라이빙 모드시 강제 로그인 UI 처리
                    showLoginPopup();
                } else if (event instanceof EventStreaming.NoLoginNotice) {
                    LogU.d(LOG_TAG, "EventStreaming.NoLoginNotice");
                } else if (event instanceof EventStreaming.NoProductNotice) {
                    LogU.d(LOG_TAG, "EventStreaming.NoProductNotice");
                } else if (event instanceof EventStreaming.StreamingRetryFailed) {
                    LogU.d(LOG_TAG, "EventStreaming.StreamingRetryFailed");
                }
            }
        }
    }

    /**
     * Activity의 onResume()에 대응
     */
    @Override
    public void onResume() {
        // Pairs with onPause: sets the translucent status flag and system UI flags, hides the
        // video container for the video playlist, queues both refreshes, offers the onboarding
        // guide when no menu is shown, and keeps the screen on while playing.
        super.onResume();

        if (isFragmentValid()) {
            Window window = getActivity().getWindow();
            if (window != null) {
                // Paired with clearFlags in onPause. The top padding from applySystemUiVisibility
                // assumes this flag.
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        applySystemUiVisibility();
        // For the video playlist the video container is hidden on return, since this screen only
        // shows thumbnails.
        if (getCurrentPlaylistId() == Playlist.PLAYLIST_ID_VIDEO) {
            hideVideoContainer(true);
        }

        scheduleUpdate(MSG_REFRESH_PLAY_STATE);

        scheduleUpdate(MSG_REFRESH_THUMBNAILS);
        // With a menu open the guide would overlap it, so it waits for a later showInfoContainer.
        if (!isMenuShown()) {
            showUserGuideIfNeeded();
        }

        // onResume() 시점에 플레이 중이라면 화면 ON 유지
        final Player player = Player.getInstance();

        // Only turns keep-screen-on on; onPause turns it off unconditionally.
        if (player.isPlaying(true)) {
            PlaybackService.setKeepOnScreen(true);
        }
    }

    /**
     * Activity의 onPause()에 대응
     */
    @Override
    public void onPause() {
        // Closes popups that should not survive leaving the screen, undoes the window and system
        // UI changes of onResume, and releases keep-screen-on.
        super.onPause();

        dismissRetainedPopup();

        // At most one popup in this chain is closed, checked in this order; the playlist and radio
        // selectors detach their own listener and then run its two steps here directly, restoring
        // the 442 layout and clearing the favourite check.
        if (isDialogShowing(uiMiniModePopup)) {
            uiMiniModePopup.dismiss();
        } else if (isDialogShowing(playlistSelectorPopupSelector)) {
            playlistSelectorPopupSelector.setOnDismissListener(null);
            playlistSelectorPopupSelector.dismiss();
            dismissListener.onDismiss(playlistSelectorPopupSelector);
            setLikeChecked(false);
        } else if (isDialogShowing(radioSelectorPopupSelector)) {
            radioSelectorPopupSelector.setOnDismissListener(null);
            radioSelectorPopupSelector.dismiss();
            dismissListener.onDismiss(radioSelectorPopupSelector);
            setLikeChecked(false);
        } else if (isDialogShowing(playListPopup)) {
            playListPopup.dismiss();
        } else if (isDialogShowing(normalModePopup)) {
            normalModePopup.dismiss();
        }

        // The confirm popup's listener is removed first, so closing it here does not switch the
        // layout back to 442.
        if (isDialogShowing(confirmPopup)) {
            confirmPopup.setOnDismissListener(null);
            confirmPopup.dismiss();
        }

        // The window is reachable only while the fragment is attached; otherwise only the system
        // UI flags are cleared.
        if (isFragmentValid()) {
            Window window = getActivity().getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        clearSystemUiVisibility();

        // onPause() 시점에는 재생/일시중지 상태에 관계없이 화면 ON 해제
        PlaybackService.setKeepOnScreen(false);

    }

    /**
     * Listens for the play-mode broadcast, accepting it only from senders holding the signature
     * permission; must be balanced by unregisterPlayModeReceiver.
     */
    private void registerPlayModeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.brametro.melon.intent.action.playback.playmode");
        getContext().registerReceiver(playModeReceiver, intentFilter, IntentConstants.SIG_PERMISSION, null);
    }

    /**
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered, so this must run only after registerPlayModeReceiver.
     */
    private void unregisterPlayModeReceiver() {
        getContext().unregisterReceiver(playModeReceiver);
    }

    /**
     * Registration lives in onStart and removal in onStop, so the receiver is active exactly while
     * the fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        registerPlayModeReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();

        // The onboarding guide is closed on stop; because its dismiss listener stores
        // DriveUserGuideShown, closing it here also counts as seen.
        if (isDialogShowing(driveModeOnboardingPopup)) {
            driveModeOnboardingPopup.dismiss();
        }
        unregisterPlayModeReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only the outer layout; the header content of the control bar is added later by
        // inflateLayout.
        return inflater.inflate(R.layout.fragment_drive_player, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // In single mode, lifting a finger anywhere on the root or the pager expands to the full
        // layout early; returning false lets the touch continue to pager swipes and clicks.
        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_UP && currentUiFlags == MODE_SINGLE) {
                    showInfoContainer();
                }
                return false;
            }
        };

        // topLineSapce and controlBar are looked up before initViews, which returns early when
        // controlBar is missing.
        topLineSapce = findViewById(R.id.top_line);
        controlBar = (ViewGroup) findViewById(R.id.control_bar);
        initViews();
        // Starts the timed single-mode sequence that later expands to the full layout.
        scheduleUpdate(MSG_SHOW_SINGLE_MODE);
    }

    /**
     * Binds the controller to the recent audio playlist kept by Player; the empty anonymous
     * subclass changes no behaviour of PlayerController.
     */
    @Override
    protected PlayerController createPlayerController() {
        return new PlayerController(getActivity(), this, Player.getRecentAudioPlaylist()) {
        };
    }

    private static final String FRAGMENT_TAG = LOG_TAG;

    /**
     * Extends the base tag with ".DrivePlayerFragment", so this screen gets its own fragment tag.
     */
    @Override
    public String getFragmentTag() {
        return super.getFragmentTag() + "." + FRAGMENT_TAG;
    }

    @Override
    public boolean isDrivePlayerFragment() {
        return true;
    }

    /**
     * Treats a missing context or resources as portrait, so calls made while detached fall back to
     * the portrait layout and flags.
     */
    @Override
    public boolean isOrientationPortrait() {
        Context ctx = getContext();
        return ctx == null || ctx.getResources() == null || ScreenUtils.isOrientationPortrait(ctx);
    }

    /**
     * 게스트 로그인 차단
     */
    @Override
    public void showLoginPopup() {
        // Shows a non-cancelable notice that guests cannot use this service, kept in mRetainDialog
        // until it is dismissed; only while the fragment is valid, and only if the popup could be
        // created.
        if (isFragmentValid()) {
            AccountFileLog.getInstance().write("login require service");

            MelonTextPopup popup = MelonPopupUtils.makeTextPopup(
                    getActivity(),
                    0,
                    getResources().getString(R.string.dlg_title_net_error),
                    getResources().getString(R.string.melon_error_not_login_guest),
                    DrivePlayerFragment.this,
                    null);
            if (popup != null) {
                mRetainDialog = popup;
                popup.setCentFlag(true);
                popup.setCancelable(false);
                popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mRetainDialog = null;
                    }
                });
                showDialogWithoutFocus(popup, true);
            }
        }
    }

    /**
     * Returns early when the base class says no popup may be shown; otherwise the popup's listener
     * opens the system wireless settings screen, and dismissal restores the 442 layout.
     */
    @Override
    public void showNetwokSettingPopup() {
        if (!isPossiblePopupShow()) return;
        MelonTextPopup popup = MelonPopupUtils.makeTextPopup(
                getActivity(),
                1,
                getResources().getString(R.string.dlg_title_net_error),
                getResources().getString(R.string.melon_error_not_network),
                DrivePlayerFragment.this,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int type) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                        startActivity(intent);
                    }
                });
        popup.setOnDismissListener(dismissListener);
        mRetainDialog = popup;
        showDialogWithoutFocus(popup, true);
    }

    /**
     * The positive button queues a controller refresh, and the popup is adapted to landscape when
     * needed and restores the 442 layout when it closes.
     */
    private void showConfirmPopup() {
        confirmPopup = MelonPopupUtils.showConfirmPopup(getActivity(), R.string.dlg_title_net_error, R.string.dlg_info_network_state,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int type) {
                        switch (type) {
                            case DialogInterface.BUTTON_POSITIVE:
                                scheduleUpdate(MSG_REFRESH_PLAY_STATE);
                                break;
                        }
                    }
                });
        if (confirmPopup != null) {
            if (!isOrientationPortrait()) {
                confirmPopup.setConfigurationChanged(Configuration.ORIENTATION_LANDSCAPE);
            }
            confirmPopup.setOnDismissListener(dismissListener);
        }
    }

    /**
     * The pager exists only after initViews; before that the request is skipped.
     */
    private void refreshThumbnails() {
        if (thumbnailPager != null) {
            thumbnailPager.refreshThumbnails();
        }
    }


    // 볼륨 변경 후 일정 시간이 지나면 볼륨 화면을 숨김
    class VolumeHandler extends Handler {

        /**
         * Inner (non-static) handler, so it reads the fragment's popups, pager and shuffle button
         * directly; HIDE_MESSAGE hides the volume overlay.
         */
        private static final int HIDE_MESSAGE = 2;

        FullscreenVolumeView volumeLayout;

        /**
         * Keeps the overlay view given at creation; initViews makes a new handler for each new
         * overlay view.
         */
        VolumeHandler(FullscreenVolumeView volumeLayout) {
            this.volumeLayout = volumeLayout;
        }

        @Override
        public void handleMessage(Message msg) {
            // While a playlist or radio selector is open the hide message is consumed without
            // hiding, and nothing reposts it until the next volume change.
            if (isDialogShowing(playlistSelectorPopupSelector) ||
                    isDialogShowing(radioSelectorPopupSelector)) {
                // 재생 목록 ui 오픈시 더이상 진행하지 않음
                return;
            }

            switch (msg.what) {
                case HIDE_MESSAGE:
                    // Hiding reverses refreshVolume: the overlay goes away, pager swipes are
                    // allowed again and the shuffle button returns.
                    ViewUtils.hideWhen(volumeLayout, true);
                    thumbnailPager.setSwipeEnabled(true);
                    ViewUtils.showWhen(shuffleButton, true);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Null until initViews runs; the volume event handler checks it before use.
     */
    private VolumeHandler volumeHandler;

    /**
     * Built in onViewCreated and attached to both the root view and the pager by initViews.
     */
    private View.OnTouchListener touchListener;

    /**
     * The initial screen shows only the thumbnail state. After 650 ms, MSG_SHOW_FULL_LAYOUT
     * switches to the full 442 layout.
     */
    private void showSingleModeBriefly() {
        updateViewVisibility(MODE_SINGLE);
        // Sent directly rather than through scheduleUpdateDelayed, so a pending copy is not
        // removed first; onConfigurationChanged restarts the wait if it is still pending.
        uiHandler.sendEmptyMessageDelayed(MSG_SHOW_FULL_LAYOUT, HIDE_DELAY_MS);
    }

    /**
     * All reassigned by initViews, which runs again on each configuration change, so these fields
     * point at the current layout's views.
     */
    private ImageView coverImageView;
    private View infoContainer;
    private ViewGroup controlBar;
    private View shareContainer;
    private TextView titleOfSongTextView;
    private TextView artistTextView;
    private View fullPlaylistContainer;
    private View playbackControls;
    private View bottomShareArea;
    private View playlistWidthView;
    private ImageView previousButton;
    private ImageView nextButton;
    private ProgressImageView preparingProgress;
    private SideVisibleThumbnailViewPager thumbnailPager;
    private FullscreenVolumeView volumeView;
    private View emptyPlaylistView;

    /**
     * Switches to the 442 layout and fades infoContainer in over 200 ms; the animation and its
     * listener are built once and reused.
     */
    private void showInfoContainer() {
        if (isFragmentValid()) {
            updateViewVisibility(442);
            if (showInfoAnimation == null) {
                showInfoAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.player_fade_in);
                showInfoAnimation.setDuration(FADE_DURATION_LONG);
                showInfoAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        infoContainer.clearAnimation();
                        // The guide is checked only after the fade, when currentUiFlags is already
                        // 442 as showUserGuideIfNeeded requires.
                        showUserGuideIfNeeded();
                    }
                });
            }
            infoContainer.startAnimation(showInfoAnimation);
        }
    }

    /**
     * Fades the control bar back in over 200 ms after it was hidden for single mode; the animation
     * is built once and reused.
     */
    private void showControlBar() {
        if (isFragmentValid()) {
            if (hideInfoAnimation == null) {
                hideInfoAnimation = AnimationUtils.loadAnimation(getContext(), 2131034138);
                hideInfoAnimation.setDuration(FADE_DURATION_LONG);
                hideInfoAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The bar is made visible at the start rather than the end, so the
                        // animation runs on a visible view instead of leaving it hidden.
                        ViewUtils.showWhen(controlBar, true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        controlBar.clearAnimation();
                    }
                });
            }
            controlBar.startAnimation(hideInfoAnimation);
        }
    }

    private DriveModeOnboardingPopup driveModeOnboardingPopup;

    /**
     * Shows the onboarding guide once, only in the 442 layout and only until DriveUserGuideShown
     * is stored; the popup is created once and reused.
     */
    private void showUserGuideIfNeeded() {
        final MelonPrefs prefs = MelonPrefs.getInstance();
        if (!prefs.getBoolean("DriveUserGuideShown", false) && currentUiFlags == 442) {
            if (driveModeOnboardingPopup == null) {
                driveModeOnboardingPopup = new DriveModeOnboardingPopup(getActivity());
                driveModeOnboardingPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        MelonPrefs.getInstance().setBoolean("DriveUserGuideShown", true);
                        // Dismissing the guide marks it as shown and restores the shuffle button
                        // hidden while it was open.
                        ViewUtils.showWhen(shuffleButton, true);
                    }
                });
            }
            showDialog(driveModeOnboardingPopup);
            // The shuffle button is hidden while the guide covers the screen.
            ViewUtils.hideWhen(shuffleButton, true);
        }
    }

    /**
     * Opens the playlist chooser; picking an entry plays that playlist through
     * playPlaylistonNowPlaylist, and closing it restores the 442 layout and clears the favourite
     * check.
     */
    private void showPlaylistSelector() {
        if (playlistSelectorPopupSelector == null) {
            playlistSelectorPopupSelector = new DriveModePlaylistPopup(getActivity(), 0);

            DriveModePlaylistPopup.PlaylistClickListener playlistClickListener = new DriveModePlaylistPopup.PlaylistClickListener() {
                @Override
                public void onPlaylistClicked(DriveModePlaylistPopup popup, int playlistId, String alias, String title) {
                    playPlaylistonNowPlaylist(alias, title, true);
                }
            };

            playlistSelectorPopupSelector.setOnPlaylistClickListener(playlistClickListener);
            playlistSelectorPopupSelector.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissListener.onDismiss(dialog);
                    setLikeChecked(false);
                }
            });
        }
        // MODE_NORMAL (0) fails every bit test, so playback controls, empty view, share area,
        // favourite and replay buttons are all hidden behind the chooser; clearing autoHideLocked
        // first makes the empty-playlist check apply.
        autoHideLocked = false;
        updateViewVisibility(MODE_NORMAL);
        showDialog(playlistSelectorPopupSelector);
    }

    /**
     * Same flow as the playlist chooser, but the popup is built in its radio form and a chosen
     * channel starts through playMelonRadio.
     */
    private void showRadioSelector() {
        if (radioSelectorPopupSelector == null) {
            radioSelectorPopupSelector = new DriveModePlaylistPopup(getActivity(), 1);
            radioSelectorPopupSelector.setOnRadioChannelClickListener(new DriveModePlaylistPopup.RadioChannelClickListener() {
                @Override
                public void onRadioChannelClicked(RadioChannelInfo channelInfo) {
                    playMelonRadio(channelInfo);
                }
            });

            radioSelectorPopupSelector.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissListener.onDismiss(dialog);
                    setLikeChecked(false);
                }
            });
        }

        autoHideLocked = false;
        updateViewVisibility(MODE_NORMAL);
        showDialog(radioSelectorPopupSelector);
    }

    /**
     * 재생 목록 보기 팝업
     */
    private void showPlaylistPopup() {
        // Marks the favourite button and applies 202 (128+64+8+2): favourite visible, replay
        // invisible, bottom share area invisible, and the mask and mini-player button fade out
        // before fullPlaylistContainer shows. A reused popup refreshes its count, and the current
        // playlist id is passed on each time.
        setLikeChecked(true);
        updateViewVisibility(202);
        if (playListPopup == null) {
            playListPopup = createPlaylistListPopup();
        } else {
            playListPopup.updateCount(true);
        }
        playListPopup.setCurrentPlaylistId(getCurrentPlaylistId());
        showDialog(playListPopup);
    }

    /**
     * Same pattern with the replay button and 330 (256+64+8+2): replay visible, favourite
     * invisible; closing the popup unchecks replay and restores 442.
     */
    private void showMusicMenuPopup() {
        setRepeatChecked(true);
        updateViewVisibility(330);
        if (normalModePopup == null) {
            normalModePopup = createMusicListPopup();
        } else {
            normalModePopup.updateCount(false);
        }
        showDialog(normalModePopup);
    }

    /**
     * All popups here open through showDialogWithoutFocus with false as the second argument; only
     * the login and network popups pass true.
     */
    private void showDialog(Dialog dialog) {
        showDialogWithoutFocus(dialog, false);
    }

    /**
     * Opens the mini-mode settings in MODE_NORMAL; its dismissal restores the 442 layout through
     * the shared listener.
     */
    private void showMiniModeSettings() {
        if (uiMiniModePopup == null) {
            uiMiniModePopup = new DriveMiniModeSettingPopup(getActivity());
            uiMiniModePopup.setOnDismissListener(dismissListener);
        }
        updateViewVisibility(MODE_NORMAL);
        showDialog(uiMiniModePopup);
    }

    /**
     * The text follows the icon only when the icon view exists.
     */
    private void setRepeatChecked(boolean isSet) {
        if (replayBtnIcon != null) {
            replayBtnIcon.setChecked(isSet);
            if (replayBtnTxt != null) {
                replayBtnTxt.setChecked(isSet);
            }
        }
    }

    /**
     * Shows the volume overlay and updates its level from the current system volume. Open list
     * popups are closed first; the overlay is shown only if it is not already on screen and no
     * mini-mode or selector popup is open, and then pager swipes are turned off and the shuffle
     * button hidden until the hide message.
     */
    private void refreshVolume() {
        if (volumeView != null) {
            if (isDialogShowing(playListPopup)) {
                playListPopup.dismiss();
            } else if (isDialogShowing(normalModePopup)) {
                normalModePopup.dismiss();
            }

            // 볼륨 화면이 닫혀 있고 다른 팝업이 없을 때만 볼륨 화면 표시
            if (!volumeView.isShown() && !isDialogShowing(uiMiniModePopup) &&
                    !isDialogShowing(playlistSelectorPopupSelector) && !isDialogShowing(radioSelectorPopupSelector)) {
                thumbnailPager.setSwipeEnabled(false);
                ViewUtils.hideWhen(shuffleButton, true);
                ViewUtils.showWhen(volumeView, true);
            }
            // The level is updated even when the overlay was not shown, so it is correct when it
            // next appears.
            int currVolume = MusicUtils.getVolume(getContext());
            volumeView.setProgress(currVolume);
        }
    }

    /**
     * Builds the playlist-type list popup (type 0), whose dismissal restores 442 and unchecks the
     * favourite button.
     */
    private DriveModeListPopup createPlaylistListPopup() {
        DriveModeListPopup popup = new DriveModeListPopup(getActivity(), 0);
        popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissListener.onDismiss(dialog);
                setLikeChecked(false);
            }
        });

        DriveModeListPopup.MenuItemClickListener menuClickListener = new DriveModeListPopup.MenuItemClickListener() {
            @Override
            public void onMenuItemClicked(DriveModeListPopup popup, int itemId, String title) {
                // Album, artist and mode-change items open the playlist chooser, radio chooser and
                // mini-mode settings; other items are ignored.
                switch (itemId) {
                    case DriveModeListPopup.ID_ALBUM:
                        showPlaylistSelector();
                        return;
                    case DriveModeListPopup.ID_ARTIST:
                        showRadioSelector();
                        return;
                    case DriveModeListPopup.ID_MODE_CHANGE:
                        showMiniModeSettings();
                        return;
                }
            }
        };
        popup.setOnMenuItemClickListener(menuClickListener);
        return popup;
    }

    /**
     * Builds the music-menu list popup (type 1); only the mode-change item is acted on.
     */
    private DriveModeListPopup createMusicListPopup() {
        DriveModeListPopup popup = new DriveModeListPopup(getActivity(), 1);
        popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissListener.onDismiss(dialog);
                setRepeatChecked(false);
            }
        });

        DriveModeListPopup.MenuItemClickListener menuClickListener = new DriveModeListPopup.MenuItemClickListener() {
            @Override
            public void onMenuItemClicked(DriveModeListPopup popup, int itemId, String title) {

                switch (itemId) {
                    case DriveModeListPopup.ID_MODE_CHANGE:
                        showMiniModeSettings();
                        return;
                }
            }
        };
        popup.setOnMenuItemClickListener(menuClickListener);
        return popup;
    }

    /**
     * Returns -1 when no playlist is current; updateViewVisibility treats -1 as "no playlist".
     */
    private int getCurrentPlaylistId() {
        final Playlist playlist = Player.getCurrentPlaylist();
        return playlist != null ? playlist.getId() : -1;
    }

    /**
     * 플레이리스트 버튼 클릭에 대한 처리를 해준다.
     */
    private void performPlaylistMenuButtonClick() {
        // Toggles the playlist popup from the favourite button: closes it if showing, otherwise
        // opens it.
        boolean isPlaylistPopup = isDialogShowing(playListPopup);

        LogU.d(LOG_TAG, "performPlaylistMenuButtonClick() isShowing " + isPlaylistPopup);

        if (isPlaylistPopup) {
            playListPopup.dismiss();
        } else {
            showPlaylistPopup();
        }

        // Logs the click with "X1" when it closed the popup and "O2" when it opened it.
        ActionLogger.log("S24", "", isPlaylistPopup ? "X1" : "O2");
    }

    /**
     * Same toggle for the music menu popup behind the replay button, logged under a separate code.
     */
    private void performMusicMenuButtonClick() {
        boolean isMusicMenuPopup = isDialogShowing(normalModePopup);

        LogU.d(LOG_TAG, "performMusicMenuButtonClick() isShowing " + isMusicMenuPopup);

        if (isMusicMenuPopup) {
            normalModePopup.dismiss();
        } else {
            showMusicMenuPopup();
        }

        ActionLogger.log("S25", "", isMusicMenuPopup ? "X1" : "O2");
    }

    /**
     * Builds and wires the whole header. It runs from onViewCreated and again from rebuildLayout,
     * so every view field, the volume handler and the state view registrations are refreshed for
     * the current layout.
     */
    private void initViews() {
        final Resources res = getResources();
        // Before onViewCreated has found controlBar, or without resources, nothing can be built.
        if (controlBar == null || res == null) {
            return;
        }

        // The control bar content is re-inflated first, so the lookups below find the views of the
        // current orientation.
        inflateLayout();

        favoritBtn = findViewById(2131755810);
        goodBtn = (CheckableImageView) favoritBtn.findViewById(2131755811);
        goodBtnTxt = (CheckableTextView) favoritBtn.findViewById(2131755815);
        ViewUtils.setOnClickListener(favoritBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performPlaylistMenuButtonClick();
            }
        });

        replayBtn = findViewById(2131755812);
        replayBtnIcon = (CheckableImageView) replayBtn.findViewById(2131755813);
        replayBtnTxt = (CheckableTextView) replayBtn.findViewById(2131755816);
        ViewUtils.setOnClickListener(replayBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performMusicMenuButtonClick();
            }
        });

        normalPlayerMask = findViewById(2131755786);
        ViewUtils.setOnClickListener(normalPlayerMask, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMiniModeSettings();
            }
        });

        normalPlayerBtn = (CheckableImageView) findViewById(2131755767);
        normalPlayerBtn.setChecked(false);
        ViewUtils.setOnClickListener(normalPlayerBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPlaylistPopup();
            }
        });

        // Check states are set from the popups' current state, so a popup left open across a
        // rotation keeps its button marked.
        setLikeChecked(isDialogShowing(playListPopup));
        setRepeatChecked(isDialogShowing(normalModePopup));

        coverImageView = (ImageView) findViewById(R.id.player_image);
        infoContainer = findViewById(R.id.player_information);
        shareContainer = findViewById(R.id.player_header_share);
        titleOfSongTextView = (TextView) findViewById(R.id.player_song_title_header);
        artistTextView = (TextView) findViewById(R.id.player_song_artist_header);
        fullPlaylistContainer = findViewById(R.id.player_show_all_list_layout_header);
        // Tapping the full playlist area closes whichever list popup is open, the playlist popup
        // first.
        fullPlaylistContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDialogShowing(playListPopup)) {
                    playListPopup.dismiss();
                } else if (isDialogShowing(normalModePopup)) {
                    normalModePopup.dismiss();
                }
            }
        });

        playbackControls = findViewById(R.id.player_control_container_header);
        bottomShareArea = findViewById(R.id.player_show_all_list_share_bottom);

        playlistWidthView = findViewById(R.id.player_header_last_button_layout);
        previousButton = (ImageView) findViewById(R.id.PlayerLastBtnHeader);
        nextButton = (ImageView) findViewById(R.id.PlayerNextBtnHeader);
        shuffleButton = (ImageView) findViewById(R.id.change_shuffle_btn);
        preparingProgress = (ProgressImageView) findViewById(R.id.drive_preparing);
        preparingProgress.setProgress(0);

        thumbnailPager = (SideVisibleThumbnailViewPager) findViewById(R.id.player_thumbnail_viewpager);
        thumbnailPager.setLayoutResId(R.layout.player_driving_cover_image);
        // The pager's minimum thumbnail size comes from a portrait or landscape dimension, chosen
        // by the current orientation.
        thumbnailPager.setMinWidthHeight(getResources().getDimensionPixelSize(isOrientationPortrait() ? R.dimen.driving_thumbnail_size : R.dimen.driving_thumbnail_size_land));
        thumbnailPager.setOnPageChangeListener(pageChangeListener);
        thumbnailPager.refreshThumbnails();

        emptyPlaylistView = findViewById(R.id.player_empty_container);

        volumeView = (FullscreenVolumeView) findViewById(R.id.player_fullscreen_volume_view);
        // A new handler is made for the newly found overlay view.
        volumeHandler = new VolumeHandler(volumeView);

        // The same listener on the root and the pager means a tap on either expands single mode.
        mRootView.setOnTouchListener(touchListener);
        thumbnailPager.setPagerTouchListener(touchListener);
        registerStateViews();
    }

    /**
     * In portrait the portrait control-bar layout is inflated, the top header is shown and the
     * unliked button is hidden; otherwise the other header layout is used, with the top header
     * hidden and the unliked button shown.
     */
    private void inflateLayout() {
        boolean landscape = isOrientationPortrait();
        // Existing children are removed first, since this runs on each rebuild and would otherwise
        // stack a second header in the bar.
        controlBar.removeAllViews();
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(landscape ? R.layout.player_header_control_bar_portrait : R.layout.driving_player_information_layer_header_layout, controlBar);
        ViewUtils.showWhen(findViewById(R.id.player_information_top_header), landscape);
        ViewUtils.hideWhen(findViewById(R.id.player_unliked_btn), landscape);
    }

    /**
     * 플레이어 내 뷰 등록
     */
    private void registerStateViews() {
        // Registers the header views with the PlayerController under numeric keys, so updateAll
        // can fill in song data, play state and button images.
        PlayerController controller = getPlayerController();

        // The cover image is registered only once, when the controller has none yet.
        if (controller.getView(102) == null) {
            controller.addView(102, StateView.getView(coverImageView));
        }

        controller.addView(14, StateView.getView(titleOfSongTextView));  //song title
        controller.addView(15, StateView.getView(artistTextView));  //song artist

        // Outside portrait, the song title view is also registered under a second key.
        if (!isOrientationPortrait()) {
            controller.addView(30, StateView.getView(titleOfSongTextView));  //song title
        }

        controller.addView(26, StateView.getToggleView(findViewById(R.id.player_play_btn), R.drawable.player_play_line, R.drawable.player_pause_line, R.drawable.player_pause_line));
        controller.addView(23, StateView.getView(findViewById(2131755781)));
        controller.addView(9, StateView.getToggleView(nextButton, R.drawable.btn_player_next_1, R.drawable.btn_player_next_2));
        controller.addView(8, StateView.get3StateView(previousButton, R.drawable.btn_player_last_1, R.drawable.btn_player_last_2, R.drawable.btn_player_last_3));
        controller.addView(7, StateView.getToggleView(shuffleButton, R.drawable.btn_shuffle_line, R.drawable.btn_shuffle));
        controller.addView(29, StateView.getView(preparingProgress));
    }

    /**
     * Shown and hidden by the volume overlay, the onboarding guide and the volume handler;
     * reassigned by initViews.
     */
    private ImageView shuffleButton;

    /**
     * A page change in the thumbnail pager queues a controller refresh; scroll callbacks are not
     * used.
     */
    @SuppressWarnings("deprecation")
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            scheduleUpdate(MSG_REFRESH_PLAY_STATE);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Rebuilds the header for the current orientation and reapplies the stored layout value, so
     * the new views match the old state.
     */
    private void rebuildLayout() {
        initViews();
        updateViewVisibility(currentUiFlags);
        scheduleUpdate(MSG_REFRESH_PLAY_STATE);
        scheduleUpdate(MSG_REFRESH_THUMBNAILS);
    }

    /**
     * Registered for the play-mode action only; on receipt it queues a controller refresh on the
     * main thread.
     */
    private BroadcastReceiver playModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if ("com.brametro.melon.intent.action.playback.playmode".equals(action)) {
                scheduleUpdate(MSG_REFRESH_PLAY_STATE);
            }
        }
    };

}
