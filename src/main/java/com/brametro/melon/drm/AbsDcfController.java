package com.brametro.melon.drm;

import DaldaVo.SKT.DRM.DrmInitException;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.DcfExtensionExpireDateReq;
import com.brametro.melon.net.v4x.response.DcfExtensionExpireDateRes;
import com.brametro.melon.drm.downloadable.DrmClient;
import com.brametro.melon.utils.log.LogU;

import java.util.LinkedList;
import java.util.List;

/**
 * Shared controller of the DCF files' licences, handed out by acquire and given back by release.
 * The server says which licences may be extended; the DRM client writes the new usage into each
 * file's licence, and only what it takes counts as extended.
 */
public class AbsDcfController {

    private static final String TAG = "AbsDcfController";

    private static final String DRM_CLIENT_NAME = "melon";

    private static AbsDcfController sInstance;
    private static int sRefCount;

    private final Context context;
    private String virtualMin;

    private AbsDcfController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AbsDcfController acquire(Context context) {
        if (sInstance == null) {
            sInstance = new AbsDcfController(context);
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
     * Asks the server to extend the licences of the logged-in member's files. Without a member there
     * is nothing to ask for: null, and every file stays not extended.
     */
    public DcfExtensionExpireDateRes requestExtensionExpireDate(List<DcfFile> files) throws VolleyError {
        if (!MelonAppBase.isLoginUser()) {
            LogU.w(TAG, "requestExtensionExpireDate - no member logged in, " + files.size() + " file(s) not extended");
            return null;
        }
        RequestFuture future = RequestFuture.newFuture();
        DcfExtensionExpireDateReq req = new DcfExtensionExpireDateReq(context, files);
        return (DcfExtensionExpireDateRes) RequestBuilder.newInstance(req).tag(TAG).listener(future).errorListener(future)
                .requestSync(future);
    }

    /**
     * Hands the server's usage for an accepted licence to the DRM client, bound to the virtual MIN.
     * The file is extended only when the client takes it.
     */
    public DcfExtendResult applyExtension(DcfFile file, String usage) {
        DrmClient client;
        try {
            client = DrmClient.getInstance(DRM_CLIENT_NAME);
        } catch (DrmInitException e) {
            LogU.w(TAG, "applyExtension - " + e.getMessage());
            return new DcfExtendResult(file, new DcfError(e));
        }
        try {
            long result = client.setClientId(virtualMin);
            if (result >= 0) {
                result = client.updateUsage(file.getPath().getBytes(), usage);
            }
            if (result < 0) {
                return new DcfExtendResult(file, new DcfError(result));
            }
            return new DcfExtendResult(file, DcfError.EXTENDED);
        } finally {
            client.release();
        }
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
