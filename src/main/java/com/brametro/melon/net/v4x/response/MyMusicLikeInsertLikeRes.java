/*
 * Wraps a ResponseBase body that carries one count string and prints it field by field through
 * ToStringUtil.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * 좋아요등록
 */
public class MyMusicLikeInsertLikeRes extends ResponseV4Res {
    private static final long serialVersionUID = 6615227958398553095L;
    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -977122868254385653L;
        /**
         * Defaults to "" rather than null, so handle the empty case before parsing the value as a
         * number.
         */
        public String summcnt = "";     // 좋아요 개수
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
