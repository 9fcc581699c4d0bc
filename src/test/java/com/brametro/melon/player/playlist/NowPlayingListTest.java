/*
 * Exercises the now-playing list under Robolectric. Tests play songs or videos through
 * Player.requestPlay, open MelonPlaylistFragment by tapping the mini player, switch its ViewPager
 * tabs and drive rows, edit toolbars and popups. They then check the in-memory Playlist objects
 * and, for music, the database copy. Every wait goes through Host.runUntil, because playback,
 * server answers and tab views arrive after the call that asks for them. setUp empties the four
 * shared playlists and sets up PlaybackService before building the activity. tearDown destroys it,
 * logs out and stops the server.
 */
package com.brametro.melon.player.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.brametro.melon.Host;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.MusicBrowserActivity;
import com.brametro.melon.R;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.custom.ToolBar;
import com.brametro.melon.fragments.mymusic.MyMusicMainFragment;
import com.brametro.melon.playback.AddPlayOption;
import com.brametro.melon.playback.DbPlaylist;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.playback.PlaybackService;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.PlayerTest;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.player.VideoPlayerFragment;
import com.brametro.melon.player.VideoPlayerTest;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import standin.ServiceServer;

@RunWith(RobolectricTestRunner.class)
public class NowPlayingListTest {

    /**
     * A new folder for each test; the playlist tests write their list, listSong and deleteSong
     * responses into it.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private ServiceServer server;
    private ActivityController<MusicBrowserActivity> controller;
    private MusicBrowserActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Host.serve(data.getRoot());
        // All four playlists are shared between tests; emptying them before the activity starts
        // keeps exact row counts such as getChildCount() == 3 true.
        for (Playlist list : new Playlist[] {Playlist.getMusics(), Playlist.getVideos(), Playlist.getEducations(), Playlist.getPlaylistMusics()}) {
            list.clear();
        }
        // Set up before the activity is built and taken through setup().
        Host.service(PlaybackService.class);
        controller = Robolectric.buildActivity(MusicBrowserActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // Two tests set the static login status to LoggedIn; resetting it here keeps later tests
        // logged out.
        MelonAppBase.setLoginStatus(LoginStatus.LoggedOut);
        Host.stopServing(server);
    }

    /**
     * Throws if the view is missing, unlike the helper in VideoPlayerTest. In the video test it
     * comes after the VideoPlayerFragment check, so && keeps it from running before the player's
     * views exist.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the title by child index, which matches the adapter position only while the first row
     * is on screen, as it is with these short lists.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.title)).getText().toString();
    }

    /**
     * Joins content ids with no separator: songs 1 and 3 give "13". This stays readable because
     * each list checked holds single-digit ids or one entry.
     */
    private static String ids(Playlist list) {
        StringBuilder ids = new StringBuilder();
        for (Playable p : list) {
            ids.append(p.getContentId());
        }
        return ids.toString();
    }

