/*
 * Holds the parsed result of a broadcast program list request. RESPONSE pairs a page of BPLIST
 * program entries with a FILTERLIST tree, where each filter holds its own SUBFILTERLIST children.
 * The result is a two-level filter menu beside the programs. toString hands printing to
 * ToStringUtil.toStringFields.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class TheThenMusicListProgramRes extends ResponseV4Res {
    private static final long serialVersionUID = 2141148855904045756L;

    public RESPONSE response;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -6734193534491744679L;
        public boolean                            hasMore;
        /**
         * Both lists are null when absent; filterList has no initializer but a reference field
         * still defaults to null.
         */
        public ArrayList<BPLIST>                  bpList     = null;
        public ArrayList<FILTERLIST>              filterList;

        /**
         * Each program entry extends ResponseBase, so it carries the base response fields as well
         * as the program data below.
         */
        public static class BPLIST extends ResponseBase {
            private static final long   serialVersionUID = -598379685894308554L;
            public String bpId          = "";
            public String bpMediaType   = "";
            public String bpName        = "";
            public String bpChannelName = "";
            /**
             * On-air flags, scores and counts are all strings that default to empty, so numeric
             * use must handle "" before calling Integer.parseInt, which throws on an empty string.
             */
            public String isOnAir       = "";
            public String isYesterDay   = "";
            public String airTimeInfo   = "";
            public String toAverageScore= "";
            public String avgAttendCnt  = "";
            public String bpImg         = "";
        }

        /**
         * A top-level filter whose children live in subFilterlist, giving a tree only two levels
         * deep.
         */
        public static class FILTERLIST implements Serializable{
            private static final long       serialVersionUID    = -1886478330784403547L;

            public String               filterCode      = "";
            public String               filterName      = "";
            /**
             * The order is text, so sorting on it as a string would put "10" before "2".
             */
            public String               order           = "";
            public ArrayList<SUBFILTERLIST>         subFilterlist   = null;

            public static class SUBFILTERLIST implements Serializable{
                private static final long       serialVersionUID    = 7615856663027272244L;
                public String               filterCode      = "";
                public String               filterName      = "";
                public String               order           = "";

            }
        }
    }
}
