/*
 * Requests the main video list with method code 0, adding no parameters and no member key, so the
 * request is the same for every member.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.MainVideoListRes;

public class MainVideoListReq extends RequestV4Req {
    public MainVideoListReq(Context context) {
        super(context, 0, MainVideoListRes.class);
    }

    @Override
    protected String getApiPath() {
        return "/main/videoList.json";
    }
}
