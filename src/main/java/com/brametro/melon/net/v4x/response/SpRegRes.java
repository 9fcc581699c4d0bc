/*
 * Holds a reply whose nested RESPONSE adds nothing to ResponseBase. Only the base fields are
 * carried, and toString prints them.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class SpRegRes extends ResponseV4Res {
    public RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -831985639818046195L;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
