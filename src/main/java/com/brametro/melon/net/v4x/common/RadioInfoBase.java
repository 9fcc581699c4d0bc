package com.brametro.melon.net.v4x.common;

import java.io.Serializable;

/**
 * Radio channel entry of the protocol's lists.
 */
public class RadioInfoBase implements Serializable {
    private static final long serialVersionUID = 165520889631266836L;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
