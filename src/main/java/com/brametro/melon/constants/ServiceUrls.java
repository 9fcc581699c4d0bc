/*
 * Central table of string constants for the app's web addresses: service base URLs, page URLs, CDN
 * image roots and bare host names. Many page URLs are built at class load by joining a private
 * base with a path, and the host names at the end repeat the hosts of the URL constants, for code
 * that compares hosts rather than full URLs. Every field except the three SUPPORT_FAQ URLs is
 * final.
 */
package com.brametro.melon.constants;

public class ServiceUrls {

    // 기본 도메인
    public static final String APP_URL = "http://m.app.musicapp.example";
    /**
     * APP_SECURE_URL differs from APP_URL only in its scheme; API, member and commerce bases also
     * use HTTPS, while the bases further down use plain HTTP.
     */
    public static final String APP_SECURE_URL = "https://m.app.musicapp.example";
    public static final String API_URL = "https://api.musicapp.example";
    public static final String MEMBER_URL = "https://member.musicapp.example";
    public static final String COMMERCE_URL = "https://commerce.musicapp.example";

    /**
     * None of these bases ends with a slash, so any path appended to them has to start with one.
     */
    public static final String PERSONAL_URL = "http://m.personal.musicapp.example";
    public static final String PLAY_URL = "http://m.play.musicapp.example";
    public static final String SEARCH_URL = "http://m.search.musicapp.example";
    public static final String EVENT_URL = "http://m.event.musicapp.example";
    public static final String BANNER_URL = "http://m.banner.musicapp.example";
    public static final String FAQ_URL = "http://faqs2.musicapp.example";
    public static final String VOD_URL = "http://m.vod.musicapp.example";
    public static final String LIVE_URL = "http://m.live.musicapp.example";
    public static final String STORE_URL = "http://m.store.musicapp.example";
    public static final String SING_URL = "http://sing.musicapp.example";
    public static final String TICKET_URL = "http://m.ticket.musicapp.example";

    /**
     * CMTIMG_URL sits on a different domain from the other bases.
     */
    public static final String CMT_URL = "http://cmt.musicapp.example";
    public static final String CMTIMGUP_URL = "http://cmtimgup.musicapp.example";
    public static final String CMTIMG_URL = "http://cmtimg.musicapp-kr.example";

    // 저작권 표시
    public static final String COPYRIGHT_URL = "http://m.app.musicapp.example/copyright/inform.htm";

    // 이용약관
    public static final String TERMS_URL = "http://info.musicapp.example/terms/web/terms3.html";
    /**
     * The numbered terms pages share TERMS_URL's path and differ only in file name.
     */
    public static final String TERMS_1_1_URL = "http://info.musicapp.example/terms/web/terms1_1.html";
    public static final String TERMS_1_2_URL = "http://info.musicapp.example/terms/web/terms1_2.html";
    public static final String TERMS_5_1_URL = "http://info.musicapp.example/terms/web/terms5_1.html";

    // HOME URL
    private static final String APP_HTTP_BASE = "http://m.app.musicapp.example";
    /**
     * APP_HTTP_BASE and APP_HTTPS_BASE hold the same strings as APP_URL and APP_SECURE_URL but are
     * private, so only this class builds page URLs from them; since both are compile-time
     * constants, every URL joined from them is a compile-time constant too.
     */
    private static final String APP_HTTPS_BASE = "https://m.app.musicapp.example";

    /**
     * Scheme prefixes including the double slash, for testing or prepending a URL's scheme.
     */
    public static final String HTTP_PREFIX = "http://";
    public static final String HTTPS_PREFIX = "https://";

    /**
     * The purchase-history pages share one path and differ only in the listCode query value; the
     * song and video record URLs further down follow the same pattern.
     */
    public static final String ALBUM_BUY_RECORD_URL =
            APP_HTTP_BASE + "/mymusic/mybox/record_recrdView.htm?listCode=ALBUMBUY";
    public static final String LANGUMP3_RECORD_URL =
            APP_HTTP_BASE + "/mymusic/mybox/record_recrdView.htm?listCode=LANGUMP3";
    public static final String MY_PAGE_MOBILE_URL = APP_HTTP_BASE + "/commerce/mypage/main/mobilempoc/mypage_myPageView.htm";
    public static final String PAMPHLET_URL = APP_HTTP_BASE + "/buy/pamphlet/index.htm";

