/*
 * Robolectric tests run the main browser activity end to end against a local HTTP server that
 * serves JSON files written into a temporary folder. Before each test the stored tab order is
 * cleared and the home, highlight and notice responses are written. After each test, every
 * activity recorded in launched is taken down before the server stops. Tests wait on conditions
 * through Host.runUntil and find text by walking view trees that are visible, including the
 * windows of shown dialogs. Preferences and login status live for the whole process, so tests that
 * depend on them set them first and reset login status in finally blocks.
 */
package com.brametro.melon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import com.brametro.melon.fragments.MelonFragmentManager;
import com.brametro.melon.fragments.MelonMainFragment;
import com.brametro.melon.fragments.main.foru.ForUNowSongListFragment;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.fragments.main.feed.TabFeedFragment;
import com.brametro.melon.fragments.main.video.TabVideoFragment;
import com.brametro.melon.fragments.settings.SettingIdPwdLoginFragment;
import com.brametro.melon.playback.PlaybackService;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.PlayerTest;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.utils.MelonLinkExecutor;
import com.brametro.melon.utils.Navigator;
import com.brametro.melon.utils.preference.MelonPrefs;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import standin.ServiceServer;

@RunWith(RobolectricTestRunner.class)
public class MusicBrowserActivityTest {

    /**
     * The server is started on this folder's root, so a file written at "main/promotionPopup.json"
     * answers requests whose path starts with "/main/promotionPopup.json", as the request count
     * check relies on.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * A new server is created in startServer for each test and stopped in stopServer; its
     * requests() log lets tests count the calls the activity made.
     */
    private ServiceServer server;

    @Before
    public void startServer() throws Exception {
        // Settings live on in the app's preference singleton from test to test.
        MelonPrefs.getInstance().setString("MAIN_TAB_ORDER_SETTING", null);
        // One chart row and one genre; the first test expects the row to render as "1. Morning
        // Light - The Harbour" and the genre as "Ballad".
        write("main/music.json", "{\"response\":{\"realChartList\":[{\"currentRank\":\"1\",\"songName\":\"Morning Light\","
                + "\"artistName\":\"The Harbour\"}],\"genreList\":[{\"gnrName\":\"Ballad\"}]}}");
        // The first test expects this highlight flag to put the "M" mark on the Home tab.
        write("main/hightlightTabInfo.json", "{\"response\":{\"highlightPossYnm\":\"Y\"}}");
        // Notice number "17" is the value the don't-show-again test expects to find stored once
        // the box is ticked.
        write("main/promotionPopup.json", "{\"response\":{\"noticePopup\":{\"noticeSeq\":\"17\",\"content\":\"Upkeep on Sunday\"}}}");
        server = Host.serve(data.getRoot());
    }

    /**
     * Every controller a test creates goes here so stopServer can end it; tests that build the
     * activity with a link intent add their controller by hand.
     */
    private final List<ActivityController<MusicBrowserActivity>> launched = new ArrayList<>();

    @After
    public void stopServer() {
        // Each test's screens go, so that none of them hears the next test's events.
        for (ActivityController<MusicBrowserActivity> controller : launched) {
            controller.pause().stop().destroy();
        }
        Host.stopServing(server);
    }

    /**
     * Paths are relative to the served root, so each test can add or change responses after the
     * server has started.
     */
    private void write(String path, String json) throws Exception {
        Host.write(data.getRoot(), path, json);
    }

    /**
     * Robolectric's setup() takes the activity through create, start, resume and visible, so the
     * returned screen has already begun loading from the server.
     */
    private ActivityController<MusicBrowserActivity> start() {
        ActivityController<MusicBrowserActivity> controller = Robolectric.buildActivity(MusicBrowserActivity.class).setup();
        launched.add(controller);
        return controller;
    }

    private MusicBrowserActivity launch() {
        return start().get();
    }

