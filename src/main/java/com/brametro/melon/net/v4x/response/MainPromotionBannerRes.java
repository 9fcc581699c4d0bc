/*
 * Holds a main tab's banners directly on the response object, with no nested RESPONSE wrapper.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.MainPromotionBanner;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

/**
 * Promotion banners of a main tab.
 */
public class MainPromotionBannerRes extends ResponseV4Res {
    private static final long serialVersionUID = -2875541902276104118L;

    /**
     * Starts as an empty list, not null, so it can be iterated even before any banner is added.
     */
    public ArrayList<MainPromotionBanner> bannerList = new ArrayList<MainPromotionBanner>();

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
