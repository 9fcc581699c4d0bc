package com.brametro.melon.task;

/**
 * A {@link AsyncMelonTask.ResultListener} that hands over the task's result, or its error. A
 * cancelled task reports a null error.
 */
public abstract class DataCallback<T> implements AsyncMelonTask.ResultListener {

    public abstract void onResult(T result, boolean shouldInvalidate);

    public abstract void onError(Throwable tr);

    @Override
    public void onStartExecute(MelonTask task, Object object) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onFinishExecute(MelonTask task, Object object, Exception error) {
        if (task == null || error != null) {
            onError(error);
            return;
        }
        // A result that has just been fetched: views showing the old one are to be redrawn.
        onResult((T) AsyncMelonTask.getResult(task), true);
    }
}
