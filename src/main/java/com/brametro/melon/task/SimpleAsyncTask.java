/*
 * Wraps AsyncTask with no input, an optional stored parameter, and one completion hook,
 * onPostExecute(result, cancelled), that fires on both normal finish and cancellation.
 */
package com.brametro.melon.task;

import android.os.AsyncTask;

public abstract class SimpleAsyncTask<Result> extends AsyncTask<Void, Integer, Result> {
    
    protected Object mParam;

    public SimpleAsyncTask(){
        this(null);
    }
    
    public SimpleAsyncTask(Object param){
        this.mParam = param;
    }

    // before processInBackground
    @Override
    protected void onPreExecute() {
    }

    // main job
    protected abstract Result processInBackground();

    // after processInBackground
    protected abstract void onPostExecute(Result result, boolean cancelled);

    protected void onProgressUpdate(int progress){
        
    }
    
    public final Object getParam(){
        return mParam;
    }
    public void updateProgress(int progress){
        publishProgress(progress);
    }
    
    /**
     * Passes a single null Void; the cast holds because AsyncTask.execute returns the same
     * instance.
     */
    public final SimpleAsyncTask<Result> execute(){
        return (SimpleAsyncTask<Result>) super.execute((Void) null);
    }

    @Override
    protected final Result doInBackground(Void... params) {
        return processInBackground();
    }

    @Override
    protected final void onProgressUpdate(Integer... values) {
        // Only the first published value is forwarded; updateProgress always publishes exactly
        // one.
        onProgressUpdate(values[0]);
    }
    
    @Override
    protected final void onPostExecute(Result result) {
        onPostExecute(result, false);
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
    }
    
    @Override
    protected final void onCancelled(Result result) {
        super.onCancelled(result);
        onPostExecute(result, true);
    }

}
