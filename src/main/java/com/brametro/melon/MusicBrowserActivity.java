package com.brametro.melon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;

import com.brametro.melon.activity.MyMusicActivity;
import com.brametro.melon.callback.DriveModeHandler;
import com.brametro.melon.constants2.IntentConstants;
import com.brametro.melon.custom.MiniPlayer;
import com.brametro.melon.downloader.DownloadService;
import com.brametro.melon.eventbus.EventBusHelper;
import com.brametro.melon.eventbus.EventLogin;
import com.brametro.melon.eventbus.EventMiniPlayer;
import com.brametro.melon.eventbus.EventPopup;
import com.brametro.melon.fragments.DownloadManagerFragment;
import com.brametro.melon.fragments.MelonBaseFragment;
import com.brametro.melon.fragments.MelonFragmentManager;
import com.brametro.melon.fragments.MelonMainFragment;
import com.brametro.melon.fragments.MetaContentBaseFragment;
import com.brametro.melon.login.LoginStatusManager;
import com.brametro.melon.playback.Player;
import com.brametro.melon.player.LockScreenPlayerFragment;
import com.brametro.melon.popup.MelonPopupUtils;
import com.brametro.melon.player.MusicPlayerFragment;
import com.brametro.melon.player.RadioPlayerFragment;
import com.brametro.melon.player.drive.DrivePlayerFragment;
import com.brametro.melon.player.VideoPlayerFragment;
import com.brametro.melon.utils.MelonLinkExecutor;
import com.brametro.melon.utils.Navigator;
import com.brametro.melon.utils.preference.MelonPrefs;
import com.brametro.melon.utils.log.LogU;

/**
 * The launcher activity: hosts the main screen at the bottom of the back stack and every screen
 * opened over it, and opens the links it is started with. It also opens the player screens that
 * playback asks for (IntentConstants' actions) and hosts the mini player. As My Music's host it
 * puts the list My Music shows into modify mode (MyMusicActivity.setModifyMode).
 */
public class MusicBrowserActivity extends MyMusicActivity implements CloseableContainer {
    private static final String TAG = "MusicBrowserActivity";

    private boolean mStartupEventsPosted = false;
    private MiniPlayer mMiniPlayer;

    private final BroadcastReceiver mPlayerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogU.d(TAG, "onReceive() " + action);
            if (IntentConstants.PLAYER20_START_ACTION.equals(action)) {
                openPlayer();
            } else if (IntentConstants.RADIO_PLAYER_START_ACTION.equals(action)) {
                if (!(getCurrentFragment() instanceof RadioPlayerFragment)) {
                    Navigator.open(RadioPlayerFragment.newInstance());
                }
            } else if (IntentConstants.MUSICVIDEO_VIEWER_ACTION.equals(action)) {
                Navigator.open(VideoPlayerFragment.newInstance(intent.getBundleExtra(IntentConstants.MVPLAYER_ARGS)));
            } else if (DownloadService.ALERT_DIALOG_ACTION.equals(action)) {
                showDownloadAlert(intent);
            } else if (IntentConstants.MINIPLAYER_SHOW_ACTION.equals(action)) {
                mMiniPlayer.showMiniPlayer(MelonFragmentManager.getInstance().getCurrentFragment());
            } else if (Intent.ACTION_SCREEN_OFF.equals(action) && Player.getInstance().isPlaying(true)
                    && MelonPrefs.getInstance().getBoolean(MelonPrefs.USE_LOCK_SCREEN, false)
                    && !(getCurrentFragment() instanceof LockScreenPlayerFragment)) {
                Navigator.open(LockScreenPlayerFragment.newInstance());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_browser);
        MelonFragmentManager.getInstance().setCurrentActivity(this);
        if (savedInstanceState == null) {
            // Start-up logs in by itself with the login saved by the last one (PrefAccount).
            LoginStatusManager.getInstance().autoLogin(TAG);
        }

