package com.brametro.melon.downloader;

/**
 * Hands a download request's files to DownloadService off the caller's thread.
 */
public class DownloadThread extends Thread {

    private final DownloadInfo downloadInfo;

    public DownloadThread(DownloadInfo downloadInfo) {
        super("DownloadThread");
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void run() {
        if (!downloadInfo.jobs.isEmpty()) {
            DownloadService.enqueueJobs(downloadInfo.jobs);
        }
    }
}
