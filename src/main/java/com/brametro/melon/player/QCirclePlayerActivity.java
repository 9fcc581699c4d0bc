/*
 * Runs the round-window player: onCreate inflates the layout, adds a QCirclePlayerFragment, sets
 * lock-screen, fullscreen and keep-screen-on window flags, registers a cover-event receiver on the
 * application context and subscribes to the event bus, and onDestroy undoes the last two in
 * reverse order. A cover-closed broadcast records the closed state and applies the window flags
 * again, while a cover-open broadcast only records the state. PlaybackService is bound through
 * TaskServiceManager while the activity is resumed and unbound on pause. Streaming events
 * delivered on the main thread are only logged by their subtype.
 */
package com.brametro.melon.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.brametro.melon.R;
import com.brametro.melon.constants2.ForegroundAware;
import com.brametro.melon.constants2.IntentConstants;
import com.brametro.melon.eventbus.EventBusHelper;
import com.brametro.melon.eventbus.EventStreaming;
import com.brametro.melon.playback.PlaybackService;
import com.brametro.melon.task.TaskServiceManager;
import com.brametro.melon.utils.log.LogU;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QCirclePlayerActivity extends FragmentActivity implements ForegroundAware {
    private static final String TAG = "QCirclePlayerActivity";

    /**
     * The receiver matches this action string exactly, and the extra below carries
     * EXTRA_COVER_OPENED or EXTRA_COVER_CLOSED.
     */
    private static final String ACTION_ACCESSORY_COVER_EVENT = "com.lge.android.intent.action.ACCESSORY_COVER_EVENT";
    private static final String EXTRA_ACCESSORY_COVER_STATE = "com.lge.intent.extra.ACCESSORY_COVER_STATE";

    private static final int EXTRA_COVER_OPENED = 0x00;
    private static final int EXTRA_COVER_CLOSED = 0x01;

    /**
     * Starts as opened and is written only by mIntentReceiver.
     */
    private int mQuickCoverState = EXTRA_COVER_OPENED;

    private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(ACTION_ACCESSORY_COVER_EVENT)) {
                    // A broadcast without the extra falls back to EXTRA_COVER_OPENED and is
                    // treated as cover-open; any other value matches no case and leaves the state
                    // unchanged.
                    switch (intent.getIntExtra(EXTRA_ACCESSORY_COVER_STATE, EXTRA_COVER_OPENED)) {
                        case EXTRA_COVER_CLOSED: // 닫혔을때
                            mQuickCoverState = EXTRA_COVER_CLOSED;
                            // addFlags ORs the flags in, so applying the same flags again on every
                            // close is harmless.
                            setQuickCircleWindowParam();
                            break;
                        case EXTRA_COVER_OPENED: // 열렸을때
                            mQuickCoverState = EXTRA_COVER_OPENED;
                            break;
                    }
                }
            }
        }
    };

    private void registerIntentReceiver() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(ACTION_ACCESSORY_COVER_EVENT);

        // The receiver is registered on the application context with SIG_PERMISSION, so only
        // senders holding that permission reach it; unregistering must use the same application
        // context.
        getApplicationContext().registerReceiver(mIntentReceiver, iFilter, IntentConstants.SIG_PERMISSION, null);
    }

    private void unRegisterIntentReceiver() {
        // Pairs with the single registration in onCreate; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getApplicationContext().unregisterReceiver(mIntentReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogU.d(TAG, "onCreate()");

        super.onCreate(savedInstanceState);

        // 타이틀바 없음
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 액티비티 전환효과 없앰
        overridePendingTransition(0, 0);

        // requestWindowFeature has to run before content is set, which is why it comes first; the
        // layout must contain R.id.fragment_container for the transaction below.
        setContentView(R.layout.activity_qcircle_player);

        QCirclePlayerFragment fragment = QCirclePlayerFragment.instantiate();
        // commit() is asynchronous, so the fragment's views exist only after the transaction runs
        // on the main thread.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();

        // Applied at launch as well, whatever the cover state, so the window shows over the lock
        // screen from the start.
        setQuickCircleWindowParam();

        registerIntentReceiver();

        EventBusHelper.register(this);
    }

    /**
     * 퀵서클뷰 설정
     */
    private void setQuickCircleWindowParam() {
        Window window = getWindow();
        if (window != null) {
            // Flags are only ever added in this class; opening the cover does not clear them.
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_FULLSCREEN |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        LogU.d(TAG, "onDestroy()");
        // Teardown mirrors onCreate in reverse: events first, then the receiver, both before
        // super.onDestroy.
        EventBusHelper.unregister(this);
        unRegisterIntentReceiver();
        super.onDestroy();
    }

    /**
     * MAIN thread mode delivers on the UI thread; each listed subtype is only logged, and any
     * other subtype gets just the first log line.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventStreaming event) {
        LogU.d(TAG, "onEventMainThread - EventStreaming event: " + event);

        if (event instanceof EventStreaming.NoAdultPlay) {
            LogU.d(TAG, "onEventMainThread - EventStreaming.NoAdultPlay");
        } else if (event instanceof EventStreaming.NoPlayMultiPocNotice) {
            LogU.d(TAG, "onEventMainThread - EventStreaming.NoPlayMultiPocNotice");
        } else if (event instanceof EventStreaming.StreamingRetryFailed) {
            LogU.d(TAG, "onEventMainThread - EventStreaming.StreamingRetryFailed");
        } else if (event instanceof EventStreaming.StopRequestedSong) {
            LogU.d(TAG, "onEventMainThread - EventStreaming.StopRequestedSong");
        } else if (event instanceof EventStreaming.MultiStreamingControl) {
            LogU.d(TAG, "onEventMainThread - EventStreaming.MultiStreamingControl");
        } else if (event instanceof EventStreaming.SpListenNotice) {
            LogU.d(TAG, "onEventMainThread - EventStreaming.SpListenNotice");
        } else if (event instanceof EventStreaming.AdultPwAuth) {
            LogU.d(TAG, "onEventMainThread - EventStreaming.AdultPwAuth");
        } else if (event instanceof EventStreaming.AdultPwWrong) {
            LogU.d(TAG, "onEventMainThread - EventStreaming.AdultPwWrong");
        } else if (event instanceof EventStreaming.NoLoginNotice) {
            LogU.d(TAG, "onEventMainThread - EventStreaming.NoLoginNotice");
        } else if (event instanceof EventStreaming.NoProductNotice) {
            LogU.d(TAG, "onEventMainThread - EventStreaming.NoProductNotice");
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        LogU.d(TAG, "onPause()");
        super.onPause();
        // Unbinding after super.onPause pairs with the bind in onResume, so the service stays
        // bound only while the activity is in the foreground.
        TaskServiceManager.unbind(this, PlaybackService.class);
    }

    /*
    * (non-Javadoc)
    * @see android.app.Activity#onResume()
    */
    @Override
    protected void onResume() {
        LogU.d(TAG, "onResume()");
        // Binds before super.onResume so the binding is requested as the activity becomes visible.
        TaskServiceManager.bind(this, PlaybackService.class);
        super.onResume();
    }

    /**
     * Always returns true, whatever the activity's state.
     */
    @Override
    public boolean shouldIgnoreForeground() {
        return true;
    }

}
