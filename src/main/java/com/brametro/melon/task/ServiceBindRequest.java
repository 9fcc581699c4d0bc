package com.brametro.melon.task;

import android.os.Handler;

/**
 * A TaskService to bind, with the task listener (and its handler) to register on it.
 */
public class ServiceBindRequest {
    public final Class<? extends TaskService> serviceCls;
    public final TaskStateListener taskListener;
    public final Handler handler;

    public ServiceBindRequest(Class<? extends TaskService> serviceCls, TaskStateListener taskListener, Handler handler) {
        this.serviceCls = serviceCls;
        this.taskListener = taskListener;
        this.handler = handler;
    }
}
