package com.brametro.melon.utils;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.brametro.melon.activity.BaseActivity;
import com.brametro.melon.constants.CType;
import com.brametro.melon.fragments.artistchannel.ArtistInfoTabFragment;
import com.brametro.melon.fragments.DownloadManagerFragment;
import com.brametro.melon.fragments.MelonFragmentManager;
import com.brametro.melon.fragments.edu.EduSaveFragment;
import com.brametro.melon.fragments.MelonMainFragment;
import com.brametro.melon.fragments.mymusic.MyMusicMainFragment;
import com.brametro.melon.fragments.othermusic.OtherMusicMyChartFragment;
import com.brametro.melon.fragments.othermusic.OtherMusicRecentFragment;
import com.brametro.melon.fragments.settings.SettingIdPwdLoginFragment;
import com.brametro.melon.fragments.settings.SettingLoginManagementFragment;
import com.brametro.melon.fragments.settings.SettingSNSFragment;
import com.brametro.melon.fragments.melonchart.MelonChartRealtimeFragment;
import com.brametro.melon.fragments.melondj.MelonDJSubscriptionFragment;
import com.brametro.melon.net.v4x.common.MvInfoBase;
import com.brametro.melon.playback.AddPlay;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.player.VideoPlayerFragment;
import com.brametro.melon.player.playlist.MelonPlaylistFragment;
import com.brametro.melon.fragments.detail.BookletDetailViewFragment;
import com.brametro.melon.fragments.starpost.StarPostThemeFragment;
import com.brametro.melon.fragments.story.StoryDetailFragment;
import com.brametro.melon.fragments.theme.ThemeDetailFragment;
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

    /** Opens the Melon radio on the channel tab landingChannelSeq (the default channel when empty or absent). */
    public static void openMelonRadio(String landingChannelSeq) {
        open(com.brametro.melon.fragments.melonradio.MelonRadioMainFragment.newInstance(landingChannelSeq));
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

    /** Opens the info screen of the MV playing: the video player, which shows the playing MV's info. */
    public static void openMvInfo() {
        open(VideoPlayerFragment.newInstance(null));
    }

    /** Opens the member's list of playlists of this type (e.g. "M20001", the playlists to play). */
    public static void openMyMusicOtherPlaylistListPlay(String plylstTypeCode) {
        openMyMusicPlaylist();
    }

    /** Opens the member's My Music main screen (MyMusicMainFragment). */
    public static void openMyMusicMain() {
        open(MyMusicMainFragment.newInstance(0));
    }

    /** Opens the member's liked songs, albums and playlists (MyMusicLikeFragment). */
    public static void openMyMusicLike() {
        open(MyMusicMainFragment.newInstance(MyMusicMainFragment.getTabIndex(MyMusicMainFragment.INDEX_LIKE)));
    }

    /** Opens the member's recently played songs (MyMusicRecentFragment). */
    public static void openMyMusicRecent() {
        open(MyMusicMainFragment.newInstance(MyMusicMainFragment.getTabIndex(MyMusicMainFragment.INDEX_RECENT_LISTEN)));
    }

    /** Opens the member's playlists (MyMusicPlayListFragment). */
    public static void openMyMusicPlaylist() {
        open(MyMusicMainFragment.newInstance(MyMusicMainFragment.getTabIndex(MyMusicMainFragment.INDEX_PLAYLIST)));
    }

    /** Opens the artists the member is a fan of (MyMusicFanArtistFragment). */
    public static void openMyMusicFanArtist() {
        open(MyMusicMainFragment.newInstance(MyMusicMainFragment.getTabIndex(MyMusicMainFragment.INDEX_FAN_ARTIST)));
    }

    /** Opens My Music on its most-played tab (My Chart). */
    public static void openMyMusicMyChart() {
        open(MyMusicMainFragment.newInstance(MyMusicMainFragment.getTabIndex(MyMusicMainFragment.INDEX_MANY_LISTEN)));
    }

    /** Opens another member's most-played songs (OtherMusicMyChartFragment). */
    public static void openOtherMusicMyChart(String memberKey) {
        open(OtherMusicMyChartFragment.newInstance(memberKey));
    }

    /** Opens another member's recently played songs (sort 0) or videos (sort 1). */
    public static void openOtherMusicRecent(String memberKey, int sortIndex) {
        open(OtherMusicRecentFragment.newInstance(memberKey, sortIndex));
    }

    /** Opens the My Music settings (profile, open scopes, tab order). */
    public static void openMyMusicSetting() {
        LogU.w(TAG, "openMyMusicSetting(): the My Music settings are not in this build yet");
    }

    /** Opens the My Music settings with the profile's flags and images. */
    public static void openMyMusicSetting(String myPageOn, String myLibOn, String myStatsOn, String dbrdOn, String myPageImgOrg,
            String tabSort, String memberKey, String memberNickname) {
        LogU.w(TAG, "openMyMusicSetting(" + memberKey + "): the My Music settings are not in this build yet");
    }

    /** Opens the member's music DNA. */
    public static void openDna(String memberKey, String memberNickname) {
        LogU.w(TAG, "openDna(" + memberKey + "): the music DNA screen is not in this build yet");
    }

    /** Opens the received gifts. */
    public static void openGiftList() {
        LogU.w(TAG, "openGiftList(): the gift box is not in this build yet");
    }

    /** Opens the music messages. */
    public static void openMessageList() {
        LogU.w(TAG, "openMessageList(): the music messages are not in this build yet");
    }

    /** Opens the member's music log. */
    public static void openMyMusicLog() {
        LogU.w(TAG, "openMyMusicLog(): the music log is not in this build yet");
    }

    /** Opens the member's music log with the profile's image, nickname and open flag. */
    public static void openMyMusicLog(String myPageImg, String memberNickname, String mylogOn, String memberKey) {
        LogU.w(TAG, "openMyMusicLog(" + memberKey + "): the music log is not in this build yet");
    }

    /** Opens an image at its full size. */
    public static void openOriginalImage(String title, String imageUrl) {
        LogU.w(TAG, "openOriginalImage(" + imageUrl + "): the image viewer is not in this build yet");
    }

    /** Opens the member's friends (followings and followers). */
    public static void openFollow() {
        LogU.w(TAG, "openFollow(): the friends screen is not in this build yet");
    }

    /** Opens the member's locker (bought and downloaded music). */
    public static void openLocker() {
        LogU.w(TAG, "openLocker(): the locker is not in this build yet");
    }

    /** Opens the download manager: the failed and waiting downloads of DownloadService. */
    public static void openDownloadManager() {
        open(DownloadManagerFragment.newInstance());
    }

    /** Opens the member's saved language lectures (EduSaveFragment). */
    public static void openEduSave() {
        open(EduSaveFragment.newInstance());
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

    /** Opens the realtime chart (MelonChartRealtimeFragment, the Top 100) on its chart sort. */
    public static void openMelonChartRealtime() {
        open(MelonChartRealtimeFragment.newInstance(true, MelonChartRealtimeFragment.SORT_CHART));
    }

    /** Opens the member's Melon DJ application (MelonDJSubscriptionFragment), which loads its page. */
    public static void openMelonDjSubscription() {
        open(MelonDJSubscriptionFragment.newInstance(null));
    }

    /** Opens an artist's channel (ArtistInfoTabFragment). */
    public static void openArtistInfo(String artistId) {
        open(ArtistInfoTabFragment.newInstance(artistId));
    }

    public static void openSimilarSongList(CType ctype, String songId) {
        LogU.w(TAG, "openSimilarSongList(" + ctype + ", " + songId + "): the similar songs are not in this build yet");
    }

    /** Opens the MV in the video player (PLAY_IN_PLAYER), which plays it and shows its info. */
    public static void openMvInfo(String mvId, String menuId) {
        MvInfoBase mv = new MvInfoBase();
        mv.mvId = mvId;
        AddPlay.with(Playable.from(mv, menuId), MelonFragmentManager.getInstance().getCurrentActivity(), null).doAddAndPlay(true);
    }

    /**
     * Opens the login screen; the target fragment refetches on EventLogin once logged in.
     */
    public static void openLoginForResult(Fragment target) {
        LogU.d(TAG, "openLoginForResult() from " + target);
        openLoginView(Uri.EMPTY);
    }

    /**
     * Opens the id/password login screen (SettingIdPwdLoginFragment); once logged in it opens
     * returnUri (Uri.EMPTY or null: it just closes).
     */
    public static void openLoginView(Uri returnUri) {
        open(SettingIdPwdLoginFragment.newInstance(returnUri != null ? returnUri : Uri.EMPTY));
    }

    /** Opens login management (SettingLoginManagementFragment): the stored accounts and logout. */
    public static void openLoginManagement() {
        open(SettingLoginManagementFragment.newInstance(Uri.EMPTY));
    }

    /** Opens the Kakao login screen (KakaoLoginFragment). */
    public static void openKakaoLogin() {
        open(com.brametro.melon.player.kakao.KakaoLoginFragment.newInstance());
    }

    /** Opens the SNS accounts settings (SettingSNSFragment). */
    public static void openSnsSetting() {
        open(SettingSNSFragment.newInstance());
    }

    public static void openPhotoInfo(String photoId) {
        LogU.w(TAG, "openPhotoInfo(" + photoId + "): the photo viewer is not in this build yet");
    }

    public static void openArtistPlaylistDetail(String playlistSeq) {
        LogU.w(TAG, "openArtistPlaylistDetail(" + playlistSeq + "): the artist playlist detail is not in this build yet");
    }

    public static void openNowPlayingDetail(String contsId) {
        LogU.w(TAG, "openNowPlayingDetail(" + contsId + "): the now playing detail is not in this build yet");
    }

    /** Opens a story (StoryDetailFragment) at its poster page. */
    public static void openStory(String storySeq) {
        open(StoryDetailFragment.newInstance(storySeq));
    }

    /** Opens a theme (ThemeDetailFragment) at its poster page. */
    public static void openTheme(String themeSeq) {
        open(ThemeDetailFragment.newInstance(themeSeq));
    }

    /** Opens the star post's theme list. */
    public static void openStarPostThemeList() {
        open(StarPostThemeFragment.newInstance(StarPostThemeFragment.CALLER_STARPOST));
    }

    public static void openBooklet(java.util.ArrayList<BookletDetailViewFragment.BookletInfo> bookletList, String title, int position) {
        LogU.w(TAG, "openBooklet(" + title + ", " + position + "): the booklet viewer is not in this build yet");
    }
}
