/*
 * Drives the app's My Music screens end to end under Robolectric. Each test writes JSON answers
 * into a temporary folder that Host serves, usually logs a member in, and opens the main screen's
 * My Music tab by a deep link. It then taps, long-presses or scrolls the real views and waits with
 * Host.runUntil until the screen, the now-playing Playlist, the Player or the server's request log
 * shows the result. setUp and tearDown reset shared static state (preferences, Playlist, account,
 * login status) so no test leaks into the next. Views are found by their visible text, so the
 * checks follow what a user sees.
 */
package com.brametro.melon.fragments.mymusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.brametro.melon.Host;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.MusicBrowserActivity;
import com.brametro.melon.R;
import com.brametro.melon.adapters.common.ContentAdapter;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.downloader.DownloadService;
import com.brametro.melon.fragments.MelonMainFragment;
import com.brametro.melon.fragments.MetaContentBaseFragment;
import com.brametro.melon.fragments.main.mymusic.TabMyMusicFragment;
import com.brametro.melon.fragments.othermusic.OtherMusicMyChartFragment;
import com.brametro.melon.fragments.othermusic.OtherMusicRecentFragment;
import com.brametro.melon.fragments.settings.SettingIdPwdLoginFragment;
import com.brametro.melon.login.AccountManager;
import com.brametro.melon.net.v4x.response.ListArtistMyFanRes;
import com.brametro.melon.net.v4x.response.ListMyFriendlyArtistRes;
import com.brametro.melon.net.v4x.response.LoginLoginRes;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.playback.PlaybackService;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.popup.InfoMenuPopup;
import com.brametro.melon.utils.Navigator;
import com.brametro.melon.utils.preference.MelonPrefs;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import standin.ServiceServer;

/**
 * My Music (its tabs: liked, recent, my chart, playlists, fan artists) reached from the main
 * screen's My Music tab, and another member's chart and recent lists, with the stand-in server's
 * data.
 */
@RunWith(RobolectricTestRunner.class)
// a tall screen, where the lists' rows show under the open header without a scroll
@Config(qualifiers = "w360dp-h1400dp")
public class MyMusicScreensTest {

    /**
     * Two songs, 31001 "Morning Light" then 31002 "Paper Boats", reused as the answer of several
     * list endpoints; the tests' id checks such as equals("31001") or contains("31002") rest on
     * these ids and this order.
     */
    private static final String SONGS = "{\"response\":{\"menuId\":\"1000000020\",\"hasMore\":false,\"songlist\":["
            + "{\"songId\":\"31001\",\"songName\":\"Morning Light\",\"artistName\":\"Mina Park\",\"albumId\":\"41001\"},"
            + "{\"songId\":\"31002\",\"songName\":\"Paper Boats\",\"artistName\":\"Blue Cedar\",\"albumId\":\"41002\"}]}}";

