/*
 * Holds the result of a social account connect call. The body adds only an error code and a status
 * to ResponseBase.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class TwitterConnectRes extends ResponseV4Res {

    public RESPONSE response;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
    
    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 3591291791552517963L;
        
        /**
         * Both fields are null when the payload leaves them out, so compare them null-safely.
         */
        public String errorCode;
        public String status;
    }
}
