/*
 * Robolectric tests start the app's background jobs (network tasks, DRM licence extension, media
 * scanning, fingerprint and microphone matching, play logging) and check what they leave in
 * preferences, databases, broadcasts and the local server's request log. setUp starts the server
 * and registers one listener with MainTaskService and ReportService that records each task
 * reaching FINISHED. run() clears that record, starts a task and waits for the first finished one.
 * logIn puts a test account with member key 5150 into AccountManager and marks the app logged in;
 * tearDown removes that account and logs out in every test. Tests that change other shared state,
 * such as preferences, the session account or the active user database, put it back themselves.
 */
package com.brametro.melon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Handler;
import android.os.Looper;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.drm.DcfError;
import com.brametro.melon.drm.DcfExtendResult;
import com.brametro.melon.drm.DcfFile;
import com.brametro.melon.drm.DrmService;
import com.brametro.melon.drm.MelonFile;
import com.brametro.melon.login.AccountManager;
import com.brametro.melon.mediaplus.PcmSearchUnit;
import com.brametro.melon.mediaplus.ScanAndMatchService;
import com.brametro.melon.mediastore.LocalMediaStore;
import com.brametro.melon.mediastore.MediaStoreUris;
import com.brametro.melon.mediastore.MelonMediaScanner;
import com.brametro.melon.net.OkHttpStack;
import com.brametro.melon.net.v4x.request.DeviceInformDeviceCheckReq;
import com.brametro.melon.net.v4x.response.LoginLoginRes;
import com.brametro.melon.playback.AddPlayOption;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.playback.PlaybackService;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.playback.TaskLocalPlayLogger;
import com.brametro.melon.task.MainTaskService;
import com.brametro.melon.task.MelonTask;
import com.brametro.melon.task.ReportService;
import com.brametro.melon.task.TaskServiceManager;
import com.brametro.melon.task.TaskState;
import com.brametro.melon.task.TaskStateListener;
import com.brametro.melon.task.request.TaskDeviceFlacInfo;
import com.brametro.melon.task.request.TaskDeviceInformDeviceCheck;
import com.brametro.melon.task.request.TaskFriendUpdateAddDeleteFriend;
import com.brametro.melon.task.request.TaskLanguageLecStudyInfo;
import com.brametro.melon.task.request.TaskNewsInformNewsWidget;
import com.brametro.melon.types.Song;
import com.brametro.melon.userstore.UserDb;
import com.brametro.melon.utils.WidgetFeedUtils;
import com.brametro.melon.utils.preference.MelonPrefs;
import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.ServiceServer;

