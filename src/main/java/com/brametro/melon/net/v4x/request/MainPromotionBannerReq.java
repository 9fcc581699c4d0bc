package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.MainPromotionBannerRes;

/**
 * Promotion banners of a main tab (Params.tab, e.g. "MUS", "VDO", "STA", "FOU").
 */
public abstract class MainPromotionBannerReq extends RequestV4Req {
    public static class Params {
        public String tab;
    }

    public MainPromotionBannerReq(Context context, Params params) {
        super(context, 0, MainPromotionBannerRes.class);
        addParams(params);
    }
}
