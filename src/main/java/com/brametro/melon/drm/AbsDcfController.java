// Stand-in for the DCF licence controller over the SKT DRM client: it reads no DCF licence and extends none.
package com.brametro.melon.drm;

import android.content.Context;

import com.android.volley.VolleyError;
import com.brametro.melon.net.v4x.response.DcfExtensionExpireDateRes;
import com.brametro.melon.utils.log.LogU;

import java.util.LinkedList;
import java.util.List;

/**
 * Shared controller of the DCF files' licences, handed out by acquire and given back by release.
 */
public class AbsDcfController {

    private static final String TAG = "AbsDcfController";

    private static AbsDcfController sInstance;
    private static int sRefCount;

    private String virtualMin;

    public static synchronized AbsDcfController acquire(Context context) {
        if (sInstance == null) {
            sInstance = new AbsDcfController();
        }
        ++sRefCount;
        return sInstance;
    }

    public static synchronized void release(Context context) {
        if (sRefCount > 0 && --sRefCount == 0) {
            sInstance = null;
        }
    }

    /**
     * No DRM client can read a DCF header here, so no licensed file is found.
     */
    public LinkedList<DcfFile> findDcfFiles() {
        return new LinkedList<DcfFile>();
    }

    /**
     * The extension request needs the DRM client's licence data, which is not available: no
     * request is made and null is returned, so every file stays not extended.
     */
    public DcfExtensionExpireDateRes requestExtensionExpireDate(List<DcfFile> files) throws VolleyError {
        LogU.w(TAG, "requestExtensionExpireDate - no DRM client, " + files.size() + " file(s) not extended");
        return null;
    }

    public DcfExtendResult applyExtension(DcfFile file, String usage) {
        return new DcfExtendResult(file, DcfError.NOT_EXTENDED);
    }

    public synchronized void reset() {
        virtualMin = null;
    }

    public synchronized void setVirtualMin(String virtualMin) {
        this.virtualMin = virtualMin;
    }

    public void updateVirtualMin(String virtualMin) {
        if (virtualMin != null && !virtualMin.equals(this.virtualMin)) {
            setVirtualMin(virtualMin);
        }
    }
}
