// Stand-in for Cling's UPnP device type: no DLNA renderer is reachable here; a device is only the
// name it reports.
package org.fourthline.cling.model.meta;

public abstract class Device {
    /** The renderer's friendly name, as its description gives it. */
    public String getDisplayString() {
        return getClass().getSimpleName();
    }

    @Override
    public String toString() {
        return getDisplayString();
    }
}
