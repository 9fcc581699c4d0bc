/*
 * Returns the block state after a feed artist is blocked or unblocked, held as the single string
 * blockYn in the nested RESPONSE.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * Feed 소식 아티스트 차단/차단 해제
 * 
 */
public class FeedUpdateNewsBlockSenderRes extends ResponseV4Res {
    private static final long serialVersionUID = -3268498791537632531L;

    public RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {

        /**
         * Compare this as text. Its values, accept and refuse, differ from the all, indiv and none
         * used by the blocked-artist list responses.
         */
        public String blockYn; // 피드 차단여부 accept : 차단해제, refuse : 차단

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
