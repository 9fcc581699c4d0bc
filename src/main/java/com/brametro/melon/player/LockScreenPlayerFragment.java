/*
 * Shows a lock-screen player: a clock kept current by a chronometer tick, track info and controls
 * bound to a player controller, and swipe gestures for previous and next. Once the view exists,
 * initLayout wires everything, and both the controller's full refreshes and play-status events
 * feed updateToggleVisibility. The fling detectors are split by view: the gesture area only goes
 * back and the album image only goes forward. onResume and onStop pair up around a drive-mode
 * mini-player service, stopping it when this screen returns and starting it when the screen is
 * left outside the keyguard.
 */
package com.brametro.melon.player;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.MusicBrowserActivity;
import com.brametro.melon.constants2.IntentConstants;
import com.brametro.melon.eventbus.EventPlayStatus;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.PlayerController;
import com.brametro.melon.playback.StateView;
import com.brametro.melon.player.drive.DriveMiniModeService;
import com.brametro.melon.utils.CompatUtils;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.utils.preference.MelonPrefs;
import com.brametro.melon.R;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * for Lock-screen
 */
public class LockScreenPlayerFragment extends PlayerBaseFragment {
    private static final String TAG = "LockScreenPlayerFragment";

    private ViewGroup contentContainer;

    private ImageView albumImage;
    private ImageView openButton;
    private TextView hourText;
    private TextView minuteText;
    private TextView dateText;
    private TextView amPmText;
    private View gestureArea;

    private View toggleView;

    private Chronometer chronometer;
    /**
     * Elapsed realtime of the last clock refresh; because it starts at 0, the first chronometer
     * tick refreshes at once.
     */
    private long lastTickTime = 0;

    private GestureDetector backGestureDetector = null;
    private GestureDetector forwardGestureDetector = null;
    /**
     * Direction codes passed to each gesture listener; a listener acts only on flings that match
     * its own code.
     */
    private final int gestureDirectionPrev  = 0;
    private final int gestureDirectionNext  = 1;

    private void initLayout() {
        Context context = getContext();

        // When the container exists, its children are cleared before the layout is inflated into
        // it, so a repeated call does not stack duplicate layouts.
        contentContainer = (ViewGroup) findViewById(R.id.content_container);
        if (contentContainer != null) {
            LayoutInflater li = getActivity().getLayoutInflater();
            contentContainer.removeAllViews();
            li.inflate(2130969122, contentContainer, true);
        }

        // Runs before the clock views are looked up; it binds the control views and refreshes them
        // once, which also sets the toggle visibility.
        initializePlayerController();

        albumImage = (ImageView) findViewById(R.id.albumImage);
        openButton = (ImageView) findViewById(R.id.open_button);
        gestureArea = findViewById(R.id.gesture_area);

        hourText = (TextView) findViewById(R.id.hour_text);
        minuteText = (TextView) findViewById(R.id.minute_text);
        dateText = (TextView) findViewById(R.id.date_text);
        amPmText = (TextView) findViewById(R.id.ampm_text);

        // Filled once now so the clock is correct before the chronometer's first tick arrives.
        updateClock();
        initChronometer();

        forwardGestureDetector = new GestureDetector(context, new LockScreenGestureListener(gestureDirectionNext));
        backGestureDetector = new GestureDetector(context, new LockScreenGestureListener(gestureDirectionPrev));


        ViewUtils.setOnClickListener(openButton, v -> openPlayer());    // 플레이어 열기 버튼

        // Returning true consumes ACTION_DOWN, which keeps the rest of the touch stream coming to
        // this view so the detector can see a whole fling.
        gestureArea.setOnTouchListener((v, event) -> {
            if (backGestureDetector != null) { // for left - prev
                backGestureDetector.onTouchEvent(event);
            }
            return true;
        });

        albumImage.setOnTouchListener((v, event) -> {
            if (forwardGestureDetector != null) { // for right - next
                forwardGestureDetector.onTouchEvent(event);
            }
            return true;
        });
    }

    /**
     * Each instance is tied to one direction code and triggers playback only for flings that go
     * that way.
     */
    private class LockScreenGestureListener extends GestureDetector.SimpleOnGestureListener {
        private final int MOVE_DISTANCE = 300;
        private final int direction;

