package com.brametro.melon.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.brametro.melon.Host;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.MusicBrowserActivity;
import com.brametro.melon.R;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.fragments.MelonMainFragment;
import com.brametro.melon.fragments.main.concert.TabConcertFragment;
import com.brametro.melon.fragments.main.mymusic.TabMyMusicFragment;
import com.brametro.melon.login.AccountManager;
import com.brametro.melon.net.v4x.response.LoginLoginRes;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.playback.PlaybackService;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.utils.log.Log;
import com.brametro.melon.utils.preference.MelonPrefs;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import standin.ServiceServer;

/** The main screen's My Music and Concert tabs, opened by their link as the start command does. */
@RunWith(RobolectricTestRunner.class)
public class MyMusicConcertTabsTest {

    /**
     * Two concert sections. The story list holds 40001 (code N10002, with title1, title2 and a
     * poster URL) and 40002 (code N10035, with two inline songs). The ranking list holds 40003
     * (N10035, with no songs). The tests expect the first item to play its album, the second its
     * inline songs, and the third to have no play button.
     */
    private static final String CONCERT = "{\"response\":{\"menuId\":\"1000000015\","
            + "\"concertStory\":{\"svcTitle\":\"Popular concert stories\",\"contentsList\":["
            + "{\"contsId\":\"40001\",\"contsTypeCode\":\"N10002\",\"title1\":\"Seoul\",\"title2\":\"Olympic Hall\","
            + "\"title3\":\"Harbour Lights Live\",\"contsImg\":\"http://image.melon.example/concert/40001.png\"},"
            + "{\"contsId\":\"40002\",\"contsTypeCode\":\"N10035\",\"title3\":\"Mina Park Tour\",\"songList\":["
            + "{\"songId\":\"30001\",\"songName\":\"Morning Light\"},{\"songId\":\"30002\",\"songName\":\"Paper Boats\"}]}]},"
            + "\"concertRank\":{\"svcTitle\":\"Concert ranking\",\"contentsList\":["
            + "{\"contsId\":\"40003\",\"contsTypeCode\":\"N10035\",\"title3\":\"Blue Cedar Unplugged\"}]}}}";

    /**
     * Root folder for the server; the JSON and image files written under it answer requests by
     * their relative path.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private ServiceServer server;
    private ActivityController<MusicBrowserActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Clears any saved tab order so a link's tab index picks the expected tab.
        MelonPrefs.getInstance().setString("MAIN_TAB_ORDER_SETTING", null);
        // The playlist is shared across tests, so it is emptied and ids() checks see only this
        // test's plays.
        Playlist.getMusics().clear();
        // Some of Navigator's screens only log: let the app's log reach ShadowLog.
        Log.logging();
        // The server starts before any activity, so the tab's first request already reaches it.
        server = Host.serve(data.getRoot());
        Host.service(PlaybackService.class);
    }

    @After
    public void tearDown() {
        // controller stays null if a test fails before openTab builds the activity.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Removed after every test, including tests that never logged in.
        AccountManager.getInstance().removeAccount("jamie", false);
        // Forces logged out rather than restoring an earlier value, which matches the default the
        // logged-out test relies on.
        MelonAppBase.setLoginStatus(LoginStatus.LoggedOut);
        Host.stopServing(server);
    }

    private void write(String path, String json) throws Exception {
        Host.write(data.getRoot(), path, json);
    }

    /**
     * Builds a minimal login response, with loginType "1" and memberKey 5150, registers it as the
     * account "jamie", and only then marks the app as logged in.
     */
    private void logIn() {
        LoginLoginRes.Response response = new LoginLoginRes.Response();
        response.loginType = "1";
        response.memberKey = 5150;
        AccountManager.getInstance().addAccount("jamie", response, false);
        MelonAppBase.setLoginStatus(LoginStatus.LoggedIn);
    }

