/*
 * Runs a queue of song downloads in a service. Static request methods start the service with an
 * action, and the service moves jobs between three static lists (pending, failed and completed)
 * shared under one lock. A pass is a PROCESS_MESSAGE posted 300 ms after startDownload; it checks
 * storage and network, prepares the head job and starts a DownloadWorker. The worker's callbacks
 * move the job to completed, or to failed followed by a pause. While jobs remain and the service
 * is not paused, each pass posts the next, and changes to the pending and failed lists notify
 * content URIs so list screens can re-query rows through the static getters.
 */
package com.brametro.melon.downloader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.R;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.eventbus.EventBusHelper;
import com.brametro.melon.eventbus.EventDownloadFailed;
import com.brametro.melon.eventbus.EventDownloadStatusChanged;
import com.brametro.melon.fragments.DownFailedItem;
import com.brametro.melon.fragments.DownItem;
import com.brametro.melon.task.ServiceBindRequest;
import com.brametro.melon.task.TaskService;
import com.brametro.melon.task.TaskServiceManager;
import com.brametro.melon.utils.ClassUtils;
import com.brametro.melon.utils.NetUtils;
import com.brametro.melon.utils.ToastManager;
import com.brametro.melon.utils.log.LogU;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Class Name : DownloadService.java Class Description : 곡 다운로드 서비스
 */
public class DownloadService extends TaskService {
    private static final String TAG = "DownloadService";
    private static final boolean DEBUG = true;

    /**
     * Batches from enqueueJobs wait here until a DOWNLOAD intent polls them, one batch per intent.
     * The concurrent queue lets any thread offer while the service thread polls.
     */
    private static final Queue<List<DownloadJob>> jobBatchQueue = new ConcurrentLinkedQueue<List<DownloadJob>>();

    private DownloadNotifier notifier;
    private DownloadWorker worker = null;

    /**
     * Guards the three static job lists. The static getters lock it so they can be called from any
     * thread.
     */
    private static final Object lock = new Object();
    private static LinkedList<DownloadJob> pendingJobs = new LinkedList<DownloadJob>();
    private static List<DownloadJob> failedJobs = new ArrayList<DownloadJob>();
    private static List<DownloadJob> completedJobs = new ArrayList<DownloadJob>();
    /**
     * cancelled stops the current pass from starting a worker, and paused also stops the pass from
     * posting the next one. pause sets both, cancel sets only cancelled, and startDownload clears
     * both.
     */
    private boolean cancelled = false;
    private boolean paused = false;

    private static final String ACTION_PREFIX = "com.brametro.melon.intent.action.";
    private static final String ACTION_DOWNLOAD = ACTION_PREFIX + "DOWNLOAD";
    private static final String ACTION_REDOWNLOAD = ACTION_PREFIX + "REDOWNLOAD";
    private static final String ACTION_PAUSE = ACTION_PREFIX + "PAUSE";
    private static final String ACTION_RESUME = ACTION_PREFIX + "RESUME";

    /** The broadcast of a refused download request (alertdialogtype 5, with title and message keys). */
    public static final String ALERT_DIALOG_ACTION = "com.brametro.melon.MELON_WEB_VIEW_ALERT_DIALOG.action";

    public static final int PROCESS_MESSAGE = 100;
    /**
     * Delay before a PROCESS_MESSAGE runs, whether it is posted by startDownload or by the pass
     * before it.
     */
    private static final long PROCESS_DELAY_MS = 300L;

    /**
     * Observers of these URIs are told when the failed or pending list changes; notifyChange
     * carries no other data.
     */
    public static final Uri FAILURES_URI = Uri.parse("content://com.brametro.melon.provider.downloads/failures");
    public static final Uri PENDINGS_URI = Uri.parse("content://com.brametro.melon.provider.downloads/pendings");

    public DownloadService() {
        super(true);
    }

    @Override
    protected List<ServiceBindRequest> getRequiredServices() {
        return null;
    }

