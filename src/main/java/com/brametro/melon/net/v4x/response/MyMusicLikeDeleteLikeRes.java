/*
 * Wraps a ResponseBase body with one count string and prints it field by field through
 * ToStringUtil.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * 좋아요삭제
 */
public class MyMusicLikeDeleteLikeRes extends ResponseV4Res {
    private static final long serialVersionUID = 2271858970534276337L;
    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -2391259526612500755L;
        /**
         * This is text that defaults to "", so any parsing as a number must handle the empty case.
         */
        public String summcnt = "";
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
