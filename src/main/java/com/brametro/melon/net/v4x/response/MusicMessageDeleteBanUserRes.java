/*
 * Pure data holder: the outer object wraps a nested RESPONSE whose only payload is the
 * memberkeyban string, and both levels build their toString through ToStringUtil.toStringFields.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class MusicMessageDeleteBanUserRes extends ResponseV4Res {    
    private static final long serialVersionUID = 4252566375238014751L;
    
    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {   
        private static final long serialVersionUID = 2598675650780833849L;

        /**
         * Starts as an empty string, so a reader gets "" rather than null when nothing assigns it.
         */
        public String memberkeyban = "";

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }

    public RESPONSE response;
}
