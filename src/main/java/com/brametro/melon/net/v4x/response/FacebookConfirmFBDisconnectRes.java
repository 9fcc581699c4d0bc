package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class FacebookConfirmFBDisconnectRes extends ResponseV4Res {

    public RESPONSE response;

    /**
     * 응답 클래스
     */
    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 3591291791552517963L;

        public String contentsName;    //    FB 접속 후 진입할 Melon 페이지명
        public String errorCode;        //    페이지 노출 없이 File 다운로드 할 경우 에러코드    201:다른 멤버 ID로 접속, 202:링크유저 BLOCK상태, 203:해외접속
        public String message;
        /**
         * status and errorCode are strings, so compare them as text with equals, e.g. "0" for
         * success, rather than parsing them as numbers.
         */
        public String status;    //    작업성공 여부     0:Success, -9:Fail
        public String ukey;    //    고객 암호화 키

    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

}
