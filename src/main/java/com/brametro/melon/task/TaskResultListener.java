package com.brametro.melon.task;

/**
 * A {@link AsyncMelonTask.ResultListener} told only of a task that finished without error, with
 * its result (the server's response).
 */
public abstract class TaskResultListener<T> implements AsyncMelonTask.ResultListener {

    public abstract void onTaskDone(T response);

    @Override
    public void onStartExecute(MelonTask task, Object object) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onFinishExecute(MelonTask task, Object object, Exception error) {
        if (task != null && error == null) {
            onTaskDone((T) AsyncMelonTask.getResult(task));
        }
    }
}
