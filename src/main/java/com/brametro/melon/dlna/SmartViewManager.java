package com.brametro.melon.dlna;

import com.brametro.melon.utils.log.LogU;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Finds DLNA renderers on the network (through Cling's registry) for the remote-connect button.
 * Cling is a stand-in here, so a search finds no device and the registry stays empty.
 */
public class SmartViewManager {
    private static final String TAG = "SmartViewManager";

    private static final SmartViewManager sInstance = new SmartViewManager();

    private final List<Device> devices = new ArrayList<Device>();
    private boolean searching = false;
    private Device connectedDevice;

    private final Registry registry = new Registry() {
        @Override
        public Collection<Device> getDevices() {
            synchronized (devices) {
                return Collections.unmodifiableList(new ArrayList<Device>(devices));
            }
        }
    };

    public static SmartViewManager getInstance() {
        return sInstance;
    }

    /** Renderers found so far. */
    public Registry getRegistry() {
        return registry;
    }

    public void startSearch() {
        if (!searching) {
            LogU.d(TAG, "startSearch()");
            searching = true;
        }
    }

    /** The renderer now playing; null when none is. */
    public void setConnectedDevice(Device device) {
        connectedDevice = device;
    }

    public boolean isDeviceConnected() {
        return connectedDevice != null;
    }

    public boolean isSearching() {
        return searching;
    }

    /** Whether the remote-connect list offers the device. */
    public static boolean isSupportedDevice(Device device) {
        return device != null;
    }
}
