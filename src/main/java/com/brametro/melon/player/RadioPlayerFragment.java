/*
 * Runs the radio player screen. It builds the player views, binds them to a player controller, and
 * keeps the channel title, the recommendation message, the lyric view and the my-channel icon in
 * step with the radio playlist. Channel data is read from the shared radio playlist, and only
 * while that playlist is the player's current one. onStart reads the arguments once, starting a
 * channel or just refreshing the views, and registers a receiver, a content observer and a task
 * listener that onStop removes again. Playback events are funnelled through a weak-reference
 * handler that merges bursts into single refreshes. Following a channel, checking it and syncing
 * its sub-artists run as a chain of async tasks whose callbacks feed back into the view state.
 */
package com.brametro.melon.player;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.R;
import com.brametro.melon.activity.MelonRadioManageArtistsActivity;
import com.brametro.melon.constants.CType;
import com.brametro.melon.constants2.ContentUris2;
import com.brametro.melon.custom.CheckableImageView;
import com.brametro.melon.custom.CircularSeekBar;
import com.brametro.melon.custom.LyricView;
import com.brametro.melon.custom.MelonRadioActionButtons;
import com.brametro.melon.custom.RepeatingImageButton;
import com.brametro.melon.custom.player.ThumbnailViewPager;
import com.brametro.melon.drm.DrmService;
import com.brametro.melon.equalizer.MelonEqualizer;
import com.brametro.melon.eventbus.EventLogin;
import com.brametro.melon.eventbus.EventMiniPlayer;
import com.brametro.melon.eventbus.EventPlayStatus;
import com.brametro.melon.eventbus.EventPlayback;
import com.brametro.melon.fragments.comments.CmtListFragment;
import com.brametro.melon.fragments.melonradio.MelonRadioCmtListFragment;
import com.brametro.melon.fragments.melonradio.MelonRadioEpisodeFragment;
import com.brametro.melon.login.AccountManager;
import com.brametro.melon.net.v4x.common.ToStringUtil;
import com.brametro.melon.net.v4x.request.PvLogDummyReq;
import com.brametro.melon.net.v4x.request.RadioCheckMyChnlReq;
import com.brametro.melon.net.v4x.request.RadioListMyChnlSubArtistReq;
import com.brametro.melon.net.v4x.request.RadioMyChannelReq;
import com.brametro.melon.net.v4x.request.RadioMyChnlSubArtistReq;
import com.brametro.melon.net.v4x.response.RadioCheckMyChnlRes;
import com.brametro.melon.net.v4x.response.RadioListMyChnlSubArtistRes;
import com.brametro.melon.net.v4x.response.RadioMyChannelRes;
import com.brametro.melon.net.v4x.response.RadioSongListBaseRes;
import com.brametro.melon.playback.MelonRadioPlaylist;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.PlayerController;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.playback.StateView;
import com.brametro.melon.playback.TaskGetLikeContentInfo;
import com.brametro.melon.popup.InfoMenuPopup;
import com.brametro.melon.popup.MelonPopupUtils;
import com.brametro.melon.popup.MelonTextPopup;
import com.brametro.melon.radio.v2.RadioChannelInfo;
import com.brametro.melon.radio.v2.RadioHelper;
import com.brametro.melon.radio.v2.TaskMelonRadioCheckMyChnl;
import com.brametro.melon.radio.v2.TaskMelonRadioListMyChnlSubArtist;
import com.brametro.melon.radio.v2.TaskMelonRadioMyChannel;
import com.brametro.melon.radio.v2.TaskMelonRadioMyChnlSubArtist;
import com.brametro.melon.radio.v2.TaskMelonRadioSongList;
import com.brametro.melon.sns.model.Sharable;
import com.brametro.melon.sns.model.SharableSmartRadioV2;
import com.brametro.melon.task.AsyncMelonTask;
import com.brametro.melon.task.MelonTask;
import com.brametro.melon.task.TaskResultListener;
import com.brametro.melon.task.TaskService;
import com.brametro.melon.task.TaskServiceManager;
import com.brametro.melon.task.TaskState;
import com.brametro.melon.task.TaskStateListener;
import com.brametro.melon.types.ContextItemInfo;
import com.brametro.melon.types.ContextItemType;
import com.brametro.melon.types.FamilyAppType;
import com.brametro.melon.types.PlayModes;
import com.brametro.melon.types.StringIds;
import com.brametro.melon.utils.AztalkSchemeBuilder;
import com.brametro.melon.utils.ContextListItemBuilder;
import com.brametro.melon.utils.FamilyAppHelper;
import com.brametro.melon.utils.Navigator;
import com.brametro.melon.utils.ScreenUtils;
import com.brametro.melon.utils.StringUtils;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.utils.preference.MelonPrefs;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements TaskStateListener so that finished DrmService tasks can close this screen when the
 * radio playlist comes back empty.
 */
public class RadioPlayerFragment extends PlayerBaseFragment implements TaskStateListener {
    public static final String TAG = "RadioPlayerFragment";
    /**
     * Every newInstance overload sets this to true. handleArguments sets it back to false after
     * reading it, so one set of arguments starts a channel at most once.
     */
    private static final String ARG_NEW_CHANNEL = "argNewChannel";
    private static final String ARG_CHANNEL_INFO = "argChannelInfo";
    private static final String ARG_OPEN_TYPE = "argOpenType";

    /**
     * Message codes for uiHandler: the first runs refreshUi and the second resets the thumbnail
     * pager.
     */
    private static final int MSG_UPDATE_PLAYER = 1001;
    private static final int MSG_UPDATE_CONTROLS = 1002;

    /**
     * Set from the result of the manage-artists screen (request 259). refreshSubArtists reads it
     * once and clears it, so a sub-artist sync happens at most once for each change reported.
     */
    private boolean needsArtistRefresh = false;

    /**
     * Controls the lyric view in updateLyricView: 2 expands it and any other value collapses it.
     * It is saved and restored under ARG_OPEN_TYPE.
     */
    private int openType = 0;

    private ViewGroup thumbContainer;
    private ViewGroup bottomContainer;

    protected ThumbnailViewPager mThumbPager;
    protected LyricView mLyricView;
    private CircularSeekBar seekBar;

    private TextView titleText;
    private View channelInfoLayout;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private View subInfoLayout;
    private ImageView repeatIcon;
    private ImageView likeIcon;
    private TextView playCountText;
    private TextView likeCountText;
    private MelonRadioActionButtons actionButtons;
    private View rcmdContainer;
    private TextView rcmdText;
    private View rcmdMoreLayout;
    private ImageView playButton;
    private ImageView prevButton;
    private ImageView nextButton;
    private CheckableImageView checkableButton;
    private ImageView toggleButton;
    private RepeatingImageButton rewindButton;
    private RepeatingImageButton forwardButton;
    private ImageView albumImage;

    protected Runnable mPagerReloadRunnable;
    /**
     * True between onStart and onStop. The content observer checks it so that it does no network
     * work while the screen is stopped.
     */
    private boolean isStarted = false;
    /**
     * Guards the Bluetooth receiver so that repeated onStart/onStop calls register and unregister
     * it only once each.
     */
    private boolean isReceiverRegistered = false;

