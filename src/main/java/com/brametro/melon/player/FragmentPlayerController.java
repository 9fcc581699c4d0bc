/*
 * Adds only a fixed fragment tag to PlayerController; both constructors pass the activity and
 * listener straight through.
 */
package com.brametro.melon.player;

import android.app.Activity;

import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.PlayerController;
import com.brametro.melon.playback.Playlist;

/**
 * The PlayerController of a player fragment. Without a playlist it follows the playing one.
 */
public class FragmentPlayerController extends PlayerController {

    public FragmentPlayerController(Activity activity, PlayerControllerListener listener) {
        // Takes the playlist Player reports as current at the moment this controller is built.
        this(activity, listener, Player.getCurrentPlaylist());
    }

    public FragmentPlayerController(Activity activity, PlayerControllerListener listener, Playlist playlist) {
        super(activity, listener, playlist);
    }

    @Override
    public String getFragmentTag() {
        return "FragmentPlayerController";
    }
}
