package com.brametro.melon.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.brametro.melon.activity.BaseActivity;
import com.brametro.melon.constants.CType;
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

    /** Opens the member's My Music main screen (MyMusicMainFragment). */
    public static void openMyMusicMain() {
        LogU.w(TAG, "openMyMusicMain(): the My Music screens are not in this build yet");
    }

    /** Opens the member's liked songs, albums and playlists (MyMusicLikeFragment). */
    public static void openMyMusicLike() {
        LogU.w(TAG, "openMyMusicLike(): the My Music screens are not in this build yet");
    }

    /** Opens the member's recently played songs (MyMusicRecentFragment). */
    public static void openMyMusicRecent() {
        LogU.w(TAG, "openMyMusicRecent(): the My Music screens are not in this build yet");
    }

    /** Opens the member's playlists (MyMusicPlayListFragment). */
    public static void openMyMusicPlaylist() {
        LogU.w(TAG, "openMyMusicPlaylist(): the My Music screens are not in this build yet");
    }

    /** Opens the artists the member is a fan of (MyMusicFanArtistFragment). */
    public static void openMyMusicFanArtist() {
        LogU.w(TAG, "openMyMusicFanArtist(): the My Music screens are not in this build yet");
    }

    /** Opens the member's friends (followings and followers). */
    public static void openFollow() {
        LogU.w(TAG, "openFollow(): the friends screen is not in this build yet");
    }

    /** Opens the member's locker (bought and downloaded music). */
    public static void openLocker() {
        LogU.w(TAG, "openLocker(): the locker is not in this build yet");
    }

    /** Opens the detail of a concert. */
    public static void openConcertDetail(String contsId) {
        LogU.w(TAG, "openConcertDetail(" + contsId + "): the concert detail is not in this build yet");
    }

    /** Opens the detail of a song. */
    public static void openSongInfo(String songId) {
        LogU.w(TAG, "openSongInfo(" + songId + "): the song detail is not in this build yet");
    }

    /** Opens the detail of an album. */
    public static void openAlbumInfo(String albumId) {
        LogU.w(TAG, "openAlbumInfo(" + albumId + "): the album detail is not in this build yet");
    }

    /** Opens an artist's channel (ArtistInfoTabFragment). */
    public static void openArtistInfo(String artistId) {
        LogU.w(TAG, "openArtistInfo(" + artistId + "): the artist channel is not in this build yet");
    }

    public static void openSimilarSongList(CType ctype, String songId) {
        LogU.w(TAG, "openSimilarSongList(" + ctype + ", " + songId + "): the similar songs are not in this build yet");
    }

    /** Opens the info screen of an MV. */
    public static void openMvInfo(String mvId, String menuId) {
        LogU.w(TAG, "openMvInfo(" + mvId + ", " + menuId + "): the MV info screen is not in this build yet");
    }

    /**
     * Opens the login screen; the target fragment refetches on EventLogin once logged in.
     */
    public static void openLoginForResult(Fragment target) {
        LogU.w(TAG, "openLoginForResult() from " + target + ": the login screen is not in this build yet");
    }
}
