package com.brametro.melon.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.brametro.melon.Host;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.MusicBrowserActivity;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.fragments.MelonMainFragment;
import com.brametro.melon.fragments.main.foru.TabForUFragment;
import com.brametro.melon.fragments.main.music.DialogTrendKeyword;
import com.brametro.melon.fragments.main.star.TabStarFragment;
import com.brametro.melon.fragments.main.video.TabVideoFragment;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.playback.PlaybackService;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.utils.preference.MelonPrefs;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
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
import standin.ServiceServer;

/**
 * A 1600dp-tall screen lets the lists lay out rows further down, and find and loadedImage can only
 * reach rows that exist as views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class HomeForUStarTabsTest {

    /**
     * The server is rooted at this folder, so files written under it answer requests by their
     * relative path, and JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private ServiceServer server;
    private ActivityController<MusicBrowserActivity> controller;
    /**
     * Tests set the login status themselves, so the value seen before each test is kept here and
     * put back in tearDown.
     */
    private LoginStatus loginBefore;

    @Before
    public void setUp() throws Exception {
        // Clears any saved tab order so one left by an earlier run does not change which tab a
        // link's id opens.
        MelonPrefs.getInstance().setString("MAIN_TAB_ORDER_SETTING", null);
        loginBefore = MelonAppBase.getLoginStatus();
        // The playlist outlives a single test, so it is emptied here and the ids() checks see only
        // what this test's clicks add.
        Playlist.getMusics().clear();
        Host.service(PlaybackService.class);
        server = Host.serve(data.getRoot());
    }

    @After
    public void tearDown() {
        // controller stays null when a test fails before launch() runs.
        if (controller != null) {
            // Steps the activity back through pause, stop and destroy in lifecycle order.
            controller.pause().stop().destroy();
        }
        Playlist.getMusics().clear();
        MelonAppBase.setLoginStatus(loginBefore);
        Host.stopServing(server);
    }

    /**
     * The path is relative to the data root, for example "main/music.json".
     */
    private void write(String path, String json) throws Exception {
        Host.write(data.getRoot(), path, json);
    }

    /** A small PNG in the data folder, which the server serves as an image. */
    private void image(String path) throws Exception {
        // The parent folders are created first, so a path such as "img/summer.png" can be written
        // into a fresh folder.
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        // A 4x4 RGB image is enough to give an ImageView a drawable. The tests write it at the
        // path part of the imgUrl that their banner JSON names.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file);
    }

    private MusicBrowserActivity launch() {
        // setup() takes the activity through create, start and resume; the controller is kept so
        // tearDown and openTab can reach it.
        controller = Robolectric.buildActivity(MusicBrowserActivity.class).setup();
        MusicBrowserActivity activity = controller.get();
        // The main screen fragment is added asynchronously, so callers get the activity only once
        // it is current.
        Host.runUntil(() -> activity.getCurrentFragment() instanceof MelonMainFragment);
        return activity;
    }

    /** Opens a tab as the start command does: with the main link of its id. */
    private MelonMainFragment openTab(MusicBrowserActivity activity, int tabId, Class<?> tabClass) {
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("melonapp://main?tab=" + tabId)));
        MelonMainFragment main = (MelonMainFragment) activity.getCurrentFragment();
        // main is read once after the intent; the wait then holds until its inner fragment is an
        // instance of the requested tab class.
        Host.runUntil(() -> tabClass.isInstance(main.getCurrentFragment()));
        return main;
    }

    /**
     * Depth-first search for the first view, in child order, whose text equals the given string
     * exactly. isShown() rules out a match that is hidden itself or under a hidden parent, so a
     * returned view is one the user could see.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first shown ImageView that has a drawable. An ImageView with no
     * drawable gives null for its own branch, and the search goes on with its later siblings. Any
     * drawable counts.
     */
    private static ImageView loadedImage(View view) {
        if (view instanceof ImageView && view.isShown()) {
            Drawable drawable = ((ImageView) view).getDrawable();
            return drawable != null ? (ImageView) view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = loadedImage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Joins the content ids with single spaces, for example "301 302" for two songs. An empty
     * playlist gives "".
     */
    private static String ids(Playlist list) {
        StringBuilder ids = new StringBuilder();
        for (Playable p : list) {
            ids.append(p.getContentId()).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void homeChartRowPlaysItsSongAndATrendKeywordPickedInTheDialogPlaysToo() throws Exception {
        // One chart row and one trend keyword. The dialog later shows the keyword's rankGap "2",
        // and picking the keyword should play content 202.
        write("main/music.json", "{\"response\":{\"menuId\":\"1000000001\","
                + "\"realChartList\":[{\"songId\":\"101\",\"currentRank\":\"1\",\"songName\":\"Morning Light\",\"artistName\":\"The Harbour\"}],"
                + "\"trendKeywordList\":[{\"currentRank\":\"1\",\"keyWord\":\"Rainy Day\",\"contsId\":\"202\",\"rankType\":\"UP\",\"rankGap\":\"2\"}]}}");
        MusicBrowserActivity activity = launch();
        View window = activity.getWindow().getDecorView();
        // The row text joins currentRank, songName and artistName as "1. Morning Light - The
        // Harbour".
        Host.runUntil(() -> find(window, "1. Morning Light - The Harbour") != null);

        find(window, "1. Morning Light - The Harbour").performClick();
        // Equality, not contains: the tapped row must put exactly its one song, 101, into the
        // playlist.
        Host.runUntil(() -> "101".equals(ids(Playlist.getMusics())));

        find(window, "1. Rainy Day").performClick();
        // The wait needs both the dialog and its keyword text, because the dialog can be the
        // latest one before its content is laid out.
        Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogTrendKeyword
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Rainy Day") != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // "2" is the keyword's rankGap from the JSON, shown inside the dialog.
        assertNotNull(find(dialog.getWindow().getDecorView(), "2"));
        ((View) find(dialog.getWindow().getDecorView(), "Rainy Day").getParent()).performClick();
        // contains() is used because song 101 from the earlier tap can still be in the playlist
        // alongside 202.
        Host.runUntil(() -> ids(Playlist.getMusics()).contains("202"));
        // Picking a keyword in the dialog also closes it.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void homeShowsTheErrorRowWhenItsRequestFails() {
        // No main/music.json is written, so the home request finds no file and the tab has to fall
        // back to its error row.
        MusicBrowserActivity activity = launch();
        MelonMainFragment main = (MelonMainFragment) activity.getCurrentFragment();
        // The view is searched only once the tab fragment and its view exist, since both are null
        // while the tab is still being added.
        Host.runUntil(() -> main.getCurrentFragment() != null && main.getCurrentFragment().getView() != null
                && find(main.getCurrentFragment().getView(), "This tab could not be loaded.") != null);
    }

    @Test
    public void forUShowsItsSectionsFromTheServerAndASongTapPlaysFromThere() throws Exception {
        // For U shows its sections only to a logged-in user; the next test covers the logged-out
        // case.
        MelonAppBase.setLoginStatus(LoginStatus.LoggedIn);
        write("foru/informCustMusic.json", "{\"response\":{\"menuId\":\"2000000001\",\"songList\":["
                + "{\"songId\":\"301\",\"songName\":\"Night Drive\",\"artistName\":\"Sea Lane\"},"
                + "{\"songId\":\"302\",\"songName\":\"Low Tide\",\"artistName\":\"Sea Lane\"}]}}");
        write("foru/listSelfdjKeyword.json", "{\"response\":{\"textList\":[{\"text\":\"Calm evening\"}]}}");
        write("foru/listRemind.json", "{\"response\":{\"remindList\":[{\"remindTitle\":\"A year ago\",\"remindSongs\":[]}]}}");
        // The banner file is shared with the Star tab, and its imgUrl path matches the image
        // written on the next line.
        write("main/promotionBanner/normal.json", "{\"bannerList\":[{\"title\":\"Summer picks\",\"imgUrl\":\"http://image.melon.example/img/summer.png\"}]}");
        image("img/summer.png");
        write("foru/listForURecm.json", "{\"response\":{\"recmList\":[{\"recmContsTextMain\":\"Today's mix\"}]}}");
        MusicBrowserActivity activity = launch();
        openTab(activity, MelonMainFragment.INDEX_MAIN_FOR_U, TabForUFragment.class);
        View window = activity.getWindow().getDecorView();
        // The recommendation text is waited for, and the remaining sections are then asserted
        // without waiting.
        Host.runUntil(() -> find(window, "Today's mix") != null);

        assertNotNull(find(window, "Calm evening"));
        assertNotNull(find(window, "A year ago"));
        assertNotNull(find(window, "Summer picks"));
        // Waits until an image has loaded into a shown ImageView, in this test the banner.
        Host.runUntil(() -> loadedImage(window) != null);

        find(window, "Night Drive - Sea Lane").performClick();
        // Tapping the first song plays the whole songList in its order, so the playlist is "301
        // 302" and not "301" alone.
        Host.runUntil(() -> "301 302".equals(ids(Playlist.getMusics())));
    }

    @Test
    public void forULoggedOutShowsTheLoginPromptInsteadOfRequesting() throws Exception {
        MelonAppBase.setLoginStatus(LoginStatus.LoggedOut);
        // The recommendation file is written anyway, so its text showing up would prove that a
        // request was made while logged out.
        write("foru/listForURecm.json", "{\"response\":{\"recmList\":[{\"recmContsTextMain\":\"Today's mix\"}]}}");
        MusicBrowserActivity activity = launch();
        openTab(activity, MelonMainFragment.INDEX_MAIN_FOR_U, TabForUFragment.class);
        View window = activity.getWindow().getDecorView();
        Host.runUntil(() -> find(window, "Log in for recommendations") != null);
        assertNotNull(find(window, "Log in to get music picked for you."));

        find(window, "Log in for recommendations").performClick();
        Host.runUntil(() -> true);
        // After the prompt is tapped and Host.runUntil has run once with a condition that already
        // holds, the recommendation text still must not be shown.
        assertTrue(find(window, "Today's mix") == null);
    }

    @Test
    public void starShowsBannerAndStarItemsWithTheirImagesAndAnItemOpensItsLink() throws Exception {
        write("main/promotionBanner/normal.json", "{\"bannerList\":[{\"title\":\"Star week\",\"imgUrl\":\"http://image.melon.example/img/star.png\"}]}");
        image("img/star.png");
        // The star item's scheme is a main-screen link to tab 10, which the final wait expects to
        // be the video tab.
        write("main/star.json", "{\"response\":{\"starNowList\":[{\"contsTitle\":\"Live at the pier\",\"scheme\":\"melonapp://main?tab=10\","
                + "\"artistlist\":[{\"artistName\":\"The Harbour\"}]}],"
                + "\"themeSpecialList\":[{\"contsTitle\":\"Ballads for rain\"}]}}");
        MusicBrowserActivity activity = launch();
        MelonMainFragment main = openTab(activity, MelonMainFragment.INDEX_MAIN_STAR, TabStarFragment.class);
        View window = activity.getWindow().getDecorView();
        // A star item's row reads "contsTitle - artistName", built from its first artist.
        Host.runUntil(() -> find(window, "Live at the pier - The Harbour") != null);
        assertNotNull(find(window, "Star week"));
        assertNotNull(find(window, "Ballads for rain"));
        Host.runUntil(() -> loadedImage(window) != null);

        // The click goes to the text view's parent, the clickable row, which follows the item's
        // scheme.
        View row = find(window, "Live at the pier - The Harbour");
        ((View) row.getParent()).performClick();
        // Opening the scheme swaps the main fragment's current tab to TabVideoFragment.
        Host.runUntil(() -> main.getCurrentFragment() instanceof TabVideoFragment);
    }

    @Test
    public void starShowsTheErrorRowWhenItsRequestFails() throws Exception {
        // Only the banner is written; main/star.json is missing, so the Star request fails.
        write("main/promotionBanner/normal.json", "{\"bannerList\":[{\"title\":\"Star week\"}]}");
        MusicBrowserActivity activity = launch();
        // The tab's view is taken once; Host.runUntil then searches only within this fragment.
        View star = openTab(activity, MelonMainFragment.INDEX_MAIN_STAR, TabStarFragment.class).getCurrentFragment().getView();
        Host.runUntil(() -> find(star, "This tab could not be loaded.") != null);
        // The error row stands alone: the banner that came before the failure is not listed.
        assertNull(find(star, "Star week"));
    }
}
