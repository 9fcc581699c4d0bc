/*
 * Carries the result of a Kakao connection id check as two string flags, duplicate and blackList,
 * inside RESPONSE.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class KakaoConnIdCheckRes extends ResponseV4Res {

    /*
     * KakaoConnIdCheck
     */
    public RESPONSE response = null;

    /**
     * Declared without static, so a RESPONSE instance can only exist with an enclosing
     * KakaoConnIdCheckRes.
     */
    public class RESPONSE extends ResponseBase {
        public String duplicate;
        public String blackList;

    }


    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
