/*
 * Runs the saved-lecture screen and the download flow inside the real activity under Robolectric.
 * Each test serves JSON and song files from a temporary folder through Host.serve and logs in
 * where needed. It then reaches a screen through Navigator, a link, the mini player or the
 * download action, and waits with Host.runUntil. Downloads start from rows marked in the
 * now-playing list or the chart and run through DownloadService. The tests check the result both
 * as files under MelonAppBase.DATA_DIR_PATH and through the service's static pending and failed
 * counts. setUp registers free storage and starts both services and the activity. tearDown empties
 * the download queues before destroying the activity, because the service and its counts outlive a
 * test.
 */
package com.brametro.melon.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.brametro.melon.Host;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.MusicBrowserActivity;
import com.brametro.melon.R;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.constants2.IntentConstants;
import com.brametro.melon.custom.ToolBar;
import com.brametro.melon.downloader.DownloadInfo;
import com.brametro.melon.downloader.DownloadService;
import com.brametro.melon.fragments.edu.EduSaveFragment;
import com.brametro.melon.fragments.melonchart.MelonChartRealtimeFragment;
import com.brametro.melon.login.AccountManager;
import com.brametro.melon.net.v4x.response.LoginLoginRes;
import com.brametro.melon.playback.AddPlayOption;
import com.brametro.melon.playback.PlaybackService;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.PlayerTest;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.player.playlist.MelonPlaylistFragment;
import com.brametro.melon.player.playlist.MusicPlaylistFragment;
import com.brametro.melon.popup.MelonTextPopup;
import com.brametro.melon.task.TaskServiceManager;
import com.brametro.melon.utils.Navigator;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowStatFs;
import standin.ServiceServer;

/** The saved language lectures and the download manager, reached as the app reaches them. */
@RunWith(RobolectricTestRunner.class)
public class EduAndDownloadsScreensTest {

    /**
     * Three saved lectures, the third with no artists. The delete test marks rows 0 and 2 and
     * expects only the middle lecture to remain.
     */
    private static final String LECTURES = "{\"response\":{\"menuId\":\"1000000562\",\"hasMore\":false,\"contentsList\":["
            + "{\"myLecId\":\"11\",\"lecId\":\"501\",\"lecTitle\":\"Greetings\",\"artistList\":[{\"artistName\":\"Ms Lee\"}]},"
            + "{\"myLecId\":\"35\",\"lecId\":\"502\",\"lecTitle\":\"At the market\",\"artistList\":[{\"artistName\":\"Mr Kim\"}]},"
            + "{\"myLecId\":\"40\",\"lecId\":\"503\",\"lecTitle\":\"Asking the way\",\"artistList\":[]}]}}";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private ServiceServer server;
    private ActivityController<MusicBrowserActivity> controller;
    private MusicBrowserActivity activity;
    /**
     * The body of every served song file; the tests compare each stored file to it byte for byte.
     */
    private final byte[] song = "ID3 the song's bytes".getBytes(StandardCharsets.UTF_8);

