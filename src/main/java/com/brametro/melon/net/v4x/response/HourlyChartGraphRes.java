/*
 * Response holder for an hourly chart graph. Its RESPONSE body holds a status flag, the overall
 * and comparison ranks, the rank day and hour as strings, the x-axis categories, and a list of
 * graph data entries. The nested CHARTINFO declares no fields beyond its serial version, and
 * GRAPHDATALIST takes all of its fields from GraphDataListInfo.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.GraphDataListInfo;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 시간대별 차트 그래프 응답
 */
public class HourlyChartGraphRes extends ResponseV4Res {
    private static final long serialVersionUID = 3491112330206558261L;
    
    public RESPONSE response;
    
    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 3591291791552517963L;

        // 상태 여부
        public boolean status;
        
        // 차트 정보
        public HourlyChartGraphRes.RESPONSE.CHARTINFO chartInfo;

        // 전체 순위
        public String allRank;

        // 비교 순위
        public String compRank;

        // 순위 날짜
        public String rankDay;

        // 순위 시간
        public String rankHour;
        
        public String fiveChartFlag;
        
        // x축 구성 값
        public String xCate;
        
        // 그래프 데이터 목록
        public ArrayList<HourlyChartGraphRes.RESPONSE.GRAPHDATALIST> graphDataListList = null;

        public static class CHARTINFO implements Serializable {
            private static final long serialVersionUID = -1708361082326610047L;
        }

        public static class GRAPHDATALIST extends GraphDataListInfo {
            private static final long serialVersionUID = -3337309118333882144L;
        }
    }
    
    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
