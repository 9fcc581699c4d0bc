package com.brametro.melon.drm;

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

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "DcfError{code=" + code + ", message=" + message + "}";
    }
}
