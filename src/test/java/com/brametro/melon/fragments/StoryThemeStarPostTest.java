/*
 * Drives the main activity under Robolectric against a local server that answers with the JSON
 * fixtures written into a temporary folder, and follows app links to a story, a theme and the star
 * post theme list. Each test starts MusicBrowserActivity, waits for the main fragment, opens a
 * link through MelonLinkExecutor, and then polls with Host.runUntil until the detail pager holds
 * the expected number of pages before it touches any view. The show-all grids and the share editor
 * are built as separate activity controllers from the intents the detail screen started, and their
 * results are handed back by hand with receiveResult. setUp writes every fixture before any
 * activity exists, and tearDown destroys the secondary activity before the main one, then resets
 * the player, the playlists, the server and the response cache that the tests share.
 */
package com.brametro.melon.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v7.app.AlertDialog;
import com.brametro.melon.Host;
import com.brametro.melon.MusicBrowserActivity;
import com.brametro.melon.R;
import com.brametro.melon.activity.SnsPostingEditActivity;
import com.brametro.melon.activity.StoryShowAllActivity;
import com.brametro.melon.activity.ThemeShowAllActivity;
import com.brametro.melon.fragments.starpost.StarPostThemeFragment;
import com.brametro.melon.fragments.story.StoryDetailFragment;
import com.brametro.melon.fragments.theme.ThemeDetailFragment;
import com.brametro.melon.playback.PlaybackService;
import com.brametro.melon.sns.target.SnsManager;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.utils.MelonLinkExecutor;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import standin.ServiceServer;
import standin.sns.SnsPostServer;

/** Stories, themes and the star post's theme list, opened from their links. */
@RunWith(RobolectricTestRunner.class)
public class StoryThemeStarPostTest {

    /**
     * The story's pagelist holds three pages, and the detail pager puts the story's own poster
     * page in front of them, which is why openStory waits for a count of 4.
     */
    private static final String STORY = "{\"response\":{\"menuId\":\"1000000801\",\"storyinfo\":{\"storytitle\":\"Blue Cedar: new single\","
            + "\"storydesc\":\"How the band made it.\",\"imagepath\":\"/images/801.png\",\"validcmtcnt\":3,"
            + "\"artistlist\":[{\"artistId\":\"13\",\"artistName\":\"Blue Cedar\"}]},"
            + "\"pagelist\":[{\"pageseq\":\"8011\",\"pagetypecode\":\"N10001\"},{\"pageseq\":\"8012\",\"pagetypecode\":\"N10003\"},"
            + "{\"pageseq\":\"8013\",\"pagetypecode\":\"N10004\"}],\"relatlistyn\":\"N\",\"eventinfoyn\":\"N\",\"songlistyn\":\"N\","
            + "\"suggestedcontsyn\":\"N\"}}";
    /**
     * The show-all grid has one thumbnail per pager page, in pager order: MAIN for the poster,
     * then 8011, 8012 and 8013. Cell 3 therefore stands for page 8013.
     */
    private static final String STORY_IMAGES = "{\"response\":{\"thumbnaillist\":[{\"pageseq\":\"MAIN\",\"imagepath\":\"/i/0.png\"},"
            + "{\"pageseq\":\"8011\",\"imagepath\":\"/i/1.png\"},{\"pageseq\":\"8012\",\"imagepath\":\"/i/2.png\"},"
            + "{\"pageseq\":\"8013\",\"imagepath\":\"/i/3.png\"}]}}";
    /**
     * Served for page 8011, pager position 1. Its single attachment carries song 30002, which the
     * play button puts into the temp playlist.
     */
    private static final String SONG_PAGE = "{\"response\":{\"menuId\":\"1000000801\",\"pagetitle\":\"The song\",\"pagecont\":\"Paper Boats.\","
            + "\"pageatachlist\":[{\"atachtypecode\":\"N10001\",\"songId\":\"30002\",\"songName\":\"Paper Boats\"}]}}";
    /**
     * Served for page 8012, pager position 2. The playTime of 245 seconds is shown as 4:05 (4 × 60
     * + 5), and the test looks for that text.
     */
    private static final String MV_PAGE = "{\"response\":{\"menuId\":\"1000000801\",\"pagetitle\":\"The video\",\"pagecont\":\"At the harbour.\","
            + "\"pageatachlist\":[{\"atachtypecode\":\"N10003\",\"mvId\":\"50012\",\"playTime\":\"245\",\"adultGrade\":\"0\"}]}}";
    /**
     * Served for page 8013, the last pager position (3). The tests recognise it by its title.
     */
    private static final String IMAGE_PAGE = "{\"response\":{\"pagetitle\":\"Backstage\",\"pagecont\":\"Before the show.\","
            + "\"pageatachlist\":[{\"atachtypecode\":\"200\",\"imagepath\":\"/i/3.png\"}]}}";

