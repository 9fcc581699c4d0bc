// Stand-in for the device platform's SContext service map (android.hardware.scontext.ServiceMapFactory): which
// context services the sensor hub of a feature level offers, and a usage count of none for each.
package android.hardware.scontext;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

final class ServiceMapFactory {

    private static final int SERVICE_COUNT = 22;

    /** The stand-in hub offers every service (1 to 22) at any feature level. */
    ServiceMapFactory(int featureLevel) {
    }

    HashMap<Integer, Boolean> getAvailableServiceMap() {
        HashMap<Integer, Boolean> map = new HashMap<>();
        for (int service = 1; service <= SERVICE_COUNT; service++) {
            map.put(service, true);
        }
        return map;
    }

    ConcurrentHashMap<Integer, Integer> getUsageCounts() {
        ConcurrentHashMap<Integer, Integer> counts = new ConcurrentHashMap<>();
        for (int service : getAvailableServiceMap().keySet()) {
            counts.put(service, 0);
        }
        return counts;
    }
}
