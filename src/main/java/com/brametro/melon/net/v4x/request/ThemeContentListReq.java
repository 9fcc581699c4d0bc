/*
 * Builds a request for the theme contents path with method code 0, passing a Params object to
 * addParams; its themeSeq defaults to an empty string.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.ThemeContentListRes;

public class ThemeContentListReq extends RequestV4Req {
    public static class Params {
        public String themeSeq = "";
    }

    public ThemeContentListReq(Context context, Params params) {
        super(context, 0, ThemeContentListRes.class);
        addParams(params);
    }

    @Override
    protected String getApiPath() {
        return "/theme/contents.json";
    }
}