    /**
     * The theme lists two contents, so together with the theme's cover page the theme pager holds
     * 3 pages.
     */
    private static final String THEME = "{\"response\":{\"menuId\":\"1000000601\",\"themeinfo\":{\"themeseq\":\"601\","
            + "\"themetitle\":\"Songs for a rainy week\",\"themedesc\":\"For grey days.\",\"imagepath\":\"/i/601.png\"},"
            + "\"contentslist\":[{\"contstypecode\":\"N10003\",\"contsid\":\"6011\"},{\"contstypecode\":\"N10004\",\"contsid\":\"6012\"}],"
            + "\"existrecmcontsyn\":\"N\",\"suggestedcontsyn\":\"N\"}}";
    /**
     * Served for content 6011 at pager position 1. Its play button should put video 50021 alone
     * into the temp playlist.
     */
    private static final String THEME_MV = "{\"response\":{\"menuId\":\"1000000601\",\"contentinfo\":{\"contstypecode\":\"N10003\","
            + "\"contsid\":\"6011\",\"contstitle\":\"Rain on the roof (live)\",\"mvId\":\"50021\",\"playTime\":\"212\",\"adultGrade\":\"0\"}}}";
    /**
     * Served for content 6012 at pager position 2. The tests find it by the title Umbrellas.
     */
    private static final String THEME_IMAGE = "{\"response\":{\"contentinfo\":{\"contstypecode\":\"N10004\",\"contsid\":\"6012\","
            + "\"contstitle\":\"Umbrellas\",\"contsimglist\":[{\"contsimg\":\"/i/6012.png\"}]}}}";
    /**
     * The theme's show-all grid gets three cells in this order (MAIN, 6011, 6012), so tapping cell
     * 2 should move the pager to position 2.
     */
    private static final String THEME_CONTENTS = "{\"response\":{\"contentslist\":[{\"contstypecode\":\"APP001\",\"contsid\":\"MAIN\"},"
            + "{\"contstypecode\":\"N10003\",\"contsid\":\"6011\"},{\"contstypecode\":\"N10004\",\"contsid\":\"6012\"}]}}";
    /**
     * The star post list has two entries. The test waits until the second title is shown as its
     * sign that the list is bound, then taps the first entry to open theme 601.
     */
    private static final String SPECIALS = "{\"response\":{\"menuId\":\"1000000603\",\"speciallist\":["
            + "{\"contsid\":\"601\",\"contstypecode\":\"N10033\",\"contstitle\":\"Songs for a rainy week\"},"
            + "{\"contsid\":\"801\",\"contstypecode\":\"N10007\",\"contstitle\":\"Blue Cedar: new single\"}]}}";

    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards, so fixtures from one
     * test never reach another.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private ServiceServer server;
    private ActivityController<MusicBrowserActivity> controller;
    /**
     * Holds whichever secondary activity the test built (a show-all grid or the posting editor).
     * It stays null when none was built, and tearDown then skips it.
     */
    private ActivityController<? extends Activity> popup;

