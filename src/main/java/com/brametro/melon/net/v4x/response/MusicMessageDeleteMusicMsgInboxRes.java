/*
 * Pure data holder: the outer object wraps a nested RESPONSE carrying the groupyn and inboxseq
 * strings, and both levels build their toString through ToStringUtil.toStringFields.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class MusicMessageDeleteMusicMsgInboxRes extends ResponseV4Res {    
    private static final long serialVersionUID = -8973728630571895821L;
    
    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 3748392956326261796L;
        
        /**
         * Both strings start empty, so a reader gets "" rather than null when nothing assigns
         * them.
         */
        public String groupyn = "";
        public String inboxseq = "";
        
        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }

    public RESPONSE response;
}
