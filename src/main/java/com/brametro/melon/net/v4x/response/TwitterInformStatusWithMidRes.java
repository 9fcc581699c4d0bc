/*
 * Holds a social account status lookup. The body adds a status, an error code and the linked
 * account's id and name to ResponseBase.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class TwitterInformStatusWithMidRes extends ResponseV4Res {

    public RESPONSE response;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

     public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 3591291791552517963L;
        
        /**
         * status and errorCode default to null, while the account id and name default to an empty
         * string.
         */
        public String status;
        public String errorCode;
        
        public String twitterid = "";
        /**
         * Stays an empty string rather than null when no account is linked in the payload.
         */
        public String twittername = "";
    }
}
