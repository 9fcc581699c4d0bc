/*
 * Runs MelonTask objects one at a time on a dedicated HandlerThread, as a base Android service
 * that subclasses extend. Start intents, usually from postTask, become Messages whose what is the
 * task's type code. ServiceHandler consumes them in order and hands each task to processTask,
 * which reports QUEUED, RUNNING and FINISHED to registered listeners and answers an optional
 * ResultReceiver. In keep-alive mode the service starts itself sticky, and a delayed check on the
 * constructing thread's looper stops it once it is unbound and idle; otherwise each handled
 * message calls stopSelfResult with its start id. A partial wake lock, held for at most 30
 * seconds, covers queued work.
 */
package com.brametro.melon.task;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.ResultReceiver;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.utils.NotificationHelper;
import com.brametro.melon.utils.log.LogU;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class TaskService extends Service implements TaskListener {
    private static final boolean LOGTAG_AS_SUBCLASS_NAME = true;
    private static final String INTENT_ACTION_KEEP_ALIVE = "KeepAlive";
    private static final boolean LOGV = false;
    /**
     * Idle time in milliseconds (15 s) before the keep-alive stop check runs; it is the default
     * for mIdleDelay, used by gotoIdleState(false).
     */
    private static final int IDLE_DELAY = 15000;

    public static final String INTENT_EXTRA_TASK = "task";
    public static final String INTENT_EXTRA_RESULT_RECEIVER = "receiver";
    public static final String INTENT_EXTRA_PRIORITY_HIGH = "priority-high";
    public static final String INTENT_EXTRA_SKIP_IF_ALREADY_QUEUED = "skipIfAlreadyQueued";

    /**
     * These codes share the what space with task type codes, so a task whose type code is 1 or 2
     * would be consumed by processMessage instead of being run.
     */
    protected static final int MSG_WHAT_BACKGROUND_THREAD_READY = 01;
    protected static final int MSG_WHAT_QUIT_SERVICE_LOOPER = 02;
    protected static final int MSG_WHAT_AUTO_LOGIN = 03;
    protected static final int MSG_WHAT_USER_MESSAGE_BEGIN = 100;

    // thread priorities (android.os.Process scale)
    public static final int PRIORITY_HIGH = -1;
    /**
     * Whichever value the constructor receives is passed straight to the HandlerThread created in
     * onCreate.
     */
    public static final int PRIORITY_DEFAULT = 9;
    public static final int PRIORITY_LOW = 11;
    public static final int PRIORITY_URGENT = -15;
    public static final int PRIORITY_LOWEST = 18;

    private long mIdleDelay = IDLE_DELAY;

    /**
     * Maps each listener to the Handler its callbacks are posted on; a null handler means the
     * callback runs inline on the thread calling postStatusChanged. Guarded by mListenerLock.
     */
    private final HashMap<TaskStateListener, Handler> mListeners = new HashMap<TaskStateListener, Handler>();
    private final Object mListenerLock = new Object();
    /**
     * Created in a field initializer, so it is bound to the looper of the thread constructing the
     * service; only keep-alive paths schedule it, through gotoIdleState.
     */
    private final Handler mDelayedStopHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Stop the service once it is unbound and idle.
            if (!mIsServiceBound && !isServiceInUse()) {
                // What 0 is the code convertIntentToMessage gives intents without a MelonTask, so
                // the stop is skipped while any of them is queued, and it is not rescheduled here.
                if (!TaskService.this.hasMessages(0)) {
                    stopSelf();
                }
            }
        }
    };

    /**
     * Volatile because callers on other threads read it; it stays null until onCreate, which is
     * why most wrappers below check it first.
     */
    protected volatile TaskService.ServiceHandler mServiceHandler;
    private volatile Looper mServiceLooper;
    /**
     * Set on the worker thread while a task runs and cleared afterwards, so isTaskInQueue can see
     * the running task as well as queued ones.
     */
    private volatile MelonTask mActiveTask;

    private final int mThreadPriority;

    protected final String mLogTag;
    protected final IBinder mBinder;

    private final boolean mKeepAlive;
    /**
     * Only consulted when keep-alive is off, to choose the onStartCommand return value.
     */
    private boolean mRedelivery;
    /**
     * Set by onBind and onRebind, cleared by onUnbind; the delayed stop check refuses to stop
     * while it is true.
     */
    private boolean mIsServiceBound;

    private PowerManager.WakeLock mWakeLock;
    private NotificationHelper mNotifHelper;

    public TaskService(boolean keepAlive) {
        this(keepAlive, PRIORITY_DEFAULT);
    }

    /**
     * The log tag is the runtime subclass's simple name, which LocalBinder also returns as the
     * class name.
     */
    public TaskService(boolean keepAlive, int priority) {
        super();

        mBinder = new LocalBinder(this);
        mLogTag = this.getClass().getSimpleName();
        mThreadPriority = priority;
        mKeepAlive = keepAlive;
    }

    /**
     * Adding the same listener again replaces its handler rather than adding a second entry.
     */
    public void addListener(TaskStateListener listener, Handler handler) {
        synchronized (mListenerLock) {
            mListeners.put(listener, handler);
        }
    }

    /**
     * Removes every queued message and runnable, including a queued quit request; a task already
     * running is not interrupted.
     */
    public void clearAllPendingTasks() {
        LogU.w(mLogTag, "******** clearAllPendingTasks invoked ********");
        if (mServiceHandler != null)
            mServiceHandler.removeCallbacksAndMessages(null);
        else
            LogU.w(mLogTag, "postRunnable - service handler is null");
    }

    /**
     * Task messages use the type code as what, so this drops every queued task of that type.
     */
    public void clearPendingTasks(int msgWhat) {
        if (mServiceHandler != null)
            mServiceHandler.removeMessages(msgWhat);
        else
            LogU.w(mLogTag, "postRunnable - service handler is null");
    }

    public void clearPendingTasks(MelonTask task) {
        clearPendingTasks(task.getTypeCode());
    }

    public MelonTask getActiveTask() {
        return mActiveTask;
    }

    protected List<ServiceBindRequest> getRequiredServices() {
        return null;
    }

    protected void gotoIdleState(boolean immediate) {
        // Each call cancels any earlier pending check before scheduling, so the countdown
        // restarts; with the default, a start command at time t moves the check to t + 15000 ms.
        long timeout = immediate ? 500L : mIdleDelay;
        mDelayedStopHandler.removeCallbacksAndMessages(null);
        Message msg = mDelayedStopHandler.obtainMessage();
        mDelayedStopHandler.sendMessageDelayed(msg, timeout);
    }

    /**
     * True only when the listener is registered with this exact Handler instance, compared by
     * reference.
     */
    boolean hasListener(TaskStateListener listener, Handler handler) {
        synchronized (mListenerLock) {
            if (mListeners.containsKey(listener))
                return mListeners.get(listener) == handler;
        }

        return false;
    }

    /**
     * Returns false before onCreate has created the handler.
     */
    public boolean hasMessages(int msgWhat) {
        boolean result = false;
        if (mServiceHandler != null) result = mServiceHandler.hasMessages(msgWhat);
        return result;
    }

    public boolean hasPendingTasks(MelonTask task) {
        boolean result = false;
        if (mServiceHandler != null) result = mServiceHandler.hasMessages(task.getTypeCode());
        return result;
    }

    protected boolean isServiceInUse() {
        return false;
    }

    /**
     * Matches the running task by exact class equality, so a subclass of taskClass does not count,
     * then checks queued messages by the class's type code.
     */
    public boolean isTaskInQueue(Class<?> taskClass) {
        if (mActiveTask != null) {
            try {
                if (taskClass.equals(mActiveTask.getClass())) return true;
            }
            catch (Exception e) {
                return false;
            }
        }

        return (mServiceHandler != null && mServiceHandler.hasMessages(MelonTask.getTypeCode(taskClass)));
    }

    /**
     * Returns on the first class that is running or queued; with no handler yet only the
     * running-task check can succeed.
     */
    public boolean isTaskInQueue(Class<?>[] taskClasses) {
        for (Class<?> taskClass : taskClasses) {
            if (mActiveTask != null)
                if (taskClass.equals(mActiveTask.getClass())) return true;

            if (mServiceHandler == null) continue;

            if (mServiceHandler.hasMessages(MelonTask.getTypeCode(taskClass))) return true;
        }

        return false;
    }

    public Message obtainMessage(int what) {
        return mServiceHandler.obtainMessage(what);
    }

    public Message obtainMessage(int what, int arg1, int arg2, Object obj) {
        return mServiceHandler.obtainMessage(what, arg1, arg2, obj);
    }

    public Message obtainMessage(int what, Object obj) {
        return mServiceHandler.obtainMessage(what, obj);
    }

    /**
     * Keep-alive services cancel a pending idle stop as soon as a client binds.
     */
    public IBinder onBind(Intent intent) {
        mIsServiceBound = true;
        if (mKeepAlive) mDelayedStopHandler.removeCallbacksAndMessages(null);
        TaskServiceManager.getInstance().onTaskServiceBind(this, intent);
        return mBinder;
    }

    public void onCreate() {
        LogU.i(mLogTag, "SERVICE ON_CREATE: " + this);

        // Required services are bound before the worker thread exists; the matching unbind happens
        // on the worker thread when the quit message is handled.
        if (getRequiredServices() != null) {
            for (ServiceBindRequest req: getRequiredServices()) {
                TaskServiceManager.bind(this, req);
            }
        }

        HandlerThread thread = new HandlerThread("TaskService[" + mLogTag + "]", mThreadPriority);
        thread.start();

        mServiceLooper = thread.getLooper();
        // The handler is created before any message is sent, so the ready message below is the
        // first thing the worker thread handles and onStartBackgroundThread runs before any queued
        // task.
        mServiceHandler = new ServiceHandler(mServiceLooper);

        final PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);

        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getName());
        // Not reference counted, so one release undoes any number of acquires.
        mWakeLock.setReferenceCounted(false);

        mNotifHelper = new NotificationHelper(this);
        mNotifHelper.debugServiceStart(this.getClass());

        mServiceHandler.sendEmptyMessage(MSG_WHAT_BACKGROUND_THREAD_READY);

        TaskServiceManager.getInstance().onTaskServiceCreate(this);

        // Starting itself makes the service started and not only bound, so START_STICKY applies;
        // the idle countdown is armed in case no work arrives.
        if (mKeepAlive) {
            Context ctx = MelonAppBase.getContext();
            ctx.startService(
                new Intent(ctx, this.getClass()). 
                    setAction(INTENT_ACTION_KEEP_ALIVE));

            // if the service has nothing to do for IDLE_DELAY, we need to put it
            // to IDLE STATE.
            gotoIdleState(false);
        }
    }

    /**
     * Keep-alive services drop the pending stop check so it cannot fire after destruction.
     */
    public void onDestroy() {
        LogU.i(mLogTag, "SERVICE ON_DESTROY - this: " + this);

        if (mKeepAlive) mDelayedStopHandler.removeCallbacksAndMessages(null);

        // The quit request is appended behind pending messages, so work queued before destruction
        // still runs first.
        mServiceHandler.sendEmptyMessage(MSG_WHAT_QUIT_SERVICE_LOOPER);

        // Listeners still registered are only logged; the map is not cleared here.
        if (!mListeners.isEmpty()) {
            Set<TaskStateListener> listenerSet = mListeners.keySet();
            for (TaskStateListener listener: listenerSet) {
                LogU.w(mLogTag, "listener should be removed: " + listener);
            }
        }

        TaskServiceManager.getInstance().onTaskServiceDestroy(this);
        stayAwake(false);
    }

    protected void onFinishBackgroundThread() {
    }

    public void onRebind(Intent intent) {
        mIsServiceBound = true;
        if (mKeepAlive) mDelayedStopHandler.removeCallbacksAndMessages(null);
        TaskServiceManager.getInstance().onTaskServiceRebind(this, intent);
        super.onRebind(intent);
    }

    public void onStart(Intent intent, int startId) {
        if (intent == null) {
            LogU.w(mLogTag, "onStart with null intent");
            return;
        }

        // The message is built before duplicate handling, so its what is already the new task's
        // type code.
        Message msg = convertIntentToMessage(intent, startId);

        // will kill duplicated tasks if needed
        Serializable tempTask = intent.getSerializableExtra(INTENT_EXTRA_TASK);
        // Option 1 drops the new task if one of the same class is running or queued; option 2
        // first removes queued tasks of that type, leaving a running one alone, and then queues
        // the new one.
        if (tempTask != null && tempTask instanceof MelonTask) {
            MelonTask newTask = (MelonTask) tempTask;
            Class<?> taskClazz = null;
            try {
                taskClazz = newTask.getClass();
            }
            catch (NullPointerException npe) {
                LogU.e(mLogTag, "onStart() : " + npe.getMessage());
                return;
            }
            finally {
                // When the catch block returns, taskClazz is still null, so this block runs but
                // does nothing.
                if (taskClazz != null) {
                    if (newTask.getOption() == 1 && isTaskInQueue(taskClazz)) {
                        return;
                    }

                    if (newTask.getOption() == 2 && isTaskInQueue(taskClazz)) {
                        clearPendingTasks(newTask);
                    }

                    onTaskQueued(newTask);
                    // QUEUED is reported before the message is actually enqueued below.
                    postStatusChanged(newTask, TaskState.QUEUED);
                }
            }
        }

        // Acquires the lock only if it is not already held, with a 30 s timeout.
        stayAwake(true);

        // High-priority intents jump ahead of everything already queued, including earlier
        // high-priority ones.
        if (intent.getBooleanExtra(INTENT_EXTRA_PRIORITY_HIGH, false)) {
            mServiceHandler.sendMessageAtFrontOfQueue(msg);
        }
        else {
            mServiceHandler.sendMessage(msg);
        }

        dumpServiceHandler();

        return;
    }

    protected void onStartBackgroundThread() {
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // Pending idle checks are cancelled before the intent is queued and re-armed afterwards,
        // so each start command restarts the idle countdown.
        if (mKeepAlive) mDelayedStopHandler.removeCallbacksAndMessages(null);
        onStart(intent, startId);
        if (mKeepAlive) {
            gotoIdleState(false);
            return Service.START_STICKY;
        }
        return mRedelivery ? START_REDELIVER_INTENT : START_NOT_STICKY;
    }

    @Override
    public void onTaskPostExecute(MelonTask task) {
    }

    @Override
    public void onTaskPreExecute(MelonTask task) {
    }

    @Override
    public void onTaskQueued(MelonTask task) {
    }

    /**
     * In keep-alive mode this returns true, so the system calls onRebind for later clients instead
     * of onBind.
     */
    public boolean onUnbind(Intent intent) {
        mIsServiceBound = false;

        TaskServiceManager.getInstance().onTaskServiceUnbind(this, intent);
        if (mKeepAlive) {
            if (isServiceInUse()) {
                LogU.d(mLogTag, "onUnbind returned true - service in use");
            }
            else {
                // When nothing uses the service, the wake lock is released and the stop check is
                // scheduled 500 ms later instead of after the full idle delay.
                stayAwake(false);
                gotoIdleState(true);
            }
            return true;
        }
        return false;
    }

    public void postRunnable(Runnable runnable) {
        if (mServiceHandler != null)
            mServiceHandler.post(runnable);
        else
            LogU.w(mLogTag, "postRunnable - service handler is null");
    }

    public void postRunnableAtFrontOfQueue(Runnable runnable) {
        if (mServiceHandler != null)
            mServiceHandler.postAtFrontOfQueue(runnable);
        else
            LogU.w(mLogTag, "postRunnable - service handler is null");
    }

    /**
     * Handler-backed listeners get the callback posted, so it may run after the task has already
     * moved to a later state. Listeners with a null handler are called inline under mListenerLock
     * while the key set is being iterated, so they must not add or remove listeners from that
     * callback.
     */
    public void postStatusChanged(final MelonTask task, final TaskState state) {
        synchronized (mListenerLock) {
            final Set<TaskStateListener> listenerSet = mListeners.keySet();
            for (final TaskStateListener listener: listenerSet) {
                Handler handler = mListeners.get(listener);
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onTaskStateChanged(TaskService.this, task, state);
                        }
                    });
                } else {
                    listener.onTaskStateChanged(this, task, state);
                }
            }
        }
    }

    protected boolean processIntent(String command, Intent intent) {
        return false;
    }

    /**
     * Returns true when the message was consumed here; ServiceHandler then does no further work
     * and skips its own stopSelfResult call.
     */
    protected boolean processMessage(Message msg) {
        boolean retval = true;
        switch (msg.what) {
        case MSG_WHAT_BACKGROUND_THREAD_READY:
            onStartBackgroundThread();
            break;

        case MSG_WHAT_QUIT_SERVICE_LOOPER:
            onFinishBackgroundThread();
            unbindAllRequiredService();
            // Quitting the looper discards anything still queued and ends the worker thread; later
            // posts to mServiceHandler are not delivered.
            mServiceLooper.quit();
            LogU.i(mLogTag, "SERVICE FINISHED COMPLETELY: " + this);
            break;

        default:
            retval = false;
        }
        return retval;
    }

    protected void processTask(TaskService taskService, Handler taskStateHandler, MelonTask task, ResultReceiver rr) {
        Bundle b = new Bundle();
        // Caller 1 has no break after its check, so a task that passes falls through into the
        // default path and runs.
        switch (task.getCaller()) {
        case 1:
            // 마지막으로 실행된 시간을 체크 하여 작업 실행 스킵
            long minInterval = task.getMinExecIntervalForUiVisibilityChange();
            if (minInterval > 0) {
                Long lastExecutionTime = MelonTask.getLastExecutionTime(task.getClass());
                if (lastExecutionTime != null) {
                    // Example: with a minimum interval of 5000 ms and a last run 3000 ms ago, the
                    // task is skipped with no state change and no result sent.
                    if ((System.currentTimeMillis() - lastExecutionTime) < minInterval) {
                        LogU.w(mLogTag, "skip task:" + task);
                        break;
                    }
                }
            }
        default:
            onTaskPreExecute(task);
            postStatusChanged(task, TaskState.RUNNING);
            // An exception from run propagates to ServiceHandler's catch, so FINISHED is not
            // posted and the receiver gets no result.
            task.run(taskService);
            onTaskPostExecute(task);
            postStatusChanged(task, TaskState.FINISHED);
            if (rr != null) {
                b.putSerializable(TaskService.INTENT_EXTRA_TASK, task);
                b.putSerializable("error", task.getError());
                // The result code is the task's type code; the bundle carries the task and its
                // error.
                rr.send(task.getTypeCode(), b);
            }
        }
    }

    public void removeListener(TaskStateListener listener) {
        synchronized (mListenerLock) {
            mListeners.remove(listener);
        }
    }

    public void removeMessages(int msgWhat) {
        if (mServiceHandler != null)
            mServiceHandler.removeMessages(msgWhat);
        else
            LogU.w(mLogTag, "sendEmptyMessageDelayed - service handler is null");
    }

    public void sendEmptyMessage(int msgWhat) {
        if (mServiceHandler != null)
            mServiceHandler.sendEmptyMessage(msgWhat);
        else
            LogU.w(mLogTag, "sendEmptyMessage - service handler is null");
    }

    public void sendEmptyMessageAtFrontOfQueue(int msgWhat) {
        if (mServiceHandler != null)
            mServiceHandler.sendMessageAtFrontOfQueue(mServiceHandler.obtainMessage(msgWhat));
        else
            LogU.w(mLogTag, "sendEmptyMessageAtFrontOfQueue - service handler is null");
    }

    public void sendEmptyMessageDelayed(int msgWhat, long delayMillis) {
        if (mServiceHandler != null)
            mServiceHandler.sendEmptyMessageDelayed(msgWhat, delayMillis);
        else
            LogU.w(mLogTag, "sendEmptyMessageDelayed - service handler is null");
    }

    public void sendMessage(Message msg) {
        if (mServiceHandler != null)
            mServiceHandler.sendMessage(msg);
        else
            LogU.w(mLogTag, "sendMessage - service handler is null");
    }

    public void sendMessageAtFrontOfQueue(Message msg) {
        if (mServiceHandler != null)
            mServiceHandler.sendMessageAtFrontOfQueue(msg);
        else
            LogU.w(mLogTag, "sendMessageAtFrontOfQueue - service handler is null");
    }

    public void sendMessageDelayed(Message msg, long delayMillis) {
        if (mServiceHandler != null)
            mServiceHandler.sendMessageDelayed(msg, delayMillis);
        else
            LogU.w(mLogTag, "sendMessageDelayed - service handler is null");
    }

    public void setIdleDelay(long delay) {
        mIdleDelay = delay;
    }

    public void setIntentRedelivery(boolean enabled) {
        mRedelivery = enabled;
    }

    protected void stayAwake(boolean awake) {
        // Does nothing before onCreate has created the lock.
        if (mWakeLock == null) return;

        // A later acquire while the lock is held does not extend the timeout, so it expires 30 s
        // after the first acquire.
        if (mWakeLock.isHeld()) {
            if (!awake) mWakeLock.release();
        }
        else if (awake) {
            mWakeLock.acquire(30 * 1000L); // 백그라운드 작업 시 30초동안만 깨어남.
        }
    }

    private Message convertIntentToMessage(Intent intent, int startId) {
        // Defaults are what 0 and obj null; what becomes the task's type code only when the intent
        // carries a MelonTask, and arg2 always holds the start id.
        Message msg = mServiceHandler.obtainMessage();
        if (intent != null) {
            Serializable tempTask = intent.getSerializableExtra(INTENT_EXTRA_TASK);
            if (tempTask != null && tempTask instanceof MelonTask) {
                msg.what = ((MelonTask) tempTask).getTypeCode();
            }
            msg.obj = intent;
        }
        msg.arg2 = startId;
        return msg;
    }

    private void dumpServiceHandler() {
    }

    /**
     * 일회성 백그라운드 작업을 serviceClass 서비스에 전달한다.
     */
    public static void postTask(Context context, MelonTask task, Class<?> serviceClass) {
        // Only the task extra is set, so the message goes to the back of the queue.
        Intent intent = new Intent(context, serviceClass);
        intent.putExtra(TaskService.INTENT_EXTRA_TASK, task);
        context.startService(intent);
    }

    /**
     * 작업을 serviceClass 서비스 큐의 맨 앞에 전달한다.
     */
    public static void postTaskAtFrontOfQueue(Context context, MelonTask task, Class<?> serviceClass) {
        Intent intent = new Intent(context, serviceClass);
        intent.putExtra(TaskService.INTENT_EXTRA_TASK, task);
        intent.putExtra(TaskService.INTENT_EXTRA_PRIORITY_HIGH, Boolean.TRUE);
        context.startService(intent);
    }

    /**
     * Calls getRequiredServices again, so it must return the same requests that onCreate bound.
     */
    private void unbindAllRequiredService() {
        if (getRequiredServices() != null) {
            for (ServiceBindRequest req: getRequiredServices()) {
                TaskServiceManager.unbind(this, req);
            }
        }
    }

    /**
     * Runs on the HandlerThread created in onCreate, one message at a time.
     */
    protected class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            if (processMessage(msg)) {
                return;
            }

            // eventCode & postIntervalForPostEvent 정보를 꺼낸 뒤 제거.
            int postIntervalForPostEvent = 0;
            // When msg.obj is not a Bundle these keep their defaults, -1 and 0, and those are the
            // values a task from an Intent receives.
            int eventCode = -1;
            if (msg.obj instanceof Bundle) {
                Bundle b = (Bundle) msg.obj;
                eventCode = b.getInt("eventCode");
                b.remove("eventCode");
                postIntervalForPostEvent = b.getInt("postIntervalForPostEvent");
                b.remove("postIntervalForPostEvent");
            }
            // service intent 가 아닌 event를 통해서 온 msg일 경우 처리
            switch (msg.what) {
            case MSG_WHAT_AUTO_LOGIN:
                break;
            default:
                if (msg.obj instanceof Intent) {
                    Intent intent = (Intent) msg.obj;
                    if (intent != null) {
                        // A String extra under the task key is treated as a command for
                        // processIntent; getStringExtra returns null when the extra is a
                        // serialized task instead.
                        String command = intent.getStringExtra(INTENT_EXTRA_TASK);
                        if (command != null) {
                            if (processIntent(command, intent) == false) {
                                LogU.e(mLogTag, "unknown command: " + command);
                            }
                        }
                        else {
                            // The start id saved by convertIntentToMessage identifies which start
                            // request this task completes.
                            int initialStartId = msg.arg2;

                            Serializable tempTask = intent.getSerializableExtra(INTENT_EXTRA_TASK);
                            if (tempTask != null && tempTask instanceof MelonTask) {
                                mActiveTask = (MelonTask) tempTask;
                            }
                            else {
                                // An intent with neither a command nor a task, such as the
                                // keep-alive self start, does nothing here.
                                break;
                            }

                            mActiveTask.setPostIntervalForPostEvent(postIntervalForPostEvent);
                            mActiveTask.setEventCode(eventCode);
                            ResultReceiver rr = intent.getParcelableExtra(INTENT_EXTRA_RESULT_RECEIVER);
                            try {
                                processTask(TaskService.this, null, mActiveTask, rr);
                            }
                            catch (Exception e) {
                                LogU.w(mLogTag, "Exception in " + mActiveTask + " : " + e.getMessage());
                            }
                            // Cleared even after an exception, so isTaskInQueue stops reporting
                            // the finished task.
                            mActiveTask = null;

                            // stopSelfResult stops the service only if no later start command has
                            // arrived since this one.
                            stopSelfResult(initialStartId);
                        }
                    }
                }
                else if (msg.obj instanceof String) {
                    LogU.d(mLogTag, (String) msg.obj);
                }
                else if (msg.obj != null) {
                    LogU.w(mLogTag, "Invalid obj:" + msg.obj.getClass().getSimpleName());
                }
                else {
                    LogU.w(mLogTag, "Invalid msg");
                }
            }

            // Non-keep-alive services ask to stop after every handled message; the system stops
            // them only once the latest start id is passed.
            if (!mKeepAlive)
                stopSelfResult(msg.arg2);
        }
    }

    /**
     * In-process binder that hands bound clients the service instance itself and its log tag.
     */
    private static class LocalBinder extends Binder implements TaskServiceBinder {
        private final TaskService mService;

        LocalBinder(TaskService service) {
            mService = service;
        }

        public String getClassName() {
            return mService.mLogTag;
        }

        public TaskService getTaskService() {
            return mService;
        }
    }
}