    /**
     * Depth-first search: a TextView matches only on its exact full text and counts only if
     * isShown(), which needs it and all its ancestors to be visible. A hidden match does not end
     * the search, because the parent loop goes on to the next sibling. For example, a hidden
     * "Home" in one page still lets a visible "Home" in the tab bar return true. "3" does not
     * match "13".
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Robolectric keeps every dialog ever shown, so dialogs dismissed since then are skipped.
     * Returns null when no showing dialog has the text, which tests use both as a wait condition
     * and to assert absence.
     */
    private static Dialog shownDialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text)) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void startsToTheMainScreenWithHomeItemsFromTheServer() {
        MusicBrowserActivity activity = launch();
        View window = activity.getWindow().getDecorView();
        // The genre comes from the same music.json response as the chart row, so once the row is
        // drawn the genre is checked without another wait.
        Host.runUntil(() -> shows(window, "1. Morning Light - The Harbour"));

        assertTrue(shows(window, "Ballad"));
        assertTrue(shows(window, "Home") && shows(window, "Feed"));
        assertTrue("highlight mark on Home", shows(window, "M"));
        // The fragment manager singleton must hold this activity as its current one.
        assertSame(activity, MelonFragmentManager.getInstance().getCurrentActivity());
        assertTrue(activity.getCurrentFragment() instanceof MelonMainFragment);
    }

    @Test
    public void tabsFollowTheOrderKeptInPreferencesAndFeedShowsItsCount() throws Exception {
        // Test for the feed tab's count: the launch below waits until a view shows the text "3".
        write("feed/informNewsCount.json", "{\"response\":{\"result\":\"N|3\"}}");
        // The stored order is slash-separated tab indexes: Feed first, then Video.
        MelonPrefs.getInstance().setString("MAIN_TAB_ORDER_SETTING", MelonMainFragment.INDEX_MAIN_FEED + "/"
                + MelonMainFragment.INDEX_MAIN_VIDEO);
        // Login status is app-wide, so the old value is saved and put back in finally.
        LoginStatus before = MelonAppBase.getLoginStatus();
        MelonAppBase.setLoginStatus(LoginStatus.LoggedIn);
        try {
            MusicBrowserActivity activity = launch();
            View window = activity.getWindow().getDecorView();
            Host.runUntil(() -> shows(window, "3"));

            MelonMainFragment main = (MelonMainFragment) activity.getCurrentFragment();
            // Index 0 is Home, so with the stored order index 1 selects Feed and index 2 selects
            // Video.
            main.selectTabByIndex(1);
            assertTrue(main.getCurrentFragment() instanceof TabFeedFragment);
            main.selectTabByIndex(2);
            assertTrue(main.getCurrentFragment() instanceof TabVideoFragment);
            assertFalse(shows(window, "Star"));
        } finally {
            MelonAppBase.setLoginStatus(before);
        }
    }

    @Test
    public void everyTabOpensWhenTheServerHasNoDataForIt() {
        MusicBrowserActivity activity = launch();
        Host.runUntil(() -> activity.getCurrentFragment() instanceof MelonMainFragment);
        MelonMainFragment main = (MelonMainFragment) activity.getCurrentFragment();
        // Seven pages: Home and the six default tabs, as the default-order test counts.
        for (int i = 0; i < 7; i++) {
            main.selectTabByIndex(i);
            // No condition marks a tab as loaded, so a deadline is used to let 300 ms of real time
            // pass before each check.
            long shown = System.currentTimeMillis() + 300;
            Host.runUntil(() -> System.currentTimeMillis() > shown);
            // Under the default order, selectTabByIndex(i) must land the pager on page i exactly.
            assertEquals(i, ((ViewPager) main.getView().findViewById(R.id.pager)).getCurrentItem());
        }
        // A tab whose data fails to load must not finish the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backFromASecondScreenReturnsToTheMainScreenThenFinishes() {
        MusicBrowserActivity activity = launch();
        Host.runUntil(() -> activity.getCurrentFragment() instanceof MelonMainFragment);
        // Navigator.open pushes a second fragment on top of the main one, giving a count of 2.
        Navigator.open(ForUNowSongListFragment.newInstance("1", "2", false));
        Host.runUntil(() -> activity.getCurrentFragment() instanceof ForUNowSongListFragment);
        assertEquals(2, activity.getFragmentCount());

        // The first back only pops the pushed fragment; the second back, from the main screen,
        // finishes the activity.
        activity.onBackPressed();
        Host.runUntil(() -> activity.getCurrentFragment() instanceof MelonMainFragment);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noticeTickedDontShowAgainIsNotShownAgain() {
        // Clearing the stored notice number makes the notice eligible to show.
        MelonPrefs.getInstance().setString("NoticePopupSeq", null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_SMS);
        launch();
        Host.runUntil(() -> shownDialogWith("Upkeep on Sunday") != null);
        Dialog notice = shownDialogWith("Upkeep on Sunday");
        ((CheckBox) notice.findViewById(R.id.melon_popup_check)).setChecked(true);
        // The left button with the box ticked must store the notice's number and close the dialog.
        notice.findViewById(R.id.melon_popup_btn_left).performClick();
        assertEquals("17", MelonPrefs.getInstance().getString("NoticePopupSeq", null));
        assertFalse(notice.isShowing());

        // A second launch in the same test. Waiting for its swipe guide shows that this launch has
        // reached its popups, so the notice's absence afterwards means something.
        launch();
        Host.runUntil(() -> shownDialogWith("Swipe left or right to move between the tabs.") != null);
        assertNull(shownDialogWith("Upkeep on Sunday"));
    }

    @Test
    public void aStoredOrderWithAnUnknownTabFallsBackToTheDefaultTabsOnce() {
        // Feed followed by the unknown index 99.
        MelonPrefs.getInstance().setString("MAIN_TAB_ORDER_SETTING", MelonMainFragment.INDEX_MAIN_FEED + "/99");
        MusicBrowserActivity activity = launch();
        // The fragment's view must exist before the pager can be looked up in it.
        Host.runUntil(() -> activity.getCurrentFragment() instanceof MelonMainFragment
                && activity.getCurrentFragment().getView() != null);
        MelonMainFragment main = (MelonMainFragment) activity.getCurrentFragment();
        ViewPager pager = (ViewPager) main.getView().findViewById(R.id.pager);
        Host.runUntil(() -> pager.getAdapter() != null);

        // Home and the six default tabs, Feed among them once
        assertEquals(7, pager.getAdapter().getCount());
        // Index 1 selects Video rather than Feed, so the bad stored order was not used.
        main.selectTabByIndex(1);
        assertTrue(main.getCurrentFragment() instanceof TabVideoFragment);
        // The invalid order is removed from preferences, so the fallback happens only once and
        // later starts use the defaults.
        assertNull(MelonPrefs.getInstance().getString("MAIN_TAB_ORDER_SETTING", null));
    }

    @Test
    public void aRecreatedActivityKeepsTheScreenShownAndDoesNotOpenItsStartLinkAgain() {
        // This link opens the login fragment over the main screen; with the song list pushed as
        // well, three fragments are stacked.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("melonapp://login"));
        ActivityController<MusicBrowserActivity> controller = Robolectric.buildActivity(MusicBrowserActivity.class, link).setup();
        launched.add(controller);
        Host.runUntil(() -> controller.get().getCurrentFragment() instanceof SettingIdPwdLoginFragment);
        Navigator.open(ForUNowSongListFragment.newInstance("1", "2", false));
        Host.runUntil(() -> controller.get().getCurrentFragment() instanceof ForUNowSongListFragment);
        assertEquals(3, controller.get().getFragmentCount());

        // recreate() destroys the activity and builds a new one from the same intent, so
        // controller.get() must be read again afterwards.
        controller.recreate();
        MusicBrowserActivity activity = controller.get();
        // The test checks that nothing changes, so there is no condition to wait on, only 500 ms
        // of real time. If the start link were opened again, the top fragment or the count of 3
        // would change.
        long settled = System.currentTimeMillis() + 500;
        Host.runUntil(() -> System.currentTimeMillis() > settled);
        assertTrue(activity.getCurrentFragment() instanceof ForUNowSongListFragment);
        assertEquals(3, activity.getFragmentCount());
    }

    @Test
    public void startedByAPlayLinkTheSwipeGuideShowsOnceAndTheMiniPlayersGuideItsOwnOnce() throws Exception {
        write("song/info.json", "{\"response\":{\"songinfo\":{\"songId\":\"30001\",\"songName\":\"Morning Light\",\"playTime\":\"215\"}}}");
        // Both guide flags are cleared so that each guide is eligible to show once.
        MelonPrefs.getInstance().setBoolean("MELON_MAIN_USER_GUIDE_SHOWN", false);
        MelonPrefs.getInstance().setBoolean("MINIPLAYER_GUIDE_SHOWN", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_SMS);
        // The playback service is created before the play link is handled.
        Host.service(PlaybackService.class);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("melonapp://play?cid=30001"));
        launched.add(Robolectric.buildActivity(MusicBrowserActivity.class, link).setup());
        String miniPlayerGuide = "Tap the mini player to open the player.";
        Host.runUntil(() -> shownDialogWith(miniPlayerGuide) != null);
        // Exactly one showing swipe guide at the moment the mini player's guide appears.
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && shows(d.getWindow().getDecorView(), "Swipe left or right to move between the tabs.")).count());

        // Once closed, the mini player's guide stays closed as the song plays on.
        Dialog guide = shownDialogWith(miniPlayerGuide);
        ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Pausing and then playing again gives the mini player a new chance to show its guide.
        Host.runUntil(() -> !guide.isShowing());
        Player.getInstance().pause("test");
        Player.getInstance().play(true);
        Host.runUntil(() -> Player.getInstance().isPlaying(false));
        assertNull(shownDialogWith(miniPlayerGuide));
    }

    @Test
    public void aPlayLinkWhileASectionRepeatsEndsTheRepeatAndPlaysItsSong() throws Exception {
        write("song/info.json", "{\"response\":{\"songinfo\":{\"songId\":\"30001\",\"songName\":\"Morning Light\",\"playTime\":\"215\"}}}");
        // Playlist.getMusics() returns a shared list, so it is cleared before two test songs are
        // loaded and a repeat is set over positions 0 to 1.
        Playlist musics = Playlist.getMusics();
        musics.clear();
        musics.addAll(PlayerTest.songs("1", "2"));
        musics.setSectionRepeatOn(0, 1);
        Host.service(PlaybackService.class);
        // The activity starts without a link; the play link is opened afterwards while the
        // activity is running.
        start();
        MelonLinkExecutor.open("melonapp://play?cid=30001");
        // The link must both turn the section repeat off and make song 30001 current.
        Host.runUntil(() -> !musics.isSectionRepeatOn() && Player.getCurrentPlayable() != null
                && "30001".equals(Player.getCurrentPlayable().getContentId()));
    }

    @Test
    public void aStartWhileLoggedInAsksForTheNoticeOnce() {
        MelonPrefs.getInstance().setString("NoticePopupSeq", null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_SMS);
        // Finally sets LoggedOut instead of the previous value; the other tests start logged out.
        MelonAppBase.setLoginStatus(LoginStatus.LoggedIn);
        try {
            launch();
            Host.runUntil(() -> shownDialogWith("Upkeep on Sunday") != null);
            // After the notice shows, 500 ms of real time gives a second request the chance to
            // arrive.
            long end = System.currentTimeMillis() + 500;
            Host.runUntil(() -> System.currentTimeMillis() > end);
            // startsWith is used because the logged request can carry a query string after the
            // path.
            assertEquals(1, server.requests().stream().filter(r -> r.startsWith("/main/promotionPopup.json")).count());
        } finally {
            MelonAppBase.setLoginStatus(LoginStatus.LoggedOut);
        }
    }

    @Test
    public void shortcutPopupInstallsALauncherShortcutPerEntry() {
        // Clearing this flag lets the shortcut popup show at launch.
        MelonPrefs.getInstance().setBoolean("SHORTCUT_MELON_POPUP_ONCE", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_SMS);
        launch();
        Host.runUntil(() -> shownDialogWith("Drive mode") != null);
        shownDialogWith("Drive mode").findViewById(R.id.buttonPositive).performClick();

        List<Intent> shortcuts = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Only broadcasts with the launcher's install-shortcut action count; each carries the
        // shortcut's launch intent and its label as extras.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
                shortcuts.add(sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT));
                names.add(sent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
            }
        }
        // Seven shortcuts in all; the second is labelled "Drive mode".
        assertEquals(7, shortcuts.size());
        assertEquals("Drive mode", names.get(1));
        assertEquals(Intent.ACTION_VIEW, shortcuts.get(0).getAction());
        // The first shortcut reopens this activity through a VIEW intent with its own link.
        assertEquals(MusicBrowserActivity.class.getName(), shortcuts.get(0).getComponent().getClassName());
        assertEquals("melonapp://main?ref=W501", shortcuts.get(0).getDataString());
    }

    @Test
    public void viewLinkOpensItsTab() {
        ActivityController<MusicBrowserActivity> controller = start();
        MusicBrowserActivity activity = controller.get();
        Host.runUntil(() -> activity.getCurrentFragment() instanceof MelonMainFragment);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("melonapp://main?tab=" + MelonMainFragment.INDEX_MAIN_VIDEO));
        // newIntent hands the link to the activity that is already running instead of starting a
        // new one.
        controller.newIntent(link);
        Host.runUntil(() -> ((MelonMainFragment) activity.getCurrentFragment()).getCurrentFragment() instanceof TabVideoFragment);
    }
}