        public LockScreenGestureListener(int directionIn) {
            direction = directionIn;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;  // return false will make unable to recognize from onFling event
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A swipe counts only when the finger moved more than 300 pixels horizontally. From
            // x=100 to x=450 is 350 to the right, so it is GoRight. From x=100 to x=400 is exactly
            // 300, so it counts as neither.
            boolean isGoRight = e2.getX() - e1.getX() > MOVE_DISTANCE;
            boolean isGoLeft = e1.getX() - e2.getX() > MOVE_DISTANCE;

            // A fling the wrong way for this listener is still consumed by returning true but
            // triggers nothing, so the gesture area never skips forward and the album image never
            // goes back.
            if (isGoRight) {
                if (direction == gestureDirectionNext) {
                    LogU.d(TAG, "onFling() >> GoRight");
                    playNext(true);
                }
                return true;
            }

            if (isGoLeft) {
                if (direction == gestureDirectionPrev) {
                    LogU.d(TAG, "onFling() >> GoLeft");
                    playPrevious(true);
                }
                return true;
            }

            return false;
        }
    }

    private void playNext(boolean enabled) {
        if (enabled) {
            Player.getInstance().next(true, true);
        }
    }

    private void playPrevious(boolean enabled) {
        if (enabled) {
            Player.getInstance().prev(true);
        }
    }


    @Override
    protected FragmentPlayerController createPlayerController() {
        // Wraps the base controller so that each full refresh also re-evaluates the toggle; the
        // recent audio playlist is the source.
        FragmentPlayerController playerController = new FragmentPlayerController(getActivity(), this, Player.getRecentAudioPlaylist()) {
            @Override
            public void updateAll(String reason) {
                super.updateAll(reason);
                updateToggleVisibility();
            }
        };
        return playerController;
    }

    private void initializePlayerController() {
        LogU.d(TAG, "initializePlayerController..");

        com.brametro.melon.playback.PlayerController pc = getPlayerController();
        // Earlier bindings are cleared first so that re-running the layout setup does not register
        // each view twice.
        pc.removeAllViews();

        pc.addView(26, StateView.getView(findViewById(R.id.control_play)));

        pc.addView(9, StateView.getView(findViewById(R.id.control_next)));
        pc.addView(7, StateView.getToggleView(findViewById(R.id.play_mode_toggle), 2130838242, 2130838243));

        StateView artistInfo = StateView.getView(findViewById(R.id.artist_info));
        artistInfo.setData("defaultResId", 2130840319);
        pc.addView(101, artistInfo);

        StateView albumImage = StateView.getView(findViewById(R.id.albumImage));
        albumImage.setData("defaultResId", 2130840424);
        pc.addView(102, albumImage);

        pc.addView(14, StateView.getView(findViewById(R.id.tv_title)));
        // A marquee TextView scrolls only while it is selected.
        findViewById(R.id.tv_title).setSelected(true);  // Text marquee effect
        pc.addView(15, StateView.getView(findViewById(R.id.artistName)));

        pc.addView(22, StateView.getView(findViewById(R.id.contains_title)));

        // toggleView is assigned before updateAll below because the overridden updateAll calls
        // updateToggleVisibility, which does nothing while toggleView is null.
        toggleView = findViewById(R.id.toggle_layout);
        pc.addView(4, StateView.getToggleView(toggleView, 2130838230, 2130838229, 2130838229));

        pc.updateAll("viewsetup");
    }

