package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.HttpResponse;

/**
 * Base of the theme list requests: a page of themes (start index from 1, page size) in an order
 * ("NEW" or "POP").
 */
public abstract class ThemeListBaseReq extends RequestV4Req {
    public static class Params {
        public int startIndex = 1;
        public int pageSize = 100;
        public String orderBy = "NEW";
    }

    public ThemeListBaseReq(Context context, Params params, Class<? extends HttpResponse> resClass) {
        super(context, 0, resClass);
        addParams(params);
    }
}
