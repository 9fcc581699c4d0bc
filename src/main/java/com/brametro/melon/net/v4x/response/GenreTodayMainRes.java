/*
 * Models the genre home screen reply as one response object holding separate sections: a single
 * 365 card, an artist feature, a featured album, a new album list and a recommended content list.
 * It has no ResponseAdapter, so callers read response and each section directly and must null
 * check them, since object and list fields start as null until filled. toString delegates to
 * ToStringUtil to list the fields.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.AlbumInfoBase;
import com.brametro.melon.net.v4x.common.RadioInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 4.x.
 */
public class GenreTodayMainRes extends ResponseV4Res {
    private static final long serialVersionUID = -6721481269761115837L;

    public GenreTodayMainRes.RESPONSE response;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    /**
     * Holds all sections at once; a section the server omits stays at its Java default, null for
     * objects and lists and false for hasMore.
     */
    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -5218116851771003603L;
        public MUSIC365 music365; // 멜론 365
        public MASTER master; //아티스트의 재발견
        public MASTERPIECE masterpiece; //금주의 명반
        public ArrayList<RESPONSE.NEWALBUMLIST> newAlbumList = null;
        public boolean hasMore;
        public ArrayList<RESPONSE.RECMCONTENTSLIST> recmContentsList = null; //디제이추천

        public static class NEWALBUMLIST {

        }

        //멜론 365(singleDeck) musie365
        public static class MUSIC365 implements Serializable {
            private static final long serialVersionUID = -5335069835555220318L;
            public String constId;
            public String constTypeCode;
            public String music365Seq;
            public String contsDpMonday;
            public String contsDpY;
            public String music365Title;
            public String music365Desc;
            public String gnrCode;
            public String gnrname;
            public String music365HeadCopy;
            public RESPONSE.MUSIC365.RADIO radio;
            public RESPONSE.MUSIC365.SONG song;
            public RESPONSE.MUSIC365.ALBUM album;
            public RESPONSE.MUSIC365.MV mv;
            public RESPONSE.MUSIC365.ARTIST artist;
            public RESPONSE.MUSIC365.DJPLYLST djPlyLst;

            public static class ALBUM {

            }

            public static class ARTIST {

            }

            public static class DJPLYLST {

            }

            public static class MV {

            }

            /**
             * Adds a channel type string to the shared radio fields from RadioInfoBase.
             */
            public static class RADIO extends RadioInfoBase {
                private static final long serialVersionUID = 3466790397267645602L;

                public String chnlType;

            }

            public static class SONG {

            }
        }

        /**
         * Artist feature with image, id, name, review text and sequence strings, one nested album,
         * and the artist type name kept as an extra string.
         */
        public static class MASTER implements Serializable {
            private static final long serialVersionUID = 5014021703380293253L;
            public String artistImg;
            public String artistId;
            public String artistName;
            public String artistRevw;
            public String gnrArtistSeq;
            public String contsTypeCode;
            public RESPONSE.MASTER.ALBUM album;
            public String artistTypeName; // 추가로 내려오는 필드

            public static class ALBUM {

            }
        }

        /**
         * Reuses the album fields of AlbumInfoBase and only adds a title and description for the
         * feature.
         */
        public static class MASTERPIECE extends AlbumInfoBase {
            private static final long serialVersionUID = -127780368637442829L;
            public String masterPieceTitle;
            public String masterPieceDesc;
        }

        //추천컨텐츠 라이브러리(recmcontentslist)
        public static class RECMCONTENTSLIST implements Serializable {
            private static final long serialVersionUID = 33108128740667367L;
            /**
             * Each list entry has all three nested objects as fields; this code string is the only
             * field here that names the entry's kind.
             */
            public String contentTypeCode; //"COMMU/DJ" //COMMU : 라디오티비,     DJ : DJ Playlist(사용자Playlist)
            public RESPONSE.RECMCONTENTSLIST.RADIO radio;  // 라디오 티비(라디오)
            public RESPONSE.RECMCONTENTSLIST.MUSICSTORY musicstory; // 라디오 티비(뮤직스토리)
            public RESPONSE.RECMCONTENTSLIST.DJPLYLST djplylst; // 라디오 티비(DJ/사용자 Playlist)

            public static class DJPLYLST {

            }

            public static class MUSICSTORY implements Serializable {
                private static final long serialVersionUID = 3846015384321279321L;
                public String contsTypeCode;
                public String mStorySeq;
                public String mStoryTitle;
                /**
                 * Counts and the date are kept as strings, so a caller must parse them before
                 * doing arithmetic or comparing.
                 */
                public String commentCnt; //댓글 수
                public String likeCnt;
                public String listImg;
                public String readCnt;
                public String rervDate; //발행일
                public RESPONSE.RECMCONTENTSLIST.MUSICSTORY.LINK link;

                /**
                 * Pairs a link type with a URL, both left as received strings.
                 */
                public static class LINK implements Serializable {
                    private static final long serialVersionUID = 7515958507202752779L;
                    public String linkType;
                    public String linkUrl;
                }
            }

            // RadioTV
            public static class RADIO extends RadioInfoBase {
                /**
                 * Uses the same serialVersionUID number as the RADIO nested in MUSIC365; Java
                 * serialization also checks the class name, so the two remain separate classes.
                 */
                private static final long serialVersionUID = 3466790397267645602L;
                public String commentCnt; //댓글 수
                public String chnlType;

            }

        }

    }

}
