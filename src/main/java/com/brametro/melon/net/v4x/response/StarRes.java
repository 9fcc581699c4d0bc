/*
 * Holds a reply made of many sections. Its single RESPONSE carries a theme, a special list, a
 * WEEKAWARD block with a chart list and vote status, recommendation lists, an artist promotion,
 * now-list entries and topic entries. It implements ResponseAdapter, but getItems always returns
 * null and hasMore always returns false, so callers must read the section fields directly.
 * getMenuId passes the menu id through or gives an empty string. Most string fields here have no
 * default and stay null when absent.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ArtistsInfoBase;
import com.brametro.melon.net.v4x.common.LinkInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class StarRes extends ResponseV4Res implements ResponseAdapter<StarRes.RESPONSE> {
    private static final long serialVersionUID = 7796963560365980687L;

    public RESPONSE response;

    @Override
    public Collection<RESPONSE> getItems() {
        return null;
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public String getMenuId() {
        if(response != null){
            return response.menuId;
        }
        return "";
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 5169830240378543949L;

        /**
         * Objects and lists start null. Each section may be missing on its own, so check every one
         * before use.
         */
        public THEME theme;
        public ArrayList<THEMESPECIALLIST> themeSpecialList = null;
        public WEEKAWARD weekAward;
        public ArrayList<TODAYRECMLIST> todayRecmList = null;
        public ARTISTPROMOTION artistPromotion;
        public ArrayList<RECMARTIST> recmArtistList = null;
        public ArrayList<STARNOWLIST> starNowList = null;
        public ArrayList<AZTALKTOPICLIST> aztalkTopicList = null;

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }

        /**
         * This type is shared: RECMARTIST, TODAYRECMLIST and STARNOWLIST all hold lists of it. It
         * adds scheme, link and theme strings to ArtistsInfoBase.
         */
        public static class ARTISTLIST extends ArtistsInfoBase {
            private static final long serialVersionUID = 8631359773627902725L;

            public String scheme;
            public String linkType;
            public String linkUrl;
            public String themeTitle;
            public String themeText;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }

        /**
         * Groups three parts: artistInfo with a title and bgColor, a participation block with
         * button text, and contentsList of linked items. None of these nested types defines its
         * own toString.
         */
        public static class ARTISTPROMOTION implements Serializable {
            private static final long serialVersionUID = -7807029658660361719L;

            public ARTISTINFO artistInfo;
            public PARTICIPATION participation;
            /**
             * Starts null like the other lists, even though no initializer is written.
             */
            public ArrayList<CONTENTSLIST> contentsList;

            public static class ARTISTINFO extends ArtistsInfoBase {
                private static final long serialVersionUID = 1327029658660362719L;

                public String title;
                public String bgColor;
            }

            public static class CONTENTSLIST extends LinkInfoBase {
                private static final long serialVersionUID = -7807029658660362719L;

                public String contsId;
                public String contsImg;
                public String contsTypeCode;
                public String text1;
                public String text2;
                public String contsName;
            }

            public static class PARTICIPATION extends LinkInfoBase {
                private static final long serialVersionUID = 1327129658660362719L;

                public String contsTypeCode;
                public String title;
                public String buttonText;
            }
        }

        /**
         * isArtist is a real boolean, but isFan and isMadeByFriend arrive as strings, so compare
         * them as text.
         */
        public static class AZTALKTOPICLIST implements Serializable {
            private static final long serialVersionUID = -7742394722059644925L;

            public String topicSeq;
            public String scheme;
            public String topicType;
            public String topicTitle;
            public String topicImg;
            public String chnlSeq;
            public String regerKey;
            public String regerNickName;
            public String isFan;
            public String isMadeByFriend;
            public String chnlTitle;
            public String artistId;
            public boolean isArtist;
            public String linkType;
            public String linkUrl;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }

        /**
         * Pairs a recommendation title with its artist list, which starts null.
         */
        public static class RECMARTIST implements Serializable {
            private static final long serialVersionUID = -6081191977900271851L;

            public String recmTitle;
            public ArrayList<ARTISTLIST> artistList = null;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }

        public static class STARNOWLIST extends LinkInfoBase {
            private static final long serialVersionUID = -7742394722059644925L;

            public String contsTypeCode;
            public String contsId;
            public String contsTitle;
            public String contsImg;
            /**
             * songCnt is an int here, unlike the text counts in the StarPost replies, and defaults
             * to 0. isFree and isAdult default to false.
             */
            public int songCnt;
            public boolean isFree;
            public ArrayList<ARTISTLIST> artistlist = null;
            public String playTime;
            public String dateStr;
            public String adultGrade;
            public boolean isAdult;
            public String mvTypeCode;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }

        /**
         * A header link plus a list of content tiles. Each tile is a LinkInfoBase with its own id,
         * image, type code and two text lines.
         */
        public static class THEME implements Serializable {
            private static final long serialVersionUID = -7807329651260361716L;

            public HEADER header;
            public ArrayList<CONTENTS> contents = null;

            public static class CONTENTS extends LinkInfoBase {
                private static final long serialVersionUID = -7807029658660362713L;

                public String contsId;
                public String contsImg;
                public String contsTypeCode;
                public String text1;
                public String text2;
            }

            public static class HEADER extends LinkInfoBase {
                private static final long serialVersionUID = 1327029321360362711L;

                public String contsId;
                public String contsTypeCode;
                public String title;
            }
        }

        /**
         * A plain serializable item with four strings and no link fields, unlike THEME.CONTENTS.
         */
        public static class THEMESPECIALLIST implements Serializable {
            private static final long serialVersionUID = 1107029658660362713L;

            public String contsTypeCode;
            public String contsId;
            public String contsImg;
            public String contsTitle;
        }

        public static class TODAYRECMLIST extends LinkInfoBase {
            private static final long serialVersionUID = -6081191977112271851L;

            /**
             * Constants for layoutType. Write TYPE_GRID.equals(layoutType) so that a null
             * layoutType gives false instead of throwing.
             */
            public static final String TYPE_GRID = "G";
            public static final String TYPE_FULL = "F";

            public String layoutType;
            public String contsTypeCode;
            public String contsId;
            public String contsImg;
            public int songCnt;
            public boolean isFree;
            public ArrayList<ARTISTLIST> artistList = null;
            public String text1;
            public String text2;
            public String regerKey;
            public String regerNickName;
            public String chnlSeq;
            public boolean isService;
            public boolean isArtist;
            public String playTime;
            public String adultGrade;
            public boolean isAdult;
            public String mvTypeCode;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }

        public static class WEEKAWARD implements Serializable {
            private static final long serialVersionUID = 1132229658660362713L;

            /**
             * Codes for voteStatus. VOTE_STATUS_PROCESS.equals(voteStatus) gives false rather than
             * throwing when voteStatus is null.
             */
            public static final String VOTE_STATUS_CAL = "C";
            public static final String VOTE_STATUS_RSULT = "R";
            public static final String VOTE_STATUS_PROCESS = "P";

            public String voteStatus;
            public String weekText;
            public ArrayList<CHARTLIST> chartList = null;
            public String buttonText;
            public String guideMsg1;
            public String guideMsg2;

            public static class CHARTLIST extends SongInfoBase {
                private static final long serialVersionUID = -7803229321660362719L;

                /**
                 * Vote figures and ranks are strings, so sorting or summing them needs parsing
                 * first. For example, comparing "10" and "9" as text puts "10" first.
                 */
                public String voterPer;
                public String curRank;
                public String totalVote;
                public String summVote;
            }
        }
    }
}
