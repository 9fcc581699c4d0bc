/*
 * Posts a download's notifications on a low-importance channel, keyed by this notifier's tag and
 * one of two fixed ids. A progress notification is replaced on each update, and a failure removes
 * it before posting its own. Taps on either open MusicBrowserActivity with the download action.
 */
package com.brametro.melon.downloader;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.brametro.melon.MusicBrowserActivity;
import com.brametro.melon.R;
import com.brametro.melon.constants2.IntentConstants;

/**
 * Status-bar notifications of the running download and of failures.
 */
public class DownloadNotifier {

    private static final String CHANNEL_ID = "download";
    /**
     * Each id is paired with the tag, so notifiers with different tags keep separate notifications
     * while one notifier shows at most one of each kind.
     */
    private static final int ID_PROGRESS = 1;
    private static final int ID_FAILURE = 2;

    private final Context context;
    private final String tag;
    private final NotificationManager manager;

    public DownloadNotifier(Context context, String tag) {
        this.context = context;
        this.tag = tag;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; creating a channel that already exists
        // again does not duplicate it.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * A negative percent shows an indeterminate bar, which is what DownloadWorker sends when the
     * content length is unknown; ongoing keeps the notification from being swiped away.
     */
    public void notifyProgress(DownloadJob job, int percent) {
        manager.notify(tag, ID_PROGRESS, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(job.title)
                .setProgress(100, percent, percent < 0)
                .setOngoing(true)
                .setContentIntent(getManagerIntent())
                .build());
    }

    public void notifyFailure(DownloadJob job) {
        // Removes the progress notification first so only the failure notification remains.
        manager.cancel(tag, ID_PROGRESS);
        manager.notify(tag, ID_FAILURE, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setContentTitle(job != null ? job.title : null)
                .setContentText(context.getString(R.string.melon_download_fail))
                .setAutoCancel(true)
                .setContentIntent(getManagerIntent())
                .build());
    }

    /** A tap on a notification opens the download manager (IntentConstants.DOWNLOAD_ACTION). */
    private PendingIntent getManagerIntent() {
        Intent intent = new Intent(context, MusicBrowserActivity.class).setAction(IntentConstants.DOWNLOAD_ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with the same intent yields one shared PendingIntent; FLAG_UPDATE_CURRENT
        // refreshes it in place.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void cancelAll() {
        manager.cancel(tag, ID_PROGRESS);
        manager.cancel(tag, ID_FAILURE);
    }
}
