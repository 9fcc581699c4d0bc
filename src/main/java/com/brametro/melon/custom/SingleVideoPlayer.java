/*
 * Plays one video inside a custom FrameLayout through the app-wide Player by putting a single
 * Playable into the shared temp playlist and attaching a SurfaceView to render it. requestPlay
 * picks a path by content type code: the MV and MelonTV codes go through MvInfoTask, which asks
 * for an access key and plays the content id; the Aztalk MV code fetches a status response, parses
 * its JSON into a Wecandeo and plays the result; the YouTube code launches the standalone YouTube
 * player. Attaching the view registers it on the event bus, and detaching hands the player back
 * the music playlist and unregisters it. Pause and resume detach and re-add the surface, which
 * stays tied to the current playable through its view tag.
 */
package com.brametro.melon.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.gson.Gson;
import com.brametro.melon.R;
import com.brametro.melon.eventbus.EventBusHelper;
import com.brametro.melon.eventbus.EventOptionDialog;
import com.brametro.melon.eventbus.EventPlayStatus;
import com.brametro.melon.eventbus.EventPlayback;
import com.brametro.melon.eventbus.EventPlayer;
import com.brametro.melon.net.v4x.common.MvInfoBase;
import com.brametro.melon.net.v4x.common.ThemeTypeCode;
import com.brametro.melon.playback.IPlayer;
import com.brametro.melon.playback.IPlayerEventDisplayListener;
import com.brametro.melon.playback.MultiPlayer;
import com.brametro.melon.playback.OvenPlayer;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.popup.MelonPasswordPopup;
import com.brametro.melon.task.AsyncMelonTask;
import com.brametro.melon.task.AsyncMelonTaskCallbackAdapter;
import com.brametro.melon.task.request.TaskAccessKey;
import com.brametro.melon.task.request.TaskStatus;
import com.brametro.melon.utils.log.LogU;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with MultiPlayer as the display change listener each time refreshSurfaceView runs.
 */
public class SingleVideoPlayer extends FrameLayout implements IPlayerEventDisplayListener {
    /**
     * Static, so it is shared by every instance; it only guards clearing the player surface in
     * surfaceDestroyed.
     */
    private static final Object lock = new Object();
    private static final String TAG = "SingleVideoPlayer";

    /**
     * Reset to null by playPlayable, so refreshSurfaceView creates a new surface for each new
     * playable; clearSurface keeps it so restoreSurfaceView can add it back.
     */
    private SurfaceView surfaceView;
    /**
     * Set by requestPlay; while null, canHandleIntent returns false and onUiPause skips its pause
     * check.
     */
    private Activity activity;
    /**
     * Used as the surface's view tag, so findViewWithTag can tell whether the current surface is
     * already in the container.
     */
    private Playable playable;

    private FrameLayout surfaceContainer;
    /**
     * Receives every click, long click and touch listener set on this view, through the overrides
     * at the end of the class.
     */
    private FrameLayout clickTarget;

    /**
     * When non-null, a click on the surface dismisses it instead of toggling playback.
     */
    private Dialog dialog;

    /**
     * Request code under which the activity receives the YouTube player result.
     */
    private static final int REQUEST_CODE_YOUTUBE = 1;
    private static final int DIALOG_TYPE_ERROR = 2;

    // youtube play 를 위한 developer key
    public static final String youtubeDeveloperKey = "YOUR_YOUTUBE_DEVELOPER_KEY";

    private static final String VIDEO_CDN_URL = "http://api.wecandeo.com/video?k=";


    /**
     * What to play: the content type code picks the path (Melon MV or Aztalk MelonTV by
     * contentId, Aztalk MV through the video CDN keys, YouTube by video id).
     */
    public static class MvPlayInfo {
        public String contsTypeCode;
        public String contentId;
        public String menuId;
        public String accessKey;
        public String videoCdnApiKey;
        public String pkgId;
        public String youtubeVideoId;

        /** The MV of contentId as an item of the temp playlist; null without an id. */
        Playable getPlayable() {
            // With no id there is nothing to play, and playPlayable ignores the null.
            if (TextUtils.isEmpty(contentId)) {
                return null;
            }
            MvInfoBase mv = new MvInfoBase();
            mv.mvId = contentId;
            return Playable.from(mv, menuId);
        }
    }

