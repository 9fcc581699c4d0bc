/*
 * Holds the parsed reply of the gift-box "send to Kakao" request: one RESPONSE object carrying a
 * status code, an agree URL and a header token.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * 선물함-카카오 보내기
 */
public class PostKakaoBadgeRes extends ResponseV4Res	{
    private static final long serialVersionUID = 2221110572299410983L;
	public PostKakaoBadgeRes.RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 7936954690746315801L;
		/**
		 * Empty-string defaults keep these fields non-null until a value is assigned.
		 */
		public String statusCode = "";
		public String agreeUrl = "";
		public String headerToken = "";
     }

    @Override
    public String toString() {
    	// Builds the text form through ToStringUtil rather than Object's default.
    	return ToStringUtil.toStringFields(this);
    }
}
