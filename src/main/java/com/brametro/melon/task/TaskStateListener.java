package com.brametro.melon.task;

/**
 * Registered per service class through TaskServiceManager together with the Handler that delivers
 * callbacks.
 */
public interface TaskStateListener {
    /**
     * Called when the state of the target task has changed.
     *
     * @param service the service that processes tasks
     * @param task the target task
     * @param state state of the task after its state changed
     */
    public void onTaskStateChanged(TaskService service, MelonTask task, TaskState state);
}
