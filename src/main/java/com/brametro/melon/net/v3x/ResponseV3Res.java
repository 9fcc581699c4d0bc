package com.brametro.melon.net.v3x;

import android.text.TextUtils;

import com.brametro.melon.net.HttpResponse;

public class ResponseV3Res extends HttpResponse {

    private static final long serialVersionUID = 5660312001924596358L;
    /**
     * Transient, so Gson leaves the key to the comment responses, which declare their own result
     * object.
     */
    public transient String result;
    public int size = 0;

    // v3 응답중 action처리 관련
    public String status;
    public String action;
    public String message;
    public String errorcode;
    public String errormsg;

    public String menuid;

    public String response;

    /**
     * Every field starts as an empty string rather than null, so isSuccessful and callers can test
     * a missing field without a null check.
     */
    public ResponseV3Res() {
        this.result = "";
        this.status = "";
        this.action = "";
        this.message = "";
        this.errorcode = "";
        this.errormsg = "";
        this.menuid = "";
        this.response = "";
    }

    // status takes precedence; result is checked only when status is empty
    @Override
    public boolean isSuccessful() {
        if (!TextUtils.isEmpty(this.status)) {
            return "0".equals(this.status);
        }
        if (!TextUtils.isEmpty(this.result)) {
            return "0".equals(this.result);
        }
        // Both status and result empty counts as failure.
        return false;
    }

}
