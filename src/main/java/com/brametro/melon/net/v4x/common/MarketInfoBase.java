/*
 * Serializable holder of a link type and URL, with a static helper that copies both fields from
 * one instance into another.
 */
package com.brametro.melon.net.v4x.common;

import java.io.Serializable;

public class MarketInfoBase implements Serializable {

    private static final long serialVersionUID = -622195768615359938L;

    public String linkType = "";
    public String linkUrl = "";

    public static boolean copyValueOf(MarketInfoBase marketInfoBase1,
            MarketInfoBase marketInfoBase2) {
        boolean rslt = false;
        // instanceof is false for null, so a null source or target returns false and copies
        // nothing.
        if ((marketInfoBase1 instanceof MarketInfoBase) &&
                (marketInfoBase2 instanceof MarketInfoBase)) {
            marketInfoBase2.linkType = marketInfoBase1.linkType;
            marketInfoBase2.linkUrl = marketInfoBase1.linkUrl;
            rslt = true;
        }
        return rslt;
    }

    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
