// Stand-in for Cling's UPnP device registry (org.fourthline.cling, not served here): no network
// search runs, so it holds the DLNA renderers reported to it (addDevice/removeDevice) and tells its
// listeners of them.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Registry {
    private final List<Device> devices = new ArrayList<Device>();
    private final List<RegistryListener> listeners = new ArrayList<RegistryListener>();

    public synchronized Collection<Device> getDevices() {
        return new ArrayList<Device>(devices);
    }

    public synchronized void addListener(RegistryListener listener) {
        listeners.add(listener);
    }

    /** A renderer answers the search. */
    public void addDevice(Device device) {
        synchronized (this) {
            if (devices.contains(device)) {
                return;
            }
            devices.add(device);
        }
        for (RegistryListener listener : new ArrayList<RegistryListener>(listeners)) {
            listener.remoteDeviceAdded(this, device);
        }
    }

    /** A renderer is gone. */
    public void removeDevice(Device device) {
        synchronized (this) {
            if (!devices.remove(device)) {
                return;
            }
        }
        for (RegistryListener listener : new ArrayList<RegistryListener>(listeners)) {
            listener.remoteDeviceRemoved(this, device);
        }
    }
}