    // 회원정보조회 페이지 url
    public static final String ID_SEARCH_URL = "https://member.musicapp.example/muid/mobile/search/idsearch_inform.htm";
    /**
     * Member pages are written out in full rather than built from MEMBER_URL, so changing that
     * base does not move them.
     */
    public static final String PASSWORD_SEARCH_URL = "https://member.musicapp.example/muid/mobile/search/passwordsearch_inform.htm";
    public static final String PASSWORD_UPDATE_URL = "https://member.musicapp.example/muid/mobile/update/passwordupdate_inform.htm";
    // 실명인증 페이지 url
    public static final String REAL_NAME_AUTH_URL = "https://member.musicapp.example/muid/mobile/common/realnameauthentication_inform.htm";

    // 카카오 연동 페이지 URL
    public static final String KAKAO_MAKE_ID_URL = "https://member.musicapp.example/muid/mobile/kakao/kakao_makeId.htm";

    // 기기등록 페이지 URL
    public static final String DEVICE_REGISTER_URL = APP_HTTP_BASE + "/registerdevice/informDevice.htm";

    @Deprecated
    public static final String CHART_REALTIME_URL =
            APP_HTTP_BASE + "/cds/chart/android2/chartrealtime_list.htm";
    @Deprecated
    public static final String NEW_SONG_LIST_URL =
            APP_HTTP_BASE + "/cds/newmusic/android2/newsong_list.htm";
    @Deprecated
    public static final String MOBILE_DJ_LIST_URL =
            APP_HTTP_BASE + "/cds/mobiledj/android2/mobiledjmain_list.htm";
    @Deprecated
    public static final String GENRE_LIST_URL =
            APP_HTTP_BASE + "/cds/genre/android2/genre_list.htm";
    @Deprecated
    public static final String MUSIC_VIDEO_NEW_URL =
            APP_HTTP_BASE + "/cds/musicvideo/android2/musicvideonew_list.htm";
    public static final String EDUCATION_MAIN_URL =
            APP_HTTP_BASE + "/cds/education/android2/educationmain_list.htm";
    public static final String MUSIC_STORY_URL =
            APP_HTTP_BASE + "/musicstory/index.htm";
    /**
     * TV_LIST_URL already carries a query string, so further parameters must be joined with an
     * ampersand, not a question mark.
     */
    @Deprecated
    public static final String TV_LIST_URL =
            APP_HTTP_BASE + "/cds/melontv/android2/melontvcontents_list.htm?menuSeq=1";

    // GUIDE 차트관련
    public static final String ARTIST_CHART_GUIDE_URL =
            APP_HTTP_BASE + "/cds/support/mobilempoc/guide_artistChart.htm";
    public static final String ARTIST_CHART_GUIDE2_URL =
            APP_HTTP_BASE + "/cds/support/mobilempoc/guide_artistChart2.htm";

    // 소식받기 팝업
    public static final String NEWS_COUNT_POPUP_URL =
            APP_HTTP_BASE + "/cds/news/mobilempoc/newspopup_newsCountPopup.htm";
    public static final String NEWS_BAN_ARTIST_POPUP_URL =
            APP_HTTP_BASE + "/cds/news/mobilempoc/newspopup_newsBanArtistPopup.htm";

    // 어워드
    public static final String AWARD_TIMELINE_URL = APP_HTTP_BASE + "/melonaward/timeline.htm";

    public static final String AWARD_IMAGE_URL = "http://cdnimg.musicapp-kr.example/resource/image/web/chart/award_op.jpg";

    /**
     * QUESTION_INFORM_URL names an explicit port and already ends with two query parameters; the
     * string is split only across lines, and the two parts are joined at compile time.
     */
    public static final String QUESTION_INFORM_URL = "https://m.app.musicapp.example:4554/cds/question/mobilempoc/question2_inform.htm?"
            + "tab=I&aztalk=Y";
    /**
     * SING_GATEWAY_URL is SING_URL plus a page name, and MOBILE_STORE_URL holds exactly the same
     * value as STORE_URL.
     */
    public static final String SING_GATEWAY_URL = "http://sing.musicapp.example/gateway.html";
    public static final String MOBILE_STORE_URL = "http://m.store.musicapp.example";
    /**
     * The one base on a third-party domain; its host is repeated in the host list below.
     */
    public static final String WECANDEO_API_URL = "http://api.wecandeo.com";

