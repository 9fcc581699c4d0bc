package com.brametro.melon.task;

/**
 * Binder of a TaskService bound in the same process: hands back the service itself.
 */
public interface TaskServiceBinder {
    public TaskService getTaskService();
}
