package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * Facebook 상태정보 조회
 * 
 */
public class FacebookInformStatusWithMidRes extends ResponseV4Res {
    private static final long serialVersionUID = 2350416270880298387L;

    public RESPONSE  response;

    /**
     * 응답 클래스
     */
    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 3591291791552517963L;

        public String status; // 작업성공 여부 0:Success, -9:Fail
        public String fbUserId; // 페이스북 사용자 ID
        public String contentsName; // FB 접속 후 진입할 Melon 페이지명
        /**
         * These error codes are in the 100s, unlike the 200s used by the connect and disconnect
         * responses, so one code check cannot serve both.
         */
        public String errorCode; // 페이지 노출 없이 File 다운로드 할 경우 에러코드	 101:다른 FB계정로 접속, 102:링크유저BLOCK상태, 103:탈퇴된 FB 계정접속
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

}