    /** Starts the app with the main screen's link to a tab, and waits until the tab shows. */
    private MusicBrowserActivity openTab(int tab, Class<?> tabClass) {
        // The link is the activity's launch intent here, so the tab opens as part of the first
        // start rather than through newIntent.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("melonapp://main?tab=" + tab));
        controller = Robolectric.buildActivity(MusicBrowserActivity.class, link).setup();
        MusicBrowserActivity activity = controller.get();
        // Both conditions are needed: the main fragment appears first, and its inner tab is
        // swapped in afterwards.
        Host.runUntil(() -> activity.getCurrentFragment() instanceof MelonMainFragment
                && tabClass.isInstance(((MelonMainFragment) activity.getCurrentFragment()).getCurrentFragment()));
        return activity;
    }

    /**
     * Depth-first search for the first shown TextView whose text equals the string exactly. The
     * loop's instanceof test skips children for plain views, and isShown() excludes views hidden
     * themselves or by a parent.
     */
    private static TextView shown(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list row that holds the view. */
    private static View row(View view) {
        // Climbs parents until the next parent is a RecyclerView, giving the whole list row. The
        // view must sit inside a RecyclerView, or the climb reaches a parent that is not a View.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * True when any log entry under the "Navigator" tag starts with the given call text, for
     * example "openConcertDetail(40003)". It depends on Log.logging() from setUp.
     */
    private static boolean navigatorLogged(String call) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Navigator")) {
            if (item.msg.startsWith(call)) {
                return true;
            }
        }
        return false;
    }

    private static String ids(Playlist list) {
        StringBuilder ids = new StringBuilder();
        for (Playable p : list) {
            ids.append(p.getContentId()).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void concertTabShowsTheConcertsAndPlaysTheSongsOfARow() throws Exception {
        write("main/concert.json", CONCERT);
        // Encodes a 4x4 bitmap as PNG and writes it at concert/40001.png, the path part of item
        // 40001's contsImg URL.
        Bitmap poster = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        poster.compress(Bitmap.CompressFormat.PNG, 100, png);
        File image = new File(data.getRoot(), "concert/40001.png");
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), png.toByteArray());

        MusicBrowserActivity activity = openTab(MelonMainFragment.INDEX_MAIN_CONCERT, TabConcertFragment.class);
        View window = activity.getWindow().getDecorView();
        // "Mina Park Tour" is waited for, and the other texts are asserted only once it shows.
        Host.runUntil(() -> shown(window, "Mina Park Tour") != null);
        assertNotNull(shown(window, "Popular concert stories"));
        // The first item's title1 and title2 appear joined as "Seoul · Olympic Hall".
        assertNotNull(shown(window, "Seoul · Olympic Hall"));
        assertNotNull(shown(window, "Blue Cedar Unplugged"));
        // The poster the data names loads from the server into its row.
        ImageView thumb = (ImageView) row(shown(window, "Harbour Lights Live")).findViewById(R.id.iv_thumb);
        // The poster loads asynchronously, so the thumbnail of 40001's row is polled until it has
        // a drawable.
        Host.runUntil(() -> thumb.getDrawable() != null);
        // A concert without music has no play button.
        assertFalse(row(shown(window, "Blue Cedar Unplugged")).findViewById(R.id.btn_play).isShown());

        row(shown(window, "Mina Park Tour")).findViewById(R.id.btn_play).performClick();
        // Tapping 40002's play button puts both inline songs into the playlist in order and starts
        // playback.
        Host.runUntil(() -> "30001 30002".equals(ids(Playlist.getMusics())) && Player.getInstance().isPlaying(false));
        // Playback starts at the first of the row's songs.
        assertEquals("30001", Player.getCurrentPlaylist().getCurrent().getContentId());

        // A tap on the row itself, not its play button, asks Navigator to open the concert's
        // detail by contsId.
        row(shown(window, "Blue Cedar Unplugged")).performClick();
        assertTrue(navigatorLogged("openConcertDetail(40003)"));
    }

