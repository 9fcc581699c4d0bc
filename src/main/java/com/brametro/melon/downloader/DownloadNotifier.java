package com.brametro.melon.downloader;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.brametro.melon.R;

/**
 * Status-bar notifications of the running download and of failures.
 */
public class DownloadNotifier {

    private static final String CHANNEL_ID = "download";
    private static final int ID_PROGRESS = 1;
    private static final int ID_FAILURE = 2;

    private final Context context;
    private final String tag;
    private final NotificationManager manager;

    public DownloadNotifier(Context context, String tag) {
        this.context = context;
        this.tag = tag;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
    }

    public void notifyProgress(DownloadJob job, int percent) {
        manager.notify(tag, ID_PROGRESS, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(job.title)
                .setProgress(100, percent, percent < 0)
                .setOngoing(true)
                .build());
    }

    public void notifyFailure(DownloadJob job) {
        manager.cancel(tag, ID_PROGRESS);
        manager.notify(tag, ID_FAILURE, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setContentTitle(job != null ? job.title : null)
                .setContentText(context.getString(R.string.melon_download_fail))
                .setAutoCancel(true)
                .build());
    }

    public void cancelAll() {
        manager.cancel(tag, ID_PROGRESS);
        manager.cancel(tag, ID_FAILURE);
    }
}
