/*
 * Response holder whose RESPONSE body is only a list of songs. Each song is a SongInfoBase subtype
 * with no added fields.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

public class InformRecmRes extends ResponseV4Res {
    public RESPONSE response;
    
    public static class RESPONSE extends ResponseBase {
        
        /**
         * Starts null rather than empty, so callers must null-check it before iterating.
         */
        public ArrayList<InformRecmRes.RESPONSE.SONGLIST> songList = null;

        public static class SONGLIST extends SongInfoBase {
            private static final long serialVersionUID = 3800820993200134564L;
        }
        
    }
    
    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
