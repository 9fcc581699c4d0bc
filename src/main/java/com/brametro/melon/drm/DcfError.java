package com.brametro.melon.drm;

import DaldaVo.SKT.DRM.DrmInitException;

import com.android.volley.VolleyError;
import com.brametro.melon.net.v4x.response.DcfExtensionExpireDateRes.Response.RejectList;

/**
 * Outcome of a DCF licence-period extension for one file; code 0 means extended.
 */
public class DcfError {

    private static final int CODE_NOT_EXTENDED = -1;
    private static final int CODE_SERVER_ERROR = -2;
    private static final int CODE_REJECTED = -3;
    private static final int CODE_NETWORK_ERROR = -4;
    private static final int CODE_DRM_CLIENT_REFUSED = -5;

    public static final DcfError EXTENDED = new DcfError(0, "extended");
    public static final DcfError NOT_EXTENDED = new DcfError(CODE_NOT_EXTENDED, "not extended");

    private final int code;
    private final String message;

    private DcfError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public DcfError(String serverMessage) {
        this(CODE_SERVER_ERROR, serverMessage);
    }

    public DcfError(RejectList rejected) {
        this(CODE_REJECTED, rejected.reason);
    }

    public DcfError(VolleyError error) {
        this(CODE_NETWORK_ERROR, String.valueOf(error));
    }

    /** The DRM client could not start, so it took no licence. */
    public DcfError(DrmInitException error) {
        this(CODE_DRM_CLIENT_REFUSED, error.getMessage());
    }

    /** The DRM client refused the licence with this result code. */
    public DcfError(long drmResult) {
        this(CODE_DRM_CLIENT_REFUSED, "DRM client result " + drmResult);
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "DcfError{code=" + code + ", message=" + message + "}";
    }
}
