/*
 * Keeps one registry that maps each TaskService subclass to a ServiceBindingInfo. Each entry holds
 * that class's binding state, the connected instance, its TaskStateListener/Handler pairs and its
 * weakly held ServiceListeners. A class must be registered before bind, listener or getter calls
 * do anything. For an unregistered class those calls log and return false or null, and the
 * add-listener calls throw in mock-server builds. Binding goes through Context.bindService, and
 * the instance is stored only when the connection hands back a TaskServiceBinder whose service
 * class matches exactly. onTaskServiceCreate attaches stored task listeners to a matching
 * instance, and onTaskServiceDestroy detaches them, so listeners added before connection still get
 * attached.
 */
package com.brametro.melon.task;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.brametro.melon.constants.AppBuildConfig;
import com.brametro.melon.downloader.DownloadService;
import com.brametro.melon.drm.DrmService;
import com.brametro.melon.mediaplus.ScanAndMatchService;
import com.brametro.melon.playback.PlaybackService;
import com.brametro.melon.utils.ClassUtils;
import com.brametro.melon.utils.log.LogU;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeoutException;

/**
 * {@link TaskService}의 서비스 관리 클래스<br>
 * {@link #register(Class)}를 통해 서비스를 등록 관리한다. <br>
 */
public class TaskServiceManager {
    protected static final String TAG = "TaskServiceManager";

    /**
     * Keyed by the exact service class, with one entry per class. Entries are created only by
     * registerServiceImpl and are never removed in this class. Each entry's serviceClass equals
     * its key.
     */
    private HashMap<Class<? extends TaskService>, ServiceBindingInfo> bindingInfos = new HashMap<>();

    private static boolean enabled = false;

    /**
     * Initialization-on-demand holder: INSTANCE is built when this class is first touched by
     * getInstance, and JVM class initialization makes that happen once even with concurrent
     * callers.
     */
    private static class TaskServiceManagerHolder {
        private static final TaskServiceManager INSTANCE = new TaskServiceManager();

        public static TaskServiceManager getInstance() {
            return INSTANCE;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // local vars / methods
    ///////////////////////////////////////////////////////////////////////////
    private TaskServiceManager() {
    }

    /**
     * The public static methods below all delegate to this single instance, so they share one
     * registry.
     */
    static TaskServiceManager getInstance() {
        return TaskServiceManagerHolder.getInstance();
    }

    /**
     * {@link TaskStateListener}를 등록한다.
     *
     * @param service       대상 TaskService 클래스
     * @param taskListener  이벤트를 받을 리스너를 의미하며, Activity나 Fragment등 생존주기에 따라 등록/해제되는 것인 경우 removeTaskListener로 해제건 필요하다.
     * @param handler       리스너를 호출할 handler객체. 해당 handler의 Looper에서 실행한다.
     */
    public static void addTaskListener(Class<? extends TaskService> service, TaskStateListener taskListener, Handler handler) {
        // If the service is not connected yet, the listener is only stored, and
        // onTaskServiceCreate attaches it later when an instance of that class appears.
        getInstance().addTaskListenerImpl(service, taskListener, handler);
    }

    public static void removeTaskListener(Class<? extends TaskService> service, TaskStateListener taskListener) {
        getInstance().removeTaskListenerImpl(service, taskListener);
    }

    public static void clearAllPendingTasks() {
        getInstance().clearPendingTasks();
    }

    ///////////////////////////////////////////////////////////////////////////
    // service binding api
    ///////////////////////////////////////////////////////////////////////////

    public static boolean bind(Context context, ServiceBindRequest req) {
        // This uses the variant with a null ServiceListener, and the task listener is added only
        // after a successful registry lookup, because addTaskListener on an unregistered class
        // would log an error or throw.
        boolean result = bind(context, req.serviceCls, null);
        if (result) {
            if (req.taskListener != null) {
                addTaskListener(req.serviceCls, req.taskListener, req.handler);
            }
        }
        return result;
    }

    public static boolean bind(Context context, Class<? extends TaskService> service) {
        return getInstance().bindServiceImpl(context, service, null);
    }

    public static boolean bind(Context context, Class<? extends TaskService> service, ServiceListener serviceListener) {
        return getInstance().bindServiceImpl(context, service, serviceListener);
    }

    /**
     * Requests a bind, then polls the registry every 100 ms for up to 5000 ms and blocks the
     * caller meanwhile. The instance appears only after the ServiceConnection callback stores it.
     * For example, if that happens after 350 ms, one of the next checks returns it; if nothing is
     * stored within 5000 ms, TimeoutException is thrown.
     */
    public static TaskService bindAndGetSync(final Context context, Class<? extends TaskService> service) throws TimeoutException {
        // The boolean result is not checked. For an unregistered class getBindService keeps
        // returning null, so the call ends in the timeout.
        TaskServiceManager.bind(context, service);

        long startTime = System.currentTimeMillis();
        TaskService bindService = getInstance().getBindService(service);
        while (bindService == null) {
            // Elapsed time is measured from just after the bind request, so the 5000 ms limit
            // includes the time spent inside each sleep.
            if ((System.currentTimeMillis() - startTime) < 5000) {
                bindService = getInstance().getBindService(service);
                if (bindService == null) {
                    LogU.v(TAG, "wait until bound: " + service);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                    }
                }
            } else {
                break;
            }
        }

        if (bindService == null) {
            String msg = "bindAndGetSync failed - service:" + service;
            LogU.e(TAG, msg);
            throw new TimeoutException(msg);
        }

        return bindService;
    }

