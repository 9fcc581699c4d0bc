/*
 * Carries the Kakao connection status as one string, isConnect, inside a RESPONSE that stays null
 * until set; toString delegates to ToStringUtil.toStringFields.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class KakaoIsConnStatusRes extends ResponseV4Res {

    /*
     * KakaoIsConnStatus
     */
    public RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {
        public String isConnect;
    }


    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
