package com.brametro.melon.task;

import com.brametro.melon.net.MelonBaseResponse;

/**
 * An AsyncMelonTask listener for tasks whose result is a MelonBaseResponse: success when the task
 * ran without error, failure (with the response, if any) otherwise. The AsyncMelonTask passed is
 * null: the run is AsyncMelonTask.execute's own.
 */
public abstract class OnMelonTaskListener implements AsyncMelonTask.ResultListener {

    public abstract void onTaskSuccess(AsyncMelonTask task, MelonBaseResponse response);

    public abstract void onTaskFail(AsyncMelonTask task, MelonBaseResponse response);

    @Override
    public void onStartExecute(MelonTask task, Object object) {
    }

    @Override
    public void onFinishExecute(MelonTask task, Object object, Exception error) {
        Object result = task != null ? AsyncMelonTask.getResult(task) : null;
        MelonBaseResponse response = result instanceof MelonBaseResponse ? (MelonBaseResponse) result : null;
        if (error == null && response != null && response.errorMessage == null) {
            onTaskSuccess(null, response);
        } else {
            onTaskFail(null, response);
        }
    }
}
