package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class DcfExtensionPlayLoggingRes extends ResponseV4Res {
    public Response response;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static final class Response extends ResponseBase {
        /**
         * All counts are primitive ints, so an omitted one reads as 0 rather than null;
         * playlimitcnt is per song, totlimitcnt overall.
         */
        public int playlco;       // 금회 최종 재생 로그 발송 건수
        public int playlimitcnt;  // 곡별 기 재생된 회수 : 1. 연속 재생 2. 파일 옵션 (차감 회수x 재생회수)
        public int totlimitcnt;   // 기 재생된 총 회수: 1. 연속 재생 2. 파일 옵션 (차감 회수x 재생회수)
        public int successcnt;    // 성공 재생 (Log 수신 성공)
        public int failcnt;       // 실패 재생로그 : Log에러, 재생 파일 되감기 취소 등등

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }
}
