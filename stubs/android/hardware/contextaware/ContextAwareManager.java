// Stand-in for the device platform's context-aware manager (android.hardware.contextaware), the system
// service "context_aware": no sensor hub is reached. It keeps the listeners registered per service and the
// properties set on each, and hands the events a host raises to the listeners of that service.
package android.hardware.contextaware;

import android.hardware.contextaware.manager.ContextAwareListener;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContextAwareManager {

    public static final int GESTURE_APPROACH_SERVICE = 1;
    public static final int PEDOMETER_SERVICE = 2;
    public static final int STEP_COUNT_ALERT_SERVICE = 3;
    public static final int MOTION_SERVICE = 4;
    public static final int MOVEMENT_SERVICE = 5;
    public static final int AUTO_ROTATION_SERVICE = 6;
    public static final int TEMPERATURE_HUMIDITY_SERVICE = 7;
    public static final int MOVEMENT_FOR_POSITIONING_SERVICE = 8;
    public static final int CALL_POSE_SERVICE = 9;
    public static final int SHAKE_MOTION_SERVICE = 10;
    public static final int FLIP_COVER_ACTION_SERVICE = 11;
    public static final int GYRO_TEMPERATURE_SERVICE = 12;
    public static final int PUT_DOWN_MOTION_SERVICE = 13;
    public static final int WAKE_UP_VOICE_SERVICE = 14;
    public static final int BOUNCE_SHORT_MOTION_SERVICE = 15;
    public static final int BOUNCE_LONG_MOTION_SERVICE = 16;
    public static final int WRIST_UP_MOTION_SERVICE = 17;
    public static final int FLAT_MOTION_SERVICE = 18;
    public static final int MOVEMENT_ALERT_SERVICE = 19;
    public static final int TEST_FLAT_MOTION_SERVICE = 20;

    /** A request for the pedometer's current values, answered as a pedometer event. */
    public static final int REQUEST_PEDOMETER_CURRENT_INFO = 101;

    private final Map<Integer, List<ContextAwareListener>> listeners = new HashMap<>();
    private final Map<Integer, Bundle> properties = new HashMap<>();
    private final Map<Integer, Bundle> lastContexts = new HashMap<>();

    public synchronized void registerListener(ContextAwareListener listener, int service) {
        List<ContextAwareListener> list = listeners.get(service);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(service, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregisterListener(ContextAwareListener listener, int service) {
        List<ContextAwareListener> list = listeners.get(service);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Answers a request with the last values of its service, to this listener only. */
    public void getContextInfo(ContextAwareListener listener, int request) {
        if (request == REQUEST_PEDOMETER_CURRENT_INFO) {
            Bundle context;
            synchronized (this) {
                context = lastContexts.get(PEDOMETER_SERVICE);
            }
            listener.onContextChanged(PEDOMETER_SERVICE, context != null ? context : new Bundle());
        }
    }

    public boolean setCAProperty(int service, int property, int value) {
        property(service).putInt(String.valueOf(property), value);
        return true;
    }

    public boolean setCAProperty(int service, int property, double value) {
        property(service).putDouble(String.valueOf(property), value);
        return true;
    }

    public boolean setCAProperty(int service, int property, byte[] value) {
        property(service).putByteArray(String.valueOf(property), value);
        return true;
    }

    private synchronized Bundle property(int service) {
        Bundle bundle = properties.get(service);
        if (bundle == null) {
            bundle = new Bundle();
            properties.put(service, bundle);
        }
        return bundle;
    }

    /** The host's side: the service reports these values to its listeners. */
    public void raiseEvent(int service, Bundle context) {
        List<ContextAwareListener> list;
        synchronized (this) {
            lastContexts.put(service, context);
            list = listeners.containsKey(service) ? new ArrayList<>(listeners.get(service)) : new ArrayList<ContextAwareListener>();
        }
        for (ContextAwareListener listener : list) {
            listener.onContextChanged(service, context);
        }
    }
}
