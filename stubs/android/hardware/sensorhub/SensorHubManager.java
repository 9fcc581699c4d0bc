// Stand-in for the device platform's sensor hub manager (android.hardware.sensorhub), the system service
// "sensorhub": no hardware is reached. It keeps the listeners registered on each hub and hands the data a
// host raises on a hub to them.
package android.hardware.sensorhub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SensorHubManager {

    private final Map<Integer, SensorHub> hubs = new HashMap<>();
    private final Map<SensorHub, List<SensorHubEventListener>> listeners = new HashMap<>();

    public synchronized SensorHub getDefaultSensorHub(int type) {
        SensorHub hub = hubs.get(type);
        if (hub == null) {
            hub = new SensorHub(type);
            hubs.put(type, hub);
        }
        return hub;
    }

    /** rate is how often the hub reports; the stand-in reports when the host raises data. */
    public synchronized boolean registerListener(SensorHubEventListener listener, SensorHub hub, int rate) {
        List<SensorHubEventListener> list = listeners.get(hub);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(hub, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
        return true;
    }

    public synchronized void unregisterListener(SensorHubEventListener listener, SensorHub hub) {
        List<SensorHubEventListener> list = listeners.get(hub);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** The host's side: the hub of this type reports data to its listeners. */
    public void raiseEvent(int type, byte[] data) {
        SensorHub hub = getDefaultSensorHub(type);
        List<SensorHubEventListener> list;
        synchronized (this) {
            list = listeners.containsKey(hub) ? new ArrayList<>(listeners.get(hub)) : new ArrayList<SensorHubEventListener>();
        }
        for (SensorHubEventListener listener : list) {
            listener.onSensorHubChanged(hub, data);
        }
    }
}
