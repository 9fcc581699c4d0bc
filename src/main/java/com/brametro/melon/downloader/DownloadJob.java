package com.brametro.melon.downloader;

import java.io.File;

/**
 * One file to download: where from, where to, and how far it got.
 */
public class DownloadJob {

    enum State { QUEUED, SUCCEEDED, SKIPPED, FAILED, CANCELLED }

    public final String title;
    public final String url;
    public final File file;
    private volatile State state = State.QUEUED;

    public DownloadJob(String title, String url, File file) {
        this.title = title;
        this.url = url;
        this.file = file;
    }

    /** Puts the job back in the queue, as new. */
    public void reset() {
        state = State.QUEUED;
    }

    /** Makes a job cancelled by an earlier pause ready to run again. */
    public void prepare() {
        if (state == State.CANCELLED) {
            state = State.QUEUED;
        }
    }

    /** A queued job whose file is already on disk needs no download. */
    public void checkState() {
        if (state == State.QUEUED && file.exists()) {
            state = State.SKIPPED;
        }
    }

    public void cancel() {
        if (state == State.QUEUED) {
            state = State.CANCELLED;
        }
    }

    void setState(State state) {
        this.state = state;
    }

    public boolean isFinished() {
        return state == State.SUCCEEDED || state == State.SKIPPED || state == State.FAILED;
    }

    public boolean isSucceeded() {
        return state == State.SUCCEEDED;
    }

    public boolean isSkipped() {
        return state == State.SKIPPED;
    }

    @Override
    public String toString() {
        return "DownloadJob{title=" + title + ", file=" + file + ", state=" + state + "}";
    }
}
