/*
 * Base for the player screens: it holds the PlayerController that a subclass builds in
 * onViewCreated, passes the fragment lifecycle on to it, and answers its listener calls for the
 * playlist and the current item. A ContentObserver on the playable URI is registered from onStart
 * to onStop. It compares each reported item with the last one and runs onCurrentPlayableChanged
 * once per change. Around that sit the equalizer overlay, the song and edu context menus, the
 * share and profile popups, a Bluetooth receiver and remote output: Smart View and registry
 * discovery drive the remote connect button and device list, and a MediaRouter callback switches
 * Player to a cast route. The controller exists only from onViewCreated to onDestroyView, so each
 * path here that touches it checks for null first.
 */
package com.brametro.melon.player;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.app.MediaRouteChooserDialog;
import android.support.v7.app.MediaRouteChooserDialogFragment;
import android.support.v7.app.MediaRouteControllerDialog;
import android.support.v7.app.MediaRouteControllerDialogFragment;
import android.support.v7.app.MediaRouteDialogFactory;
import android.support.v7.media.MediaRouteProvider;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.R;
import com.brametro.melon.constants2.ContentUris2;
import com.brametro.melon.constants.CType;
import com.brametro.melon.constants.AppBuildConfig;
import com.brametro.melon.custom.EqualizerSettingView;
import com.brametro.melon.custom.OnViewStateListener;
import com.brametro.melon.drm.DrmManager;
import com.brametro.melon.eventbus.EventBusHelper;
import com.brametro.melon.eventbus.EventDownloadComplete;
import com.brametro.melon.eventbus.EventPlayer;
import com.brametro.melon.eventbus.EventRemotePlayer;
import com.brametro.melon.callback.DialogFocusHandler;
import com.brametro.melon.fragments.MelonFragmentManager;
import com.brametro.melon.fragments.MetaContentBaseFragment;
import com.brametro.melon.mediastore.AudioUris;
import com.brametro.melon.playback.AddPlay;
import com.brametro.melon.playback.ConnectionType;
import com.brametro.melon.playback.GoogleCastInfo;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.PlayerController;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.playback.SmartViewInfo;
import com.brametro.melon.playback.StateView;
import com.brametro.melon.playback.TaskGetLikeContentInfo;
import com.brametro.melon.popup.InfoMenuPopup;
import com.brametro.melon.player.googlecast.MelonMediaRouteControllerDialog;
import com.brametro.melon.popup.OnboardingPopup;
import com.brametro.melon.popup.RemoteDeviceListPopup;
import com.brametro.melon.popup.PopupHelper;
import com.brametro.melon.task.AsyncMelonTask;
import com.brametro.melon.task.DataCallback;
import com.brametro.melon.task.request.TaskSongPlayerInfoPostContent;
import com.brametro.melon.types.ContextItemInfo;
import com.brametro.melon.types.ContextItemType;
import com.brametro.melon.types.MelonLinkInfo;
import com.brametro.melon.types.Song;
import com.brametro.melon.types.StringIds;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.CursorUtil;
import com.brametro.melon.utils.FilenameUtils;
import com.brametro.melon.utils.GooglePlayServiceUtils;
import com.brametro.melon.utils.MetaParser;
import com.brametro.melon.utils.MusicUtils;
import com.brametro.melon.utils.NetUtils;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.utils.preference.MelonPrefs;
import com.brametro.melon.dlna.SmartViewManager;
import com.samsung.multiscreen.Search;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the controller through createPlayerController and can change behaviour by
 * overriding hooks such as updateViewVisibilities, isNeedRegistPlayableObserver and the remote
 * button drawables.
 */
