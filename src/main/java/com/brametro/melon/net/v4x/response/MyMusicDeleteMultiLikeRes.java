/*
 * Wraps a ResponseBase body that carries a content type code and a contents id string, and prints
 * all fields through ToStringUtil.toStringFields.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * MyMusic 좋아요 삭제 응답
 */
public class MyMusicDeleteMultiLikeRes extends ResponseV4Res {
    private static final long serialVersionUID = 611705439931887104L;
    public RESPONSE response;


    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 7809793591636576417L;

        public String contstypecode;
        public String contentsids;

        /**
         * Both fields start as empty strings, so an unset value reads as "" rather than null.
         */
        public RESPONSE() {
            contstypecode = "";
            contentsids = "";
        }
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
