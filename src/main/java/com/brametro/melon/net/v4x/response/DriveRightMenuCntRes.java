/*
 * Holds four menu counts as strings inside a nested Response; only that nested class overrides
 * toString, so the outer class keeps the one it inherits.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class DriveRightMenuCntRes extends ResponseV4Res {
    private static final long serialVersionUID = 8023423707419435416L;

    /**
     * Null until assigned, so readers check it before reaching the counts.
     */
    public Response response;

    public static class Response extends ResponseBase {
        private static final long serialVersionUID = 6806200066234632957L;

        public String myChartCnt;   // 내 차트
        public String todayCnt;     // 오늘의 추천 album 수
        public String top100Cnt;    // Top 100 변경된 수
        public String likeSongCnt;  // 좋아요 변경된 수

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }
}
