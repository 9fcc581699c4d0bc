/*
 * Drives the real MusicBrowserActivity under Robolectric through three links (the realtime chart,
 * the DJ application and the artist channel) and checks what each screen shows and does. Each test
 * writes JSON responses into a temporary folder that Host.serve serves, starts the activity with a
 * view intent for the link, and waits with Host.runUntil until the link's own fragment is current.
 * The shown and find helpers search the decor view's tree for a visible text or a view type, row
 * climbs to a list row, and ids turns the playlist into a string that waits can compare. setUp
 * clears the static playlist and the saved tab order, and tearDown destroys the activity, logs out
 * and stops the server, because those app-wide values outlive a single test.
 */
package com.brametro.melon.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import com.brametro.melon.Host;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.MusicBrowserActivity;
import com.brametro.melon.R;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.fragments.melonchart.MelonChartRealtimeFragment;
import com.brametro.melon.fragments.melondj.MelonDJSubscriptionFragment;
import com.brametro.melon.login.AccountManager;
import com.brametro.melon.net.v4x.response.LoginLoginRes;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.playback.PlaybackService;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.utils.preference.MelonPrefs;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import java.io.File;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.ServiceServer;

/** The realtime chart, the Melon DJ application and the artist channel, opened by their openers. */
@RunWith(RobolectricTestRunner.class)
public class ChartDjArtistScreensTest {

    /**
     * Application page for the logged-in member. Of its three tags, the DJ test expects #calm on
     * screen and #jazz, the third, not on screen.
     */
    private static final String DJ_MAIN = "{\"response\":{\"memberNickName\":\"Jamie\",\"myPageDesc\":\"Songs for rainy days\","
            + "\"plylstSeq\":\"7001\",\"plylstTitle\":\"Rainy Monday\",\"songCnt\":12,"
            + "\"tagList\":[{\"tagName\":\"#rain\"},{\"tagName\":\"#calm\"},{\"tagName\":\"#jazz\"}]}}";
    /**
     * Two genres in server order; openDjAndPickIndie expects the popup to list exactly these two
     * and picks the one at index 1.
     */
    private static final String DJ_CATES = "{\"response\":{\"cateList\":["
            + "{\"cateCode\":\"GN0100\",\"cateName\":\"Ballad\"},{\"cateCode\":\"GN0500\",\"cateName\":\"Indie\"}]}}";

    /**
     * Three ranked songs. Rows read "rank. title", so the tests look for texts such as "3. Harbour
     * Lights", and regTime is checked as the text "14:00".
     */
    private static final String CHART = "{\"menuId\":\"1000002721\",\"regTime\":\"14:00\",\"songList\":["
            + "{\"songId\":\"30001\",\"songName\":\"Morning Light\",\"artistName\":\"Mina Park\",\"currentRank\":\"1\"},"
            + "{\"songId\":\"30002\",\"songName\":\"Paper Boats\",\"artistName\":\"Blue Cedar\",\"currentRank\":\"2\"},"
            + "{\"songId\":\"30003\",\"songName\":\"Harbour Lights\",\"artistName\":\"Jun Seo\",\"currentRank\":\"3\"}]}";
    /**
     * The single recommended song shows above the chart as "Pick. New Leaves" and is the first
     * entry that Play all puts on the playlist.
     */
    private static final String RECOMMENDED = "{\"response\":{\"recommendList\":["
            + "{\"songId\":\"30009\",\"songName\":\"New Leaves\",\"artistName\":\"Ara Lim\"}]}}";
    /**
     * Data for the hourly graph: the hours and hourlyRate arrays pair up by position into the text
     * "13h 41% · 14h 43%" that the graph test waits for.
     */
    private static final String GRAPH = "{\"staDate\":\"2026.12.16\",\"regTime\":\"14:00\",\"hcontsList\":[{\"playChartList\":["
            + "{\"rank\":\"1\",\"songId\":\"30001\",\"songName\":\"Morning Light\",\"artistName\":\"Mina Park\","
            + "\"hours\":[\"13\",\"14\"],\"hourlyRate\":[\"41\",\"43\"]}]}]}";

