/*
 * Response holder for registering profile music. Its RESPONSE body returns a status code, a
 * terms-agreement URL and a header token.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * 카카오톡 프로필 음악 등록
 */
public class InsertKakaoProfileMusicRes extends ResponseV4Res {
    private static final long serialVersionUID = 2221110572299410983L;
    
    public RESPONSE response = null;
    
    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 7936954690746315801L;
        
        // 상태 코드
        public String statusCode;
        
        // 약관 동의 화면 표시 URL
        public String agreeUrl;
        
        // 헤더 토큰 값
        public String headerToken;
        
        /**
         * Sets all three strings to empty, so each reads as "" rather than null until a value
         * arrives.
         */
        public RESPONSE() {
            statusCode = "";
            agreeUrl = "";
            headerToken = "";
        }
    }
    
    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
