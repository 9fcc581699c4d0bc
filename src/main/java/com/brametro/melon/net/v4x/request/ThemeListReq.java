/*
 * Asks for all themes, with paging and order coming from the base class's Params defaults or the
 * caller.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.ThemeListRes;

/**
 * All themes, a page at a time.
 */
public class ThemeListReq extends ThemeListBaseReq {
    public ThemeListReq(Context context, Params params) {
        super(context, params, ThemeListRes.class);
    }

    @Override
    protected String getApiPath() {
        return "/theme/list.json";
    }
}
