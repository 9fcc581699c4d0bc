package com.brametro.melon.playback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.R;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.custom.CircularSeekBar;
import com.brametro.melon.custom.RepeatingImageButton;
import com.brametro.melon.eventbus.EventBusHelper;
import com.brametro.melon.eventbus.EventPlayStatus;
import com.brametro.melon.eventbus.EventPlayback;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.RadioPlayBannedSongReq;
import com.brametro.melon.net.v4x.response.RadioPlayBannedSongRes;
import com.brametro.melon.task.AsyncMelonTask;
import com.brametro.melon.task.MelonTask;
import com.brametro.melon.task.request.TaskMyLikeUpdateContentsLike;
import com.brametro.melon.utils.ToastManager;
import com.brametro.melon.utils.image.ImageUrl;
import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.utils.preference.MelonPrefs;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

/**
 * Keeps the views of a player screen showing the playing item of its playlist, the progress and
 * the play state, and makes its buttons act through Player. A screen binds each view to a slot
 * (addView); the slot says what the view shows and what a click on it does:
 * <pre>
 *   2 add to playlist     3 radio              4 like (toggle: off, on, not likeable)
 *   5 download            6 repeat (toggle: off, all/one)     7 shuffle (3 states: on, off, -; or a toggle)
 *   8 previous (hold: seek back)               9 next (hold: seek forward)
 *  10 lyrics on/off (toggle)                  12 time text "m:ss / m:ss"
 *  13 seek bar (CircularSeekBar or SeekBar)   14 title text     15 artist text
 *  16 elapsed time text "m:ss"                17 total time text "m:ss"
 *  21 dislike            22 position in the playlist text "n / total"
 *  23 share             26 play/pause (5 states: stopped, paused, preparing, playing,
 *                          preparing while playing)
 *  34 remote connection (toggle: off, on)     35 extra
 * 100 close (finishes the screen's activity)
 * 101 artist image (its data "defaultResId")  102 album art (data "defaultResId")
 * </pre>
 * Other slot numbers keep their views (getView) but the controller leaves them alone. Before a
 * click acts, the listener's onStateViewPreClick may take it (returning true); after it acted,
 * onStateViewPostClick is told. The views are updated on EventPlayStatus and
 * EventPlayback.ServiceBound while the screen is started (onUiStart to onUiStop), and the
 * progress every half second while it is resumed.
 */
public class PlayerController {
    private static final String TAG = "PlayerController";

    public static final String PREF_LYRIC_ON = "PlayerLyricOn";

    public static final int PLAY_STATE_STOPPED = 0;
    public static final int PLAY_STATE_PAUSED = 1;
    public static final int PLAY_STATE_PREPARING = 2;
    public static final int PLAY_STATE_PLAYING = 3;
    public static final int PLAY_STATE_PREPARING_PLAYING = 4;

    private static final long PROGRESS_INTERVAL = 500;

    /**
     * The screen that hosts the controller. getPlaylist and getCurrentPlayable are the screen's
     * own view of them (a screen usually asks the controller); the controller does not call them.
     */
    public interface PlayerControllerListener {
        Playlist getPlaylist();

        Playable getCurrentPlayable();

        /** True when the screen has handled the click itself. */
        boolean onStateViewPreClick(StateView stateView);

        void onStateViewPostClick(StateView stateView);
    }

    protected final Activity activity;
    private PlayerControllerListener listener;
    private Playlist playlist;
    private final SparseArray<StateView> views = new SparseArray<StateView>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started = false;
    private boolean resumed = false;
    private boolean draged = false;
    private Uri albumArtUri;
    private PopupWindow songPopup;

    public PlayerController(Activity activity, PlayerControllerListener listener, Playlist playlist) {
        this.activity = activity;
        this.listener = listener;
        this.playlist = playlist;
    }

    public void setListener(PlayerControllerListener listener) {
        this.listener = listener;
    }

    public Playlist getPlaylist() {
        return playlist;
    }

    public void setPlaylist(Playlist playlist) {
        if (this.playlist != playlist) {
            albumArtUri = null;
        }
        this.playlist = playlist;
    }

