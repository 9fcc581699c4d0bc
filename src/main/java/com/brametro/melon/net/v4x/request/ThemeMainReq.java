/*
 * Builds the theme main request with method code 0, adding the current member key as a memberKey
 * parameter before the Params values; themeSeq defaults to an empty string.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.ThemeMainRes;

public class ThemeMainReq extends RequestV4Req {
    public static class Params {
        public String themeSeq = "";
    }

    public ThemeMainReq(Context context, Params params) {
        super(context, 0, ThemeMainRes.class);
        addParam("memberKey", MelonAppBase.getMemberKey());
        addParams(params);
    }

    @Override
    protected String getApiPath() {
        return "/theme/theme.json";
    }
}