    @Test
    public void concertAlbumRowPlaysTheSongsOfTheAlbum() throws Exception {
        write("main/concert.json", CONCERT);
        // One CD with two songs, served as the album answer when item 40001's play button is
        // pressed.
        write("album/song/listSongAlbum.json", "{\"response\":{\"cdList\":[{\"cdNo\":\"1\",\"songList\":["
                + "{\"songId\":\"30005\",\"songName\":\"Opening\"},{\"songId\":\"30006\",\"songName\":\"Encore\"}]}]}}");
        MusicBrowserActivity activity = openTab(MelonMainFragment.INDEX_MAIN_CONCERT, TabConcertFragment.class);
        View window = activity.getWindow().getDecorView();
        Host.runUntil(() -> shown(window, "Harbour Lights Live") != null);

        // 40001 has no inline songs; its play button plays the album's songs, 30005 and 30006.
        row(shown(window, "Harbour Lights Live")).findViewById(R.id.btn_play).performClick();
        Host.runUntil(() -> "30005 30006".equals(ids(Playlist.getMusics())) && Player.getInstance().isPlaying(false));
    }

    @Test
    public void concertTabWhoseRequestFailsShowsTheErrorRow() {
        // No main/concert.json is written, so the concert request fails.
        MusicBrowserActivity activity = openTab(MelonMainFragment.INDEX_MAIN_CONCERT, TabConcertFragment.class);
        View window = activity.getWindow().getDecorView();
        Host.runUntil(() -> shown(window, "This tab could not be loaded.") != null);
        // The error row is shown in the list, and the separate empty view stays hidden.
        assertFalse(activity.findViewById(R.id.empty).isShown());
    }

    @Test
    public void myMusicLoggedOutShowsTheLoginPromptWhoseButtonOpensLogin() {
        // No logIn() call; tearDown leaves the status logged out, so the tab shows its login
        // prompt.
        MusicBrowserActivity activity = openTab(MelonMainFragment.INDEX_MAIN_MYMUSIC, TabMyMusicFragment.class);
        View window = activity.getWindow().getDecorView();
        Host.runUntil(() -> shown(window, "Log in to see your music, playlists and friends.") != null);
        ViewGroup bottom = (ViewGroup) activity.findViewById(R.id.login_bottom_layout);
        assertTrue(bottom.isShown());
        // The bottom login area must be shown and must hold exactly one child.
        assertEquals(1, bottom.getChildCount());

        shown(window, "Log in").performClick();
        // The "Log in" button leads to Navigator.openLoginForResult().
        assertTrue(navigatorLogged("openLoginForResult()"));
    }

    @Test
    public void myMusicLoggedInShowsTheProfileAndItsMenusOpenTheirScreens() throws Exception {
        // The profile's memberNickName "Jamie" is expected to title the tab as "Jamie's music".
        write("inform/myProfile.json", "{\"response\":{\"memberNickName\":\"Jamie\","
                + "\"myPageImg\":\"http://image.melon.example/member/jamie.png\"}}");
        logIn();
        MusicBrowserActivity activity = openTab(MelonMainFragment.INDEX_MAIN_MYMUSIC, TabMyMusicFragment.class);
        View window = activity.getWindow().getDecorView();
        Host.runUntil(() -> shown(window, "Jamie's music") != null);
        assertNotNull(shown(window, "Liked"));
        assertNotNull(shown(window, "Locker"));
        // A logged-in user gets no login layout.
        assertFalse(activity.findViewById(R.id.login_forM_layout).isShown());

        shown(window, "Friends").performClick();
        // The Friends menu leads to Navigator.openFollow().
        assertTrue(navigatorLogged("openFollow()"));
    }

    @Test
    public void myMusicWhoseProfileRequestFailsShowsTheErrorRow() {
        // Logged in, but no inform/myProfile.json is written, so the profile request fails and the
        // tab shows its error row rather than the login layout.
        logIn();
        MusicBrowserActivity activity = openTab(MelonMainFragment.INDEX_MAIN_MYMUSIC, TabMyMusicFragment.class);
        View window = activity.getWindow().getDecorView();
        Host.runUntil(() -> shown(window, "This tab could not be loaded.") != null);
        assertFalse(activity.findViewById(R.id.login_forM_layout).isShown());
    }
}
