// Stand-in for the DCF play-count logging of the SKT DRM client: plays are kept as pending and never sent.
package com.brametro.melon.drm;

import com.android.volley.VolleyError;
import com.brametro.melon.utils.log.LogU;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the plays of local DCF files for the server's play log.
 */
public class DrmPlayLogManager {

    private static final String TAG = "DrmPlayLogManager";

    private static final DrmPlayLogManager sInstance = new DrmPlayLogManager();

    private final List<String> pendingLogs = new ArrayList<String>();

    public static DrmPlayLogManager getInstance() {
        return sInstance;
    }

    private DrmPlayLogManager() {
    }

    public synchronized void logPlay(MelonFile file, long playTime) throws VolleyError {
        pendingLogs.add(file.getPath() + "|" + playTime);
        LogU.d(TAG, "logPlay - " + file + ", pending: " + pendingLogs.size());
    }

    /**
     * A play log must be signed by the DRM client, which is not available, so the logs stay pending.
     */
    public synchronized void sendPendingLogs() throws VolleyError {
        LogU.w(TAG, "sendPendingLogs - no DRM client, " + pendingLogs.size() + " log(s) kept");
    }
}