    /**
     * Depth-first search for the first ListView under a view: the view itself if it is one,
     * otherwise null when none is found. The loop condition tests instanceof before casting, so a
     * leaf view ends the loop at once.
     */
    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = list(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /**
     * Presses the right button of the latest popup; it must run after the click that opened that
     * popup.
     */
    private void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.melon_popup_btn_right).performClick();
    }

    /** The mini player's tap opens the list on the playing list's tab. */
    private MelonPlaylistFragment openFromTheMiniPlayer() {
        activity.findViewById(R.id.nowplaying_info_song_layout).performClick();
        Host.runUntil(() -> activity.getCurrentFragment() instanceof MelonPlaylistFragment);
        MelonPlaylistFragment f = (MelonPlaylistFragment) activity.getCurrentFragment();
        // The tab's fragment and its view appear after the outer fragment, so a second wait is
        // needed before the caller uses getCurrentFragment().
        Host.runUntil(() -> f.getCurrentFragment() != null && f.getCurrentFragment().getView() != null);
        return f;
    }

    private PlaylistBaseFragment showTab(MelonPlaylistFragment f, int index) {
        ((ViewPager) f.getView().findViewById(R.id.tab_pager)).setCurrentItem(index);
        Host.runUntil(() -> f.getCurrentFragment() != null && f.getCurrentFragment().getView() != null);
        return (PlaylistBaseFragment) f.getCurrentFragment();
    }

    @Test
    public void theMiniPlayerShowsThePlayingSongAndItsListPlaysARow() {
        // Three songs, so next has a song 2 to go to and row 2 has a song 3 to tap.
        Player.requestPlay(PlayerTest.songs("1", "2", "3"), false, AddPlayOption.PLAY);
        Host.runUntil(() -> Player.getInstance().isPlaying(false) && "Song 1".equals(text(R.id.nowplaying_player_info_title)));

        // Pausing first shows that next changes the title even while paused; the toggle's
        // description turning to "Play" marks the pause.
        activity.findViewById(R.id.nowplaying_play_pause_toggle).performClick();
        Host.runUntil(() -> "Play".equals(activity.findViewById(R.id.nowplaying_play_pause_toggle).getContentDescription()));
        assertFalse(Player.getInstance().isPlaying(true));
        activity.findViewById(R.id.nowplaying_details_next_btn).performClick();
        Host.runUntil(() -> "Song 2".equals(text(R.id.nowplaying_player_info_title)));

        // The list opens on the music tab here, so its current tab is cast to
        // MusicPlaylistFragment.
        MusicPlaylistFragment music = (MusicPlaylistFragment) openFromTheMiniPlayer().getCurrentFragment();
        RecyclerView list = music.getRecyclerView();
        // Row 1 must be selected, because song 2 is current after next.
        Host.runUntil(() -> list.getChildCount() == 3 && list.getChildAt(1).isSelected());
        assertEquals("Song 3", title(list, 2));
        // Tapping row 2 plays song 3 and moves the selection to that row.
        list.getChildAt(2).performClick();
        Host.runUntil(() -> Player.getInstance().isPlaying(false) && "Song 3".equals(text(R.id.nowplaying_player_info_title)));
        assertTrue(list.getChildAt(2).isSelected());
    }

    @Test
    public void theMusicTabsEditsChangeTheListAndItsDatabase() {
        Player.requestPlay(PlayerTest.songs("1", "2", "3", "4"), false, AddPlayOption.PLAY);
        Host.runUntil(() -> Player.getInstance().isPlaying(false));
        MelonPlaylistFragment f = openFromTheMiniPlayer();
        MusicPlaylistFragment music = (MusicPlaylistFragment) f.getCurrentFragment();
        RecyclerView list = music.getRecyclerView();
        Host.runUntil(() -> list.getChildCount() == 4);

        // Edit sits in the outer fragment's header but switches the music tab into edit mode.
        f.getView().findViewById(R.id.edit).performClick();
        assertTrue(music.isEditMode());
        // Marks rows 1 and 3, songs 2 and 4, so "13" is left after the delete.
        list.getChildAt(1).performClick();
        list.getChildAt(3).performClick();
        assertEquals(2, music.getMarkedItemCount());
        // Delete asks first, so the list only shrinks after confirm().
        music.getToolBar().findViewById(ToolBar.ITEM_DELETE).performClick();
        confirm();
        Host.runUntil(() -> Playlist.getMusics().size() == 2 && list.getChildCount() == 2);
        assertEquals("13", ids(Playlist.getMusics()));

        ((PlaylistAdapter) music.getAdapter()).moveItem(0, 1);
        Host.runUntil(() -> "Song 3".equals(title(list, 0)));
        assertEquals("31", ids(Playlist.getMusics()));
        // What the list shows is what the database keeps.
        assertEquals("31", ids(DbPlaylist.createOrOpenPlaylist(activity, Playlist.PLAYLIST_ID_MUSIC, true, true)));

        // This tab-level button deletes the whole list after confirmation, in memory and in the
        // database.
        music.getView().findViewById(R.id.delete_button).performClick();
        confirm();
        Host.runUntil(() -> Playlist.getMusics().isEmpty());
        // The playlist is opened again from the database to read what is stored after the delete.
        assertEquals(0, DbPlaylist.createOrOpenPlaylist(activity, Playlist.PLAYLIST_ID_MUSIC, true, true).size());
    }

    @Test
    public void theOtherTabsListTheirPlaylistsAndDeleteFromThem() throws Exception {
        // The server playlist parts run logged in; tearDown resets the status.
        MelonAppBase.setLoginStatus(LoginStatus.LoggedIn);
        // Two playlists, 77 "Road trip" and 78 "Jazz". listSong answers with the same two songs
        // whichever playlist is asked for, so picking Jazz shows Alpha and Beta.
        Host.write(data.getRoot(), "mymusic/playlist/play/list.json",
                "{\"response\":{\"playlistlist\":[{\"plylstseq\":\"77\",\"plylsttitle\":\"Road trip\",\"songcnt\":\"2\"},"
                + "{\"plylstseq\":\"78\",\"plylsttitle\":\"Jazz\",\"songcnt\":\"2\"}]}}");
        Host.write(data.getRoot(), "mymusic/playlist/play/listSong.json", "{\"response\":{\"songlist\":["
                + "{\"songId\":\"11\",\"songName\":\"Alpha\",\"dsplyOrder\":\"1\"},{\"songId\":\"12\",\"songName\":\"Beta\",\"dsplyOrder\":\"2\"}]}}");
        Host.write(data.getRoot(), "mymusic/playlist/play/deleteSong.json", "{\"response\":{}}");
        // The video and education lists are filled directly with song Playables; their tabs must
        // show 2 and 3 rows.
        Playlist.getVideos().addAll(PlayerTest.songs("5", "6"));
        Playlist.getEducations().addAll(PlayerTest.songs("7", "8", "9"));
        // Music plays first, and the list is opened from the mini player only once playback runs.
        Player.requestPlay(PlayerTest.songs("1"), false, AddPlayOption.PLAY);
        Host.runUntil(() -> Player.getInstance().isPlaying(false));
        MelonPlaylistFragment f = openFromTheMiniPlayer();

        PlaylistBaseFragment video = showTab(f, MelonPlaylistFragment.INDEX_VIDEO);
        Host.runUntil(() -> video.getRecyclerView().getChildCount() == 2);
        PlaylistBaseFragment edu = showTab(f, MelonPlaylistFragment.INDEX_EDU);
        Host.runUntil(() -> edu.getRecyclerView().getChildCount() == 3);

        // The Playlist tab lists the member's server playlists by title; the one picked is played and shown.
        PlaylistBaseFragment playlist = showTab(f, MelonPlaylistFragment.INDEX_PLAYLIST);
        TextView shown = (TextView) playlist.getView().findViewById(R.id.title_text);
        // Before any pick, the header shows the first playlist, Road trip.
        Host.runUntil(() -> "Road trip".equals(shown.getText().toString()));
        playlist.getView().findViewById(R.id.title_clickable_area).performClick();
        // The picker is found by searching the dialog's decor view, because the dialog is not cast
        // to a known type.
        ListView pick = list(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals("Road trip", pick.getItemAtPosition(0));
        assertEquals("Jazz", pick.getItemAtPosition(1));
        // Index 1 picks Jazz: its songs load into the rows and the playlist-music list becomes the
        // player's current one.
        pick.performItemClick(pick.getChildAt(1), 1, 1);
        RecyclerView rows = playlist.getRecyclerView();
        Host.runUntil(() -> rows.getChildCount() == 2 && "Alpha".equals(title(rows, 0)) && "Jazz".equals(shown.getText().toString())
                && Player.getCurrentPlaylist() == Playlist.getPlaylistMusics());

        // The outer fragment's edit button applies here to the Playlist tab.
        f.getView().findViewById(R.id.edit).performClick();
        // Marks Alpha, song 11, so only 12, Beta, is left after the delete.
        rows.getChildAt(0).performClick();
        playlist.getToolBar().findViewById(ToolBar.ITEM_DELETE).performClick();
        confirm();
        Host.runUntil(() -> rows.getChildCount() == 1 && "Beta".equals(title(rows, 0)));
        assertEquals("12", ids(Playlist.getPlaylistMusics()));

        // The popup's setting button opens the member's playlists in My Music.
        playlist.getView().findViewById(R.id.title_clickable_area).performClick();
        // Settings is expected as the third child, index 2, of the picker list's parent in the
        // popup.
        View setting = ((ViewGroup) list(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getParent()).getChildAt(2);
        assertEquals("Settings", ((TextView) setting).getText().toString());
        setting.performClick();
        // My Music must open on the tab that getTabIndex maps INDEX_PLAYLIST to.
        Host.runUntil(() -> activity.getCurrentFragment() instanceof MyMusicMainFragment && ((MyMusicMainFragment) activity.getCurrentFragment())
                .getCurrentTabIndex() == MyMusicMainFragment.getTabIndex(MyMusicMainFragment.INDEX_PLAYLIST));
    }

    @Test
    public void thePlaylistTabsHeaderRepeatsASectionAndEntersEditMode() throws Exception {
        MelonAppBase.setLoginStatus(LoginStatus.LoggedIn);
        // One playlist of three songs, so a section from row 1 to row 2 fits inside it.
        Host.write(data.getRoot(), "mymusic/playlist/play/list.json",
                "{\"response\":{\"playlistlist\":[{\"plylstseq\":\"77\",\"plylsttitle\":\"Road trip\",\"songcnt\":\"3\"}]}}");
        Host.write(data.getRoot(), "mymusic/playlist/play/listSong.json", "{\"response\":{\"songlist\":[{\"songId\":\"11\",\"songName\":\"Alpha\"},"
                + "{\"songId\":\"12\",\"songName\":\"Beta\"},{\"songId\":\"13\",\"songName\":\"Gamma\"}]}}");
        Player.requestPlay(PlayerTest.songs("1"), false, AddPlayOption.PLAY);
        Host.runUntil(() -> Player.getInstance().isPlaying(false));
        PlaylistBaseFragment playlist = showTab(openFromTheMiniPlayer(), MelonPlaylistFragment.INDEX_PLAYLIST);
        View header = playlist.getView();
        Host.runUntil(() -> "Road trip".equals(((TextView) header.findViewById(R.id.title_text)).getText().toString()));
        header.findViewById(R.id.title_clickable_area).performClick();
        ListView pick = list(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Picks the only playlist, which loads its three songs and makes them the player's current
        // list.
        pick.performItemClick(pick.getChildAt(0), 0, 0);
        RecyclerView rows = playlist.getRecyclerView();
        Host.runUntil(() -> rows.getChildCount() == 3 && Player.getCurrentPlaylist() == Playlist.getPlaylistMusics());

        // Repeat asks for the section's two ends, then repeats the rows between them.
        header.findViewById(R.id.repeat_button).performClick();
        // Repeat first shows section_layout, where the section's two ends are chosen.
        Host.runUntil(() -> header.findViewById(R.id.section_layout).isShown());
        // The first tap sets the start, row 1, and the second sets the end, row 2, as the
        // positions checked below show.
        rows.getChildAt(1).performClick();
        rows.getChildAt(2).performClick();
        Playlist repeated = Playlist.getPlaylistMusics();
        // header_top_bar is shown again once both ends are set and section repeat is on.
        Host.runUntil(() -> repeated.isSectionRepeatOn() && header.findViewById(R.id.header_top_bar).isShown());
        assertEquals(1, repeated.getSectionRepeatStartPosition());
        assertEquals(2, repeated.getSectionRepeatEndPosition());

        // The tab's own edit_button, not the outer edit, also enters edit mode and shows
        // delete_button.
        header.findViewById(R.id.edit_button).performClick();
        Host.runUntil(() -> playlist.isEditMode() && header.findViewById(R.id.delete_button).isShown());
    }

    @Test
    public void aVideoTappedInTheVideoTabShowsInTheVideoPlayerAndBackReturnsToTheList() throws Exception {
        // One inform.json with no artists serves both videos, so each of them shows "Rooftop
        // (Live)".
        Host.write(data.getRoot(), "melontv/vdo/inform.json", "{\"response\":{\"mv\":{\"mvId\":\"5\",\"mvName\":\"Rooftop (Live)\",\"artistList\":[]}}}");
        ArrayList<Playable> videos = new ArrayList<>();
        // Plays video 5 and then video 6, each as a one-item request of just the newest video.
        for (String id : new String[] {"5", "6"}) {
            videos.add(VideoPlayerTest.mv(id, "Video " + id));
            // As from the Video tab: the video player plays it; back returns to the main screen.
            Player.requestPlay(new ArrayList<>(videos.subList(videos.size() - 1, videos.size())), false, AddPlayOption.PLAY_IN_PLAYER);
            Host.runUntil(() -> activity.getCurrentFragment() instanceof VideoPlayerFragment && Player.getInstance().isPlaying(false));
            // Back leaves the player each time, so the next round and the list opening start from
            // the main screen.
            activity.onBackPressed();
        }
        MelonPlaylistFragment f = openFromTheMiniPlayer();
        // The current tab is expected to be the video tab here, as the cast shows.
        RecyclerView list = ((VideoPlaylistFragment) f.getCurrentFragment()).getRecyclerView();
        // Taps row 1 (video 6) and then row 0 (video 5), each time first waiting until back has
        // made the list current again.
        for (int row = 1; row >= 0; row--) {
            Host.runUntil(() -> activity.getCurrentFragment() == f && list.getChildCount() == 2);
            list.getChildAt(row).performClick();
            String tapped = videos.get(row).getMvid();
            Host.runUntil(() -> activity.getCurrentFragment() instanceof VideoPlayerFragment && Player.getInstance().isPlaying(false)
                    && tapped.equals(Playlist.getVideos().getCurrent().getMvid()) && "Rooftop (Live)".equals(text(R.id.tv_movie_artist)));
            // Playing from a row does not add to the list: the size stays 2 and video 6 stays at
            // index 1.
            assertEquals(2, Playlist.getVideos().size());
            assertEquals("6", Playlist.getVideos().get(1).getMvid());
            activity.onBackPressed();
        }
        // After the last back the list fragment must be on top again.
        Host.runUntil(() -> activity.getCurrentFragment() == f);
    }
}
