package com.brametro.melon.playback;

import com.brametro.melon.dlna.SmartViewManager;

import org.fourthline.cling.model.meta.Device;

/**
 * The playback output now in use: local, Google Cast, Samsung Smart View or DLNA.
 */
public class ConnectionInfo {
    private static final ConnectionInfo INSTANCE = new ConnectionInfo();

    public ConnectionType type = ConnectionType.Normal;

    /** Whether the remote output took over a video: true when it connected while a video was current. */
    public boolean isVideo = false;

    private ConnectionInfo() {
    }

    public static ConnectionInfo getInstance() {
        return INSTANCE;
    }

    public void setConnectionInfo(GoogleCastInfo castInfo) {
        setConnectionInfo();
        type = ConnectionType.GoogleCast;
        isVideo = isVideoCurrent();
    }

    public void setConnectionInfo(com.samsung.multiscreen.Service service) {
        setConnectionInfo();
        SmartViewInfo.getInstance().setService(service);
        type = ConnectionType.SmartView;
        isVideo = isVideoCurrent();
    }

    public void setConnectionInfo(Device device) {
        setConnectionInfo();
        SmartViewManager.getInstance().setConnectedDevice(device);
        type = ConnectionType.Dlna;
        isVideo = isVideoCurrent();
    }

    public void setConnectionInfo() {
        SmartViewInfo.getInstance().setService(null);
        SmartViewManager.getInstance().setConnectedDevice(null);
        type = ConnectionType.Normal;
        isVideo = false;
    }

    private static boolean isVideoCurrent() {
        Playable playable = PlaybackService.getCurrentPlayable();
        return playable != null && playable.isTypeOfMv();
    }
}
