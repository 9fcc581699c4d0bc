package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.GraphDataListInfo;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

/**
 * Five Chart Real-Time Graph
 * 곡별 오늘의 실시간 순위 데이타 조회 (Five차트 실시간 곡 그래프정보 조회)
 * 
 */
public class FiveChartGraphRes extends ResponseV4Res {
    private static final long serialVersionUID = 3491112330206558261L;

    public RESPONSE response;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    // ##########################
    // Net OutputBean Class
    // ##########################

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 3591291791552517963L;

        /**
         * status and fiveErrorFlag are separate flags, and status is a boolean here, not the "0"
         * and "-9" text used by the Facebook responses.
         */
        public boolean status; // 작업성공 여부
        public String fiveTime; // 집계 합산시간
        public boolean fiveErrorFlag; // 차트 에러
        public ArrayList<GRAPHDATALIST> graphDataListList = null;

        /**
         * Five Chart Real-Time Graph
         */
        public static class GRAPHDATALIST extends GraphDataListInfo {
            private static final long serialVersionUID = 8483254074778112764L;

            public String lstGrpCurScore; // 실시간차트 곡별 순위	count	Five 차트_곡별 실시간 Total Count
            /**
             * songId is an int, so a missing id reads as 0; lstGrpCurScore stays a string and
             * needs parsing before numeric use.
             */
            public int songId; // 곡id	integer	XX Music ID
        }
    }
}