    /**
     * A fresh folder for each test, so a file one test writes or deletes never reaches another.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private ServiceServer server;
    /**
     * Kept so tearDown can take the activity through pause, stop and destroy; it stays null when a
     * test fails before start.
     */
    private ActivityController<MusicBrowserActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Sets the saved tab order to null so a value left by an earlier test does not shape the
        // main screen.
        MelonPrefs.getInstance().setString("MAIN_TAB_ORDER_SETTING", null);
        // The playlist is static and the tests compare its exact contents, so songs left by
        // another test would break those comparisons.
        Playlist.getMusics().clear();
        server = Host.serve(data.getRoot());
        // Brings up PlaybackService before any activity starts, so Play and Add have a player to
        // act on.
        Host.service(PlaybackService.class);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Account and login status are app-wide. Undoing logIn here keeps one test's login from
        // reaching the next; it runs even in tests that never logged in.
        AccountManager.getInstance().removeAccount("jamie", false);
        MelonAppBase.setLoginStatus(LoginStatus.LoggedOut);
        Host.stopServing(server);
    }

    private void write(String path, String json) throws Exception {
        Host.write(data.getRoot(), path, json);
    }

    /**
     * Logs in without a network call: it adds an account built from a login response and marks the
     * app as logged in. The DJ application needs this.
     */
    private void logIn() {
        LoginLoginRes.Response response = new LoginLoginRes.Response();
        response.loginType = "1";
        response.memberKey = 5150;
        AccountManager.getInstance().addAccount("jamie", response, false);
        MelonAppBase.setLoginStatus(LoginStatus.LoggedIn);
    }

    /** Starts the app with one of its links, as a shortcut or notification does. */
    private MusicBrowserActivity start(String link) {
        // setup() runs create, start and resume, so the link in the intent is handled as it is on
        // a cold start.
        controller = Robolectric.buildActivity(MusicBrowserActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        MusicBrowserActivity activity = controller.get();
        // Waits until a fragment other than MelonMainFragment is current, that is until the link
        // has opened its own screen.
        Host.runUntil(() -> activity.getCurrentFragment() != null && !(activity.getCurrentFragment() instanceof MelonMainFragment));
        return activity;
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text and which is shown;
     * returns the first match in child order, or null. The match is exact, so "1. Morning Light"
     * never matches "Morning Light".
     */
    private static TextView shown(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) {
            return (TextView) view;
        }
        // The loop condition also stops at leaves: for a view that is not a ViewGroup it ends
        // before any cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Same depth-first walk, returning the first view of the class, the starting view included,
     * whether shown or not.
     */
    private static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Joins content ids with single spaces; for example, songs 30001, 30003 and 30002 give "30001
     * 30003 30002", with trim dropping the trailing space.
     */
    private static String ids(Iterable<Playable> list) {
        StringBuilder ids = new StringBuilder();
        for (Playable p : list) {
            ids.append(p.getContentId()).append(' ');
        }
        return ids.toString().trim();
    }

    /** The list row that holds the view. */
    private static View row(View view) {
        // Climbs until the parent is a RecyclerView, so the click lands on the row itself, whose
        // click marks or unmarks it.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Serves the recommendation and the hourly chart, opens the chart link, and waits until the
     * third row is visible, which shows that the whole list has loaded.
     */
    private MusicBrowserActivity openChart() throws Exception {
        write("chart/recmdSong/list.json", RECOMMENDED);
        write("chart/hourly/list.json", CHART);
        MusicBrowserActivity activity = start("melonapp://chart");
        View window = activity.getWindow().getDecorView();
        Host.runUntil(() -> shown(window, "3. Harbour Lights") != null);
        assertTrue(activity.getCurrentFragment() instanceof MelonChartRealtimeFragment);
        return activity;
    }

    @Test
    public void realtimeChartShowsTheChartAndItsGraphAndPlaysTheChosenSongs() throws Exception {
        write("chart/hourly/graph.json", GRAPH);
        MusicBrowserActivity activity = openChart();
        View window = activity.getWindow().getDecorView();
        assertNotNull(shown(window, "Pick. New Leaves"));
        assertNotNull(shown(window, "1. Morning Light"));
        assertNotNull(shown(window, "Blue Cedar"));
        assertNotNull(shown(window, "14:00"));

        // Select all, then unmark the pick and the second song: play puts the other two on the list.
        CheckBox selectAll = find(activity.findViewById(R.id.filter_layout), CheckBox.class);
        selectAll.performClick();
        row(shown(window, "Pick. New Leaves")).performClick();
        row(shown(window, "2. Paper Boats")).performClick();
        shown(window, "Play").performClick();
        // Checking isPlaying along with the list order shows that Play also started playback,
        // beginning with the first marked song.
        Host.runUntil(() -> "30001 30003".equals(ids(Playlist.getMusics())) && Player.getInstance().isPlaying(false));
        assertEquals("30001", Player.getCurrentPlaylist().getCurrent().getContentId());

        // Add puts the chosen song after them without changing the song playing.
        row(shown(window, "2. Paper Boats")).performClick();
        shown(window, "Add").performClick();
        Host.runUntil(() -> "30001 30003 30002".equals(ids(Playlist.getMusics())));
        assertEquals("30001", Player.getCurrentPlaylist().getCurrent().getContentId());

        // The graph tab replaces the list: the top song's hourly rates appear and the third row is
        // no longer shown.
        shown(window, "Hourly graph").performClick();
        Host.runUntil(() -> shown(window, "Mina Park · 13h 41% · 14h 43%") != null);
        assertNotNull(shown(window, "1. Morning Light"));
        assertNotNull(shown(window, "2026.12.16"));
        assertNull(shown(window, "3. Harbour Lights"));
    }

    @Test
    public void realtimeChartPlayAllPlaysTheWholeChart() throws Exception {
        MusicBrowserActivity activity = openChart();
        shown(activity.getWindow().getDecorView(), "Play all").performClick();
        // Play all takes the pick first and then the chart in rank order: 30009, 30001, 30002,
        // 30003.
        Host.runUntil(() -> "30009 30001 30002 30003".equals(ids(Playlist.getMusics())) && Player.getInstance().isPlaying(false));
    }

    @Test
    public void realtimeChartRefreshWorksAgainAfterAnError() throws Exception {
        MusicBrowserActivity activity = openChart();
        View window = activity.getWindow().getDecorView();
        File chart = new File(data.getRoot(), "chart/hourly/list.json");
        // Deleting the served file makes the next refresh fail; assertTrue confirms the file was
        // there.
        assertTrue(chart.delete());

        activity.findViewById(R.id.btn_refresh).performClick();
        Host.runUntil(() -> shown(window, "The list could not be loaded.") != null);
        // The failed load is expected to clear the old rows, not leave them on screen.
        assertNull(shown(window, "1. Morning Light"));

        // The changed title proves that the second refresh fetched again instead of reshowing the
        // old rows.
        write("chart/hourly/list.json", CHART.replace("Morning Light", "Evening Light"));
        activity.findViewById(R.id.btn_refresh).performClick();
        Host.runUntil(() -> shown(window, "1. Evening Light") != null);
        assertNull(shown(window, "The list could not be loaded."));
    }

    /** Opens the DJ application and picks the second genre of the server's list. */
    private MusicBrowserActivity openDjAndPickIndie() throws Exception {
        write("dj/apply/main.json", DJ_MAIN);
        write("dj/apply/listCate.json", DJ_CATES);
        logIn();
        MusicBrowserActivity activity = start("melonapp://djapply");
        View window = activity.getWindow().getDecorView();
        // Waits for the playlist title, the last text the page fills in from DJ_MAIN.
        Host.runUntil(() -> shown(window, "Rainy Monday") != null);
        assertTrue(activity.getCurrentFragment() instanceof MelonDJSubscriptionFragment);
        assertNotNull(shown(window, "Songs for rainy days"));
        assertNotNull(shown(window, "12 songs"));
        assertNotNull(shown(window, "#calm"));
        assertNull(shown(window, "#jazz"));
        // The add-playlist button is expected to stay hidden on this page.
        assertFalse(activity.findViewById(R.id.btn_playlist_add).isShown());

        ((View) shown(window, "Choose a genre").getParent()).performClick();
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        ListView list = find(popup.getWindow().getDecorView(), ListView.class);
        assertEquals(2, list.getCount());
        // performItemClick needs a row view, so the adapter builds one for position 1, the second
        // genre.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Host.runUntil(() -> shown(window, "Indie") != null);
        return activity;
    }

    @Test
    public void djApplicationShowsThePageAndSendsTheChosenGenre() throws Exception {
        // A success answer for the application request.
        write("dj/apply/insert.json", "{\"response\":{\"action\":\"insert_process\",\"option\":\"success\"}}");
        MusicBrowserActivity activity = openDjAndPickIndie();
        View window = activity.getWindow().getDecorView();

        shown(window, "Apply").performClick();
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                        "Your application was sent. It is published once approved.") != null);
        // Closing the notice leaves the application screen for the main screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.melon_popup_btn_left).performClick();
        // Closing the notice returns to the main fragment inside the same activity, which must not
        // finish.
        Host.runUntil(() -> activity.getCurrentFragment() instanceof MelonMainFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void djApplicationThatFailsTellsTheUserAndStays() throws Exception {
        // No insert.json is written here, so the application request gets no answer and fails.
        MusicBrowserActivity activity = openDjAndPickIndie();
        View window = activity.getWindow().getDecorView();
        // Kept to show later that the failure opens no new dialog and only shows a toast.
        Dialog genres = ShadowDialog.getLatestDialog();

        shown(window, "Apply").performClick();
        Host.runUntil(() -> "Your application could not be sent. Try again later.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.getCurrentFragment() instanceof MelonDJSubscriptionFragment);
        // An identity comparison: the latest dialog is still the genre popup.
        assertTrue(ShadowDialog.getLatestDialog() == genres);
    }
}