    private void dumpServices() {
        LogU.i(TAG, "*** dumpServices ***");
        for (Class<? extends TaskService> cls : bindingInfos.keySet()) {
            ServiceBindingInfo serviceBindingInfo = bindingInfos.get(cls);
            LogU.i(TAG, "cls: " + ClassUtils.shortName(cls) + ", service: " + serviceBindingInfo);
        }

    }

    /**
     * The listener is removed before unbinding because unbind clears bindService. Removing it
     * first lets removeTaskListenerImpl also detach it from the still-connected instance.
     */
    public static void unbind(Context context, ServiceBindRequest req) {
        if (req.taskListener != null) {
            removeTaskListener(req.serviceCls, req.taskListener);
        }
        unbind(context, req.serviceCls);
    }

    public static void unbind(Context context, Class<? extends TaskService> service) {
        getInstance().unbindService(context, service);
    }

    /**
     * Must run before bind or addTaskListener for the class. When the class is already registered,
     * it returns false and changes nothing, so a ServiceListener passed on that call is not added.
     */
    public static boolean register(Class<? extends TaskService> serviceCls) {
        return getInstance().registerServiceImpl(serviceCls, null);
    }

    public static boolean register(Class<? extends TaskService> serviceCls, ServiceListener serviceListener) {
        return getInstance().registerServiceImpl(serviceCls, serviceListener);
    }

    public static void addServiceListener(Class<? extends TaskService> service, ServiceListener serviceListener) {
        getInstance().addServiceListenerImpl(service, serviceListener);
    }

    public static void removeServiceListener(Class<? extends TaskService> service, ServiceListener serviceListener) {
        getInstance().removeServiceListenerImpl(service, serviceListener);
    }

    /**
     * Each typed getter returns null when the class is unregistered or not connected. The cast
     * holds because onServiceConnected stores only an instance whose class equals the key.
     */
    public static PlaybackService getPlaybackService() {
        return (PlaybackService) getInstance().getBindService(PlaybackService.class);
    }

    public static DownloadService getDownloadService() {
        return (DownloadService) getInstance().getBindService(DownloadService.class);
    }

    public static DrmService getDrmService() {
        return (DrmService) getInstance().getBindService(DrmService.class);
    }

    public static ScanAndMatchService getScanAndMatchService() {
        return (ScanAndMatchService) getInstance().getBindService(ScanAndMatchService.class);
    }

    public static MainTaskService getTaskService() {
        return (MainTaskService) getInstance().getBindService(MainTaskService.class);
    }

