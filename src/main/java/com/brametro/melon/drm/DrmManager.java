// Stand-in for the device DRM agent: reports no valid DRM install, so every DRM check refuses.
package com.brametro.melon.drm;

/**
 * DRM install and licence state of the device.
 */
public class DrmManager {

    private static final DrmManager sInstance = new DrmManager();

    public static DrmManager getInstance() {
        return sInstance;
    }

    private DrmManager() {
    }

    public boolean isValidDrmInst() {
        return false;
    }

    /** Whether DRM files are handled here; not without a DRM install. */
    public boolean isDrmEnabled() {
        return isValidDrmInst();
    }

    /**
     * Without a DRM install no licence is bound to the phone's MIN.
     */
    public boolean isMinRequired() {
        return false;
    }
}