        // After a restore the fragment manager has brought the back stack back.
        if (getFragmentCount() == 0) {
            addFragment(MelonMainFragment.newInstance());
        }
        mMiniPlayer = (MiniPlayer) findViewById(R.id.mini_player);
        mMiniPlayer.onUiCreate();
        IntentFilter filter = new IntentFilter(IntentConstants.PLAYER20_START_ACTION);
        filter.addAction(IntentConstants.MINIPLAYER_SHOW_ACTION);
        filter.addAction(DownloadService.ALERT_DIALOG_ACTION);
        filter.addAction(IntentConstants.RADIO_PLAYER_START_ACTION);
        filter.addAction(IntentConstants.MUSICVIDEO_VIEWER_ACTION);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mPlayerReceiver, filter);
        if (savedInstanceState == null) {
            openLink(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openLink(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MelonFragmentManager.getInstance().setCurrentActivity(this);
    }

    /**
     * The screens are resumed here, so the end of start-up is told to them now: the main screen
     * shows its popups and the tabs load what depends on the login.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (!mStartupEventsPosted) {
            mStartupEventsPosted = true;
            LogU.d(TAG, "onPostResume() start-up done, login: " + MelonAppBase.getLoginStatus());
            EventBusHelper.post(new EventPopup.EventShowMainPopups());
            EventBusHelper.post(new EventLogin.MelOn(MelonAppBase.getLoginStatus()));
        }
    }

    @Override
    public void onBackStackChanged() {
        super.onBackStackChanged();
        MelonBaseFragment f = MelonFragmentManager.getInstance().getCurrentFragment();
        // Drive mode lasts while the drive player is the screen shown (DriveModeHandler); a screen
        // that skips the setting keeps it as it is.
        if (f != null && !(f instanceof DriveModeHandler && ((DriveModeHandler) f).shouldSkipDriveModeSetting())) {
            MelonAppBase.setIsDriveMode(f instanceof DriveModeHandler && ((DriveModeHandler) f).isDrivePlayerFragment());
        }
        if (f != null) {
            EventBusHelper.post(new EventMiniPlayer(f.shouldShowMiniPlayer() ? EventMiniPlayer.SLIDE_IN
                    : EventMiniPlayer.SLIDE_OUT, f));
        }
    }

    /** The back key goes to the screen first (e.g. to close a panel over it). */
    @Override
    public void onBackPressed() {
        if (getCurrentFragment() instanceof MetaContentBaseFragment
                && ((MetaContentBaseFragment) getCurrentFragment()).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mPlayerReceiver);
        mMiniPlayer.onUiDestroy();
        super.onDestroy();
        MelonFragmentManager.getInstance().clearCurrentActivity(this);
    }

    @Override
    public void close() {
        finish();
    }

    private void openPlayer() {
        if (!(getCurrentFragment() instanceof MusicPlayerFragment)) {
            Navigator.open(MusicPlayerFragment.newInstance());
        }
    }

    /**
     * DownloadService's refusal of a download: its title and message, or, for a logged-out user
     * (sent without them), that a login is needed.
     */
    private void showDownloadAlert(Intent intent) {
        String title = intent.getStringExtra("titlekey");
        String message = intent.getStringExtra("messagekey");
        MelonPopupUtils.showAlertPopup(this, title != null ? title : getString(R.string.alert_dlg_title_info),
                message != null ? message : getString(R.string.melon_download_login_needed), null);
    }

    private void openLink(Intent intent) {
        if (intent != null && IntentConstants.PLAYER_START_ACTION.equals(intent.getAction())) {
            openPlayer();
            return;
        }
        if (intent != null && IntentConstants.NOWPLAYING_START_ACTION.equals(intent.getAction())) {
            Navigator.openNowPlayList();
            return;
        }
        if (intent != null && IntentConstants.DOWNLOAD_ACTION.equals(intent.getAction())) {
            if (!(getCurrentFragment() instanceof DownloadManagerFragment)) {
                Navigator.openDownloadManager();
            }
            return;
        }
        if (intent != null && IntentConstants.DRIVE_PLAYER_START_ACTION.equals(intent.getAction())) {
            if (!(getCurrentFragment() instanceof DrivePlayerFragment)) {
                Navigator.open(DrivePlayerFragment.newInstance());
            }
            return;
        }
        if (intent == null || !Intent.ACTION_VIEW.equals(intent.getAction())) {
            return;
        }
        Uri uri = intent.getData();
        if (uri != null) {
            LogU.d(TAG, "openLink() " + uri);
            MelonLinkExecutor.open(uri);
        }
    }
}
