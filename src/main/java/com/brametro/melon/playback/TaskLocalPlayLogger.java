/*
 * Task that records playback of a local file through DrmPlayLogManager, or sends the pending DRM
 * play logs when it has no file. The base class logs the item first; a VolleyError from the
 * manager is stored with setError instead of being thrown.
 */
package com.brametro.melon.playback;

import android.content.Context;

import com.android.volley.VolleyError;
import com.brametro.melon.constants.AppBuildConfig;
import com.brametro.melon.drm.DrmPlayLogManager;
import com.brametro.melon.drm.MelonFile;
import com.brametro.melon.task.ReportService;
import com.brametro.melon.utils.log.DcfLog;

public class TaskLocalPlayLogger extends TaskPlayLogger {

    private static final long serialVersionUID = -8417944722103837421L;

    /**
     * 로컬파일 재생로그
     */
    private MelonFile mFile;
    /**
     * Wall-clock time taken when the task is built, not when it runs, so a delayed task still
     * reports the moment of play.
     */
    private long mPlayTime;

    /**
     * Leaves mFile null, so processTask only flushes pending logs.
     */
    public TaskLocalPlayLogger() {
        super(ReportService.class);
    }

    public TaskLocalPlayLogger(final Playable playable, final MelonFile file) {
        super(ReportService.class);
        mPlayable = playable;
        mFile = file;
        mPlayTime = System.currentTimeMillis();
    }

    @Override
    public void processTask(Context context) {
        super.processTask(context);

        try {
            if (mFile == null) {
                DrmPlayLogManager.getInstance().sendPendingLogs();
            } else {
                DrmPlayLogManager.getInstance().logPlay(mFile, mPlayTime);
            }
        } catch (VolleyError e) {
            setError(e);
            DcfLog.e(TAG, e.toString());
            if (AppBuildConfig.isMockServer()) {
                e.printStackTrace();
            }
        }
    }

}