    public Playable getCurrentPlayable() {
        return playlist != null ? playlist.getCurrent() : null;
    }

    public String getFragmentTag() {
        return TAG;
    }

    // ////////////////////////////////////////////////////////////////////
    // views
    // ////////////////////////////////////////////////////////////////////

    /**
     * Binds the view to the slot (replacing the view bound there before) and wires its click,
     * hold or seek handling.
     */
    public void addView(final int slot, final StateView stateView) {
        if (stateView == null) {
            return;
        }
        StateView old = views.get(slot);
        if (old != null && old != stateView && old.getView() != stateView.getView()) {
            unbind(slot, old);
        }
        views.put(slot, stateView);
        final View view = stateView.getView();
        if (view == null) {
            return;
        }
        switch (slot) {
            case 13:
                bindSeekBar(view);
                break;
            case 8:
            case 9:
                if (view instanceof RepeatingImageButton) {
                    ((RepeatingImageButton) view).setRepeatListener(new RepeatingImageButton.RepeatListener() {
                        @Override
                        public void onRepeat(View v, long howlong, int repcnt) {
                            seekByHold(slot == 9, howlong, repcnt);
                        }
                    });
                }
                setClick(slot, stateView);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 10:
            case 21:
            case 23:
            case 26:
            case 34:
            case 35:
            case 100:
                setClick(slot, stateView);
                break;
            default:
                break;
        }
    }

    public StateView getView(int slot) {
        return views.get(slot);
    }

    public void removeAllViews() {
        for (int i = 0; i < views.size(); i++) {
            unbind(views.keyAt(i), views.valueAt(i));
        }
        views.clear();
        albumArtUri = null;
    }

    private void unbind(int slot, StateView stateView) {
        View view = stateView.getView();
        if (view == null) {
            return;
        }
        if (slot == 13) {
            if (view instanceof CircularSeekBar) {
                ((CircularSeekBar) view).setOnSeekBarChangeListener(null);
            } else if (view instanceof SeekBar) {
                ((SeekBar) view).setOnSeekBarChangeListener(null);
            }
        } else if (view.hasOnClickListeners()) {
            view.setOnClickListener(null);
        }
    }

