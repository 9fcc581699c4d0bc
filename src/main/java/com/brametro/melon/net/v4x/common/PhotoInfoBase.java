/*
 * Serializable with no instance fields of its own, so toStringFields prints only "PhotoInfoBase
 * {}".
 */
package com.brametro.melon.net.v4x.common;

import java.io.Serializable;

/**
 * Photo entry of the protocol's lists.
 */
public class PhotoInfoBase implements Serializable {
    private static final long serialVersionUID = 288300668794178478L;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
