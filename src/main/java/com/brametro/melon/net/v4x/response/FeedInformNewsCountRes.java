package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * Feed 새 소식 수 조회
 */
public class FeedInformNewsCountRes extends ResponseV4Res {
    private static final long serialVersionUID = 3245133873020951000L;

    public Response response;

    public static class Response extends ResponseBase {
        private static final long serialVersionUID = -1642778560931526116L;

        /**
         * The count arrives as text and has no default, so handle null and parse it before using
         * it as a number.
         */
        public String newsCount; //새 소식 수
        /** The news state and count as "state|count", read by MelonMainFragment for the feed badge. */
        public String result;

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }

}
