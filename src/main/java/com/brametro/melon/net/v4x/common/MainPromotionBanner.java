package com.brametro.melon.net.v4x.common;

/**
 * One promotion banner of a main tab: its image, text and link.
 */
public class MainPromotionBanner extends LinkInfoBase {
    private static final long serialVersionUID = 5243890318026418127L;

    public String title;
    public String imgUrl;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
