/*
 * Holds the decoded reply for an artist's daily report: the artist's image and name, a
 * current-listener count, the day's top contents, the day's top songs and a list of titled counts
 * for the day before. All of this sits under the single response field. Each nested type
 * implements Serializable so the whole tree can be serialized with its owner. Counts, ranks and
 * dates all arrive as strings, not numbers. toString hands the whole object to
 * ToStringUtil.toStringFields.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ContsInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class ArtistDailyReportRes extends ResponseV4Res {
    private static final long serialVersionUID = 1392163021952867455L;

    /**
     * Null until it is filled, and no method here checks it, so readers must test it for null
     * before walking the nested fields.
     */
    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -2177715668453169002L;

        public String artistImg;
        public String artistName;
        public NOWLISTEN nowListen;
        public DAILYTOPCONTS dailyTopConts;
        public DAILYTOPSONG dailyTopSong;
        /**
         * Each entry pairs a title with a count string, and the list keeps the order in which it
         * was filled.
         */
        public ArrayList<YESTERDAYCNTLIST> yesterdayCntList;

        public static class NOWLISTEN implements Serializable {
            private static final long serialVersionUID = 4774366290813079782L;

            public String date;
            public String userCnt;
        }

        public static class YESTERDAYCNTLIST implements Serializable {
            private static final long serialVersionUID = -1168030585308940323L;

            public String title;
            public String cnt;
        }

        public static class CONTSLIST extends ContsInfoBase {
            private static final long serialVersionUID = 590428232220481439L;

            public String viewCnt;
        }

        public static class DAILYTOPCONTS implements Serializable {
            private static final long serialVersionUID = 4726621768945088604L;

            public String date;
            public ArrayList<CONTSLIST> contsList;

        }

        public static class SONGLIST implements Serializable {
            private static final long serialVersionUID = -6776724757784028384L;

            /**
             * index starts at 0 and bIsLast starts false, and nothing in this class changes either
             * one, so both keep those values until other code assigns them.
             */
            public int index = 0;
            public boolean bIsLast;

            public String rank;
            public String rankType; // NEW, UP, DOWN
            public String rankGap;
            public String userCnt;
            public String songId;
            public String songName;

            public SONGLIST() {
                this.bIsLast = false;
            }
        }

        public static class DAILYTOPSONG implements Serializable {
            private static final long serialVersionUID = -1319538125494144404L;

            public String date;
            public ArrayList<SONGLIST> songList;
        }
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