    ///////////////////////////////////////////////////////////////////////////
    // local methods
    ///////////////////////////////////////////////////////////////////////////
    void addServiceListenerImpl(Class<? extends TaskService> cls, ServiceListener l) {
        // An unregistered class throws IllegalStateException in mock-server builds; other builds
        // only log the problem.
        synchronized (this) {
            LogU.d(TAG, "addTaskListener - cls:" + ClassUtils.shortName(cls) + ", l: " + l);
            ServiceBindingInfo serviceBindingInfo = bindingInfos.get(cls);
            if (serviceBindingInfo != null) {
                serviceBindingInfo.addServiceListener(l);
            } else {
                if (AppBuildConfig.isMockServer()) {
                    throw new IllegalStateException("addServiceListener - not registered services: " + cls);
                } else {
                    LogU.e(TAG, "service isn't registered - cls:" + cls);
                }
            }
        }
    }

    void removeServiceListenerImpl(Class<? extends TaskService> cls, ServiceListener l) {
        synchronized (this) {
            LogU.d(TAG, "removeTaskListener - cls:" + cls.getSimpleName() + ", l: " + l);
            ServiceBindingInfo info = bindingInfos.get(cls);
            if (info != null) {
                info.removeServiceListener(l);
            } else {
                LogU.e(TAG, "service isn't registered - cls:" + cls);
            }
        }
    }

    /**
     * The pair is stored in the binding info first so it outlives the current instance. If the
     * service is connected, the pair is also attached directly. Re-adding the same listener
     * replaces its Handler in the map.
     */
    void addTaskListenerImpl(Class<? extends TaskService> cls, TaskStateListener l, Handler h) {
        synchronized (this) {
            LogU.d(TAG, "addTaskListener - cls:" + ClassUtils.shortName(cls) + ", l: " + l + ", h:" + h);
            ServiceBindingInfo serviceBindingInfo = bindingInfos.get(cls);

            if (serviceBindingInfo != null) {
                serviceBindingInfo.addTaskListener(l, h);
                if (serviceBindingInfo.getBindService() != null) {
                    serviceBindingInfo.getBindService().addListener(l, h);
                } else {
                    LogU.d(TAG, "... lazy addTaskListener - cls:" + ClassUtils.shortName(cls) + ", l:" + l + ", h:" + h);
                }
            } else {
                if (AppBuildConfig.isMockServer()) {
                    throw new IllegalStateException("addTaskListener - not registered services: " + cls);
                } else {
                    LogU.e(TAG, "service isn't registered - cls:" + cls);
                }
            }
        }
    }

    /**
     * Removes the listener from the stored map and, when connected, from the live instance. When
     * not connected only the map entry goes.
     */
    void removeTaskListenerImpl(Class<? extends TaskService> cls, TaskStateListener l) {
        synchronized (this) {
            LogU.d(TAG, "removeTaskListener - cls:" + ClassUtils.shortName(cls) + ", l: " + l);
            ServiceBindingInfo serviceBindingInfo = bindingInfos.get(cls);
            if (serviceBindingInfo != null) {
                serviceBindingInfo.removeTaskListener(l);
                if (serviceBindingInfo.getBindService() != null) {
                    serviceBindingInfo.getBindService().removeListener(l);
                }
            } else {
                LogU.e(TAG, "service isn't registered - cls:" + cls);
            }
        }
    }

    void onTaskServiceRebind(TaskService service, Intent intent) {
        synchronized (this) {
            LogU.d(TAG, "onTaskServiceRebind - " + service.mLogTag + ", intent:" + intent);
        }
    }

    void onTaskServiceUnbind(TaskService service, Intent intent) {
        synchronized (this) {
            LogU.d(TAG, "onTaskServiceUnbind - " + service.mLogTag + ", intent:" + intent);
        }
    }

