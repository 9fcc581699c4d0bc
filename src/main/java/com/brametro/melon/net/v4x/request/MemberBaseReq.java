/*
 * Base for requests sent to the member domain instead of the default one, with a helper that adds
 * a ukey parameter and substitutes "0" for a null or empty key.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;
import android.text.TextUtils;

import com.brametro.melon.net.HttpResponse;

public abstract class MemberBaseReq extends RequestV4Req {
    public MemberBaseReq(Context context, int method, Class<? extends HttpResponse> respClazz) {
        super(context, method, respClazz);
    }

    @Override
    protected String domain() {
        return "https://member.example";
    }

    protected void addUKey(String ukey) {
        if (TextUtils.isEmpty(ukey)) {
            ukey = "0";
        }
        addParam("ukey", ukey);
    }
}
