/*
 * Callback contract for a MelonTask being queued, about to execute, and executed.
 */
package com.brametro.melon.task;

public interface TaskListener {
    public void onTaskQueued(MelonTask task);
    public void onTaskPreExecute(MelonTask task);
    public void onTaskPostExecute(MelonTask task);
}
