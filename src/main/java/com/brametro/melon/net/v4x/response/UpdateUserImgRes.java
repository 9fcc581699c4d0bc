/*
 * Response model for changing the user's own profile image, shaped like the cover-image response,
 * but its RESPONSE returns two image strings, myPageImg and myPageImgOrg, plus sleepTime.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * 자신의 프로필 이미지 변경하기
 */
public class UpdateUserImgRes extends ResponseV4Res {
    private static final long serialVersionUID = 8695713233358936268L;
    
    /**
     * Null by default; check it before use.
     */
    public RESPONSE response = null;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 3983098006880204577L;
        public String myPageImg;
        public String myPageImgOrg;
        public String sleepTime;
    	
    }
}