    @Before
    public void setUp() throws Exception {
        // The music playlist is static and outlives a test. Clearing it here lets the story test
        // assert later that playing a story song left this list empty.
        Playlist.getMusics().clear();
        // The server answers from the folder root, so each path passed to write below is relative
        // to it.
        server = Host.serve(data.getRoot());
        Host.service(PlaybackService.class);
        // Fixtures go in before start(), so the very first request the screen makes already finds
        // its answer.
        write("story/story.json", STORY);
        write("story/imagelist.json", STORY_IMAGES);
        write("story/page/8011.json", SONG_PAGE);
        write("story/page/8012.json", MV_PAGE);
        write("story/page/8013.json", IMAGE_PAGE);
        write("theme/theme.json", THEME);
        write("theme/contents.json", THEME_CONTENTS);
        write("theme/content/6011.json", THEME_MV);
        write("theme/content/6012.json", THEME_IMAGE);
        write("starpost/speciallist.json", SPECIALS);
    }

    @After
    public void tearDown() {
        // The secondary activity is torn down before the main activity. Each one goes through
        // pause, stop and destroy in lifecycle order.
        if (popup != null) {
            popup.pause().stop().destroy();
        }
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Player is one shared instance, and the play tests switch it to the temp playlist.
        // Stopping it and pointing it back at the music playlist gives the next test the starting
        // state.
        Player.getInstance().stop();
        Player.getInstance().setPlaylist(Playlist.getMusics());
        Playlist.getTemp().clear();
        Host.stopServing(server);
        // Clears the response cache kept under the app's base content URI, which would otherwise
        // outlive this test.
        com.brametro.melon.cache.ResponseCacheHelper.clear(null, com.brametro.melon.constants.MelonContentUris.baseUri.toString());
    }

    private void write(String path, String json) throws Exception {
        Host.write(data.getRoot(), path, json);
    }

    /**
     * setup() runs create, start, resume and makes the activity visible. The method then blocks
     * until the main fragment is current, because the links opened afterwards are followed from
     * there.
     */
    private MusicBrowserActivity start() {
        controller = Robolectric.buildActivity(MusicBrowserActivity.class).setup();
        MusicBrowserActivity activity = controller.get();
        Host.runUntil(() -> activity.getCurrentFragment() instanceof MelonMainFragment);
        return activity;
    }

    /**
     * Depth-first search, children in index order, for the first TextView whose text equals the
     * given text exactly and which isShown (visible itself and through every ancestor). It returns
     * null if there is none. isShown ignores scroll position, so an off-screen pager page can
     * still match; callers scope the search with page().
     */
    private static TextView shown(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) {
            return (TextView) view;
        }
        // The instanceof check sits in the loop condition, so a view that is not a group skips the
        // loop and the method falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The pager's page at a position (pages take their position as id). */
    private static View page(ViewPager pager, int position) {
        // findViewById searches only pages the adapter has already created, so tests first set the
        // current item and then poll. A page that is not yet built gives null.
        return pager.findViewById(position);
    }

    /**
     * Sends a down and then an up event 50 ms apart at the row's centre, so the list's touch
     * handling sees a real tap rather than a performClick. Child left and top are in the list's
     * own coordinates; for example, a row at left 0, width 200, top 300, height 100 is tapped at
     * (100, 350). findViewByPosition gives null for rows that are not laid out, hence the assert.
     */
    private static void tap(RecyclerView list, int position) {
        View child = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position, child);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Waits until the story fragment is current and its pager reports the poster plus the three
     * fixture pages. Without that second condition the fragment could be found before its data
     * arrived.
     */
    private StoryDetailFragment openStory(MusicBrowserActivity activity) {
        MelonLinkExecutor.open("melonapp://story?storySeq=801");
        Host.runUntil(() -> activity.getCurrentFragment() instanceof StoryDetailFragment
                && ((ViewPager) activity.findViewById(R.id.vp_story_detail)).getAdapter().getCount() == 4);
        return (StoryDetailFragment) activity.getCurrentFragment();
    }

    @Test
    public void storyLinkOpensItsPagesPlaysTheSongAndTheVideoInline() {
        MusicBrowserActivity activity = start();
        openStory(activity);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_story_detail);
        // The poster first, then the server's three pages.
        assertEquals("Blue Cedar: new single", ((TextView) activity.findViewById(R.id.tv_top_title)).getText().toString());
        assertNotNull(shown(page(pager, 0), "How the band made it."));

