/*
 * Describes the reply for a video listing screen. RESPONSE holds several optional lists (live,
 * original, program link, popular video, hipzip) and two theme blocks, plus a SHOWWING block. Each
 * list element type pairs display strings with isService, isFree and isAdult flags and, in several
 * cases, an artistList of ARTISTLIST entries. THEME1 and THEME2 only subclass THEME, so both theme
 * fields share one structure under distinct types. Every list and block field starts null, so each
 * must be null-checked on its own.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ArtistsInfoBase;
import com.brametro.melon.net.v4x.common.BannerBase;
import com.brametro.melon.net.v4x.common.LinkInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class MainVideoListRes extends ResponseV4Res {
    private static final long serialVersionUID = 8810707496013251579L;

    public RESPONSE response;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -5285602503223013489L;
        /**
         * This field is declared first, but the other list fields sit further down, after the
         * nested types.
         */
        public SHOWWING showwing = null;

        /**
         * HEADER is the base for RESPONSE.CONTENTS, so every content entry also carries a title,
         * contsId and contsTypeCode alongside the LinkInfoBase fields.
         */
        public static class HEADER extends LinkInfoBase {
            private static final long serialVersionUID = 7721223323512288854L;
            public String title;
            public String contsId;
            public String contsTypeCode;
        }

        /**
         * This CONTENTS is RESPONSE.CONTENTS, used by THEME.contentList. SHOWWING declares a
         * separate CONTENTS that does not extend HEADER.
         */
        public static class CONTENTS extends HEADER {
            private static final long serialVersionUID = 7721223323512288854L;
            public String regDate;
            public String imgUrl;
            public String progName;
            public boolean isService;
            public boolean isFree;
            public boolean isAdult;
            public String playTime;
            public String mvTypeCode;
            public String text1; // 이미지텍스트1
            public String text2; // 이미지텍스트2
            public ArrayList<ARTISTLIST> artistList = null;
            public String adultGrade;
        }

        /**
         * Inside this class the simple name CONTENTS resolves to SHOWWING.CONTENTS, not
         * RESPONSE.CONTENTS. So contentsList holds the richer entry type with registrant fields,
         * while header is still RESPONSE.HEADER.
         */
        public static class SHOWWING implements Serializable {

            private static final long serialVersionUID = 723832723068312013L;

            public ArrayList<CONTENTS> contentsList;
            public HEADER header;

            public static class CONTENTS extends LinkInfoBase {
                private static final long serialVersionUID = 7721223323512288854L;

                public String regDate;
                public String title;
                public String progName;
                public String regerKey;
                public String regerNickname;
                public boolean isService;
                public boolean isFree;
                public boolean isAdult;
                public String playTime;
                public String mvTypeCode;
                public String text1; // 이미지텍스트1
                public String text2; // 이미지텍스트2
                public String contsId;
                public String contsTypeCode;
                public String imgUrl;
                public String chnlSeq;
                public String adultGrade;
                public boolean isArtist;
                /**
                 * Starts null, so an entry without registrants must be checked before iterating.
                 * regerKey and regerNickname on the entry itself are independent of this list.
                 */
                public ArrayList<REGERLIST> regerList = null;

                public static class REGERLIST implements Serializable {
                    private static final long serialVersionUID = 7721223323512288854L;
                    public String regerKey;
                    public String regerImg;
                    public String regerNickname;
                }
            }
        }

        /**
         * One of the few element types here with no base class and no link fields. index defaults
         * to 0 until set.
         */
        public static class PROGRAMLINKLIST implements Serializable {

            private static final long serialVersionUID = 7721223323512288854L;

            public String progSeq;

            public String progName;

            public String progImageUrl;

            public String progDesc;

            public boolean isNew;

            public boolean isEpisode;

            public int index = 0;
        }

        public static class ORIGINALLIST extends LinkInfoBase {

            private static final long serialVersionUID = 7721223323512288854L;

            public String title;
            public String title1; // 이미지텍스트1
            public String title2; // 이미지텍스트2
            public String contsId;
            public String contsTypeCode;
            public String imgUrl;
            /**
             * resId is an int, unlike the string identifiers around it, so an unset value reads as
             * 0 rather than null.
             */
            public int resId;
            public String progName;
            public String playTime;
            public String mvTypeCode;
            public boolean isService;
            public boolean isFree;
            public boolean isAdult;
            public String adultGrade;

            /**
             * Written with its full path, this resolves to the same ARTISTLIST type used by the
             * other lists, which extends ArtistsInfoBase.
             */
            public ArrayList<MainVideoListRes.RESPONSE.ARTISTLIST> artistList = null;
        }

        public static class HIPZIPLIST extends LinkInfoBase {

            private static final long serialVersionUID = 5415360559312702941L;

            public String title;
            public String contsId;
            public String contsTypeCode;
            public String imgUrl;
            public String progName;
            public String playTime;
            public String mvTypeCode;
            public boolean isService;
            public boolean isFree;
            public boolean isAdult;
            public String adultGrade;

            public ArrayList<MainVideoListRes.RESPONSE.ARTISTLIST> artistList = null;
        }

        /**
         * Implements Serializable directly instead of extending LinkInfoBase, so it carries only
         * its own fields. mvId and mvName take the place of the contsId and title that the other
         * entry types use.
         */
        public static class POPVIDEOLIST implements Serializable {
            private static final long serialVersionUID = 7721223323512288854L;

            public String mvImg; // 이미지

            public String progName; // 방송명

            public String regDate; // 등록일

            public String playTime; // 런닝타임

            public String mvId; // 영상ID

            public String mvName; // 영상명

            public String mvTypeCode;

            public boolean isService;

            public boolean isFree;

            public boolean isAdult;

            public boolean isOriginal;

            public String adultGrade;

            public ArrayList<MainVideoListRes.RESPONSE.ARTISTLIST> artistList = null;
        }

        /**
         * Builds on BannerBase, unlike the other list entries, and adds only the flag, grade and
         * image-text fields.
         */
        public static class LIVELIST extends BannerBase {
            private static final long serialVersionUID = -2176889290587721258L;
            public String mvTypeCode;
            public boolean isService;
            public boolean isFree;
            public boolean isAdult;
            public String adultGrade;
            public String text1; // 이미지텍스트1
            public String text2; // 이미지텍스트2
        }

        /**
         * The shared shape for theme1 and theme2. isShowLine defaults to true and isAboveQuickMenu
         * to false, so an unset theme shows a line and sits below the quick menu. contentList uses
         * RESPONSE.CONTENTS explicitly.
         */
        public static class THEME implements Serializable {

            private static final long serialVersionUID = -2273459071327094723L;
            public boolean isAboveQuickMenu = false;
            public boolean isShowLine = true;
            public HEADER header;
            public ArrayList<RESPONSE.CONTENTS> contentList = null;
            public int index = 0;
        }

        public ArrayList<LIVELIST> liveList = null;

        public ArrayList<ORIGINALLIST> originalList = null;

        public THEME1 theme1 = null;

        public THEME2 theme2 = null;

        public ArrayList<PROGRAMLINKLIST> programLinkList = null;

        public ArrayList<POPVIDEOLIST> popVideoList = null;

        public ArrayList<HIPZIPLIST> hipzipList = null;

        /**
         * An empty subclass of ArtistsInfoBase that gives the artistList fields a type nested in
         * this response.
         */
        public static class ARTISTLIST extends ArtistsInfoBase {
            private static final long serialVersionUID = 7964741591073126156L;
        }

        /**
         * Adds nothing to THEME. Separate subclasses let theme1 and theme2 have distinct declared
         * types and their own serialVersionUIDs.
         */
        public static class THEME1 extends THEME {
            private static final long serialVersionUID = 2204789602394936239L;
        }

        public static class THEME2 extends THEME {
            private static final long serialVersionUID = 616540503636364324L;
        }
    }
}