    private void setClick(final int slot, final StateView stateView) {
        stateView.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && listener.onStateViewPreClick(stateView)) {
                    return;
                }
                onSlotClick(slot, stateView);
                if (listener != null) {
                    listener.onStateViewPostClick(stateView);
                }
            }
        });
    }

    // ////////////////////////////////////////////////////////////////////
    // updates
    // ////////////////////////////////////////////////////////////////////

    /**
     * Shows the current state in every bound view.
     */
    public void updateAll(String reason) {
        LogU.v(TAG, "updateAll() " + reason);
        Playable playable = getCurrentPlayable();
        for (int i = 0; i < views.size(); i++) {
            update(views.keyAt(i), views.valueAt(i), playable);
        }
    }

    /**
     * Loads the art of the current item again into the image slots.
     */
    public void refreshAlbumArts(String reason) {
        LogU.v(TAG, "refreshAlbumArts() " + reason);
        albumArtUri = null;
        Playable playable = getCurrentPlayable();
        updateArt(views.get(102), playable, ImageUrl.getAlbumArtFromPlayable(playable), true);
        updateArt(views.get(101), playable, Uri.EMPTY, false);
    }

    protected void update(int slot, StateView sv, Playable playable) {
        View view = sv.getView();
        if (view == null) {
            return;
        }
        Player player = Player.getInstance();
        switch (slot) {
            case 14:
                setText(view, playable != null ? playable.getSongName() : "");
                break;
            case 15:
                setText(view, playable != null ? playable.getArtistNames() : "");
                break;
            case 22:
                setText(view, playable != null && playlist != null
                        ? (playlist.getCurrentPosition() + 1) + " / " + playlist.size() : "");
                break;
            case 12:
            case 13:
            case 16:
            case 17:
                updateProgress();
                break;
            case 26: {
                int state = getPlayState();
                sv.setState(state);
                view.setEnabled(playable != null);
                String word = activity != null ? activity.getString(state == PLAY_STATE_PLAYING
                        || state == PLAY_STATE_PREPARING_PLAYING ? R.string.player_pause : R.string.player_play) : null;
                view.setContentDescription(word);
                if (sv.getStateCount() == 0) {
                    // A play button without images says its action in words.
                    setText(view, word);
                }
                break;
            }
            case 8:
                view.setEnabled(playlist != null && !playlist.isEmpty());
                break;
            case 9:
                view.setEnabled(playlist != null && !playlist.isEmpty());
                break;
            case 6: {
                int mode = playlist != null ? playlist.getRepeatMode() : Playlist.REPEAT_MODE_NONE;
                sv.setState(mode == Playlist.REPEAT_MODE_NONE ? 0 : 1);
                view.setActivated(mode == Playlist.REPEAT_MODE_ONE);
                view.setContentDescription(activity != null ? activity.getString(mode == Playlist.REPEAT_MODE_ALL
                        ? R.string.player_repeat_all : mode == Playlist.REPEAT_MODE_ONE
                        ? R.string.player_repeat_one : R.string.player_repeat_off) : null);
                break;
            }
            case 7: {
                boolean shuffle = playlist != null && playlist.isShuffleOn();
                // A toggle (off, on) shows on in state 1; the 3-state view has on first.
                sv.setState(sv.isToggle() ? (shuffle ? 1 : 0) : (shuffle ? 0 : 1));
                view.setSelected(shuffle);
                view.setContentDescription(activity != null ? activity.getString(shuffle
                        ? R.string.player_shuffle_on : R.string.player_shuffle_off) : null);
                break;
            }
            case 4: {
                boolean likeable = isLikeable(playable);
                sv.setState(!likeable ? (sv.getStateCount() > 2 ? 2 : 0) : playable.isLiked() ? 1 : 0);
                view.setEnabled(likeable);
                view.setContentDescription(activity != null ? activity.getString(likeable && playable.isLiked()
                        ? R.string.player_liked : R.string.player_like) : null);
                break;
            }
            case 10: {
                boolean lyricOn = MelonPrefs.getInstance().getBoolean(PREF_LYRIC_ON, true);
                sv.setState(lyricOn ? 1 : 0);
                break;
            }
            case 34:
                sv.setState(player.getConnectionType() != ConnectionType.Normal ? 1 : 0);
                break;
            case 2:
            case 3:
            case 21:
            case 23:
                // Song actions need a server song.
                view.setEnabled(playable != null && playable.isMelonSong() && playable.hasSongId());
                break;
            case 5:
                view.setEnabled(playable != null && playable.isMelonSong() && playable.hasSongId()
                        && !playable.hasLocalFile());
                break;
            case 102:
                updateArt(sv, playable, ImageUrl.getAlbumArtFromPlayable(playable), true);
                break;
            case 101:
                updateArt(sv, playable, Uri.EMPTY, false);
                break;
            default:
                break;
        }
    }

    private static void setText(View view, CharSequence text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /**
     * Loads the image with Glide; without one (or without an item) the slot's default image is
     * shown. The album art is not loaded again while its Uri stays the same.
     */
    private void updateArt(StateView sv, Playable playable, Uri uri, boolean albumArt) {
        if (sv == null || !(sv.getView() instanceof ImageView)) {
            return;
        }
        ImageView imageView = (ImageView) sv.getView();
        int defaultResId = sv.getData(StateView.DATA_DEFAULT_RES_ID, R.drawable.noimage_player);
        if (playable == null || uri == null || Uri.EMPTY.equals(uri)) {
            if (albumArt) {
                albumArtUri = null;
            }
            Glide.clear(imageView);
            imageView.setImageResource(defaultResId);
            return;
        }
        if (albumArt) {
            if (uri.equals(albumArtUri)) {
                return;
            }
            albumArtUri = uri;
        }
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Glide.with(activity).load(uri).placeholder(defaultResId).error(defaultResId).into(imageView);
    }

    private void updateProgress() {
        StateView seek = views.get(13);
        StateView time = views.get(12);
        StateView elapsed = views.get(16);
        StateView total = views.get(17);
        if (seek == null && time == null && elapsed == null && total == null) {
            return;
        }
        Player player = Player.getInstance();
        boolean hasItem = getCurrentPlayable() != null && isCurrentPlaylist();
        long duration = hasItem ? Math.max(0, player.getDuration()) : 0;
        long position = hasItem ? Math.max(0, Math.min(player.getTimePosition(), duration)) : 0;
        if (seek != null && !draged) {
            View view = seek.getView();
            if (view instanceof CircularSeekBar) {
                ((CircularSeekBar) view).setMax((int) duration);
                ((CircularSeekBar) view).setProgress((int) position);
            } else if (view instanceof SeekBar) {
                ((SeekBar) view).setMax((int) duration);
                ((SeekBar) view).setProgress((int) position);
            }
            if (view != null) {
                view.setEnabled(hasItem && duration > 0);
            }
        }
        if (time != null && !draged) {
            setText(time.getView(), formatTime(position) + " / " + formatTime(duration));
        }
        if (elapsed != null && !draged) {
            setText(elapsed.getView(), formatTime(position));
        }
        if (total != null) {
            setText(total.getView(), formatTime(duration));
        }
    }

    /** m:ss, or h:mm:ss from an hour on. */
    public static String formatTime(long ms) {
        long seconds = Math.max(0, ms) / 1000;
        long h = seconds / 3600;
        long m = (seconds / 60) % 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
    }

    private boolean isCurrentPlaylist() {
        return playlist != null && playlist == Player.getCurrentPlaylist();
    }

    /**
     * The state of the play button: nothing to play, paused, preparing, playing, or preparing
     * while playing is wanted.
     */
    public int getPlayState() {
        if (getCurrentPlayable() == null) {
            return PLAY_STATE_STOPPED;
        }
        if (!isCurrentPlaylist()) {
            return PLAY_STATE_PAUSED;
        }
        Player player = Player.getInstance();
        boolean wantsPlay = player.isPlaying(true);
        if (player.isPreparing()) {
            return wantsPlay ? PLAY_STATE_PREPARING_PLAYING : PLAY_STATE_PREPARING;
        }
        return player.isPlaying(false) ? PLAY_STATE_PLAYING : PLAY_STATE_PAUSED;
    }

    private static boolean isLikeable(Playable playable) {
        return playable != null && playable.isMelonSong() && playable.hasSongId();
    }

    // ////////////////////////////////////////////////////////////////////
    // actions
    // ////////////////////////////////////////////////////////////////////

    protected void onSlotClick(int slot, StateView stateView) {
        LogU.d(TAG, "onSlotClick() slot:" + slot);
        switch (slot) {
            case 26:
                onPlayButton();
                break;
            case 8:
                if (playlist != null && !playlist.isEmpty()) {
                    makeCurrent();
                    Player.getInstance().prev(true);
                }
                break;
            case 9:
                if (playlist != null && !playlist.isEmpty()) {
                    makeCurrent();
                    Player.getInstance().next(true, true);
                }
                break;
            case 6:
                onRepeatButton();
                break;
            case 7:
                onShuffleButton();
                break;
            case 4:
                onLikeButton();
                break;
            case 10: {
                MelonPrefs prefs = MelonPrefs.getInstance();
                prefs.setBoolean(PREF_LYRIC_ON, !prefs.getBoolean(PREF_LYRIC_ON, true));
                break;
            }
            case 100:
                if (activity != null) {
                    activity.finish();
                }
                return;
            default:
                // Download, add, share, radio, dislike, remote and extra belong to their screens
                // (the listener's pre-click); the controller has nothing to do for them.
                LogU.d(TAG, "onSlotClick() slot " + slot + " is left to the screen");
                break;
        }
        updateAll("onSlotClick " + slot);
    }

    /** Makes the controller's playlist the playing one, if another one is. */
    private void makeCurrent() {
        if (playlist != null && Player.getCurrentPlaylist() != playlist) {
            Player.getInstance().setPlaylist(playlist);
        }
    }

    /**
     * Pauses while playing (or preparing to play), else plays the current item of the playlist.
     */
    public void onPlayButton() {
        if (getCurrentPlayable() == null) {
            LogU.w(TAG, "onPlayButton() nothing to play");
            return;
        }
        Player player = Player.getInstance();
        int state = getPlayState();
        if (state == PLAY_STATE_PLAYING || state == PLAY_STATE_PREPARING_PLAYING) {
            player.pause("onPlayButton");
        } else {
            makeCurrent();
            player.play(true);
        }
        updateAll("onPlayButton");
    }

    /** Repeat goes off, all, one, off. */
    private void onRepeatButton() {
        if (playlist == null) {
            return;
        }
        int mode = playlist.getRepeatMode();
        int next = mode == Playlist.REPEAT_MODE_NONE ? Playlist.REPEAT_MODE_ALL
                : mode == Playlist.REPEAT_MODE_ALL ? Playlist.REPEAT_MODE_ONE : Playlist.REPEAT_MODE_NONE;
        playlist.setRepeatMode(next);
        ToastManager.showShort(next == Playlist.REPEAT_MODE_ALL ? R.string.player_repeat_all
                : next == Playlist.REPEAT_MODE_ONE ? R.string.player_repeat_one : R.string.player_repeat_off);
        notifyPlayModeChanged();
    }

    private void onShuffleButton() {
        if (playlist == null) {
            return;
        }
        boolean shuffle = !playlist.isShuffleOn();
        playlist.setShuffle(shuffle);
        ToastManager.showShort(shuffle ? R.string.player_shuffle_on : R.string.player_shuffle_off);
        notifyPlayModeChanged();
    }

    /** Other screens (mini player, now-playing list) refresh on the play-mode broadcast. */
    private void notifyPlayModeChanged() {
        if (activity != null) {
            activity.sendBroadcast(new Intent("com.brametro.melon.intent.action.playback.playmode"));
        }
    }

    /**
     * Likes or unlikes the current song on the server (needs login); the button shows the new
     * state once the server has taken it.
     */
    private void onLikeButton() {
        final Playable playable = getCurrentPlayable();
        if (!isLikeable(playable)) {
            return;
        }
        if (!LoginStatus.LoggedIn.equals(MelonAppBase.getLoginStatus())) {
            ToastManager.show(R.string.player_like_login_required);
            return;
        }
        final boolean like = !playable.isLiked();
        TaskMyLikeUpdateContentsLike task = new TaskMyLikeUpdateContentsLike("", playable.getSongidString(),
                playable.getContsTypeCode().code(), like, playable.getMenuid());
        AsyncMelonTask.execute(task, null, new AsyncMelonTask.ResultListener() {
            @Override
            public void onStartExecute(MelonTask task, Object object) {
            }

            @Override
            public void onFinishExecute(MelonTask task, Object object, Exception error) {
                if (task == null || error != null || task.getError() != null) {
                    LogU.w(TAG, "onLikeButton() failed: " + error);
                    return;
                }
                playable.setLiked(like);
                ToastManager.showShort(like ? R.string.player_liked : R.string.player_like_cancelled);
                updateAll("like");
            }
        });
    }

    /**
     * Bans the current song from the member's radio on the server and, once the server has taken
     * it, skips to the next song. The screen asks for the login first.
     */
    public void onBannedButton() {
        final Playable playable = getCurrentPlayable();
        if (!isLikeable(playable) || activity == null) {
            return;
        }
        RequestBuilder.newInstance(new RadioPlayBannedSongReq(activity, playable.getSongId())).tag(TAG)
                .listener(new Response.Listener<RadioPlayBannedSongRes>() {
                    @Override
                    public void onResponse(RadioPlayBannedSongRes response) {
                        if (!response.isSuccessful()) {
                            return;
                        }
                        ToastManager.showShort(R.string.radio_song_banned);
                        if (playlist != null && playable.equals(getCurrentPlayable()) && playlist.canMoveToNext()) {
                            makeCurrent();
                            Player.getInstance().next(true, true);
                        }
                    }
                }).errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogU.w(TAG, "onBannedButton() " + error);
                    }
                }).request();
    }

    /**
     * Holding prev/next seeks: a step that grows with the hold time and the repeat count (15 s to
     * 60 s).
     */
    private void seekByHold(boolean forward, long howlong, int repcnt) {
        if (!isCurrentPlaylist() || Player.getCurrentPlaylist() == Playlist.getVideos()) {
            return;
        }
        long atleast = 15 * 1000;
        long atmost = Math.min(30 * 1000 + repcnt * 5000L, 60 * 1000);
        long delta = Math.min(Math.max(atleast, atmost * howlong / 3000), atmost);
        Player player = Player.getInstance();
        player.seek(Math.max(0, player.getTimePosition() + (forward ? delta : -delta)));
        updateProgress();
    }

    private void bindSeekBar(View view) {
        if (view instanceof CircularSeekBar) {
            ((CircularSeekBar) view).setOnSeekBarChangeListener(new CircularSeekBar.CircularSeekBarListener() {
                @Override
                public void onSeekBarTouchChanged(CircularSeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        onSeekChanged(seekBar, progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(CircularSeekBar seekBar) {
                    draged = true;
                }

                @Override
                public void onStopTrackingTouch(CircularSeekBar seekBar) {
                    onSeekEnd(seekBar.getProgress());
                }
            });
        } else if (view instanceof SeekBar) {
            ((SeekBar) view).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        onSeekChanged(seekBar, progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    draged = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    onSeekEnd(seekBar.getProgress());
                }
            });
        }
    }

    /**
     * While dragging, the time text and a small popup over the seek bar show the time the drag
     * points to; a change that is not a drag (e.g. a tap) seeks at once.
     */
    private void onSeekChanged(View seekView, int progress) {
        StateView time = views.get(12);
        long duration = Math.max(0, Player.getInstance().getDuration());
        String text = formatTime(progress) + " / " + formatTime(duration);
        if (time != null) {
            setText(time.getView(), text);
        }
        if (draged) {
            showSongPopup(seekView, text);
        } else {
            onSeekEnd(progress);
        }
    }

    private void onSeekEnd(int progress) {
        draged = false;
        hideSongPopup();
        if (isCurrentPlaylist()) {
            Player.getInstance().seek(progress);
        }
        updateProgress();
    }

    public boolean isDraged() {
        return draged;
    }

    /** Drops the drag without seeking; the seek bar goes back to the playing position. */
    public void onDragCancel() {
        draged = false;
        hideSongPopup();
        updateProgress();
    }

    private void showSongPopup(View anchor, String text) {
        if (activity == null || activity.isFinishing() || anchor.getWindowToken() == null) {
            return;
        }
        if (songPopup == null) {
            TextView tv = new TextView(activity);
            tv.setBackgroundResource(R.drawable.player_song_popup_bg);
            tv.setTextColor(0xFFFFFFFF);
            int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad / 2, pad, pad / 2);
            songPopup = new PopupWindow(tv, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((TextView) songPopup.getContentView()).setText(text);
        if (!songPopup.isShowing()) {
            songPopup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }

    public void hideSongPopup() {
        if (songPopup != null && songPopup.isShowing()) {
            songPopup.dismiss();
        }
    }

    // ////////////////////////////////////////////////////////////////////
    // life cycle
    // ////////////////////////////////////////////////////////////////////

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (resumed) {
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public void onUiStart() {
        started = true;
        EventBusHelper.register(this);
        updateAll("onUiStart");
    }

    public void onUiResume() {
        resumed = true;
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
    }

    public void onUiPause() {
        resumed = false;
        handler.removeCallbacks(progressUpdater);
        onDragCancel();
    }

    public void onUiStop() {
        started = false;
        EventBusHelper.unregister(this);
    }

    public void onUiDestroy() {
        onUiPause();
        onUiStop();
        removeAllViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPlayStatus status) {
        if (!started) {
            return;
        }
        updateAll("EventPlayStatus " + status);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPlayback.ServiceBound event) {
        if (!started) {
            return;
        }
        updateAll("ServiceBound");
    }
}
