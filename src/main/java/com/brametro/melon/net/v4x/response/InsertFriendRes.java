/*
 * Response holder for a friend-add request. Its RESPONSE body declares no fields of its own, only
 * what ResponseBase supplies.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * 친구맺기
 */
public class InsertFriendRes extends ResponseV4Res {
    private static final long serialVersionUID = -2044498545859631939L;
    
    /**
     * It is null until assigned.
     */
    public RESPONSE response = null;
    
    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -778344070080129014L;

        /**
         * Overridden here as well, so printing the body alone also goes through ToStringUtil
         * instead of relying on what ResponseBase provides.
         */
        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }
}
