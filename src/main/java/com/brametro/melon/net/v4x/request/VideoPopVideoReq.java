/*
 * Fetches popular videos of the given type, with no member key.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.VideoPopVideoRes;

public class VideoPopVideoReq extends RequestV4Req {
    public VideoPopVideoReq(Context context, String type) {
        super(context, 0, VideoPopVideoRes.class);
        addParam("type", type);
    }

    @Override
    protected String getApiPath() {
        return "/video/popVideo.json";
    }
}
