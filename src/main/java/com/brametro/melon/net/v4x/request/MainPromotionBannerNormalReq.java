/*
 * Normal variant of the tab promotion banners: the parent adds the tab parameter and the answer
 * type, and this class gives only its path.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

public class MainPromotionBannerNormalReq extends MainPromotionBannerReq {
    public MainPromotionBannerNormalReq(Context context, Params params) {
        super(context, params);
    }

    @Override
    protected String getApiPath() {
        return "/main/promotionBanner/normal.json";
    }
}
