/*
 * Reply whose body groups four sections, each a nested Serializable class held in a field that
 * starts null. FAVORGNRS holds FAVORGNRSLIST entries, each with its own songList. FAVORARTISTS
 * holds an artist list, PLAYSTYLE holds two single SongInfoBase songs, and TOTALPLAY holds text
 * fields. Nearly all scalar values are strings that start empty, counts and ratios included, so
 * numeric use needs parsing. Only the section fields and lists start null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;

import java.io.Serializable;
import java.util.ArrayList;

public class ForUListMusicDnaRes extends ResponseV4Res {
    private static final long serialVersionUID = 8523843129826490385L;

    public static class response extends ResponseBase {
        private static final long serialVersionUID = 3193266008225775422L;

        public static class FAVORGNRS implements Serializable {
            private static final long serialVersionUID = -5782212347243548697L;

            public static class FAVORGNRSLIST implements Serializable {
                private static final long serialVersionUID = -7199042702241123569L;

                public String gnrCode = "";
                public String gnrName = "";
                /**
                 * Counts, rank and ratio are strings that start empty; parse them before
                 * comparing, and expect an empty string when unset.
                 */
                public String gnrLikeCnt = "";
                public String gnrPlayCnt = "";
                public String gnrRank = "";
                public String gnrRatio = "";

                /**
                 * Each FAVORGNRSLIST entry carries its own song list, so songs are grouped per
                 * entry rather than kept in one list for the whole body.
                 */
                public ArrayList<SONGLIST> songList = null;

                public static class SONGLIST extends SongInfoBase {
                    private static final long serialVersionUID = 960189147231297875L;
                }

            }

            public ArrayList<FAVORGNRSLIST> favorGnrsList = null;

        }

        public static class FAVORARTISTS implements Serializable {
            private static final long serialVersionUID = -7329141931087998082L;

            /**
             * Extends SongInfoBase rather than ArtistsInfoBase, so each entry carries the song
             * base fields plus the three strings below.
             */
            public static class FAVORARTISTSLIST extends SongInfoBase {
                private static final long serialVersionUID = 1590342758381506680L;

                public String CONTSTYPECODE = "";
                public String artistImgPath = "";
                public String artistRatio = "";
            }

            public ArrayList<FAVORARTISTSLIST> favorArtistList = null;
        }

        public static class PLAYSTYLE implements Serializable {
            private static final long serialVersionUID = 5320612018138145553L;

            public String spectrumSongPlayTxt = "";
            public String styleH = "";
            public String oldSongTxt = "";
            public String styleD = "";
            public String styleC = "";
            public String top100SongPlayTxt = "";
            /**
             * Single songs rather than lists; each starts null and must be checked before use.
             */
            public SPECTRUMSONGINFO spectrumSongInfo = null;
            public OLDSONGINFO oldSongInfo = null;

            public static class SPECTRUMSONGINFO extends SongInfoBase {
                private static final long serialVersionUID = -2792410818793871202L;
            }

            public static class OLDSONGINFO extends SongInfoBase {
                private static final long serialVersionUID = 3419250332883834505L;
            }
        }

        public static class TOTALPLAY implements Serializable {
            private static final long serialVersionUID = 9065611972433136139L;

            public String memberNickName = "";
            public String joinDate = "";
            public String totalSongCnt = "";
            public String nowDate = "";
            public String returnTxt1 = "";
            public String returnTxt2 = "";
        }

        /**
         * A string flag that starts empty; the code here sets no allowed values for it.
         */
        public String manyListenSongFlag = "";
        public FAVORGNRS favorGnrs = null;
        public TOTALPLAY totalPlay = null;
        public FAVORARTISTS favorArtists = null;
        public PLAYSTYLE playStyle = null;
    }

    /**
     * The field and the nested type share the name response. In expressions the simple name means
     * this field, so the type needs its qualified name, such as ForUListMusicDnaRes.response.
     */
    public response response = null;
}
