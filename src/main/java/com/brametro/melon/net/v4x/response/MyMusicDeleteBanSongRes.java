/*
 * Wraps a ResponseBase body that adds one status string, and prints all fields through
 * ToStringUtil.toStringFields.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * MyMusic 차단설정해지 응답
 */
public class MyMusicDeleteBanSongRes extends ResponseV4Res {
    private static final long serialVersionUID = 2362873937511409740L;
    /**
     * This field has no default, so it stays null unless assigned; check it for null before
     * reading status.
     */
    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 6158288579254865629L;
        public String status;       // 상태정보 Value : "Y"(정상처리)|"N"(비정상처리)
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
