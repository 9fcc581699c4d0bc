/*
 * Banner record with no fields of its own, so it only serializes and prints through ToStringUtil.
 */
package com.brametro.melon.net.v4x.common;

import java.io.Serializable;

/**
 * Banner entry of the protocol's lists.
 */
public class BannerBase implements Serializable {
    private static final long serialVersionUID = 266313323420485394L;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
