/*
 * Holds the result of confirming a social account disconnect. The body adds an error code, a
 * status, a message, a contents name and a ukey to ResponseBase.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class TwitterConfirmTwitterDisconnectRes extends ResponseV4Res {
    public RESPONSE response;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
    
    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 3591291791552517963L;

        /**
         * None of these fields has an initializer, so each stays null when absent.
         */
        public String errorCode;
        public String status;
        public String message;
        public String contentsName;
        public String ukey;
    }
}
