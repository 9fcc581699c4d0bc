package com.brametro.melon.net.v4x.common;

/**
 * 멜론임의코드 - 멜론스토리
 *
 */
public class StoryTypeCode {
    public static class PageTypeCode {
        //상세페이지로 사용될 CODE
        public static final String MAIN = "APP001";             //메인
        public static final String SONG = "N10001";             //곡
        public static final String REL_CONTENTS_ALBUM = "N10002"; //연관 컨텐츠 : 앨범
        public static final String MV = "N10003";               //뮤직비디오
        public static final String IMAGE = "N10004";            //이미지
        public static final String REL_CONTENTS_TICKET = "N10035"; //연관 컨텐츠 : 티켓
        public static final String EVENT = "N10032";            //이벤트
        /**
         * MAIN, REL_SONG and SUGGESTED_CONTENTS share their strings with
         * ThemeTypeCode.PageTypeCode's THEME_ constants, so they compare equal as strings.
         */
        public static final String REL_SONG = "APP003";         //연관곡
        public static final String PROMOTION = "E20003";            //홍보
        public static final String IMAGE_FILE = "E20001";            //이미지 첨부
        public static final String IMAGE_MULTI = "E20101";            //다중 이미지 첨부

        public static final String SUGGESTED_CONTENTS = "APP004";  //연관 컨텐츠 : 추천 곡, 추천 컨텐츠(관련곡)

        //연관 컨텐츠 : 샵
        public static final String REL_CONTENTS_SHOP = "SG0332";

        //공통 타입
        public static final String PLACE = "E20005";      // 장소
    }

    //PageSeqCode
    public static class PageSeqCode {
        //상세페이지로 사용될 CODE
        public static final String MAIN = "MAIN";       //TYPE = MAIN
        public static final String SONGLIST = "SONGLIST";       //TYPE = SONG
        public static final String SUGGESTLIST = "SUGGESTLIST";       //TYPE = SUGGEST
        /**
         * EVENT and REL hold short codes rather than their own names, unlike MAIN, SONGLIST and
         * SUGGESTLIST; the trailing comments give the matching type.
         */
        public static final String EVENT = "E999";       //TYPE = EVENT
        public static final String REL = "R999";       //TYPE = REL_SONG
    }
}
