// Stand-in for the SKT downloadable DRM client (a native vendor library): it never initialises and refuses every call.
package com.brametro.melon.drm.downloadable;

import DaldaVo.SKT.DRM.DrmConstants;
import DaldaVo.SKT.DRM.DrmInitException;

public class DrmClient {

    private DrmClient() {
    }

    public static DrmClient getInstance(String name) throws DrmInitException {
        throw new DrmInitException("DRM client not available: " + name);
    }

    public long setClientId(String clientId) {
        return DrmConstants.DRM_DEVICE_NOT_REGISTERED;
    }

    /** Writes a licence's new usage (period) into a DCF file. */
    public long updateUsage(byte[] path, String usage) {
        return DrmConstants.DRM_DEVICE_NOT_REGISTERED;
    }

    public short openContent(byte[] path, int mode, short option) {
        return DrmConstants.DRM_ERR_UNKNOWN;
    }

    public byte[] getMetadata(short fd, String name) {
        return null;
    }

    public byte[] getExtendedMetadata(short fd, String name) {
        return null;
    }

    public void closeContent(short fd) {
    }

    public void release() {
    }
}
