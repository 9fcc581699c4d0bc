/*
 * Serializable style code and name pair; both fields are empty strings, not null, on construction,
 * and toString delegates to ToStringUtil.
 */
package com.brametro.melon.net.v4x.common;

import java.io.Serializable;

/**
 * 스타일 정보
 *
 */
public class StyleInfoBase implements Serializable {
    private static final long serialVersionUID = 354232528323569995L;
    public String styleCode = "";
    public String styleName = "";

    public StyleInfoBase() {
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
