package com.brametro.melon.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.brametro.melon.Host;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.MusicBrowserActivity;
import com.brametro.melon.R;
import com.brametro.melon.activity.SnsPostingEditActivity;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.custom.CheckableTextView;
import com.brametro.melon.fragments.MelonMainFragment;
import com.brametro.melon.fragments.main.feed.TabFeedFragment;
import com.brametro.melon.fragments.main.music.TabMusicFragment;
import com.brametro.melon.fragments.main.video.TabVideoFragment;
import com.brametro.melon.login.AccountManager;
import com.brametro.melon.login.SessionAccount;
import com.brametro.melon.net.v4x.response.LoginLoginRes;
import com.brametro.melon.playback.PlaybackService;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.player.VideoPlayerFragment;
import com.brametro.melon.popup.MelonPasswordPopup;
import com.brametro.melon.utils.preference.MelonPrefs;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import standin.ServiceServer;

@RunWith(RobolectricTestRunner.class)
public class FeedVideoTabsTest {

    /**
     * Two feed rows, hasMore true and lastIndexKey k-5, so the next page must be requested with
     * lastIndexKey=k-5. The first row's like button starts at 7.
     */
    private static final String FEED_PAGE_1 = "{\"response\":{\"menuId\":\"1000001\",\"hasMore\":true,\"lastIndexKey\":\"k-5\",\"feedList\":["
            + "{\"contentsId\":\"301\",\"contentsType\":\"N10001\",\"newsTitle\":\"New single: Morning Light\","
            + "\"isLikeDP\":true,\"isCommentDp\":true,\"isShareDP\":true,\"likeCount\":7,\"commentCount\":2,"
            + "\"senders\":[{\"senderId\":\"88\",\"senderName\":\"The Harbour\"}]},"
            + "{\"contentsId\":\"302\",\"contentsType\":\"N10012\",\"azTalkTitle\":\"Which song first?\","
            + "\"isLikeDP\":true,\"likeCount\":3,\"newsDate\":\"2024.05.01\"}]}}";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private ServiceServer server;
    private ActivityController<MusicBrowserActivity> controller;
    private MusicBrowserActivity activity;
    /**
     * CopyOnWriteArrayList lets the listener add while a test loops over the list; each loop reads
     * a snapshot, so it cannot throw ConcurrentModificationException.
     */
    private final List<String> requested = new CopyOnWriteArrayList<>();
    /**
     * Volley calls finished listeners once a request is done, whether it succeeded, failed or was
     * cancelled. Requests with no fixture are therefore still recorded.
     */
    private final RequestQueue.RequestFinishedListener<Object> recorder = new RequestQueue.RequestFinishedListener<Object>() {
        @Override
        public void onRequestFinished(Request<Object> request) {
            requested.add(request.getUrl());
        }
    };

    @Before
    public void setUp() throws Exception {
        // Removes a tab order saved by an earlier test, so every test starts from the same
        // setting.
        MelonPrefs.getInstance().setString("MAIN_TAB_ORDER_SETTING", null);
        // lastIndexKey is static on TabFeedFragment and would carry a paging key into the next
        // test. The paging test asserts that the first load sends none.
        TabFeedFragment.lastIndexKey = null;
        Playlist.getVideos().clear();
        Playlist.getMusics().clear();
        server = Host.serve(data.getRoot());
        Host.service(PlaybackService.class);
        // The request queue is app-wide, so the recorder is added per test and removed again in
        // tearDown.
        MelonAppBase.getRequestQueue().addRequestFinishedListener(recorder);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        MelonAppBase.getRequestQueue().removeRequestFinishedListener(recorder);
        // Undoes the login, the account fields and the adult-password user that the adult-video
        // test sets. The last of these is reset through reflection.
        MelonAppBase.setLoginStatus(LoginStatus.LoggedOut);
        TabFeedFragment.lastIndexKey = null;
        Playlist.getVideos().clear();
        SessionAccount account = AccountManager.getSessionAccount();
        account.password = "";
        account.isAdult = false;
        account.isSetAdultAuth = false;
        ReflectionHelpers.setStaticField(PlaybackService.class, "sAdultPasswordUser", null);
        Host.stopServing(server);
    }

