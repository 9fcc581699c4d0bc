/*
 * Fetches the video program list, with no parameters and no member key.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.VideoProgramRes;

public class VideoProgramReq extends RequestV4Req {
    public VideoProgramReq(Context context) {
        super(context, 0, VideoProgramRes.class);
    }

    @Override
    protected String getApiPath() {
        return "/video/program.json";
    }
}