        // smoothScroll false jumps to the page at once. The page view is created and bound only
        // then, so the test polls for its title.
        pager.setCurrentItem(1, false);
        Host.runUntil(() -> shown(page(pager, 1), "The song") != null);
        page(pager, 1).findViewById(R.id.play).performClick();
        // Playing a story song must make the temp playlist current with exactly one entry, while
        // the music playlist stays empty.
        Host.runUntil(() -> Player.getCurrentPlaylist() == Playlist.getTemp() && Playlist.getTemp().size() == 1);
        assertEquals("30002", Playlist.getTemp().get(0).getSongId());
        assertTrue(Playlist.getMusics().isEmpty());

        pager.setCurrentItem(2, false);
        Host.runUntil(() -> shown(page(pager, 2), "The video") != null);
        // The duration label is the fixture's 245 seconds written as minutes and seconds.
        assertNotNull(shown(page(pager, 2), "4:05"));
        page(pager, 2).findViewById(R.id.play).performClick();
        // The temp playlist still holds one entry, now video 50012. The video play therefore
        // replaced the song rather than adding to it.
        Host.runUntil(() -> Playlist.getTemp().size() == 1 && "50012".equals(Playlist.getTemp().get(0).getMvid()));
        assertTrue(Playlist.getTemp().get(0).isTypeOfMv());
        assertSame(Playlist.getTemp(), Player.getCurrentPlaylist());