    public SingleVideoPlayer(Context context) {
        super(context);
    }

    public SingleVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the temp playlist's contents with this one item, with repeat mode 0, then stops,
     * switches and starts the player. A null playable leaves everything unchanged.
     */
    private void playPlayable(Playable playable) {
        if (playable != null) {
            Playlist tempPlaylist = Playlist.getTemp();
            tempPlaylist.setRepeatMode(0);
            tempPlaylist.clear();
            tempPlaylist.add(playable);

            // Stops before switching, so the previous item ends before the temp playlist becomes
            // current.
            Player.getInstance().stop();
            Player.getInstance().setPlaylist(tempPlaylist);
            Player.getInstance().play(false);

            // Nulling the field makes refreshSurfaceView create a fresh surface. The field
            // playable is set first because refreshSurfaceView tags the new surface with it.
            if (surfaceView != null) {
                surfaceContainer.removeView(surfaceView);
            }
            surfaceView = null;
            this.playable = playable;

            refreshSurfaceView(activity, playable);
        }
    }

    /**
     * Both keys must be non-empty, otherwise it logs and sends no request. A successful response
     * is only logged with its status code.
     */
    private void requestAccessKey(String accessKey, String videoCdnApiKey) {
        if (TextUtils.isEmpty(accessKey)) {
            LogU.w(TAG, "runTaskGetAccessKeyForAztalkMv() invalid accessKey");
            return;
        }
        if (TextUtils.isEmpty(videoCdnApiKey)) {
            LogU.w(TAG, "runTaskGetAccessKeyForAztalkMv() invalid videoCdnApiKey");
            return;
        }

        LogU.d(TAG, "runTaskGetAccessKeyForAztalkMv()");

        TaskAccessKey task = new TaskAccessKey(accessKey, videoCdnApiKey);
        AsyncMelonTask.execute(task, null, new AsyncMelonTaskCallbackAdapter<Response>() {
            @Override
            public void onTaskSuccess(Response response) {
                LogU.d(TAG, "runTaskGetAccessKeyForMvList() onSuccess code=" + response.code());
            }
        });
    }

    /**
     * All three values must be non-empty. On success the body is parsed with Gson into a Wecandeo,
     * turned into a Playable with the CDN key, and played.
     */
    private void requestAztalkStatus(String accessKey, final String videoCdnApiKey, String pkgId) {
        if (TextUtils.isEmpty(accessKey)) {
            LogU.w(TAG, "runTaskGetAccessKeyForAztalkMv() invalid accessKey");
            return;
        }
        if (TextUtils.isEmpty(videoCdnApiKey)) {
            LogU.w(TAG, "runTaskGetAccessKeyForAztalkMv() invalid videoCdnApiKey");
            return;
        }
        if (TextUtils.isEmpty(pkgId)) {
            LogU.w(TAG, "runTaskGetAccessKeyForAztalkMv() invalid pkgId");
            return;
        }

        LogU.d(TAG, "runTaskGetAccessKeyForAztalkMv() pkgId:" + pkgId);

        TaskStatus task = new TaskStatus(accessKey, videoCdnApiKey, pkgId);
        AsyncMelonTask.execute(task, null, new AsyncMelonTaskCallbackAdapter<Response>() {
            @Override
            public void onTaskSuccess(Response response) {
                LogU.d(TAG, "runTaskGetAccessKeyForMvList() onSuccess code=" + response.code());

                // Only successful responses with a body are parsed, so error codes are filtered
                // out.
                ResponseBody responseBody = response.body();
                if (responseBody != null && response.isSuccessful()) {
                    try {
                        // Reads the whole body as a string; an IOException while reading is only
                        // logged, and nothing plays.
                        String msg = responseBody.string();

                        Gson gson = new Gson();
                        Wecandeo wecandeo = gson.fromJson(msg, Wecandeo.class);

                        Playable playable = com.brametro.melon.playback.Playable.fromWecandeo(wecandeo, videoCdnApiKey);

                        if (playable != null) {
                            playPlayable(playable);
                        }
                    } catch (IOException e) {
                        LogU.w(TAG, e.toString());
                    }
                }
            }
        });
    }