    /**
     * For the entry whose class equals the service's runtime class, every stored task listener is
     * detached from this instance and onServiceDestroyed is called on each live ServiceListener.
     * The map entries are kept, so a later onTaskServiceCreate can reattach them; bindService
     * itself is not cleared here.
     */
    void onTaskServiceDestroy(TaskService service) {
        synchronized (this) {
            LogU.d(TAG, "onTaskServiceDestroy- " + service.mLogTag);
            Class<? extends TaskService> cls = service.getClass();
            // All values are scanned, but at most one can match, because each entry's serviceClass
            // equals its unique key.
            for (ServiceBindingInfo serviceBindingInfo : bindingInfos.values()) {
                if (cls.equals(serviceBindingInfo.serviceClass)) {
                    Set<TaskStateListener> taskListeners = serviceBindingInfo.taskListeners.keySet();
                    for (TaskStateListener taskListener : taskListeners) {
                        if (taskListener != null) {
                            service.removeListener(taskListener);
                        }
                    }

                    // Cleared weak references are only logged here; they are pruned the next time
                    // addServiceListener runs.
                    HashSet<WeakReference<ServiceListener>> listeners = serviceBindingInfo.serviceListeners;
                    for (WeakReference<ServiceListener> weakref : listeners) {
                        ServiceListener serviceListener = weakref.get();
                        if (serviceListener != null) {
                            serviceListener.onServiceDestroyed(service);
                        } else {
                            LogU.w(TAG, "onTaskServiceDestory - GCed service listener found: " + weakref + ", service: " + service);
                        }
                    }

                }
            }
        }
    }

    void onTaskServiceBind(TaskService service, Intent intent) {
        synchronized (this) {
            LogU.d(TAG, "onTaskServiceBind - " + service.mLogTag + ", intent:" + intent);
        }
    }

