package com.brametro.melon.utils.log;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.brametro.melon.constants.AppBuildConfig;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * Times screens and playback per TEST_SERVICE in monitor builds and logs the elapsed seconds
 * through LogU. All state is static and unsynchronized, so it is meant for a single thread.
 */
public class MonitoringLog {
    private static final String TAG = "MonitoringLog";
    private static final int MILLIS_PER_SECOND = 1000;
    private static final int DELAY_MILLIS = 300;

    public enum TEST_SERVICE {
        MELON_MAIN,                         //멜론 메인
        GNB_MENU_OPEN,                      //GNB 메뉴
        WIDGET_PLAY,                        //멜론 위젯
        MY_MUSIC_ENTER,                     //마이뮤직 (재생목록, 내 스트리밍/다운로드 경로 미정)
        MUSIC_DNA_ENTER,                    //뮤직DNA
        OTHER_MUSIC_ENTER,                  //타뮤직(마이뮤직)
        MELON_CHART_ENTER,                  //멜론차트 (일간 첫 곡부터 재생)
        MELON_CHART_PLAY_CACHE_ON,          //멜론차트 캐시on 재생
        MELON_CHART_PLAY_CACHE_OFF,         //멜론차트 캐시off 재생
        NEW_MUSIC_ENTER,                    //최신음악 (추천-최신 전체곡 첫 곡부터 재생)
        NEW_MUSIC_PLAY_CACHE_ON,            //최신음악 캐시on 재생
        NEW_MUSIC_PLAY_CACHE_OFF,           //최신음악 캐시off 재생
        GENRE_MUSIC_ENTER,                  //장르음악 (장르(인기) 전체곡 첫 곡부터 재생)
        GENRE_MUSIC_PLAY_CACHE_ON,          //장르음악 캐시on 재생
        GENRE_MUSIC_PLAY_CACHE_OFF,         //장르음악 캐시off 재생
        PLAYLIST_DELETE_SONG,               //재생목록 곡 삭제
        PLAYLIST_DELETE_SONG_1000,          //재생목록 1000곡 삭제
        PLAYLIST_SORT,                      //재생목록 곡 순서 바꾸기
        MELON_RADIO_ENTER,                  //멜론라디오
        MELON_RADIO_PLAY_RECOMMEND_CHANNEL, //멜론라디오 첫곡 부터 재생
        DRIVE_MODE_ENTER,                   //드라이브 모드
        DRIVE_MODE_PLAY_CHART_100_CACHE_ON,      //드라이브모드 멜론차트 캐시on 재생
        DRIVE_MODE_PLAY_CHART_100_CACHE_OFF,     //드라이브모드 멜론차트 캐시off 재생
        EDU,                                //교육
        MELON_DJ_ENTER,                     //멜론 DJ
        MELON_TV_ENTER,                     //멜론TV
        MOVIE_PLAY,                         //멜론TV 동영상 재생
        MELON_MAGAZINE,                     //멜론 매거진
        SEARCH_ENTER,                       //검색
        SEARCH_ACTION,                      //검색
        SETTING_ENTER,                      //설정/정보
        FLAC_ENTER,                         //웹 상세 (봄의 곡 전체 듣기)
        MUSIC_AWARDS,                       //웹 상세
        ARTIST_ENTER,                       //아티스트
        ARTIST_MOVE_TAB,                    //아티스트 TAP 이동
        STAR_POST_ENTER,                    //스타포스트
        PLAYLIST_NORMAL_ENTER,              //일반 재생목록(추천,태그,아티스트) 상세 (전체재생 첫 곡)
        PLAYLIST_DJ_ENTER,                  //DJ 재생목록 상세 (전체재생 첫곡)
        PLAYLIST_ARTIST_ENTER,              //아티스트 재생목록 상세 (전체재생 첫곡)
        MELON_MAGAZINE_DETAIL,              //멜론매거진 상세보기
        THEME,                              //테마/상황 상세
        STORY,                              //스토리 상세
        EVENT_DETAIL_ENTER,                 //이벤트 상세
        CUSTOMER_CENTER_ENTER,              //고객센터
        NOTICE_ENTER,                       //공지사항
        LOGIN_ID_PWD,                       //로그인 (ID/PW)
        EVENT_ENTER,                        //이벤트
        DOWNLOAD_SONG_1,                    //다운로드(곡1개)
        DOWNLOAD_SONG_100                   //다운로드(곡100개)
    };

    /**
     * Keys are class names without the package. Nested classes keep their $ part, as in
     * "MelonWebViewFragment$SearchFragment".
     */
    private static HashMap<String, TEST_SERVICE> fragmentServiceMap = new HashMap<>();
    /**
     * Holds at most one start per service. A new begin overwrites it, and the entry is removed
     * only after a positive time is reported.
     */
    private static HashMap<TEST_SERVICE, Long> startTimes = new HashMap<>();
    private static WeakReference<Fragment> pageFragment;
    private static String playKey;
    private static TEST_SERVICE playService;

