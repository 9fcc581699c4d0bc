/*
 * Sends one request for a content's type code and id and copies the two share image fields of the
 * reply into a new MelonLinkInfo. Unlike the popup tasks, a successful reply with no response body
 * is treated as an error.
 */
package com.brametro.melon.task.request;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.MelonError;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.SongPlayerInfoPostContentReq;
import com.brametro.melon.net.v4x.response.SongPlayerInfoPostContentRes;
import com.brametro.melon.task.AsyncMelonTask;
import com.brametro.melon.task.MainTaskService;
import com.brametro.melon.task.MelonTask;
import com.brametro.melon.types.MelonLinkInfo;
import com.brametro.melon.utils.log.LogU;

/**
 * Fetches the share images of a content; its result is a MelonLinkInfo, or null when the request
 * failed.
 */
public class TaskSongPlayerInfoPostContent extends MelonTask implements AsyncMelonTask.ResultTask {
    private static final long serialVersionUID = 1L;

    private final String contsTypeCode;
    private final String contsId;
    /**
     * Not transient, unlike the popup tasks' results.
     */
    private MelonLinkInfo linkInfo;

    public TaskSongPlayerInfoPostContent(String contsTypeCode, String contsId) {
        super(MainTaskService.class);
        this.contsTypeCode = contsTypeCode;
        this.contsId = contsId;
    }

    @Override
    protected void processTask(Context context) {
        SongPlayerInfoPostContentReq.Params params = new SongPlayerInfoPostContentReq.Params();
        params.contsTypeCode = contsTypeCode;
        params.contsId = contsId;
        RequestFuture future = RequestFuture.newFuture();
        SongPlayerInfoPostContentReq req = new SongPlayerInfoPostContentReq(MelonAppBase.getContext(), params);
        try {
            SongPlayerInfoPostContentRes res = (SongPlayerInfoPostContentRes) RequestBuilder.newInstance(req).tag(TAG)
                    .listener(future).errorListener(future).requestSync(future);
            // A null, unsuccessful or bodiless reply records an error and leaves linkInfo null.
            if (res == null || !res.isSuccessful() || res.response == null) {
                setError(MelonError.from(res));
                return;
            }
            // The info is built in a local and assigned last, so linkInfo is either null or fully
            // filled.
            MelonLinkInfo info = new MelonLinkInfo();
            // The image fields are copied as they come, so either may still be null within a
            // non-null result.
            info.postImg = res.response.postImg;
            info.postEditImg = res.response.postEditImg;
            linkInfo = info;
        } catch (VolleyError e) {
            LogU.w(TAG, "processTask() " + e.getMessage());
            setError(e);
        }
    }

    @Override
    public Object getResult() {
        return linkInfo;
    }
}