    /**
     * Its root is the folder the server answers from; JUnit makes a fresh one before each test and
     * deletes it after, so answers written by one test never reach another.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Its requests() log is what requested() and askedArtists() search;
     * myMusicOpensOnTheShippedData swaps it for another server, which is why tearDown stops
     * whatever the field holds at the end.
     */
    private ServiceServer server;
    /**
     * Set only by openMyMusicTab, so it stays null in a test that never opened the activity, and
     * tearDown checks for that.
     */
    private ActivityController<MusicBrowserActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Preferences outlive a test, so the saved tab order and profile menu setting are cleared
        // to keep an earlier value from changing which tabs and menus the tests find.
        MelonPrefs.getInstance().setString("MAIN_TAB_ORDER_SETTING", null);
        MelonPrefs.getInstance().setString("MY_MUSIC_PROFILE_MENU_SETTING", null);
        // The now-playing list is static; clearing it lets assertions such as
        // ids(...).equals("31001") see only what this test added.
        Playlist.getMusics().clear();
        // Answers are read from the folder when a request arrives, so a file rewritten mid-test
        // changes the next response, as the like and sort tests rely on.
        server = Host.serve(data.getRoot());
        Host.service(PlaybackService.class);
        // the main screen's My Music tab shows its menus once it has the member's profile
        write("inform/myProfile.json", "{\"response\":{\"memberNickName\":\"Jamie\"}}");
        // The nickname "Jamie" yields the header title "Jamie's music", and myPageDesc is the
        // "Songs for the road" text tests wait on as the sign that the header loaded.
        write("inform/myProfileMyMusic.json", "{\"response\":{\"memberKey\":\"5150\",\"memberNickname\":\"Jamie\","
                + "\"myPageDesc\":\"Songs for the road\",\"todayVisitCnt\":12,\"totalVisitCnt\":3400}}");
    }

    @After
    public void tearDown() {
        // Nothing to wind down when the test never built the activity.
        if (controller != null) {
            // Takes the activity back down through the lifecycle that setup() brought it up
            // through, before the shared state below is reset.
            controller.pause().stop().destroy();
        }
        Playlist.getMusics().clear();
        // Undoes logIn() with the same account name, so the next test starts logged out, as the
        // logged-out tests require.
        AccountManager.getInstance().removeAccount("jamie", false);
        MelonAppBase.setLoginStatus(LoginStatus.LoggedOut);
        // Stops the server the field holds now, which may be the one serving stubs/data.
        Host.stopServing(server);
    }

    /**
     * Paths mirror request paths relative to the served root: "mymusic/like/listSong.json" answers
     * "/mymusic/like/listSong.json", the form requested() matches.
     */
    private void write(String path, String json) throws Exception {
        Host.write(data.getRoot(), path, json);
    }

    /**
     * Logs in without the login screen: registers account "jamie" with member key 5150, the same
     * key the served profile carries, then sets the app-wide status to logged in.
     */
    private void logIn() {
        LoginLoginRes.Response response = new LoginLoginRes.Response();
        response.loginType = "1";
        response.memberKey = 5150;
        AccountManager.getInstance().addAccount("jamie", response, false);
        MelonAppBase.setLoginStatus(LoginStatus.LoggedIn);
    }

    /** Starts the app on the main screen's My Music tab. */
    private MusicBrowserActivity openMyMusicTab() {
        // The deep link names the main screen's tab index, so the activity starts on My Music
        // instead of the default tab.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("melonapp://main?tab=" + MelonMainFragment.INDEX_MAIN_MYMUSIC));
        // setup() runs create, start, resume and makes the activity visible, so its views can be
        // laid out and clicked.
        controller = Robolectric.buildActivity(MusicBrowserActivity.class, link).setup();
        MusicBrowserActivity activity = controller.get();
        // Both levels are checked, because the outer main fragment being current does not by
        // itself show that its inner fragment is the My Music tab.
        Host.runUntil(() -> activity.getCurrentFragment() instanceof MelonMainFragment
                && ((MelonMainFragment) activity.getCurrentFragment()).getCurrentFragment() instanceof TabMyMusicFragment);
        return activity;
    }

    /** From the main screen's My Music tab, taps one of its menus and waits for My Music. */
    private MusicBrowserActivity openFromMenu(String menu) {
        MusicBrowserActivity activity = openMyMusicTab();
        View window = activity.getWindow().getDecorView();
        // The menus appear only once the profile answer has arrived, so the test waits for the
        // label before tapping it.
        Host.runUntil(() -> shown(window, menu) != null);
        shown(window, menu).performClick();
        // My Music opens as a new current fragment in place of the main screen, which is what this
        // waits for.
        Host.runUntil(() -> activity.getCurrentFragment() instanceof MyMusicMainFragment);
        return activity;
    }

    /**
     * Depth-first search that returns the first shown TextView whose whole text equals the given
     * text, or null. The match is exact, so "Edit" does not match a longer label that contains it.
     * isShown also requires every ancestor to be visible, so hidden copies are skipped.
     */
    private static TextView shown(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) {
            return (TextView) view;
        }
        // The instanceof test sits in the loop condition, so for a view that is not a group the
        // loop runs zero times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view as a user does: the nearest view (it or a parent) that takes clicks. */
    private static void tap(View view) {
        // Climbs from a label to the first view with a click listener, e.g. from a song title up
        // to its row; if none has one, the top view reached is clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Joins the content ids in list order with spaces, e.g. "31001 31002"; trim drops the trailing
     * space so equals() checks can compare whole lists.
     */
    private static String ids(Playlist list) {
        StringBuilder ids = new StringBuilder();
        for (Playable p : list) {
            ids.append(p.getContentId()).append(' ');
        }
        return ids.toString().trim();
    }

    private static View decor(MusicBrowserActivity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The list row that holds the view. */
    private static View row(View view) {
        // The view must lie inside a RecyclerView; the view returned is the row that is the list's
        // direct child.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Holds a finger on the list row that shows the view until its menu popup opens. */
    private static Dialog longPress(View view) {
        // where the row stands once the window is laid out
        View root = view.getRootView();
        // Positions are read only after layout has settled; before that, getLeft and getTop can
        // still be zero.
        Host.runUntil(() -> !root.isLayoutRequested());
        view = row(view);
        RecyclerView list = (RecyclerView) view.getParent();
        // The row's left and top are relative to the list, which is the view receiving the event,
        // so its centre is computed in the list's coordinates.
        float x = view.getLeft() + view.getWidth() / 2f;
        float y = view.getTop() + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Only the press is sent; time passes inside runUntil while the finger stays down, which
        // is what turns the press into a long press and opens the popup.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof InfoMenuPopup && ShadowDialog.getLatestDialog().isShowing());
        // Cancel, with the same down time, ends the gesture so the list neither treats it as a tap
        // nor keeps a pressed row.
        list.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, x, y, 0));
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the row of the popup's list that shows the text. */
    private static void tapRow(Dialog popup, String text) {
        ListView rows = (ListView) popup.findViewById(R.id.popup_list);
        // Finds the label, then climbs to its row, the list's direct child, because
        // getPositionForView and performItemClick take the row view.
        View row = shown(rows, text);
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        int position = rows.getPositionForView(row);
        // Calls the list's item-click listener as a tap on that row would.
        rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
    }

    private boolean requested(String path, String param) {
        // The request must start with the path and contain the parameter anywhere in it, so the
        // order of the query parameters does not matter.
        return server.requests().stream().anyMatch(r -> r.startsWith(path) && r.contains(param));
    }

    @Test
    public void likedTabShowsTheLikedSongsAndATapPlaysOne() throws Exception {
        write("mymusic/like/listSong.json", SONGS);
        logIn();
        MusicBrowserActivity activity = openFromMenu("Liked");
        View window = decor(activity);
        // Rows and the header arrive in separate answers, so the test waits for both before
        // reading the screen.
        Host.runUntil(() -> shown(window, "Paper Boats") != null && shown(window, "Songs for the road") != null);
        // The header title is built from the served nickname.
        assertNotNull(shown(window, "Jamie's music"));

        tap(shown(window, "Paper Boats"));
        // Tapping the row adds the song to the now-playing list; once it is there, the player's
        // current item must be that same song.
        Host.runUntil(() -> ids(Playlist.getMusics()).contains("31002"));
        assertEquals("31002", Player.getCurrentPlayable().getContentId());
    }

    @Test
    public void likedTabWhoseListFailsShowsTheErrorMessage() throws Exception {
        // No listSong.json is written, so the list request finds no answer and the tab shows its
        // error text.
        logIn();
        MusicBrowserActivity activity = openFromMenu("Liked");
        Host.runUntil(() -> shown(decor(activity), "The list could not be loaded.") != null);
    }

    /** The start command's own data folder: My Music opens on its member's profile and song. */
    @Test
    public void myMusicOpensOnTheShippedData() throws Exception {
        // Replaces the temporary folder with the repository's stubs/data folder, a path relative
        // to the working directory.
        Host.stopServing(server);
        server = Host.serve(new File("stubs/data"));
        logIn();
        MusicBrowserActivity activity = openFromMenu("Liked");
        Host.runUntil(() -> shown(decor(activity), "Songs for the road") != null);
        assertTrue(activity.getCurrentFragment() instanceof MyMusicMainFragment);
    }

    @Test
    public void likedTabInEditModeAddsOnlyTheMarkedSongsToTheNowPlayingList() throws Exception {
        write("mymusic/like/listSong.json", SONGS);
        logIn();
        MusicBrowserActivity activity = openFromMenu("Liked");
        View window = decor(activity);
        Host.runUntil(() -> shown(window, "Paper Boats") != null && shown(window, "Edit") != null);

        // Edit mode turns taps into marks: tapping "Morning Light" marks it, and only then does
        // the Add button appear.
        tap(shown(window, "Edit"));
        tap(shown(window, "Morning Light"));
        Host.runUntil(() -> shown(window, "Add") != null);
        tap(shown(window, "Add"));
        // The exact match proves that the unmarked "Paper Boats" was not added.
        Host.runUntil(() -> ids(Playlist.getMusics()).equals("31001"));
    }

    @Test
    public void likedTabsLikeRowTakesTheLikeBackAndTheRefetchedListDropsTheSong() throws Exception {
        write("mymusic/like/listSong.json", SONGS);
        // The answer the like removal gets; the later list answer comes from the file rewritten
        // below.
        write("mymusic/like/deleteLike.json", "{\"response\":{\"summcnt\":\"0\"}}");
        logIn();
        MusicBrowserActivity activity = openFromMenu("Liked");
        View window = decor(activity);
        Host.runUntil(() -> shown(window, "Paper Boats") != null && shown(window, "Songs for the road") != null);

        // the server no longer lists the song once its like is gone
        write("mymusic/like/listSong.json", "{\"response\":{\"songlist\":["
                + "{\"songId\":\"31001\",\"songName\":\"Morning Light\",\"artistName\":\"Mina Park\"}]}}");
        // The long press opens the row's menu; its "Like" row takes the like back.
        tapRow(longPress(shown(window, "Paper Boats")), "Like");
        // The list is fetched again after the removal and now holds only Morning Light.
        Host.runUntil(() -> shown(window, "Paper Boats") == null && shown(window, "Morning Light") != null);
        // The removal request must name the removed song and its content type code.
        assertTrue(requested("/mymusic/like/deleteLike.json", "contsId=31002"));
        assertTrue(requested("/mymusic/like/deleteLike.json", "contsTypeCode=N10001"));
    }

    /** My Music → Liked → Albums, with one liked album (41001): the menu its row's long press opens. */
    private Dialog likedAlbumMenu() throws Exception {
        write("mymusic/like/listSong.json", SONGS);
        write("mymusic/like/listAlbum.json", "{\"response\":{\"albumlist\":[{\"albumId\":\"41001\",\"title\":\"Quiet Harbour\"}]}}");
        logIn();
        MusicBrowserActivity activity = openFromMenu("Liked");
        View window = decor(activity);
        // "Songs" is the label of the current filter; tapping it opens a popup of filters.
        Host.runUntil(() -> shown(window, "Songs") != null);

        tap(shown(window, "Songs"));
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The popup's "Albums" label sits directly in its ListView, so its parent is the list.
        ListView filters = (ListView) shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Albums").getParent();
        // Position 1 is the Albums entry, which the album title appearing below confirms; a null
        // view is enough for the item-click listener here.
        filters.performItemClick(null, 1, 1);
        Host.runUntil(() -> shown(window, "Quiet Harbour") != null);
        return longPress(shown(window, "Quiet Harbour"));
    }

    @Test
    public void likedAlbumsLikeRowTakesTheAlbumsLikeBack() throws Exception {
        write("mymusic/like/deleteLike.json", "{\"response\":{\"summcnt\":\"0\"}}");
        // Uses the album menu's "Like" row on album 41001.
        tapRow(likedAlbumMenu(), "Like");
        // once the like is gone, the list is fetched again
        Host.runUntil(() -> server.requests().stream().filter(r -> r.startsWith("/mymusic/like/listAlbum.json")).count() == 2);
        assertTrue(requested("/mymusic/like/deleteLike.json", "contsId=41001"));
    }

    /** The songs' files served; DownloadService runs on a device with 400 MB free. */
    private DownloadService serveDownloads(String... ids) throws Exception {
        // Registers block counts for the external storage directory, so DownloadService's storage
        // check sees room for the files.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        for (String id : ids) {
            // Each song's file starts with an ID3 tag marker followed by its id, so every file
            // served differs.
            write("download/song/" + id + ".mp3", "ID3 " + id);
        }
        // Started only after the files are in place.
        return Host.service(DownloadService.class);
    }

    /** Waits until the songs are in the app's storage. */
    private static void downloaded(DownloadService service, String... ids) {
        // Both conditions are needed: no job still pending, and every requested file present under
        // the app's song folder as <id>.mp3.
        Host.runUntil(() -> DownloadService.getPendingCount() == 0
                && Arrays.stream(ids).allMatch(id -> new File(MelonAppBase.DATA_DIR_PATH + "song/" + id + ".mp3").exists()));
        // Removes the finished jobs from the service once the files are on disk.
        service.clearCompletedJobs();
    }

    @Test
    public void likedAlbumsDownloadRowDownloadsTheAlbumsSongs() throws Exception {
        // The album's track list, grouped by disc in cdList; its two songs are the files served
        // below.
        write("album/song/listSongAlbum.json", "{\"response\":{\"cdList\":[{\"cdNo\":\"1\",\"songList\":["
                + "{\"songId\":\"32001\",\"songName\":\"Low Tide\"},{\"songId\":\"32002\",\"songName\":\"Pier\"}]}]}}");
        DownloadService service = serveDownloads("32001", "32002");
        // The menu row labelled "Common" asks for the album's tracks and downloads each of them.
        tapRow(likedAlbumMenu(), "Common");
        downloaded(service, "32001", "32002");
        assertTrue(requested("/album/song/listSongAlbum.json", "albumId=41001"));
    }

    @Test
    public void playlistMenusDownloadRowDownloadsThePlaylistsSongs() throws Exception {
        write("mymusic/playlist/list.json", "{\"response\":{\"hasMore\":false,\"playlistlist\":["
                + "{\"plylstseq\":\"7001\",\"plylsttitle\":\"Road trip\",\"cnt\":\"2\"}]}}");
        write("mymusic/playlist/play/listSong.json", SONGS);
        DownloadService service = serveDownloads("31001", "31002");
        logIn();
        MusicBrowserActivity activity = openFromMenu("My playlists");
        View window = decor(activity);
        Host.runUntil(() -> shown(window, "Road trip") != null);
        // The row's info button opens the playlist's menu popup instead of playing it.
        row(shown(window, "Road trip")).findViewById(R.id.btn_info).performClick();
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Host.runUntil(() -> shown(menu, "Common") != null);
        ((ListView) shown(menu, "Common").getParent()).performItemClick(null, 1, 1);
        downloaded(service, "31001", "31002");
        // The playlist's songs are fetched by its sequence number before downloading.
        assertTrue(requested("/mymusic/playlist/play/listSong.json", "plylstSeq=7001"));
    }

    /**
     * The view's top edge in screen pixels, so views in different parents can be compared.
     */
    private static int screenTop(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    /** On a phone-sized screen, the liked list scrolls under the header, which folds up to its tab row. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void theHeaderFoldsUpToItsTabRowAsTheLikedListScrollsUnderIt() throws Exception {
        StringBuilder songs = new StringBuilder();
        // Twelve rows, ids 31001 to 31012 titled "Song 1" to "Song 12", overflow this short
        // screen, so the list can scroll.
        for (int i = 1; i <= 12; i++) {
            songs.append(i > 1 ? "," : "").append("{\"songId\":\"").append(31000 + i).append("\",\"songName\":\"Song ").append(i).append("\"}");
        }
        write("mymusic/like/listSong.json", "{\"response\":{\"songlist\":[" + songs + "]}}");
        logIn();
        MusicBrowserActivity activity = openFromMenu("Liked");
        View window = decor(activity);
        Host.runUntil(() -> shown(window, "Song 1") != null);
        MyMusicMainFragment myMusic = (MyMusicMainFragment) activity.getCurrentFragment();
        View header = myMusic.getView().findViewById(R.id.header_layout);
        View tabs = myMusic.getView().findViewById(R.id.fragment_tab_container);
        // The RecyclerView of the tab shown now, the one whose scroll drives the header.
        RecyclerView list = ((MetaContentBaseFragment) myMusic.getTabFragment(myMusic.getCurrentTabIndex())).getRecyclerView();
        // open: the list's first row starts below the header (its spacer)
        assertEquals(0f, header.getTranslationY(), 0f);
        // While open, the first row starts below the tab row, kept clear by a spacer under the
        // header.
        assertTrue(screenTop(list.getChildAt(0)) >= screenTop(tabs) + tabs.getHeight());

        // Scrolls far past the header's height so it folds all the way.
        list.scrollBy(0, 3000);
        Host.runUntil(() -> header.getTranslationY() < 0);
        // folded: only the tab row stays, at the top; the profile image has faded; rows show under it
        assertEquals(tabs.getHeight() - header.getHeight(), header.getTranslationY(), 0f);
        // The detail pager's top lines up with the tab row, which now sits at the top of the
        // screen.
        assertEquals(screenTop(myMusic.getView().findViewById(R.id.detail_pager)), screenTop(tabs));
        assertEquals(0f, myMusic.getView().findViewById(R.id.center_root_layout).getAlpha(), 0f);
        // The last attached row must fall between the tab row and the window's bottom edge.
        View row = list.getChildAt(list.getChildCount() - 1);
        assertTrue(screenTop(row) >= screenTop(tabs) + tabs.getHeight());
        assertTrue(screenTop(row) + row.getHeight() <= window.getHeight());
    }

    @Test
    public void recentTabShowsTheRecentSongsAndPlayAllAddsThemAll() throws Exception {
        write("mymusic/recent/listSongRecnt.json", SONGS);
        logIn();
        MusicBrowserActivity activity = openFromMenu("Recently played");
        View window = decor(activity);
        // "Play all" appears with the list, so both are waited for.
        Host.runUntil(() -> shown(window, "Morning Light") != null && shown(window, "Play all") != null);

        tap(shown(window, "Play all"));
        // Both songs must reach the now-playing list; their order is not checked.
        Host.runUntil(() -> ids(Playlist.getMusics()).contains("31001") && ids(Playlist.getMusics()).contains("31002"));
    }

    @Test
    public void myChartTabShowsTheMostPlayedSongsAndItsSortAsksForThatPeriod() throws Exception {
        // The periods offered for the sort, each year with its months.
        write("mymusic/top/listYearMonth.json", "{\"response\":{\"yearlist\":[{\"year\":\"2016\",\"name\":\"2016y\","
                + "\"monthlist\":[{\"month\":\"11\",\"name\":\"11m\"},{\"month\":\"12\",\"name\":\"12m\"}]}]}}");
        // monthText is shown as the chart's period label, checked below as "Last month".
        write("mymusic/top/listSongMany.json", "{\"response\":{\"monthText\":\"Last month\",\"songlist\":["
                + "{\"songId\":\"32001\",\"songName\":\"Harbour Lights\",\"artistName\":\"Mina Park\",\"rank\":\"1\"}]}}");
        logIn();
        MusicBrowserActivity activity = openFromMenu("Liked");
        View window = decor(activity);
        Host.runUntil(() -> shown(window, "My chart") != null);
        tap(shown(window, "My chart"));
        Host.runUntil(() -> shown(window, "Harbour Lights") != null && shown(window, "Last month") != null);

        // The next chart request answers with a different song, so its appearance proves the sort
        // refetched.
        write("mymusic/top/listSongMany.json", "{\"response\":{\"songlist\":["
                + "{\"songId\":\"32002\",\"songName\":\"Cedar Road\",\"artistName\":\"Blue Cedar\"}]}}");
        // Switching to "By month" asks for the chart of the chosen month.
        tap(shown(window, "By month"));
        Host.runUntil(() -> shown(window, "Cedar Road") != null);
        // The period label is built from the year and month fields of the served period list.
        assertNotNull(shown(window, "2016. 11"));
    }

    @Test
    public void playlistTabShowsThePlaylistsAndATapPlaysTheSongsOfOne() throws Exception {
        write("mymusic/playlist/list.json", "{\"response\":{\"hasMore\":false,\"playlistlist\":["
                + "{\"plylstseq\":\"7001\",\"plylsttitle\":\"Road trip\",\"cnt\":\"2\"}]}}");
        write("mymusic/playlist/play/listSong.json", SONGS);
        logIn();
        MusicBrowserActivity activity = openFromMenu("My playlists");
        View window = decor(activity);
        Host.runUntil(() -> shown(window, "Road trip") != null);

        tap(shown(window, "Road trip"));
        // Tapping a playlist fetches its songs and plays the first, 31001.
        Host.runUntil(() -> Player.getCurrentPlayable() != null && "31001".equals(Player.getCurrentPlayable().getContentId()));
    }

    @Test
    public void playlistTabsEditButtonMarksRowsAndDeleteDeletesTheMarkedPlaylist() throws Exception {
        write("mymusic/playlist/list.json", "{\"response\":{\"hasMore\":false,\"playlistlist\":["
                + "{\"plylstseq\":\"7001\",\"plylsttitle\":\"Road trip\",\"cnt\":\"2\"},"
                + "{\"plylstseq\":\"7002\",\"plylsttitle\":\"Rainy days\",\"cnt\":\"5\"}]}}");
        write("mymusic/playlist/delete.json", "{\"response\":{}}");
        logIn();
        MusicBrowserActivity activity = openFromMenu("My playlists");
        View window = decor(activity);
        // the edit button of the tab's sort bar (each row has an edit label of its own)
        View header = activity.getCurrentFragment().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyMusicPlayListFragment).map(f -> ((MyMusicPlayListFragment) f).getParallaxHeaderView())
                .findFirst().get();
        Host.runUntil(() -> shown(window, "Rainy days") != null && shown(header, "Edit") != null);

        tap(shown(header, "Edit"));
        // The Delete button appears once edit mode is on.
        Host.runUntil(() -> shown(window, "Delete") != null);
        // In edit mode each row shows a checkbox on its left.
        View mark = row(shown(window, "Rainy days")).findViewById(R.id.left_checkbox);
        assertTrue(mark.isShown());
        mark.performClick();
        tap(shown(window, "Delete"));
        // Only the marked playlist, 7002, is named in the delete request; 7001 must not be.
        Host.runUntil(() -> requested("/mymusic/playlist/delete.json", "plylstSeq=7002"));
        assertFalse(requested("/mymusic/playlist/delete.json", "plylstSeq=7001"));
    }

    @Test
    public void fanArtistTabShowsTheArtistsAndItsOtherSortTheMostPlayedOnes() throws Exception {
        write("artist/listArtistMyFan.json", "{\"response\":{\"hasMore\":false,\"artistList\":["
                + "{\"artistId\":\"9001\",\"metaTag1\":\"Mina Park\",\"metaTag2\":\"Solo\",\"temperature\":40}]}}");
        write("artist/listMyFriendlyArtist.json", "{\"response\":{\"hasMore\":false,\"contentsList\":["
                + "{\"artistId\":\"9002\",\"title\":\"Blue Cedar\",\"imgPath\":{\"img\":\"http://image.melon.example/artist/9002.png\"},\"metaTag1\":\"Band\",\"fanYn\":\"N\"}]}}");
        logIn();
        MusicBrowserActivity activity = openFromMenu("Fan artists");
        View window = decor(activity);
        Host.runUntil(() -> shown(window, "Mina Park") != null);

        // The other sort answers from listMyFriendlyArtist, whose row shows Blue Cedar.
        tap(shown(window, "Most played"));
        Host.runUntil(() -> shown(window, "Blue Cedar") != null);
        // That row has fanYn "N", which shows as "Not owned".
        assertNotNull(shown(window, "Not owned"));
    }

    @Test
    public void fanArtistRowsShownAtTheListsEndTakeTheirOwnTemperatureAndFanState() throws Exception {
        // 20 artists in each sort; the member's actions answer one relation per asked artist, in
        // the order asked: a fan of every other one, each at 36 degrees.
        StringBuilder fans = new StringBuilder();
        StringBuilder friendly = new StringBuilder();
        StringBuilder relations = new StringBuilder();
        // Ids run 9101 to 9120, so an artist's adapter position is its id minus 9101.
        for (int i = 1; i <= 20; i++) {
            String separator = i > 1 ? "," : "";
            fans.append(separator).append("{\"artistId\":\"").append(9100 + i).append("\",\"metaTag1\":\"Fan ").append(i).append("\",\"temperature\":40}");
            friendly.append(separator).append("{\"artistId\":\"").append(9100 + i).append("\",\"title\":\"Artist ").append(i).append("\",\"imgPath\":{},\"fanYn\":\"N\"}");
            // Odd i gives "Y", so the first, third and so on relations in the answer are fans.
            relations.append(separator).append("{\"fields\":{\"fan\":\"").append(i % 2 == 1 ? "Y" : "N").append("\",\"temperature\":\"36\"}}");
        }
        write("artist/listArtistMyFan.json", "{\"response\":{\"hasMore\":false,\"artistList\":[" + fans + "]}}");
        write("artist/listMyFriendlyArtist.json", "{\"response\":{\"hasMore\":false,\"contentsList\":[" + friendly + "]}}");
        write("user/actions.json", "{\"response\":{\"relationList\":[" + relations + "]}}");
        logIn();
        MusicBrowserActivity activity = openFromMenu("Fan artists");
        View window = decor(activity);
        Host.runUntil(() -> shown(window, "Fan 1") != null);
        RecyclerView list = (RecyclerView) row(shown(window, "Fan 1")).getParent();
        ContentAdapter adapter = (ContentAdapter) list.getAdapter();
        // Scrolling to the last row, position 19, binds the rows at the list's end, which asks for
        // their relations.
        list.scrollToPosition(19);
        Host.runUntil(() -> requested("/user/actions.json", "fields=temperature"));
        // The artists named in the first temperature request, in the order asked.
        List<String> asked = askedArtists("temperature");
        // Each asked artist's item must change from the listed 40 to 36; e.g. 9118 is position 17.
        Host.runUntil(() -> asked.stream().allMatch(id ->
                ((ListArtistMyFanRes.RESPONSE.ARTISTLIST) adapter.getItem(Integer.parseInt(id) - 9101)).temperature == 36));

        tap(shown(window, "Most played"));
        Host.runUntil(() -> shown(window, "Artist 1") != null);
        list.scrollToPosition(19);
        Host.runUntil(() -> requested("/user/actions.json", "fields=fan"));
        List<String> ids = askedArtists("fan");
        // The three last rows must be among those asked.
        assertTrue(ids.toString(), ids.containsAll(Arrays.asList("9118", "9119", "9120")));
        // Answers go to artists in request order: index 0 gets "Y", index 1 "N" and so on; for
        // [9118, 9119, 9120] that is Y, N, Y.
        Host.runUntil(() -> ids.stream().allMatch(id -> (ids.indexOf(id) % 2 == 0 ? "Y" : "N").equals(
                ((ListMyFriendlyArtistRes.RESPONSE.CONTENTSLIST) adapter.getItem(Integer.parseInt(id) - 9101)).fanYn)));
    }

    /** The artist ids, in order, of the first request for the member's actions with this field. */
    private List<String> askedArtists(String field) {
        // Callers wait with requested() first; get() has a request to return only once one with
        // this field exists.
        String request = server.requests().stream()
                .filter(r -> r.startsWith("/user/actions.json") && r.contains("fields=" + field)).findFirst().get();
        // Captures the URL-encoded contsId value (digits, '%' and 'C') and splits on "%2C", the
        // encoded comma: "contsId=9118%2C9119&…" gives [9118, 9119].
        return Arrays.asList(request.replaceAll(".*contsId=([0-9%C]+).*", "$1").split("%2C"));
    }

    @Test
    public void anotherMembersChartAndRecentListShowThatMembersSongs() throws Exception {
        write("mymusic/top/listSongMany.json", "{\"response\":{\"monthText\":\"Last month\",\"songlist\":["
                + "{\"songId\":\"33001\",\"songName\":\"Lantern\",\"artistName\":\"Mina Park\"}]}}");
        write("mymusic/recent/listSongRecnt.json", SONGS);
        logIn();
        MusicBrowserActivity activity = openMyMusicTab();
        View window = decor(activity);
        // Opens member 777's chart over the My Music tab, without going through a menu.
        Navigator.openOtherMusicMyChart("777");
        Host.runUntil(() -> activity.getCurrentFragment() instanceof OtherMusicMyChartFragment && shown(window, "Lantern") != null);

        // The recent list with its listen sort, from the same member.
        Navigator.openOtherMusicRecent("777", OtherMusicRecentFragment.SORT_LISTEN);
        Host.runUntil(() -> activity.getCurrentFragment() instanceof OtherMusicRecentFragment && shown(window, "Paper Boats") != null);
        tap(shown(window, "Play all"));
        Host.runUntil(() -> ids(Playlist.getMusics()).contains("31002"));
    }

    @Test
    public void anotherMembersChartPlayPlaysThatMembersSongs() throws Exception {
        write("mymusic/top/listSongMany.json", "{\"response\":{\"songlist\":["
                + "{\"songId\":\"33001\",\"songName\":\"Lantern\",\"artistName\":\"Mina Park\"},"
                + "{\"songId\":\"33002\",\"songName\":\"Tide\",\"artistName\":\"Blue Cedar\"}]}}");
        logIn();
        MusicBrowserActivity activity = openMyMusicTab();
        View window = decor(activity);
        Navigator.openOtherMusicMyChart("777");
        Host.runUntil(() -> activity.getCurrentFragment() instanceof OtherMusicMyChartFragment && shown(window, "Tide") != null);

        tap(shown(window, "Play"));
        // Play puts the whole chart on the now-playing list in order and starts with its first
        // song.
        Host.runUntil(() -> ids(Playlist.getMusics()).equals("33001 33002") && Player.getCurrentPlayable() != null
                && "33001".equals(Player.getCurrentPlayable().getContentId()));
    }

    @Test
    public void anotherMembersChartTellsASignedOutUserToLogIn() {
        // No logIn here, so the chart is opened by a logged-out user.
        MusicBrowserActivity activity = openMyMusicTab();
        View window = decor(activity);
        Navigator.openOtherMusicMyChart("777");
        Host.runUntil(() -> activity.getCurrentFragment() instanceof OtherMusicMyChartFragment
                && shown(window, "Log in to see the songs you play most.") != null);
    }

    @Test
    public void loggedOutMyMusicSendsTheUserToLogin() {
        // logged out, the main tab shows no menus: My Music opens through its opener
        MusicBrowserActivity activity = openMyMusicTab();
        View window = decor(activity);
        // Called directly because the logged-out tab offers no menus to tap.
        Navigator.openMyMusicMain();
        Host.runUntil(() -> activity.getCurrentFragment() instanceof MyMusicMainFragment);
        Host.runUntil(() -> shown(window, "Log in") != null);
        // The log-in prompt is shown in place of the member's content.
        assertTrue(shown(window, "Log in to see your music.") != null);

        tap(shown(window, "Log in"));
        // The prompt's button leads to the id and password login screen.
        Host.runUntil(() -> activity.getCurrentFragment() instanceof SettingIdPwdLoginFragment);
    }
}
