/*
 * Builds a request for the video in-app stream path from a song id, using method code 0 and false
 * so the appVer parameter is not added.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.MelonTvVdoStreamInAppRes;

public class MelonTvVdoStreamInAppReq extends RequestV4Req {
    public MelonTvVdoStreamInAppReq(Context context, String songId) {
        super(context, 0, MelonTvVdoStreamInAppRes.class, false);
        addParam("songId", songId);
    }

    @Override
    protected String getApiPath() {
        return "/melontv/vdo/streamInApp.json";
    }
}
