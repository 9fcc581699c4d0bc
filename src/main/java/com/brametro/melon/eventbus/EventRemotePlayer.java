package com.brametro.melon.eventbus;

/**
 * Remote output events (Smart View, DLNA): devices found or lost, connection changes, the remote
 * player's play/pause. Google Cast has its own kind, {@link EventGoogleCast}.
 */
public class EventRemotePlayer {

    public enum EventType {
        FOUND_DEVICE,
        LOST_DEVICE,
        STOP_SEARCH,
        CONNECTION_SUCCESS,
        DISCONNECTION_SUCCESS,
        CHANGE_NET_STATE,
        DEVICE_VOLUME_CHANGE,
        PLAY,
        PAUSE
    }

    private final EventType type;
    private final Object remoteDevice;

    public EventRemotePlayer(EventType type) {
        this(type, null);
    }

    public EventRemotePlayer(EventType type, Object remoteDevice) {
        this.type = type;
        this.remoteDevice = remoteDevice;
    }

    public EventType getType() {
        return type;
    }

    /** The device found or lost (a Smart View service or a DLNA device); null for other types. */
    public Object getRemoteDevice() {
        return remoteDevice;
    }

    @Override
    public String toString() {
        return "EventRemotePlayer {type=" + type + ", device=" + remoteDevice + "}";
    }

    /**
     * A Google Cast device connected or disconnected.
     */
    public static class EventGoogleCast {

        public enum Type {
            CONNECTED,
            DISCONNECTED
        }

        private final Type type;

        public EventGoogleCast(Type type) {
            this.type = type;
        }

        public Type getType() {
            return type;
        }

        @Override
        public String toString() {
            return "EventGoogleCast {type=" + type + "}";
        }
    }
}
