/*
 * Requests the member's items with the member key read from the app at construction; the answer is
 * parsed as the general ResponseV4Res rather than a type of its own.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.ResponseV4Res;

public class MyItemReq extends RequestV4Req {
    public MyItemReq(Context context) {
        super(context, 0, ResponseV4Res.class);
        addMemberKey(MelonAppBase.getMemberKey());
    }

    @Override
    protected String getApiPath() {
        return "/my/item.json";
    }
}
