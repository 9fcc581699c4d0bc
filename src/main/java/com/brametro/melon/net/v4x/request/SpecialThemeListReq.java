package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.StarPostSpecialListRes;

/**
 * The star post's specials (themes, stories and the other contents it features), a page at a
 * time.
 */
public class SpecialThemeListReq extends ThemeListBaseReq {
    public SpecialThemeListReq(Context context, Params params) {
        super(context, params, StarPostSpecialListRes.class);
    }

    @Override
    protected String getApiPath() {
        return "/starpost/speciallist.json";
    }
}
