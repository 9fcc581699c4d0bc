package com.brametro.melon.playback;

import org.fourthline.cling.model.meta.Device;

/**
 * The playback output now in use: local, Google Cast, Samsung Smart View or DLNA.
 */
public class ConnectionInfo {
    private static final ConnectionInfo INSTANCE = new ConnectionInfo();

    public ConnectionType type = ConnectionType.Normal;

    private ConnectionInfo() {
    }

    public static ConnectionInfo getInstance() {
        return INSTANCE;
    }

    public void setConnectionInfo(GoogleCastInfo castInfo) {
        type = ConnectionType.GoogleCast;
    }

    public void setConnectionInfo(com.samsung.multiscreen.Service service) {
        type = ConnectionType.SmartView;
    }

    public void setConnectionInfo(Device device) {
        type = ConnectionType.Dlna;
    }

    public void setConnectionInfo() {
        type = ConnectionType.Normal;
    }
}
