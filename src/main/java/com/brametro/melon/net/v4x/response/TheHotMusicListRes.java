/*
 * Holds the parsed result of a song chart request. RESPONSE carries the ranking start and end
 * days, a flag for further pages and a list of CHARTLIST entries. Each entry adds rank and program
 * fields to the shared SongInfoBase. toString hands printing to ToStringUtil.toStringFields.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

public class TheHotMusicListRes extends ResponseV4Res {
    private static final long serialVersionUID = 3441148854904045756L;

    public RESPONSE response;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -6744193534421744679L;
        /**
         * Stays null, not empty, when the payload omits the day, so check for null before
         * formatting.
         */
        public String          rankStartDay = null;
        public String          rankEndDay   = null;
        /**
         * Defaults to false when absent, which reads as the last page.
         */
        public boolean         hasMore;
        public ArrayList<CHARTLIST> chartList    = null;

        public static class CHARTLIST extends SongInfoBase {
            private static final long serialVersionUID = -532379685894308554L;
            public String bpId          = "";
            public String bpMediaType   = "";
            public String bpName        = "";
            /**
             * Rank values are kept as text, so comparing or subtracting them needs parsing first.
             */
            public String currentRank;
            public String rankType;
            public String pastRank;
            public String rankGap;
        }
    }
}
