// Stand-in for Cling's UPnP device registry (org.fourthline.cling, not served here): no DLNA
// device is reachable, so it holds none.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

import java.util.Collection;

public interface Registry {
    Collection<Device> getDevices();
}
