/*
 * Confirms clearing the download manager's pending list. On the positive button it takes the
 * shared download service, stops it and removes all pending items. The fragment is held only to
 * name it in the warning logged when no service exists.
 */
package com.brametro.melon.fragments;

import android.content.DialogInterface;

import com.brametro.melon.downloader.DownloadService;
import com.brametro.melon.task.TaskServiceManager;
import com.brametro.melon.utils.log.LogU;

/**
 * The download manager's "remove all" of the pending list: on OK the service stops and drops
 * every pending download.
 */
public class DeleteAllCallback implements DialogInterface.OnClickListener {
    private static final String TAG = "DeleteAllCallback";

    private final DownloadManagerFragment mFragment;

    public DeleteAllCallback(DownloadManagerFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        DownloadService service = TaskServiceManager.getDownloadService();
        // With no service there is nothing to clear, so only a warning is logged.
        if (service == null) {
            LogU.w(TAG, "onClick() no download service for " + mFragment);
            return;
        }
        service.cancel();
        service.removeAllPendingItems();
    }
}
