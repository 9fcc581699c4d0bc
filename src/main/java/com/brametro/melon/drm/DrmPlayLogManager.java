package com.brametro.melon.drm;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.DcfExtensionPlayLoggingReq;
import com.brametro.melon.net.v4x.response.DcfExtensionPlayLoggingRes;
import com.brametro.melon.utils.log.LogU;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the plays of local files as pending logs (in memory) and sends them for the logged-in
 * member to the server in one request. The logs the server took (its successcnt, counted from the
 * first one sent) are dropped; the others stay pending for the next send, and a failed request
 * keeps them all.
 */
public class DrmPlayLogManager {

    private static final String TAG = "DrmPlayLogManager";

    private static final DrmPlayLogManager sInstance = new DrmPlayLogManager();

    private final List<PlayLog> pendingLogs = new ArrayList<PlayLog>();

    /**
     * A play of a local file: a DCF file's content and licence codes, or the path of another file,
     * and when it was played. Unknown values are empty.
     */
    public static final class PlayLog {
        public final String cid;
        public final String lcode;
        public final String path;
        public final long playTime;

        PlayLog(MelonFile file, long playTime) {
            boolean dcf = file instanceof DcfFile;
            this.cid = dcf ? emptyIfNull(((DcfFile) file).getCid()) : "";
            this.lcode = dcf ? emptyIfNull(((DcfFile) file).getLcode()) : "";
            this.path = dcf ? "" : file.getPath();
            this.playTime = playTime;
        }

        private static String emptyIfNull(String value) {
            return value == null ? "" : value;
        }
    }

    public static DrmPlayLogManager getInstance() {
        return sInstance;
    }

    private DrmPlayLogManager() {
    }

    public synchronized void logPlay(MelonFile file, long playTime) throws VolleyError {
        pendingLogs.add(new PlayLog(file, playTime));
        LogU.d(TAG, "logPlay - " + file + ", pending: " + pendingLogs.size());
    }

    /**
     * Runs on a worker thread: waits for the server's answer. Without a member or a pending log,
     * nothing is sent.
     */
    public void sendPendingLogs() throws VolleyError {
        List<PlayLog> logs;
        synchronized (this) {
            logs = new ArrayList<PlayLog>(pendingLogs);
        }
        if (logs.isEmpty() || !MelonAppBase.isLoginUser()) {
            LogU.d(TAG, "sendPendingLogs - nothing sent, pending: " + logs.size());
            return;
        }
        RequestFuture future = RequestFuture.newFuture();
        DcfExtensionPlayLoggingReq req = new DcfExtensionPlayLoggingReq(MelonAppBase.getContext(), logs);
        DcfExtensionPlayLoggingRes res = (DcfExtensionPlayLoggingRes) RequestBuilder.newInstance(req).tag(TAG)
                .listener(future).errorListener(future).requestSync(future);
        int taken = res.response == null ? 0 : Math.min(res.response.successcnt, logs.size());
        synchronized (this) {
            pendingLogs.removeAll(logs.subList(0, taken));
            LogU.d(TAG, "sendPendingLogs - " + res.response + ", pending: " + pendingLogs.size());
        }
    }
}
