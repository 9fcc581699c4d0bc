/*
 * Holds string constants used as intent action names, extra keys and a permission name. Most of
 * them are built by joining onto a private package prefix, either directly or through the
 * ".intent.action" and ".intent.extra" prefixes. All are compile-time constants, so the joined
 * values are fixed when the code is built. SettingIntents groups the setting-change actions under
 * one more prefix.
 */
package com.brametro.melon.constants2;

public class IntentConstants {
    // 패키지와 인텐트액션 접두어
    private static final String PACKAGE_PREFIX = "com.brametro.melon";
    /**
     * Expands to "com.brametro.melon.intent.action", so GOLOGIN_ACTION becomes
     * "com.brametro.melon.intent.action.gologin".
     */
    private static final String INTENT_ACTION_PREFIX = PACKAGE_PREFIX + ".intent.action";
    /**
     * Expands to "com.brametro.melon.intent.extra"; only EXTRA_ACTOR and EXTRA_REF use it, giving
     * for example "com.brametro.melon.intent.extra.actor".
     */
    private static final String INTENT_EXTRA_PREFIX = PACKAGE_PREFIX + ".intent.extra";

    /**
     * Some actions hang off PACKAGE_PREFIX and others off INTENT_ACTION_PREFIX. For example, this
     * one is "com.brametro.melon.MELON_PLAYER_START" with no ".intent.action" part.
     */
    public static final String PLAYER_START_ACTION = PACKAGE_PREFIX + ".MELON_PLAYER_START";
    /**
     * This differs from NOWPLAYING_PLAYER_START_ACTION below: this one ends in
     * ".MELON_NOWPLAYING_START_ACTION" and that one ends in ".NOWPLAYING_PLAYER_START".
     */
    public static final String NOWPLAYING_START_ACTION = PACKAGE_PREFIX + ".MELON_NOWPLAYING_START_ACTION";
    public static final String LYRIC_START_ACTION = PACKAGE_PREFIX + ".MELON_LYRIC_START_ACTION";
    public static final String DRIVE_PLAYER_START_ACTION = INTENT_ACTION_PREFIX + ".DRIVE_PLAYER_START";
    /**
     * Plain DOWNLOAD_ACTION sits under the package prefix, while the typed download actions sit
     * under the action prefix with lower-case dotted suffixes, e.g.
     * "com.brametro.melon.intent.action.download.mv".
     */
    public static final String DOWNLOAD_ACTION = PACKAGE_PREFIX + ".MELON_DOWNLOAD";
    public static final String DOWNLOAD_MV_ACTION = INTENT_ACTION_PREFIX + ".download.mv";
    public static final String DOWNLOAD_SONG_ACTION = INTENT_ACTION_PREFIX + ".download.song";
    public static final String DOWNLOAD_FLAC_ACTION = INTENT_ACTION_PREFIX + ".download.flac";
    public static final String DOWNLOAD_EDU_ACTION = INTENT_ACTION_PREFIX + ".download.edu";
    /**
     * The concatenation split across two lines is still one constant,
     * "com.brametro.melon.MELON_MINIPLAYER_SHOW_ACTION".
     */
    public static final String MINIPLAYER_SHOW_ACTION = PACKAGE_PREFIX
            + ".MELON_MINIPLAYER_SHOW_ACTION";

    public static final String PLAYER20_START_ACTION = PACKAGE_PREFIX + ".MELON20_PLAYER_START";

    public static final String RADIO_PLAYER_START_ACTION = PACKAGE_PREFIX + ".MELON_RADIO_PLAYER_START";

    public static final String NOWPLAYING_PLAYER_START_ACTION = PACKAGE_PREFIX + ".NOWPLAYING_PLAYER_START";
    /**
     * The extra key is "com.brametro.melon.nowplaying.argments", spelled exactly that way, and
     * senders and readers must match it character for character.
     */
    public static final String NOWPLAYING_ARGS = PACKAGE_PREFIX +".nowplaying.argments";

    public static final String MUSICVIDEO_VIEWER_ACTION = PACKAGE_PREFIX + ".MUSICVIDEO_VIEWER";
    public static final String MVPLAYER_ARGS = PACKAGE_PREFIX + ".mvplayer.argments";
    /**
     * These extra keys are short literals with no package prefix.
     */
    public static final String ARG_VIDEO_ID = "argVideoId";
    public static final String ARG_MENU_ID = "argMenuId";
    public static final String ARG_VISIBLE_SNS_POPUP = "argVisibleSnsPopup";
    public static final String ARG_FULLSCREEN = "argFullscreen";


    public static final String GOLOGIN_ACTION = INTENT_ACTION_PREFIX + ".gologin";
    /**
     * Intent action matching is case-sensitive, so "com.brametro.melon.intent.action.goSNSlogin"
     * must keep its mixed case wherever it is declared or sent.
     */
    public static final String GO_SNS_LOGIN_ACTION = INTENT_ACTION_PREFIX + ".goSNSlogin";



    public static final String START_STREAMING_ACTION = PACKAGE_PREFIX + ".MELON_START_STREAMING_ACTION";
    /**
     * These extra keys are built from the action string, e.g.
     * "com.brametro.melon.MELON_START_STREAMING_ACTION_EXTRA_SONGID". Renaming the action renames all
     * three keys.
     */
    public static final String START_STREAMING_EXTRA_SONG_ID = START_STREAMING_ACTION + "_EXTRA_SONGID";
    public static final String START_STREAMING_EXTRA_MENU_ID = START_STREAMING_ACTION + "_EXTRA_MENUID";
    public static final String START_STREAMING_EXTRA_CTYPE = START_STREAMING_ACTION + "_EXTRA_CTYPE";