    /**
     * True when at least one activity resolves the intent; false when no activity has been given
     * yet.
     */
    private boolean canHandleIntent(Intent intent) {
        if (activity == null) {
            return false;
        }
        final PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, 0);
        return (resolveInfo != null && !resolveInfo.isEmpty());
    }

    /**
     * Inflates the layout with this view as root, so its children become children of this view;
     * surfaceContainer and clickTarget are looked up afterwards.
     */
    private void initViews() {
        inflate(getContext(), R.layout.trackinfo_player_viewpager_item, SingleVideoPlayer.this);

        surfaceContainer = (FrameLayout) findViewById(R.id.video_layout);
        clickTarget = (FrameLayout) findViewById(R.id.layout_touch);
    }

    /**
     * Detaches the surface from the Player before removing it from the container, and also clears
     * the OvenPlayer display when that is the current player. The surfaceView field is kept for
     * restoreSurfaceView.
     */
    private void clearSurface() {
        Player.getInstance().setSurfaceView(null, "onUiPause");

        if (surfaceView != null) {
            surfaceContainer.removeView(surfaceView);
        }

        IPlayer iPlayer = Player.getInstance().getCurrentPlayer();
        if (iPlayer != null && iPlayer instanceof OvenPlayer) {
            OvenPlayer oPlayer = (OvenPlayer) iPlayer;
            oPlayer.clearDisplay();
        }
    }

    /**
     * Paired with the unregister in onUiDestroy; both run from the window attach and detach
     * callbacks.
     */
    public void onUiCreate() {
        LogU.d(TAG, "onUiCreate");

        EventBusHelper.register(this);
    }

    /**
     * Plays the video described by the given info, depending on its content type code.
     */
    public void requestPlay(Activity activity, MvPlayInfo info) {
        // The activity is stored before it is checked, so a null call also clears the stored
        // activity.
        this.activity = activity;
        if (this.activity == null) {
            LogU.e(TAG, "requestPlay() invalid activity");
            return;
        }

        if (TextUtils.isEmpty(info.contsTypeCode)) {
            LogU.e(TAG, "requestPlay() invalid contsTypeCode");
            return;
        }

        // Posted on every call that passes the two checks, even when the type code matches none of
        // the paths below.
        EventBusHelper.post(EventPlayer.newFinishVideoPlayerEvent("SingleVideoView requestPlayMV()"));

        // For example, a code equal to AZTALK_MV.code() skips MvInfoTask and goes to
        // requestAztalkStatus; a code matching no branch plays nothing.
        if (ThemeTypeCode.PageTypeCode.MV.code().equals(info.contsTypeCode) || ThemeTypeCode.PageTypeCode.AZTALK_MV_MELONTV.code().equals(info.contsTypeCode)) {
            (new MvInfoTask()).execute(info);
        } else if (ThemeTypeCode.PageTypeCode.AZTALK_MV.code().equals(info.contsTypeCode)) {
            requestAztalkStatus(info.accessKey, info.videoCdnApiKey, info.pkgId);
        } else if (ThemeTypeCode.PageTypeCode.AZTALK_MV_YOUTUBE.code().equals(info.contsTypeCode)) {
            // Start time 0, autoplay on, lightbox mode off.
            final Intent intent = YouTubeStandalonePlayer.createVideoIntent(this.activity, youtubeDeveloperKey, info.youtubeVideoId, 0, true, false);

            // If no installed activity can handle the intent, a dialog is shown instead of
            // launching it.
            if (canHandleIntent(intent)) {
                this.activity.startActivityForResult(intent, REQUEST_CODE_YOUTUBE);
            } else {
                // This local dialog shadows the field, so surface clicks never see it.
                final Dialog dialog = com.google.android.youtube.player.b.d.a(this.activity, DIALOG_TYPE_ERROR);
                dialog.show();
            }
        }
    }

    /**
     * Finds any surface already tagged with the current playable, creates one if needed, and
     * removes the old one. It then tags the new surface, wires its click and holder callbacks, and
     * adds it at index 0, behind the inflated children.
     */
    protected void refreshSurfaceView(Activity activity, Playable playable) {
        SurfaceView oldView = (SurfaceView) surfaceContainer.findViewWithTag(this.playable);
        if (surfaceView == null) {
            surfaceView = MultiPlayer.createSurfaceView(activity, playable);
        }

        MultiPlayer.setDisplayChangeListener(this);

        LogU.d(TAG, "refreshSurfaceView -p: " + playable + ", surfaceview:" + surfaceView + ", old:" + oldView);
        if (oldView != null) {
            surfaceContainer.removeView(oldView);
        }

        if (surfaceView != null) {
            surfaceView.setTag(this.playable);
            surfaceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Play and pause toggles only while the temp playlist is current, so a click
                    // never starts or pauses another playlist.
                    if (dialog != null) {
                        dialog.dismiss();
                    } else {
                        if (Playlist.getTemp() == Player.getCurrentPlaylist()) {
                            togglePlayPause();
                        }
                    }
                }
            });

            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    LogU.d(TAG, "surface created");
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    LogU.d(TAG, "surface changed");
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // Clears the Player's surface when this surface goes away, under the static
                    // lock.
                    LogU.d(TAG, "surface destroyed");
                    synchronized (lock) {
                        Player.getInstance().setSurfaceView(null, "SingleVideoPlayer:surfaceDestroyed");
                    }
                }
            });

            final FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            surfaceView.setLayoutParams(flp);
            surfaceContainer.addView(surfaceView, 0, flp);
        } else {
            Player.getInstance().setSurfaceView(surfaceView, "fragment resumed");
        }
    }

    /**
     * Pauses playback if the temp playlist is playing.
     */
    public void pausePlayback(String message) {
        // Pauses only when the temp playlist is current, non-empty and playing; the message is
        // passed on to the player.
        Playlist currentPlayList = Player.getCurrentPlaylist();
        if (currentPlayList == Playlist.getTemp()
                && currentPlayList != null
                && !currentPlayList.isEmpty()
                && isTempPlaylistPlaying()) {
            Player.getInstance().pause(message);
        }
    }

    /**
     * Releases the temp playlist before unregistering from the event bus.
     */
    public void onUiDestroy() {
        LogU.d(TAG, "onUiDestroy");

        releaseTempPlaylist();

        EventBusHelper.unregister(this);
    }

    public void onUiStart() {
        LogU.d(TAG, "onUiStart");
    }

    public void onUiStop() {
        LogU.d(TAG, "onUiStop");
    }

    /**
     * Adds back the surface that onUiPause detached.
     */
    public void onUiResume() {
        LogU.d(TAG, "onUiResume");

        restoreSurfaceView();
    }

    /**
     * The surface is always detached. Playback pauses only when the activity is not finishing, the
     * player is playing and the temp playlist is current.
     */
    public void onUiPause() {
        LogU.d(TAG, "onUiPause, isFinishing:" + (activity != null ? activity.isFinishing() : "null"));

        clearSurface();
        if (activity != null && !activity.isFinishing()
                && Player.getInstance().isPlaying(true)) {
            if (Playlist.getTemp() == Player.getCurrentPlaylist()) {
                Player.getInstance().pause("SingleVideoPlayer:onPause()");
            }
        }
    }

    /**
     * Pauses the temp playlist if it is playing, otherwise starts it.
     */
    public void togglePlayPause() {
        // Each branch checks its own conditions again, so toggling does nothing unless the temp
        // playlist is current.
        if (isTempPlaylistPlaying()) {
            pausePlayback("SingleVideoPlayer:togglePlayPause()");
        } else {
            startPlayback();
        }
    }

    /**
     * Calls play(false) only when the temp playlist is current, non-empty and not already playing.
     */
    public void startPlayback() {
        Playlist currentPlayList = Player.getCurrentPlaylist();
        if (currentPlayList == Playlist.getTemp()
                && currentPlayList != null
                && !currentPlayList.isEmpty()
                && !isTempPlaylistPlaying()) {
            Player.getInstance().play(false);
        }
    }

    /**
     * The player's playing state is checked only when the temp playlist is current; otherwise the
     * result is false.
     */
    public boolean isTempPlaylistPlaying() {
        return Player.getCurrentPlaylist() == Playlist.getTemp() ? Player.getInstance().isPlaying(true) : false;
    }

    /**
     * Clears the surface. If the temp playlist is current, it stops the player and sets the music
     * playlist; otherwise the player is left as it is.
     */
    public void releaseTempPlaylist() {
        clearSurface();

        if (Player.getCurrentPlaylist() == Playlist.getTemp()) {
            Player.getInstance().stop();
            Player.getInstance().setPlaylist(Playlist.getMusics());
        }
    }

    /**
     * Adds the kept surface back only when no view with the playable tag is in the container,
     * since a view already in a parent cannot be added again. It is given to the Player only if
     * the Player has no surface, so a surface set elsewhere is not replaced.
     */
    public void restoreSurfaceView() {
        final FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        if (surfaceView != null) {
            surfaceView.setLayoutParams(flp);

            if (surfaceContainer.findViewWithTag(playable) == null) {
                surfaceContainer.addView(surfaceView, 0, flp);
            }
        }

        if (Player.getInstance().getSurfaceView() == null) {
            Player.getInstance().setSurfaceView(surfaceView, "onUiResume");
        }
    }

    /**
     * Runs create and then start, before the superclass handles the attach.
     */
    @Override
    protected void onAttachedToWindow() {
        LogU.d(TAG, "onAttachedToWindow()");
        onUiCreate();
        onUiStart();
        super.onAttachedToWindow();
    }

    /**
     * Runs stop and then destroy, so detaching releases the temp playlist and unregisters from the
     * event bus.
     */
    @Override
    protected void onDetachedFromWindow() {
        LogU.d(TAG, "onDetachedFromWindow()");
        onUiStop();
        onUiDestroy();
        super.onDetachedFromWindow();
    }

    /**
     * Called back by MultiPlayer; logs the display mode and scale.
     */
    public void onDisplayChange(IPlayer iPlayer, int displayMode, int displayScale) {
        LogU.d(TAG, "[onDisplayChange at SingleVideoPlayer] - width : " + displayMode + ", height : " + displayScale);
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * The background step only hands back the first info. The work that matters runs on the main
     * thread: the surface is hidden before and shown after, then the key request and playback
     * start.
     */
    private class MvInfoTask extends AsyncTask<MvPlayInfo, Void, MvPlayInfo> {

        private MvInfoTask() {
        }

        @Override
        protected void onPreExecute() {
            if (surfaceView != null) {
                surfaceView.setVisibility(View.GONE);
                // Removing the click listener keeps taps from toggling playback while the surface
                // is hidden.
                surfaceView.setOnClickListener(null);
            }
        }

        @Override
        protected MvPlayInfo doInBackground(MvPlayInfo... infos) {
            // With no arguments the result is null.
            return infos.length > 0 ? infos[0] : null;
        }

        @Override
        protected void onPostExecute(final MvPlayInfo info) {
            if (surfaceView != null) {
                surfaceView.setVisibility(View.VISIBLE);
            }
            // With no info, the surface is shown again but no key is requested. The MV itself then
            // plays from its id on the temp playlist.
            if (info != null) {
                requestAccessKey(info.accessKey, info.videoCdnApiKey);
                playPlayable(info.getPlayable());
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
	public final void onEventMainThread(EventOptionDialog event) {
        // Stops the player whatever playlist is current.
        Player.getInstance().stop();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
	public final void onEventMainThread(EventPlayStatus event) {
        // Dismisses and drops the password popup once the current playable is not adult.
        if (dialog != null
                && dialog.isShowing()
                && Player.getCurrentPlayable().isAdult() == false
                && dialog instanceof MelonPasswordPopup) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
	public final void onEventMainThread(EventPlayback.ServiceBound event) {
        // Once the playback service is bound, the Player gets this view's current surface, which
        // may be null.
        Player.getInstance().setSurfaceView(surfaceView, "service binded");
    }

    /**
     * The inner layout is inflated only after this view's own XML inflation finishes.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Sends the listener to the touch layer instead of this container; the long click and touch
     * overrides below do the same.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        clickTarget.setOnClickListener(l);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        clickTarget.setOnLongClickListener(l);
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        clickTarget.setOnTouchListener(l);
    }
}