    /**
     * Runs when a service instance starts up. Live ServiceListeners are notified first, then every
     * stored task listener is attached with its saved Handler, including listeners added while the
     * service was still disconnected.
     */
    void onTaskServiceCreate(TaskService service) {
        synchronized (this) {
            LogU.d(TAG, "onTaskServiceCreate - " + service.mLogTag);
            // 대상 리스너 등록처리
            Class<? extends TaskService> cls = service.getClass();
            Collection<ServiceBindingInfo> values = bindingInfos.values();
            for (ServiceBindingInfo serviceBindingInfo : values) {
                if (cls.equals(serviceBindingInfo.serviceClass)) {
                    HashSet<WeakReference<ServiceListener>> listeners = serviceBindingInfo.serviceListeners;
                    for (WeakReference<ServiceListener> weakref : listeners) {
                        ServiceListener serviceListener = weakref.get();
                        if (serviceListener != null) {
                            serviceListener.onServiceCreated(service);
                        } else {
                            LogU.w(TAG, "onTaskServiceCreate - GCed service listener found: " + weakref + ", service: " + service);
                        }
                    }

                    Set<TaskStateListener> listeners2 = serviceBindingInfo.taskListeners.keySet();
                    for (TaskStateListener taskListener : listeners2) {
                        if (taskListener != null) {
                            Handler handler = serviceBindingInfo.taskListeners.get(taskListener);
                            // Prevents a second attachment when addTaskListenerImpl already attached
                            // this listener to a connected instance.
                            if (!service.hasListener(taskListener, handler)) {
                                LogU.i(TAG, "... addTaskListener - s:" + ClassUtils.shortName(service) + ", l:" + taskListener + ", h:" + handler);
                                service.addListener(taskListener, handler);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A given ServiceListener is stored before the bind request, so it is in place if a matching
     * instance reaches onTaskServiceCreate. The method returns true for any registered class, even
     * when Context.bindService failed or the class was already bound; the real bind result is only
     * logged.
     */
    boolean bindServiceImpl(Context context, Class<? extends TaskService> cls, ServiceListener serviceListener) {
        synchronized (this) {
            LogU.d(TAG, "bindServiceImpl - cls:" + ClassUtils.shortName(cls) + ", listener:" + serviceListener + ", to:" + context);
            ServiceBindingInfo serviceBindingInfo = bindingInfos.get(cls);
            if (serviceBindingInfo != null) {
                if (serviceListener != null) {
                    serviceBindingInfo.addServiceListener(serviceListener);
                }
                serviceBindingInfo.bind(context);
                return true;
            } else {
                LogU.e(TAG, "bindService - not registered service: " + ClassUtils.shortName(cls));
                return false;
            }
        }
    }

    /**
     * An unregistered class is logged and ignored. Otherwise the entry drops its connection and
     * its instance reference but keeps all its listeners.
     */
    void unbindService(Context context, Class<? extends TaskService> cls) {
        synchronized (this) {
            ServiceBindingInfo serviceBindingInfo = bindingInfos.get(cls);
            if (serviceBindingInfo != null) {
                serviceBindingInfo.unbind(context);
            } else {
                LogU.e(TAG, "unbindService - not registered service: " + ClassUtils.shortName(cls));
            }
        }
    }

    boolean isRegistered(Class<? extends TaskService> serviceCls) {
        synchronized (this) {
            return bindingInfos.containsKey(serviceCls);
        }
    }

    /**
     * 서비스 등록처리
     */
    boolean registerServiceImpl(Class<? extends TaskService> cls, ServiceListener serviceListener) {
        synchronized (this) {
            LogU.d(TAG, "registerService - cls:" + ClassUtils.shortName(cls) + ", listener:" + serviceListener);
            // service bind 정보 구성 및 등록
            ServiceBindingInfo serviceBindingInfo = bindingInfos.get(cls);
            // Only the first registration creates the entry and stores the optional listener.
            // Duplicates take the else branch and leave the entry as it was.
            if (serviceBindingInfo == null) {
                serviceBindingInfo = new ServiceBindingInfo(cls);
                if (serviceListener != null) {
                    serviceBindingInfo.addServiceListener(serviceListener);
                }
                bindingInfos.put(cls, serviceBindingInfo);
                return true;
            }// if
            else {
                LogU.w(TAG, "registerServiceImpl - already registered: " + ClassUtils.shortName(cls));
                return false;
            }
        }// synchronized
    }

    TaskService getBindService(Class<? extends TaskService> cls) {
        synchronized (this) {
            ServiceBindingInfo info = bindingInfos.get(cls);
            if (info != null) {
                return info.getBindService();
            } else {
                LogU.w(TAG, "getBindService is null - cls: " + ClassUtils.shortName(cls));
                return null;
            }
        }
    }

    /**
     * Only connected services are asked to clear their pending tasks. Entries with no stored
     * instance are skipped.
     */
    void clearPendingTasks() {
        synchronized (this) {
            Collection<ServiceBindingInfo> values = bindingInfos.values();
            for (ServiceBindingInfo serviceBindingInfo : values) {
                if (serviceBindingInfo.getBindService() != null) {
                    serviceBindingInfo.getBindService().clearAllPendingTasks();
                }
            }
        }
    }

    /**
     * Task Service Listener
     */
    public interface ServiceListener {
        public void onServiceCreated(TaskService service);

        public void onServiceDestroyed(TaskService service);
    }

    /**
     * Per-class binding state. bound is true after Context.bindService succeeds until unbind or
     * disconnect, boundContext is the context that bind used, and bindService holds the connected
     * instance or null.
     */
    static class ServiceBindingInfo {
        private Class<? extends TaskService> serviceClass;
        /**
         * Each listener maps to one Handler; a second add with the same key overwrites the
         * Handler.
         */
        private HashMap<TaskStateListener, Handler> taskListeners = new HashMap<>();
        /**
         * Weak references let a registered listener be garbage-collected while still in the set.
         * WeakReference keeps Object identity equality, so adding the same listener twice gives
         * two entries, and it is then notified once per entry.
         */
        private HashSet<WeakReference<ServiceListener>> serviceListeners = new HashSet<>();
        private boolean bound = false;
        private Context boundContext;

        private TaskService bindService;

        ServiceBindingInfo(Class<? extends TaskService> serviceClass) {
            this.serviceClass = serviceClass;
        }

        /**
         * Only a call made while bound is false issues Context.bindService; later calls are no-ops
         * whatever context they pass. BIND_AUTO_CREATE starts the service if needed, and a false
         * result leaves bound false so the next call tries again.
         */
        void bind(Context serviceContext) {

            if (!bound) {
                LogU.d(TAG, "ServiceBindingInfo - bindService:" + serviceClass.getSimpleName());

                Intent intent = new Intent(serviceContext, serviceClass);
                bound = serviceContext.bindService(intent, mTaskServiceConnection, Context.BIND_AUTO_CREATE);
                boundContext = serviceContext;
                LogU.d(TAG, "ServiceBindingInfo - bindService result:" + serviceClass.getSimpleName() + " : " + bound);

            } else {
                LogU.d(TAG, "ServiceBindingInfo - already bound:" + serviceClass.getSimpleName());
            }
        }

        void unbind(Context serviceContext) {
            LogU.d(TAG, "ServiceBindingInfo - unbindService:" + serviceClass);
            if (bound) {
                // Unbinds on the context used for the first successful bind.
                boundContext.unbindService(mTaskServiceConnection);
                boundContext = null;
                bound = false;
            } else {
                LogU.i(TAG, "Service has already unbound:" + serviceClass);
            }
            // bindService is cleared even when nothing was bound, so getters return null right
            // after any unbind.
            bindService = null;
        }

        TaskService getBindService() {
            return this.bindService;
        }

        void setBindService(TaskService bindService) {
            this.bindService = bindService;
        }

        /**
         * Each add first prunes references whose referents were collected, then appends a fresh
         * reference, so the set does not grow with dead entries.
         */
        void addServiceListener(ServiceListener serviceListener) {
            Iterator<WeakReference<ServiceListener>> it = serviceListeners.iterator();
            while (it.hasNext()) {
                WeakReference<ServiceListener> l = it.next();
                if (l.get() == null) {
                    LogU.i(TAG, "removing GCed listener:" + l);
                    it.remove();
                }
            }

            serviceListeners.add(new WeakReference<ServiceListener>(serviceListener));
        }

        /**
         * Referents are compared by identity, and every entry for that listener is removed,
         * including duplicates.
         */
        void removeServiceListener(ServiceListener l) {
            Iterator<WeakReference<ServiceListener>> it = serviceListeners.iterator();
            while (it.hasNext()) {
                WeakReference<ServiceListener> item = it.next();
                if (item.get() == l) {
                    LogU.d(TAG, "removeServiceListener = " + l);
                    it.remove();
                }
            }
        }

        void addTaskListener(TaskStateListener taskListener, Handler handler) {
            taskListeners.put(taskListener, handler);
        }

        /**
         * Keys are matched by identity (==) rather than by the map's equals lookup and are removed
         * through the iterator while the loop scans the key set.
         */
        void removeTaskListener(TaskStateListener taskListener) {
            LogU.i(TAG, "ServiceBindingInfo removeTaskListener - " + serviceClass);

            Iterator<TaskStateListener> it = taskListeners.keySet().iterator();
            while (it.hasNext()) {
                TaskStateListener listener = it.next();
                if (listener == taskListener) {
                    LogU.i(TAG, "removeListener -" + serviceClass);
                    it.remove();
                }
            }
        }

        // service connection
        private ServiceConnection mTaskServiceConnection = new ServiceConnection() {
            // The IBinder is cast to TaskServiceBinder. The instance is stored only when its class
            // equals serviceClass exactly, so a subclass instance is rejected, and a null binder
            // leaves bindService unset.
            public void onServiceConnected(ComponentName name, IBinder service) {
                LogU.d(TAG, "onServiceConnected() name:" + name);
                if (service == null) {
                    LogU.e(TAG, "onServiceConnected() name:" + name + ", service is null!!");
                    return;
                }
                TaskServiceBinder binder = (TaskServiceBinder) service;
                TaskService tmp = binder.getTaskService();
                if (tmp != null && serviceClass.equals(tmp.getClass())) {
                    setBindService(tmp);
                } else {
                    LogU.e(TAG, "onServiceConnected() cls: " + ClassUtils.shortName(serviceClass) + ", service: " + tmp);
                }
            }

            // Resetting bound makes the next bind call issue a new Context.bindService, while the
            // stored listeners stay in place for the next onTaskServiceCreate.
            public void onServiceDisconnected(ComponentName name) {
                LogU.d(TAG, "onServiceDisconnected() name:" + name);
                bound = false;
                bindService = null;
            }
        };

    }
}
