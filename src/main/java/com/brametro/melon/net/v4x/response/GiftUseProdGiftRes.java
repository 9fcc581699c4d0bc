/*
 * Response holder whose RESPONSE body carries a single gift number; toString delegates field
 * rendering to ToStringUtil.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class GiftUseProdGiftRes extends ResponseV4Res {
    private static final long serialVersionUID = 2436469963311516421L;
    
    public RESPONSE response = null;
    
    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 7059546179951791112L;
        
        /**
         * Defaults to the empty string, so it reads as "" rather than null until assigned, unlike
         * the outer response field.
         */
        public String giftNo = "";
    }
    
    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
