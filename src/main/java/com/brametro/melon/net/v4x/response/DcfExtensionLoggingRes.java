package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class DcfExtensionLoggingRes extends ResponseV4Res {
    public Response response;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static final class Response extends ResponseBase {
        /**
         * Primitive ints, so any count the server omits reads as 0; a dlco of 0 matches none of
         * the listed codes.
         */
        public int dlco;            // DL-CO 발송 코드 : 1001 – MP3, 1002 – DCF, 1003 – MNX, 1004 – DCNX
        public int dllimitcnt;      // DL-CO 기 발송한 파일개수
        public int deducttotcnt;    // DL-CO 계약 총차감 개수
        public int deductsuccnt;    // 기 차감했던 총 개수
        public int deductfailcnt;   // 차감하지 못했던 총 개수

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }
}
