package com.brametro.melon.drm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import com.brametro.melon.Host;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.login.AccountManager;
import com.brametro.melon.net.v4x.response.LoginLoginRes;
import com.brametro.melon.playback.AddPlayOption;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.playback.PlaybackService;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.playback.TaskLocalPlayLogger;
import com.brametro.melon.task.MelonTask;
import com.brametro.melon.task.ReportService;
import com.brametro.melon.task.TaskServiceManager;
import com.brametro.melon.task.TaskState;
import com.brametro.melon.task.TaskStateListener;
import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.ServiceServer;

/** Local plays' logs, kept pending on ReportService and sent to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DrmPlayLogTest {

    private static final String PATH = "/dcf/extension/playLogging.json";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private ServiceServer server;
    private final List<MelonTask> finished = Collections.synchronizedList(new ArrayList<MelonTask>());
    private final TaskStateListener listener = (service, task, state) -> {
        if (state == TaskState.FINISHED) {
            finished.add(task);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = Host.serve(data.getRoot());
        TaskServiceManager.addTaskListener(ReportService.class, listener, new Handler(Looper.getMainLooper()));
    }

    @After
    public void tearDown() {
        TaskServiceManager.removeTaskListener(ReportService.class, listener);
        AccountManager.getInstance().removeAccount("jamie", false);
        MelonAppBase.setLoginStatus(LoginStatus.LoggedOut);
        Host.stopServing(server);
    }

    private void logIn() {
        LoginLoginRes.Response response = new LoginLoginRes.Response();
        response.loginType = "1";
        response.memberKey = 5150;
        response.token = "token-5150";
        AccountManager.getInstance().addAccount("jamie", response, false);
        MelonAppBase.setLoginStatus(LoginStatus.LoggedIn);
    }

    private void answer(int successcnt) throws Exception {
        Host.write(data.getRoot(), PATH, "{\"response\":{\"playlco\":2,\"successcnt\":" + successcnt + ",\"failcnt\":0}}");
    }

    private List<String> sent() {
        List<String> sent = new ArrayList<>();
        for (String request : server.requests()) {
            if (request.startsWith(PATH)) {
                sent.add(request);
            }
        }
        return sent;
    }

    private static String param(File file) {
        return URLEncoder.encode(file.getPath(), StandardCharsets.UTF_8);
    }

    private TaskLocalPlayLogger run(TaskLocalPlayLogger task) {
        finished.clear();
        task.start();
        Host.runUntil(() -> !finished.isEmpty());
        return (TaskLocalPlayLogger) finished.get(0);
    }

    private TaskLocalPlayLogger play(File file) {
        return run(new TaskLocalPlayLogger(Playable.fromLocalFilePath(file.getPath()), new MelonFile(file.getPath())));
    }

    @Test
    public void aLocalSongsPlayIsLoggedAndSentForTheMemberAtLogin() throws Exception {
        File song = data.newFile("song01.mp3");
        Playlist.getMusics().clear();
        Host.service(PlaybackService.class);
        Player.requestPlay(new ArrayList<>(List.of(Playable.fromLocalFilePath(song.getPath()))), false, AddPlayOption.PLAY);
        Host.runUntil(() -> !finished.isEmpty());
        assertTrue(sent().isEmpty());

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
        run(new TaskLocalPlayLogger());
        new File(data.getRoot(), PATH).delete();
        int before = sent().size();

        File one = data.newFile("one.mp3");
        File two = data.newFile("two.mp3");
        play(one);
        play(two);
        // No answer: the request fails and reaches the task as its error.
        assertNotNull(run(new TaskLocalPlayLogger()).getError());

        // The server takes one of the two; the other goes again with the next send.
        answer(1);
        assertNull(run(new TaskLocalPlayLogger()).getError());
        assertNull(run(new TaskLocalPlayLogger()).getError());
        List<String> sent = sent().subList(before, sent().size());
        assertEquals(sent.toString(), 3, sent.size());
        for (int i = 0; i < 2; i++) {
            assertTrue(sent.get(i), sent.get(i).contains(param(one)) && sent.get(i).contains(param(two)));
        }
        assertFalse(sent.get(2), sent.get(2).contains(param(one)));
        assertTrue(sent.get(2), sent.get(2).contains(param(two)));
    }
}
