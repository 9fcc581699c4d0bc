/*
 * Holds a reply whose nested RESPONSE adds no fields to ResponseBase. The outer object only wraps
 * it and prints its fields through ToStringUtil.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class StoryEventAgreeRes extends ResponseV4Res {
    private static final long serialVersionUID = -3930192422978503298L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 4411265835057269341L;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
