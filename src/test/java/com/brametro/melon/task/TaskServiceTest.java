/*
 * Tests MelonTask dispatch through MainTaskService. RecordingTask appends its name and thread name
 * to the shared runs list, and the one named "blocking" holds the service thread on the release
 * latch. The tests check the listener's state order, that startFirst overtakes a queued task, and
 * that a static command reaches DownloadService. runs and release are static, so each test clears
 * runs first; release opens only once.
 */
package com.brametro.melon.task;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.brametro.melon.Host;
import com.brametro.melon.downloader.DownloadService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;



@RunWith(RobolectricTestRunner.class)
public class TaskServiceTest {

    /**
     * The list is synchronized because tasks append on the service thread while the test thread
     * reads it.
     */
    static final List<String> runs = Collections.synchronizedList(new ArrayList<String>());
    /**
     * With a count of 1, the latch stays open once counted down, so any later "blocking" task
     * would not wait.
     */
    static final CountDownLatch release = new CountDownLatch(1);

    static class RecordingTask extends MelonTask {
        final String name;

        RecordingTask(String name) {
            super(MainTaskService.class);
            this.name = name;
        }

        @Override
        protected void processTask(Context context) {
            runs.add(name + " on " + Thread.currentThread().getName());
            if (name.equals("blocking")) {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    @Test
    public void taskRunsOnItsServiceThreadAndReportsToListener() {
        runs.clear();
        final List<TaskState> states = Collections.synchronizedList(new ArrayList<TaskState>());
        TaskStateListener listener = (service, task, state) -> states.add(state);
        TaskServiceManager.addTaskListener(MainTaskService.class, listener, new Handler(Looper.getMainLooper()));
        try {
            new RecordingTask("a").start();
            Host.runUntil(() -> states.contains(TaskState.FINISHED));
            // The thread name shows the task ran on the service's own thread, not on the test
            // thread.
            assertEquals(List.of("a on TaskService[MainTaskService]"), runs);
            assertEquals(List.of(TaskState.QUEUED, TaskState.RUNNING, TaskState.FINISHED), states);
        } finally {
            TaskServiceManager.removeTaskListener(MainTaskService.class, listener);
        }
    }

    @Test
    public void startFirstRunsAheadOfQueuedTasks() {
        runs.clear();
        new RecordingTask("blocking").start();
        // Waiting until "blocking" runs keeps the service thread busy, so the next two starts stay
        // queued and their order can be observed.
        Host.runUntil(() -> runs.size() == 1);
        new RecordingTask("queued").start();
        new RecordingTask("first").startFirst();
        // The pending start requests are delivered before the release, so "first" is already ahead
        // in the queue when the thread frees up.
        Host.deliverStartedServices();
        release.countDown();
        Host.runUntil(() -> runs.size() == 3);
        assertEquals("first on TaskService[MainTaskService]", runs.get(1));
        assertEquals("queued on TaskService[MainTaskService]", runs.get(2));
    }

    @Test
    public void commandReachesItsService() {
        DownloadService.requestPause();
        Host.runUntil(() -> Host.service(DownloadService.class).isPaused());
    }
}
