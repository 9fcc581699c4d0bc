package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.AlbumInfoBase;
import com.brametro.melon.net.v4x.common.ArtistsInfoBase;
import com.brametro.melon.net.v4x.common.BannerBase;
import com.brametro.melon.net.v4x.common.ContsInfoBase;
import com.brametro.melon.net.v4x.common.MvInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

public class AlbumListRelContentRes extends ResponseV4Res {
    private static final long serialVersionUID = 2436469963311516421L;

    /** 결과 */
    public RESPONSE response = null;

    public AlbumListRelContentRes() {
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);

    }


    /**
     * Every list here is null until filled. The constructor sets mvList and storyList to null
     * because they have no initialiser of their own.
     */
    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 3998810657955487058L;

        public ArrayList<AlbumInfo> otherVerList = null;    // Array 다른 버전 앨범 리스트
        public ArrayList<AlbumInfo> seriesList = null;      // Array 시리즈 앨범 리스트
        public ArrayList<TICKETLIST> ticketList = null; //LIVE 상품
        public ArrayList<MovieInfo> mvList;     // Array MV 리스트
        public ArrayList<STORYCONTENTSLIST> storyList;    // ARRAY 스토리 컨텐츠 배열

        public RESPONSE() {
            mvList = null;
            storyList = null;
            ticketList = null;
        }

        /**
         * This ARTISTLIST differs from the one in AlbumInformDtlRes. It builds on ArtistsInfoBase,
         * and both the image URL and role name default to empty strings.
         */
        public static class ARTISTLIST extends ArtistsInfoBase {
            private static final long serialVersionUID = -7287874973972100158L;
            public String artistImgUrl;// 아티스트 이미지 URL
            public String artistRoleName = "";// 아티스트 역할명 (한줄에 나오게 출력 ex) 리더, 피처링, 리더| 피처링)

            public ARTISTLIST() {
                artistImgUrl = "";
            }
        }

        public static class STORYCONTENTSLIST extends ContsInfoBase {
            private static final long serialVersionUID = 7159921287191548071L;
            /**
             * Counts are kept as strings, although the notes call them int. They default to empty,
             * so handle "" before parsing.
             */
            public String cmtCnt = "";	//int 댓글 갯수
            public String likeCnt = "";	//int 좋아요 갯수
            public String issueDate = "";    //String 발매일 또는 뉴스 등록일
        }

        /**
         * A LIVE product entry. landingUrl and appSchemaUrl default to empty strings, so test for
         * empty rather than null before using them.
         */
        public static class TICKETLIST extends BannerBase {
            private static final long serialVersionUID = 5365735569626090491L;
            public String prodId = "";                                // 상품 ID
            public String posterImg = "";                              //String 포스터 이미지
            public String startDt = "";                            //String 시작일
            public String endDt = "";                              //String 종료일
            public String placeName = "";                         //String 공연장
            public ArrayList<ARTISTLIST> artistList = null;

            public String landingUrl = "";
            public String appSchemaUrl = "";
        }

        public static class AlbumInfo extends AlbumInfoBase {
            private static final long serialVersionUID = -559460410641465038L;
        }

        public static class MovieInfo extends MvInfoBase {
            private static final long serialVersionUID = -337202845712361328L;
        }
    }// end of "response" Obj
}
