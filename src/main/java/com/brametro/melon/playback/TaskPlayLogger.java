/*
 * Base task for play logging that writes a line naming the played item when the task runs. It uses
 * the content id for items that come from Melon and the item's data otherwise. Subclasses set
 * mPlayable and call super.processTask before sending their own report.
 */
package com.brametro.melon.playback;

import android.content.Context;

import com.brametro.melon.constants.AppBuildConfig;
import com.brametro.melon.task.MelonTask;
import com.brametro.melon.utils.ClassUtils;
import com.brametro.melon.utils.log.DcfLog;
import com.brametro.melon.utils.log.LogU;

public abstract class TaskPlayLogger extends MelonTask {

    protected static final String TAG = "TaskPlayLogger";

    private static final long serialVersionUID = -878609809579115332L;

    /**
     * Item being logged. When it is null, processTask writes nothing.
     */
    protected Playable mPlayable;

    protected TaskPlayLogger(Class<?> serviceClass) {
        super(serviceClass);
    }

    @Override
    public void processTask(Context context) {
        if (mPlayable != null) {
            String songName = mPlayable.getShareTitle(null);
            String songId;
            if (mPlayable.isOriginMelon()) {
                songId = mPlayable.getContentId();
            } else {
                songId = mPlayable.getData();
            }

            LogU.i(ClassUtils.shortName(this), "playback logging: " + songId + ", title: " + songName);

            // In mock-server builds the same line also goes to DcfLog.
            if (AppBuildConfig.isMockServer()) {
                DcfLog.d(ClassUtils.shortName(this), "playback logging: " + songId + ", title: " + songName);
            }

        }

    }

}