    /**
     * Idempotent: a second call before unregisterBroadcastReceiver only logs a warning and
     * registers nothing.
     */
    private void registerBroadcastReceiver() {
        if (isReceiverRegistered) {
            LogU.w(TAG, "registBroadCastReceiver() already registered");
            return;
        }

        registerReceiverBlueToothConnect();
        isReceiverRegistered = true;
    }

    /**
     * Does nothing unless a registration is recorded, so calling it twice or before registering is
     * harmless.
     */
    private void unregisterBroadcastReceiver() {
        if (isReceiverRegistered) {
            unregisterReceiverBlueToothConnect();
            isReceiverRegistered = false;
        }
    }

    /**
     * The controller is tied to this fragment and to whatever getMelonRadioPlaylist returns at
     * creation time. That is null when the current player playlist is not the radio one.
     */
    @Override
    protected FragmentPlayerController createPlayerController() {
        // The anonymous subclass has an empty body, so it behaves exactly like
        // FragmentPlayerController.
        return new FragmentPlayerController(getActivity(), this, getMelonRadioPlaylist()) {
        };
    }

    /**
     * Created during field initialisation, so the Handler binds to the looper of the thread that
     * constructs the fragment.
     */
    private UiHandler uiHandler = new UiHandler(this);

    /**
     * Static, and holds the fragment only through a WeakReference. Messages still queued do not
     * keep a discarded fragment alive, and they are dropped once it has been collected.
     */
    private static class UiHandler extends Handler {
        WeakReference<RadioPlayerFragment> ref;

        public UiHandler(RadioPlayerFragment fragment) {
            ref = new WeakReference<RadioPlayerFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (ref == null)
                return;

            RadioPlayerFragment fragment = ref.get();
            if (fragment == null)
                return;

            // Message codes other than the two constants are ignored.
            switch (msg.what) {
                case MSG_UPDATE_PLAYER:
                    fragment.refreshUi();
                    break;
                case MSG_UPDATE_CONTROLS:
                    fragment.clearThumbnailPager();
                    break;
            }
        }
    }

    /**
     * Passes a null channel. ARG_NEW_CHANNEL is still true, but handleArguments only plays when
     * channel info is present, so this instance just shows the current channel.
     */
    public static RadioPlayerFragment newInstance() {
        return newInstance(0);
    }

    public static RadioPlayerFragment newInstance(int openType) {
        return newInstance(null, openType);
    }

