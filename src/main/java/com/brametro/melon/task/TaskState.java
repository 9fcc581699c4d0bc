package com.brametro.melon.task;

/**
 * State of a MelonTask as reported to TaskStateListener: queued, running (optionally with a
 * progress count and data), or finished.
 */
public class TaskState {
    public static final TaskState QUEUED = new TaskState("QUEUED", 0, null);
    public static final TaskState RUNNING = new TaskState("RUNNING", 0, null);
    public static final TaskState FINISHED = new TaskState("FINISHED", 0, null);

    public final String name;
    public final int progress;
    public final Object data;

    private TaskState(String name, int progress, Object data) {
        this.name = name;
        this.progress = progress;
        this.data = data;
    }

    /**
     * A RUNNING state that carries how much has been done so far.
     */
    public static TaskState getRunningState(int progress, Object data) {
        return new TaskState(RUNNING.name, progress, data);
    }

    @Override
    public String toString() {
        return name + " [progress=" + progress + ", data=" + data + "]";
    }
}