    static {
        fragmentServiceMap.put("MelonMainFragment", TEST_SERVICE.MELON_MAIN);
        fragmentServiceMap.put("MyMusicMainFragment", TEST_SERVICE.MY_MUSIC_ENTER);
        fragmentServiceMap.put("OtherMusicFragment", TEST_SERVICE.OTHER_MUSIC_ENTER);
        fragmentServiceMap.put("MusicDnaFragment", TEST_SERVICE.MUSIC_DNA_ENTER);
        fragmentServiceMap.put("MelonChartPagerFragment", TEST_SERVICE.MELON_CHART_ENTER);
        fragmentServiceMap.put("NewMusicPagerFragment", TEST_SERVICE.NEW_MUSIC_ENTER);
        fragmentServiceMap.put("GenreFragment", TEST_SERVICE.GENRE_MUSIC_ENTER);
        fragmentServiceMap.put("MelonRadioMainFragment", TEST_SERVICE.MELON_RADIO_ENTER);
        fragmentServiceMap.put("DrivePlayerFragment", TEST_SERVICE.DRIVE_MODE_ENTER);
        fragmentServiceMap.put("EduPagerFragment", TEST_SERVICE.EDU);
        fragmentServiceMap.put("MelonDjTabFragment", TEST_SERVICE.MELON_DJ_ENTER);
        fragmentServiceMap.put("MelonTvTabFragment", TEST_SERVICE.MELON_TV_ENTER);
        fragmentServiceMap.put("MelonWebViewFragment$SearchFragment", TEST_SERVICE.SEARCH_ENTER);
        fragmentServiceMap.put("SettingMainFragment", TEST_SERVICE.SETTING_ENTER);
        fragmentServiceMap.put("ArtistInfoTabFragment", TEST_SERVICE.ARTIST_ENTER);
        fragmentServiceMap.put("StarPostTabFragment", TEST_SERVICE.STAR_POST_ENTER);
        fragmentServiceMap.put("PlaylistDetailTabFragment", TEST_SERVICE.PLAYLIST_NORMAL_ENTER);
        fragmentServiceMap.put("DjPlaylistDetailTabFragment", TEST_SERVICE.PLAYLIST_DJ_ENTER);
        fragmentServiceMap.put("ArtistPlaylistDetailTabFragment", TEST_SERVICE.PLAYLIST_ARTIST_ENTER);
        fragmentServiceMap.put("ThemeDetailFragment", TEST_SERVICE.THEME);
        fragmentServiceMap.put("StoryDetailFragment", TEST_SERVICE.STORY);

        LogU.d(TAG, "Fragment Map created.");
    }

    private static void reportTime(TEST_SERVICE service, double millis) {
        final DecimalFormat formatter = new DecimalFormat();
        formatter.setMaximumFractionDigits(1);
        formatter.setMinimumFractionDigits(1);
        // Worked example: 1234 ms gives 1.234 sec, which prints as "1.2". A value of zero or less
        // is logged as an error, and the start entry is kept.
        final double sec = millis / MILLIS_PER_SECOND;
        if (sec > 0) {
            LogU.d(TAG, String.format("Type: %s | Time: %s sec", service.toString(), formatter.format(sec)));

            //측정후 항목 지우
            startTimes.remove(service);
        } else {
            LogU.w(TAG, String.format("Type: %s - Time Error", service.toString()));
        }
    }

    private static void reportSince(TEST_SERVICE service, long savedElapsedTime) {
        final Long value = startTimes.get(service);
        if (value != null) {
            // The offset is added to the wall time since the start. With start 1000, now 2500 and
            // offset -300, the report is 1200 ms, printed as "1.2".
            reportTime(service, savedElapsedTime + (System.currentTimeMillis() - value));
        }
    }

    /**
     * Unlike the other entry points, this is not gated by isMonitorBuild, so it records in every
     * build.
     */
    public static void begin(TEST_SERVICE service) {
        startTimes.put(service, System.currentTimeMillis()); //추가
    }

    /**
     * Fragment Page를 전부 그릴때까지 측정 시작
     *
     * @param fragment
     */
    public static void beginPage(Fragment fragment) {
        if (AppBuildConfig.isMonitorBuild()) {
            if (fragment != null) {
                final String name = fragment.getClass().getName();
                if (!TextUtils.isEmpty(name)) {
                    final int index = name.lastIndexOf(".");
                    // Only package-qualified names are looked up; a name with no dot gives -1 and
                    // is ignored.
                    if (index > 0) {
                        final String className = name.substring(index + 1, name.length());
                        final TEST_SERVICE service = fragmentServiceMap.get(className);
                        if (service != null) {
                            MonitoringLog.begin(service);
                        }
                    }
                }
            }
        }
    }

