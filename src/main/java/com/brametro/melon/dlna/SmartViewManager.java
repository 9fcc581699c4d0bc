package com.brametro.melon.dlna;

import com.brametro.melon.eventbus.EventBusHelper;
import com.brametro.melon.eventbus.EventRemotePlayer;
import com.brametro.melon.utils.log.LogU;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryListener;

/**
 * Finds DLNA renderers on the network (through Cling's registry) for the remote-connect button: a
 * renderer the registry gains or loses is told on the bus (EventRemotePlayer FOUND_DEVICE /
 * LOST_DEVICE).
 */
public class SmartViewManager {
    private static final String TAG = "SmartViewManager";

    private static final SmartViewManager sInstance = new SmartViewManager();

    private boolean searching = false;
    private Device connectedDevice;

    private final Registry registry = new Registry();

    private SmartViewManager() {
        registry.addListener(new RegistryListener() {
            @Override
            public void remoteDeviceAdded(Registry registry, Device device) {
                EventBusHelper.post(new EventRemotePlayer(EventRemotePlayer.EventType.FOUND_DEVICE, device));
            }

            @Override
            public void remoteDeviceRemoved(Registry registry, Device device) {
                EventBusHelper.post(new EventRemotePlayer(EventRemotePlayer.EventType.LOST_DEVICE, device));
            }
        });
    }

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
