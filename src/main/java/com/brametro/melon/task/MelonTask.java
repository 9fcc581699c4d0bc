/*
 * Base for a unit of work that either runs processTask synchronously through run or executeSync,
 * or is posted to TaskService, at the back or the front of the queue, with the executor service
 * class it holds. A run that leaves mError null stamps the current time in a static map keyed by
 * the concrete task class, which all tasks share and which callers can read, reset or clear.
 * Constructor overloads fill in CALLER_USER and OPTION_NO_OPTION as defaults, and caller and
 * option are fixed once built.
 */
package com.brametro.melon.task;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.utils.LapTimer;
import com.brametro.melon.utils.log.LogU;

import java.io.Serializable;
import java.util.HashMap;

public abstract class MelonTask implements Serializable {
    private static final long serialVersionUID = 4102873254329252127L;
    /**
     * Replaced by the concrete class's simple name in the constructor, so logs from setError name
     * the subclass.
     */
    protected String TAG = "MelonTask";

    public final static MelonTask NULL_TASK = new NullTask();
    
    public final static int CALLER_USER = 0;
    public final static int CALLER_UI_VISIBILITY_CHANGE = 1;
    public final static int CALLER_TRIGGER = 2;
    public final static int CALLER_SCHEDULER = 3;
    
    public final static int PRIORITY_DEFAULT = 9;
    public final static int PRIORITY_HIGH = -2;
    
	public final static int OPTION_NO_OPTION = 0;
	public final static int OPTION_SKIP_IF_ALEADY_QUEUED = 1;
	public final static int OPTION_DELETE_QUEUED_ITEM_IF_ALEADY_QUEUED = 2;
	
    protected final static long MIN_TASK_TIME_FOR_UI = 2000;
    
    /**
     * 60,000 ms, the starting value of the per-instance interval below, which its setter can
     * change.
     */
    private static final long DEFAULT_MIN_EXEC_INTERVAL_FOR_UI_VISIBILITY_CHANGE = 60 * 1000; // 1분

    protected long mMinExecIntervalForUiVisibilityChange = DEFAULT_MIN_EXEC_INTERVAL_FOR_UI_VISIBILITY_CHANGE;
    
    protected long mCreatedTime;
    protected final int mCaller;
    protected final int mOption;
    protected Class<?> mExecutorService;

    static final String KEY_ERROR = "error";
    protected Exception mError;
    protected int mPostIntervalForPostEvent;
    protected int mEventCode = -1;
    
    /**
     * Static and keyed by the runtime class, so every instance of one task class shares a single
     * entry; a class with no successful run yet yields null from getLastExecutionTime.
     */
    private static HashMap<Class<?>, Long> mLastExecutionTimeMap = new HashMap<Class<?>, Long>();

    protected MelonTask(Class<?> executorService) {
        this(CALLER_USER, executorService);
    }
    
    protected MelonTask(Class<?> executorService, int option) {
        this(CALLER_USER, executorService, option);
    }
    
    protected MelonTask(int caller, Class<?> executorService) {
    	this(caller, executorService, OPTION_NO_OPTION);
    }

    protected MelonTask(int caller, Class<?> executorService, int option) {
        TAG = this.getClass().getSimpleName();
        mCaller = caller;
        mCreatedTime = System.currentTimeMillis();
        mExecutorService = executorService;
        mOption = option;
    }
    
    public static Long getLastExecutionTime(Class<?> clz){
        return mLastExecutionTimeMap.get(clz);
    }

    public static void resetLastExecutionTime(Class<?> clz){
        mLastExecutionTimeMap.remove(clz);
    }
    
    public static void updateLastExecutionTime(Class<?> clz){
    	mLastExecutionTimeMap.put(clz, System.currentTimeMillis());
    }
    
    public static void resetLastExecutionTimeMap(){
        mLastExecutionTimeMap.clear();
    }
    
