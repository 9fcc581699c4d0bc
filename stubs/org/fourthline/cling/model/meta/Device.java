// Stand-in for Cling's UPnP device type: no DLNA renderer is reachable here, so it holds nothing.
package org.fourthline.cling.model.meta;

public abstract class Device {
}
