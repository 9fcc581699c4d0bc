/*
 * Runs one MelonTask's executeSync on an AsyncTask worker thread and reports back on the UI thread
 * through the abstract onFinishExecute. The execute overloads store an int and an object parameter
 * in fields before starting. A normal finish passes the returned task and its error, while a
 * cancel passes a null task with cancelled set. The static execute adapts this to a
 * ResultListener, and getResult picks what a finished task yields.
 */
package com.brametro.melon.task;

import android.os.AsyncTask;

public abstract class AsyncMelonTask extends AsyncTask<MelonTask, Integer, MelonTask> {

    public static interface ResultListener {

    	public void onStartExecute(MelonTask task, Object object);
    	public void onFinishExecute(MelonTask task, Object object, Exception error);
    	
    }

    /**
     * A task that leaves one result for its listener (a response, a popup, ...).
     */
    public static interface ResultTask {

        public Object getResult();

    }

    /**
     * Gets the given object and the task's result once the task has finished without error;
     * what it returns is not used.
     */
    public static abstract class AsyncResultListener<P, R> implements ResultListener {

        public abstract Object onResultAsync(P param, R result);

        @Override
        public void onStartExecute(MelonTask task, Object object) {
        }

        /**
         * Skipped on cancel, where the task is null, and on error; the casts are unchecked, so the
         * object and result must match P and R.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void onFinishExecute(MelonTask task, Object object, Exception error) {
            if (task != null && error == null) {
                onResultAsync((P) object, (R) getResult(task));
            }
        }
    }

    /**
     * The result of a finished task: what a {@link ResultTask} left, else the task itself.
     */
    public static Object getResult(MelonTask task) {
        return task instanceof ResultTask ? ((ResultTask) task).getResult() : task;
    }
    
	public int intParam;
    public Object objParam;
    
    /**
     * The anonymous task reads its own objParam field, which execute sets before AsyncTask starts,
     * so onStartExecute already sees the object.
     */
    public static void execute(MelonTask task, Object object, ResultListener resultListener) {
    	new AsyncMelonTask(){

			@Override
			protected void onPreExecute() {
				if(resultListener != null){
					resultListener.onStartExecute(task, objParam);
				}
			}

			@Override
			protected void onFinishExecute(MelonTask task1, int intParam, Object objParam, boolean cancelled, Exception error) {
				if(resultListener != null){
					resultListener.onFinishExecute(task1, objParam, error);
				}
			}

    	}.execute(task, 0, object);
    }
    
    public final void execute(MelonTask task, int intParam) {
        execute(task, intParam, null);
    }

    public final void execute(MelonTask task, int intParam, Object objParam) {
        this.intParam = intParam;
        this.objParam = objParam;
        
        // Fields are set first because onPreExecute runs within this call and both callbacks read
        // them.
        this.execute(task);
    }
    
    public final void execute(MelonTask task, Object objParam) {
        execute(task, 0, objParam);
    }
    
	/**
	 * Only the first task runs; executeSync returns that same task, carrying any error it
	 * recorded.
	 */
	@Override
	protected final MelonTask doInBackground(MelonTask... tasks) {
		return tasks[0].executeSync();
	}

	@Override
	protected final void onProgressUpdate(Integer... values) {
	}

	@Override
	protected final void onPostExecute(MelonTask result) {
		onFinishExecute(result, intParam, objParam, false, (result != null) ? result.getError() : null);
	}

	/**
	 * Android's default onCancelled(result), reached through the override below, ends here, so
	 * cancellation still reaches onFinishExecute.
	 */
	@Override
	protected final void onCancelled() {
		onFinishExecute(null, intParam, objParam, true, null);
	}
	
    protected abstract void onFinishExecute(MelonTask task, int intParam, Object objParam, boolean cancelled, Exception e);

	@Override
	protected final void onCancelled(MelonTask result) {
		super.onCancelled(result);
	}
	
}
