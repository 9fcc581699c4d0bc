/*
 * Sends, with method code 1, the member key the caller passes (not the one MelonAppBase holds)
 * together with cateCode to /dj/apply/insert.json.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.DjApplyInsertRes;

/**
 * Sends the member's DJ application in a genre.
 */
public class DjApplyInsertReq extends RequestV4Req {
    public DjApplyInsertReq(Context context, String memberKey, String cateCode) {
        super(context, 1, DjApplyInsertRes.class);
        addMemberKey(memberKey);
        addParam("cateCode", cateCode);
    }

    @Override
    protected String getApiPath() {
        return "/dj/apply/insert.json";
    }
}
