/*
 * Holds the parsed result of a broadcast song list request. RESPONSE carries an update date, a
 * paging flag and two separate lists: songs played, as SONGLIST items built on BroadcastInfoBase,
 * and programs, as PROGRAMLIST items. Either list may be null independently of the other.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.BroadcastInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class TheJustMusicListRes extends ResponseV4Res {
    private static final long serialVersionUID = 2141148855904045756L;

    public RESPONSE response;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -6734193534491744679L;

        public String                   updateDate  = null;
        public boolean                  hasMore;
        /**
         * Both lists start as null rather than empty, so callers must check each one before
         * iterating.
         */
        public ArrayList<SONGLIST>      songList    = null;
        public ArrayList<PROGRAMLIST>   programList = null;

        public static class SONGLIST extends BroadcastInfoBase {
            private static final long serialVersionUID = -598379685894308554L;
            /**
             * The only field added to the broadcast base; it defaults to an empty string when
             * missing.
             */
            public String seq           = "";

        }
        /**
         * Implements Serializable directly because Java serialization of the response throws
         * NotSerializableException if any nested list item is not serializable.
         */
        public static class PROGRAMLIST implements Serializable {
            private static final long serialVersionUID = -498379685891308554L;
            public String bpId          = "";
            public String bpMediaType   = "";
            public String bpName        = "";
            public String bpImg         = "";
            public String bpNameImg     = "";
        }
        
    }
}
