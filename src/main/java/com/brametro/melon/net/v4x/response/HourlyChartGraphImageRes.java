package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * 실시간 차트 그래프 이미지 응답
 */
public class HourlyChartGraphImageRes extends ResponseV4Res {
    /**
     * Changing this value makes instances serialized before the change fail to deserialize.
     */
    private static final long serialVersionUID = 3491112330206558261L;
    
    public RESPONSE response;
    
    /**
     * No field has a default: status is false and every string is null until assigned.
     */
    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 3591291791552517963L;

        // 상태 여부
        public boolean status;
        
        // 포스트용 이미지 URL
        public String postImg;

        // 포스트용 편집 가능 이미지 URL
        public String postEditImg;

        // 순위 메시지
        public String rankMsg;

        // 순위 값
        public String rankVal;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
