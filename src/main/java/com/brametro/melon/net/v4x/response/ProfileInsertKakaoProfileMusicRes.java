/*
 * Holds the parsed reply to registering or deleting a KakaoTalk profile soundtrack, with the same
 * three empty-default strings as the Kakao badge reply.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * 프로필 카카오톡용 OST 등록(등록/삭제)
 */
public class ProfileInsertKakaoProfileMusicRes extends ResponseV4Res	{
    private static final long serialVersionUID = 2221110572299410983L;
	public ProfileInsertKakaoProfileMusicRes.RESPONSE response = null;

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
