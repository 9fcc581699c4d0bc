/*
 * The nested RESPONSE declares no fields of its own, so the reply carries only what ResponseBase
 * defines.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * Feed 새 소식 수 Clear
 * 
 */
public class FeedResetCountRes extends ResponseV4Res {
    private static final long serialVersionUID = 7430996093508549193L;

    /**
     * Null until assigned; check it before reading anything from it.
     */
    public RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
