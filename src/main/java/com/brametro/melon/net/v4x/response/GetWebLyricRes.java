/*
 * Carries the lyric reply: content type, content id and lyric text inside response.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;

//가사 정보
public class GetWebLyricRes extends ResponseV4Res {
    private static final long serialVersionUID = 4565914326394969067L;

    public RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -5770220062674504113L;

        public String ctype;   //컨텐츠구분             Y
        public String cid;     //컨텐츠ID               Y
        public String lyric;   //응답된 가사내용        Y
    }

    /**
     * Returns null both when response is missing and when no lyric was filled, so callers check
     * one value.
     */
    public String getLyric() {
        return response != null ? response.lyric : null;
    }
}
