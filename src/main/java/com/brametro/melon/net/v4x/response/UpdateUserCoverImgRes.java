/*
 * Response model for the request that changes the user's own cover image; the payload sits in the
 * nested RESPONSE, and toString prints the fields through ToStringUtil.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * 자신의 cover 이미지 변경하기
 */
public class UpdateUserCoverImgRes extends ResponseV4Res {
    private static final long serialVersionUID = 8695713233358936268L;
    
    /**
     * Starts as null, so callers must check it before reading the cover fields.
     */
    public RESPONSE response = null;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -7887418362468483219L;
        public String myCoverImg;
        public String sleepTime;
    	
    }
}