    /**
     * The album and artist image roots extend CDN_IMAGE_URL's string with a path but are written
     * out in full rather than concatenated, so they do not follow a change to it.
     */
    public static final String CDN_IMAGE_URL = "http://cdnimg.musicapp-kr.example";
    public static final String ALBUM_IMAGE_URL = "http://cdnimg.musicapp-kr.example/cm/album/images";
    public static final String ARTIST_IMAGE_URL = "http://cdnimg.musicapp-kr.example/cm/artist/images";

    public static final String CDS_COMMON_IMAGE_URL = "http://cdnimg.musicapp-kr.example/resource/image/cds/common";
    public static final String CDS_COMMON_MOBILE_IMAGE_URL = "http://cdnimg.musicapp-kr.example/resource/mobile40/cds/common/image";

    public static final String STREAM_DOWN_INFORM_URL = APP_HTTP_BASE + "/download/android/informStreamDown.htm";

    /**
     * ALBUM_LIST_VIEW_URL shares the download path of the line above; SEARCH_RESULT_URL below ends
     * with an empty s parameter, so the search text goes straight onto its end and needs
     * URL-encoding first.
     */
    public static final String ALBUM_LIST_VIEW_URL = APP_HTTP_BASE + "/download/android/listAlbumView.htm";

    // 검색 실행 URL
    public static final String SEARCH_INDEX_URL = "http://m.search.musicapp.example/search/index.htm";

    // 검색 결과 URL
    public static final String SEARCH_RESULT_URL = "http://m.search.musicapp.example/search/searchResult.htm?s=";

    // 회원정보 URL
    public static final String JOIN_AGREEMENT_URL = "https://member.musicapp.example/muid/mobile/join/stipulationagreement_inform.htm";
    public static final String LOGIN_FORWARD_URL = "https://member.musicapp.example/muid/mobile/login/loginforward_inform.htm";

    // 카카오 정보 입력 URL
    public static final String KAKAO_INFORM_URL = "https://member.musicapp.example/muid/mobile/kakao/kakao_inform.htm";
    public static final String KAKAO_INFORM_PROCS_URL = "https://member.musicapp.example/muid/mobile/kakao/kakao_informProcs.htm";

    // 고객센터 URL
    public static final String SUPPORT_MAIN_URL = "http://faqs2.musicapp.example/mobile/help/supportMain.htm";
    /**
     * These three FAQ URLs are not final, so any code can reassign them at run time and later
     * readers get the new value; their query values are fixed in the strings.
     */
    public static String SUPPORT_FAQ_CATE28_URL = "http://faqs2.musicapp.example/mobile/help/supportFaq.htm?cateSeq=28";
    public static String SUPPORT_FAQ_CATE29_URL = "http://faqs2.musicapp.example/mobile/help/supportFaq.htm?cateSeq=29";
    public static String SUPPORT_FAQ_DETAIL_URL = "http://faqs2.musicapp.example/mobile/help/supportFaqDetail.htm?faqSeq=1281";

    // 공지사항 URL
    public static final String NOTICE_LIST_URL = APP_HTTP_BASE + "/support/listNotice.htm";

    // 마이페이지 URL
    public static final String MY_PAGE_ANDROID_URL = APP_HTTP_BASE + "/commerce/mypage/main/android2/mypage_myPageView.htm";
    /**
     * MY_INFO_URL is on the member host over HTTPS, while the my-page URL above it is built from
     * the HTTP app base.
     */
    public static final String MY_INFO_URL = "https://member.musicapp.example/muid/mobile/help/myinfo_main.htm";

    public static final String MUSIC_VIDEO_DOWN_URL = APP_HTTP_BASE + "/cds/musicvideo/android2/musicvideofwd_down.htm";

    // 구매이력 URL
    public static final String SONG_MP3_RECORD_URL =
            APP_HTTP_BASE + "/mymusic/mybox/record_recrdView.htm?listCode=SONGMP3";
    public static final String SONG_ST_RECORD_URL =
            APP_HTTP_BASE + "/mymusic/mybox/record_recrdView.htm?listCode=SONGST";
    public static final String MV_RECORD_URL =
            APP_HTTP_BASE + "/mymusic/mybox/record_recrdView.htm?listCode=MV";

    // 선물하기 결제 URL
    public static final String GIFT_PURCHASE_URL = APP_HTTPS_BASE + ":443/buy/gift/purchase.htm";

