/*
 * Shows an equalizer panel as an overlay view and applies each user change straight to the
 * player's equalizer. It builds one vertical seekbar per band, where progress 0..24 maps to levels
 * -1200..1200 and the shown value is level / 100. The constructor takes a snapshot of the current
 * preset and on/off state. initView wires the controls, builds the bands and fills them. show()
 * attaches the panel and opens the database. Popups report changes back through RefreshListener,
 * which calls refreshViews. close() compares the final state with the snapshot, backs it up and
 * saves it unless SoundAlive is active, then detaches the panel and dismisses any open popups. The
 * custom preset is detected from the displayed preset name, so that text must be refreshed before
 * the seekbars are rebuilt.
 */
package com.brametro.melon.custom;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.equalizer.EqLabels;
import com.brametro.melon.equalizer.EqLabels.EqualizerPreset;
import com.brametro.melon.equalizer.EqualizerPresetStore;
import com.brametro.melon.equalizer.EqualizerTestListener;
import com.brametro.melon.equalizer.MelonEqualizer;
import com.brametro.melon.equalizer.SoundAliveManager;
import com.brametro.melon.eventbus.EventBusHelper;
import com.brametro.melon.eventbus.EventPlayback.VolumeChanged;
import com.brametro.melon.eventbus.EventRemotePlayer;
import com.brametro.melon.eventbus.EventRemotePlayer.EventType;
import com.brametro.melon.fragments.MelonFragmentManager;
import com.brametro.melon.playback.Player;
import com.brametro.melon.popup.ContextListPopup;
import com.brametro.melon.popup.EqualizerConfirmPopup;
import com.brametro.melon.popup.EqualizerListPopup;
import com.brametro.melon.popup.EqualizerTestPopup;
import com.brametro.melon.popup.MelonPopupUtils;
import com.brametro.melon.types.ContextItemInfo;
import com.brametro.melon.types.ContextItemTitle;
import com.brametro.melon.userstore.MelonDb;
import com.brametro.melon.userstore.MelonDbHelper;
import com.brametro.melon.utils.ContextListItemBuilder;
import com.brametro.melon.utils.MusicUtils;
import com.brametro.melon.utils.ScreenUtils;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.utils.preference.MelonPrefs;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EqualizerSettingView extends LinearLayout implements OnClickListener {

    private static final String TAG = "EqualizerSettingView";

    /**
     * Value shown in each band's text by resetBandSeekBars, paired with progress 12, which is the
     * middle of the 0..24 range and maps to level 0.
     */
    private static final int NO_LEVEL = 0;

    public static final int MODE_A = 0;
    public static final int MODE_B = 1;

    /**
     * These parallel arrays are indexed by band and filled by rebuildBandViews, which replaces
     * every entry on each rebuild. refreshSeekBars, resetBandSeekBars and getBandLevels index them
     * without null checks, so the bands must be built first; initView does this through
     * setEnableViews.
     */
    private View[] mBandViews = new View[EqLabels.BAND_COUNT];
    private TextView[] mBandValues = new TextView[EqLabels.BAND_COUNT];
    private ImageView[] mBandIncreases = new ImageView[EqLabels.BAND_COUNT];
    private ImageView[] mBandDecreases = new ImageView[EqLabels.BAND_COUNT];
    private VerticalSeekBar[] mEqualizerSeekbars = new VerticalSeekBar[EqLabels.BAND_COUNT];
    /**
     * One handler per band, each bound to that band's indicator view, so hiding one band's
     * indicator never affects another.
     */
    private BandHideHandler[] mBandHideHandlers = new BandHideHandler[EqLabels.BAND_COUNT];

    private OnViewStateListener mViewStateListener;

    private MelonDb mMelonDb;

    private EqualizerListPopup mEqualizerListPopup;
    private EqualizerConfirmPopup mConfirmPopup;

    /**
     * A band's indicator stays visible this long after its last change. Each new change restarts
     * the delay.
     */
    private static final int BAND_HIDE_DELAY_MS = 200;

    /**
     * Display name of the user-defined preset. isCustomPresetSelected also compares the shown
     * preset name against this string, so it doubles as the custom-preset marker.
     */
    private final String mDefaultEqualizerName;

    /**
     * Both snapshots are taken before initView runs. close() compares against them to decide on a
     * backup, and buildPreset(true) reads mInitialPreset.levels when the custom preset is shown.
     */
    private final EqualizerPreset mInitialPreset; // onPopup이전의 PRESET
    private final boolean mInitialEnabled; // onPopup이전의 enable

    /**
     * Set only when show() gets a non-null parent; close() detaches the panel only when this is
     * set.
     */
    private ViewGroup mParentView;

    /**
     * Backs the orientation overrides below. Because they never call super, these calls store and
     * return the field without changing how LinearLayout lays out its children.
     */
    private int mOrientation;

    private ImageView mBluetoothIcon;
    private LinearLayout mBluetoothRowLayout;
    private EqualizerTestPopup mEqualizerTestPopup;
    private View mContentView;
    /**
     * Seeded from AudioManager in initView and then tracked through ACL broadcasts. It controls
     * whether the Bluetooth icon is shown and enabled, and whether tapping it does anything.
     */
    private boolean mBluetoothA2DPOn = false;
    private LinearLayout mEqualizerSeekbarContainer;

    //view
    private View mEqualizerToggle;
    private View mEqOnButton;
    private View mEqOffButton;
    private MelonTextView mCurrentPresetName;
    private MelonTextView mAutoTestButton;
    private MelonTextView mSaveButton;
    private MelonTextView mInitializeButton;

    // for volume
    private SeekBar mVolumeSeekBar;
    private ImageView mVolumeDownButton;
    private ImageView mVolumeUpButton;

    private View mSoundAliveLayout;

    /**
     * Callbacks from the test popup. Initializing refreshes the panel from current state rather
     * than from the snapshot, and dismissing the parent closes the whole panel.
     */
    private EqualizerTestListener mTestListener = new EqualizerTestListener() {

        @Override
        public void onEqualizerInitialize() {
            refreshViews(false);
        }

        @Override
        public void onDismissParent() {
            close();
        }
    };

    // 팝업에서 EQ가 변경되었을 때 화면을 갱신하는 Listener
    private EqualizerSettingView.RefreshListener mEqualizerRefreshListener = new EqualizerSettingView.RefreshListener() {
        @Override
        public void onRefresh() {
            // Refresh after a popup change; with the custom preset selected, the bands keep the
            // current seekbar levels.
            refreshViews(false);
        }
    };

    /**
     * 볼륨 SeekBar 변경 시 실제 볼륨 제어
     */
    private SeekBar.OnSeekBarChangeListener mVolumeChangeListener = new OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        // Only drags by the user change the system volume. refreshVolume sets progress in code,
        // which arrives with fromUser false, so it cannot loop back into setVolume.
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                final Context context = getContext();
                MusicUtils.setVolume(context, progress);
                MusicUtils.updateVolumeSettings(context);
            }
        }
    };


    /**
     * Registered in onAttachedToWindow and unregistered on detach. A connect sets the flag; a
     * disconnect or a disconnect request clears it. The icon is refreshed after every broadcast
     * received.
     */
    private BroadcastReceiver mBluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                mBluetoothA2DPOn = true;
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action) || BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {
                mBluetoothA2DPOn = false;
            }

            refreshBluetoothIcon();
        }
    };

    /**
     * 각각의 BAND인디케이터가 사라지는 시간을 만들기 위한 핸들러
     */
    private class BandHideHandler extends Handler {
        private static final int MSG_HIDE = 0;

        private View mBandView;

        public BandHideHandler(View bandView) {
            mBandView = bandView;
        }

        /**
         * Hides the band's indicator when the delayed MSG_HIDE arrives. Other message codes are
         * ignored.
         */
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE:
                    ViewUtils.showWhen(mBandView, false);
                    break;
            }
        }
    }

    /**
     * Order matters here. The custom name and the snapshots must exist before initView, because
     * its refreshViews(true) calls refreshSelectedText and buildPreset(true), which read them.
     */
    public EqualizerSettingView(Context context) {
        super(context);

        mDefaultEqualizerName = context.getString(R.string.equalizer_name_custom);

        mInitialPreset = MelonEqualizer.getCurrentPreset();
        mInitialEnabled = MelonEqualizer.isEnabled();

        initView(context);
    }

    /**
     * Stores the value only; see mOrientation.
     */
    @Override
    public void setOrientation(int orientation) {
        this.mOrientation = orientation;
    }

    @Override
    public int getOrientation() {
        return this.mOrientation;
    }

    /**
     * The listener is told onShow from show() and onClose from close().
     */
    public void setOnCloseViewListener(OnViewStateListener listener) {
        this.mViewStateListener = listener;
    }

    private void initView(final Context context) {
        LogU.v(TAG, "initView()");

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without attaching and added at the next step. The findViewById
        // calls below search this view's children, so they only work after that addView.
        mContentView = inflater.inflate(R.layout.equalizer_popup, this, false);

        /**
         * ROOT VIEW
         */
        mContentView.setOnTouchListener(new OnTouchListener() {
                // Returning false leaves the touch unconsumed, so it still reaches the views
                // underneath.
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                // 이하 로직 막지 않음...
                return false;
            }
        });
        this.addView(mContentView);

        this.setId(R.id.equalizer_layer);

        // EQ On/Off toggle button
        mEqualizerToggle = findViewById(R.id.equalizer_onoff_toggle);
        mEqOnButton = findViewById(R.id.equalizer_on_btn);
        mEqOffButton = findViewById(R.id.equalizer_off_btn);
        mEqOnButton.setOnClickListener(this);
        mEqOffButton.setOnClickListener(this);

        // Close button
        findViewById(R.id.equalizer_close_btn).setOnClickListener(this);

        mEqualizerSeekbarContainer = (LinearLayout)findViewById(R.id.equalizer_seekbar_container);

        // EQ list view
        mCurrentPresetName = (MelonTextView)findViewById(R.id.current_equalizer_type_name);
        mCurrentPresetName.setOnClickListener(this);

        mAutoTestButton = (MelonTextView)findViewById(R.id.pure_audio_auto_test_text);
        mAutoTestButton.setOnClickListener(this);

        mSaveButton = (MelonTextView)findViewById(R.id.equalizer_save_btn);
        mSaveButton.setOnClickListener(this);

        mInitializeButton = (MelonTextView)findViewById(R.id.equalizer_init_btn);
        mInitializeButton.setOnClickListener(this);

        // volume
        final int leftRightPadding = ScreenUtils.dipToPixel(context, 5.5f);

        // BluetoothIcon View
        mBluetoothRowLayout = (LinearLayout)findViewById(R.id.over_sound_icon_top_layout);

        // The maximum is set before the progress so the current volume is not clamped to the
        // default maximum. The listener is attached last.
        mVolumeSeekBar = (SeekBar)findViewById(R.id.volume_seekbar);
        mVolumeSeekBar.setPadding(leftRightPadding, 0, leftRightPadding, 0);
        mVolumeSeekBar.setMax(MusicUtils.getMaxVolume(context));
        mVolumeSeekBar.setProgress(MusicUtils.getVolume(context));
        mVolumeSeekBar.setOnSeekBarChangeListener(mVolumeChangeListener);

        mVolumeDownButton = (ImageView)findViewById(R.id.volume_down_btn);
        mVolumeUpButton = (ImageView)findViewById(R.id.volume_up_btn);

        ViewUtils.setOnClickListener(mVolumeDownButton, this);
        ViewUtils.setOnClickListener(mVolumeUpButton, this);

        mSoundAliveLayout = findViewById(R.id.musicextra_soundalive_section);

        AudioManager aManager = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
        // Initial Bluetooth state; the receiver keeps it current while the panel is attached.
        mBluetoothA2DPOn = aManager.isBluetoothA2dpOn();
        mBluetoothIcon = (ImageView)findViewById(R.id.bluetooth_icon);
        ViewUtils.setOnClickListener(mBluetoothIcon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an active A2DP connection the icon does nothing.
                if (mBluetoothA2DPOn == false)
                    return;

                // Playback is paused before the test popup opens.
                if (Player.getInstance().isPlaying(true)) {
                    Player.getInstance().pause("equalizerpopup bt-click");
                }
                Activity activity = MelonFragmentManager.getInstance().getCurrentActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                // Kept in mEqualizerTestPopup too, so close() and dismissTestPopup() dismiss it.
                EqualizerTestPopup testPopup = mEqualizerTestPopup = new EqualizerTestPopup(activity);
                testPopup.setOnRefreshListener(mEqualizerRefreshListener);
                testPopup.setEqualizerTestListener(mTestListener);
                testPopup.show();
            }
        });
        // Applies the initial Bluetooth state to the icon before the panel is shown.
        refreshBluetoothIcon();

        // setEnableViews builds the band views through rebuildBandViews, and only then can
        // refreshViews(true) put the snapshot or current levels into them.
        setEnableViews(MelonEqualizer.isEnabled());
        refreshViews(true);

        // If SoundAlive was already active when the panel opened, its screen is opened straight
        // away.
        if(SoundAliveManager.isSupported() &&SoundAliveManager.isActive()) {
            openSoundAlive();
        }
    }

    //////////////////////////////////////////////////////////////////////////
    // show, close 함수

    public void show(ViewGroup parentView) {
        // Attaches the panel over the parent. The database is opened only once per show/close
        // cycle, and close() releases it.
        LogU.d(TAG, "show()");

        if (mMelonDb == null) {
            mMelonDb = MelonDbHelper.getInstance().open(this.getContext());
        }

        if (parentView != null) {
            parentView.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            this.mParentView = parentView;
        }

        // Notifies the listener even when no parent was given.
        if (mViewStateListener != null) {
            mViewStateListener.onShow();
        }
    }

    /**
     * 현 화면은 Fragment가 아닌 View 개념이므로 LifeCycle이 없어서 수동으로 Db처리
     */
    public void close() {
        LogU.d(TAG, "close()");

        // Built before any teardown: it reads either the seekbars (custom preset) or
        // MelonEqualizer's current preset.
        final EqualizerPreset currentPreset = buildPreset(false);
        final boolean currentEnabled = MelonEqualizer.isEnabled();

        final boolean isCurrentSoundAliveType = SoundAliveManager.isActive();

        // && binds tighter than ||, so a backup is made when the on/off state changed, or when the
        // EQ is on and the preset differs from the snapshot. For example, if the EQ started off
        // and is still off, moving the bands causes no backup.
        if (this.mInitialEnabled != currentEnabled || currentEnabled && !this.mInitialPreset.isSameAs(currentPreset)) {
            // close때 최종 설정값을 Backup해둔다.
            if (!isCurrentSoundAliveType) {
                EqualizerPresetStore.backup(currentPreset, currentEnabled);
            }
        }

        // The preset is saved on every close, even when nothing changed, unless SoundAlive is
        // active.
        if (!isCurrentSoundAliveType) { // 만약 SoundAlive 모드 였다면 저장 하지 않는다.
            MelonEqualizer.saveCurrentPreset(currentPreset);
        }

        // Pairs with the lazy open in show(); clearing the field lets a later show() open the
        // database again.
        if (mMelonDb != null) {
            MelonDbHelper.getInstance().close();
            mMelonDb = null;
        }

        // Children are removed before the panel itself is detached from the parent.
        if (mParentView != null) {
            this.removeAllViews();

            mParentView.removeView(this);
        }

        // close() can also be reached from the test popup's onDismissParent, so every popup this
        // panel opened is dismissed here.
        if (mEqualizerTestPopup != null) {
            mEqualizerTestPopup.dismiss();
        }

        if (mEqualizerListPopup != null) {
            mEqualizerListPopup.dismiss();
        }

        if (mConfirmPopup != null) {
            mConfirmPopup.dismiss();
        }

        if (mViewStateListener != null) {
            mViewStateListener.onClose();
        }
    }

    /**
     * Dismisses only the most recently created test popup.
     */
    public void dismissTestPopup() {
        if (mEqualizerTestPopup != null) {
            mEqualizerTestPopup.dismiss();
        }
    }

    /**
     * The Bluetooth receiver and EventBus subscription are paired with the unregistering in
     * onDetachedFromWindow. Volume is re-read because it may have changed while the panel was
     * detached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();

        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);

        getContext().registerReceiver(mBluetoothReceiver, filter);

        EventBusHelper.register(this);

        this.refreshVolume();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(mBluetoothReceiver);
        EventBusHelper.unregister(this);
    }

    /**
     * Runs on the main thread, so the seekbar can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(final VolumeChanged e) {
        LogU.d(TAG, "volume event");
        this.refreshVolume();
    }

    /**
     * Only DEVICE_VOLUME_CHANGE is handled, and the volume is re-read after 500 ms. Because the
     * event arrives on the main thread, new Handler() posts to the main looper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(final EventRemotePlayer e) {
        LogU.d(TAG, "volume event");
        if (e.getType() == EventType.DEVICE_VOLUME_CHANGE) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshVolume();
                }
            }, 500);
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    // 실제 EQ 디스플레이 관련 함수

    /**
     * seekbar indicator를 보여주고 일정 시간 후 사라지게 하는 함수
     *
     * @param band
     */
    private void showBandIndicator(short band) {
        if (mBandViews != null && mBandViews.length > band && mBandHideHandlers != null && mBandHideHandlers.length > band) {
            ViewUtils.showWhen(mBandViews[band], true);

            if (mBandHideHandlers[band].hasMessages(BandHideHandler.MSG_HIDE)) {
                mBandHideHandlers[band].removeMessages(BandHideHandler.MSG_HIDE);
            }
            mBandHideHandlers[band].sendEmptyMessageDelayed(BandHideHandler.MSG_HIDE, BAND_HIDE_DELAY_MS);
        }
    }

    /**
     * When the player has no equalizer this does nothing, while the callers still update the
     * seekbar and text.
     */
    private void setBandLevel(short band, short level) {
        MelonEqualizer eq = Player.getInstance().getMelonEqualizer();
        if(eq != null) {
            eq.setBandLevel(band, level);
        }
    }

    /**
     * Rebuilds every band view from scratch, keeping the previous progress. On the first build
     * there are no seekbars yet, so each band starts at progress 12, which is level 0.
     */
    private void rebuildBandViews(boolean enable) {
        // 현재값 기억
        int[] oldProgress = new int[EqLabels.BAND_COUNT];
        for (int band = 0; band < EqLabels.BAND_COUNT; band++) {
            if (mEqualizerSeekbars[band] != null)
                oldProgress[band] = mEqualizerSeekbars[band].getProgress();
            else
                oldProgress[band] = (0 + 12); // normal이상값으로 지정
        }

        // Also removes the guide bar, which is added again just below.
        removeBandViews();

        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // guide bar
        View guideBar = inflater.inflate(R.layout.equalizer_seekbar_guidebar, this, false);
        // The guide bar takes weight 1.5, each band takes 1.05, and the last band takes 1.0.
        LinearLayout.LayoutParams lp_container = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.5f);
        mEqualizerSeekbarContainer.addView(guideBar, lp_container);

        lp_container = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.05f);
        for (int band = 0; band < EqLabels.BAND_COUNT; band++) {
            View equalizerSeekbar = inflater.inflate(R.layout.equalizer_seekbar, this, false);
            if (band == EqLabels.BAND_COUNT - 1) {
                lp_container = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
            }

            // Each listener captures its own band index, because the loop variable cannot be used
            // inside an anonymous class.
            final short selectBandIndex = (short)band;

            mBandViews[band] = equalizerSeekbar.findViewById(R.id.equalizer_seekbar_indicator);
            mBandValues[band] = (TextView)equalizerSeekbar.findViewById(R.id.equalizer_seekbar_text);
            // A fresh handler is made for the new indicator view on every rebuild.
            mBandHideHandlers[band] = new BandHideHandler(mBandViews[band]);

            mEqualizerSeekbars[band] = (VerticalSeekBar)equalizerSeekbar.findViewById(R.id.equalizer_setter_seekbar);

            // Progress 0..24 in steps of one level unit: progress p maps to level -1200 + 100 * p.
            mEqualizerSeekbars[band].setMax(24); // Total levels : -12~12
            mEqualizerSeekbars[band].setProgress(oldProgress[band]);
            mEqualizerSeekbars[band].setSecondaryProgress(0);
            mEqualizerSeekbars[band].setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar view, int progress, boolean fromUser) {
                    // seekbar이벤트에 의해서만 변경되도록..
                    if (fromUser) {
                        // Example: progress 15 gives -1200 + 1500 = 300, shown as "3"; progress 0
                        // gives -1200, shown as "-12".
                        final short setLevel = (short)((-1200) + (100 * progress));
                        setBandLevel(selectBandIndex, setLevel);
                        mBandValues[selectBandIndex].setText(String.valueOf(setLevel / 100));
                        showBandIndicator(selectBandIndex);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    LogU.d(TAG,"BAND : "+ selectBandIndex + "\t SEEK-START");
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    LogU.d(TAG,"BAND : "+ selectBandIndex + "\t SEEK-STOP");
                }
            });

            // Disabled bands ignore touches. Callers pass false while the EQ is off or SoundAlive
            // is active.
            mEqualizerSeekbars[band].setEnabled(enable);
            mEqualizerSeekbars[band].setClickable(enable);

            mBandIncreases[band] = (ImageView)equalizerSeekbar.findViewById(R.id.equalizer_seekbar_increase);
            mBandDecreases[band] = (ImageView)equalizerSeekbar.findViewById(R.id.equalizer_seekbar_decrease);

            ViewUtils.setOnClickListener(mBandIncreases[band], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VerticalSeekBar seekBar = mEqualizerSeekbars[selectBandIndex];
                    // Steps one unit up, and does nothing at the top. For example, at progress 24
                    // the next value 25 exceeds the max, so the method returns.
                    int progressLevel = seekBar.getProgress() + 1;
                    if (progressLevel > seekBar.getMax())
                        return;
                    short level = (short)((progressLevel * 100) - 1200);
                    setBandLevel(selectBandIndex, level);
                    // The level is applied first. setProgress from code reports fromUser false, so
                    // the drag listener does not apply it a second time.
                    seekBar.setProgress(progressLevel);
                    mBandValues[selectBandIndex].setText(String.valueOf(level / 100));
                    showBandIndicator(selectBandIndex);
                }
            });

            ViewUtils.setOnClickListener(mBandDecreases[band], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VerticalSeekBar seekBar = mEqualizerSeekbars[selectBandIndex];
                    // Steps one unit down, and does nothing at progress 0. For example, progress 3
                    // becomes 2, which gives level -1000 and the text "-10".
                    int progressLevel = seekBar.getProgress() - 1;
                    if (progressLevel < 0)
                        return;
                    short level = (short)((progressLevel * 100) - 1200);
                    setBandLevel(selectBandIndex, level);
                    seekBar.setProgress(progressLevel);
                    mBandValues[selectBandIndex].setText(String.valueOf(level / 100));
                    showBandIndicator(selectBandIndex);
                }
            });

            TextView label = (TextView)equalizerSeekbar.findViewById(R.id.equalizer_seekbar_freq);
            // Each band's frequency label is taken from BAND_LABELS at the same index.
            label.setText(EqLabels.BAND_LABELS[band]);

            mEqualizerSeekbarContainer.addView(equalizerSeekbar, lp_container);
        }

        mEqualizerSeekbarContainer.requestLayout();

        // Applies the enabled state to the whole container, on top of each seekbar's own state.
        ViewUtils.setEnable(mEqualizerSeekbarContainer, enable);
    }

    /**
     * 멜론이 앱을 지원하는지 여부를 확인하고 지원하지 않을 경우 사용자에게 알린다.
     *
     * @param activity
     * @return true: 지원함, false:지원하지 않음
     */
    private boolean checkEqualizerSupport(Activity activity) {
        boolean containEqSupport = MelonPrefs.getInstance().contains("EqSupport");
        boolean eqSupported = MelonPrefs.getInstance().getBoolean("EqSupport", false);
        if (containEqSupport && !eqSupported) {
            String eqMessage = MelonPrefs.getInstance().getString("EqMessage", null);
            if (!TextUtils.isEmpty(eqMessage)) {
                MelonPopupUtils.showAlertPopup(activity, getResources().getString(R.string.app_name), eqMessage, null);
            } else {
                LogU.d(TAG, "EQ_MESSAGE is null!");
                return false;
            }
            return false;
        }

        return true;
    }

    /**
     * The name text must be refreshed first, because refreshSeekBars calls buildPreset, which
     * decides custom or stored preset from that text.
     */
    private void refreshViews(final boolean initial) {
        LogU.d(TAG, "refreshViews() initial:" + initial);
        refreshSelectedText();
        refreshSeekBars(initial);
        refreshOnOff();
    }

    /**
     * Hides and disables the icon together while A2DP is off, then re-lays out its row so the
     * space adjusts.
     */
    private void refreshBluetoothIcon() {
        ViewUtils.showWhen(mBluetoothIcon, mBluetoothA2DPOn);
        if (mBluetoothIcon != null) {
            mBluetoothIcon.setEnabled(mBluetoothA2DPOn);
            if (mBluetoothRowLayout != null) {
                mBluetoothRowLayout.requestLayout();
            }
        }
    }

    /**
     * Each band's level comes from the preset's levels when present, otherwise from the live
     * equalizer, and -1 becomes 0. The progress uses integer division; for example, level 250
     * gives (250 + 1200) / 100 = 14 and the text "2".
     */
    private void refreshSeekBars(boolean initial) {
        EqualizerPreset preset = buildPreset(initial);
        MelonEqualizer eq = Player.getInstance().getMelonEqualizer();
        for (int band = 0; band < EqLabels.BAND_COUNT; band++) {
            short level = -1;
            if (preset != null && preset.levels != null) {
                level = preset.levels[(short)band];
            } else if (eq != null) {
                level = eq.getBandLevel((short)band);
            }

            if (level == -1)
                level = 0;

            int progressLevel = (level + 1200) / 100;
            LogU.d(TAG, "refreshSeekbars() band :" + band + ", level :" + level + ", progress : " + progressLevel);
            mBandValues[band].setText(String.valueOf(level / 100));
            mEqualizerSeekbars[band].setProgress(progressLevel);
            mEqualizerSeekbars[band].setSecondaryProgress(0);
        }
    }

    /**
     * For the custom preset this builds a fresh preset with id -1 and type 4, the same type that
     * setEnableViews requires to enable the bottom buttons. Its levels come from the snapshot when
     * initial is true, otherwise from the current seekbars. Any other preset is taken as-is from
     * MelonEqualizer.
     */
    private EqualizerPreset buildPreset(boolean initial) {
        if (this.isCustomPresetSelected()) {
            EqualizerPreset current = new EqualizerPreset();
            current.id = -1;
            current.type = 4;

            current.levels = initial ? this.mInitialPreset.levels
                : this.getBandLevels();
            current.name = mDefaultEqualizerName;

            return current;
        } else {
            return MelonEqualizer.getCurrentPreset();
        }
    }

    private void removeBandViews() {
        if (mEqualizerSeekbarContainer != null) {
            mEqualizerSeekbarContainer.removeAllViews();
        }
    }

    /**
     * An empty stored name falls back to the custom name, which makes isCustomPresetSelected true
     * afterwards.
     */
    private void refreshSelectedText() {
        final String equalizerName = MelonEqualizer.getEqualizerName();

        LogU.d(TAG, "refreshSelectedText() name:" + equalizerName);
        if (TextUtils.isEmpty(equalizerName)) {
            this.mCurrentPresetName.setText(mDefaultEqualizerName);
        } else {
            this.mCurrentPresetName.setText(equalizerName);
        }
    }

    private void resetSelectedText() {
        if (mCurrentPresetName != null) {
            mCurrentPresetName.setText(mDefaultEqualizerName);
        }
    }

    /**
     * Resets only the UI to progress 12 and text "0"; the equalizer itself is reset separately by
     * the init button before this.
     */
    private void resetBandSeekBars() {
        for (int band = 0; band < EqLabels.BAND_COUNT; band++) {
            mBandValues[band].setText(String.valueOf(NO_LEVEL));
            mEqualizerSeekbars[band].setProgress(12);
            mEqualizerSeekbars[band].setSecondaryProgress(0);
        }
    }

    /**
     * The fallback range -1200..1200 matches the seekbar mapping used throughout this view.
     */
    private short[] getBandLevelRange() {
        final MelonEqualizer eq = Player.getInstance().getMelonEqualizer();
        if (eq != null) {
            return eq.getBandLevelRange();
        }
        return new short[] { -1200, 1200 };
    }

    /**
     * Inverse of the level mapping; for example, progress 12 gives 0 and progress 20 gives 800.
     */
    private short[] getBandLevels() {
        short[] levels = new short[EqLabels.BAND_COUNT];
        for (int band = 0; band < EqLabels.BAND_COUNT; band++) {
            levels[band] = (short)(-1200 + 100 * mEqualizerSeekbars[band].getProgress());
        }
        return levels;
    }

    /**
     * Only the toggle's selected state changes; the SoundAlive flag is read for logging alone.
     */
    private void refreshOnOff() {
        final boolean isEnabled = MelonEqualizer.isEnabled();
        final boolean isSoundAliveSupported = SoundAliveManager.isSupported();

        LogU.d(TAG, "refreshOnOff() isEnabled : " + isEnabled + ", isSoundAliveSupported : " + isSoundAliveSupported);

        mEqualizerToggle.setSelected(isEnabled);
    }

    /**
     * SoundAlive is marked active before setEnableViews, which reads isActive to disable the bands
     * and header and to hide the EQ sections. The melon EQ is turned off before SoundAlive opens.
     */
    private void startSoundAlive() {
        LogU.d(TAG, "setSoundAlive()");

        Activity activity = MelonFragmentManager.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            LogU.e(TAG, "startSoundAlive() Activity Object is NULL!");
            return;
        }

        if (SoundAliveManager.isSupported()) {
            SoundAliveManager.setActive(true);
        }
        MelonEqualizer.setEnabled(false);
        setEnableViews(false);
        refreshViews(false);
        SoundAliveManager.open(activity);
    }

    /**
     * Opens the SoundAlive screen without changing any EQ or SoundAlive state.
     */
    private void openSoundAlive() {
        LogU.d(TAG, "openSoundAlive()");

        Activity activity = MelonFragmentManager.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            LogU.e(TAG, "openSoundAlive() Activity Object is NULL!");
            return;
        }

        if (SoundAliveManager.isSupported()) {
            SoundAliveManager.open(activity);
        }
    }

    /**
     * Decides custom-or-stored by comparing the displayed name with the custom name. A null name
     * view leaves currentEquailer null, and equals(null) returns false.
     */
    private boolean isCustomPresetSelected() {
        String currentEquailer = null;

        if (this.mCurrentPresetName != null)
            currentEquailer = this.mCurrentPresetName.getText() != null ? this.mCurrentPresetName.getText().toString() : "";

        LogU.d(TAG, "isModifyEqualizerSeekbar() current eq name:" + currentEquailer);

        return mDefaultEqualizerName.equals(currentEquailer);
    }

    /**
     * A negative volume is ignored, and the seekbar is only touched when its value actually
     * differs.
     */
    private void refreshVolume() {
        final int progress = MusicUtils.getVolume(this.getContext());
        if (this.mVolumeSeekBar != null && progress >= 0) {
            if (this.mVolumeSeekBar.getProgress() != progress) {
                this.mVolumeSeekBar.setProgress(progress);
                this.mVolumeSeekBar.invalidate();
            }
        }
    }

    /**
     * Both the clickable flags and the wrapper's enabled state are switched, so the save and
     * initialize buttons respond only when enabled.
     */
    private void setEnableBottomButtons(boolean enable) {
        LogU.d(TAG, "setEnableBottomButtons() : " + enable);

        if (this.mSaveButton != null) {
            this.mSaveButton.setClickable(enable);
        }
        if (this.mInitializeButton != null) {
            this.mInitializeButton.setClickable(enable);
        }

        View bottomButtonsWrapper = findViewById(R.id.equalizer_bottom_layout);
        ViewUtils.setEnable(bottomButtonsWrapper, enable);
    }

    /**
     * The preset name, which opens the list popup, and the auto test button share one enabled
     * state with the header wrapper.
     */
    private void setEnableHeaderButtons(boolean enable) {
        LogU.d(TAG, "setEnableHeaderButtons() : " + enable);

        if (this.mCurrentPresetName != null) {
            this.mCurrentPresetName.setEnabled(enable);
            this.mCurrentPresetName.setClickable(enable);
        }

        if (this.mAutoTestButton != null) {
            this.mAutoTestButton.setEnabled(enable);
            this.mAutoTestButton.setClickable(enable);
        }

        View headerButtonsWrapper = findViewById(R.id.equalizer_top_layout);
        ViewUtils.setEnable(headerButtonsWrapper, enable);
    }

    /**
     * Each call rebuilds the band views, keeping their progress. The header needs the EQ on and
     * SoundAlive inactive; the bottom buttons also need eqType 4, the user-defined type.
     */
    private void setEnableViews(boolean enable) {
        int eqType = MelonEqualizer.getEqualizerType();

        LogU.d(TAG, "setEnableViews() isEnable : " + enable + ", eqType : " + eqType);

        boolean isSoundAlive = SoundAliveManager.isActive();

        // view 통제...
        rebuildBandViews(enable && (!isSoundAlive)); // 밴드자체를 자체 비활성화되도록..
        setEnableHeaderButtons(enable && (!isSoundAlive)); // on인 경우에만, 그리고 sound alive가 아닌 경우에만 활성화...
        setEnableBottomButtons(enable && !isSoundAlive && eqType == 4); // on이고 sound alive가 아니며 사용자 설정 EQ인 경우에만 활성화...

        // Only when SoundAlive is supported are the EQ sections hidden and the SoundAlive section
        // shown while it is active; otherwise their visibility is left untouched.
        if (SoundAliveManager.isSupported()) {
            ViewUtils.hideWhen(findViewById(R.id.equalizer_top_layout), isSoundAlive);
            ViewUtils.hideWhen(findViewById(R.id.equalizer_bottom_layout), isSoundAlive);
            ViewUtils.hideWhen(mEqualizerSeekbarContainer, isSoundAlive);

            ViewUtils.showWhen(mSoundAliveLayout, isSoundAlive);
        }
    }

    /**
     * Switching the melon EQ either on or off also deactivates and closes SoundAlive when it is
     * supported, so the two are never left active together from here.
     */
    private void setMelOnsetEqualizerEnable(boolean isEnable) {
        LogU.d(TAG, "setMelOnsetEqualizerEnable() : " + isEnable);

        if (SoundAliveManager.isSupported()) {
            SoundAliveManager.setActive(false);
            SoundAliveManager.close(this.getContext());
        }
        MelonEqualizer.setEnabled(isEnable);

        setEnableViews(isEnable);

        // Refresh Views
        refreshViews(false);
    }

    /**
     * The enabled state is read once at the start, before any branch changes it.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        final boolean isEnabled = MelonEqualizer.isEnabled();

        if (id == R.id.equalizer_on_btn) {
                // The on button acts only while the EQ is off, and only after the support check
                // passes.
                if (!isEnabled) {

                    Activity activity = MelonFragmentManager.getInstance().getCurrentActivity();
                    if (checkEqualizerSupport(activity)) {
                        // 사운드 얼라이브만...
                        if (SoundAliveManager.isSupported()) {
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }

                            // Item 0 picks the melon EQ and item 1 picks SoundAlive. The enabled
                            // flag of each item comes from the current SoundAlive and EQ state.
                            ContextListItemBuilder builder = ContextListItemBuilder.newInstance();
                            ContextItemInfo info = ContextItemInfo.of(new ContextItemTitle(0, getContext().getString(R.string.equalizer_eq_setting)));
                            ArrayList<ContextItemInfo> contextMenuList = builder
                                    .add(info.setEnabled(!SoundAliveManager.isActive() && MelonEqualizer.isEnabled()))
                                    .add(ContextItemInfo.of(new ContextItemTitle(1, getContext().getString(R.string.equalizer_sound_alive)))
                                                    .setEnabled(SoundAliveManager.isActive()))
                                    .build();

                            final ContextListPopup contextListPopup = new ContextListPopup(activity);
                            contextListPopup.setListItems(contextMenuList);
                            contextListPopup.setOnMenuItemClickListener(new ContextListPopup.OnMenuItemClickListener() {
                                public void onMenuItemClick(int type) {
                                    switch (type) {
                                        // The current preset, including custom seekbar levels, is
                                        // saved before the EQ is enabled.
                                        case 0:
                                            // 멜론 EQ 사용
                                            MelonEqualizer.saveCurrentPreset(buildPreset(false));
                                            setMelOnsetEqualizerEnable(true);
                                            break;
                                        case 1:
                                            // SoundAlive 사용
                                            startSoundAlive();
                                            break;
                                    }
                                }
                            });
                            contextListPopup.show();
                        } else {
                            // Without SoundAlive support, the EQ is enabled directly after saving
                            // the preset.
                            MelonEqualizer.saveCurrentPreset(buildPreset(false));
                            setMelOnsetEqualizerEnable(true);
                        }
                    }
                }

        } else if (id == R.id.equalizer_off_btn) {
                // Turning off also runs the SoundAlive shutdown in setMelOnsetEqualizerEnable.
                if (isEnabled) {
                    setMelOnsetEqualizerEnable(false);
                }
        } else if (id == R.id.current_equalizer_type_name) {
                LogU.d(TAG, "onClick() - select Button");

                Activity activity = MelonFragmentManager.getInstance().getCurrentActivity();
                if (activity != null && !activity.isFinishing()) {
                    // The current state, including custom seekbar levels, is saved before the list
                    // popup opens; the popup then refreshes the panel through
                    // mEqualizerRefreshListener.
                    MelonEqualizer.saveCurrentPreset(buildPreset(false));

                    mEqualizerListPopup = new EqualizerListPopup(activity);
                    mEqualizerListPopup.setOnRefreshListener(mEqualizerRefreshListener);
                    mEqualizerListPopup.show();
                }
        } else if (id == R.id.pure_audio_auto_test_text) {
                LogU.d(TAG, "onClick() - auto test Button");

                if (Player.getInstance().isPlaying(true)) {
                    Player.getInstance().pause("eq-auto-click");
                }

                Activity activity = MelonFragmentManager.getInstance().getCurrentActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                mEqualizerTestPopup = new EqualizerTestPopup(activity);
                mEqualizerTestPopup.setOnRefreshListener(mEqualizerRefreshListener);
                mEqualizerTestPopup.setEqualizerTestListener(mTestListener);
                // Restores the panel content, which is hidden while the test popup is showing.
                mEqualizerTestPopup.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (mContentView.getVisibility() == View.GONE) {
                            ViewUtils.hideWhen(mContentView, false);
                        }
                    }
                });

                ViewUtils.hideWhen(mContentView, true);
                mEqualizerTestPopup.show();
        } else if (id == R.id.equalizer_init_btn) {
                LogU.d(TAG, "onClick() - init Button");
                // The equalizer is reset first, then the name is set to custom and the bands to
                // progress 12. buildPreset(false) therefore sees the custom name and saves a
                // custom preset with every level 0.
                MelonEqualizer.resetEqualizer();
                resetSelectedText();
                resetBandSeekBars();
                refreshOnOff();

                MelonEqualizer.saveCurrentPreset(buildPreset(false));
        } else if (id == R.id.equalizer_save_btn) {
                LogU.d(TAG, "onClick() - save Button");
                Activity activity = MelonFragmentManager.getInstance().getCurrentActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // The confirm popup receives the current seekbar levels and the equalizer's level
                // range, or the fallback range when there is no equalizer.
                mConfirmPopup = new EqualizerConfirmPopup(activity, getBandLevels(), getBandLevelRange());
                mConfirmPopup.setOnRefreshListener(mEqualizerRefreshListener);
                mConfirmPopup.show();
        } else if (id == R.id.equalizer_close_btn) {
                LogU.d(TAG, "onClick() - close Button");
                close();
        } else if (id == R.id.volume_down_btn) {
                // The seekbar is not changed here; it follows through refreshVolume when a volume
                // event arrives.
                MusicUtils.volumeDown(this.getContext());
        } else if (id == R.id.volume_up_btn) {
                MusicUtils.volumeUp(this.getContext());
        }
    }

    /**
     * Implemented by mEqualizerRefreshListener and passed to the list, test and confirm popups so
     * they can ask the panel to refresh after a change.
     */
    public interface RefreshListener {
        void onRefresh();
    }
}
