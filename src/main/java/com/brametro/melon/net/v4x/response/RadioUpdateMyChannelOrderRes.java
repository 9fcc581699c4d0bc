package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * 마이 라디오 채널 목록 정렬
 */
public class RadioUpdateMyChannelOrderRes extends ResponseV4Res {

    /**
     * Typed as RadioUpdateMyChannelOrderRes.RESPONSE; it is the only field.
     */
    public RadioUpdateMyChannelOrderRes.RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 2220684369251324655L;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
