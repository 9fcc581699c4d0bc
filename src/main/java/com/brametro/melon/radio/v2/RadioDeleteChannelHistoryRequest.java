/*
 * A task that sends the delete-channel-history request with the given parameters on
 * MainTaskService and keeps the answer as its result. It follows the same steps as
 * MelonRadioRequestTask but builds its own request and returns the answer typed as Object.
 */
package com.brametro.melon.radio.v2;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.brametro.melon.net.MelonError;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.RadioPlayDeleteChannelHistoryReq;
import com.brametro.melon.net.v4x.response.RadioPlayDeleteChannelHistoryRes;
import com.brametro.melon.task.AsyncMelonTask;
import com.brametro.melon.task.MainTaskService;
import com.brametro.melon.task.MelonTask;
import com.brametro.melon.utils.log.LogU;

/**
 * Deletes one channel from the member's radio channel history on the server; the answer is the
 * task's result.
 */
public class RadioDeleteChannelHistoryRequest extends MelonTask implements AsyncMelonTask.ResultTask {
    private static final long serialVersionUID = -3409517361457960270L;

    /**
     * Set once at construction and used on every run of processTask.
     */
    private final RadioPlayDeleteChannelHistoryReq.Param param;
    private RadioPlayDeleteChannelHistoryRes response;

    public RadioDeleteChannelHistoryRequest(RadioPlayDeleteChannelHistoryReq.Param param) {
        super(MainTaskService.class);
        this.param = param;
    }

    @Override
    public Object getResult() {
        // Null until processTask has received an answer.
        return response;
    }

    @Override
    protected void processTask(Context context) {
        RequestFuture future = RequestFuture.newFuture();
        try {
            // The future serves as both listener and error listener; requestSync waits on it for
            // the answer or a Volley error.
            response = (RadioPlayDeleteChannelHistoryRes) RequestBuilder.newInstance(new RadioPlayDeleteChannelHistoryReq(context, param))
                    .tag(TAG).listener(future).errorListener(future).requestSync(future);
            // An unsuccessful answer stays the result, and the error set here lets callers tell it
            // apart from a successful one.
            if (!response.isSuccessful()) {
                setError(MelonError.from(response));
            }
        } catch (VolleyError e) {
            // The failure is logged and set as the task error; the result is left unchanged.
            LogU.e(TAG, "processTask() " + e.toString());
            setError(e);
        }
    }
}