    private void write(String path, String json) throws Exception {
        Host.write(data.getRoot(), path, json);
    }

    /** Starts the app (unless started) on the main screen and follows the link to the tab. */
    private void openTab(int tab) {
        // A new test instance starts with a null controller. A second call in the same test
        // therefore reuses the running activity instead of building another.
        if (controller == null) {
            controller = Robolectric.buildActivity(MusicBrowserActivity.class).setup();
            activity = controller.get();
        }
        // The tab link is delivered only after the main fragment is current.
        Host.runUntil(() -> activity.getCurrentFragment() instanceof MelonMainFragment);
        // newIntent delivers the link to the running activity instead of starting a new one, which
        // lets one test switch from the Music tab to the Video tab.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("melonapp://main?tab=" + tab)));
    }

    private MelonMainFragment main() {
        // Valid only while the main fragment is current. Once the video player fragment takes
        // over, this cast throws, which is why inVideoPlayer checks the activity instead.
        return (MelonMainFragment) activity.getCurrentFragment();
    }

    private RecyclerView list() {
        // The recycler view of whichever tab main() currently shows.
        return (RecyclerView) main().getCurrentFragment().getView().findViewById(R.id.recycler_view);
    }

    /**
     * Depth-first search for the first shown TextView with exactly this text. It returns null when
     * there is none.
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

    private boolean shows(String text) {
        // Searches only the activity's window. Dialogs have their own windows, so dialog text is
        // looked up through ShadowDialog instead.
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** The row of the list holding this text. */
    private View row(String text) {
        // Returns the list's direct child that contains the text. Only laid-out rows are searched,
        // so an off-screen row gives null until the list is scrolled to it.
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Counts recorded URLs on the feed list path that contain the parameter. For example, a
     * recorded listNews.json?lastIndexKey=k-5 counts both for "lastIndexKey=k-5" and for "", and
     * the empty string counts every feed request.
     */
    private int feedRequestsWith(String param) {
        int n = 0;
        for (String url : requested) {
            if (url.contains("/feed/listNews.json") && url.contains(param)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void feedShowsItsNewsAndALikeTakesTheStateAndCountTheServerGives() throws Exception {
        MelonAppBase.setLoginStatus(LoginStatus.LoggedIn);
        write("feed/listNews.json", FEED_PAGE_1);
        // The like answer's summcnt of 12 is not 7 + 1, so the test can tell that the button shows
        // the server's count rather than its own increment.
        write("mymusic/like/insertLike.json", "{\"response\":{\"summcnt\":\"12\"}}");
        openTab(MelonMainFragment.INDEX_MAIN_FEED);
        Host.runUntil(() -> main().getCurrentFragment() instanceof TabFeedFragment && shows("New single: Morning Light"));
        assertTrue(shows("The Harbour"));
        assertTrue(shows("Which song first?"));

        CheckableTextView like = (CheckableTextView) row("New single: Morning Light").findViewById(R.id.iv_blog_like_btn);
        assertEquals("7", like.getText().toString());
        assertFalse(like.isChecked());
        like.performClick();
        Host.runUntil(() -> {
            // The row is looked up again on every poll, because the adapter may rebind it after
            // the like answer.
            CheckableTextView now = (CheckableTextView) row("New single: Morning Light").findViewById(R.id.iv_blog_like_btn);
            return now.isChecked() && "12".equals(now.getText().toString());
        });
    }

    @Test
    public void feedMoreRowAsksForTheNextPageFromTheKeyThePageEndedWith() throws Exception {
        MelonAppBase.setLoginStatus(LoginStatus.LoggedIn);
        write("feed/listNews.json", FEED_PAGE_1);
        openTab(MelonMainFragment.INDEX_MAIN_FEED);
        Host.runUntil(() -> main().getCurrentFragment() instanceof TabFeedFragment && shows("New single: Morning Light"));
        // The first load must not send a paging key.
        assertEquals(0, feedRequestsWith("lastIndexKey="));

        // Replacing the fixture means the next request receives a second page with hasMore false
        // and one new row.
        write("feed/listNews.json", "{\"response\":{\"hasMore\":false,\"lastIndexKey\":\"k-6\",\"feedList\":["
                + "{\"contentsId\":\"303\",\"contentsType\":\"N10002\",\"newsTitle\":\"Album out now\"}]}}");
        RecyclerView list = list();
        // Scrolls to the last adapter item so the "More news" row gets laid out.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Host.runUntil(() -> row("More news") != null);
        row("More news").performClick();
        Host.runUntil(() -> {
            // Scrolls inside the poll, because the new row appears only after the answer and may
            // lie below the visible rows.
            list().scrollToPosition(2);
            return row("Album out now") != null;
        });
        assertEquals(1, feedRequestsWith("lastIndexKey=k-5"));
        // Two rows from the first page and one from the second, plus one further item.
        assertEquals(3 + 1, list().getAdapter().getItemCount());
        assertTrue("no more row once the server has no next page", row("More news") == null);
    }

    @Test
    public void feedWhoseListFailsShowsNoRowsAndHidesItsProgress() {
        MelonAppBase.setLoginStatus(LoginStatus.LoggedIn);
        openTab(MelonMainFragment.INDEX_MAIN_FEED);
        // Waits for at least one finished feed request; the empty parameter matches any of them.
        Host.runUntil(() -> main().getCurrentFragment() instanceof TabFeedFragment && feedRequestsWith("") > 0);
        View progress = main().getCurrentFragment().getView().findViewById(R.id.progressContainer);
        Host.runUntil(() -> progress.getVisibility() == View.GONE);
        assertEquals(0, list().getAdapter().getItemCount());
    }

    /** Taps the item of the menu popup showing now that has the text. */
    private static void tapMenuItem(String text) {
        // Takes the matching text view's parent as the menu's ListView. It then clicks every
        // position whose adapter item equals the text, so this works only when the items are plain
        // strings equal to the labels.
        ListView items = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).getParent();
        for (int i = 0; i < items.getCount(); i++) {
            if (text.equals(items.getItemAtPosition(i))) {
                items.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void feedMoreMenusShareOpensTheShareListAndItsBlockTheBlockMenu() throws Exception {
        MelonAppBase.setLoginStatus(LoginStatus.LoggedIn);
        // The fixture is FEED_PAGE_1 with an isFeedDp flag added next to isShareDP.
        write("feed/listNews.json", FEED_PAGE_1.replace("\"isShareDP\":true", "\"isShareDP\":true,\"isFeedDp\":true"));
        openTab(MelonMainFragment.INDEX_MAIN_FEED);
        Host.runUntil(() -> main().getCurrentFragment() instanceof TabFeedFragment && shows("New single: Morning Light"));

        // The row's more button opens a menu dialog that is not an AlertDialog. Share then opens
        // the AlertDialog of targets.
        row("New single: Morning Light").findViewById(R.id.btn_more).performClick();
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tapMenuItem("Share");
        Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        tapMenuItem("Twitter");
        // Choosing a share target starts the posting editor; its intent is recorded and not
        // launched.
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(SnsPostingEditActivity.class.getName(), editor.getComponent().getClassName());

        row("New single: Morning Light").findViewById(R.id.btn_more).performClick();
        // The latest dialog may still be the share list, so this waits for a newly shown dialog
        // that is not an AlertDialog, meaning the more menu again.
        Host.runUntil(() -> !(ShadowDialog.getLatestDialog() instanceof AlertDialog) && ShadowDialog.getLatestDialog().isShowing());
        tapMenuItem("Block");
        Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        View block = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The block dialog names the row's sender, taken from the fixture's senders list.
        assertNotNull(find(block, "Block this artist's news"));
        assertNotNull(find(block, "The Harbour"));
    }

    @Test
    public void feedRowOfAnMvOpensItInTheVideoPlayer() throws Exception {
        MelonAppBase.setLoginStatus(LoginStatus.LoggedIn);
        // A single feed row. The player loads the video's details from melontv/vdo/inform.json,
        // whose title differs from the row's.
        write("feed/listNews.json", "{\"response\":{\"feedList\":[{\"contentsId\":\"502\",\"contentsType\":\"N10003\",\"newsTitle\":\"New video\"}]}}");
        write("melontv/vdo/inform.json", "{\"response\":{\"mv\":{\"mvId\":\"502\",\"mvName\":\"Rain dance (Live)\",\"artistList\":[]}}}");
        openTab(MelonMainFragment.INDEX_MAIN_FEED);
        Host.runUntil(() -> main().getCurrentFragment() instanceof TabFeedFragment && shows("New video"));
        row("New video").findViewById(R.id.feed_content_container).performClick();
        // Seeing the inform.json title shows that the player loaded the details for the tapped
        // row's content id 502.
        Host.runUntil(() -> inVideoPlayer() && Player.getInstance().isPlaying(false) && shows("Rain dance (Live)"));
        assertEquals("502", Playlist.getVideos().getCurrent().getMvid());
    }

    @Test
    public void videoShowsTheSectionsOfItsAnswers() throws Exception {
        // Banner, recommendations, popular, program and original fixtures feed the tab's sections.
        write("main/promotionBanner/normal.json", "{\"bannerList\":[{\"title\":\"Live this Friday\"}]}");
        write("video/todayRecm.json", "{\"response\":{\"recmList\":[{\"contsId\":\"501\",\"title\":\"Harbour live\","
                + "\"artistList\":[{\"artistId\":\"88\",\"artistName\":\"The Harbour\"}]}]}}");
        write("video/popVideo.json", "{\"response\":{\"popVideoList\":[{\"mvId\":\"502\",\"mvName\":\"Rain dance\"}]}}");
        write("video/program.json", "{\"response\":{\"programList\":[{\"progName\":\"Stage\",\"videoList\":[{\"mvId\":\"503\",\"songName\":\"Stage 12\"}]}]}}");
        write("main/videoList.json", "{\"response\":{\"menuId\":\"1000002\",\"originalList\":[{\"contsId\":\"504\",\"title\":\"Studio diary\"}]}}");
        openTab(MelonMainFragment.INDEX_MAIN_VIDEO);
        Host.runUntil(() -> main().getCurrentFragment() instanceof TabVideoFragment && shows("Harbour live"));
        assertTrue(shows("Live this Friday"));
        assertTrue(shows("Today's picks"));
        assertTrue(shows("The Harbour"));
        // Nine items per the assert message, so the last index is 8, which the test scrolls to so
        // the later sections get laid out.
        assertEquals("banner, four titles and four videos", 9, list().getAdapter().getItemCount());
        list().scrollToPosition(8);
        Host.runUntil(() -> shows("Studio diary") && shows("Stage 12"));
    }

    /** The Video tab with one popular video, whose answer carries this adult grade. */
    private void openVideoTabWith(String adultGrade) throws Exception {
        // Only the adult grade changes between callers. The video list fixture has no entries, so
        // the popular video's row is the one tapped.
        write("video/popVideo.json", "{\"response\":{\"popVideoList\":[{\"mvId\":\"502\",\"mvName\":\"Rain dance\",\"adultGrade\":\"" + adultGrade + "\"}]}}");
        write("main/videoList.json", "{\"response\":{\"menuId\":\"1000002\"}}");
        write("melontv/vdo/inform.json", "{\"response\":{\"mv\":{\"mvId\":\"502\",\"mvName\":\"Rain dance (Live)\",\"artistList\":[{\"artistId\":\"88\",\"artistName\":\"The Harbour\"}]}}}");
        openTab(MelonMainFragment.INDEX_MAIN_VIDEO);
        // Waits for the row so callers can click it straight away.
        Host.runUntil(() -> main().getCurrentFragment() instanceof TabVideoFragment && row("Rain dance") != null);
    }

    private boolean inVideoPlayer() {
        return activity.getCurrentFragment() instanceof VideoPlayerFragment;
    }

    @Test
    public void videoRowOpensTheVideoPlayerOnTheTappedVideo() throws Exception {
        openVideoTabWith("ALL");
        row("Rain dance").performClick();
        Host.runUntil(() -> inVideoPlayer() && Player.getInstance().isPlaying(false) && shows("Rain dance (Live)"));
        assertEquals("502", Playlist.getVideos().getCurrent().getMvid());
        assertTrue(Playlist.getVideos().getCurrent().isTypeOfMv());
        assertEquals(0, Playlist.getMusics().size());
    }

    /** A turn of the phone to landscape. */
    private void turn() {
        // "+land" adds the landscape qualifier to the current ones. configurationChange then hands
        // the activity the new configuration.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(activity.getResources().getConfiguration());
        // Runs the work the configuration change posted before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The same activity object proves the change was handled in place and the activity was not
        // recreated.
        assertSame(activity, controller.get());
    }

    @Test
    public void aTurnOfThePhoneKeepsTheHomeTabAndTheVideoPlayerPlaying() throws Exception {
        openTab(MelonMainFragment.INDEX_MAIN_MUSIC);
        Host.runUntil(() -> main().getCurrentFragment() instanceof TabMusicFragment);
        turn();
        // The Music tab must still be current and visible after the turn.
        assertTrue(main().getCurrentFragment() instanceof TabMusicFragment && main().getCurrentFragment().isVisible());
        openVideoTabWith("ALL");
        row("Rain dance").performClick();
        Host.runUntil(() -> inVideoPlayer() && Player.getInstance().isPlaying(false) && shows("Rain dance (Live)"));
        RuntimeEnvironment.setQualifiers("port");
        turn();
        assertTrue(inVideoPlayer() && Player.getInstance().isPlaying(false));
    }

    @Test
    public void leavingTheAppFromTheVideoPlayerThrowsNothing() throws Exception {
        openVideoTabWith("ALL");
        row("Rain dance").performClick();
        Host.runUntil(() -> inVideoPlayer() && Player.getInstance().isPlaying(false));
        // Destroys the activity while the video plays. The test passes if nothing throws,
        // including during the looper idle below.
        controller.pause().stop().destroy();
        // Nulled so that tearDown does not destroy the activity a second time.
        controller = null;
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videoRowOfAnAdultVideoAsksForThePasswordAndRefusesAWrongOne() throws Exception {
        LoginLoginRes.Response member = new LoginLoginRes.Response();
        member.loginType = "1";
        member.memberKey = 5150;
        member.isAdult = "Y";
        member.isSetAdultAuthNum = "Y";
        // Registers an adult member with an adult PIN set and a session password, so the player
        // asks for that password instead of refusing outright.
        AccountManager.getInstance().addAccount("jamie", member, false);
        AccountManager.getSessionAccount().password = "s3cret";
        MelonAppBase.setLoginStatus(LoginStatus.LoggedIn);
        // The row's adult grade marks the video as restricted, unlike the "ALL" grade used by the
        // other video tests.
        openVideoTabWith("19");
        row("Rain dance").performClick();
        // The player fragment opens first, and the password popup is shown over it.
        Host.runUntil(() -> inVideoPlayer() && ShadowDialog.getLatestDialog() instanceof MelonPasswordPopup
                && ShadowDialog.getLatestDialog().isShowing());
        MelonPasswordPopup popup = (MelonPasswordPopup) ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.melon_popup_password)).setText("guess");
        popup.findViewById(R.id.melon_popup_btn_right).performClick();
        Host.runUntil(() -> true);
        // A wrong password shows the wrong-password toast, and playback does not start.
        assertEquals(activity.getString(R.string.adult_password_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(Player.getInstance().isPlaying(true));
    }

    @Test
    public void videoWhoseListFailsShowsNoRowsAndHidesItsProgress() {
        // No fixtures are written, so the video list request finds no answer.
        openTab(MelonMainFragment.INDEX_MAIN_VIDEO);
        // Waits until the video list request is recorded as finished, whether it succeeded or
        // failed.
        Host.runUntil(() -> main().getCurrentFragment() instanceof TabVideoFragment && requested.stream().anyMatch(u -> u.contains("/main/videoList.json")));
        View progress = main().getCurrentFragment().getView().findViewById(R.id.progressBar);
        Host.runUntil(() -> progress.getVisibility() == View.GONE);
        // After the failure the progress bar is gone and the list is left with no rows.
        assertEquals(0, list().getAdapter().getItemCount());
        assertNotNull(list());
    }
}