    @Before
    public void setUp() throws Exception {
        server = Host.serve(data.getRoot());
        Playlist.getMusics().clear();
        // The device has 400 MB free.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        Host.service(PlaybackService.class);
        Host.service(DownloadService.class);
        // Started without a link, so the activity opens on its default screen and each test
        // navigates from there.
        controller = Robolectric.buildActivity(MusicBrowserActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Host.service returns the running service. Clearing its pending and failed items and
        // completed jobs keeps the static counts the tests read from carrying over into the next
        // test.
        DownloadService service = Host.service(DownloadService.class);
        service.removeAllPendingItems();
        service.removeAllFailedItems();
        service.clearCompletedJobs();
        controller.pause().stop().destroy();
        Playlist.getMusics().clear();
        AccountManager.getInstance().removeAccount("jamie", false);
        MelonAppBase.setLoginStatus(LoginStatus.LoggedOut);
        Host.stopServing(server);
    }

    /**
     * Adds an account with member key 5150 and marks the app logged in; the download tests compare
     * this key with a request's member.
     */
    private void logIn() {
        LoginLoginRes.Response response = new LoginLoginRes.Response();
        response.loginType = "1";
        response.memberKey = 5150;
        AccountManager.getInstance().addAccount("jamie", response, false);
        MelonAppBase.setLoginStatus(LoginStatus.LoggedIn);
    }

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

    /**
     * The current fragment's root view. Searching it rather than the whole window keeps texts from
     * other fragments and the mini player out of the matches.
     */
    private View screen() {
        return activity.getCurrentFragment().getView();
    }

    /**
     * Clicks the right-hand button of the latest popup, which the delete test uses as its confirm
     * button. It then idles the main looper so the result is in place before the next assertion.
     */
    private void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.melon_popup_btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Where a downloaded song is expected: DATA_DIR_PATH followed by "song/<id>.mp3"; for example,
     * id 2 gives ".../song/2.mp3".
     */
    private File stored(String id) {
        return new File(MelonAppBase.DATA_DIR_PATH + "song/" + id + ".mp3");
    }

    /**
     * Places the song bytes at download/song/<id>.mp3 in the served folder. A song without this
     * file fails to download, and several tests rely on that.
     */
    private void serveSong(String id) throws Exception {
        File file = new File(data.getRoot(), "download/song/" + id + ".mp3");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), song);
    }

    /** Plays the songs, opens the now-playing list from the mini player and marks the rows. */
    private MusicPlaylistFragment markInTheNowPlayingList(int rows, int... marked) {
        Host.runUntil(() -> Player.getInstance().isPlaying(false));
        activity.findViewById(R.id.nowplaying_info_song_layout).performClick();
        Host.runUntil(() -> activity.getCurrentFragment() instanceof MelonPlaylistFragment);
        MelonPlaylistFragment f = (MelonPlaylistFragment) activity.getCurrentFragment();
        // The playlist screen holds a child fragment, and that fragment's view must exist before
        // its RecyclerView is read.
        Host.runUntil(() -> f.getCurrentFragment() != null && f.getCurrentFragment().getView() != null);
        MusicPlaylistFragment music = (MusicPlaylistFragment) f.getCurrentFragment();
        RecyclerView list = music.getRecyclerView();
        Host.runUntil(() -> list.getChildCount() == rows);
        // Edit is pressed before any row, so the row clicks that follow mark rows.
        f.getView().findViewById(R.id.edit).performClick();
        for (int row : marked) {
            list.getChildAt(row).performClick();
        }
        return music;
    }

    /** The download button of the now-playing list's action bar. */
    private void download(MusicPlaylistFragment music) {
        music.getToolBar().findViewById(ToolBar.ITEM_DOWNLOAD).performClick();
    }

    /** The download manager, opened by its action (as a download notification opens it). */
    private void openDownloadManager() {
        // newIntent hands the action to the running activity instead of starting another one. The
        // wait also covers TaskServiceManager's download service, so the manager can read the
        // queues.
        controller.newIntent(new Intent(activity, MusicBrowserActivity.class).setAction(IntentConstants.DOWNLOAD_ACTION));
        Host.runUntil(() -> activity.getCurrentFragment() instanceof DownloadManagerFragment
                && TaskServiceManager.getDownloadService() != null);
    }

    /** The text, once the screen shows it. */
    private TextView showing(String text) {
        Host.runUntil(() -> shown(screen(), text) != null);
        return shown(screen(), text);
    }

    /** A section header's button (its tag names its action), once the list shows it. */
    private TextView button(String tag, String label) {
        // Waits until the tagged view exists and is shown, then checks its label, which reflects
        // the queue's state; for example, downlist_download reads "Paused" while the queue is
        // paused.
        Host.runUntil(() -> screen().findViewWithTag(tag) != null && screen().findViewWithTag(tag).isShown());
        TextView button = (TextView) screen().findViewWithTag(tag);
        assertEquals(label, button.getText().toString());
        return button;
    }

    @Test
    public void eduSaveListsTheSavedLecturesAndDeletesTheChosenRows() throws Exception {
        Host.write(data.getRoot(), "language/lec/cart/myList.json", LECTURES);
        // The answer to the delete request that follows.
        Host.write(data.getRoot(), "language/lec/cart/manageMyList.json", "{\"response\":{\"isMyLec\":false}}");
        logIn();
        Navigator.openEduSave();
        // Waits for all three rows, so the clicks below land on rows that have loaded.
        Host.runUntil(() -> activity.getCurrentFragment() instanceof EduSaveFragment
                && ((EduSaveFragment) activity.getCurrentFragment()).getRecyclerView().getChildCount() == 3);
        EduSaveFragment edu = (EduSaveFragment) activity.getCurrentFragment();
        RecyclerView list = edu.getRecyclerView();
        assertNotNull(shown(list, "At the market"));
        assertNotNull(shown(list, "Ms Lee"));
        // While logged in, the no-login panel stays hidden.
        assertFalse(screen().findViewById(R.id.include_no_login).isShown());

        screen().findViewById(R.id.btn_edit).performClick();
        assertTrue(edu.isEditMode());
        // Rows 0 and 2 hold "Greetings" and "Asking the way".
        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();
        assertEquals(2, edu.getMarkedItemCount());
        edu.getToolBar().findViewById(ToolBar.ITEM_DELETE_VIDEO).performClick();
        // The prompt counts the marked rows: with 2 marked it reads "Delete 2 item(s)?".
        assertEquals("Delete 2 item(s)?", ((MelonTextPopup) ShadowDialog.getLatestDialog()).getBodyMsg());
        confirm();

        // The two chosen rows go, the other stays, and edit mode ends.
        Host.runUntil(() -> list.getChildCount() == 1 && !edu.isEditMode());
        assertNotNull(shown(list, "At the market"));
        assertNull(shown(list, "Greetings"));
        assertNull(shown(list, "Asking the way"));
    }

    @Test
    public void eduSaveAsksALoggedOutUserToLogInAndFetchesNothing() throws Exception {
        // The list is served, but the logged-out screen must not load it, so its item count stays
        // 0.
        Host.write(data.getRoot(), "language/lec/cart/myList.json", LECTURES);
        Navigator.openEduSave();
        Host.runUntil(() -> activity.getCurrentFragment() instanceof EduSaveFragment);
        // Idling the looper lets the screen finish its pending work before the panel is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen().findViewById(R.id.include_no_login).isShown());
        assertEquals("Log in to see your saved lectures.",
                ((TextView) screen().findViewById(R.id.tv_nologin_msg)).getText().toString());
        assertEquals(0, ((EduSaveFragment) activity.getCurrentFragment()).getItemCount());
    }

    @Test
    public void aSongDownloadedFromTheNowPlayingListLandsInTheAppsStorage() throws Exception {
        serveSong("2");
        logIn();
        // Two songs play and markInTheNowPlayingList(2, 1) marks only the second row, song 2, so
        // song 1 must not be stored.
        Player.requestPlay(PlayerTest.songs("1", "2"), false, AddPlayOption.PLAY);
        download(markInTheNowPlayingList(2, 1));

        Host.runUntil(() -> stored("2").exists() && DownloadService.getPendingCount() == 0);
        assertArrayEquals(song, Files.readAllBytes(stored("2").toPath()));
        assertFalse(stored("1").exists());
        // Once the pending queue is empty, the manager shows its empty-queue text.
        openDownloadManager();
        assertNotNull(showing("No downloads waiting."));
    }

    @Test
    public void songsMarkedInTheRealtimeChartAreDownloadedByItsActionBar() throws Exception {
        Host.write(data.getRoot(), "chart/recmdSong/list.json", "{\"response\":{\"recommendList\":[]}}");
        // A two-song chart with no recommendation, so row texts start at "1." and "2.".
        Host.write(data.getRoot(), "chart/hourly/list.json", "{\"songList\":["
                + "{\"songId\":\"30001\",\"songName\":\"Morning Light\",\"currentRank\":\"1\"},"
                + "{\"songId\":\"30002\",\"songName\":\"Paper Boats\",\"currentRank\":\"2\"}]}");
        serveSong("30002");
        logIn();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("melonapp://chart")));
        showing("2. Paper Boats");
        MelonChartRealtimeFragment chart = (MelonChartRealtimeFragment) activity.getCurrentFragment();
        View row = shown(screen(), "2. Paper Boats");
        // Climbs to the direct child of the chart's RecyclerView, the row whose click marks it.
        while (row.getParent() != chart.getRecyclerView()) {
            row = (View) row.getParent();
        }
        row.performClick();
        chart.getToolBar().findViewById(ToolBar.ITEM_DOWNLOAD).performClick();
        Host.runUntil(() -> stored("30002").exists() && DownloadService.getPendingCount() == 0);
        assertFalse(stored("30001").exists());
    }

    @Test
    public void aFailedDownloadShowsInTheManagerAndItsRetryFetchesIt() throws Exception {
        logIn();
        // No file is served for song 7, so its download fails and goes to the failed list.
        Player.requestPlay(PlayerTest.songs("7"), false, AddPlayOption.PLAY);
        download(markInTheNowPlayingList(1, 0));
        Host.runUntil(() -> DownloadService.getFailedCount() == 1);
        assertFalse(stored("7").exists());

        openDownloadManager();
        TextView retry = button("faillist_retry", "Retry");
        assertNotNull(shown(screen(), "Song 7"));
        assertNotNull(shown(screen(), "Download failed."));

        // The file is served only now, so the retry's fetch can succeed.
        serveSong("7");
        retry.performClick();
        Host.runUntil(() -> stored("7").exists() && DownloadService.getFailedCount() == 0
                && DownloadService.getPendingCount() == 0);
        assertNotNull(showing("No downloads waiting."));
    }

    @Test
    public void theManagerPausesAndResumesTheWaitingDownloads() throws Exception {
        serveSong("3");
        serveSong("5");
        logIn();
        Player.requestPlay(PlayerTest.songs("8", "3", "5"), false, AddPlayOption.PLAY);
        // Song 8 has no served file, while songs 3 and 5 do.
        download(markInTheNowPlayingList(3, 0, 1, 2));
        // The server has no file for the first: it fails, and the queue pauses behind it.
        Host.runUntil(() -> DownloadService.getFailedCount() == 1 && DownloadService.getPendingCount() == 2);
        assertTrue(Host.service(DownloadService.class).isPaused());

        openDownloadManager();
        assertNotNull(showing("Song 3"));
        // Clicking the "Paused" button resumes the queue.
        button("downlist_download", "Paused").performClick();
        // The next step is due 300 ms after the resume: the running queue's Stop comes first.
        button("downlist_pause", "Stop").performClick();
        // After Stop, the header again reads "Paused".
        TextView paused = button("downlist_download", "Paused");
        assertTrue(Host.service(DownloadService.class).isPaused());
        // Fifty rounds of 20 ms give one second, well past the step due 300 ms after the resume,
        // with started services delivered each round. The counts that follow show that nothing
        // downloaded while paused.
        for (int i = 0; i < 50; i++) {
            Host.deliverStartedServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(2, DownloadService.getPendingCount());
        assertFalse(stored("3").exists());

        // Resuming again lets both waiting songs download; song 8 stays in the failed list.
        paused.performClick();
        Host.runUntil(() -> stored("3").exists() && stored("5").exists() && DownloadService.getPendingCount() == 0);
        assertFalse(Host.service(DownloadService.class).isPaused());
        assertEquals(1, DownloadService.getFailedCount());
    }

    @Test
    public void retryingAFailedDownloadRestartsTheQueueItPaused() throws Exception {
        serveSong("12");
        logIn();
        Player.requestPlay(PlayerTest.songs("11", "12"), false, AddPlayOption.PLAY);
        download(markInTheNowPlayingList(2, 0, 1));
        // The server has no file for the first: it fails, and the queue pauses behind it.
        Host.runUntil(() -> DownloadService.getFailedCount() == 1 && DownloadService.getPendingCount() == 1);

        openDownloadManager();
        TextView retry = button("faillist_retry", "Retry");
        // Song 11 is served before the retry, so the retry succeeds; the retry also restarts the
        // paused queue, so song 12 follows.
        serveSong("11");
        retry.performClick();
        Host.runUntil(() -> stored("11").exists() && stored("12").exists() && DownloadService.getPendingCount() == 0
                && DownloadService.getFailedCount() == 0);
        assertFalse(Host.service(DownloadService.class).isPaused());
    }

    @Test
    public void aLoggedOutUserGetsTheDownloadAlertAndNothingIsQueued() throws Exception {
        serveSong("4");
        // Not logged in, so the download request shows an alert and queues nothing.
        Player.requestPlay(PlayerTest.songs("4"), false, AddPlayOption.PLAY);
        download(markInTheNowPlayingList(1, 0));
        Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MelonTextPopup
                && ShadowDialog.getLatestDialog().isShowing());
        MelonTextPopup alert = (MelonTextPopup) ShadowDialog.getLatestDialog();
        assertEquals("Log in to download.", alert.getBodyMsg());
        assertEquals(0, DownloadService.getPendingCount());
        assertFalse(stored("4").exists());
    }

    @Test
    public void aRequestForAnotherMemberIsRefusedWithTheWrongLoginAlert() throws Exception {
        serveSong("6");
        logIn();
        // The request names member "999" while the logged-in account's key is 5150, so it is
        // refused with the wrong-login alert and nothing is queued.
        DownloadService.requestDownload(DownloadInfo.of("999", DownloadInfo.KIND_SONG, PlayerTest.songs("6")));
        Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MelonTextPopup
                && ShadowDialog.getLatestDialog().isShowing());
        MelonTextPopup alert = (MelonTextPopup) ShadowDialog.getLatestDialog();
        assertEquals("Information", alert.getTitleName());
        assertEquals(activity.getString(R.string.melon_download_wrong_login), alert.getBodyMsg());
        assertEquals(0, DownloadService.getPendingCount());
        assertFalse(stored("6").exists());
    }
}