    /**
     * The arguments are read in onStart through handleArguments. A non-null channelInfo is played
     * on the first start after these arguments are set.
     */
    public static RadioPlayerFragment newInstance(RadioChannelInfo channelInfo, int openType) {
        LogU.d(TAG, "newInstance:channelInfo:" + ToStringUtil.toStringFields(channelInfo));
        RadioPlayerFragment f = new RadioPlayerFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_NEW_CHANNEL, true);
        args.putSerializable(ARG_CHANNEL_INFO, channelInfo);
        args.putInt(ARG_OPEN_TYPE, openType);
        f.setArguments(args);
        return f;
    }

    /**
     * Builds a channel of type "R" with a fixed chnlSeq value from a single song's id, name and
     * album image, and always uses open type 0.
     */
    public static RadioPlayerFragment newInstance(String channelName, String songid, String songname, String albumImg) {
        RadioPlayerFragment f = new RadioPlayerFragment();
        RadioChannelInfo channelInfo = new RadioChannelInfo.RadioChannelInfoBuilder()
                .chnlType("R")
                .chnlSeq("-9999")
                .channelName(channelName)
                .songId(songid)
                .songName(songname)
                .albumImg(albumImg)
                .build();
        Bundle args = new Bundle();
        args.putBoolean(ARG_NEW_CHANNEL, true);
        args.putSerializable(ARG_CHANNEL_INFO, channelInfo);
        args.putInt(ARG_OPEN_TYPE, 0);
        f.setArguments(args);
        return f;
    }

    /**
     * Reads the arguments once. The channel info is removed and both flags are set back to false,
     * so a later onStart with the same Bundle only refreshes. For example, the first start with
     * info and the flag set plays the channel; the next start finds no info and calls
     * updateChannelInfo.
     */
    private void handleArguments(Bundle args) {
        RadioChannelInfo channelInfo = null;
        boolean newOne = false;
        boolean directOpenReply = false;
        if (args != null) {
            Serializable s = args.getSerializable(ARG_CHANNEL_INFO);
            if (s instanceof RadioChannelInfo) {
                channelInfo = (RadioChannelInfo) s;
                args.remove(ARG_CHANNEL_INFO);
            }

            newOne = args.getBoolean(ARG_NEW_CHANNEL);
            if (newOne) {
                args.putBoolean(ARG_NEW_CHANNEL, false);
            }

            // None of the newInstance overloads set this key, so it is false unless the Bundle
            // already carries it.
            directOpenReply = args.getBoolean("argDirectOpenReply");
            if (directOpenReply) {
                args.putBoolean("argDirectOpenReply", false);
            }

        }

        if (channelInfo != null && newOne) {
            LogU.d(TAG, "playSmartRadioV2:channelInfo:" + ToStringUtil.toStringFields(channelInfo));
            // Plays the channel with a false second argument, then queues the comment list through
            // openReviewList. That method posts to a Handler, so the list opens after playback has
            // been started.
            if (directOpenReply) {
                playMelonRadio(channelInfo, false);
                openReviewList();
            } else {
                playMelonRadio(channelInfo);
            }
        } else {
            updateChannelInfo();
        }
    }

    @Override
    public String getFragmentTag() {
        // Appends TAG to the base tag so that this fragment is told apart from other player
        // fragments.
        return super.getFragmentTag() + "." + TAG;
    }

    /**
     * Syncs the member's sub-artists for an auto channel with tagsCsv. The first tag is the
     * channel content id and the remaining tags are artist ids. Each artist in the server response
     * is sent a delete ("D") and each remaining tag an add ("A"). For example, "c1,a1,a2" deletes
     * every listed artist under c1, then adds a1 and a2. The tasks are started without listeners,
     * so their results are not checked here.
     */
    private void requestSubArtists(RadioListMyChnlSubArtistRes response) {
        if (!isFragmentValid()) {
            LogU.v(TAG, "RadioPlayerFragmentinvalid Fragment");
            return;
        }

        RadioChannelInfo channelInfo = getChannelInfo();
        // An empty or zero tagsCsv means there is no content id, so nothing is sent.
        if (channelInfo == null || StringUtils.isEmptyOrZero(channelInfo.tagsCsv)) {
            return;
        }

        List<String> tagList = StringUtils.tokenizeCsv(channelInfo.tagsCsv);
        if (tagList == null || tagList.size() < 1) {
            return;
        }

        RadioMyChnlSubArtistReq.Param baseParam = new RadioMyChnlSubArtistReq.Param();
        baseParam.contsId = tagList.get(0);
        baseParam.simSong = channelInfo.imageUrl;

        // 기존에 등록되어있던거 삭제
        if (response != null && response.response != null && response.response.contentslist != null) {

            ArrayList<RadioListMyChnlSubArtistRes.RESPONSE.CONTENTSLIST> contentslist = response.response.contentslist;

            // One delete request per artist in the server's current list, each keyed by the
            // channel content id in tag 0.
            for (int i = 0; i < contentslist.size(); i++) {
                RadioListMyChnlSubArtistRes.RESPONSE.CONTENTSLIST item = contentslist.get(i);

                RadioMyChnlSubArtistReq.Param param = new RadioMyChnlSubArtistReq.Param();
                param.contsId = tagList.get(0);
                param.simSong = channelInfo.imageUrl;
                param.actType = "D";
                param.artistId = item.artistId;

                LogU.d(TAG, "TaskMelonRadioMyChnlSubArtist param: " + param);

                AsyncMelonTask.execute(new TaskMelonRadioMyChnlSubArtist(param), null, null);
            }

        }

        // 다시 등록
        for (int i = 1; i < tagList.size(); i++) {
            // Index 0 is the content id, so the adds start at index 1. With a single tag, the
            // deletes still run and no artist is added.
            RadioMyChnlSubArtistReq.Param param = new RadioMyChnlSubArtistReq.Param();
            param.contsId = tagList.get(0);
            param.simSong = channelInfo.imageUrl;
            param.actType = "A";
            param.artistId = tagList.get(i);

            LogU.d(TAG, "TaskMelonRadioMyChnlSubArtist param: " + param);

            AsyncMelonTask.execute(new TaskMelonRadioMyChnlSubArtist(param), null, null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view hierarchy exists only after onViewCreated, so buildPlayer runs here to find
        // views and bind them to the controller.
        buildPlayer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.melonradio_player_toss, container, false);
    }

    /**
     * Uses only the first entry of the list. If it has a scheme, the Aztalk app opens that scheme
     * directly. Otherwise a URL is built from the list's channel seq and artist name, plus the
     * member key when logged in.
     */
    private void openAztalkChannel(RadioSongListBaseRes.RESPONSE.AZTALKCHNLLIST aztalkchnllist) {
        if (aztalkchnllist == null || aztalkchnllist.aztalkChnl == null || aztalkchnllist.aztalkChnl.size() == 0) {
            return;
        }

        RadioSongListBaseRes.RESPONSE.AZTALKCHNL aztalkChnl = aztalkchnllist.aztalkChnl.get(0);
        AztalkSchemeBuilder.OpenChannel p = new AztalkSchemeBuilder.OpenChannel();
        p.memberKey = AccountManager.getInstance().isLoggedIn() ? MelonAppBase.getMemberKey() : null;
        if (!TextUtils.isEmpty(aztalkChnl.scheme)) {
            FamilyAppHelper.getFamilyApp(FamilyAppType.AZTALK).openApp(aztalkChnl.scheme);
        } else {
            p.channelSeq = aztalkchnllist.aztChnlSeq;
            p.channelTitle = aztalkchnllist.artistName;
            FamilyAppHelper.getFamilyApp(FamilyAppType.AZTALK).openApp(AztalkSchemeBuilder.getUrl(p));
        }
    }

    /**
     * Starts a type "A" channel. playableYn goes in as simSongYn, so the confirm popup's "Y"/"N"
     * decides that flag for the new channel.
     */
    private void playRadioChannel(String channelId, String playableYn) {
        RadioChannelInfo info = new RadioChannelInfo.RadioChannelInfoBuilder()
                .chnlType("A")
                .contsId(channelId)
                .simSongYn(playableYn)
                .build();
        playMelonRadio(info);
    }

    /**
     * updateRcmdMessage returns true only when the current song has a list entry. In that case the
     * container follows visible, the action bar's recommendation button shows the opposite state,
     * and visible is saved as the "rcmdFolding" preference. Otherwise both are hidden and the
     * saved preference is left unchanged.
     */
    private void updateRcmdVisibility(boolean visible) {
        if (updateRcmdMessage()) {
            ViewUtils.showWhen(rcmdContainer, visible);

            if (actionButtons != null) {
                actionButtons.showRcmdButton(!visible);
            }

            MelonPrefs myPrefs = MelonPrefs.getInstance();
            myPrefs.setBoolean("rcmdFolding", visible);
        } else {
            ViewUtils.hideWhen(rcmdContainer, true);

            if (actionButtons != null) {
                actionButtons.showRcmdButton(false);
            }
        }
    }

    //************************************************************************
    // EventBus events
    //************************************************************************
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventMiniPlayer event) {
        // Only event types 5 and 6 refresh the channel views; all other mini-player events are
        // ignored.
        if (event.eventType == 5 || event.eventType == 6) {
            updateChannelInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventPlayStatus event) {
        LogU.d(TAG, "EventPlayStatus : " + event.toString());
        // A status change queues both a full UI refresh and a thumbnail reset through uiHandler
        // instead of running them inline.
        if (EventPlayStatus.CHANGED.equals(event)) {
            postPlayerUiUpdate();
            postControlsUpdate();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventPlayback.ServiceBound event) {
        LogU.d(TAG, "EventPlayback.ServiceBound : " + event.toString());
        postPlayerUiUpdate();
        postControlsUpdate();
    }

    /**
     * Any change under ContentUris2.CONTENT_URI, including descendants, rechecks whether the
     * channel is one of the member's. This happens only while the screen is started.
     */
    private ContentObserver contentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            if (isStarted) {
                checkMyChannelState();
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventLogin.MelOn event) {
        Playlist playlist = getPlaylist();
        if (playlist != null) {
            new TaskGetLikeContentInfo(playlist, getCurrentPlayable()).start();
        }
    }

    //************************************************************************
    // for LifeCycle
    //************************************************************************
    @Override
    protected boolean shouldOnResume() {
        Playlist melonRadioMusics = Playlist.getMelonRadioMusics();
        return melonRadioMusics.equals(Player.getCurrentPlaylist())
                && !melonRadioMusics.isEmpty();
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean shouldOnResume = shouldOnResume();
        if (!shouldOnResume) {
            // The radio playlist is no longer playing or is empty, so the screen backs out instead
            // of showing stale data.
            performBackPress();
        } else {
            hideVideoContainer(true);
            refreshUi();

            // The pager is reset after refreshUi so that it is rebuilt against the current
            // playlist position.
            clearThumbnailPager();

            // The drive button is visible only while car audio is connected over Bluetooth, so it
            // is rechecked on each resume.
            ViewUtils.showWhen(mBtnDrive, isConnectedBluetoothCarAudio());

            findAndMatchEqView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogU.d(TAG, "onActivityResult()");
        // 259 is the request code used by openManageArtists. A missing extra counts as no change.
        if (requestCode == 259 && resultCode == Activity.RESULT_OK && data != null) {
            needsArtistRefresh = data.getBooleanExtra("manageIsArtistsChanged", false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        openType = savedInstanceState.getInt(ARG_OPEN_TYPE);
        LogU.d(TAG, "onRestoreInstanceState() mOpenType:" + openType);
    }


    @Override
    public void onNewArguments(Bundle args) {
        super.onNewArguments(args);

        openType = 0;    // 새로운걸 받았을때는 0으로 돌린다.
        if (args != null) {
            onRestoreInstanceState(args);
        }

        updateLyricView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogU.d(TAG, "onSaveInstanceState() mOpenType:" + openType);

        if (outState != null) {
            // Stores openType under the same key onRestoreInstanceState reads, so the lyric
            // expansion survives recreation.
            outState.putInt(ARG_OPEN_TYPE, openType);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle args = getArguments();

        handleArguments(args);

        registerBroadcastReceiver();
        if (mLyricView != null) {
            mLyricView.setPlayable(getCurrentPlayable(), false);
        }

        LogU.d(TAG, "onStart() mOpenType:" + openType);
        updateLyricView();
        RadioHelper.applyRadioBackground(albumImage);

        // Registered with notifyForDescendants true, so changes to child URIs also reach
        // contentObserver.
        getActivity().getContentResolver().registerContentObserver(ContentUris2.CONTENT_URI, true, contentObserver);

        // Listens to DrmService tasks through a Handler created on this thread, so
        // onTaskStateChanged runs there.
        TaskServiceManager.addTaskListener(DrmService.class, this, new Handler());
        addCallbackMediaRouterProvider();
        // Set last, so that the observer does not act before the rest of onStart has run.
        isStarted = true;
    }

    @Override
    public void onStop() {
        LogU.d(TAG, "onStop() mOpenType:" + openType);
        if (mLyricView != null) {
            mLyricView.stop();
        }
        super.onStop();

        unregisterBroadcastReceiver();
        RadioHelper.clearRadioBackground(albumImage);

        getActivity().getContentResolver().unregisterContentObserver(contentObserver);

        TaskServiceManager.removeTaskListener(DrmService.class, this);
        removeCallbackMediaRouterProvider();
        isStarted = false;
    }

    @Override
    public void onTaskStateChanged(TaskService creator, MelonTask task, TaskState state) {
        if (!isFragmentValid()) {
            return;
        }

        if (task instanceof TaskMelonRadioSongList && state.equals(TaskState.FINISHED) && task.getError() == null
                && ((TaskMelonRadioSongList) task).getResult() != null
                && Playlist.getMelonRadioMusics().isEmpty()) {
            performBackPress();
        }
    }


    /**
     * Refreshes everything that depends on the current song and playlist. It needs buildPlayer to
     * have run first, because it uses the views that method assigns.
     */
    private void refreshUi() {
        if (!isFragmentValid()) {
            LogU.v(TAG, "RadioPlayerFragmentinvalid Fragment");
            return;
        }

        RadioHelper.applyRadioBackground(albumImage);

        ViewUtils.showWhen(mThumbPager, true);
        updateLyricPlayable();
        updateVoiceVisibility();
        updateRcmdMessage();

        PlayerController controller = getPlayerController();
        if (controller != null) {
            controller.updateAll("updatePlayControllerUi()");
        }

        // The checkable button mirrors whether the equalizer is on, each time the UI refreshes.
        checkableButton.setChecked(MelonEqualizer.isEnabled());
    }

    private void clearThumbnailPager() {
        if (mThumbPager != null) {
            mThumbPager.reset();
        }
    }

    /**
     * Any pending refresh is dropped before a new one is queued, so a burst of status events
     * results in one refreshUi call.
     */
    private void postPlayerUiUpdate() {
        if (uiHandler.hasMessages(MSG_UPDATE_PLAYER)) {
            uiHandler.removeMessages(MSG_UPDATE_PLAYER);
        }
        uiHandler.sendEmptyMessage(MSG_UPDATE_PLAYER);
    }

    /**
     * Coalesces thumbnail resets the same way as postPlayerUiUpdate.
     */
    private void postControlsUpdate() {
        if (uiHandler.hasMessages(MSG_UPDATE_CONTROLS)) {
            uiHandler.removeMessages(MSG_UPDATE_CONTROLS);
        }
        uiHandler.sendEmptyMessage(MSG_UPDATE_CONTROLS);
    }

    /**
     * The title and content description both come from channelName. Liked channels and seedId "R"
     * get no tap action and no icon. All others become tappable, get an icon that follows
     * isPlayable, and start an async my-channel check, which may change the icon again.
     */
    private void updateTitle() {
        RadioChannelInfo info = getChannelInfo();
        if (info != null) {

            StringBuilder sb = new StringBuilder();
            // The builder collects the content description. For tappable channels it adds a
            // talkback suffix after the name that depends on isPlayable.
            sb.append(info.channelName);
            if (titleText != null) {
                titleText.setText(info.channelName);

                if (info.isLiked || "R".equals(info.seedId)) {
                    ViewUtils.setOnClickListener(channelInfoLayout, (View.OnClickListener) null);
                    titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    ViewUtils.setOnClickListener(channelInfoLayout, clickListener);
                    int rightDrawable = R.drawable.channel_icon_off;
                    if (!info.isPlayable) {
                        rightDrawable = R.drawable.channel_icon_disable;
                    }
                    sb.append(getString(info.isPlayable ? R.string.talkback_button : R.string.talkback_button_not_available));
                    titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawable, 0);
                    // The icon set here is provisional; checkMyChannelState replaces it once the
                    // server answers.
                    checkMyChannelState();
                }
                titleText.setSelected(true);
                titleText.requestFocus();
            }
            // The description is set even when titleText is missing, as long as there is channel
            // info.
            channelInfoLayout.setContentDescription(sb.toString());
        }
    }

    /**
     * Menu rules: for seedId "A", "like" appears only when the channel has more than one tag, and
     * "unlike" and "follow" always appear. For other channels, "like" appears only when the first
     * artist id is a valid artist id. "radio" (sharing) always appears.
     */
    protected void showContextPopup() {
        if (!isPossiblePopupShow()) {
            return;
        }

        final RadioChannelInfo channelInfo = getChannelInfo();
        if (channelInfo == null) {
            LogU.d(TAG, "invaild channel info");
            return;
        }

        // 채널
        ContextListItemBuilder builder = ContextListItemBuilder.newInstance();
        final Playable playable = getCurrentPlayable();

        // True only when tagsCsv splits into exactly one token, meaning a content id with no extra
        // artists.
        boolean isSingleTag = StringUtils.tokenizeCsv(channelInfo.tagsCsv).size() == 1;
        // Checks whether the current song's artist id is a valid artist id. It decides the "like"
        // entry for channels that are not auto channels.
        boolean isDefaultArtist = StringIds.check(playable.getArtistid(), StringIds.ARTIST);
        if ("A".equals(channelInfo.seedId)) {
            if (!isSingleTag) {
                builder.add(ContextItemInfo.of(ContextItemType.like));
            }
            builder.add(ContextItemInfo.of(ContextItemType.unlike));
            builder.add(ContextItemInfo.of(ContextItemType.follow));
        } else if (isDefaultArtist) {
            builder.add(ContextItemInfo.of(ContextItemType.like));
        }
        builder.add(ContextItemInfo.of(ContextItemType.radio));

        InfoMenuPopup popup = new InfoMenuPopup(getActivity());
        popup.setTitle(2131296628);
        popup.setListItems(builder.build());
        // The follow sub-button shows as on while the channel is one of the member's (checkMyChannelState).
        popup.setSubButtonState(ContextItemType.follow, channelInfo.isPlayable);

        popup.setOnInfoMenuItemClickListener(new InfoMenuPopup.OnInfoMenuItemClickListener() {
            @Override
            public void onItemClick(ContextItemType itemType, ContextItemInfo.Params param) {
                if (ContextItemType.like.equals(itemType)) {
                    Navigator.openArtistInfo(playable.getArtistid());
                } else if (ContextItemType.unlike.equals(itemType)) {
                    // Passes the channel's liked state as "Y"/"N". The confirm popup uses it both
                    // to pick its text and, if confirmed, as simSongYn for the channel it starts.
                    showConfirmPopup(channelInfo.channelId, channelInfo.isLiked ? "Y" : "N");
                } else if (ContextItemType.follow.equals(itemType)) {
                    // Adds or removes the channel from the member's channels, depending on its
                    // current isPlayable state.
                    toggleMyChannel();
                } else if (ContextItemType.radio.equals(itemType)) {
                    showSNSListPopup(getSNSSharable());
                }
            }
        });

        popup.setOnDismissListener(mDialogDismissListener);
        // Kept in mRetainDialog, the same field showConfirmPopup uses, so the fragment holds a
        // reference to whichever dialog was shown last.
        mRetainDialog = popup;
        popup.show();
    }

    /**
     * The message text depends on likeYn. Only the positive button acts, and it starts a new
     * channel from channelId with likeYn as its playable flag.
     */
    private void showConfirmPopup(final String channelId, final String likeYn) {
        final String title = getString(R.string.common_confirm_text);
        final String contents = getString("Y".equals(likeYn) ? R.string.radio_cancel_like_toss : R.string.radio_cancel_like);

        MelonTextPopup popup = MelonPopupUtils.makeTextPopup(getActivity(), 1, title, contents, this,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            playRadioChannel(channelId, likeYn);
                        }
                    }
                });
        mRetainDialog = popup;
        popup.show();
    }

    /**
     * Refreshes the channel views. The title is always updated. Everything else requires
     * actionButtons: the banner and Aztalk buttons are enabled only when their lists are
     * non-empty, and the recommendation area is shown only for seedId "R", using the saved fold
     * state (default true).
     */
    public void updateChannelInfo() {
        if (!isFragmentValid()) {
            LogU.v(TAG, "RadioPlayerFragmentinvalid Fragment");
            return;
        }

        RadioChannelInfo channelInfo = getChannelInfo();
        if (channelInfo != null) {
            LogU.d(TAG, "updateChannelInfo() " + ToStringUtil.toStringFields(channelInfo));
            updateTitle();

            if (actionButtons != null) {
                actionButtons.setRadioChannelInfo(channelInfo);

                List<?> bannerlist = getMelonRadioPlaylist().getBannerList();
                // getMelonRadioPlaylist can return null, so this depends on the radio playlist
                // being current whenever channel info is present.
                actionButtons.setBannerButtonEnabled((bannerlist != null && bannerlist.size() > 0));

                List<?> aztalkChnlList = getMelonRadioPlaylist().getAztalkChnlList();
                actionButtons.setAztalkButtonEnabled((aztalkChnlList != null && aztalkChnlList.size() > 0));

                if ("R".equals(channelInfo.seedId)) {
                    MelonPrefs myPrefs = MelonPrefs.getInstance();
                    updateRcmdVisibility(myPrefs.getBoolean("rcmdFolding", true));
                } else {
                    ViewUtils.hideWhen(rcmdContainer, true);
                }
            }
        }
    }

    @Override
    protected int getResIdRemoteConnectOn() {
        return R.drawable.btn_casting_connect;
    }

    @Override
    protected int getResIdRemoteConnectOff() {
        return R.drawable.btn_casting_disconnect;
    }

    @Override
    public boolean isBringToFrontFragment() {
        return true;
    }

    /**
     * Hands the lyric view the current song only when it differs, so the view is not reset on
     * every refresh. Songs of the no-lyric content type are collapsed.
     */
    private void updateLyricPlayable() {
        Playable playable = Player.getCurrentPlayable();

        if (playable != null && mLyricView != null) {
            if (!playable.equals(mLyricView.getPlayable())) {
                mLyricView.setPlayable(playable, false);
            }

            if (CType.NO_LYRIC.equals(playable.getCtype())) {
                mLyricView.collapse();
            }
        }
    }

    /**
     * Voice content hides the three song-specific buttons. With no current song the first view is
     * hidden while the banned and more buttons stay visible.
     */
    private void updateVoiceVisibility() {
        Playable playable = getCurrentPlayable();
        if (playable != null) {
            ViewUtils.showWhen(findViewById(2131757776), !playable.isTypeOfVoice());
            ViewUtils.showWhen(findViewById(R.id.banned_button), !playable.isTypeOfVoice());
            ViewUtils.showWhen(findViewById(R.id.more_button), !playable.isTypeOfVoice());
        } else {
            ViewUtils.hideWhen(findViewById(2131757776), true);
            ViewUtils.showWhen(findViewById(R.id.banned_button), true);
            ViewUtils.showWhen(findViewById(R.id.more_button), true);
        }
    }

    /**
     * Every callback is empty; page changes have no effect here.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Dispatches shared taps by view id. Previous and next act only when the playlist reports it
     * can move that way, and ids with no branch do nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {

            final int id = v.getId();

            if (id == R.id.prev_button) {
                    if (getPlaylist() != null && getPlaylist().canMoveToPrevious()) {
                        Player.getInstance().prev(true);
                    }
            } else if (id == R.id.next_button) {
                    if (getPlaylist() != null && getPlaylist().canMoveToNext()) {
                        Player.getInstance().next(true, true);
                    }
            } else if (id == R.id.util_control_drive) {
                    viewDriveCarBridgePlayer();
            } else if (id == R.id.title_player_channel_info_layout) {
                    showContextPopup();
            } else if (id == R.id.play_button) {
                    PlayerController controller = getPlayerController();
                    if (controller != null) {
                        controller.onPlayButton();
                    }
            } else if (id == R.id.rcmdContainer) {
                    // Reads the saved fold state (default true) and passes its negation, so each
                    // tap flips both the container and the stored preference.
                    updateRcmdVisibility(!MelonPrefs.getInstance().getBoolean("rcmdFolding", true));
            }
        }
    };

    /**
     * Static listener that holds the fragment and the controller passed in at bind time. A
     * logged-out user gets the login popup instead of the banned action.
     */
    private static class ClickBannedButton implements View.OnClickListener {

        private RadioPlayerFragment mLayout;
        private PlayerController mController;

        public ClickBannedButton(RadioPlayerFragment layout, PlayerController controller) {

            mLayout = layout;
            mController = controller;
        }

        @Override
        public void onClick(View v) {

            if (mLayout == null)
                return;

            if (!mLayout.isLoginUser()) {
                mLayout.showLoginPopup();
                return;
            }

            if (mController != null) {
                mController.onBannedButton();
            }
        }
    }

    /**
     * Sets the recommendation text from the current playlist item: rcmdMsgFull first, then
     * rcmdMsg, then the default string. It returns true only when the song list has a non-null
     * item at the current position. For example, position 3 in a list of 3 returns false and shows
     * the default text.
     */
    private boolean updateRcmdMessage() {
        MelonRadioPlaylist playList = getMelonRadioPlaylist();

        if (playList != null && playList.getSongList() != null) {
            int pos = playList.getCurrentPosition();
            List playlist = playList.getSongList();
            if (pos >= 0 && playlist.size() > 0 && playlist.size() > pos) {
                RadioSongListBaseRes.RESPONSE.CONTENTSLIST item = (RadioSongListBaseRes.RESPONSE.CONTENTSLIST) playlist.get(pos);
                if (item != null) {
                    LogU.d(TAG, "updateWhy() " + item.rcmdMsgFull + ", " + item.rcmdMsg);

                    String msg;
                    if (!TextUtils.isEmpty(item.rcmdMsgFull)) {
                        msg = item.rcmdMsgFull;
                    } else if (!TextUtils.isEmpty(item.rcmdMsg)) {
                        msg = item.rcmdMsg;
                    } else {
                        msg = getString(R.string.radio_default_rcmd);
                    }
                    rcmdText.setText(msg);
                    rcmdContainer.requestLayout();
                    return true;
                }
            }
        }
        rcmdText.setText(getString(R.string.radio_default_rcmd));
        rcmdContainer.requestLayout();
        return false;
    }

    /**
     * Follows or unfollows the channel. A non-empty songName makes it a "G" channel keyed by
     * songName. Otherwise seedId "A" uses artistChannelSeq and any other seedId uses channelSeq,
     * with seedId as the type. isPlayable true sends "D" and false sends "A". The state is checked
     * again after the task, whatever the response.
     */
    private void toggleMyChannel() {
        if (!isLoginUser()) {
            showLoginPopup();
        } else {
            RadioChannelInfo channelInfo = getChannelInfo();
            if (channelInfo == null) {
                return;
            }
            boolean isFullChannel = !TextUtils.isEmpty(channelInfo.songName);
            boolean isAutoChannel = "A".equals(channelInfo.seedId);

            RadioMyChannelReq.Param param = new RadioMyChannelReq.Param();
            param.contsId = isFullChannel ? channelInfo.songName : isAutoChannel ? channelInfo.artistChannelSeq : channelInfo.channelSeq;
            param.chnlType = isFullChannel ? "G" : channelInfo.seedId;
            param.simSong = channelInfo.imageUrl;
            param.actType = channelInfo.isPlayable ? "D" : "A";
            AsyncMelonTask.execute(new TaskMelonRadioMyChannel(param), null, new TaskResultListener<RadioMyChannelRes>() {
                @Override
                public void onTaskDone(RadioMyChannelRes response) {
                    checkMyChannelState();
                }
            });
        }
    }

    /**
     * Updates isPlayable and the title icon from the server's hasMyChannel answer. A missing
     * channel, or a logged-out user, gets the disabled icon straight away; the logged-out case
     * also sets isPlayable to false. The id and type rules match toggleMyChannel, so both calls
     * refer to the same channel.
     */
    private void checkMyChannelState() {
        if (!isFragmentValid()) {
            LogU.v(TAG, "RadioPlayerFragmentinvalid Fragment");
            return;
        }

        final RadioChannelInfo channelInfo = getChannelInfo();
        if (channelInfo == null) {

            LogU.v(TAG, "updateMyChannel() channelInfo is null");
            if (titleText != null) {
                titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.channel_icon_disable, 0);
            }
        } else if (!isLoginUser()) {
            LogU.v(TAG, "updateMyChannel() Logout");
            if (titleText != null) {
                titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.channel_icon_disable, 0);
            }
            channelInfo.isPlayable = false;
        } else {
            final boolean isFullChannel = !TextUtils.isEmpty(channelInfo.songName);
            final boolean isAutoChannel = "A".equals(channelInfo.seedId);

            RadioCheckMyChnlReq.Param param = new RadioCheckMyChnlReq.Param();
            param.chnlType = isFullChannel ? "G" : channelInfo.seedId;
            param.chnlSeq = isFullChannel ? channelInfo.songName : isAutoChannel ? channelInfo.artistChannelSeq : channelInfo.channelSeq;
            param.simSong = channelInfo.imageUrl;

            AsyncMelonTask.execute(new TaskMelonRadioCheckMyChnl(param), null, new TaskResultListener<RadioCheckMyChnlRes>() {
                @Override
                public void onTaskDone(RadioCheckMyChnlRes response) {
                    // The callback can arrive after the fragment has gone, so validity is checked
                    // again before any view is touched.
                    if (!isFragmentValid()) {
                        LogU.v(TAG, "RadioPlayerFragmentinvalid Fragment");
                        return;
                    }

                    // A null or empty response leaves isPlayable and the icon as they were.
                    if (response == null || response.response == null) {
                        return;
                    }

                    channelInfo.isPlayable = "Y".equals(response.response.hasMyChannel);
                    if (titleText != null) {
                        titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                channelInfo.isPlayable ? R.drawable.channel_icon_off : R.drawable.channel_icon_disable, 0);
                    }

                    // A confirmed auto channel moves on to the sub-artist sync. That sync acts
                    // only if the manage-artists screen reported a change.
                    if (isAutoChannel && channelInfo.isPlayable) {
                        refreshSubArtists();
                    }
                }

            });
        }
    }

    /**
     * Runs a sub-artist sync once per reported change: the flag is cleared before anything else is
     * checked. The server's current list for the channel's content id (tag 0) is fetched, then
     * passed to requestSubArtists.
     */
    private void refreshSubArtists() {
        if (!isFragmentValid()) {
            LogU.v(TAG, "RadioPlayerFragmentinvalid Fragment");
            return;
        }

        if (!needsArtistRefresh) {
            return;
        }
        needsArtistRefresh = false;

        RadioChannelInfo channelInfo = getChannelInfo();
        if (channelInfo == null || StringUtils.isEmptyOrZero(channelInfo.tagsCsv)) {
            return;
        }
        List<String> tagList = StringUtils.tokenizeCsv(channelInfo.tagsCsv);
        if (tagList == null || tagList.size() < 1) {
            return;
        }
        RadioListMyChnlSubArtistReq.Param param = new RadioListMyChnlSubArtistReq.Param();
        param.contsId = tagList.get(0);
        param.simSong = channelInfo.imageUrl;
        AsyncMelonTask.execute(new TaskMelonRadioListMyChnlSubArtist(param), null, new TaskResultListener<RadioListMyChnlSubArtistRes>() {
            @Override
            public void onTaskDone(RadioListMyChnlSubArtistRes response) {
                requestSubArtists(response);
            }
        });
    }

    /**
     * Does nothing until the lyric view has a song. After that, openType 2 expands it and any
     * other value collapses it.
     */
    private void updateLyricView() {
        if (mLyricView != null && mLyricView.getPlayable() != null) {
            updateLyricPlayable();
            if (openType == 2) {
                mLyricView.expand();
            } else {
                mLyricView.collapse();
            }
        }
    }

    private void openManageArtists() {
        // Started with request code 259, which onActivityResult checks to set needsArtistRefresh.
        Intent i = new Intent(getActivity(), MelonRadioManageArtistsActivity.class);
        startActivityForResult(i, 259);
    }

    /**
     * Opens the episode list from the channel's seed type and artist name; it does nothing without
     * channel info.
     */
    private void openEpisodeList() {
        RadioChannelInfo info = getChannelInfo();
        if (info != null) {
            Navigator.open(MelonRadioEpisodeFragment.newInstance(info.seedType, info.artistName));
        }
    }

    /**
     * The comment list is keyed by a number parsed from startDate, with endDate as the content
     * reference. A NumberFormatException is logged and no screen opens.
     */
    private void openCommentList() {
        RadioChannelInfo info = getChannelInfo();
        if (info == null) {
            return;
        }

        try {
            CmtListFragment.Param param = new CmtListFragment.Param();
            param.chnlSeq = StringUtils.getNumberFromString(info.startDate);
            param.contsRefValue = info.endDate;
            param.sharable = getSNSSharable();
            param.showTitle = true;
            param.headerTitle = info.channelName;
            param.theme = PlayModes.Mode.RADIO;
            Navigator.open(MelonRadioCmtListFragment.newInstance(param));
        } catch (NumberFormatException e) {
            LogU.w(TAG, "onClick() " + e.toString());
        }
    }

    /**
     * Requires non-empty endDate and startDate. Opening the list is posted to a new Handler, so it
     * runs after the caller, such as handleArguments after playMelonRadio, has returned.
     */
    private void openReviewList() {
        RadioChannelInfo channelInfo = getChannelInfo();
        if (TextUtils.isEmpty(channelInfo.endDate)) {
            LogU.e(TAG, "Invalid content reference value");
            return;
        }
        if (TextUtils.isEmpty(channelInfo.startDate)) {
            LogU.e(TAG, "Invalid review bbs channel info");
            return;
        }

        Handler h = new Handler();
        h.post(new Runnable() {
            @Override
            public void run() {
                openCommentList();
            }
        });
    }

    /**
     * Null whenever the radio playlist is not the current one, which every caller checks for.
     */
    private RadioChannelInfo getChannelInfo() {
        MelonRadioPlaylist playlist = getMelonRadioPlaylist();
        return playlist != null ? playlist.getChannelInfo() : null;
    }

    /**
     * Returns the shared radio playlist only when the player's current playlist has the radio id,
     * and null otherwise, including when there is no current playlist.
     */
    private MelonRadioPlaylist getMelonRadioPlaylist() {
        Playlist playlist = Player.getCurrentPlaylist();
        return playlist != null && playlist.getId() == Playlist.PLAYLIST_ID_MELONRADIO ? Playlist.getMelonRadioMusics() : null;
    }

    @Override
    protected Sharable getSNSSharable() {
        RadioChannelInfo info = getChannelInfo();
        return info != null ? SharableSmartRadioV2.from(info) : null;
    }

    @Override
    protected PvLogDummyReq getPvDummyLogRequest() {
        return new PvLogDummyReq(getContext(),
                isExpendedLyricView() ? "melonRadioPlayerLyric" : "melonRadioPlayerPlaying");
    }

    protected boolean isExpendedLyricView() {
        return mLyricView != null && mLyricView.isExpanded();
    }

    /**
     * Finds and wires every view, then sets up the lyric view and seek bar. bindController runs
     * last because it registers views assigned above with the controller.
     */
    private void buildPlayer() {
        albumImage = (ImageView) findViewById(2131757554);
        ViewUtils.hideWhen(findViewById(R.id.no_item), true);

        channelInfoLayout = findViewById(R.id.title_player_channel_info_layout);
        titleText = (TextView) findViewById(R.id.title_player_title_text);
        // The title itself takes no taps or focus. Taps on the channel area go to
        // channelInfoLayout, whose listener updateTitle sets or clears.
        titleText.setClickable(false);
        titleText.setFocusable(false);
        titleText.setFocusableInTouchMode(false);


        currentTimeText = (TextView) findViewById(R.id.melon_radio_progress);
        totalTimeText = (TextView) findViewById(R.id.melon_radio_duration);
        repeatIcon = (ImageView) findViewById(R.id.img_playercontroller_repeat);
        subInfoLayout = findViewById(R.id.ll_sub_info);
        playCountText = (TextView) findViewById(R.id.tv_playcount);
        likeCountText = (TextView) findViewById(R.id.tv_likecount);
        likeIcon = (ImageView) findViewById(R.id.img_liked);
        bottomContainer = (ViewGroup) findViewById(R.id.bottom_action_container);
        actionButtons = (MelonRadioActionButtons) findViewById(R.id.tosscontainer);
        // actionButtons, the recommendation area, the playback buttons and the drive button all
        // share clickListener, which tells them apart by view id.
        actionButtons.setOnClickListener(clickListener);

        rcmdContainer = findViewById(R.id.rcmdContainer);
        rcmdText = (TextView) findViewById(R.id.txtRcmd);
        rcmdMoreLayout = findViewById(R.id.rcmdmore);
        ViewUtils.setOnClickListener(rcmdContainer, clickListener);

        thumbContainer = (ViewGroup) findViewById(R.id.album_thumb_container);

        playButton = (ImageView) findViewById(R.id.play_button);

        prevButton = (ImageView) findViewById(R.id.prev_button);

        nextButton = (ImageView) findViewById(R.id.next_button);

        checkableButton = (CheckableImageView) findViewById(R.id.check_button);

        toggleButton = (ImageView) findViewById(R.id.btn_playercontroller_import_export);
        rewindButton = (RepeatingImageButton) findViewById(R.id.rewind_button);
        forwardButton = (RepeatingImageButton) findViewById(R.id.forward_button);

        ViewUtils.setOnClickListener(playButton, clickListener);
        ViewUtils.setOnClickListener(prevButton, clickListener);
        ViewUtils.setOnClickListener(nextButton, clickListener);

        mBtnDrive = findViewById(R.id.util_control_drive);
        ViewUtils.showWhen(mBtnDrive, isConnectedBluetoothCarAudio());
        ViewUtils.setOnClickListener(mBtnDrive, clickListener);
        initGoogleCast();
        initLyricAndSeekBar();

        bindController();
    }

    @Override
    protected void onCurrentPlayableChanged(Playable oldPlayable, Playable newPlayable) {
        // Only delegates to the base class; nothing radio-specific happens on a song change.
        super.onCurrentPlayableChanged(oldPlayable, newPlayable);
    }

    @Override
    protected void updateViewVisibilities(boolean hide) {
        ViewUtils.hideWhen(thumbContainer, hide);
        ViewUtils.hideWhen(bottomContainer, hide || isExpendedLyricView());
        ViewUtils.hideWhen(findViewById(R.id.img_liked1), hide);
        ViewUtils.hideWhen(findViewById(R.id.img_thumb_playing), hide);
    }

    /**
     * Tapping the lyric title opens the artist page of the song playing when the tap happens, not
     * of the song the lyric view was given.
     */
    private LyricView.OnLyricTitleClickListener onLyricArtistClickListener = new LyricView.OnLyricTitleClickListener() {
        @Override
        public void onLyricTitleClicked(int viewId, Object data) {
            Playable playable = Player.getCurrentPlayable();
            if (playable != null) {
                Navigator.openArtistInfo(playable.getArtistid());
            }
        }
    };

    /**
     * Opens similar songs only for Melon songs; other song kinds ignore the menu tap.
     */
    private LyricView.OnLyricMenuClickListener onLyricRelatedeSongClickListener = new LyricView.OnLyricMenuClickListener() {
        @Override
        public void OnLyricMenuClicked(int menuIdRes, Object data) {
            Playable playable = Player.getCurrentPlayable();
            if (playable != null && playable.isMelonSong()) {
                Navigator.openSimilarSongList(playable.getCtype(), playable.getSongId());
            }
        }
    };

    private LyricView.OnLyricToggleListener onLyricToggleListener = new LyricView.OnLyricToggleListener() {
        @Override
        public void onLyricOpens(Playable playable) {
            onLyricToggleListener(mLyricView, true);
        }

        @Override
        public void onLyricCloses(Playable playable) {
            onLyricToggleListener(mLyricView, false);
        }

        @Override
        public void onLyricRecciveds(Playable playable, String menuId) {
            LogU.d(TAG, "onLyricRecciveds() " + menuId);
        }

        // Hides or shows the surrounding views to match the lyric state, then logs a page view.
        // Because the log name follows isExpendedLyricView, opening the lyrics logs the lyric
        // page.
        private void onLyricToggleListener(View v, boolean isLyricPlaying) {
            LogU.d(TAG, "ToggleLyrics isLyricPlaying:" + isLyricPlaying);
            updateViewVisibilities(isLyricPlaying);
            performPvDummyLog(getPvDummyLogRequest());
        }
    };

    /**
     * Sizes the square seek bar and album pager from the screen and the fixed widths of the
     * surrounding controls. In portrait, the first term of the min uses the value from
     * getScreenWidth and the second uses the value from getScreenHeight. For example, values of
     * 1080 and 1920, a margin of 40 and a fixed width of 900 give min(1080-80, 1920-900) = 1000.
     */
    private void initLyricAndSeekBar() {

        mLyricView = (LyricView) findViewById(R.id.lyric_view);
        mLyricView.setPlayable(getCurrentPlayable(), false);
        // The lyric view is set as not expandable here; updateLyricView still expands or collapses
        // it directly according to openType.
        mLyricView.setExpandable(false);

        mLyricView.setOnLyricToggleListener(onLyricToggleListener);
        mLyricView.setOnLyricRelatedeSongClickListener(onLyricRelatedeSongClickListener);
        mLyricView.setOnLyricArtistClickListener(onLyricArtistClickListener);

        seekBar = (CircularSeekBar) findViewById(R.id.seekbar_control);

        Context context = getContext();

        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        boolean isPortrait = ScreenUtils.isOrientationPortrait(context);
        // 세로 모드에서는 가로/세로 값을 서로 바꾼다
        if (isPortrait) {
            int temp = screenHeight;
            screenHeight = screenWidth;
            screenWidth = temp;
        }

        int prev_width = getResources().getDimensionPixelSize(R.dimen.toss_pre_next_width);
        int title_width = getResources().getDimensionPixelSize(R.dimen.toss_title_width);
        int checkbox_width = getResources().getDimensionPixelSize(R.dimen.toss_checkbox_width);
        int backbox_width = getResources().getDimensionPixelSize(R.dimen.toss_backbox_width);

        int play_width = getResources().getDimensionPixelSize(R.dimen.toss_play_width);
        int next_width = getResources().getDimensionPixelSize(2131361806);
        int toss_gallery_bottomlist_width = getResources().getDimensionPixelSize(R.dimen.toss_gallery_bottomlist_width);
        int toss_margin = getResources().getDimensionPixelSize(R.dimen.toss_gallery_margin);
        int whole_margin = getResources().getDimensionPixelSize(R.dimen.toss_the_whole_margin);

        // Total width taken by the fixed controls beside the seek bar, subtracted from the screen
        // length in the min below.
        int tosswidth = (prev_width + title_width +
                checkbox_width +
                backbox_width +
                play_width + next_width +
                toss_gallery_bottomlist_width +
                toss_margin + whole_margin);

        // The smaller of the two limits, so the circle fits both across the screen and beside the
        // fixed controls.
        int minWidth = Math.min(screenHeight - 2 * getResources().getDimensionPixelSize(R.dimen.toss_seekbar_margin),
                screenWidth - tosswidth);

        LogU.d(TAG, "buildplayer() isPortrait:" + isPortrait +
                ", screenWidth:" + screenHeight +
                ", screenHeight:" + screenWidth
                + ", minWidth : " + minWidth);

        // Width and height both get minWidth, which keeps the circular seek bar round.
        ViewGroup.LayoutParams lp = seekBar.getLayoutParams();
        lp.width = minWidth;
        lp.height = minWidth;
        seekBar.setLayoutParams(lp);


        seekBar.setProgress(0);

        mThumbPager = (ThumbnailViewPager) findViewById(R.id.thumbnailpager);
        mThumbPager.setLayoutResId(R.layout.toss_player_albumart_item);
        // The album pager uses the same size as the seek bar, so the artwork matches the circle.
        mThumbPager.setMinWidthHeight(minWidth);

        mThumbPager.setOnClickListener(clickListener);
        mThumbPager.setOnPageChangeListener(pageChangeListener);
        ViewUtils.setOnClickListener(findViewById(2131757776), clickListener);
    }

    /**
     * Registers each view with the controller under an integer key, and the controller updates
     * each key's view from playback state. Nothing is bound when there is no controller.
     */
    private void bindController() {
        PlayerController controller = getPlayerController();
        if (controller != null) {
            controller.addView(16, StateView.getView(currentTimeText));
            controller.addView(17, StateView.getView(totalTimeText));
            controller.addView(26, StateView.get5StateView(playButton, 2130839343, 2130839325, 2130839335, 2130839282, 2130839323));
            controller.addView(31, StateView.getView(playCountText));
            controller.addView(32, StateView.getView(likeCountText));
            controller.addView(33, StateView.get5StateView(likeIcon, 2130839343, 2130839338, 2130839335, 2130839282, 2130839323));
            controller.addView(3, StateView.getView(findViewById(R.id.btn_player_add)));

            // Kept in a field so that other code can reach the download view without looking it up
            // again.
            mButtonDownload = StateView.getView(findViewById(R.id.btn_player_download));
            controller.addView(5, mButtonDownload);

            controller.addView(2, StateView.getView(findViewById(R.id.btn_player_util)));
            ViewUtils.setOnClickListener(findViewById(2131757281), new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    showContextPopup();
                }
            });
            controller.addView(4, StateView.getToggleView(findViewById(R.id.more_button), 2130838228, 2130838227, 2130838227));

            // The listener captures the controller that exists now; a controller created later is
            // not picked up by this button.
            ViewUtils.setOnClickListener(findViewById(R.id.banned_button), new ClickBannedButton(this, getPlayerController()));

            controller.addView(10, StateView.getToggleView(toggleButton, 2130840165, 2130840166));
            controller.addView(8, StateView.getView(rewindButton));
            controller.addView(9, StateView.getView(forwardButton));
            controller.addView(13, StateView.getView(seekBar));

            // Takes whichever listener the seek bar has at this point and installs a wrapper that
            // forwards all three callbacks to it unchanged.
            final CircularSeekBar.CircularSeekBarListener originListener = seekBar.getOnSeekBarChangeListener();
            seekBar.setOnSeekBarChangeListener(new CircularSeekBar.CircularSeekBarListener() {
                @Override
                public void onStopTrackingTouch(CircularSeekBar seekBar) {
                    originListener.onStopTrackingTouch(seekBar);
                }

                @Override
                public void onStartTrackingTouch(CircularSeekBar seekBar) {
                    originListener.onStartTrackingTouch(seekBar);
                }

                @Override
                public void onSeekBarTouchChanged(CircularSeekBar seekBar, int progress, boolean fromUser) {
                    originListener.onSeekBarTouchChanged(seekBar, progress, fromUser);
                }
            });

            // Pushes the current state to all registered views at once, instead of waiting for the
            // next playback event.
            controller.updateAll("bindController()");
        }
    }
}
