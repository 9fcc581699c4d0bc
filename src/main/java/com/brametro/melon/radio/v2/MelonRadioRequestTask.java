/*
 * A base for radio tasks that send one request synchronously when the task runs and keep the
 * parsed answer as the result. Subclasses only build the request. processTask sends it, records a
 * server error when the answer is not successful, and records the Volley error when the request
 * itself fails.
 */
package com.brametro.melon.radio.v2;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.brametro.melon.net.HttpRequest;
import com.brametro.melon.net.MelonError;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.response.ResponseV4Res;
import com.brametro.melon.task.AsyncMelonTask;
import com.brametro.melon.task.MainTaskService;
import com.brametro.melon.task.MelonTask;
import com.brametro.melon.utils.log.LogU;

/**
 * A radio request run as a task: the server's answer is the task's result, and an answer that is
 * not successful (or no answer) is the task's error.
 */
abstract class MelonRadioRequestTask<R extends ResponseV4Res> extends MelonTask implements AsyncMelonTask.ResultTask {
    private static final long serialVersionUID = 2210495827349917712L;

    private R response;

    MelonRadioRequestTask() {
        super(MainTaskService.class);
    }

    MelonRadioRequestTask(Class<?> executorService) {
        super(executorService);
    }

    /** The request this task sends. */
    protected abstract HttpRequest createRequest(Context context);

    @Override
    public R getResult() {
        return response;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void processTask(Context context) {
        // The future serves as both listener and error listener; requestSync waits on it for the
        // answer or the error.
        RequestFuture future = RequestFuture.newFuture();
        try {
            // The cast to R is unchecked, so the subclass's request must produce that response
            // type.
            response = (R) RequestBuilder.newInstance(createRequest(context)).tag(TAG).listener(future)
                    .errorListener(future).requestSync(future);
            // An answer that was parsed but is not successful is kept as the result and is also
            // set as the error.
            if (!response.isSuccessful()) {
                setError(MelonError.from(response));
            }
        } catch (VolleyError e) {
            LogU.e(TAG, "processTask() " + e.toString());
            // On failure the result keeps its earlier value, which is null on a first run.
            setError(e);
        }
    }
}
