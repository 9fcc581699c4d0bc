/*
 * Personal variant of the tab promotion banners: besides the parent's tab parameter and answer
 * type, it adds the member key read from the app, and its own path.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;

public class MainPromotionBannerPersonalReq extends MainPromotionBannerReq {
    public MainPromotionBannerPersonalReq(Context context, Params params) {
        super(context, params);
        addMemberKey(MelonAppBase.getMemberKey());
    }

    @Override
    protected String getApiPath() {
        return "/main/promotionBanner/personal.json";
    }
}
