/*
 * Pure data holder: the outer object wraps a nested RESPONSE carrying the alltargetbanyn and
 * inboxseq strings, and both levels build their toString through ToStringUtil.toStringFields.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class MusicMessageInsertMusicMsgRes extends ResponseV4Res {    
    private static final long serialVersionUID = 5835895885417588711L;
    
    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -6788406127837363928L;
        
        /**
         * Both strings start empty, so a reader gets "" rather than null when nothing assigns
         * them.
         */
        public String alltargetbanyn = "";
        public String inboxseq = "";

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }
    
    public RESPONSE response;
}