    /**
     * Uses Class.hashCode, so the code matches for all instances of one class within a process but
     * is not guaranteed to stay the same across processes.
     */
    public static int getTypeCode(Class<?> clz) {
        return clz.hashCode();
    }

    public final int getTypeCode() {
        return getTypeCode(getClass());
    }
    
    public final long getCreateTimeMillis() {
        return mCreatedTime;
    }

    public final void setCreateTimeMillis(long timeMillis) {
        mCreatedTime = timeMillis;
    }
    
    public final Exception getError() {
        return mError;
    }
    
    /**
     * Passing null clears the error without logging; if that happens during processTask, run
     * treats the task as successful.
     */
    public final void setError(Exception e) {
        if(e != null){
            LogU.e(TAG, "setError: " + e);
        }
        mError = e;
    }
    
    public final boolean hasError() {
        return getError() != null;
    }
    
    public final int getCaller() {
        return mCaller;
    }

    public final int getOption() {
        return mOption;
    }

    protected final Class<?> getExecutorService() {
        return mExecutorService;
    }

    public final void setExecutorService(Class<?> executorService) {
        this.mExecutorService = executorService;
    }
        
    public final MelonTask executeSync() {
    	return run(MelonAppBase.getContext());
    }
    
    /**
     * Runs on the calling thread and returns this, so AsyncMelonTask's background step hands the
     * same task, error included, to the UI thread.
     */
    public final MelonTask run(Context context) {
    	LapTimer.lap(this.getClass().getSimpleName(), "run");
        processTask(context);

        if(mError == null) {
            // 성공하면 last execution time을 업데이트 한다.
            updateLastExecutionTime(MelonTask.this.getClass());
        }

        LapTimer.stop(this.getClass().getSimpleName());
        return this;
    }
    
    protected abstract void processTask(Context context);

    /**
     * Pads a fast operation to at least minWaitTime: started at 1,000 ms with now 1,500 and
     * minWaitTime 2,000, it sleeps 1,500 ms; if 2,000 or more has passed it returns at once, and
     * an interrupt cuts the sleep short and is only printed.
     */
    protected static void delayForUi(long startTimeMillis, long minWaitTime) {
    	long elapsed = System.currentTimeMillis() - startTimeMillis;
    	if(elapsed < minWaitTime) {
    		try{
                Thread.sleep(minWaitTime - elapsed);
    		}catch(InterruptedException e){
    			e.printStackTrace();
    		}
    	}
    }

    public final void startFirst() {
        startFirst(MelonAppBase.getContext());
    }

    /**
     * Posts ahead of tasks already queued, whereas start appends at the back; both target the
     * executor service class given at construction or set later.
     */
    public final void startFirst(Context context) {
        LapTimer.start(this.getClass().getSimpleName(), "postTaskAtFrontOfQueue");
        TaskService.postTaskAtFrontOfQueue(context, this, mExecutorService);
    }
    
    public final void start() {
        start(MelonAppBase.getContext());
    }

    public final void start(Context context) {
    	LapTimer.start(this.getClass().getSimpleName(), "postTask");
        TaskService.postTask(context, this, mExecutorService);
    }

    public final void setPostIntervalForPostEvent(int postIntervalForPostEvent) {
        mPostIntervalForPostEvent = postIntervalForPostEvent;
    }

    public final void setEventCode(int eventCode) {
        mEventCode = eventCode;
    }

	public final long getMinExecIntervalForUiVisibilityChange() {
		return mMinExecIntervalForUiVisibilityChange;
	}

	public final void setMinExecIntervalForUiVisibilityChange(
			long minExecIntervalForUiVisibilityChange) {
		this.mMinExecIntervalForUiVisibilityChange = minExecIntervalForUiVisibilityChange;
	}

	@Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append(this.getClass().getSimpleName())
          .append(" [createdTime=").append(mCreatedTime)
          .append(", error=").append(mError)
          .append(", caller=").append(mCaller)
          .append(", option=").append(mOption)
          .append(", executor=").append(mExecutorService)
          .append("]");

        return buf.toString();
    }
    
}
