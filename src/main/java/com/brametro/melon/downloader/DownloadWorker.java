/*
 * Downloads a job's file on the calling thread, then settles on exactly one outcome: cancelled,
 * succeeded or failed. On success it runs onSuccess, on failure it runs onFailure, and on
 * cancellation neither hook runs. The body goes to a ".part" file that is renamed to the target
 * only when complete. The cancelled flag set by cancel() is checked before each read and before
 * the rename.
 */
package com.brametro.melon.downloader;

import android.content.Context;

import com.brametro.melon.net.OkHttpStack;
import com.brametro.melon.utils.log.LogU;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one job's file on the calling thread; a cancel from another thread stops it.
 */
public abstract class DownloadWorker {

    private static final String TAG = "DownloadWorker";

    protected final Context context;
    protected final DownloadNotifier notifier;
    protected final DownloadJob job;
    /**
     * Volatile so a cancel from another thread is seen by the read loop.
     */
    private volatile boolean cancelled;

    public DownloadWorker(Context context, DownloadNotifier notifier, DownloadJob job) {
        this.context = context;
        this.notifier = notifier;
        this.job = job;
    }

    protected abstract void onSuccess();

    protected abstract void onFailure();

    public void start() {
        // A job skipped by checkState, or already downloaded, counts as success without touching
        // the network.
        if (job.isSkipped() || job.isSucceeded()) {
            onSuccess();
            return;
        }
        try {
            download();
        } catch (IOException e) {
            LogU.e(TAG, "download failed - " + job, e);
        }
        // Cancellation wins over the job state; job.cancel moves a job that is still QUEUED to
        // CANCELLED, which prepare() can later queue again.
        if (cancelled) {
            job.cancel();
            notifier.cancelAll();
        } else if (job.isSucceeded()) {
            notifier.cancelAll();
            onSuccess();
        } else {
            // Covers exceptions, a non-200 response and a failed rename, all of which leave the
            // job unsucceeded.
            job.setState(DownloadJob.State.FAILED);
            notifier.notifyFailure(job);
            onFailure();
        }
    }

    private void download() throws IOException {
        // Writing to a sibling ".part" file means job.file appears only once the download is
        // whole, which is what lets checkState skip it later.
        File part = new File(job.file.getPath() + ".part");
        HttpURLConnection conn = (HttpURLConnection) new URL(OkHttpStack.redirect(job.url)).openConnection();
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            // -1 when the server sends no length, which makes every percent -1 and keeps the
            // progress bar indeterminate.
            long total = conn.getContentLength();
            long done = 0;
            int lastPercent = -1;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buf = new byte[8192];
                int n;
                while (!cancelled && (n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    // For example 1,000,000 of 4,000,000 bytes gives 25; a notification is posted
                    // only when the whole percent changes, not on every 8 KiB read.
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    if (percent != lastPercent) {
                        notifier.notifyProgress(job, percent);
                        lastPercent = percent;
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // A cancel, or a rename that fails, leaves the job QUEUED, which start() then treats
            // as cancelled or failed.
            if (!cancelled && part.renameTo(job.file)) {
                job.setState(DownloadJob.State.SUCCEEDED);
            }
        } finally {
            conn.disconnect();
            // Removes the partial file on every exit; after a successful rename no ".part" file
            // remains, so nothing is deleted.
            part.delete();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }
}
