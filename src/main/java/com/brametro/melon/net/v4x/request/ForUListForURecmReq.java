/*
 * Requests /foru/listForURecm.json with method code 0; the member key from MelonAppBase is its
 * only parameter, and the response class is ForUListForURecmRes.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.ForUListForURecmRes;

public class ForUListForURecmReq extends RequestV4Req {
    public ForUListForURecmReq(Context context) {
        super(context, 0, ForUListForURecmRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
    }

    @Override
    protected String getApiPath() {
        return "/foru/listForURecm.json";
    }
}
