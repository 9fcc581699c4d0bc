// Stand-in for the device platform's SContext service table (android.hardware.scontext.SContext): the names of
// the context services the SContext service offers, by id, and which of them keep their last event.
package android.hardware.scontext;

public final class SContext {

    /** A service whose last event is kept and replayed to a listener that registers later. */
    public static final int CACHED_SERVICE_TYPE = 1;
    public static final int EVENT_SERVICE_TYPE = 0;

    private static final String[] NAMES = {
            "Unknown", "Approach", "Pedometer", "Step count alert", "Motion", "Movement", "Auto rotation",
            "Sensor hub", "Environment", "Movement for positioning", "Context-aware service 0", "Call pose",
            "Shake motion", "Flip cover action", "Gyro temperature", "Put down motion", "Wake up voice",
            "Bounce short motion", "Bounce long motion", "Wrist up motion", "Flat motion", "Movement alert",
            "Test flat motion"
    };

    private SContext() {
    }

    public static String getServiceName(int service) {
        return service > 0 && service < NAMES.length ? NAMES[service] : NAMES[0] + " (" + service + ")";
    }

    /** Services that report a state (movement, rotation, environment, cover, flat) keep their last event. */
    public static int getServiceType(int service) {
        switch (service) {
            case 5:
            case 6:
            case 8:
            case 13:
            case 20:
                return CACHED_SERVICE_TYPE;
            default:
                return EVENT_SERVICE_TYPE;
        }
    }
}
