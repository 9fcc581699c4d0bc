/*
 * Requests /foru/listRemind.json with method code 0 and the member key that MelonAppBase holds,
 * with no other parameters.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.ForUListRemindRes;

public class ForUListRemindReq extends RequestV4Req {
    public ForUListRemindReq(Context context) {
        super(context, 0, ForUListRemindRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
    }

    @Override
    protected String getApiPath() {
        return "/foru/listRemind.json";
    }
}
