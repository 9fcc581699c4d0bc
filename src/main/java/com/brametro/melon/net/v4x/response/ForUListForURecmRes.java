/*
 * Reply whose body carries display strings and a recmList of RECMLIST sections. Each section holds
 * its own headline fields plus six separately nullable lists: songs, albums, DJ playlists, radio
 * entries, custom channels and artists. The section item types extend the shared info bases with
 * extra fields. String fields start as empty strings while every list starts null, so readers can
 * use the strings directly but must null-check each list on its own.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.AlbumInfoBase;
import com.brametro.melon.net.v4x.common.ArtistsInfoBase;
import com.brametro.melon.net.v4x.common.DjPlayListInfoBase;
import com.brametro.melon.net.v4x.common.RadioInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;

import java.io.Serializable;
import java.util.ArrayList;

public class ForUListForURecmRes extends ResponseV4Res {
    private static final long serialVersionUID = -3223260032254438836L;

    public static class Response extends ResponseBase {
        private static final long serialVersionUID = 5505324699981318897L;

        public static class RECMLIST implements Serializable {
            private static final long serialVersionUID = 2200277878482731859L;

            public static class ALBUMLIST extends AlbumInfoBase {
                private static final long serialVersionUID = -7624851694059460022L;

                /**
                 * A primitive boolean, so it reads false unless set; the strings beside it start
                 * empty, so a missing title or description reads as an empty string.
                 */
                public boolean isMasterPiece;
                public String masterPieceTitle = "";
                public String masterPieceDesc = "";
                public String validCnt = "";
                public String validCmtCnt = "";
                public String cType = "";
                public String contsTypeCode = "";
            }

            public static class ARTISTLIST extends ArtistsInfoBase {
                private static final long serialVersionUID = 4384114888701545077L;

                public String contsTypeCode = "";
            }

            /**
             * Four separate image path fields rather than a list; each starts empty, so an absent
             * image reads as an empty string, not null.
             */
            public static class DJPLAYLIST extends DjPlayListInfoBase {
                private static final long serialVersionUID = -6242677835267393888L;

                public String albumImg1Path = "";
                public String albumImg2Path = "";
                public String albumImg3Path = "";
                public String albumImg4Path = "";
            }

            public static class RADIOLIST extends RadioInfoBase {
                private static final long serialVersionUID = -6242677835267393888L;

                public String thumbImg = "";
                public String title = "";
                public String chnlType = "";
                public String simSong = "";
                public String titleDesc = "";
                public String contsId = "";
                public String validCnt = "";
                public String validCmtCnt = "";
                public String chnlSseq = "";
            }

            /**
             * Extends RADIOLIST, so each entry also carries the nine radio string fields above,
             * such as contsId and validCnt, alongside the song and album fields it adds.
             */
            public static class MYCUSTOMCHNLLIST extends RADIOLIST {
                private static final long serialVersionUID = 9196038621248581586L;

                public String albumId = "";
                public String albumName = "";
                public String albumImg = "";
                public String albumImgLarge = "";
                public String dispYn = "";
                public String isMv = "";
                public String isAdult = "";
                public String canService = "";
                public String playTime = "";
                public String cType = "";
                public String rcmdMsg = "";
                public String rcmdMsgFull = "";
                public String rcmdCode = "";
                public String reasonContsId = "";
                public String reasonContsTypeCode = "";
                public String songId = "";
                public String songName = "";
                /**
                 * Resolves to the ARTISTLIST nested in RECMLIST, so these artists carry
                 * contsTypeCode too; the list starts null, unlike the string fields around it.
                 */
                public ArrayList<ARTISTLIST> artistList = null;
            }

            /**
             * The defaults differ: isShowLine starts true while isMoreList starts false, so unset
             * flags read that way rather than both false.
             */
            public boolean isShowLine = true;
            public String contsId = "";
            public String contsName = "";
            public String recmContsImg = "";
            public String recmContsTextMain = "";
            public String recmContsTextSub = "";
            public String contsTypeCode = "";
            public String targetContsId = "";
            public String recmContsType = "";
            public boolean isMoreList = false;
            public String viewType = "";
            /**
             * SONGLIST here resolves to Response.SONGLIST declared below, since RECMLIST declares
             * no SONGLIST of its own; the other five lists use RECMLIST's nested types.
             */
            public ArrayList<SONGLIST> songList = null;
            public ArrayList<ALBUMLIST> albumList = null;
            public ArrayList<DJPLAYLIST> djPlayList = null;
            public ArrayList<RADIOLIST> radioList = null;
            public ArrayList<MYCUSTOMCHNLLIST> myCustomChnlList = null;
            public ArrayList<ARTISTLIST> artistList = null;
        }

        public String dnaDpName = "";
        public String dnaDpType = "";
        public String favorMusic = "";
        public String favorMusicCnt = "";
        public String styleDpName = "";
        public String styleDpType = "";
        public String composerDpName = "";
        public String composerDpType = "";
        public String memberNickName = "";
        public String todayText = "";
        public String myPageImg = ""; /* 마이멜론 사진 */
        public String myPageImgOrg = ""; /* 마이멜론 사진 */
        /**
         * Starts null even though the body's strings start empty. Each section must then be
         * checked for which of its lists are set.
         */
        public ArrayList<RECMLIST> recmList = null;

        /**
         * Declared after recmList yet visible to RECMLIST's songList field, because member types
         * of Response are in scope throughout its whole body.
         */
        public static class SONGLIST extends SongInfoBase {
            private static final long serialVersionUID = -1978259381466000889L;
        }
    }

    public Response response = null;
}
