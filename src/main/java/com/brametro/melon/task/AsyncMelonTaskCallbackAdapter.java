package com.brametro.melon.task;

import com.brametro.melon.utils.log.LogU;

/**
 * A {@link AsyncMelonTask.ResultListener} that hands a finished task's result, as R, to
 * onTaskSuccess; a failed or cancelled task is logged and goes to onTaskFailed.
 */
public abstract class AsyncMelonTaskCallbackAdapter<R> implements AsyncMelonTask.ResultListener {
    private static final String TAG = "AsyncMelonTaskCallbackAdapter";

    public abstract void onTaskSuccess(R result);

    public void onTaskFailed(Exception error) {
        LogU.w(TAG, "onTaskFailed() " + error);
    }

    @Override
    public void onStartExecute(MelonTask task, Object object) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onFinishExecute(MelonTask task, Object object, Exception error) {
        Object result = task != null ? AsyncMelonTask.getResult(task) : null;
        if (task == null || error != null || result == null) {
            onTaskFailed(error);
            return;
        }
        onTaskSuccess((R) result);
    }
}
