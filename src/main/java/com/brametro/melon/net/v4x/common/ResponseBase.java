/*
 * Serializable response envelope; response starts as an empty string, resultCode and menuId as
 * null, and size as 0.
 */
package com.brametro.melon.net.v4x.common;

import java.io.Serializable;

public class ResponseBase implements Serializable {
    public String response = "";
    public String resultCode;
    public String menuId;
    public int size;

    public ResponseBase() {
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