    /**
     * 재생을 시작하고 그 와 관련된 키 및 서비스 저장
     *
     * @param service
     * @param playKey
     */
    public static void beginPlay(TEST_SERVICE service, String playKey) {
        if (AppBuildConfig.isMonitorBuild()) {
            // Only one play is tracked at a time. A new beginPlay replaces the key and service of
            // an earlier one without reporting it.
            MonitoringLog.startTimes.put(service, System.currentTimeMillis()); //추가
            MonitoringLog.playKey = playKey;
            MonitoringLog.playService = service;
        }
    }

    /**
     * 재생을 시작하고 그 와 관련된 키 및 서비스 저장
     *
     * @param service
     * @param playKey
     * @param savedElapsedTime
     */
    public static void beginPlay(TEST_SERVICE service, String playKey, long savedElapsedTime) {
        if (AppBuildConfig.isMonitorBuild()) {
            // savedElapsedTime is stored as the start timestamp itself, so end() subtracts it from
            // currentTimeMillis. It must be an epoch-millisecond value, not a duration.
            MonitoringLog.startTimes.put(service, savedElapsedTime); //추가
            MonitoringLog.playKey = playKey;
            MonitoringLog.playService = service;
        }
    }

    private static void clearPlayState() {
        MonitoringLog.playKey = null;
        MonitoringLog.playService = null;
    }

    /**
     * Epub 등 측정이 따로 필요한 경우 수동으로 전송시
     *
     * @param service
     */
    public static void end(TEST_SERVICE service) {
        if (AppBuildConfig.isMonitorBuild()) {
            // Without an entry, because the service was never begun or was already reported,
            // nothing is logged.
            final Long itemStart = startTimes.get(service);
            if (itemStart != null) {
                reportTime(service, System.currentTimeMillis() - itemStart);
            }
        }
    }

    /**
     * Handler() binds to the Looper of the thread that first initializes this class, so that
     * thread must have a Looper.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) return;

            // Message 0 arrives DELAY_MILLIS after the last global layout, because each layout
            // pass cancels and reschedules it.
            if (msg.what == 0) {
                final Fragment fragment = pageFragment != null ? pageFragment.get() : null;
                if (fragment != null && fragment.getView() != null) {
                    final String name = fragment.getClass().getName();
                    final TEST_SERVICE service = fragmentServiceMap.get(name.substring(name.lastIndexOf(".") + 1));
                    if (service != null) {
                        // exclude the wait after the last layout pass from the measured time
                        reportSince(service, -DELAY_MILLIS);
                    }
                    // removeOnGlobalLayoutListener exists only from API 16 (JELLY_BEAN); older
                    // devices need the deprecated removeGlobalOnLayoutListener.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.getView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                    } else {
                        fragment.getView().getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
                    }
                }
                // Clearing the reference makes a stray later message report nothing until endPage
                // sets a new fragment.
                if (pageFragment != null) {
                    pageFragment.clear();
                }
            }
        }
    };

    private static ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // report only once layout has been quiet for DELAY_MILLIS
                    if (handler.hasMessages(0)) {
                        handler.removeMessages(0);
                    }
                    handler.sendEmptyMessageDelayed(0, DELAY_MILLIS);
                }
            };

    /**
     * FragmentPage를 전부 그렸을때 측정 끝을 알린다.
     *
     * @param fragment
     */
    public static void endPage(Fragment fragment) {
        if (AppBuildConfig.isMonitorBuild()) {
            if (fragment != null) {
                View fragmentView = fragment.getView();
                if (fragmentView != null) {
                    // Only the most recent fragment is kept. It is held weakly so that measuring
                    // never keeps a destroyed fragment alive.
                    pageFragment = new WeakReference<>(fragment);
                    fragmentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                }
            }
        }
    }

    /**
     * 재생이 끝났을때 caller에서 호출
     *
     * @param playKey
     */
    public static void endPlay(String playKey) {
        if (AppBuildConfig.isMonitorBuild()) {
            // With an empty or different key, play state is still cleared, but the start time
            // stays in startTimes until overwritten.
            if (!TextUtils.isEmpty(MonitoringLog.playKey) && MonitoringLog.playKey.equals(playKey)) { //키가 매칭이 되면 타임로그를 남김
                MonitoringLog.end(MonitoringLog.playService);
                clearPlayState();
            }else { //재생 이슈로 인해 끝났을 경우에도 재생 정보를 지운다.
                clearPlayState();
            }
        }
    }
}
