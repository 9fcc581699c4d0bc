/*
 * Builds a request for the authentication message content path, sending method code 1 and a
 * messageCode parameter on top of the shared parameters, which here include appVer.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.AuthMsgContentRes;

/**
 * Class for 성인인증 에러 메시지
 */
public class AuthMsgContentReq extends RequestV4Req {
    public AuthMsgContentReq(Context context, String messageCode) {
        super(context, 1, AuthMsgContentRes.class);
        addParam("messageCode", messageCode);
    }

    @Override
    protected String getApiPath() {
        return "/support/authMsgContent.json";
    }
}
