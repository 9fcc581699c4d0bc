/*
 * Drives the download service through its static queue, against a server whose data folder holds
 * one song file. Each test builds a DownloadJob for a URL whose path names a file under that
 * folder, enqueues it and waits on the job's own state. The second test first lets a job fail,
 * then adds the missing file to the served folder and asks for a redownload.
 */
package com.brametro.melon.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import com.brametro.melon.Host;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import standin.ServiceServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ServiceServer server;
    private final byte[] song = "ID3 a song's bytes".getBytes();

    @Before
    public void startServer() throws Exception {
        File data = folder.newFolder("data");
        // Files.write does not create parent folders, so the files folder has to exist first.
        new File(data, "files").mkdirs();
        Files.write(new File(data, "files/song.mp3").toPath(), song);
        // The device has 400 MB free.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        server = Host.serve(data);
    }

    @After
    public void stopServer() {
        Host.stopServing(server);
    }

    @Test
    public void queuedJobIsDownloadedByTheService() throws Exception {
        File target = new File(folder.getRoot(), "song.mp3");
        // The URL path files/song.mp3 resolves to data/files/song.mp3 in the served folder, and
        // the bytes land in target.
        DownloadJob job = new DownloadJob("A song", "http://cdn.musicapp.example/files/song.mp3", target);
        DownloadService.enqueueJobs(List.of(job));
        Host.runUntil(job::isSucceeded);
        assertArrayEquals(song, Files.readAllBytes(target.toPath()));
        assertTrue(DownloadService.getPendingJobs().isEmpty());
    }

    @Test
    public void failedJobPausesTheQueueAndRedownloadRetriesIt() throws Exception {
        File missing = new File(folder.getRoot(), "missing.mp3");
        DownloadJob failing = new DownloadJob("Gone", "http://cdn.musicapp.example/files/missing.mp3", missing);
        DownloadService.enqueueJobs(List.of(failing));
        // No missing.mp3 is in the data folder, so the job fails; the service is then expected to
        // pause its queue and leave no file at the target path.
        Host.runUntil(() -> DownloadService.getFailedJobs().contains(failing));
        assertTrue(Host.service(DownloadService.class).isPaused());
        assertFalse(missing.exists());

        // The served folder is the root's "data" child, so this makes the same URL resolvable; the
        // redownload retries the failed job and empties the failed list.
        Files.write(new File(folder.getRoot(), "data/files/missing.mp3").toPath(), song);
        DownloadService.requestRedownload();
        Host.runUntil(failing::isSucceeded);
        assertEquals(0, DownloadService.getFailedJobs().size());
    }
}
