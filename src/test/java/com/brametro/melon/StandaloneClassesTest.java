/*
 * Each test runs against a launched main activity. setUp starts a server on a fresh temporary
 * folder, prepares the playback service, builds the activity through its whole lifecycle and waits
 * until the main fragment is current. tearDown then shuts the activity down and stops the server.
 * The zoom test records levels through the zoom listener, and the task test stores each outcome in
 * an Outcome holder that it polls until the callback has run. The play-log test writes the
 * server's response file first, then counts completed sends in the captured log.
 */
package com.brametro.melon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brametro.melon.analytics.DjPlaylistLogSender;
import com.brametro.melon.custom.detail.ZoomButton;
import com.brametro.melon.fragments.MelonMainFragment;
import com.brametro.melon.playback.PlaybackService;
import com.brametro.melon.task.SimpleAsyncTask;
import com.brametro.melon.utils.log.Log;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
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

/**
 * Classes that nothing in the app calls yet but that have a job of their own: the zoom button's
 * level cycle, SimpleAsyncTask's one place for both outcomes, and the DJ playlist play log.
 */
@RunWith(RobolectricTestRunner.class)
public class StandaloneClassesTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private ServiceServer server;
    private ActivityController<MusicBrowserActivity> controller;
    private MusicBrowserActivity activity;

    @Before
    public void setUp() throws Exception {
        Log.logging();
        server = Host.serve(data.getRoot());
        Host.service(PlaybackService.class);
        controller = Robolectric.buildActivity(MusicBrowserActivity.class).setup();
        activity = controller.get();
        // The wait makes sure the main fragment is in place before any test uses the activity as
        // its Context.
        Host.runUntil(() -> activity.getCurrentFragment() instanceof MelonMainFragment);
    }

    @After
    public void tearDown() {
        // The null check covers a setUp that failed before the controller was built; the activity
        // is paused, stopped and destroyed in the order a device would use.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        Host.stopServing(server);
    }

    @Test
    public void zoomButtonCyclesItsLevelsOnClicks() {
        ZoomButton button = new ZoomButton(activity, null);
        ArrayList<Integer> levels = new ArrayList<>();
        // The listener appends each new level, so the list records the order of levels the clicks
        // produce; three clicks giving 1, 2, 0 show that a new button starts at level 0.
        button.setOnZoomLevelChangedListener(levels::add);
        // Its own setOnClickListener is ignored: clicks keep cycling the level.
        button.setOnClickListener(v -> levels.add(-1));
        button.performClick();
        button.performClick();
        button.performClick();
        assertEquals("[1, 2, 0]", levels.toString());

        // Setting the level adds no entry to the list, and a click from levelLarge wraps round to
        // 0, so levelLarge is the last of the three levels.
        button.setZoomLevel(ZoomButton.levelLarge);
        button.performClick();
        assertEquals("[1, 2, 0, 0]", levels.toString());
    }

    /**
     * Holds one task's outcome; cancelled stays null until onPostExecute runs, so a non-null value
     * shows the task has finished. The fields are volatile because the callback and the polling
     * check may run on different threads.
     */
    static class Outcome {
        volatile String result;
        volatile Boolean cancelled;
    }

    @Test
    public void simpleAsyncTaskEndsInOnPostExecuteDoneOrCancelled() throws Exception {
        Outcome done = new Outcome();
        // The constructor argument is what getParam returns in the background step, which gives
        // "played Morning Light".
        new SimpleAsyncTask<String>("Morning Light") {
            @Override
            protected String processInBackground() {
                return "played " + getParam();
            }

            @Override
            protected void onPostExecute(String result, boolean cancelled) {
                done.result = result;
                done.cancelled = cancelled;
            }
        }.execute();
        Host.runUntil(() -> done.cancelled != null);
        assertEquals("played Morning Light", done.result);
        assertFalse(done.cancelled);

        Outcome stopped = new Outcome();
        // started proves the background step is running before the cancel, and release holds it
        // there so the cancel lands mid-work; the five-second waits keep a broken task from
        // hanging the test.
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        SimpleAsyncTask<String> task = new SimpleAsyncTask<String>() {
            @Override
            protected String processInBackground() {
                started.countDown();
                try {
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return "late";
            }

            @Override
            protected void onPostExecute(String result, boolean cancelled) {
                stopped.result = result;
                stopped.cancelled = cancelled;
            }
        }.execute();
        assertTrue(started.await(5, TimeUnit.SECONDS));
        // cancel(false) does not interrupt the background step, which still returns "late" once
        // released; the expected outcome is that onPostExecute is still called, with that result
        // and cancelled true.
        task.cancel(false);
        release.countDown();
        Host.runUntil(() -> stopped.cancelled != null);
        assertTrue(stopped.cancelled);
        assertEquals("late", stopped.result);
    }

    /**
     * Counts captured log lines under the ReportService tag that mark a finished send; the log is
     * cleared before the calls so setUp's own reports stay out of the count.
     */
    private static int reportsSent() {
        int sent = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReportService")) {
            if (item.msg.startsWith("sendLogging - done")) {
                sent++;
            }
        }
        return sent;
    }

    @Test
    public void djPlaylistPlayLogIsSentForDjPlaylistTypesOnly() throws Exception {
        // Written before any call, so the play-log request finds a response in the served folder.
        Host.write(data.getRoot(), "djplaylist/playLog.json", "{\"response\":{}}");
        ShadowLog.clear();
        // A plain playlist's code sends nothing.
        DjPlaylistLogSender.sendDjPlaylistPlayLog(activity, "420001", "M20001");
        DjPlaylistLogSender.sendDjPlaylistPlayLog(activity, "420002", null);
        DjPlaylistLogSender.sendDjPlaylistPlayLog(activity, "420003", "M20002");
        // The first three calls between them yield exactly one completed send, and the fourth a
        // second one; the count is checked again afterwards so that a late or repeated send would
        // show up as more than 2.
        Host.runUntil(() -> reportsSent() == 1);
        DjPlaylistLogSender.sendDjPlaylistPlayLog(activity, "420004", "N10005");
        Host.runUntil(() -> reportsSent() == 2);
        Host.runUntil(() -> true);
        assertEquals(2, reportsSent());
    }
}
