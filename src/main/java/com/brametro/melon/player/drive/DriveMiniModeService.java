/*
 * Floats a round album-art bubble over other apps while drive mode is on. onCreate registers for
 * events and screen on/off broadcasts, builds a 91 dp overlay anchored bottom-left, restores the
 * last dragged position, and stops the service if overlay permission is missing, the app is in the
 * foreground, or adding the window fails. Dragging moves the window and saves its position, and a
 * short tap that barely moved starts the drive player through a PendingIntent. CHANGED play-status
 * events reload the art when the playable changes, and screen-on in drive mode posts to UiHandler
 * to show the overlay again; onDestroy removes the overlay and unregisters.
 */
package com.brametro.melon.player.drive;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.R;
import com.brametro.melon.constants2.IntentConstants;
import com.brametro.melon.custom.MelonImageView;
import com.brametro.melon.eventbus.EventBusHelper;
import com.brametro.melon.eventbus.EventPlayStatus;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.playback.Player;
import com.brametro.melon.task.TaskService;
import com.brametro.melon.utils.CompatUtils;
import com.brametro.melon.utils.ScreenUtils;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.image.ImageUrl;
import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.utils.preference.MelonPrefs;

import java.lang.ref.WeakReference;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DriveMiniModeService extends TaskService {
    private static final String TAG = "DriveMiniModeService";

    /**
     * Sent as EXTRA_REF with the drive player launch intent.
     */
    private static final String REF = "W508"; // 레퍼 + 기본값
    private static final int DEFAULT_VALUE = 1;

    /**
     * A Handler built without a looper uses the constructing thread's looper; a service is
     * constructed on the main thread, so messages run on the UI thread.
     */
    private UiHandler uiHandler = new UiHandler(this);

    private WindowManager windowManager;
    private View overlayView;
    private MelonImageView albumArtView;

    /**
     * Holds the last playable whose art was loaded; updateAlbumArt compares against it.
     */
    private Playable currentPlayable;

    public DriveMiniModeService() {
        super(true);
    }

    @Override
    protected boolean isServiceInUse() {
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogU.d(TAG, "onCreate()");
        EventBusHelper.register(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);

        // Registered before the permission and foreground checks, so every early stopSelf path
        // still depends on onDestroy to unregister it.
        registerReceiver(screenReceiver, intentFilter, IntentConstants.SIG_PERMISSION, null);

        LayoutInflater li = LayoutInflater.from(this);
        overlayView = li.inflate(R.layout.drive_mini_mode_widget, null, false);

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        int sizeInDp = 91;
        int widgetSizeInPixel = ScreenUtils.dipToPixel(this, (float) sizeInDp);

        // TYPE_PHONE lets the view draw above other apps, FLAG_NOT_FOCUSABLE leaves key input to
        // the app underneath, and TRANSLUCENT keeps the area outside the round art see-through.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                widgetSizeInPixel,
                widgetSizeInPixel,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // 최초 위치 세팅.
        params.gravity = Gravity.LEFT | Gravity.BOTTOM;
        // verticalMargin lifts the default position by 22% of the screen height above the bottom
        // edge.
        params.verticalMargin = 0.22f;

        MelonPrefs preferences = MelonPrefs.getInstance();
        if (preferences.contains("DriveMinimodeX") && preferences.contains("DriveMinimodeY")) {
            // startY is only the fallback for getInt, and this block runs only when both keys
            // exist, so stored values win; for example, a 2000 px screen and a 182 px widget give
            // 1560 - 182 = 1378.
            int startY = (int) (ScreenUtils.getScreenHeight(this) * 0.78f) - widgetSizeInPixel;
            params.x = preferences.getInt("DriveMinimodeX", 0);
            params.y = preferences.getInt("DriveMinimodeY", startY);
        }


        // From Marshmallow on, the overlay permission is required; stopping here returns before
        // the window is added, and onDestroy's guarded removeView copes with that.
        if (CompatUtils.hasMarshmallow() && !Settings.canDrawOverlays(this)) {
            Log.d(TAG, "onCreate() >> Overlay authority is off.");
            stopSelf(); // 이 경우는 서비스를 실행할 수 없다.
            return;
        }


        // overlay touch event
        overlayView.setOnTouchListener(new View.OnTouchListener() {
            // The listener keeps its own drag state between events and changes the same params
            // object the window was added with.
            long touchStartTime;
            final int ScreenEdge = 20;
            // A box inset 20 px from each device edge; a raw touch outside it snaps the widget to
            // that edge.
            Rect touchBox = new Rect(ScreenEdge, ScreenEdge, ScreenUtils.getDeviceWidth(DriveMiniModeService.this) - ScreenEdge, ScreenUtils.getDeviceHeight(DriveMiniModeService.this) - ScreenEdge);
            int imageWidthPixel = ScreenUtils.dipToPixel(DriveMiniModeService.this, 91);
            int offsetX, offsetY;
            int imageStartPosX, imageStartPosY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartTime = System.currentTimeMillis(); // touch event 시작 시간 세팅
                        imageStartPosX = params.x;
                        imageStartPosY = params.y;
                        // With BOTTOM gravity params.y counts upward from the bottom, so the y
                        // offset adds rawY and the move step subtracts it: a finger moving 100 px
                        // down lowers params.y by 100.
                        offsetX = params.x - (int) event.getRawX();
                        offsetY = params.y + (int) event.getRawY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        params.x = offsetX + (int) event.getRawX();
                        params.y = offsetY - (int) event.getRawY();

                        // event 좌표가 스크린을 벗어나지 않는지 체크
                        if (event.getRawX() <= touchBox.left) {
                            // Near the left edge x snaps to half the widget width, and near the
                            // right edge to the device width minus half.
                            params.x = imageWidthPixel / 2;
                        } else if (event.getRawX() >= touchBox.right) {
                            params.x = ScreenUtils.getDeviceWidth(DriveMiniModeService.this) - imageWidthPixel / 2;
                        }

                        if (event.getRawY() <= touchBox.top) {
                            // The top edge maps to the largest y and the bottom edge to the
                            // smallest, because y grows upward from the bottom.
                            params.y = ScreenUtils.getDeviceHeight(DriveMiniModeService.this) - imageWidthPixel / 2;
                        } else if (event.getRawY() >= touchBox.bottom) {
                            params.y = imageWidthPixel / 2;
                        }

                        windowManager.updateViewLayout(overlayView, params);

                        break;

                    case MotionEvent.ACTION_UP:
                        // A tap needs both a release within the tap timeout and movement under
                        // half the widget width on each axis; with a 182 px widget the limit is 91
                        // px, so a 40 px drift inside the timeout still opens the player.
                        if ((System.currentTimeMillis() - touchStartTime) < ViewConfiguration.getTapTimeout()) {
                            // Tap 처리
                            // 적정 시작거리 이상으로 이동하지 않았다면 클릭(Tap)으로 처리
                            if (((Math.abs(imageStartPosX - params.x) < imageWidthPixel / 2) && (Math.abs(imageStartPosY - params.y) < imageWidthPixel / 2))) {
                                launchDrivePlayer();
                            }

                        }

                        // 위치 변동시 현재 마지막 위치 저장.
                        MelonPrefs.getInstance().setInt("DriveMinimodeX", params.x);
                        // Both coordinates are saved on every release, tap or drag alike, and read
                        // back on the next onCreate.
                        MelonPrefs.getInstance().setInt("DriveMinimodeY", params.y);
                        break;
                }

                // Returning true consumes every event, so the view receives the whole gesture from
                // down to up.
                return true;
            }
        });

        // The bubble is not shown while the app itself is in the foreground, so the service stops
        // before any window is added.
        if (MelonAppBase.isAppForeground()) {
            LogU.d(TAG, "melon is foreground. stop self.");
            stopSelf();
            return;
        }

        try {
            // Any exception from addView, such as a permission refused at runtime, stops the
            // service instead of crashing it.
            windowManager.addView(overlayView, params);
        } catch (Exception e) {
            Log.e(TAG, "onCreate() >> add to WindowManager Err: " + e.toString());
            stopSelf();
            return;
        }

        // The art view is set only after the window was added, so on every early-stop path
        // albumArtView stays null and updateAlbumArt does nothing.
        albumArtView = (MelonImageView) overlayView.findViewById(R.id.image_album_art);
        updateAlbumArt();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Set on every start command; screenReceiver checks this flag before showing the overlay
        // again.
        MelonAppBase.setIsDriveMode(true);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Event delivery is cut off first so no CHANGED event reaches updateAlbumArt during
        // teardown.
        EventBusHelper.unregister(this);

        super.onDestroy();

        LogU.d(TAG, "onDestroy()");

        if (windowManager != null && overlayView != null) {
            try {
                // removeView throws when the view was never added, as on the early-stop paths in
                // onCreate; the exception is only logged.
                windowManager.removeView(overlayView);
            } catch (Exception e) {
                Log.d(TAG, "onDestroy() >> remove from WindowManager Err: " + e.toString());
            }
            overlayView = null;
        }

        // Nulling the field after unregistering keeps a second onDestroy from unregistering twice.
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
    }

    private void launchDrivePlayer() {
        Intent intent = new Intent(IntentConstants.DRIVE_PLAYER_START_ACTION);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(IntentConstants.EXTRA_REF, REF);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // with the current REF.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    private void showOverlayView() {
        // Reached only through UiHandler, on the main thread.
        ViewUtils.showWhen(overlayView, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPlayStatus event) {
        // Only the CHANGED status reloads art; every other status is ignored.
        if (EventPlayStatus.CHANGED.equals(event)) {
            updateAlbumArt();
        }
    }

    private void updateAlbumArt() {
        if (albumArtView != null) {
            // The first call with a current playable loads art, because currentPlayable starts
            // null. After that, art reloads only when the playable changes.
            Playable playable = Player.getCurrentPlayable();
            if (playable != null && !playable.equals(currentPlayable)) {
                currentPlayable = playable;

                // Glide loads the small album-art URL with a circle crop, matching the round
                // widget.
                Glide.with(albumArtView.getContext())
                        .load(ImageUrl.getSmallAlbumArtFromPlayable(currentPlayable))
                        .bitmapTransform(new CropCircleTransformation(albumArtView.getContext()))
                        .into(albumArtView);
            }
        }
    }

    // 서비스 참조를 약하게 유지하며 메인 스레드에서 오버레이뷰를 다시 보여준다
    private static class UiHandler extends Handler {
        private final WeakReference<DriveMiniModeService> serviceRef;

        UiHandler(DriveMiniModeService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            // The reference is null once the service has been collected, and the message is then
            // dropped.
            DriveMiniModeService service = serviceRef.get();
            if (service != null) {
                service.showOverlayView();
            }
        }
    }

    // 화면이 켜질 때 미니모드일 경우만 오버레이뷰를 재출력하기 위하여 브로드캐스트 리시버를 등록
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // SCREEN_OFF is also registered but takes no action here; only SCREEN_ON does.
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                if (MelonAppBase.isDriveMode()) {
                    // The message content is ignored; any message makes UiHandler show the
                    // overlay.
                    uiHandler.sendEmptyMessage(0);
                }
            }
        }
    };
}
