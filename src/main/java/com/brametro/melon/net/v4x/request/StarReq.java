/*
 * Fetches the main screen's star data, with no parameters and no member key.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.StarRes;

public class StarReq extends RequestV4Req {
    public StarReq(Context context) {
        super(context, 0, StarRes.class);
    }

    @Override
    protected String getApiPath() {
        return "/main/star.json";
    }
}
