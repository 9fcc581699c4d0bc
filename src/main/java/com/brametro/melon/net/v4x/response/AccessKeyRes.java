package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class AccessKeyRes extends HttpResponse {
    /** 결과 */
    public AUTHVIDEO authvideo = null;// 	Object	accesskey Object

    public AccessKeyRes() {
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    /**
     * Either accesskey or errorinfo is filled. errorinfo defaults to null, so check it before
     * reading the error code or message.
     */
    public static class AUTHVIDEO {
        public String accesskey = "";// 액세스키
        public ERRORINFO errorinfo = null;// 에러 사유 정보 Object

        public static class ERRORINFO {
            public String errorcode = "";// 에러 코드
            public String errormessage = "";// 에러 메시지
        }
    }
}
