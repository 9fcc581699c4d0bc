/*
 * Holds keyword suggestions as contentslist entries, each carrying one keyword string that
 * defaults to empty. The list itself starts null and the class has no accessors. Callers read
 * response.contentslist directly and check both levels for null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 실시간 자동완성 및 맥락추천 검색어 요청
 */
public class SearchListAcKeywordRes extends ResponseV4Res {
    private static final long serialVersionUID = -2516676226704240955L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -4060461470179062420L;

        public ArrayList<CONTENTSLIST> contentslist = null;

        public static class CONTENTSLIST implements Serializable {
            private static final long serialVersionUID = 4232488343204088305L;

            public String keyword = "";
        }
    }
}