public abstract class PlayerBaseFragment extends MetaContentBaseFragment implements DialogFocusHandler,
        PlayerController.PlayerControllerListener {
    public static final String TAG = "PlayerBaseFragment";

    /**
     * Created in onViewCreated and set back to null in onDestroyView; the observer, event bus
     * handlers and route callbacks may run outside that window, which is why each use here is
     * null-checked.
     */
    private PlayerController playerController;
    /**
     * Last item the observer acted on. It starts null, so the first non-null current item always
     * counts as a change, with null passed as the old item.
     */
    private Playable lastPlayable;
    /**
     * Both guide popups are built lazily on first show and dropped to null on dismiss, so the next
     * show builds a new one.
     */
    private OnboardingPopup googleCastGuide = null;
    private OnboardingPopup remoteConnectGuide = null;

    /**
     * new Handler() binds to the looper of the thread that constructs this fragment, so onChange
     * is delivered on that thread rather than on a binder thread.
     */
    private ContentObserver playableObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);

            LogU.d(TAG, "in ContentObserver.onChange().uri:" + uri);
            // A null current item (no controller, or nothing selected) is ignored and leaves
            // lastPlayable as it was, so the next non-null item is compared with the older value.
            Playable currentPlayable = getCurrentPlayable();
            if (currentPlayable != null && !currentPlayable.equals(lastPlayable)) {
                onCurrentPlayableChanged(lastPlayable, currentPlayable);
                // Updated only after the callback, so inside onCurrentPlayableChanged
                // getLastPlayable still returns the previous item.
                lastPlayable = currentPlayable;
            }
        }
    };

    private final String getFragmentTagPrefix() {
        String fragmentTag = getFragmentTag();
        int dotIndex = fragmentTag.indexOf(".");
        if (dotIndex > 0) {
            fragmentTag = fragmentTag.substring(0, dotIndex);
        }
        return fragmentTag;
    }

    /**
     * Finds the current item's file in the MediaStore audio table by exact DATA path. When the DRM
     * instance is valid it also queries the DRM provider and merges the two results if that query
     * finds rows. Any exception, including one from a null current item, makes the method return
     * null.
     */
    @Override
    public Cursor getCursor() {
        // _ID appears twice, so indices 0 and 1 both hold the id. dataTypes below is passed with
        // cols to CursorUtil.mergeTrackCursor as the type of each column, so it must keep the same
        // length and order.
        String[] cols = new String[]{MediaStore.Audio.Media._ID, // 0
                MediaStore.Audio.Media._ID, // 1
                MediaStore.Audio.Media.TITLE, // 2
                MediaStore.Audio.Media.TITLE_KEY, // 3
                MediaStore.Audio.Media.DATA, // 4
                MediaStore.Audio.Media.ALBUM, // 5
                MediaStore.Audio.Media.ALBUM_ID, // 6
                MediaStore.Audio.Media.ARTIST, // 7
                MediaStore.Audio.Media.ARTIST_ID, // 8
                MediaStore.Audio.Media.DURATION, // 9
                MediaStore.Audio.Media.IS_MUSIC, // 10
                MediaStore.Audio.Media.IS_RINGTONE, // 11
                MediaStore.Audio.Media.TRACK, // 12
                MediaStore.Audio.Media.MIME_TYPE, // 13
                MediaStore.Audio.Media.DATE_ADDED // 14
        };

        Class[] dataTypes = new Class[]{Integer.class, // 0
                Integer.class, // 1
                String.class, // 2
                String.class, // 3
                String.class, // 4
                String.class, // 5
                Integer.class, // 6
                String.class, // 7
                Integer.class, // 8
                Integer.class, // 9
                Integer.class, // 10
                Integer.class, // 11
                Integer.class, // 12
                String.class, // 13
                Integer.class, // 14
        };

        try {
            StringBuilder where = new StringBuilder();

            // Only music rows whose DATA equals the current path match. The path goes through
            // MelonAppBase.replaceString before it is quoted into the selection, and rows are
            // ordered by TITLE_KEY.
            Playable currentPlayable = getCurrentPlayable();
            where.append(MediaStore.Audio.Media.IS_MUSIC + "=1");
            where.append(" AND " + MediaStore.Audio.Media.DATA + " = " + "'"
                    + MelonAppBase.replaceString(currentPlayable.getData()) + "'");

            Context context = getContext();
            Cursor trackCursor = MusicUtils.query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    cols, where.toString(), null, MediaStore.Audio.Media.TITLE_KEY);
            Cursor drmTrackCursor = null;

            // DRM
            if (DrmManager.getInstance().isValidDrmInst()) {
                // Same columns, selection and order, run against the DRM content URI.
                drmTrackCursor = MusicUtils.query(context,
                        AudioUris.DRM_CONTENT_URI, cols, where.toString(), null,
                        MediaStore.Audio.Media.TITLE_KEY);
            }

            // No DRM query was made or it returned null: the plain result is returned as is, and
            // it may itself be null.
            if (drmTrackCursor == null) {
                return trackCursor;
            }

            // The DRM query found rows: both cursors are handed to the merge, which again orders
            // by TITLE_KEY.
            if (drmTrackCursor.getCount() > 0) {
                return CursorUtil.mergeTrackCursor(context.getContentResolver(), trackCursor,
                        drmTrackCursor, cols, dataTypes, MediaStore.Audio.Media.TITLE_KEY);
            }

            // An empty DRM cursor is not passed on, so it is closed here. A failure while closing
            // is ignored and the plain cursor is still returned.
            try {
                drmTrackCursor.close();
            } catch (Exception e) {
            }

            return trackCursor;
        } catch (Exception e) {

        }

        return null;
    }

    @Override
    public String getFragmentTag() {
        return "PlayerBaseFragment";
    }

    @Override
    public boolean isBringToFrontFragment() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The player screen has no list, so the base gets no adapter, no RecyclerView, and
     * onFetchStart reports that no fetch was started.
     */
    @Override
    protected RecyclerView.Adapter<?> createRecyclerViewAdapter(Context context) {
        return null;
    }

    @Override
    protected RecyclerView onCreateRecyclerView() {
        return null;
    }

    @Override
    protected boolean onFetchStart(FetchType type, FetchParam param, String reason) {
        return false;
    }

    /** Starts the app's screens from this player for a result. */
    protected AndroidHelper getAndroidHelper() {
        return new AndroidHelper(this);
    }

    /** How the screens this player opens come in: without a transition, as the player itself. */
    protected Bundle getPlayOptions() {
        return ActivityOptions.makeCustomAnimation(getContext(), 0, 0).toBundle();
    }

    /**
     * Null before onViewCreated and after onDestroyView.
     */
    protected PlayerController getPlayerController() {
        return playerController;
    }

    protected Playable getLastPlayable() {
        return lastPlayable;
    }

    /**
     * Takes over an equalizer already present in the layout under the viewstub id. If it is an
     * EqualizerSettingView it becomes the tracked view, the listener is attached and onShow is
     * replayed, so the other views and the appear event match an overlay that is already on
     * screen. Any other view found under that id is removed from the root.
     */
    protected void findAndMatchEqView() {
        View eqView = findViewById(R.id.equalize_viewstub);
        if (eqView instanceof EqualizerSettingView) {
            LogU.d(TAG, "findAndMatch() eq view");
            equalizerView = (EqualizerSettingView) eqView;
            if (equalizerViewListener != null) {
                equalizerView.setOnCloseViewListener(equalizerViewListener);
                equalizerViewListener.onShow();
            }
        } else if (eqView != null) {
            LogU.d(TAG, "findAndMatch() not eq view but not null");
            ((ViewGroup) mRootView).removeView(eqView);
        }
    }

    /**
     * The overlay last created or adopted, or null. It is not cleared on close, so
     * isEqualizerViewShowing relies on isShown and not on a null test.
     */
    private EqualizerSettingView equalizerView;
    /**
     * onShow and onClose must stay paired: visibilities are switched with true and then back with
     * false, and the matching appear event is posted each time.
     */
    private OnViewStateListener equalizerViewListener = new OnViewStateListener() {
        @Override
        public void onShow() {
            LogU.d(TAG, "onShow()");
            updateViewVisibilities(true);
            EventBusHelper.post(EventPlayer.newEqAppearEvent(true));
        }

        @Override
        public void onClose() {
            LogU.d(TAG, "onClose()");
            updateViewVisibilities(false);
            EventBusHelper.post(EventPlayer.newEqAppearEvent(false));
        }
    };

    /**
     * Hook for subclasses to hide or restore their own views: called with true when the equalizer
     * opens and false when it closes. It does nothing here.
     */
    protected void updateViewVisibilities(boolean excludeEq) {
    }

    /**
     * View.isShown is false unless the view and all its ancestors are visible and it is attached
     * to a window, so a closed or detached overlay reads as not showing.
     */
    protected boolean isEqualizerViewShowing() {
        return (equalizerView != null && equalizerView.isShown());
    }

    /**
     * One listener serves the three views wired in onViewCreated and dispatches on the view id. A
     * null view is ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == null)
                return;

            int id = v.getId();
            // The top spacer gets a listener but has no action here.
            if (id == R.id.top_limit_space) {
            } else if (id == R.id.player_more) {
                    // More acts only when the current item is a music video. For any other item,
                    // or none, the click does nothing.
                    Playable currentPlayable = getCurrentPlayable();
                    if (currentPlayable != null && currentPlayable.isTypeOfMv()) {
                        showMvInfoPage(currentPlayable.getMvid(), mMenuId);
                    }
            } else if (id == R.id.player_eq_toggle_btn) {
                showEqualizerView();
            }
        }
    };

    /**
     * A new overlay is built on each open rather than reusing the old one, and a second open while
     * one shows is refused. If the root is not a ViewGroup nothing is created and equalizerView
     * keeps its old value. The same listener that findAndMatchEqView uses is attached before show.
     */
    private void showEqualizerView() {
        if (isEqualizerViewShowing()) {
            LogU.d(TAG, "showEqualizerView() : View have already shown!");
            return;
        }
        if (mRootView instanceof ViewGroup) {
            equalizerView = new EqualizerSettingView(getContext());
            equalizerView.setOnCloseViewListener(equalizerViewListener);
            equalizerView.show((ViewGroup) mRootView);
        }
    }

    /**
     * Asks the overlay to close and keeps the reference; closing again later just calls close on
     * the same object.
     */
    private void closeEqualizerView() {
        LogU.d(TAG, "closeEqualizerView()");
        if (equalizerView != null) {
            equalizerView.close();
        }

    }

    // Set while a car audio Bluetooth device is connected
    private boolean bluetoothCarAudioConnected = false;

    /**
     * Only car-audio devices, judged by device class, change the flag: ACL connected sets it and
     * ACL disconnected clears it, while a disconnect request is only logged. An exception while
     * reading the device extra is logged and the flag keeps its value.
     */
    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            LogU.d(TAG, "BluetoothReceiver.onReceive() action:" + action);

            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                try {
                    BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (isBluetoothCarAudio(bluetoothDevice)) {
                        LogU.i(TAG, "isBluetoothCarAudio BluetoothDevice.ACTION_ACL_CONNECTED !!!");
                        bluetoothCarAudioConnected = true;
                    }
                } catch (Exception e) {
                    LogU.e(TAG, e.getMessage());
                }
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {
                try {
                    BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (isBluetoothCarAudio(bluetoothDevice)) {
                        LogU.i(TAG, "isBluetoothCarAudio BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED !!!");
                    }
                } catch (Exception e) {
                    LogU.e(TAG, e.getMessage());
                }
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                try {
                    BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (isBluetoothCarAudio(bluetoothDevice)) {
                        LogU.i(TAG, "isBluetoothCarAudio BluetoothDevice.ACTION_ACL_DISCONNECTED !!!");
                        bluetoothCarAudioConnected = false;
                    }
                } catch (Exception e) {
                    LogU.e(TAG, e.getMessage());
                }
            }
        }
    };

    /**
     * Compares the full device class, not just the major class, with AUDIO_VIDEO_CAR_AUDIO. A null
     * device, or one that reports no class, gives false.
     */
    protected boolean isBluetoothCarAudio(BluetoothDevice device) {
        boolean isCar = false;
        if (device != null) {
            BluetoothClass bluetoothClass = device.getBluetoothClass();
            if (bluetoothClass != null) {
                int deviceClass = bluetoothClass.getDeviceClass();
                if (deviceClass == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO) {
                    isCar = true;
                }
            }
        }
        return isCar;
    }

    /**
     * Returns whether A2DP audio is on for any kind of device. It does not read
     * bluetoothCarAudioConnected, and a missing audio service gives false.
     */
    protected boolean isConnectedBluetoothCarAudio() {
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        return (am != null && am.isBluetoothA2dpOn());
    }

    /**
     * Must be balanced by unregisterReceiverBlueToothConnect on the same context. Android throws
     * IllegalArgumentException when a receiver that is not registered is unregistered.
     */
    protected void registerReceiverBlueToothConnect() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        getContext().registerReceiver(bluetoothReceiver, intentFilter);
    }

    protected void unregisterReceiverBlueToothConnect() {
        getContext().unregisterReceiver(bluetoothReceiver);
    }

    /**
     * Skipped while a download button exists but is hidden; with no button, or a visible one, it
     * goes on. Only when the current item now has a local file is any retained dialog cancelled,
     * the progress hidden and the controller refreshed, with the event's string form passed as the
     * reason.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventDownloadComplete event) {
        if (mButtonDownload != null && mButtonDownload.getVisibility() != View.VISIBLE) {
            LogU.d(TAG, "download button is not visible");
            return;
        }

        final Playable current = getCurrentPlayable();
        if (current != null && current.hasLocalFile()) {
            if (mRetainDialog != null) {
                mRetainDialog.cancel();
                showProgress(false);
            }

            if (playerController != null) {
                playerController.updateAll(event.toString());
            }
        }
    }

    /**
     * Device found, lost, connected and disconnected events only refresh the remote button. A
     * network change first restarts discovery when Wi-Fi is up, so devices on the new network can
     * be listed. Other types are ignored, and so is every event once the fragment is no longer
     * valid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventRemotePlayer event) {
        LogU.d(TAG, "receive EventRemotePlayer event:" + event);
        if (isFragmentValid() == false) {
            return;
        }

        EventRemotePlayer.EventType type = event.getType();
        if (type == EventRemotePlayer.EventType.CONNECTION_SUCCESS
                || type == EventRemotePlayer.EventType.DISCONNECTION_SUCCESS
                || type == EventRemotePlayer.EventType.FOUND_DEVICE
                || type == EventRemotePlayer.EventType.LOST_DEVICE) {
            updateRemoteConnectButton();
        } else if (type == EventRemotePlayer.EventType.CHANGE_NET_STATE) {
            if (NetUtils.isWifiConnected(getContext())) {
                searchDevice();
            }
            updateRemoteConnectButton();
        }
    }

    /**
     * Volume keys are left unhandled (false) on a Normal connection with no equalizer and no drive
     * mode. When the equalizer is open, drive mode is on or the connection is not Normal, the
     * volume is stepped through MusicUtils and the key is consumed. Every other key returns false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                ConnectionType connectionType = Player.getInstance().getConnectionType();
                if (!isEqualizerViewShowing() && !MelonAppBase.isDriveMode()
                        && connectionType == ConnectionType.Normal) {
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    MusicUtils.volumeUp(getContext());
                    return true;
                }
                MusicUtils.volumeDown(getContext());
                return true;
            }
            default:
                break;
        }
        return false;
    }

    /**
     * Called once per view from onViewCreated, after the base has built the view. It may return
     * null, and then the controller-driven parts stay inactive.
     */
    protected abstract PlayerController createPlayerController();

    // ////////////////////////////////////////////////////////////////////
    // interface PlayerController.PlayerControllerListener
    // ////////////////////////////////////////////////////////////////////
    public Playlist getPlaylist() {
        // Both listener accessors delegate to the controller and return null while none exists,
        // that is before onViewCreated or after onDestroyView.
        if (playerController != null) {
            return playerController.getPlaylist();
        }

        return null;
    }

    public Playable getCurrentPlayable() {
        if (playerController != null) {
            return playerController.getCurrentPlayable();
        }

        return null;
    }

    /**
     * Runs from the observer before lastPlayable is updated. The album-art refresh and the
     * state-changed broadcast need a controller, and the broadcast also needs an attached context.
     * Any retained popup is dismissed in every case, since its menu was built for the previous
     * item.
     */
    protected void onCurrentPlayableChanged(Playable oldPlayable, Playable newPlayable) {
        LogU.d(TAG, "onCurrentPlayableChanged() old:" + oldPlayable + ", new:"
                + newPlayable);

        if (playerController != null) {
            playerController.refreshAlbumArts("onUpdateCurrentPlayable");

            Context ctx = getContext();
            if (ctx != null) {
                // The broadcast carries only the action and no extras, so receivers must read the
                // playback state themselves.
                Intent intent = new Intent("com.brametro.melon.intent.action.playback.statechanged");
                ctx.sendBroadcast(intent);
            }
        }

        dismissRetainedPopup();
    }

    // ////////////////////////////////////////////////////////////////////

    @Override
    public void onResume() {
        // Discovery is started first, then setUpRemoteConnectButton reads whatever the searches
        // already hold. The like-state refresh runs only for a song in an audio playlist, and the
        // controller is told last.
        super.onResume();

        searchDevice();

        setUpRemoteConnectButton();

        // Reads Player's global playlist rather than the controller's, so the like refresh runs
        // even without a controller.
        Playlist playlist = Player.getCurrentPlaylist();
        Playable playable = (playlist != null) ? playlist.getCurrent() : null;
        if (playable != null && playlist.isAudioList() && playable.isTypeOfSong()) {
            // 재생곡에 대해 좋아요 상태값 갱신
            TaskGetLikeContentInfo task = new TaskGetLikeContentInfo(playlist, playable);
            task.start();
        }

        if (playerController != null) {
            playerController.onUiResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Each pause closes the equalizer's test popup while the overlay shows and drops both
        // guides, so a later resume or device update rebuilds them from scratch.
        if (playerController != null) {
            playerController.onUiPause();
        }

        if (isEqualizerViewShowing()) {
            equalizerView.dismissTestPopup();
        }

        dismissGoogleCastGuide(true);
        dismissRemoteConnectGuide(true);
    }

    @Override
    public void onDestroyView() {
        // The controller goes with the view. From here until a new view creates another, the
        // getters return null and the handlers skip controller work.
        super.onDestroyView();
        if (playerController != null) {
            playerController.onUiDestroy();
            playerController = null;
        }
    }

    @Override
    protected void onAddSongsToLocalPlaylist(String playlistId) {
        super.onAddSongsToLocalPlaylist(playlistId);
        addToLocalPlaylistAsync(playlistId);
    }

    @Override
    protected List<Song> onAddSongsToPlaylist(String customPlaylistId, String playlistTitle) {
        // Offers only the current item, as a one-element immutable list, or null when nothing is
        // current. Callers must not add to the list.
        return (getCurrentPlayable() != null) ? Collections.singletonList(getCurrentPlayable()
                .toSong()) : null;
    }

    @Override
    protected void onAddToNowPlayingList(Object musicDBList) {
        // The passed list is ignored: the current item is added through AddPlay, and the progress
        // is hidden whether or not that happens.
        Playable playable = getCurrentPlayable();

        if (playable != null) {
            AddPlay.with(playable, getActivity(), this).doAdd();
        } else {
            LogU.w(TAG, "onAddToNowPlayingList() - invalid playable");
        }

        showProgress(false);
    }

    @Override
    public boolean onBackPressed() {
        // An open equalizer takes the back press and closes; otherwise the base handles it.
        if (isEqualizerViewShowing()) {
            closeEqualizerView();
            return true;
        }

        return super.onBackPressed();
    }

    /**
     * Dispatches on type in the order song, edu, music video; an item of none of these types shows
     * nothing. playable must be non-null here.
     */
    protected void showContextPopup(Playable playable) {
        if (playable.isTypeOfSong()) {
            showContextPopupFromMusicPlayer(playable);
        } else if (playable.isTypeOfEdu()) {
            showContextPopupFromEdu(playable);
        } else if (playable.isTypeOfMv()) {
            showContextPopupFromMv(playable);
        }
    }

    /**
     * Builds the song menu on the object returned by Playable.copyValueOf, not on the passed item,
     * so refreshing local tags and later menu actions work on that object. Nothing is shown when
     * isPossiblePopupShow refuses, and a null playable is only logged.
     */
    protected void showContextPopupFromMusicPlayer(final Playable playable) {
        if (!isPossiblePopupShow()) {
            return;
        }

        if (playable != null && playable instanceof Playable) {
            final Playable newpl = Playable.copyValueOf(playable);

            // For a song of local origin, tags read from its file are merged into the copy and
            // hasMv is set to true.
            if (playable.isTypeOfSong() && playable.isOriginLocal()) {
                newpl.updateFrom(Song.fromFile(playable.getData(), true, false));
                newpl.setHasMv(true);
            }

            LogU.d(TAG, "showContextPopupFromSong() playable:" + newpl);

            // True for a local-origin item whose file exists. It withholds bFavoriteLike and is
            // the gate for the extra entries added further down.
            boolean isGoneLocalSong = playable.isOriginLocal() && playable.hasLocalFile();

            boolean bLike = false;
            boolean bFavoriteLike = false;
            boolean hasAdult = false;
            boolean bAlbumLike = false;
            boolean bShare = false;
            boolean bMV = false;
            // Example: with isMelonSong, hasSongId and isOriginMelon true, an album id and no MV,
            // bLike and bAlbumLike are true and bMV is false. When isOriginMelon is false,
            // bAlbumLike, bShare and bMV all equal bLike.
            if (newpl != null) {
                bLike = newpl.isMelonSong() && newpl.hasSongId();
                bFavoriteLike = bLike && !isGoneLocalSong;
                boolean isOriginMelonSong = newpl.isOriginMelon();
                hasAdult = newpl.isAdult();
                bAlbumLike = isOriginMelonSong
                        ? bLike && !TextUtils.isEmpty(newpl.getAlbumid())
                        : bLike;
                bShare = isOriginMelonSong
                        ? bLike && StringIds.check(newpl.getArtistid(), StringIds.ARTIST)
                        : bLike;
                // Read as bLike ? (isOriginMelonSong ? hasMv() : true) : false.
                bMV = bLike ? isOriginMelonSong ? newpl.hasMv() : true : false;
            }

            InfoMenuPopup popup = new InfoMenuPopup(getActivity());
            popup.setTitle(newpl.getSongName(), newpl.getArtistNames());

            ArrayList<ContextItemInfo> menuList = new ArrayList<ContextItemInfo>();
            // favorite is added only when bLike holds, and is then hidden for adult items. The six
            // entries that follow are always added; their flags set only whether they are visible.
            if (bLike) {
                menuList.add(new ContextItemInfo().setType(ContextItemType.favorite).setVisible(
                        !hasAdult));
            }
            menuList.add(new ContextItemInfo().setType(ContextItemType.menuTagged).setVisible(
                    bLike));
            menuList.add(new ContextItemInfo().setType(ContextItemType.menuCommon).setVisible(
                    bFavoriteLike));
            menuList.add(new ContextItemInfo().setType(ContextItemType.menuBadge).setVisible(
                    bLike));
            menuList.add(new ContextItemInfo().setType(ContextItemType.menuLike).setVisible(
                    bAlbumLike));
            menuList.add(new ContextItemInfo().setType(ContextItemType.menuShare).setVisible(
                    bShare));
            menuList.add(new ContextItemInfo().setType(ContextItemType.menuMoreAlt).setVisible(
                    bMV));

            // Extra entries come only for an existing local file. Without bLike, alpha builds add
            // viewAlbum, and menuAdd needs isAvailableForPhone. With bLike, menuAdd needs the same
            // test and addToPlaylist needs hasLyric.
            if (isGoneLocalSong) {
                if (!bLike) {
                    if (AppBuildConfig.isAlpha()) {
                        menuList.add(ContextItemInfo.of(ContextItemType.viewAlbum));
                        if (isAvailableForPhone(newpl)) {
                            menuList.add(ContextItemInfo.of(ContextItemType.menuAdd));
                        }
                    } else {
                        if (isAvailableForPhone(newpl)) {
                            menuList.add(ContextItemInfo.of(ContextItemType.menuAdd));
                        }
                    }
                } else {
                    if (isAvailableForPhone(newpl)) {
                        menuList.add(ContextItemInfo.of(ContextItemType.menuAdd));
                    }
                    if (hasLyric(newpl)) {
                        menuList.add(ContextItemInfo.of(ContextItemType.addToPlaylist));
                    }
                }
            }

            popup.setListItems(menuList);
            popup.setOnInfoMenuItemClickListener(new InfoMenuPopup.OnInfoMenuItemClickListener() {
                @Override
                public void onItemClick(ContextItemType item, ContextItemInfo.Params params) {
                    // menuAdd adds the controller's current item to a playlist. Types with no
                    // branch here do nothing in this listener.
                    if (item == null) {
                        return;
                    }
                    if (ContextItemType.menuShare.equals(item)) {
                            showSNSListPopup(newpl);
                    } else if (ContextItemType.menuBadge.equals(item)) {
                            showPopupToSetKakaoTalkProfileMusic(newpl);
                    } else if (ContextItemType.menuMoreAlt.equals(item)) {
                            if (newpl.hasMv()) {
                                showMvInfoPage(newpl.getMvid(), mMenuId);
                            }
                    } else if (ContextItemType.menuAdd.equals(item)) {
                            processAddPlaylist(mMenuId);
                    } else if (ContextItemType.addToPlaylist.equals(item)) {
                            onAddToPlaylist(newpl);
                    } else if (ContextItemType.viewAlbum.equals(item)) {
                            dismissRetainedPopup();
                            showAlbumInfoPage(newpl.getAlbumid());
                    }
                }
            });
            // Kept as mRetainDialog so that dismissRetainedPopup, a change of current item and the
            // download handler can close it; the shared dismiss listener is set before show.
            popup.setOnDismissListener(mDialogDismissListener);
            mRetainDialog = popup;
            mRetainDialog.show();
        } else {
            LogU.w(TAG, "showContextPopupFromSong() invalid playable");
        }

    }

    /**
     * Same copy-and-refresh pattern as the song menu, without forcing hasMv. Three entries are
     * always added, shown according to bDownload, bLike and bBook. A click only logs the item and
     * the copy.
     */
    protected void showContextPopupFromEdu(final Playable playable) {
        if (!isPossiblePopupShow()) {
            return;
        }

        if (playable != null && playable instanceof Playable) {
            final Playable newpl = Playable.copyValueOf(playable);

            if (playable.isTypeOfEdu() && playable.isOriginLocal()) {
                newpl.updateFrom(Song.fromFile(playable.getData(), true, false));
            }

            LogU.d(TAG, "showContextPopupFromSong() playable:" + newpl);

            boolean bLike = false;
            boolean bDownload = false;
            boolean bBook = false;
            if (newpl != null) {
                bLike = newpl.isMelonSong() && newpl.hasSongId();
                // Judged on the passed item, not the copy, so tags merged from the file cannot
                // change it. Download stays hidden for an existing local file.
                boolean isGoneLocalSong = playable.isOriginLocal() && playable.hasLocalFile();
                bDownload = bLike && !isGoneLocalSong;
                bBook = newpl.isTypeOfEdu() && newpl.isBookFile();
            }

            InfoMenuPopup popup = new InfoMenuPopup(getActivity());
            popup.setTitle(newpl.getSongName(), newpl.getArtistNames());

            ArrayList<ContextItemInfo> menuList = new ArrayList<ContextItemInfo>();
            menuList.add(new ContextItemInfo().setType(ContextItemType.menuCommon).setVisible(bDownload));
            menuList.add(new ContextItemInfo().setType(ContextItemType.notify).setVisible(bLike));
            menuList.add(new ContextItemInfo().setType(ContextItemType.mute).setVisible(bBook));

            popup.setListItems(menuList);
            popup.setOnInfoMenuItemClickListener(new InfoMenuPopup.OnInfoMenuItemClickListener() {
                @Override
                public void onItemClick(ContextItemType item, ContextItemInfo.Params params) {
                    LogU.d(TAG, "showContextPopupFromEdu() item:" + item + ", playable:" + newpl);
                }
            });
            popup.setOnDismissListener(mDialogDismissListener);
            mRetainDialog = popup;
            mRetainDialog.show();
        } else {
            LogU.w(TAG, "showContextPopupFromEdu() invalid playable");
        }
    }

    protected void showPopupToSetKakaoTalkProfileMusic(Playable newpl) {
        // Logged-out users get the login popup instead. Otherwise a confirm popup shows "song -
        // artists", and confirming only logs the item.
        if (!isLoginUser()) {
            showLoginPopup();
        } else {
            final String message = newpl.getSongName() + " - " + newpl.getArtistNames();
            final String caption = getString(R.string.ok);
            final Playable playable = newpl;
            PopupHelper.showConfirmPopup(getActivity(), message, caption, new Runnable() {
                @Override
                public void run() {
                    LogU.d(TAG, "showPopupToSetKakaoTalkProfileMusic() confirmed:" + playable);
                }
            });
        }
    }

    /**
     * True only for an item with a local file whose ctype is not EXTERNAL, that is not a DCF file
     * while the DRM instance is valid, and only when the phone type is non-zero. Example: a local
     * non-external file for which FilenameUtils.isDcf is true gives false while DRM is valid,
     * whatever the phone type.
     */
    private boolean isAvailableForPhone(Playable playable) {
        if (playable != null && playable.hasLocalFile()) {
            if (!CType.EXTERNAL.equals(playable.getCtype())) {
                if (DrmManager.getInstance().isValidDrmInst()) {
                    if (FilenameUtils.isDcf(playable.getData())) {
                        return false;
                    }
                }
                return MelonAppBase.getPhoneType() != 0;
            }

        }
        return false;
    }

    // True only when no separate lyric file exists but the file itself carries lyric data
    private boolean hasLyric(Playable playable) {
        // The cheap checks (null, no local file, external type) come before the lyric file lookup
        // and the parse of the media file itself.
        if (playable == null) {
            return false;
        }
        if (!playable.hasLocalFile()) {
            return false;
        }
        if (CType.EXTERNAL.equals(playable.getCtype())) {
            return false;
        }
        File lrcFile = MetaParser.getLyricFile(playable.getData());
        if (lrcFile != null && lrcFile.exists()) {
            return false;
        }
        return !TextUtils.isEmpty(MetaParser.parseLyricCodeFromFile(playable.getData()));
    }

    @Override
    public void showMvInfoPage(String mvid, String menuId) {
        super.showMvInfoPage(mvid, menuId);
    }

    public void addToLocalPlaylistAsync(final String mParam) {
        LogU.d(TAG, "addToLocalPlaylistAsync() playlistId:" + mParam);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                comparePlaylist(mParam);
            }
        }.execute();
    }

    private class ComparePlaylistTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            return null;
        }

    }

    protected void comparePlaylist(String mParam) {
        ComparePlaylistTask rTask = new ComparePlaylistTask();
        rTask.execute(mParam);
    }

    protected void addCallbackMediaRouterProvider() {
        // mMediaRouter is set only by initGoogleCast when Play services are available; without it
        // the call only logs. Must be balanced by removeCallbackMediaRouterProvider, which removes
        // the same provider and callback.
        if (mMediaRouter != null) {
            LogU.d(TAG, "addCallbackMediaRouter");
            mMediaRouter.addProvider(mMediaRouteProvider);
            mMediaRouter.addCallback(mMediaRouteSelector, mMediaRouterCallback);
        } else {
            LogU.d(TAG, "addCallbackMediaRouter X");
        }
    }

    protected void removeCallbackMediaRouterProvider() {
        if (mMediaRouter != null) {
            LogU.d(TAG, "removeCallbackMediaRouter");
            mMediaRouter.removeProvider(mMediaRouteProvider);
            mMediaRouter.removeCallback(mMediaRouterCallback);
        } else {
            LogU.d(TAG, "removeCallbackMediaRouter X");
        }
    }


    protected boolean shouldOnResume() {
        return true;
    }

    ////////////////// SMARVIEW //////////////////
    public void searchDevice() {
        // The Smart View search is started only if an instance exists and is not already
        // searching, so repeated calls from onResume and network events do not restart it.
        // SmartViewManager's search is started on every call.
        LogU.d(TAG, "searchDevice");
        // Samsung Smart View
        Search smartViewSearch = SmartViewInfo.getSearchInstance();
        if (smartViewSearch != null) {
            if (!smartViewSearch.isSearching()) {
                smartViewSearch.start();
            }
        }

        SmartViewManager.getInstance().startSearch();
    }


    /**
     * Looked up again in each setUpRemoteConnectButton; showRemoteConnectGuide returns early while
     * it is null.
     */
    protected View mRemoteConnectButton;
    /**
     * Assigned by subclasses. The download-complete handler treats a null button as visible.
     */
    protected StateView mButtonDownload;

    /**
     * The button shows when the Smart View search lists any service or, outside the video player,
     * when the registry holds at least one supported device. Example: a video player with one
     * supported registry device and no Smart View services keeps the button hidden. Showing it
     * also tries the onboarding guide, and any exception is only logged.
     */
    protected void updateRemoteConnectButton() {
        try {
            boolean hasRemoteService = false;
            boolean isVideo = (this instanceof VideoPlayerFragmentBase);

            List<?> smartInfos = null;
            Search smartViewSearch = SmartViewInfo.getSearchInstance();
            if (smartViewSearch != null) {
                smartInfos = smartViewSearch.getServices();
            }

            Registry smartRegistry = SmartViewManager.getInstance().getRegistry();
            Collection<Device> lgDevices = smartRegistry != null ? smartRegistry.getDevices() : null;
            boolean filtered = false;
            if (lgDevices != null && !isVideo) {
                for (Device device : lgDevices) {
                    if (SmartViewManager.isSupportedDevice(device)) {
                        filtered = true;
                        break;
                    }
                }
            }

            // && binds tighter than ||, so this reads as (services listed and not empty) or
            // filtered.
            hasRemoteService = smartInfos != null && !smartInfos.isEmpty() || filtered;
            LogU.d(TAG, "updateRemoteConnectButton hasService: " + hasRemoteService);

            ViewUtils.showWhen(mRemoteConnectButton, hasRemoteService);

            if (hasRemoteService) {
                showRemoteConnectGuide();
            }
        } catch (Exception e) {
            LogU.e(TAG, "updateRemoteConnectButton: " + e.getMessage(), e);
        }
    }

    /**
     * On and off drawables for the toggle view built in setUpRemoteConnectButton; subclasses
     * override them to restyle the button.
     */
    protected int getResIdRemoteConnectOn() {
        return R.drawable.btn_playlist_connect_normal;
    }

    protected int getResIdRemoteConnectOff() {
        return R.drawable.btn_playlist_disconnect_normal;
    }

    /**
     * Runs on each resume: finds the button, registers it as toggle slot 34 and refreshes the
     * controller when both exist, then sets its visibility. Without a controller or button the
     * visibility update still runs.
     */
    protected void setUpRemoteConnectButton() {
        mRemoteConnectButton = findViewById(R.id.smartview_aciton_button);

        PlayerController playerController = getPlayerController();
        if (playerController != null && mRemoteConnectButton != null) {
            playerController.addView(34, StateView
                    .getToggleView(mRemoteConnectButton, getResIdRemoteConnectOn(),
                            getResIdRemoteConnectOff()));
            playerController.updateAll("setUpRemoteConnectButton");
        }

        updateRemoteConnectButton();
    }

    protected void updatePlaylist() {
        // Does nothing unless the fragment is valid. It pushes Player's current playlist into the
        // controller and refreshes it. Unless the incoming list equals Playlist.getVideos(), and
        // also when it is null, the video container gets the finish request rather than just hide.
        if (isFragmentValid()) {
            Playlist incomingPlaylist = Player.getCurrentPlaylist();

            if (playerController != null) {
                playerController.setPlaylist(incomingPlaylist);
                playerController.updateAll("updatePlaylist");
            }

            if ((incomingPlaylist == null) || !incomingPlaylist.equals(Playlist.getVideos())) {
                hideVideoContainer(true);
            }
        }
    }

    // //////////////////////////////////////////////////////////////////
    // GOOGLE_CAST
    // //////////////////////////////////////////////////////////////////

    protected MediaRouter mMediaRouter;
    /**
     * Router, selector and provider are created together in initMediaRouter and stay null when
     * Play services are unavailable.
     */
    protected MediaRouteSelector mMediaRouteSelector;
    protected MediaRouteProvider mMediaRouteProvider;
    protected View mBtnDrive;
    /**
     * Null until initGoogleCast finds it; the route callbacks check it before refreshing.
     */
    protected MediaRouteButton mMediaRouteButton;

    /**
     * A cast device chosen in the route chooser becomes the output (Player.setActiveConnection);
     * stopping the cast brings playback back to this device.
     */
    private final MediaRouter.Callback mMediaRouterCallback = new MediaRouter.Callback() {
        @Override
        public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
            // A newly found route refreshes the button so it can show that casting is available.
            if (mMediaRouteButton != null) {
                mMediaRouteButton.refreshRoute();
            }
        }

        @Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
            // The output is switched to the selected route before CONNECTED is posted, so it is
            // already in place when the event goes out.
            Player.getInstance().setActiveConnection(new GoogleCastInfo(route.getName()));
            EventBusHelper.post(new EventRemotePlayer.EventGoogleCast(EventRemotePlayer.EventGoogleCast.Type.CONNECTED));
            onRouteChanged();
        }

        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route) {
            // Unselecting the route returns output to the default connection before DISCONNECTED
            // is posted.
            Player.getInstance().setDefaultConnection();
            EventBusHelper.post(new EventRemotePlayer.EventGoogleCast(EventRemotePlayer.EventGoogleCast.Type.DISCONNECTED));
            onRouteChanged();
        }

        // Shared tail for both directions: refresh the cast button, then every controller view
        // with the "cast route" reason.
        private void onRouteChanged() {
            if (mMediaRouteButton != null) {
                mMediaRouteButton.refreshRoute();
            }
            if (playerController != null) {
                playerController.updateAll("cast route");
            }
        }
    };

    private void initMediaRouter(Context context) {
        // The selector matches only cast receivers for the app id string. The provider is created
        // here but attached to the router only by addCallbackMediaRouterProvider.
        mMediaRouter = MediaRouter.getInstance(context);
        mMediaRouteProvider = new MelonMediaRouteProvider(context);
        mMediaRouteSelector = new MediaRouteSelector.Builder()
                .addControlCategory(
                        CastMediaControlIntent.categoryForCast(getString(R.string.app_id)))
                .build();
    }

    class MelonMediaRouteProvider extends MediaRouteProvider {

        public MelonMediaRouteProvider(Context context) {
            super(context);
        }

        @Override
        public RouteController onCreateRouteController(String routeId) {
            return null;
        }
    }

    protected void initGoogleCast() {
        Context context = getContext();
        // Without Play services nothing is set up and all cast fields stay null. With them, the
        // layout must hold a MediaRouteButton under this id, because the found view is cast and
        // used without a check. The dialog factory supplies the chooser in MelonDialog style and
        // the app's controller dialog.
        if (GooglePlayServiceUtils.isEnable(context)) {
            initMediaRouter(context);
            mMediaRouteButton = (MediaRouteButton) findViewById(R.id.player_menu_googlecast);
            mMediaRouteButton.setRouteSelector(mMediaRouteSelector);
            mMediaRouteButton.setDialogFactory(new MediaRouteDialogFactory() {
                @Override
                public MediaRouteChooserDialogFragment onCreateChooserDialogFragment() {
                    return new MediaRouteChooserDialogFragment() {
                        @Override
                        public MediaRouteChooserDialog onCreateChooserDialog(Context context,
                                                                             Bundle savedInstanceState) {
                            return new MediaRouteChooserDialog(context, R.style.MelonDialog);
                        }
                    };
                }

                @Override
                public MediaRouteControllerDialogFragment onCreateControllerDialogFragment() {
                    return new MediaRouteControllerDialogFragment() {
                        @Override
                        public MediaRouteControllerDialog onCreateControllerDialog(Context context,
                                                                                   Bundle savedInstanceState) {
                            return new MelonMediaRouteControllerDialog(context);
                        }
                    };
                }
            });
        }
    }

    @Override
    public boolean isPlayerFragment() {
        // Marks this as a player screen and asks for no mini player while it shows.
        return true;
    }

    @Override
    public boolean shouldShowMiniPlayer() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created after the base has built the view, so createPlayerController can look up views;
        // the fragment is registered as its listener.
        playerController = createPlayerController();
        if (playerController != null) {
            playerController.setListener(this);
        }

        ViewUtils.setOnClickListener(findViewById(R.id.top_limit_space), clickListener);
        ViewUtils.setOnClickListener(findViewById(R.id.player_eq_toggle_btn), clickListener);
        ViewUtils.setOnClickListener(findViewById(R.id.player_more), clickListener);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The observer watches PLAYABLE_URI and its descendants from onStart to onStop.
        // isNeedRegistPlayableObserver must give the same answer in both callbacks, or
        // registration and removal fall out of step.
        if (isNeedRegistPlayableObserver()) {
            LogU.d(TAG, "onStart - mPlayableObserver is registed");
            getActivity().getContentResolver().registerContentObserver(ContentUris2.PLAYABLE_URI, true,
                    playableObserver);
        }

        if (playerController != null) {
            playerController.onUiStart();
        } else {
            LogU.w(TAG, "onStart - mPlayerController is Null");
        }
    }

    protected boolean isNeedRegistPlayableObserver() {
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();

        // A failure while unregistering is printed and does not stop the controller from getting
        // onUiStop.
        if (isNeedRegistPlayableObserver()) {
            try {
                LogU.d(TAG, "onStop - mPlayableObserver is unregisted");
                getActivity().getContentResolver().unregisterContentObserver(playableObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (playerController != null) {
            playerController.onUiStop();
        } else {
            LogU.w(TAG, "onStop - mPlayerController is Null");
        }
    }

    private void showGoogleCastGuide() {
        if (remoteConnectGuide != null && remoteConnectGuide.isShowing()) { // 동시 노출 방지
            return;
        }
        if (!MelonPrefs.getInstance().getBoolean("GOOGLECAST_USER_GUIDE_SHOWN", false)) {
            Activity currentActivity = MelonFragmentManager.getInstance().getCurrentActivity();
            if (currentActivity != null && !currentActivity.isFinishing()) {
                if (mMediaRouteButton == null) {
                    return;
                }
                if (googleCastGuide == null) {
                    googleCastGuide = new OnboardingPopup(currentActivity, 4, mMediaRouteButton);
                }
                googleCastGuide.show();
            }
        }
    }

    private void showRemoteConnectGuide() {
        if (googleCastGuide != null && googleCastGuide.isShowing()) { // 동시 노출 방지
            return;
        }
        // Shown only while the preference flag is unset and the current activity is neither
        // finishing nor destroyed. The popup object is created once and reused until
        // dismissRemoteConnectGuide drops it.
        if (!MelonPrefs.getInstance().getBoolean("REMOTECONNECT_USER_GUIDE_SHOWN", false)) {
            Activity currentActivity = MelonFragmentManager.getInstance().getCurrentActivity();
            if (currentActivity != null && !currentActivity.isFinishing() && !currentActivity.isDestroyed()) {
                if (mRemoteConnectButton == null) {
                    return;
                }
                if (remoteConnectGuide == null) {
                    remoteConnectGuide = new OnboardingPopup(currentActivity, 5, mRemoteConnectButton);
                }
                remoteConnectGuide.show();
            }
        }
    }

    public void dismissGoogleCastGuide(boolean isResume) {
        // Dismisses and drops the reference so the next show builds a new popup; does nothing when
        // none exists.
        if (googleCastGuide != null) {
            googleCastGuide.dismiss(isResume);
            googleCastGuide = null;
        }
    }

    public void dismissRemoteConnectGuide(boolean isResume) {
        if (remoteConnectGuide != null) {
            remoteConnectGuide.dismiss(isResume);
            remoteConnectGuide = null;
        }
    }

    protected void collapseVideoContainer() {
        // Each video-container request is only posted on the event bus for the video player to act
        // on; the string names the caller.
        EventBusHelper.post(EventPlayer.newCollapseVideoPlayerEvent("collapseVideoContainer()"));
    }

    protected void fullscreenVideoContainer() {
        EventBusHelper.post(EventPlayer.newFullscreenVideoPlayerEvent("fullscreenVideoContainer()"));
    }

    protected void expandVideoContainer() {
        EventBusHelper.post(EventPlayer.newExpandVideoPlayerEvent("expandVideoContainer()"));
    }

    protected void hideVideoContainer(boolean finish) {
        LogU.v(TAG, "hideVideoContainer()");

        // true posts the finish event, false only the hide event.
        if (finish) {
            EventBusHelper.post(EventPlayer.newFinishVideoPlayerEvent("hideVideoContainer"));
        } else {
            EventBusHelper.post(EventPlayer.newHideVideoPlayerEvent("hideVideoContainer"));
        }
    }

    @Override
    protected boolean ignoreUpdateVideoScreen() {
        return true;
    }

    @Override
    public void onStateViewPostClick(StateView stateView) {
    }

    @Override
    public boolean onStateViewPreClick(StateView stateView) {
        // The remote connection button (slot 34) lists the remote outputs.
        if (playerController != null && stateView == playerController.getView(34)) {
            showRemoteDeviceListPopup();
            return true;
        }
        return false;
    }

    /**
     * Lists the remote outputs the searches found (and "this phone" while one is connected); the
     * one chosen becomes the output through Player.setActiveConnection. Registry (DLNA) devices
     * are left out of the video player, as updateRemoteConnectButton leaves them out.
     */
    protected void showRemoteDeviceListPopup() {
        if (!isPossiblePopupShow()) {
            return;
        }
        RemoteDeviceListPopup popup = new RemoteDeviceListPopup(getActivity(),
                RemoteDeviceListPopup.createAdapter(getActivity()), this instanceof VideoPlayerFragmentBase);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item is passed straight to setActiveConnection, and the resulting
                // connection type decides the event. Choosing an entry that leaves the type Normal
                // reports DISCONNECTION_SUCCESS, and that event refreshes the remote button
                // through onEventMainThread.
                Player.getInstance().setActiveConnection(parent.getItemAtPosition(position));
                boolean remote = Player.getInstance().getConnectionType() != ConnectionType.Normal;
                EventBusHelper.post(new EventRemotePlayer(remote ? EventRemotePlayer.EventType.CONNECTION_SUCCESS
                        : EventRemotePlayer.EventType.DISCONNECTION_SUCCESS));
                if (playerController != null) {
                    playerController.updateAll("remote output chosen");
                }
            }
        });
        // Stored as the retained dialog so a change of current item closes it.
        popup.setOnDismissListener(mDialogDismissListener);
        mRetainDialog = popup;
        popup.show();
    }

    @Override
    public void showDialogWithoutFocus(Dialog dialog, boolean syncSystemUiVisibility) {
        // Without a window the dialog is simply shown. With one, it is made unfocusable while
        // show() runs and focusable again right after, so it still takes input.
        Window wnd = dialog.getWindow();
        if (wnd != null) {
            wnd.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            wnd.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            // When asked, the root view's system UI visibility is copied onto the dialog's decor
            // view so both use the same bar and full-screen flags.
            if (syncSystemUiVisibility && mRootView != null) {
                View decorView = wnd.getDecorView();
                if (decorView != null) {
                    decorView.setSystemUiVisibility(mRootView.getSystemUiVisibility());
                }
            }
        } else {
            dialog.show();
        }
    }


    public void showSNSListPopup() {
        // A current item is required, since it is used without a null check. The artist flag is
        // set on it before anything else.
        final Playable currentPlayable = getCurrentPlayable();

        currentPlayable.setIsArtistUser(MelonAppBase.isArtist());

        LogU.d(TAG, "showSNSListPopup : " + currentPlayable);
        // If either post image is missing, both are fetched for the content type and id (the MV id
        // for a music video, otherwise the song id). The share popup opens only on a non-null
        // result, and errors are only logged. With both images present it opens at once.
        if (TextUtils.isEmpty(currentPlayable.getPostImg()) || TextUtils.isEmpty(currentPlayable.getPostEditImg())) {

            final String conTypeCode = currentPlayable.getContsTypeCode().code();
            final String conId = (currentPlayable.isTypeOfMv()) ? currentPlayable.getMvid() : currentPlayable.getSongidString();

            AsyncMelonTask.execute(new TaskSongPlayerInfoPostContent(conTypeCode, conId), null,
                    new DataCallback<MelonLinkInfo>() {

                        @Override
                        public void onResult(final MelonLinkInfo result, final boolean shouldInvalidate) {
                            if (result != null) {
                                // Both images are stored on the item before the popup opens, so
                                // the popup reads the fetched values.
                                currentPlayable.setPostImg(result.postImg);
                                currentPlayable.setPostEditImg(result.postEditImg);

                                showSNSListPopup(currentPlayable);
                            }
                        }

                        @Override
                        public void onError(Throwable tr) {
                            if (tr == null) {
                                return;
                            }
                            LogU.e(TAG, "showSNSListPopup() " + tr.getMessage());
                        }
                    });
        } else {

            showSNSListPopup(currentPlayable);
        }
    }

}
