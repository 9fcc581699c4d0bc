package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ArtistsInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumInformDtlRes extends ResponseV4Res {
    private static final long serialVersionUID = -854445662636942720L;

    /** 결과 */
    public RESPONSE response = null;

    public AlbumInformDtlRes() {
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);

    }


    /**
     * The string fields have no default and are null when absent. The lists are null, not empty,
     * so check them before iterating.
     */
    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -4913533473652087886L;
        public String albumType;                                                        // int 앨범 유형 code
        public String albumName;                                                        // string 앨범명
        public String albumId;                                                      // long 앨범 ID
        public String report;                                                           // string 앨범소개
        public String issueDate;                                                            // string 발매일
        public String planCnpy;                                                     // string 기획사
        public String sellCnpy;                                                     // string 배급사
        public ArrayList<ARTISTLIST> artistList = null;    // Array 아티스트 배열
        public ArrayList<GENRELIST> genreList = null;            // Array 장르명 리스트
        public ArrayList<BOOKLETIMGLIST> bookletImgList = null;  // Array Booklet 이미지 리스트
        public ArrayList<CREDITLIST> creditList = null;           // Array Credit 배열
        public ArrayList<CDLIST> cdList = null;                   // Array 수록곡 배열
        /**
         * The field notes describe 0/1 values, but these are booleans that default to false. A
         * missing flag therefore reads as not lossless.
         */
        public boolean isFlacAvail = false;                                                 // 무손실 앨범 여부, 0 = 무손실 앨범 아님, 1 = 무손실 앨범
        public boolean isFlac16Avail = false;                                              // 무손실(16Bit/44.1KHz) 앨범 여부, 0 = 무손실 앨범 아님, 1 = 무손실 16Bit/44.1KHz
        public boolean isFlac24Avail = false;                                              // 무손실(24Bit/96KHz) 여부, 0 = 무손실 24Bit/96KHz 아님, 1 = 무손실 24Bit/96KHz

        /**
         * Reassigning null repeats the field initialisers. genreList is not listed here, but it is
         * also null from its initialiser.
         */
        public RESPONSE() {
            artistList = null;
            bookletImgList = null;
            creditList = null;
            cdList = null;
        }


        public static class ARTISTLIST {
            public String artistId;// 아티스트 ID
            public String artistName;// 아티스트명
            public String artistImgUrl;// 아티스트 이미지 URL
            public String artistRoleName;// 아티스트 역할명 (한줄에 나오게 출력 ex) 리더, 피처링, 리더| 피처링)
            public String artistPageYn;// 아티스트 페이지 여부 ( Y/N )

            /**
             * Only artistRoleName gets an empty default, so it can be shown on one line without a
             * null check. The other fields may be null.
             */
            public ARTISTLIST() {
                artistRoleName = "";
            }
        }

        /**
         * This type is Serializable with its own serialVersionUID. Keep the id when fields change
         * if stored instances must still load.
         */
        public static class CREDITLIST implements Serializable {
            private static final long serialVersionUID = 1254016884583681477L;
            public String artistName;
            public String roleName;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }

        }

        public static class GENRELIST {
            public String genre;
        }

        public static class BOOKLETIMGLIST implements Serializable {
            private static final long serialVersionUID = 2803118607254659609L;
            public String bookletImgNo;
            public String bookletImgUrl;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }

        /**
         * Groups songs by disc. cdNo defaults to an empty string, and songList is null when
         * absent.
         */
        public static class CDLIST implements Serializable {
            private static final long serialVersionUID = 2262793805847319555L;
            public String cdNo = "";
            public ArrayList<SONGLIST> songList = null;

        }

        /**
         * 구좌(곡정보 리스트)
         */
        public static class SONGLIST extends SongInfoBase {
            private static final long serialVersionUID = 8191488464365396220L;
            public String lyric = "";// 가사파일 url
            /**
             * The lyricist, composer and arranger lists default to null rather than empty.
             */
            public ArrayList<LYSTLIST> lystList = null;// Object 작사가 정보
            public ArrayList<CMPSRLIST> cmpsrList = null;// Object 작곡자 정보
            public ArrayList<ARNGRLIST> arngrList = null;// Object 편곡자 정보
        }

        public static class LYSTLIST extends ArtistsInfoBase {
            private static final long serialVersionUID = 2215913762095244533L;
        }

        public static class CMPSRLIST extends ArtistsInfoBase {
            private static final long serialVersionUID = 86312891839341825L;
        }

        public static class ARNGRLIST extends ArtistsInfoBase {
            private static final long serialVersionUID = 1094422831789476014L;
        }

    } // end of RESPONSE
}
