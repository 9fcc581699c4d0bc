/*
 * Confirms clearing the download manager's failed list. On the positive button it asks the shared
 * download service to remove all failed items, without stopping it. The fragment is held only to
 * name it in the warning logged when no service exists.
 */
package com.brametro.melon.fragments;

import android.content.DialogInterface;

import com.brametro.melon.downloader.DownloadService;
import com.brametro.melon.task.TaskServiceManager;
import com.brametro.melon.utils.log.LogU;

/**
 * The download manager's "remove all" of the failed list: on OK the service drops every failed
 * download.
 */
public class DeleteAllFailedCallback implements DialogInterface.OnClickListener {
    private static final String TAG = "DeleteAllFailedCallback";

    private final DownloadManagerFragment mFragment;

    public DeleteAllFailedCallback(DownloadManagerFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other button leaves the failed list as it is.
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        DownloadService service = TaskServiceManager.getDownloadService();
        if (service == null) {
            LogU.w(TAG, "onClick() no download service for " + mFragment);
            return;
        }
        service.removeAllFailedItems();
    }
}
