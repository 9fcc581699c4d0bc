/*
 * Fetches today's recommended videos, with no parameters and no member key.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.VideoTodayRecmRes;

public class VideoTodayRecmReq extends RequestV4Req {
    public VideoTodayRecmReq(Context context) {
        super(context, 0, VideoTodayRecmRes.class);
    }

    @Override
    protected String getApiPath() {
        return "/video/todayRecm.json";
    }
}