/** The background services' jobs, each started as the app starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    /**
     * Its root is what the server serves, and tests also create media files and folders in it.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private ServiceServer server;
    /**
     * Finished tasks in the order they arrive; the list is synchronized so it can be read and
     * written from any thread.
     */
    private final List<MelonTask> finished = Collections.synchronizedList(new ArrayList<MelonTask>());
    /**
     * Every other state is ignored; the task object itself is recorded so that run() can hand it
     * back with its results.
     */
    private final TaskStateListener listener = (service, task, state) -> {
        if (state == TaskState.FINISHED) {
            finished.add(task);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = Host.serve(data.getRoot());
        // Callbacks are posted to the main looper's handler, so they are delivered as
        // Host.runUntil drives that looper.
        TaskServiceManager.addTaskListener(MainTaskService.class, listener, new Handler(Looper.getMainLooper()));
        TaskServiceManager.addTaskListener(ReportService.class, listener, new Handler(Looper.getMainLooper()));
    }

    @After
    public void tearDown() {
        TaskServiceManager.removeTaskListener(MainTaskService.class, listener);
        TaskServiceManager.removeTaskListener(ReportService.class, listener);
        // Called even in tests that never logged in.
        AccountManager.getInstance().removeAccount("jamie", false);
        MelonAppBase.setLoginStatus(LoginStatus.LoggedOut);
        Host.stopServing(server);
    }

    private void logIn() {
        LoginLoginRes.Response response = new LoginLoginRes.Response();
        response.loginType = "1";
        // Member key 5150 is what the play log request must carry and what UserDb("5150") opens.
        response.memberKey = 5150;
        response.token = "token-5150";
        AccountManager.getInstance().addAccount("jamie", response, false);
        MelonAppBase.setLoginStatus(LoginStatus.LoggedIn);
    }

    private void write(String path, String json) throws Exception {
        Host.write(data.getRoot(), path, json);
    }

    /** Starts the task on its service as the app does and waits until the service has run it. */
    @SuppressWarnings("unchecked")
    private <T extends MelonTask> T run(T task) {
        // Cleared before starting, so a task that finished earlier cannot be returned. The cast is
        // unchecked: the first task to finish after the start is returned as T.
        finished.clear();
        task.start();
        Host.runUntil(() -> !finished.isEmpty());
        return (T) finished.get(0);
    }

    @Test
    public void deviceCheckCopiesTheRegistrationIntoTheSession() throws Exception {
        logIn();
        write("device/inform/deviceCheck.json", "{\"response\":{\"deviceYn\":\"Y\"}}");
        TaskDeviceInformDeviceCheck task = run(new TaskDeviceInformDeviceCheck(DeviceInformDeviceCheckReq.CallerType.LOGIN, false));
        assertNull(task.getError());
        // A registered device is copied into the session account as well as into the task's own
        // result.
        assertTrue(task.isDeviceRegister());
        assertTrue(AccountManager.getSessionAccount().deviceRegistered);
        // The session account is shared, so the flag is reset for later tests.
        AccountManager.getSessionAccount().deviceRegistered = false;
    }

    @Test
    public void deviceCheckAsksNothingWithoutALogin() throws Exception {
        write("device/inform/deviceCheck.json", "{\"response\":{\"deviceYn\":\"Y\"}}");
        // With no login, the task reports no registration even though the server would answer "Y".
        TaskDeviceInformDeviceCheck task = run(new TaskDeviceInformDeviceCheck(DeviceInformDeviceCheckReq.CallerType.LOGIN, false));
        assertFalse(task.isDeviceRegister());
        assertFalse(AccountManager.getSessionAccount().deviceRegistered);
    }

    @Test
    public void flacInfoIsSavedToThePreferences() throws Exception {
        write("device/flacInfo.json", "{\"response\":{\"isflacsupport\":true,"
                + "\"flacstoreurl\":\"http://store.melon.example/flac\",\"flacmenuname\":\"FLAC store\"}}");
        TaskDeviceFlacInfo task = run(new TaskDeviceFlacInfo());
        assertNull(task.getError());
        assertEquals("FLAC store", task.getMenuName());
        assertTrue(MelonPrefs.getInstance().getBoolean("FlacSupport", false));
        assertEquals("http://store.melon.example/flac", MelonPrefs.getInstance().getString("FlacStoreUrl", ""));
        // Both preferences are put back so later tests start without FLAC support.
        MelonPrefs.getInstance().setBoolean("FlacSupport", false);
        MelonPrefs.getInstance().setString("FlacStoreUrl", "");
    }

    @Test
    public void friendIsAddedAndDeleted() throws Exception {
        logIn();
        write("friend/insertFriend.json", "{\"response\":{}}");
        write("friend/deleteFriend.json", "{\"response\":{}}");
        // The same pair of ids is used for the add and then the delete, so the delete undoes the
        // add on the server's side.
        TaskFriendUpdateAddDeleteFriend add = run(new TaskFriendUpdateAddDeleteFriend("777", "1000000001", true));
        assertNull(add.getError());
        assertTrue(add.isAddFriend());
        TaskFriendUpdateAddDeleteFriend delete = run(new TaskFriendUpdateAddDeleteFriend("777", "1000000001", false));
        assertNull(delete.getError());
        assertFalse(delete.isAddFriend());
    }

    @Test
    public void friendAddRefusedByTheServerIsAnError() throws Exception {
        logIn();
        // The answer has a notification and no response, which the task must report as an error
        // with no friend added.
        write("friend/insertFriend.json", "{\"notification\":{\"message\":\"You cannot follow this member.\"}}");
        TaskFriendUpdateAddDeleteFriend add = run(new TaskFriendUpdateAddDeleteFriend("777", "1000000001", true));
        assertNotNull(add.getError());
        assertFalse(add.isAddFriend());
    }

    @Test
    public void studyInfoIsKept() throws Exception {
        write("language/lec/studyInfo.json", "{\"response\":{\"eduId\":\"E1\",\"lecId\":\"L7\",\"lecYear\":\"2026\"}}");
        TaskLanguageLecStudyInfo task = run(new TaskLanguageLecStudyInfo("L7"));
        assertNull(task.getError());
        assertEquals("L7", task.getResponse().response.lecId);
    }

    @Test
    public void newsWidgetGetsTheLatestNewsAndIsTold() throws Exception {
        logIn();
        write("feed/inform/newsWidget.json", "{\"response\":{\"newsSeq\":\"9\",\"newsTitle\":\"Mina Park posted\",\"newsCount\":\"3\"}}");
        // Clearing the recorded broadcasts first means the check below sees only this task's
        // broadcast.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        TaskNewsInformNewsWidget task = run(new TaskNewsInformNewsWidget());
        assertNull(task.getError());
        assertEquals("Mina Park posted", MelonPrefs.getInstance().getString(WidgetFeedUtils.PREF_NEWS_TITLE, ""));
        assertTrue(MelonPrefs.getInstance().getBoolean(WidgetFeedUtils.PREF_NEW_ICON, false));
        assertTrue(broadcastSent(WidgetFeedUtils.ACTION_NEWS_WIDGET_INFO));

        // Logged out, the stored news is cleared and the widget is told again.
        MelonAppBase.setLoginStatus(LoginStatus.LoggedOut);
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        run(new TaskNewsInformNewsWidget());
        // The default "x" makes the check tell a stored empty title apart from a missing one.
        assertEquals("", MelonPrefs.getInstance().getString(WidgetFeedUtils.PREF_NEWS_TITLE, "x"));
        assertTrue(broadcastSent(WidgetFeedUtils.ACTION_NEWS_WIDGET_INFO));
    }

    /**
     * Linear scan for any recorded intent with this action. A concurrent change gives false rather
     * than an exception, so a caller polling through runUntil simply looks again.
     */
    private boolean broadcastSent(String action) {
        try {
            for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if (action.equals(intent.getAction())) {
                    return true;
                }
            }
        } catch (java.util.ConcurrentModificationException e) {
            // the recorder's thread is broadcasting meanwhile: look again on the next turn
        }
        return false;
    }

    @Test
    public void licenceExtensionEndsAtTheDrmClientsRefusal() throws Exception {
        logIn();
        // The server accepts L1 and rejects L2 with a reason; L3 is in neither list.
        write("dcf/extension/expireDate.json", "{\"response\":{\"acceptList\":[{\"lcode\":\"L1\"}],"
                + "\"headerList\":[{\"usage\":\"20270101\"}],"
                + "\"rejectList\":[{\"lcode\":\"L2\",\"reason\":\"Subscription ended\"}]}}");
        File dir = data.newFolder("music");
        List<DcfFile> files = new ArrayList<>();
        // Each file's licence code matches one entry in the answer, so the results can be keyed by
        // code.
        files.add(new DcfFile(new File(dir, "one.dcf").getPath(), "1", "30001", "m", "L1", 0));
        files.add(new DcfFile(new File(dir, "two.dcf").getPath(), "1", "30002", "m", "L2", 0));
        files.add(new DcfFile(new File(dir, "three.dcf").getPath(), "1", "30003", "m", "L3", 0));

        DrmService service = Host.service(DrmService.class);
        // Written on the worker thread and polled on the main thread, hence synchronized.
        List<List<DcfExtendResult>> answer = Collections.synchronizedList(new ArrayList<List<DcfExtendResult>>());
        // Off the main thread, where Volley delivers the answer, as on the service's own thread.
        new Thread(() -> answer.add(service.extendDueDate(files, null, false))).start();
        Host.runUntil(() -> !answer.isEmpty());
        List<DcfExtendResult> results = answer.get(0);

        Map<String, DcfError> byLcode = new HashMap<>();
        for (DcfExtendResult result : results) {
            byLcode.put(result.getDcfFile().getLcode(), result.getError());
        }
        // Three distinct codes show one result per file.
        assertEquals(3, byLcode.size());
        // Accepted by the server, refused by the DRM client: not extended.
        assertTrue(byLcode.get("L1").getCode() < 0);
        assertTrue(byLcode.get("L1") != DcfError.NOT_EXTENDED);
        // L2 fails because the server rejected it, and L3 gets NOT_EXTENDED because the server's
        // answer never mentions it.
        assertTrue(byLcode.get("L2").getCode() < 0);
        assertTrue(byLcode.get("L3") == DcfError.NOT_EXTENDED);
        // No code is zero, so every file counts as a failure.
        for (DcfError error : byLcode.values()) {
            assertTrue(error.getCode() != 0);
        }
        // The member's extension log takes only extended licences: none here.
        UserDb userDb = new UserDb("5150");
        try {
            userDb.insertDcfExtendLogs(results);
            assertFalse(userDb.hasDcfExtensionLogs());
        } finally {
            userDb.close();
        }
    }

    /**
     * Reads the DATA column of every row, sorted by path; try-with-resources closes the cursor.
     */
    private List<String> storedPaths(Uri files) {
        List<String> paths = new ArrayList<>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(files,
                new String[] { MediaStore.MediaColumns.DATA }, null, null, MediaStore.MediaColumns.DATA)) {
            while (c.moveToNext()) {
                paths.add(c.getString(0));
            }
        }
        return paths;
    }

    @Test
    public void mediaScanRemovesDeletedFilesAndTakesNoDcfTheDrmRefuses() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri files = MediaStoreUris.SortKeys.MediaFiles.getContentUri("external");
        File dir = data.newFolder("melon");
        // A real file with a ".dcf" name inside the scanned folder whose content is only "DCF".
        File unreadable = new File(dir, "licensed.dcf");
        Files.write(unreadable.toPath(), "DCF".getBytes(StandardCharsets.UTF_8));
        File elsewhere = data.newFile("elsewhere.dcf");
        // Rows for a missing file inside the scanned folder, an existing file outside it, and a
        // missing file in a folder that was never created.
        for (String path : new String[] { new File(dir, "deleted.dcf").getPath(), elsewhere.getPath(),
                new File(data.getRoot(), "gone/away.dcf").getPath() }) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, path);
            resolver.insert(files, values);
        }

        // Only the new folder is scanned, but the expected result shows that missing files' rows
        // are dropped even outside it, while the existing file outside is kept.
        new MelonMediaScanner(RuntimeEnvironment.getApplication()).scanDirectories(new String[] { dir.getPath() }, "external", true);

        // The deleted files' rows are gone; the DRM stand-in reads no licence, so the DCF file is not taken in.
        assertEquals(List.of(elsewhere.getPath()), storedPaths(files));
    }

    @Test
    public void localSongIsMatchedByItsFingerprint() throws Exception {
        logIn();
        write("mymusic/playlist/searchSongWithDNA.json", "{\"response\":{\"songList\":[{\"songid\":\"30001\",\"melonmatchyn\":\"Y\"}]}}");
        write("song/info.json", "{\"response\":{\"songinfo\":{\"songId\":\"30001\",\"songName\":\"Morning Light\","
                + "\"artistName\":\"The Harbour\",\"albumName\":\"Harbour Lights\",\"playTime\":\"215\"}}}");
        File mp3 = new File(data.newFolder("local"), "track01.mp3");
        Files.write(mp3.toPath(), "recorded audio".getBytes(StandardCharsets.UTF_8));
        // A mutable copy, since the service is handed the list and the matched state is read back
        // from it.
        List<PcmSearchUnit> items = new ArrayList<>(List.of(PcmSearchUnit.fromFile(mp3)));
        ScanAndMatchService service = Host.service(ScanAndMatchService.class);
        // Index 0 holds the service's result and index 1 marks that the worker has returned; an
        // array lets the lambda write both.
        boolean[] found = new boolean[2];
        Thread worker = new Thread(() -> {
            found[0] = service.doScanAndMatch(items, false, null);
            found[1] = true;
        });
        worker.start();
        Host.runUntil(() -> found[1]);

        assertTrue(found[0]);
        assertTrue(items.get(0).isMatched());
        // Matching rewrites the local song's row with the server's id, match state and title.
        Song song = LocalMediaStore.Songs.findByPath(mp3.getPath());
        assertEquals("30001", song.songId);
        assertEquals(Song.MATCH_STATE_MELON_MATCHED, song.matchState);
        assertEquals("Morning Light", song.title);
    }

    @Test
    public void songFromTheMicrophoneIsRecognisedAndBroadcast() throws Exception {
        write("pianoforte/search.json", "{\"artist\":\"The Harbour\",\"title\":\"Morning Light\"}");
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        // The search URL is built from the server address in the OkHttpStack system property, so
        // the recognition request reaches the local server.
        ScanAndMatchService.startPcmMatch(RuntimeEnvironment.getApplication(),
                new URL(System.getProperty(OkHttpStack.SERVER_PROPERTY) + "/pianoforte/search.json"), 1);
        try {
            // The recognition server answers the first chunk the recorder sends.
            Host.runUntil(() -> broadcastSent(ScanAndMatchService.ACTION_DNA_SEARCH_RESULT)
                    && broadcastSent(ScanAndMatchService.ACTION_DNA_SEARCH_START));
        } finally {
            // Stopped in finally so the recorder does not outlive the test, whether or not the
            // broadcasts arrived.
            ScanAndMatchService.stopPcmMatch(RuntimeEnvironment.getApplication());
            Host.deliverStartedServices();
        }
        // The loop keeps the last result broadcast when there are several.
        Intent result = null;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (ScanAndMatchService.ACTION_DNA_SEARCH_RESULT.equals(intent.getAction())) {
                result = intent;
            }
        }
        assertNotNull(result);
        assertTrue(result.getStringExtra(ScanAndMatchService.EXTRA_SONGINFO).contains("Morning Light"));
    }

    @Test
    public void friendSyncKeepsEachFriendsOwnDetails() throws Exception {
        logIn();
        write("friend/listFollowing.json", "{\"response\":{\"currDate\":\"20261216\",\"hasMore\":false,\"userList\":["
                + "{\"memberKey\":\"801\",\"memberNickName\":\"Jay\",\"isMyFriend\":true,\"withDrawYn\":\"N\",\"frendAddOrigin\":\"IN\","
                + "\"phoneNumber\":\"01011112222\",\"fbNickName\":\"Jay Kim\"},"
                + "{\"memberKey\":\"802\",\"memberNickName\":\"Mina\",\"isMyFriend\":true,\"withDrawYn\":\"N\",\"frendAddOrigin\":\"P\","
                + "\"phoneNumber\":\"\"}]}}");
        // Switches the app to this member's user database; the sync must then fill in both
        // friends. Finally switches back to "0".
        MelonAppBase.updateUserDb("5150");
        try {
            UserDb userDb = MelonAppBase.getUserDb();
            // count() gives -1 for a null cursor and closes a real one, so polling neither leaks
            // cursors nor stops early.
            Host.runUntil(() -> count(userDb.queryFriends()) == 2);
            try (Cursor c = userDb.queryFriendsWhere("memberkey = '802'")) {
                assertTrue(c.moveToFirst());
                // Mina came from the contacts with no number: nothing of Jay's is carried over.
                assertNull(c.getString(c.getColumnIndexOrThrow("phone_number")));
                assertNull(c.getString(c.getColumnIndexOrThrow("nickname2")));
            }
        } finally {
            MelonAppBase.updateUserDb("0");
        }
    }

    private static int count(Cursor c) {
        try {
            return c == null ? -1 : c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    @Test
    public void invitedContactsComeBackInTheOrderTheyWereAdded() {
        // A database for member 5151, kept apart from the 5150 database the other tests use.
        UserDb userDb = new UserDb("5151");
        try {
            for (String name : new String[] { "Sora", "Ben" }) {
                ContentValues values = new ContentValues();
                values.put("userid", name.toLowerCase());
                values.put("display_name", name);
                values.put("phone_number", name.equals("Sora") ? "01033334444" : "01055556666");
                // An insert result of -1 means the row was not written.
                assertTrue(userDb.insertLocalUsersInvited(values) != -1);
            }
            try (Cursor c = userDb.queryLocalUsersInvited()) {
                assertEquals(2, c.getCount());
                c.moveToFirst();
                // Sora was inserted first and must come back first.
                assertEquals("Sora", c.getString(c.getColumnIndexOrThrow("display_name")));
            }
        } finally {
            userDb.close();
        }
    }

    /**
     * Used as the file path under the served root and as the request path prefix, so the leading
     * slash serves both.
     */
    private static final String PLAY_LOG = "/dcf/extension/playLogging.json";

    /** The play log's answer: the server takes the first successcnt logs. */
    private void answer(int successcnt) throws Exception {
        // Only successcnt changes between calls; it is the number of the sent logs the server
        // takes.
        Host.write(data.getRoot(), PLAY_LOG, "{\"response\":{\"playlco\":2,\"successcnt\":" + successcnt + ",\"failcnt\":0}}");
    }

    /**
     * Play log requests from the server's log, in the order they were made.
     */
    private List<String> sent() {
        List<String> sent = new ArrayList<>();
        for (String request : server.requests()) {
            if (request.startsWith(PLAY_LOG)) {
                sent.add(request);
            }
        }
        return sent;
    }

    private static String param(File file) {
        // The path is URL-encoded, as it appears in a request's query.
        return URLEncoder.encode(file.getPath(), StandardCharsets.UTF_8);
    }

    /**
     * The form with a playable and a file records one play of that file; the no-argument form
     * sends the plays that are still pending.
     */
    private TaskLocalPlayLogger play(File file) {
        return run(new TaskLocalPlayLogger(Playable.fromLocalFilePath(file.getPath()), new MelonFile(file.getPath())));
    }

    @Test
    public void aLocalSongsPlayIsLoggedAndSentForTheMemberAtLogin() throws Exception {
        File song = data.newFile("song01.mp3");
        Playlist.getMusics().clear();
        Host.service(PlaybackService.class);
        // The play happens while logged out, so it is only recorded; the wait is for its logging
        // task to finish.
        Player.requestPlay(new ArrayList<>(List.of(Playable.fromLocalFilePath(song.getPath()))), false, AddPlayOption.PLAY);
        Host.runUntil(() -> !finished.isEmpty());
        assertTrue(sent().isEmpty());

        // The answer is written before logging in, so the send that the login and database switch
        // bring about gets a reply.
        answer(1);
        logIn();
        MelonAppBase.updateUserDb("5150");
        try {
            Host.runUntil(() -> !sent().isEmpty());
        } finally {
            MelonAppBase.updateUserDb("0");
        }
        String request = sent().get(0);
        assertTrue(request, request.contains("memberKey=5150"));
        assertTrue(request, request.contains(param(song)));
    }

    @Test
    public void aFailedSendKeepsThePlaysAndOnlyTheOnesTakenAreDropped() throws Exception {
        logIn();
        // Whatever earlier plays are pending go first.
        answer(1000);
        // Sends whatever earlier tests left pending; the answer file is then deleted so the next
        // send gets no answer.
        run(new TaskLocalPlayLogger());
        new File(data.getRoot(), PLAY_LOG).delete();
        // The requests made so far are the baseline, so only this test's sends are counted.
        int before = sent().size();

        File one = data.newFile("one.mp3");
        File two = data.newFile("two.mp3");
        play(one);
        play(two);
        // No answer: the request fails and reaches the task as its error.
        assertNotNull(run(new TaskLocalPlayLogger()).getError());

        // The server takes one of the two; the other goes again with the next send.
        answer(1);
        // The first send carries both plays and the server takes one; the second send carries what
        // is left.
        assertNull(run(new TaskLocalPlayLogger()).getError());
        assertNull(run(new TaskLocalPlayLogger()).getError());
        // Three sends: the failed one, the one the server took one play from, and the final one.
        List<String> sent = sent().subList(before, sent().size());
        assertEquals(sent.toString(), 3, sent.size());
        for (int i = 0; i < 2; i++) {
            assertTrue(sent.get(i), sent.get(i).contains(param(one)) && sent.get(i).contains(param(two)));
        }
        // The failed and the partial sends each carry both files. The last one carries only two,
        // so the play the server took was the earlier one.
        assertFalse(sent.get(2), sent.get(2).contains(param(one)));
        assertTrue(sent.get(2), sent.get(2).contains(param(two)));
    }
}
