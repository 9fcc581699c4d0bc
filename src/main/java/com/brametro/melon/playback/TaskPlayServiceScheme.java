/*
 * processTask reads the link's cid parameter and fills a TaskAddPlayServerContent.ParamInfo with
 * it, the menu id, CType.SONG and PLAY. It then runs that task synchronously and copies its error
 * onto this one.
 */
package com.brametro.melon.playback;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.brametro.melon.constants.CType;
import com.brametro.melon.task.MainTaskService;
import com.brametro.melon.task.MelonTask;
import com.brametro.melon.utils.log.LogU;

/**
 * Plays what a play-service link names (for example melonapp://play?cid=123,456&ctype=1): the
 * songs of its cid parameter, fetched from the server, under the menu id.
 */
public class TaskPlayServiceScheme extends MelonTask {
    private static final long serialVersionUID = 2146712906414245082L;

    private final String uri;
    private final String menuId;

    public TaskPlayServiceScheme(String uri, String menuId) {
        super(MainTaskService.class);
        this.uri = uri;
        this.menuId = menuId;
    }

    @Override
    protected void processTask(Context context) {
        Uri link = Uri.parse(uri);
        // Null when the link has no cid parameter; that case and an empty value both end the task
        // without an error.
        String cid = link.getQueryParameter("cid");
        LogU.d(TAG, "processTask - " + uri);
        if (TextUtils.isEmpty(cid)) {
            LogU.w(TAG, "processTask - no cid in " + uri);
            return;
        }
        TaskAddPlayServerContent.ParamInfo paramInfo = new TaskAddPlayServerContent.ParamInfo();
        paramInfo.contsId = cid;
        paramInfo.menuId = menuId;
        // Always SONG; no other query parameter of the link is read.
        paramInfo.cType = CType.SONG;
        paramInfo.addPlayOption = AddPlayOption.PLAY;
        TaskAddPlayServerContent task = new TaskAddPlayServerContent(paramInfo);
        // Runs inside this task, so this task ends only after the songs are fetched and the play
        // is posted.
        task.executeSync();
        if (task.hasError()) {
            setError(task.getError());
        }
    }
}