    /**
     * This is a full literal rather than a value built on PACKAGE_PREFIX, so changing the prefix
     * would leave it unchanged.
     */
    public static final String SIG_PERMISSION = "com.brametro.melon.permission.SIG_PERMISSION";
    public static final String PUSH_ACT_START_ACTION = PACKAGE_PREFIX + ".MELON_PUSH_ACT_START";

    public static final String FEED_ACTION = PACKAGE_PREFIX + ".MELON_FEED";
    public static final String ALBUM_INFO_ACTION = PACKAGE_PREFIX + ".ALBUM_INFO";
    public static final String ARTIST_PLUS_INFO_ACTION = PACKAGE_PREFIX + ".ARTIST_PLUS_INFO";

	//Service 요청 서비스
    public static final String COMMAND_SERVICE_SHUTDOWN_ACTION          = INTENT_ACTION_PREFIX + ".commandservice.shutdown";
    /**
     * The command service actions share the ".commandservice." segment, e.g.
     * "com.brametro.melon.intent.action.commandservice.add".
     */
    public static final String COMMAND_SERVICE_ADD_ACTION               = INTENT_ACTION_PREFIX + ".commandservice.add";
    public static final String COMMAND_SERVICE_SAVE_LAST_PLAYLIST_INFO_ACTION = INTENT_ACTION_PREFIX + ".commandservice.savelastplaylistinfo";
    public static final String COMMAND_SERVICE_UPDATE_SECTION_REPEAT_ACTION = INTENT_ACTION_PREFIX + ".commandservice.updatesectionrepeat";
    public static final String COMMAND_SERVICE_UPDATE_PLAYLIST_ACTION = INTENT_ACTION_PREFIX + ".commandservice.updateplaylist";

    public static final String DCF_DOWNLOAD_COMPLETE_ACTION                     = INTENT_ACTION_PREFIX + ".dcf.downloadcomplete";


    /**
     * FINISHED and COMPLETED are two distinct actions, and a filter for one does not match the
     * other.
     */
    public static final String MEDIA_SCANNER_FINISHED_ACTION = INTENT_ACTION_PREFIX + ".MEDIA_SCANNER_FINISHED";
    public static final String MEDIA_SCANNER_COMPLETED_ACTION = INTENT_ACTION_PREFIX + ".MEDIA_SCANNER_COMPLETED";

    public static final String PLAYBACK_STOP_TIMER_ACTION = INTENT_ACTION_PREFIX + ".PLAYBACK_STOP_TIMER";
    public static final String NEWS_ALARM_TIMER_ACTION = INTENT_ACTION_PREFIX + ".NEWS_ALARM_TIMER";
    public static final String AUTO_PLAY_TIMER_ACTION = INTENT_ACTION_PREFIX + ".AUTO_PLAY_TIMER";

    public static final String EXTRA_ACTOR = INTENT_EXTRA_PREFIX + ".actor";
    public static final String EXTRA_REF = INTENT_EXTRA_PREFIX + ".ref";

    /**
     * These keys are plain lower-case literals with no prefix, e.g. "activitystartactionname".
     */
    public static final String ACTIVITY_START_ACTION_NAME = "activitystartactionname";
    public static final String ARTIST = "artist";
    public static final String ARTIST_ID1 = "artistid1";
    public static final String ARTIST_ID2 = "artistid2";
    public static final String ALBUM = "album";
    public static final String ALBUM_ID = "albumid";
    public static final String ALBUM_ID1 = "albumid1";
    public static final String ALBUM_ID2 = "albumid2";
    public static final String GENRE_NAME = "genrename";
    public static final String GENRE_ID1 = "genreid1";
    public static final String GENRE_ID2 = "genreid2";
    public static final String PLAYLIST_ID = "playlistid";
    public static final String PLAYLIST_NAME = "playlistname";

    public static final String DCF_EXTEND_RESULT_LIST = "dcf_extend_result_list";
    public static final String DCF_EXTEND_DCF_INFO = "dcf_extend_dcf_info";
    public static final String DCF_EXTEND_COUNT_DEDUCT = "dcf_extend_count_deduct";


    public static final String LOCK_SCREEN_FINISH = "lock_screen_finish";

    /**
     * Expands to "com.brametro.melon.intent.action.MAIN", which differs from the platform's
     * "android.intent.action.MAIN".
     */
    public static final String MAIN_ACTION = INTENT_ACTION_PREFIX + ".MAIN";

    /**
     * Reached as IntentConstants.SettingIntents.X. The shared prefix expands to
     * "com.brametro.melon.intent.action.setting".
     */
    public static class SettingIntents {
        /**
         * It is private, so only members of SettingIntents can build on it; for example, the next
         * constant becomes "com.brametro.melon.intent.action.setting.changed.3g.usage".
         */
        private static final String SETTING_ACTION_PREFIX = INTENT_ACTION_PREFIX + ".setting";
        public static final String SETTING_CHANGED_3G_USAGE_ACTION = SETTING_ACTION_PREFIX + ".changed.3g.usage";
        /**
         * This value begins with the previous constant's full string, but exact action matching
         * still keeps the two apart.
         */
        public static final String SETTING_CHANGED_3G_USAGE_NOTI_ACTION = SETTING_ACTION_PREFIX + ".changed.3g.usage.noti";
        public static final String SETTING_CHANGED_AUTOPLAY_ACTION = SETTING_ACTION_PREFIX + ".changed.autoplay";
    }

}