    private void initChronometer() {
        chronometer = (Chronometer)findViewById(R.id.chronometer);
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer c) {
                // This gate refreshes the clock at most once per second of elapsed realtime. The
                // second is measured from the last refresh, not from the chronometer base.
                if( (SystemClock.elapsedRealtime() - lastTickTime) > 1000f) { //1sec
                    lastTickTime = SystemClock.elapsedRealtime();
                    updateClock();
                }
            }
        } );

        // The chronometer serves only as a periodic tick source; its displayed count is not read
        // here.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
    }

    /**
     * This needs the four clock TextViews and a context, so it must run after they are looked up
     * in initLayout.
     */
    private void updateClock() {
        Context context = getContext();

        Calendar rightNow = Calendar.getInstance();
        int year = rightNow.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March comes back as 2 and is shown as 3.
        int month = rightNow.get(Calendar.MONTH) + 1;
        int date = rightNow.get(Calendar.DATE);
        boolean isPm = (rightNow.get(Calendar.AM_PM) == Calendar.PM);
        amPmText.setText(isPm ? context.getString(2131297653) : context.getString(2131297651));

        // Calendar.HOUR runs from 0 to 11. At 12:30 PM it returns 0 and isPm is true, so the check
        // below shows 12.
        int hour = rightNow.get(Calendar.HOUR);
        if (isPm && hour == 0) {
            hour = 12;
        }
        ViewUtils.setText(hourText, context.getResources().getString(2131297654, hour));
        ViewUtils.setText(minuteText, context.getResources().getString(2131297654, rightNow.get(Calendar.MINUTE)));
        dateText.setText(context.getResources().getString(2131297652, year, month, date));
    }

    @Override
    public boolean shouldSkipDriveModeSetting() {
        return true;
    }

    private void updateToggleVisibility() {
        if (toggleView != null) {
            Playable playable = getCurrentPlayable();
            // The toggle is made invisible, not gone, when nothing is playing. It is also hidden
            // for local, voice or education items.
            if(playable == null) {
                toggleView.setVisibility(View.INVISIBLE);
            } else {
                toggleView.setVisibility(playable.isOriginLocal() || playable.isTypeOfVoice() || playable.isTypeOfEdu() ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    private void openPlayer() {
        Context context = getContext();
        Intent intent;
        // A playing track opens the player screen through the action intent with the "player"
        // extra; otherwise the music browser opens.
        if (Player.getInstance().isPlaying(true)) {
            intent = new Intent(IntentConstants.PLAYER_START_ACTION);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(IntentConstants.ACTIVITY_START_ACTION_NAME, "player");
        } else {
            intent = new Intent(context, MusicBrowserActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // The activity is started only while a context is still attached.
        if (context != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public String getFragmentTag() {
        // Appends this class's tag to the base tag, so a base tag X becomes
        // X.LockScreenPlayerFragment.
        return super.getFragmentTag() + "." + TAG;
    }

    public static LockScreenPlayerFragment newInstance() {
        LockScreenPlayerFragment instance = new LockScreenPlayerFragment();
        // An empty argument bundle is attached so that getArguments returns a bundle rather than
        // null.
        Bundle bundle = new Bundle();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout holds no content_container, so onViewCreated does not inflate it again.
        return inflater.inflate(2130969122, container, false);
    }

    @Override
    protected void onCurrentPlayableChanged(Playable oldPlayable, Playable newPlayable) {
        super.onCurrentPlayableChanged(oldPlayable, newPlayable);
    }

    /**
     * Delivered on the main thread because the handler changes view visibility; only the CHANGED
     * status is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventPlayStatus status) {
        if (EventPlayStatus.CHANGED.equals(status)) {
            updateToggleVisibility();
        }
    }

    /**
     * The empty body means the base class's restore logic does not run for this screen.
     */
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
    }

    @Override
    public boolean shouldShowMiniPlayer() {
        return false;
    }

    @Override
    public boolean onStateViewPreClick(StateView view) {
        return false;
    }

    @Override
    public void onStateViewPostClick(StateView view) {
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Runs after super so that the inflated view is in place for every findViewById call in
        // initLayout.
        initLayout();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returning to this screen in drive mode stops the mini-player service, but only when the
        // DriveMinimodeUse preference is on. The preference defaults to true here, unlike the
        // permission-aware default in startDriveModeMiniMode.
        if (MelonAppBase.isDriveMode()) {
            if (MelonPrefs.getInstance().getBoolean("DriveMinimodeUse", true)) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.stopService(new Intent(activity, DriveMiniModeService.class));
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        Activity activity = getActivity();
        if (activity != null) {

            // The mini mode is started only when the keyguard is not in restricted input mode. On
            // the lock screen, or if no KeyguardManager is returned, it is skipped and only
            // logged.
            KeyguardManager km = (KeyguardManager)activity.getSystemService(Context.KEYGUARD_SERVICE);
            if (km != null && !km.inKeyguardRestrictedInputMode()) {
                LogU.d(TAG, "onStop() startDriveMiniMode.");
                startDriveModeMiniMode();
            } else {
                LogU.d(TAG, "onStop() in Keyguard Restricted Input Mode.");
            }
        }
    }

    private void startDriveModeMiniMode() {
        final Activity activity = getActivity();
        // Needs an attached activity, drive mode and a non-empty recent audio playlist; if any of
        // these is missing, nothing starts.
        if (activity != null && MelonAppBase.isDriveMode() && !Player.isRecentAudioPlaylistEmpty()) {

            boolean defaultUseMiniMode = true;

            // without overlay permission the mini mode is off by default
            if(CompatUtils.hasMarshmallow() && !Settings.canDrawOverlays(activity)) {
                // On Marshmallow and later, a missing overlay permission flips the preference
                // default to false, but an explicitly stored true still wins.
                defaultUseMiniMode = false;
            }

            boolean useMiniMode = MelonPrefs.getInstance().getBoolean("DriveMinimodeUse", defaultUseMiniMode);

            if (useMiniMode) {
                // The service is started only while the app is in the background; in the
                // foreground only a log line is written.
                if (!MelonAppBase.isAppForeground()) {
                    LogU.d(TAG, "startDriveModeMiniMode() melon is not foreground. ");
                    activity.startService(new Intent(activity, DriveMiniModeService.class));
                } else {
                    LogU.d(TAG, "startDriveModeMiniMode() melon is foreground. ");
                }
            }
        }
    }
}