        pager.setCurrentItem(3, false);
        Host.runUntil(() -> shown(page(pager, 3), "Backstage") != null);
    }

    @Test
    public void storyShowAllPickBringsTheUserToThatPage() {
        MusicBrowserActivity activity = start();
        openStory(activity);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_story_detail);
        // The pager opens on the poster, position 0.
        assertEquals(0, pager.getCurrentItem());

        // ll_all starts the grid for a result. Robolectric only records that request, so the test
        // builds the grid activity from the recorded intent itself.
        activity.findViewById(R.id.ll_all).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(StoryShowAllActivity.class.getName(), request.intent.getComponent().getClassName());
        popup = Robolectric.buildActivity(StoryShowAllActivity.class, request.intent).setup();
        Activity grid = popup.get();
        RecyclerView cells = (RecyclerView) grid.findViewById(R.id.recycler_view);
        // Waits both for the adapter count and for four laid-out children, because tap needs the
        // row's view and not just its data.
        Host.runUntil(() -> cells.getAdapter().getItemCount() == 4 && cells.getChildCount() == 4);

        // Cell 3 is page 8013, so the grid should finish with RESULT_OK and that page seq as its
        // extra.
        tap(cells, 3);
        Host.runUntil(grid::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());
        assertEquals("8013", shadowOf(grid).getResultIntent().getStringExtra(StoryDetailFragment.ARG_SHOWALL_RESULT_VALUES));

        // Hands the grid's result back to the story screen as the system would. The pager should
        // then move to position 3.
        shadowOf(activity).receiveResult(request.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        Host.runUntil(() -> pager.getCurrentItem() == 3);
        Host.runUntil(() -> shown(page(pager, 3), "Backstage") != null);
    }

    @Test
    public void themeLinkOpensItsContentsAndShowsTheVideoInline() {
        MusicBrowserActivity activity = start();
        MelonLinkExecutor.open("melonapp://theme?themeSeq=601");
        // Three pages: the theme cover plus the two contents in THEME.
        Host.runUntil(() -> activity.getCurrentFragment() instanceof ThemeDetailFragment
                && ((ViewPager) activity.findViewById(R.id.theme_view_pager)).getAdapter().getCount() == 3);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.theme_view_pager);
        assertNotNull(shown(page(pager, 0), "Songs for a rainy week"));

        pager.setCurrentItem(1, false);
        Host.runUntil(() -> shown(page(pager, 1), "Rain on the roof (live)") != null);
        page(pager, 1).findViewById(R.id.btn_play).performClick();
        Host.runUntil(() -> Playlist.getTemp().size() == 1 && "50021".equals(Playlist.getTemp().get(0).getMvid()));
        // The theme's video play uses the same temp playlist that the story pages use.
        assertSame(Playlist.getTemp(), Player.getCurrentPlaylist());

        // Its show-all grid hands a pick back the same way.
        page(pager, 1).findViewById(R.id.btn_show_all).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ThemeShowAllActivity.class.getName(), request.intent.getComponent().getClassName());
        popup = Robolectric.buildActivity(ThemeShowAllActivity.class, request.intent).setup();
        Activity grid = popup.get();
        RecyclerView cells = (RecyclerView) grid.findViewById(R.id.recycler_view);
        // Only the children are awaited here. Three laid-out cells also mean the adapter has all
        // three items.
        Host.runUntil(() -> cells.getChildCount() == 3);
        // Cell 2 is content 6012 in THEME_CONTENTS order.
        tap(cells, 2);
        Host.runUntil(grid::isFinishing);
        shadowOf(activity).receiveResult(request.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        Host.runUntil(() -> pager.getCurrentItem() == 2);
        Host.runUntil(() -> shown(page(pager, 2), "Umbrellas") != null);
    }

    @Test
    public void starPostThemeListOpensATheme() {
        MusicBrowserActivity activity = start();
        MelonLinkExecutor.open("melonapp://starposttheme");
        // Waiting for the second entry's title makes sure the whole two-row list is bound before
        // the first row is tapped.
        Host.runUntil(() -> activity.getCurrentFragment() instanceof StarPostThemeFragment
                && shown(activity.getWindow().getDecorView(), "Blue Cedar: new single") != null);
        ((View) shown(activity.getWindow().getDecorView(), "Songs for a rainy week").getParent()).performClick();
        // A theme pager of 3 pages shows that tapping the star post row opened theme 601 and
        // loaded its fixture.
        Host.runUntil(() -> activity.getCurrentFragment() instanceof ThemeDetailFragment
                && ((ViewPager) activity.findViewById(R.id.theme_view_pager)).getAdapter().getCount() == 3);
    }
    @Test
    public void storyShareHandsTheWrittenTextToTheChosenTarget() {
        // Clears posts recorded by earlier tests; the test clears them again at its end.
        SnsPostServer.clear();
        MusicBrowserActivity activity = start();
        openStory(activity);
        activity.findViewById(R.id.txt_story_like_share).performClick();
        Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView targets = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks the dialog row by the enum ordinal, so this relies on the dialog listing targets
        // in SnsType declaration order.
        int twitter = SnsManager.SnsType.Twitter.ordinal();
        // performItemClick needs a row view, which the test gets from the adapter with no
        // convertView. Both the position and the id are the ordinal.
        targets.performItemClick(targets.getAdapter().getView(twitter, null, targets), twitter, twitter);

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(SnsPostingEditActivity.class.getName(), editor.getComponent().getClassName());
        popup = Robolectric.buildActivity(SnsPostingEditActivity.class, editor).setup();
        Activity posting = popup.get();
        EditText text = (EditText) posting.findViewById(R.id.et_posting_text);

        // An empty text is refused and nothing is posted.
        text.setText("  ");
        // Text of two spaces counts as empty: no post is recorded and the editor stays open, so
        // the check ignores whitespace.
        posting.findViewById(R.id.btn_post).performClick();
        assertTrue(SnsPostServer.getPosts().isEmpty());
        assertTrue(!posting.isFinishing());

        text.setText("Listen to this one");
        posting.findViewById(R.id.btn_post).performClick();
        // A valid text produces exactly one post. It names the chosen target, carries the typed
        // text and the story's seq 801 from the link, and the editor then finishes with RESULT_OK.
        assertEquals(1, SnsPostServer.getPosts().size());
        SnsPostServer.Post post = SnsPostServer.getPosts().get(0);
        assertEquals("Twitter", post.target);
        assertEquals("Listen to this one", post.text);
        assertEquals("801", post.contentId);
        assertTrue(posting.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(posting).getResultCode());
        SnsPostServer.clear();
    }
}
