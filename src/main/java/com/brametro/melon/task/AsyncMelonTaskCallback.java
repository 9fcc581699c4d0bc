package com.brametro.melon.task;

/**
 * A {@link AsyncMelonTask.ResultListener} told of each job state: working when the task starts,
 * then completed (with the task's result), failed (with the error) or cancelled. The job id is the
 * task's type code.
 */
public abstract class AsyncMelonTaskCallback implements AsyncMelonTask.ResultListener {
    public static final int JOB_STATE_WORKING = 0;
    public static final int JOB_STATE_COMPLETED = 1;
    public static final int JOB_STATE_FAILED = 2;
    public static final int JOB_STATE_CANCELLED = 3;

    public abstract void onJobStateChanged(int jobID, int state, int progressValue, Object result);

    @Override
    public void onStartExecute(MelonTask task, Object object) {
        onJobStateChanged(task != null ? task.getTypeCode() : -1, JOB_STATE_WORKING, 0, null);
    }

    @Override
    public void onFinishExecute(MelonTask task, Object object, Exception error) {
        if (task == null) {
            onJobStateChanged(-1, JOB_STATE_CANCELLED, 0, null);
        } else if (error != null) {
            onJobStateChanged(task.getTypeCode(), JOB_STATE_FAILED, 0, error);
        } else {
            onJobStateChanged(task.getTypeCode(), JOB_STATE_COMPLETED, 100, AsyncMelonTask.getResult(task));
        }
    }
}