    // 차트 이용안내 URL
    public static final String CHART_INFO_URL = APP_HTTP_BASE + "/chart/chartInfo.htm";

    // 소식받기 팝업 URL
    public static final String FEED_NEWS_COUNT_POPUP_URL = APP_HTTP_BASE + "/feed/feedpopupnewsCountPopup.htm";
    public static final String FEED_BAN_ARTIST_POPUP_URL = APP_HTTP_BASE + "/feed/feedpopupnewsBanArtistPopup.htm";

    /**
     * The FLAC index sits at the app base root, while the album and artist detail pages share one
     * deeper path.
     */
    public static final String FLAC_INDEX_URL = APP_HTTP_BASE + "/flac/index.htm";
    public static final String FLAC_ALBUM_DETAIL_URL = APP_HTTP_BASE + "/cds/flac/mobile4web/flac_albumDetail.htm";
    public static final String FLAC_ARTIST_DETAIL_URL = APP_HTTP_BASE + "/cds/flac/mobile4web/flac_artistDetail.htm";

    //이벤트 목록보기 URL
    public static final String EVENT_INDEX_URL = "http://m.event.musicapp.example/event/index.htm";
    //VIP이벤트 URL
    public static final String EVENT_VIP_INDEX_URL = "http://m.event.musicapp.example/event/vipview/index.htm";

    //서비스 안내 URL
    public static final String SERVICE_INTRO_URL = APP_HTTP_BASE + "/serviceintro/index.htm";

    // 로컬 컨텐츠 타겟
    public static final String MAIN_LOCAL_PAGE = "main_local.html";
    /**
     * Joins the local page name onto Android's asset-folder file scheme, which a WebView loads
     * from the app's bundled assets instead of the network; renaming the asset file means changing
     * MAIN_LOCAL_PAGE only.
     */
    public static final String MAIN_LOCAL_FILE_URL = "file:///android_asset/" + MAIN_LOCAL_PAGE;

    // 호스트명
    public static final String WWW_HOST = "www.musicapp.example";
    /**
     * The leading dot in DOMAIN_SUFFIX means a suffix test with it matches subdomain hosts such as
     * those below but not the bare domain, which DOMAIN holds.
     */
    public static final String DOMAIN_SUFFIX = ".musicapp.example";
    public static final String DOMAIN = "musicapp.example";

    /**
     * T_HOST and WWW_HOST have no matching URL constant in this class.
     */
    public static final String T_HOST = "t.musicapp.example";

    /**
     * Each host from here to the end matches the host part of the URL constant with the same
     * prefix, so the two lists have to be changed together.
     */
    public static final String API_HOST = "api.musicapp.example";
    public static final String APP_HOST = "m.app.musicapp.example";

    public static final String PLAY_HOST = "m.play.musicapp.example";
    public static final String PERSONAL_HOST = "m.personal.musicapp.example";
    public static final String SEARCH_HOST = "m.search.musicapp.example";
    public static final String EVENT_HOST = "m.event.musicapp.example";
    public static final String BANNER_HOST = "m.banner.musicapp.example";
    public static final String MEMBER_HOST = "member.musicapp.example";
    public static final String COMMERCE_HOST = "commerce.musicapp.example";
    public static final String FAQ_HOST = "faqs2.musicapp.example";
    public static final String VOD_HOST = "m.vod.musicapp.example";
    public static final String LIVE_HOST = "m.live.musicapp.example";
    public static final String STORE_HOST = "m.store.musicapp.example";
    public static final String WECANDEO_HOST = "api.wecandeo.com";
    /**
     * MOBILE_STORE_HOST and STORE_HOST hold the same value, so a host check against either gives
     * the same result.
     */
    public static final String MOBILE_STORE_HOST = "m.store.musicapp.example";
    public static final String SING_HOST = "sing.musicapp.example";
    public static final String TICKET_HOST = "m.ticket.musicapp.example";

    public static final String CMT_HOST = "cmt.musicapp.example";
    public static final String CMTIMGUP_HOST_NAME = "cmtimgup.musicapp.example";
    /**
     * CMTIMG_HOST_NAME is on the second domain, like the CDN image URLs, so a DOMAIN_SUFFIX test
     * does not match it.
     */
    public static final String CMTIMG_HOST_NAME = "cmtimg.musicapp-kr.example";
}
