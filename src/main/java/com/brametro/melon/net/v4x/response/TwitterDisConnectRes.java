/*
 * Holds the result of a social account disconnect call. Like the connect response, its body adds
 * an error code and a status.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class TwitterDisConnectRes extends ResponseV4Res {

    public RESPONSE response;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
    
    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 3591291791552517963L;
        /**
         * Both stay null when absent; there is no empty string default.
         */
        public String errorCode;
        public String status;
    }
}
