package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.DjApplyMainRes;

/**
 * The DJ application page of a member: their page and the playlist they apply with.
 */
public class DjApplyMainReq extends RequestV4Req {
    public DjApplyMainReq(Context context, String memberKey) {
        super(context, 0, DjApplyMainRes.class);
        addMemberKey(memberKey);
    }

    @Override
    protected String getApiPath() {
        return "/dj/apply/main.json";
    }
}
