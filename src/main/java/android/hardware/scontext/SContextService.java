/*
 * Implements the SContext binder service. Clients subscribe per service id, and each subscription
 * is mapped onto one shared context-aware listener or onto the sensor hub listener; usageCounts
 * tracks the clients, so a service's listener is registered for its first client and unregistered
 * after its last. Events come in through ContextAwareCallback and SensorHubCallback to
 * dispatchEvent, which caches the latest bundle of cached service types and posts a message to the
 * "scontext" handler thread, where ServiceHandler calls each subscribed client over binder. Client
 * state lives in ListenerRecords in a copy-on-write list. Records, their ids and usageCounts are
 * guarded by a fair ReentrantLock, and the event cache by the service's monitor; none of this is
 * set up unless the sensor hub feature is present.
 */
package android.hardware.scontext;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.contextaware.ContextAwareManager;
import android.hardware.contextaware.manager.ContextAwareListener;
import android.hardware.sensorhub.SensorHubEventListener;
import android.hardware.sensorhub.SensorHubManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class SContextService extends ISContextService.Stub {

    /**
     * Runs on the "scontext" HandlerThread, so clients are called off the thread that reported the
     * event and off the binder threads that hold the lock.
     */
    private final class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        /* The event of service msg.what reaches every listener registered for that service */
        @Override
        public void handleMessage(Message msg) {
            // The copy-on-write list lets this loop run without the lock while records come and
            // go; serviceIds is a plain HashSet, so only the membership test takes the lock.
            for (ListenerRecord listener : (CopyOnWriteArrayList<ListenerRecord>) listeners) {
                boolean subscribed;
                lock.lock();
                try {
                    subscribed = listener.serviceIds.contains(msg.what);
                } finally {
                    lock.unlock();
                }
                // The binder call is made after unlocking, so a slow client does not hold up
                // register or unregister calls.
                if (subscribed) {
                    sendEvent(listener.binder, (SContextEvent) msg.obj);
                }
            }
        }

    }

    /**
     * Any RemoteException, such as a DeadObjectException from a dead client, is logged and
     * dropped, so the caller goes on to the next listener.
     */
    private static void sendEvent(IBinder callback, SContextEvent event) {
        try {
            ISContextCallback.Stub.asInterface(callback).onSContextChanged(event);
        } catch (RemoteException e) {
            Log.e("SContextService", "cannot send event! : " + e);
        }
    }

    /**
     * One record per client binder, matched by binder equality. registerCallback creates it on the
     * client's first id, and unregisterCallback drops it when its last id is removed; it is also
     * the death recipient for that binder.
     */
    private final class ListenerRecord implements
            IBinder.DeathRecipient {

        private final IBinder binder; // IBinder of ListenerRecord
        /**
         * Service ids this client subscribes to; changed only under the lock, and read by
         * ServiceHandler one id at a time under the same lock.
         */
        private final HashSet serviceIds;
        /**
         * The last property bundle this client gave for each id, kept so initializeSContextService
         * can re-register the service with these settings.
         */
        private final ConcurrentHashMap properties;

        ListenerRecord(IBinder listenerBinder) {
            binder = listenerBinder;
            serviceIds = new HashSet();
            properties = new ConcurrentHashMap();
        }

        /* A client that dies leaves every service it used */
        @Override
        public void binderDied() {
            // Iterates over a copy because unregisterCallback removes each id from serviceIds; the
            // call for the last id also unlinks and removes the record.
            for (int serviceId : (HashSet<Integer>) new HashSet(serviceIds)) {
                unregisterCallback(binder, serviceId);
            }
        }

    }

    private final Context context;
    /**
     * Stays null unless the constructor finds the sensor hub feature and gets a looper.
     */
    private ServiceHandler serviceHandler = null;
    /**
     * Copy-on-write, so ServiceHandler and dumpServiceList can iterate while records are added or
     * removed.
     */
    private CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    private ContextAwareManager contextAwareManager = null;
    private SensorHubManager sensorHubManager = null;
    /**
     * Fair lock held by every binder entry point that touches listeners, a record's ids or
     * usageCounts; it is set only when the feature is present.
     */
    private ReentrantLock lock;
    /**
     * Replaced in the constructor by the factory's map; getAvailableServiceMap returns this
     * reference.
     */
    private HashMap availableServiceMap = new HashMap();
    /**
     * Number of clients per service id. registerCallback refuses ids with no key here; a count of
     * 0 on register starts the listener, and a count of 1 on unregister stops it.
     */
    private ConcurrentHashMap usageCounts = new ConcurrentHashMap();
    private int pedometerStatus = 0;
    /**
     * Latest event bundle per service name for cached service types, guarded by synchronized(this)
     * because dispatchEvent writes it without taking the lock.
     */
    private Bundle serviceProperties = new Bundle();
    /**
     * One listener object serves every context-aware type; ContextAwareCallback maps the reported
     * type back to a service id.
     */
    private final ContextAwareListener contextAwareListener = new ContextAwareCallback(
            this);
    /**
     * Registered only for service id 7, and it reports every payload as that id.
     */
    private final SensorHubEventListener sensorHubListener = new SensorHubCallback(
            this);

    public SContextService(Context context) {
        this.context = context;
        PackageManager pm = this.context.getPackageManager();
        // Without the sensor hub feature no thread, lock or manager is created, and every field
        // keeps its initial value.
        if (pm.hasSystemFeature("com.sec.feature.sensorhub")) {
            HandlerThread thread = new HandlerThread("scontext");
            thread.start();
            // getLooper waits until the new thread has prepared its looper, and it returns null
            // only if the thread is no longer alive.
            Looper looper = thread.getLooper();
            if (looper == null) {
                Log.e("SContextService", "looper is null.");
                return;
            }
            serviceHandler = new ServiceHandler(looper);
            // Fair, so waiting binder threads take the lock in arrival order.
            lock = new ReentrantLock(true);
            contextAwareManager = (ContextAwareManager) this.context
                    .getSystemService("context_aware");
            this.context.getSystemService("power");
            // registerCallback accepts only ids keyed in these usage counts, so the factory's
            // output, chosen by the feature's declared version, decides which services clients can
            // use.
            ServiceMapFactory serviceMapFactory = new ServiceMapFactory(
                    getSystemFeatureLevel(pm, "com.sec.feature.sensorhub"));
            availableServiceMap = serviceMapFactory.getAvailableServiceMap();
            usageCounts = serviceMapFactory.getUsageCounts();
            new Bundle();
        }
        // Logged whether or not the feature was found.
        Log.d("SContextService", "SContextService()");
    }

    /* The feature's level is the version the platform declares for it */
    private static int getSystemFeatureLevel(PackageManager pm, String name) {
        FeatureInfo[] features = pm.getSystemAvailableFeatures();
        // A null feature array, or no matching name, yields level 0.
        for (int i = 0; features != null && i < features.length; i++) {
            if (name.equals(features[i].name)) {
                return features[i].version;
            }
        }
        return 0;
    }

    /* Client info is hidden when the debug level is 20300 or unknown */
    private static String sanitizeClientInfo(String info) {
        String string = SystemProperties.get("ro.debug_level", "Unknown");
        String sanitizedInfo = "";
        if (!string.equals("Unknown")) {
            int debugLevel;
            try {
                // The first two characters are skipped and the rest is read as hex, e.g. "0x1a2b"
                // parses to 6699; text that fails to parse also returns an empty string.
                debugLevel = Integer.parseInt(string.substring(2), 16);
            } catch (NumberFormatException e) {
                return sanitizedInfo;
            }
            if (debugLevel == 20300) {
                sanitizedInfo = "";
            } else {
                sanitizedInfo = info;
            }
        }
        return sanitizedInfo;
    }

    /**
     * Logs one line per client and service pair; both callers hold the lock while it walks each
     * record's ids.
     */
    private void dumpServiceList() {
        Log.d("SContextService", "===== SContext Service List =====");
        for (ListenerRecord listener : (CopyOnWriteArrayList<ListenerRecord>) listeners) {
            for (int serviceId : (HashSet<Integer>) listener.serviceIds) {
                Log.d("SContextService", "Listener : " + listener.toString()
                        + ", Service : " + SContext.getServiceName(serviceId));
            }
        }
    }

    /**
     * Undoes registerService for one id. The shared listener is removed from the matching
     * context-aware type, or the sensor hub listener for id 7, and unknown ids only log. Called
     * for a service's last client, and by initializeSContextService before it re-registers.
     */
    private void unregisterService(int serviceId) {
        switch (serviceId) {
            case 1:
                contextAwareManager.unregisterListener(contextAwareListener,
                        ContextAwareManager.GESTURE_APPROACH_SERVICE);
                break;
            case 2:
                contextAwareManager.unregisterListener(contextAwareListener,
                        ContextAwareManager.PEDOMETER_SERVICE);

                break;
            case 3:
                contextAwareManager.unregisterListener(contextAwareListener,
                        ContextAwareManager.STEP_COUNT_ALERT_SERVICE);
                break;
            case 4:
                contextAwareManager.unregisterListener(contextAwareListener,
                        ContextAwareManager.MOTION_SERVICE);
                break;
            case 5:
                contextAwareManager.unregisterListener(contextAwareListener,
                        ContextAwareManager.MOVEMENT_SERVICE);
                break;

            case 6:
                contextAwareManager.unregisterListener(contextAwareListener,
                        ContextAwareManager.AUTO_ROTATION_SERVICE);
                break;
            case 7:
                // sensorHubManager is assigned in registerService's id 7 case, so this depends on
                // that registration having run first.
                sensorHubManager.unregisterListener(sensorHubListener,
                        sensorHubManager
                                .getDefaultSensorHub(2));
                break;
            case 8:
                contextAwareManager.unregisterListener(contextAwareListener,
                        ContextAwareManager.TEMPERATURE_HUMIDITY_SERVICE);
                break;
            case 9:
                contextAwareManager.unregisterListener(contextAwareListener,
                        ContextAwareManager.MOVEMENT_FOR_POSITIONING_SERVICE);
                break;
            case 10:
                contextAwareManager.unregisterListener(contextAwareListener, 0);
                break;
            case 11:
                contextAwareManager.unregisterListener(contextAwareListener,
                        ContextAwareManager.CALL_POSE_SERVICE);
                break;
            case 12:
                contextAwareManager.unregisterListener(contextAwareListener,
                        ContextAwareManager.SHAKE_MOTION_SERVICE);
                break;
            case 13:
                contextAwareManager.unregisterListener(contextAwareListener,
                        ContextAwareManager.FLIP_COVER_ACTION_SERVICE);
                break;
            case 14:
                contextAwareManager.unregisterListener(contextAwareListener,
                        ContextAwareManager.GYRO_TEMPERATURE_SERVICE);
                break;
            case 15:
                contextAwareManager.unregisterListener(contextAwareListener,
                        ContextAwareManager.PUT_DOWN_MOTION_SERVICE);
                break;
            case 16:
                contextAwareManager.unregisterListener(contextAwareListener,
                        ContextAwareManager.WAKE_UP_VOICE_SERVICE);
                break;
            case 17:
                contextAwareManager.unregisterListener(contextAwareListener,
                        ContextAwareManager.BOUNCE_SHORT_MOTION_SERVICE);
                break;
            case 18:
                contextAwareManager.unregisterListener(contextAwareListener,
                        ContextAwareManager.BOUNCE_LONG_MOTION_SERVICE);
                break;
            case 19:
                contextAwareManager.unregisterListener(contextAwareListener,
                        ContextAwareManager.WRIST_UP_MOTION_SERVICE);
                break;
            case 20:
                contextAwareManager.unregisterListener(contextAwareListener,
                        ContextAwareManager.FLAT_MOTION_SERVICE);
                break;
            case 21:
                contextAwareManager.unregisterListener(contextAwareListener,
                        ContextAwareManager.MOVEMENT_ALERT_SERVICE);
                break;
            case 22:
                contextAwareManager.unregisterListener(contextAwareListener,
                        ContextAwareManager.TEST_FLAT_MOTION_SERVICE);
                break;
            default:
                break;

        }
        Log.d("SContextService", "removeSContextService() : service = "
                + SContext.getServiceName(serviceId));
    }

    /* Adding Seting Properties of Services */
    private void applyServiceProperties(int serviceId, Bundle properties) {
        // Each service's bundle keys become numbered context-aware properties of that service's
        // type, and ids without a case send nothing. Bundle getters return 0 or 0.0 for absent
        // keys, so those values are sent as zero.
        switch (serviceId) {
            case 2:
                // Height and weight are sent only alongside gender, so a bundle without gender
                // sends none of the three.
                if (properties
                        .containsKey("pedometer_gender")) {
                    contextAwareManager
                            .setCAProperty(
                                    ContextAwareManager.PEDOMETER_SERVICE,
                                    6,
                                    properties
                                            .getInt("pedometer_gender"));
                    contextAwareManager.setCAProperty(
                            ContextAwareManager.PEDOMETER_SERVICE,
                            5,
                            properties
                                    .getDouble("pedometer_height"));
                    contextAwareManager.setCAProperty(
                            ContextAwareManager.PEDOMETER_SERVICE,
                            4,
                            properties
                                    .getDouble("pedometer_weight"));
                }
                break;
            case 3:
                contextAwareManager
                        .setCAProperty(
                                ContextAwareManager.STEP_COUNT_ALERT_SERVICE,
                                7,
                                properties
                                        .getInt("step_cout_alert_step"));
                break;
            case 6:
                contextAwareManager
                        .setCAProperty(
                                ContextAwareManager.AUTO_ROTATION_SERVICE,
                                8,
                                properties
                                        .getInt("auto_rotation_device_type"));
                break;
            case 8:
                // Only environment sensor type 1 sends an interval, matching the test
                // registerService makes before registering.
                if (properties
                        .getInt("environment_sensor_type") == 1) {
                    contextAwareManager
                            .setCAProperty(
                                    ContextAwareManager.TEMPERATURE_HUMIDITY_SERVICE,
                                    13,
                                    properties
                                            .getInt("environment_update_interval"));
                }
                break;
            case 9:
                // The four movement thresholds go as three ints, then one double.
                contextAwareManager
                        .setCAProperty(
                                ContextAwareManager.MOVEMENT_FOR_POSITIONING_SERVICE,
                                9,
                                properties
                                        .getInt("mfp_nomove_duration_thrs"));
                contextAwareManager
                        .setCAProperty(
                                ContextAwareManager.MOVEMENT_FOR_POSITIONING_SERVICE,
                                10,
                                properties
                                        .getInt("mfp_move_duration_thrs"));
                contextAwareManager
                        .setCAProperty(
                                ContextAwareManager.MOVEMENT_FOR_POSITIONING_SERVICE,
                                11,
                                properties
                                        .getInt("mfp_move_min_duration_thrs"));
                contextAwareManager
                        .setCAProperty(
                                ContextAwareManager.MOVEMENT_FOR_POSITIONING_SERVICE,
                                12,
                                properties
                                        .getDouble("mfp_move_distance_thrs"));
                break;
            case 12:
                // Strength and duration are always sent together.
                contextAwareManager
                        .setCAProperty(
                                ContextAwareManager.SHAKE_MOTION_SERVICE,
                                14,
                                properties
                                        .getInt("shake_motion_strength"));
                contextAwareManager
                        .setCAProperty(
                                ContextAwareManager.SHAKE_MOTION_SERVICE,
                                15,
                                properties
                                        .getInt("shake_motion_duration"));
                break;
            default:
                break;
        }
        Log.d("SContextService", "SendPropertyToCAE() : service = "
                + SContext.getServiceName(serviceId));
    }

    /**
     * Asks the client for its own description over binder; a RemoteException leaves it empty. The
     * logged count is the number of client records, not of services.
     */
    private void logClientInfo(IBinder callback, String action) {
        String clientInfo = "";
        try {
            clientInfo = ISContextCallback.Stub.asInterface(callback)
                    .getListenerInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.d("SContextService",
                new StringBuilder().append("\t.").append(action).append(" : ")
                        .append(listeners.size()).append(", client=")
                        .append(sanitizeClientInfo(clientInfo)).toString());
    }

    /**
     * Sends one buffer to the wake-up voice type, with type 1 and type 2 picking different
     * property numbers; any other type never succeeds. Attempts repeat until one succeeds, at most
     * six times: count reaches 6 after the sixth try and fails count <= 5. A null array returns
     * false without trying.
     */
    private boolean sendReferenceData(int type, byte[] array) {
        boolean retValue = false;
        if (array != null) {
            int count = 0;
            do {
                if (type == 1) {
                    retValue = contextAwareManager
                            .setCAProperty(
                                    ContextAwareManager.WAKE_UP_VOICE_SERVICE,
                                    16,
                                    array);
                } else if (type == 2) {
                    retValue = contextAwareManager
                            .setCAProperty(
                                    ContextAwareManager.WAKE_UP_VOICE_SERVICE,
                                    18,
                                    array);
                }
                count++;
                if (retValue) {
                    Log.d("SContextService",
                            "sendReferenceDataToCAE() : data_type = " + type);
                    Log.d("SContextService",
                            "sendReferenceDataToCAE() : data_type = " + type
                                    + ", result = " + retValue);
                    break;
                }
                retValue = false;
            } while (count <= 5);
        }
        return retValue;
    }

    /**
     * Properties go to the engine before the listener is registered, so the service starts with
     * this client's settings.
     */
    private void registerService(int serviceId, Bundle properties) {
        applyServiceProperties(serviceId, properties);
        switch (serviceId) {
            case 1:
                contextAwareManager.registerListener(contextAwareListener,
                        ContextAwareManager.GESTURE_APPROACH_SERVICE);
                break;
            case 2:
                /* Check for registration status of service */
                if (pedometerStatus == 1) {
                    pedometerStatus = 2;
                } else {
                    Bundle serviceReport = new Bundle();
                    contextAwareManager.registerListener(contextAwareListener,
                            ContextAwareManager.PEDOMETER_SERVICE);
                }
                break;
            case 3:
                contextAwareManager.registerListener(contextAwareListener,
                        ContextAwareManager.STEP_COUNT_ALERT_SERVICE);
                break;
            case 4:
                contextAwareManager.registerListener(contextAwareListener,
                        ContextAwareManager.MOTION_SERVICE);
                break;
            case 5:
                contextAwareManager.registerListener(contextAwareListener,
                        ContextAwareManager.MOVEMENT_SERVICE);
                break;
            case 6:
                contextAwareManager.registerListener(contextAwareListener,
                        ContextAwareManager.AUTO_ROTATION_SERVICE);
                break;
            case 7:
                // The sensor hub manager is looked up here and kept in the field so
                // unregisterService can reach it later.
                sensorHubManager = (SensorHubManager) context
                        .getSystemService("sensorhub");
                sensorHubManager.registerListener(sensorHubListener,
                        sensorHubManager
                                .getDefaultSensorHub(2),
                        1);
                break;
            case 8:
                // Any other environment sensor type registers no listener, though registerCallback
                // still raises the usage count.
                if (properties
                        .getInt("environment_sensor_type") == 1) {
                    contextAwareManager.registerListener(contextAwareListener,
                            ContextAwareManager.TEMPERATURE_HUMIDITY_SERVICE);
                }
                break;
            case 9:
                contextAwareManager
                        .registerListener(contextAwareListener,
                                ContextAwareManager.MOVEMENT_FOR_POSITIONING_SERVICE);
                break;
            case 10:
                contextAwareManager.registerListener(contextAwareListener, 0);
                break;
            case 11:
                contextAwareManager.registerListener(contextAwareListener,
                        ContextAwareManager.CALL_POSE_SERVICE);
                break;
            case 12:
                contextAwareManager.registerListener(contextAwareListener,
                        ContextAwareManager.SHAKE_MOTION_SERVICE);
                break;
            case 13:
                contextAwareManager.registerListener(contextAwareListener,
                        ContextAwareManager.FLIP_COVER_ACTION_SERVICE);
                break;
            case 14:
                contextAwareManager.registerListener(contextAwareListener,
                        ContextAwareManager.GYRO_TEMPERATURE_SERVICE);
                break;
            case 15:
                contextAwareManager.registerListener(contextAwareListener,
                        ContextAwareManager.PUT_DOWN_MOTION_SERVICE);
                break;
            case 16:
                contextAwareManager.registerListener(contextAwareListener,
                        ContextAwareManager.WAKE_UP_VOICE_SERVICE);
                break;
            case 17:
                contextAwareManager.registerListener(contextAwareListener,
                        ContextAwareManager.BOUNCE_SHORT_MOTION_SERVICE);
                break;
            case 18:
                contextAwareManager.registerListener(contextAwareListener,
                        ContextAwareManager.BOUNCE_LONG_MOTION_SERVICE);
                break;
            case 19:
                contextAwareManager.registerListener(contextAwareListener,
                        ContextAwareManager.WRIST_UP_MOTION_SERVICE);
                break;
            case 20:
                contextAwareManager.registerListener(contextAwareListener,
                        ContextAwareManager.FLAT_MOTION_SERVICE);
                break;
            case 21:
                contextAwareManager.registerListener(contextAwareListener,
                        ContextAwareManager.MOVEMENT_ALERT_SERVICE);
                break;
            case 22:
                contextAwareManager
                        .registerListener(contextAwareListener,
                                ContextAwareManager.TEST_FLAT_MOTION_SERVICE);
                break;
            default:
                break;
        }
        Log.d("SContextService",
                "addSContextService() : service = " + SContext.getServiceName(serviceId));
    }

    /**
     * Entry point for both callbacks. It is synchronized so the cache write cannot interleave with
     * registerCallback's replay read, which runs under the lock but not under this monitor.
     */
    void dispatchEvent(int serviceId, Bundle data) {
        synchronized (this) {
            // Only cached service types keep their latest bundle, keyed by service name, for
            // replay to later registrants.
            if (SContext.getServiceType(serviceId) == SContext.CACHED_SERVICE_TYPE) {
                serviceProperties.putBundle(SContext.getServiceName(serviceId), data);
            }
            SContextEvent event = new SContextEvent();
            event.setValues(serviceId, data);
            Log.d("SContextService", "updateSContext() : event = "
                    + SContext.getServiceName(serviceId));
            // With no client records the event is built and logged, but not posted.
            if (listeners.size() > 0) {
                Message msg = Message.obtain();
                // The id rides in what, so ServiceHandler can pick out the subscribed records.
                msg.what = serviceId;
                msg.obj = event;
                serviceHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Replaces one client's stored properties for a service it already uses and pushes them to the
     * engine at once. Returns false and changes nothing when the binder has no record or the
     * record lacks that id.
     */
    @Override
    public boolean changeParameters(IBinder callback, SContextProperty property) {
        boolean result;
        lock.lock();
        try {
            boolean flag = true;
            int serviceId = property.getType();
            ListenerRecord listener = null;
            for (Iterator localIterator = listeners.iterator(); localIterator
                    .hasNext();) {
                ListenerRecord rec = (ListenerRecord) localIterator.next();
                // Records are matched by binder equality, the same lookup every entry point uses.
                if (rec.binder.equals(callback)) {
                    listener = rec;
                    break;
                }
            }

            if (listener == null) {
                Log.e("SContextService",
                        "cannot change parameters! : this listener is not registered.");
                flag = false;
            } else if (!listener.serviceIds.contains(serviceId)) {
                flag = false;
                Log.e("SContextService",
                        new StringBuilder()
                                .append("cannot change parameters! : This service (")
                                .append(SContext.getServiceName(serviceId))
                                .append(") is not used.").toString());
            } else {
                Bundle properties = property.getProperty();
                listener.properties.remove(serviceId);
                listener.properties.put(serviceId, properties);
                // Pushed immediately, without re-registering the listener or touching usage
                // counts.
                applyServiceProperties(serviceId, properties);
                Log.d("SContextService", new StringBuilder()
                        .append("changeParameters() : service = ")
                        .append(SContext.getServiceName(serviceId)).toString());
            }
            result = flag;
        } finally {
            lock.unlock();
        }

        return result;
    }

    @Override
    public Map getAvailableServiceMap() {
        return availableServiceMap;
    }

    /**
     * Restarts one service for a client that uses it: the listener is unregistered, then
     * registered again with that client's stored properties. Usage counts stay the same because no
     * client joins or leaves; failures only log.
     */
    @Override
    public void initializeSContextService(IBinder callback, int serviceId) {
        lock.lock();
        try {
            ListenerRecord listener = null;
            for (Iterator localIterator = listeners.iterator(); localIterator
                    .hasNext();) {
                ListenerRecord rec = (ListenerRecord) localIterator.next();
                if (rec.binder.equals(callback)) {
                    listener = rec;
                    break;
                }
            }

            if (listener == null) {
                Log.e("SContextService",
                        "cannot initialize scontext service! : this listener is not registered.");
            } else if (!listener.serviceIds.contains(serviceId)) {
                Log.e("SContextService",
                        new StringBuilder()
                                .append("cannot initialize scontext service! : This service (")
                                .append(SContext.getServiceName(serviceId)).append(") is not used.")
                                .toString());
            } else {
                unregisterService(serviceId);
                registerService(serviceId,
                        (Bundle) listener.properties.get(serviceId));
                Log.d("SContextService", new StringBuilder()
                        .append("initializeSContextService() : service = ")
                        .append(SContext.getServiceName(serviceId)).toString());
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Subscribes a client binder to one service id. A binder's first id creates its record and
     * links it to death; registering an id it already holds does nothing. The service's first
     * client (count 0) registers the listener with its properties. Later clients only get
     * pedometer properties applied and, for cached types, the last cached event sent straight to
     * them. Example: two clients register id 4; the first sees 0 and registers, the second sees 1,
     * and the count ends at 2.
     */
    @Override
    public void registerCallback(IBinder callback, SContextProperty property)
            throws RemoteException {
        lock.lock();
        try {
            int serviceId = property.getType();
            // Unknown ids are refused before any record exists, so such a call never links the
            // binder.
            if (!usageCounts.containsKey(serviceId)) {
                Log.e("SContextService",
                        "cannot register callback! : unknown service (" + serviceId + ")");
                return;
            }
            ListenerRecord listener = null;
            for (Iterator localIterator = listeners.iterator(); localIterator
                    .hasNext();) {
                ListenerRecord rec = (ListenerRecord) localIterator.next();
                if (rec.binder.equals(callback)) {
                    listener = rec;
                    break;
                }
            }

            if (listener == null) {
                listener = new ListenerRecord(callback);
                // linkToDeath throws RemoteException if the client is already dead. The exception
                // leaves the method before the record is added, and the finally still unlocks.
                callback.linkToDeath(listener, 0);
                listeners.add(listener);
            }
            if (!listener.serviceIds.contains(serviceId)) {
                listener.serviceIds.add(serviceId);
                listener.properties.put(serviceId, property.getProperty());
                logClientInfo(callback, "registerCallback");
                dumpServiceList();
                // Cannot be null here, because the containsKey check above ran under the same
                // lock.
                int used = (Integer) usageCounts.get(serviceId);
                if (used == 0) {
                    registerService(serviceId, property.getProperty());
                } else {
                    if (serviceId == 2) {
                        applyServiceProperties(serviceId, property.getProperty());
                    }
                    /* Replay the last cached event to the new listener */
                    if (SContext.getServiceType(serviceId) == SContext.CACHED_SERVICE_TYPE) {
                        SContextEvent event = new SContextEvent();
                        // Bundle.getBundle gives null when nothing has been cached for this
                        // service yet.
                        synchronized (this) {
                            event.setValues(serviceId,
                                    serviceProperties.getBundle(SContext
                                            .getServiceName(serviceId)));
                        }
                        // The replay goes only to the new client, directly on this binder thread
                        // and under the lock.
                        sendEvent(callback, event);
                    }
                }
                usageCounts.put(serviceId, used + 1);
            }

        } finally {
            lock.unlock();
        }

    }

    /**
     * Only the pedometer (id 2) triggers a request, for its current info, and the answer comes
     * back through contextAwareListener rather than as a return value. An unregistered binder logs
     * an error, a record without the id returns silently, and other held ids only log.
     */
    @Override
    public void requestToUpdate(IBinder callback, int service) {
        lock.lock();
        try {
            ListenerRecord lr = null;
            for (Iterator localIterator = listeners.iterator(); localIterator
                    .hasNext();) {
                ListenerRecord rec = (ListenerRecord) localIterator.next();
                if (rec.binder.equals(callback)) {
                    lr = rec;
                    break;
                }
            }

            if (lr == null) {
                Log.e("SContextService",
                        "cannot initialize scontext service! : this listener is not registered.");
            } else if (!lr.serviceIds.contains(service)) {
                return;
            } else {
                switch (service) {
                    case 2:
                        contextAwareManager
                                .getContextInfo(
                                        contextAwareListener,
                                        ContextAwareManager.REQUEST_PEDOMETER_CURRENT_INFO);
                        break;
                }
                Log.d("SContextService", new StringBuilder()
                        .append("requestToUpdate() : service = ")
                        .append(SContext.getServiceName(service)).toString());
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * The lock is held across all chunks so two callers' transfers cannot interleave.
     */
    @Override
    public boolean setReferenceData(int type, byte[] array) {
        boolean retValue = false;
        if (array != null) {
            lock.lock();
            int dataSize = 0x1fffe;
            try {
                // Arrays shorter than 0x1fffe bytes go in one call; the rest are split. Example:
                // 0x1fffe + 10 bytes go as a chunk of 0x1fffe, then one of 10, and exactly 0x1fffe
                // goes through the loop as one chunk.
                if (array.length < dataSize) {
                    retValue = sendReferenceData(type, array);
                } else if (array != null) {
                    // Large data is sent in chunks
                    ByteBuffer byteBuffer = ByteBuffer.wrap(array);
                    while (byteBuffer.remaining() > 0) {
                        if (byteBuffer.remaining() < dataSize) {
                            // Only the last chunk shrinks, to whatever is left.
                            dataSize = byteBuffer.remaining();
                        }
                        byte[] chunk = new byte[dataSize];
                        byteBuffer.get(chunk);
                        retValue = sendReferenceData(type, chunk);
                        // A chunk that fails all its tries stops the transfer and the result is
                        // false, even though earlier chunks were sent.
                        if (!retValue) {
                            break;
                        }
                    }
                }
            } finally {
                lock.unlock();
            }
            return retValue;
        }

        return retValue;
    }

    /**
     * Drops one service from a client and stops that service's listener if this was its last
     * client (count 1). When the client has no ids left, its record is unlinked and removed and
     * true is returned; otherwise the result is false. Example: a client holding 2 and 4
     * unregisters 4 and gets false; unregistering 2 next returns true.
     */
    @Override
    public boolean unregisterCallback(IBinder callback, int serviceId) {
        lock.lock();
        try {
            boolean flag = true;
            ListenerRecord listener = null;
            for (Iterator localIterator = listeners.iterator(); localIterator
                    .hasNext();) {
                ListenerRecord rec = (ListenerRecord) localIterator.next();
                if (rec.binder.equals(callback)) {
                    listener = rec;
                    break;
                }
            }
            if (listener != null && listener.serviceIds.contains(serviceId)) {
                listener.serviceIds.remove(serviceId);

                listener.properties.remove(serviceId);
                logClientInfo(callback, "unregisterCallback");
                dumpServiceList();
                int used = (Integer) usageCounts.get(Integer.valueOf(serviceId));
                Log.d("SContextService", new StringBuilder()
                        .append("unregisterCallback() : Listener = ")
                        .append(listener.toString()).append(", Service = ")
                        .append(SContext.getServiceName(serviceId)).append(", used = ")
                        .append(used).toString());
                if (used == 1) {
                    unregisterService(serviceId);
                }
                usageCounts.put(serviceId, used - 1);
            }
            if (listener == null || !listener.serviceIds.isEmpty())
                flag = false;
            if (flag) {
                // Unlinking first means binderDied no longer fires for a record that is gone.
                callback.unlinkToDeath(listener, 0);
                listeners.remove(listener);
            }
            return flag;
        } finally {
            lock.unlock();
        }
    }

}