    @Override
    public void onCreate() {
        notifier = new DownloadNotifier(this, getApplicationContext().getPackageName());
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Clears any download notifications still shown when the service goes away.
        notifier.cancelAll();

        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected boolean processIntent(String action, Intent intent) {
        boolean handled = false;
        if (ACTION_DOWNLOAD.equals(action)) {
            handled = true;
            // poll returns null when no batch is waiting, for example when the intent is delivered
            // again after its batch was already taken. The action then counts as handled but does
            // nothing.
            List<DownloadJob> jobs = jobBatchQueue.poll();
            if (jobs != null) {
                if (DEBUG) {
                    LogU.v(TAG, "jobs.size: " + jobs.size());
                }
                // When the queue had drained, completed jobs from the previous run are cleared
                // first, so the end-of-run message reflects only this run.
                if (pendingJobs.isEmpty()) {
                    clearCompletedJobs();
                    addToPendingList(jobs);
                } else {
                    addToPendingList(jobs);
                }
                ToastManager.show(R.string.start_download);
                // Called even while a pass is already scheduled: startDownload removes the queued
                // message, clears paused and cancelled, and posts a new one.
                startDownload();
            }
        } else if (ACTION_REDOWNLOAD.equals(action)) {
            handled = true;
            // Checked before the failed jobs are added, so a new run starts only if the queue was
            // idle or paused. A running loop picks up the re-added jobs on its own.
            boolean emptyBeforeAdd = pendingJobs.isEmpty();
            synchronized (lock) {
                for (DownloadJob job : failedJobs) {
                    // reset readies the job to download again before it rejoins the queue behind
                    // any jobs already pending.
                    job.reset();
                    pendingJobs.add(job);
                }
                failedJobs.clear();
                notifyChange(PENDINGS_URI);
                notifyChange(FAILURES_URI);
            }
            // For example, with two failed jobs and an empty queue, both are re-added and
            // emptyBeforeAdd is true, so a pass starts. A paused service with jobs still pending
            // is also restarted.
            if (!pendingJobs.isEmpty() && (emptyBeforeAdd || isPaused())) {
                ToastManager.show(R.string.start_download);
                startDownload();
            }
        } else if (ACTION_PAUSE.equals(action)) {
            handled = true;
            pause();
        } else if (ACTION_RESUME.equals(action)) {
            handled = true;
            resume();
        }

        // Any other action falls back to the base class.
        if (!handled) {
            handled = super.processIntent(action, intent);
        }
        return handled;
    }

    @Override
    protected boolean processMessage(Message msg) {
        boolean handled = false;
        if (PROCESS_MESSAGE == msg.what) {
            // processDownload returns true on every path, so PROCESS_MESSAGE never reaches the
            // base handler.
            handled = processDownload();
            gotoIdleState(false);
        }
        if (!handled) {
            handled = super.processMessage(msg);
        }
        return handled;
    }

    @Override
    protected boolean isServiceInUse() {
        // Reports in use while any job is pending or failed, or while the service is paused. It
        // returns false only when all three are clear.
        boolean bForceInUse = true;
        if (!pendingJobs.isEmpty()) {
            if (DEBUG) {
                LogU.d(TAG, "isServiceInUse - job exist");
            }
        } else if (!failedJobs.isEmpty()) {
            if (DEBUG) {
                LogU.d(TAG, "isServiceInUse - failedJob exist");
            }
        } else if (isPaused()) {
            if (DEBUG) {
                LogU.d(TAG, "isServiceInUse - isPaused");
            }
        } else {
            bForceInUse = false;
        }

        return bForceInUse;
    }

    public static void requestDownload(DownloadInfo downloadInfo) {
        if (DEBUG) {
            LogU.d(TAG, "requestDownload - dlInfo: " + downloadInfo);
        }
        Context context = MelonAppBase.getContext();
        final boolean isLoggedIn = LoginStatus.LoggedIn.equals(MelonAppBase.getLoginStatus());

        if (isLoggedIn) {
            // A null downloadInfo, or one whose memberKey differs from the logged-in member's,
            // gets an alert broadcast with a title and message instead of a download.
            if (downloadInfo == null || !TextUtils.equals(downloadInfo.memberKey, MelonAppBase.getMemberKey())) {
                // 앱은 로그인이 되어있지만 다운로드정보의 회원정보와 현재 로그인된 회원의 회원키 값이 일치하지 않는 경우
                String title = context.getString(R.string.alert_dlg_title_info);
                String message = context.getString(R.string.melon_download_wrong_login);
                Intent alertDlgIntent = new Intent("com.brametro.melon.MELON_WEB_VIEW_ALERT_DIALOG.action");
                alertDlgIntent.putExtra("alertdialogtype", 5);
                alertDlgIntent.putExtra("titlekey", title);
                alertDlgIntent.putExtra("messagekey", message);
                context.sendBroadcast(alertDlgIntent);
            } else {
                // With no connection nothing is broadcast or shown, and the request is dropped.
                if (NetUtils.isConnected(context) && downloadInfo != null) {
                    // 다운로드 요청은 별도 쓰레드에서 처리
                    DownloadThread thread = new DownloadThread(downloadInfo);
                    thread.start();
                }
            }
        } else {
            // When the member is not logged in, the alert broadcast carries only the dialog type,
            // without a title or message.
            Intent alertDlgIntent = new Intent("com.brametro.melon.MELON_WEB_VIEW_ALERT_DIALOG.action");
            alertDlgIntent.putExtra("alertdialogtype", 5);
            context.sendBroadcast(alertDlgIntent);
        }
    }

    public static void enqueueJobs(List<DownloadJob> jobs) {
        LogU.d(TAG, "requestDownload - dlCount: " + ClassUtils.size(jobs));
        Intent intent = new Intent(MelonAppBase.getContext(), DownloadService.class);
        intent.putExtra(INTENT_EXTRA_TASK, DownloadService.ACTION_DOWNLOAD);
        // The batch is queued before startService, so it is already waiting when processIntent
        // polls. Several calls made before the service runs queue several batches, each taken by
        // its own intent.
        jobBatchQueue.offer(jobs);
        MelonAppBase.getContext().startService(intent);
    }

    public static void requestPause() {
        Intent intent = new Intent(MelonAppBase.getContext(), DownloadService.class);
        intent.putExtra(INTENT_EXTRA_TASK, DownloadService.ACTION_PAUSE);
        MelonAppBase.getContext().startService(intent);
    }

    public static void requestResume() {
        Intent intent = new Intent(MelonAppBase.getContext(), DownloadService.class);
        intent.putExtra(INTENT_EXTRA_TASK, DownloadService.ACTION_RESUME);
        MelonAppBase.getContext().startService(intent);
    }

    public static void requestRedownload() {
        LogU.d(TAG, "requestRedownload");
        Intent intent = new Intent(MelonAppBase.getContext(), DownloadService.class);
        intent.putExtra(INTENT_EXTRA_TASK, DownloadService.ACTION_REDOWNLOAD);
        MelonAppBase.getContext().startService(intent);
    }

    public static List<DownloadJob> getPendingJobs() {
        synchronized (lock) {
            // A copy taken under the lock, so callers can iterate it while the service keeps
            // changing the list.
            return new ArrayList<DownloadJob>(pendingJobs);
        }
    }

    public static List<DownloadJob> getFailedJobs() {
        synchronized (lock) {
            return new ArrayList<DownloadJob>(failedJobs);
        }
    }

    /**
     * The pending list's row at a position (null outside the list): the first job downloads
     * unless the service is paused, the others wait.
     */
    public static DownItem getPendingItem(int position) {
        DownloadJob job;
        synchronized (lock) {
            // For example, with two pending jobs, positions 0 and 1 give rows and position 2 gives
            // null.
            if (position < 0 || position >= pendingJobs.size()) {
                return null;
            }
            job = pendingJobs.get(position);
        }
        DownloadService service = TaskServiceManager.getDownloadService();
        DownItem item = new DownItem();
        item.songName = job.title;
        // Shows the size of what is on disk so far, or an empty string when the file does not
        // exist yet.
        item.fileSize = job.file.exists() ? android.text.format.Formatter.formatShortFileSize(MelonAppBase.getContext(), job.file.length()) : "";
        // If the service is not running, the rows show downloading or waiting as if the service
        // were not paused.
        if (service != null && service.isPaused()) {
            item.state = R.string.download_manager_pause;
        } else {
            item.state = position == 0 ? R.string.download_manager_downloading : R.string.download_manager_waiting;
        }
        return item;
    }

    /** The failed list's row at a position (null outside the list). */
    public static DownFailedItem getFailedItem(int position) {
        DownloadJob job;
        synchronized (lock) {
            if (position < 0 || position >= failedJobs.size()) {
                return null;
            }
            job = failedJobs.get(position);
        }
        DownFailedItem item = new DownFailedItem();
        item.songName = job.title;
        // Every failed row shows the same generic message, and the job's url fills contentId.
        item.errorMsg = MelonAppBase.getContext().getString(R.string.melon_download_fail);
        item.contentId = job.url;
        item.state = R.string.download_manager_failed;
        return item;
    }

    public static int getPendingCount() {
        synchronized (lock) {
            return pendingJobs.size();
        }
    }

    public static int getFailedCount() {
        synchronized (lock) {
            return failedJobs.size();
        }
    }

    private void notifyStatusChange() {
        LogU.v(TAG, "notifyStatusChange");
        EventBusHelper.post(new EventDownloadStatusChanged());
    }

    private boolean processDownload() {
        LogU.d(TAG, "processDownload - " + this);
        boolean isSuccess = false;

        if (!pendingJobs.isEmpty()) {
            DownloadJob job = getFirstPendingJob();
            // 저장공간이 부족한 경우
            if (!DownloadHelper.hasEnoughSpace(this, true)) {
                if (job != null) {
                    notifier.notifyFailure(job);
                    moveAllJobsToFailList();
                    cancelled = true;
                } else {
                    synchronized (lock) {
                        pendingJobs.clear();
                        notifyChange(PENDINGS_URI);
                    }
                }

                LogU.e(TAG, "Download space is not enough at the moment");
                return true;
            }
            if (!cancelled && job != null) {
                job.prepare();
                job.checkState();
                // isSuccess records whether the head job already counts as finished after
                // checkState, before any worker runs.
                isSuccess = job.isFinished();
            }

            if (!cancelled && job != null) {
                // Losing the network, like a storage shortage, moves all pending jobs to the
                // failed list and sets cancelled so no worker starts.
                if (!NetUtils.isConnected(this)) {
                    // 네트워크가 끊긴 경우
                    notifier.notifyFailure(job);
                    moveAllJobsToFailList();
                    cancelled = true;
                } else {
                    DownloadHelper.prepareDownload(this, job);
                }

                if (!cancelled && job != null) {
                    worker = new DownloadWorker(this, notifier, job) {

                        @Override
                        protected void onSuccess() {
                            synchronized (lock) {
                                // Removes this job object (matched with equals), not whatever sits
                                // at the head, so the removal works even if the list was reordered
                                // meanwhile.
                                pendingJobs.remove(this.job);
                                completedJobs.add(this.job);
                            }
                            notifyChange(PENDINGS_URI);
                        }

                        @Override
                        protected void onFailure() {
                            moveToFailedList(this.job);
                            // A failure pauses the service, so the remaining jobs wait for resume
                            // or redownload instead of each failing in turn.
                            pause();
                        }
                    };
                    worker.start();
                }
                // These messages appear only for a job that was already finished before its worker
                // started, and only while the app is in the foreground.
                if (job != null && job.isFinished()) {
                    if (job.isSucceeded() || job.isSkipped()) {
                        // 포그라운드일 경우에만 알림
                        if (MelonAppBase.isAppForeground()) {
                            if (!failedJobs.isEmpty()) {
                                EventBusHelper.post(new EventDownloadFailed());
                            } else {
                                ToastManager.show(R.string.melon_download_complete);
                            }
                        }
                    }
                }
            }
        }
        LogU.d(TAG, "Pending download size: " + pendingJobs.size());

        // Once the queue is empty, the run's outcome is reported unless the head job was already
        // finished this pass. Failures come first, as an event in the foreground and a toast
        // otherwise; a completion toast is shown in the foreground only.
        if (pendingJobs.isEmpty()) {
            notifyChange(PENDINGS_URI);
            if (!isSuccess) {
                if (DEBUG) {
                    LogU.w(TAG, "isAppForeground? " + MelonAppBase.isAppForeground());
                }
                if (!failedJobs.isEmpty()) {
                    if (MelonAppBase.isAppForeground()) {
                        EventBusHelper.post(new EventDownloadFailed());
                    } else {
                        ToastManager.show(R.string.melon_download_fail);
                    }
                } else if (!completedJobs.isEmpty()) {
                    if (MelonAppBase.isAppForeground()) {
                        if (!failedJobs.isEmpty()) {
                            EventBusHelper.post(new EventDownloadFailed());
                        } else {
                            ToastManager.show(R.string.melon_download_complete);
                        }
                    }
                }
            }
        } else {
            // Drops any earlier queued pass so only one stays scheduled. A paused service posts
            // none and waits for resume.
            removeMessages(PROCESS_MESSAGE);
            if (!isPaused()) {
                sendEmptyMessageDelayed(PROCESS_MESSAGE, PROCESS_DELAY_MS);
            }
        }
        return true;
    }

    public void cancel() {
        LogU.v(TAG, "cancel()");
        // Unlike pause, cancel also cancels the head job and clears every notification, and it
        // leaves paused unchanged. Both methods lock the service instance rather than lock, so
        // they exclude each other but not changes to the lists.
        synchronized (this) {
            cancelled = true;

            DownloadJob job = getFirstPendingJob();
            if (job != null) {
                job.cancel();
            }
            if (worker != null && !worker.isCancelled()) {
                worker.cancel();
            }

            notifier.cancelAll();
            notifyStatusChange();
        }
    }

    public void pause() {
        LogU.d(TAG, "pause()");
        synchronized (this) {
            cancelled = true;
            if (worker != null && !worker.isCancelled()) {
                worker.cancel();
            }

            paused = true;
            notifyStatusChange();
        }
    }

    public void resume() {
        LogU.d(TAG, "resume()");
        // Resuming is the same as a fresh start, beginning again from the head of the pending
        // list.
        startDownload();
    }

    public void startDownload() {
        LogU.v(TAG, "startDownlaod()");
        paused = false;
        cancelled = false;

        removeMessages(PROCESS_MESSAGE);
        sendEmptyMessageDelayed(PROCESS_MESSAGE, PROCESS_DELAY_MS);
        notifyStatusChange();
    }

    public boolean isPaused() {
        return paused;
    }

    public DownloadJob getFirstPendingJob() {
        try {
            // LinkedList.getFirst throws on an empty list, and that case returns null.
            return pendingJobs.getFirst();
        } catch (NoSuchElementException e) {
        }
        return null;
    }

    public void removeAllPendingItems() {
        LogU.v(TAG, "removeAllPendingItems()");
        synchronized (lock) {
            notifier.cancelAll();
            pendingJobs.clear();
            notifyChange(PENDINGS_URI);
        }
    }

    public void removePendingItem(int position) {
        if (DEBUG) {
            LogU.v(TAG, "removePendingItem() : " + position);
        }
        synchronized (lock) {
            try {
                // Read before the removal so the code can tell whether the head job, the one being
                // downloaded, was removed; only then are notifications cleared.
                DownloadJob firstJob = getFirstPendingJob();
                DownloadJob job = pendingJobs.remove(position);
                if (job != null) {
                    if (job == firstJob) {
                        notifier.cancelAll();
                    }
                    notifyChange(PENDINGS_URI);
                }
            } catch (IndexOutOfBoundsException e) {
                // A position outside the list is only logged.
                LogU.e(TAG, "removePendingItem - e:" + e);
            }
        }
    }

    public void addToPendingList(List<DownloadJob> jobs) {
        LogU.d(TAG, "addToPendingList() - jobs:" + jobs);
        synchronized (lock) {
            // Jobs are appended in batch order behind the jobs already waiting.
            pendingJobs.addAll(jobs);
            notifyChange(PENDINGS_URI);
        }
    }

    public void removeFailedItem(int position) {
        if (DEBUG) {
            LogU.v(TAG, "removeFailedItem() : " + position);
        }
        synchronized (lock) {
            try {
                failedJobs.remove(position);
                notifyChange(FAILURES_URI);
            } catch (IndexOutOfBoundsException e) {
                LogU.e(TAG, "removeFailedItem - e:", e);
            }
        }
    }

    public void removeAllFailedItems() {
        LogU.v(TAG, "removeAllFailedItems()");
        synchronized (lock) {
            failedJobs.clear();
            notifyChange(FAILURES_URI);
        }
    }

    private void moveToFailedList(DownloadJob job) {
        LogU.v(TAG, "moveToFailedList - job: " + job);
        synchronized (lock) {
            // The job is added to the failed list even when it was not in the pending list.
            if (pendingJobs.remove(job)) {
                notifyChange(PENDINGS_URI);
            }
            failedJobs.add(job);
            notifyChange(FAILURES_URI);
        }
    }

    public void moveAllJobsToFailList() {
        LogU.v(TAG, "moveAllJobsToFailList()");
        synchronized (lock) {
            if (!pendingJobs.isEmpty()) {
                // Keeps queue order, head first, after any jobs that had already failed.
                failedJobs.addAll(pendingJobs);
                pendingJobs.clear();
                notifyChange(FAILURES_URI);
                notifyChange(PENDINGS_URI);
            }
        }
    }

    public void clearCompletedJobs() {
        synchronized (lock) {
            // No URI is notified here, because completed jobs are read only to choose the
            // end-of-run message.
            completedJobs.clear();
        }
    }

    private void notifyChange(Uri uri) {
        LogU.v(TAG, "notifyChange: " + uri);
        // A null observer means every registered observer of the URI is told.
        getContentResolver().notifyChange(uri, null);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(DownloadService.class.getSimpleName() + " {");
        // The parts are joined without separators, for example "DownloadService
        // {queued=2faileds=0completed=1}".
        sb.append("queued=" + pendingJobs.size());
        sb.append("faileds=" + failedJobs.size());
        sb.append("completed=" + completedJobs.size());
        sb.append("}");
        return sb.toString();
    }

}
