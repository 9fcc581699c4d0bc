/*
 * Shows the player inside the round window: it builds its PlayerController from the recent audio
 * playlist, inflates the round layout, fits the content area with QCircleUtils, and registers the
 * prev, next, repeat, close, title and seekbar views with the controller under fixed integer keys.
 * The playlist button opens the round playlist activity for a result. Play-status events on the
 * main thread switch a progress indicator from the singleton Player's state. Saved state is
 * ignored on restore.
 */
package com.brametro.melon.player;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brametro.melon.R;
import com.brametro.melon.eventbus.EventPlayStatus;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.PlayerController;
import com.brametro.melon.playback.StateView;
import com.brametro.melon.utils.QCircleUtils;
import com.brametro.melon.utils.log.LogU;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Class for QCircle Player Fragment
 */
public class QCirclePlayerFragment extends PlayerBaseFragment {
    private static final String TAG = "QCirclePlayerFragment";

    public static QCirclePlayerFragment instantiate() {
        return new QCirclePlayerFragment();
    }

    @Override
    protected PlayerController createPlayerController() {
        // Uses getActivity(), so this hook only works while the fragment is attached.
        return new FragmentPlayerController(getActivity(), this, Player.getRecentAudioPlaylist());
    }

    /**
     * Nothing is restored; the view state is rebuilt from Player and the controller instead.
     */
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.qcircle_player, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Lookups run after super.onViewCreated, once the inflated view is in place.
        RelativeLayout qcircle_contents = (RelativeLayout) findViewById(R.id.qcircle_contents);
        QCircleUtils.setCircleLayoutParam(getContext(), qcircle_contents);

        // Must run after inflation because every registered view is found by id.
        bindControlView();

        ImageView playlistView = (ImageView) findViewById(R.id.button_playlist);
        playlistView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // REQUEST_PLAYLIST is the request code the result handler matches; no extra bundle
                // is passed, only the current play options.
                getAndroidHelper().startActivityForResult(PlayerActivity.qPlaylistActivityClass, AndroidHelper.REQUEST_PLAYLIST, null, getPlayOptions());
            }
        });
    }

    /**
     * Method for binding player control buttons
     */
    private void bindControlView() {
        LogU.d(TAG, "bindControlView()");
        PlayerController playerController = getPlayerController();

        // Clearing first means that if the view is created again the controller drops views from
        // the earlier layout instead of keeping them alongside the new ones.
        playerController.removeAllViews();

        // These integer keys are passed to the controller unchanged and must agree with the keys
        // the controller expects.
        playerController.addView(8, StateView.getView(findViewById(R.id.qcircle_prev)));
        playerController.addView(9, StateView.getView(findViewById(R.id.qcircle_next)));
        // The toggle view switches between the repeat-all and repeat-current drawables.
        playerController.addView(6, StateView.getToggleView(findViewById(R.id.qcircle_repeat), R.drawable.qcircle_player_btn_repeat_all, R.drawable.qcircle_player_btn_repeat_cur));
        playerController.addView(100, StateView.getView(findViewById(R.id.button_close)));
        playerController.addView(14, StateView.getView(findViewById(R.id.qcircle_song_title)));
        // The title is looked up again by id and marked selected right after it is registered.
        findViewById(R.id.qcircle_song_title).setSelected(true);
        playerController.addView(13, StateView.getView(findViewById(R.id.qcircle_seekbar_background)));

    }

    /**
     * Called when receiving event of play event type.
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventPlayStatus event) {
        // Preparing takes precedence over playing; if the player is neither, for example when
        // paused after playback, neither branch runs and the progress indicator stays as it was.
        final Player player = Player.getInstance();
        if (player.isPreparing()) {
            showProgress(true);
        } else if (player.isPlaying(false)) {
            showProgress(false);
        }
    }
}
