/*
 * Fetches study information for one lecture code with a single blocking request and keeps the
 * whole response for callers through getResponse. An unsuccessful response is still kept, and an
 * error is also recorded for it. A VolleyError leaves response null and sets the error.
 */
package com.brametro.melon.task.request;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.brametro.melon.net.MelonError;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.LanguageLecStudyInfoReq;
import com.brametro.melon.net.v4x.response.LanguageLecStudyInfoRes;
import com.brametro.melon.task.MainTaskService;
import com.brametro.melon.task.MelonTask;
import com.brametro.melon.utils.log.LogU;

public class TaskLanguageLecStudyInfo extends MelonTask {
    /**
     * This tag string is used for both logging and the request tag, so the task's entries appear
     * under that name rather than the class name.
     */
    private static final String TAG = "TaskSongPlayerRelatList";
    private LanguageLecStudyInfoRes response;
    private String lectureCode;

    public TaskLanguageLecStudyInfo(String lectureCode) {
        super(MainTaskService.class);
        this.lectureCode = lectureCode;
    }
    
    public LanguageLecStudyInfoRes getResponse() {
        return response;
    }


    @Override
    protected void processTask(Context context) {
        RequestFuture future = RequestFuture.newFuture();
        LanguageLecStudyInfoReq req = new LanguageLecStudyInfoReq(context, lectureCode);
        
        try {
            this.response = (LanguageLecStudyInfoRes) RequestBuilder.newInstance(req).tag(TAG).listener(future).errorListener(future).requestSync(future);
            // isSuccessful is called with false. Because the response object is kept even when it
            // fails, callers must check the task error before reading getResponse.
            if (!this.response.isSuccessful(false)) setError(MelonError.from(response));
        } catch (VolleyError e) {
            LogU.e(TAG, "processTask() " + e.toString());
            setError(e);
        }
    }
}
