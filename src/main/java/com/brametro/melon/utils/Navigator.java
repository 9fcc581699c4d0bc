package com.brametro.melon.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.brametro.melon.activity.BaseActivity;
import com.brametro.melon.fragments.MelonFragmentManager;
import com.brametro.melon.fragments.MelonMainFragment;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.player.playlist.MelonPlaylistFragment;
import com.brametro.melon.utils.log.LogU;

/**
 * Opens screens on the current activity's back stack (BaseActivity.addFragment).
 */
public class Navigator {
    private static final String TAG = "Navigator";

    /** Puts the fragment on top of the current activity's back stack. */
    public static void open(Fragment fragment) {
        Activity activity = MelonFragmentManager.getInstance().getCurrentActivity();
        if (!(activity instanceof BaseActivity) || activity.isFinishing()) {
            LogU.w(TAG, "open() no current activity for " + fragment);
            return;
        }
        ((BaseActivity) activity).addFragment(fragment);
    }

    /** Goes back to the main screen and shows the tab with this id (MelonMainFragment.INDEX_*). */
    public static void openMain(int tabIndex) {
        open(MelonMainFragment.newInstance(tabIndex));
    }

    /** Opens the now-playing list (MelonPlaylistFragment) on the tab of the current playlist. */
    public static void openNowPlayList() {
        Playlist playlist = Player.getCurrentPlaylist();
        open(MelonPlaylistFragment.newInstance(playlist != null ? playlist.getId() : Playlist.PLAYLIST_ID_EMPTY));
    }

    /** Opens the main screen's video tab (the MV main). */
    public static void openMvMain() {
        openMain(MelonMainFragment.INDEX_MAIN_VIDEO);
    }

    /** Opens the info screen of the MV playing. */
    public static void openMvInfo() {
        LogU.w(TAG, "openMvInfo(): the MV info screen is not in this build yet");
    }

    /** Opens the member's list of playlists of this type (e.g. "M20001", the playlists to play). */
    public static void openMyMusicOtherPlaylistListPlay(String plylstTypeCode) {
        LogU.w(TAG, "openMyMusicOtherPlaylistListPlay(" + plylstTypeCode + "): the My Music playlists are not in this build yet");
    }

    /**
     * Opens the login screen; the target fragment refetches on EventLogin once logged in.
     */
    public static void openLoginForResult(Fragment target) {
        LogU.w(TAG, "openLoginForResult() from " + target + ": the login screen is not in this build yet");
    }
}
