/*
 * Calls /feed/resetCount.json with method code 0, with the app's member key as its only parameter;
 * the response class is FeedResetCountRes.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.FeedResetCountRes;

public class FeedResetCountReq extends RequestV4Req {
    public FeedResetCountReq(Context context) {
        super(context, 0, FeedResetCountRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
    }

    @Override
    protected String getApiPath() {
        return "/feed/resetCount.json";
    }
}
