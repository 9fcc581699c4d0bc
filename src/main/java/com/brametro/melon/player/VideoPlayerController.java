package com.brametro.melon.player;

import android.app.Activity;

import com.brametro.melon.playback.IPlayer;
import com.brametro.melon.playback.OvenPlayer;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.playback.StateView;

/**
 * The video player's controller: its slots 4, 7 and 10 are play/pause (toggle: play, pause),
 * repeat (3 states: the video list's repeat modes once, whole list once, one) and mute (toggle:
 * sound, muted); the other slots mean what they mean on every player screen.
 */
public class VideoPlayerController extends FragmentPlayerController {

    public VideoPlayerController(Activity activity, PlayerControllerListener listener, Playlist playlist) {
        super(activity, listener, playlist);
    }

    @Override
    protected void update(int slot, StateView sv, Playable playable) {
        switch (slot) {
            case 4: {
                int state = getPlayState();
                sv.setState(state == PLAY_STATE_PLAYING || state == PLAY_STATE_PREPARING_PLAYING ? 1 : 0);
                sv.getView().setEnabled(playable != null);
                break;
            }
            case 7:
                sv.setState(getPlaylist() != null ? getPlaylist().getRepeatMode() : Playlist.REPEAT_MODE_VIDEO_ONCE);
                break;
            case 10:
                sv.setState(getEngine() != null && getEngine().getOvenMediaPlayer().getVolume() == 0f ? 1 : 0);
                break;
            default:
                super.update(slot, sv, playable);
                break;
        }
    }

    @Override
    protected void onSlotClick(int slot, StateView stateView) {
        switch (slot) {
            case 4:
                onPlayButton();
                return;
            case 7:
                if (getPlaylist() != null) {
                    getPlaylist().setRepeatMode((getPlaylist().getRepeatMode() + 1) % 3);
                }
                break;
            case 10:
                if (getEngine() != null) {
                    getEngine().setVolume(getEngine().getOvenMediaPlayer().getVolume() == 0f ? 1f : 0f);
                }
                break;
            default:
                super.onSlotClick(slot, stateView);
                return;
        }
        updateAll("onSlotClick " + slot);
    }

    /** The local engine playing the video; none while a remote output plays it. */
    private static OvenPlayer getEngine() {
        IPlayer player = Player.getInstance().getCurrentPlayer();
        return player instanceof OvenPlayer ? (OvenPlayer) player : null;
    }
}
