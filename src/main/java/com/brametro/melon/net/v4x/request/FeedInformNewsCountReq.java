/*
 * Requests /feed/informNewsCount.json with method code 0, sending only the member key from
 * MelonAppBase; the response class is FeedInformNewsCountRes.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.FeedInformNewsCountRes;

public class FeedInformNewsCountReq extends RequestV4Req {
    public FeedInformNewsCountReq(Context context) {
        super(context, 0, FeedInformNewsCountRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
    }

    @Override
    protected String getApiPath() {
        return "/feed/informNewsCount.json";
    }
}
