/*
 * Wraps a ResponseBase body with three string fields (result flag, content id and count), each
 * printed through ToStringUtil.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * V4 컨텐츠 좋아요등록
 */
public class MyMusicLikeInformContentsLikeRes extends ResponseV4Res {
    private static final long serialVersionUID = -7060061962318494946L;
    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 745921927975462438L;
        /**
         * All three fields start as "", so an absent value never reads as null, and a likeyn of ""
         * is neither Y nor N.
         */
        public String likeyn = "";      // 좋아요 등록정보 "Y|N (정상 등록여부)"
        public String contsid = "";     // 컨텐츠아이디
        public String summcnt = "";     // 좋아요 개수
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
