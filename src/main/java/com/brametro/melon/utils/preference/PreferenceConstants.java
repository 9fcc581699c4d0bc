/*
 * Holds the string keys under which preference values are stored, plus the name handed to the
 * preference helper. MelonPrefs implements this interface, so its code shares one spelling per key
 * instead of repeating literals. Every field is a compile-time constant, so callers embed the
 * literal text and a changed value reaches only recompiled classes. The stored key is the string
 * value, not the field name, and the two often differ in wording and case.
 */
package com.brametro.melon.utils.preference;

/**
 * Interface fields are implicitly public, static and final, so those modifiers on each line add
 * nothing; since the interface has no access modifier, code outside this package cannot name it
 * and reaches these constants through an implementing public type such as MelonPrefs.
 */
interface PreferenceConstants {
    /**
     * MelonPrefs passes this value to its superclass constructor, and because getInstance creates
     * only one MelonPrefs per static field, the name is bound once for that instance's lifetime.
     */
    public static final String MELON_PREFERENCE_NAME = "com.brametro.melon.tablet.Preference.SETTING";
    public static final String MASTER_KEY = "melonmusicplayer";

    public static final String PREF_KEY_START_WITH = "START_WITH";

    public static final String MELON_ID = "MelonId";
    public static final String MELON_PWD = "MelonPwd";
    public static final String TWITTER_ID = "TwitterId";
    public static final String TWITTER_PWD = "TwitterPwd";
    public static final String TWITTER_TOKEN = "TwitterToken";
    public static final String TWITTER_TOKEN_SECRET = "TwitterTokenSecret";
    public static final String FACEBOOK_NAME = "FaceBookName";
    public static final String AUTH_TOKEN = "AuthToken";
    /**
     * Case matters in these keys: FACEBOOK_NAME is stored as FaceBookName while this value starts
     * in lower case, so copy each value exactly rather than inferring it from the field name.
     */
    public static final String FACEBOOK_FRIENDS_UPDATE_TIME = "faceBookFriendsUpdateTime";
    public static final String MELON_TIMER = "MelonTimer";

    // login constants
    public static final String LOGIN_TYPE = "LoginType";

    public static final String MELON_RADIO_LAST_CHANNEL = "MELON_RADIO_LAST_CHANNEL";
    public static final String MELON_RADIO_LAST_CHANNEL_FOR_REMOTE = "MELON_RADIO_LAST_CHANNEL_FOR_REMOTE";
    public static final String MELON_RADIO_LAST_PLAYABLE = "MELON_RADIO_LAST_PLAYABLE";
    /**
     * The value is the key on the line above with _SONGID appended, yet as a distinct string it
     * names its own entry; the NOWPLAYLIST_PLAYLIST_LAST_PLAYABLE pair below follows the same
     * pattern.
     */
    public static final String MELON_RADIO_LAST_PLAYABLE_SONGID = "MELON_RADIO_LAST_PLAYABLE_SONGID";
    public static final String NOWPLAYLIST_PLAYLIST_LAST_PLAYLIST_SEQ = "NOWPLAYLIST_PLAYLIST_LAST_PLAYLIST_SEQ";
    public static final String NOWPLAYLIST_PLAYLIST_LAST_PLAYABLE = "NOWPLAYLIST_PLAYLIST_LAST_PLAYABLE";
    public static final String NOWPLAYLIST_PLAYLIST_LAST_PLAYABLE_SONGID = "NOWPLAYLIST_PLAYLIST_LAST_PLAYABLE_SONGID";

    // preferences and settings
    public static final String CURRENT_LIST_KEEP_OPTION = "PlayListKeepOption";
    public static final String PLAYLIST_ADD_POSITION = "PlayListAddPosition";
    public static final String WIDGET41_SKIN = "Widget41Skin";
    /**
     * Each widget size has two keys, this one and its SkinType partner further down; they differ
     * only by the Type suffix and hold independent values.
     */
    public static final String WIDGET21_SKIN = "Widget21Skin";
    public static final String PUSH_ALERT_MODE = "PushAlertMode";
    public static final String PUSH_ALERT_FAVORITE_ARTIST = "PushAlertFeedFavoriteArtist";
    public static final String PUSH_ALERT_FAN_ARTIST = "PushAlertFeedFanArtist";
    public static final String PUSH_ALERT_FRIENDS = "PushAlertFeedFriends";
    public static final String WIDGET42_SKIN = "Widget42Skin";
    public static final String WIDGET22_SKIN = "Widget22Skin";
    public static final String PLAY_MODE = "PlayMode";
    public static final String FACEBOOK_MUSIC_SHARE = "FaceBookMusicShare";
    public static final String USE_SKM = "UseSkm";
    /**
     * The field name and the stored key are spelled differently (virtualMin); renaming the field
     * leaves the stored key untouched, while editing the string changes which entry is read.
     */
    public static final String VIRTUREL_MIN = "virtualMin";
    /**
     * The value keeps the same spelling as the field name; any other spelling addresses a
     * different entry, so values kept under ShffleMode would not be reached through it.
     */
    public static final String SHFFLE_MODE = "ShffleMode";
    public static final String REPEAT_MODE_MV = "MVRepeat";
    public static final String SHUFFLE_MODE_MV = "MVShuffle";
    public static final String LYRIC_TEXT_SIZE_LEVEL = "lyric_text_size_level";
    public static final String AUTO_PLAY_TIME = "AutoPlayTime";
    public static final String USE_AUTO_PLAY_STATE = "UseAutoPlayState";
    public static final String AUTO_PLAY_ALL_WEEK_REPEAT = "AutoPlayPlayAllWeekRepeat";
    public static final String APPLY_CACHING = "ApplyCaching";
    public static final String AUTO_PLAY_WEEK_REPEAT_STATE = "AutoPlayPlayWeekRepeatState";
    public static final String STREAMING_FILE = "StreamingFile";
    public static final String EQ_MESSAGE = "EqMessage";
    public static final String DOWNLOAD_BITRATE = "DownloadBitrate";
    /**
     * Bitrate keys are split by network type, and the Auto variants on the next lines are entries
     * separate from the plain ones, e.g. MusicVideoBitrate3G and MusicVideoBitrateAuto3G.
     */
    public static final String MUSICVIDEO_BITRATE_3G = "MusicVideoBitrate3G";
    public static final String MUSICVIDEO_BITRATE_WIFI = "MusicVideoBitrateWifi";
    public static final String MUSICVIDEO_BITRATE_AUTO_3G = "MusicVideoBitrateAuto3G";
    public static final String MUSICVIDEO_BITRATE_AUTO_WIFI = "MusicVideoBitrateAutoWifi";
    public static final String USE_3G = "Use3g";
    public static final String USE_3G_NOTI = "Use3gNoti";
    public static final String USE_LOCK_SCREEN = "UseLockScreen";
    public static final String USE_PUSH_ALERT = "UsePushAlert";
    public static final String PUSH_ALERT_MANNER = "PushAlertManner";
    public static final String PUSH_ALERT_DP = "PushAlertDp";
    public static final String PUSH_ALERT_DP_SUB = "PushAlertDpSub";
    public static final String EQ_SUPPORTED = "EqSupport";
    public static final String CURRENT_EQUALIZER_ENABLE = "EqualizerEnable";
    public static final String CURRENT_EQUALIZER_ID = "Equalizerid";
    public static final String CURRENT_EQUALIZER_NAME = "EqualizerName";
    public static final String CURRENT_EQUALIZER_TYPE = "EqualizerType";
    public static final String CURRENT_EQUALIZER_VALUE = "EqualizerValue";
    public static final String SOUND_ALIVE_SUPPORTED = "SoundAliveSupport";
    public static final String IS_ENABLE_SOUND_ALIVE = "IsEnableSoundAlive";
    public static final String FIRST_AUTO_PLAY_TIME = "FirstAutoPlayPlayTime";
    public static final String PROMOTION_PUPOP_ID = "PromotionPopupID";
    public static final String LAST_OPENED_FOLDER = "LastOpenedFolder";
    public static final String NOTICE_POPUP_SEQ = "NoticePopupSeq";
    /**
     * The field says MINIPLAYER_MODE but the stored key is PlayIndicator; search by the string
     * when tracing where this value is read or written.
     */
    public static final String MINIPLAYER_MODE = "PlayIndicator";
    public static final String MUSICVIDEO_POPUP_ALWAYS_HIDDEN = "MVPopupHidden";
    public static final String DRIVE_MINIMODE_X = "DriveMinimodeX";
    public static final String DRIVE_MINIMODE_Y = "DriveMinimodeY";
    public static final String DRIVE_MINIMODE_USE = "DriveMinimodeUse";
    public static final String DRIVE_EXIT_ALERT_NEVER_SHOW = "DriveExitAlertNeverShow";
    public static final String USE_ALLPLAY = "USE_ALLPLAY";
    public static final String CD_STREAMING_TYPE = "CdStreamingType";
    public static final String USE_REMOVE_DUPLICATED_PLAYLIST = "USE_REMOVE_DUPLICATED_PLAYLIST";
    /**
     * Although these fields say FEED, their stored keys use the WidgetNews prefix, as does
     * WIDGET_NEW_FEED with WidgetNewNews.
     */
    public static final String WIDGET_FEED_SEQ = "WidgetNewsSeq";
    public static final String WIDGET_FEED_PERIOD = "WidgetNewsPeriod";
    public static final String WIDGET_FEED_TITLE = "WidgetNewsTitle";
    public static final String WIDGET_FEED_MESSAGE = "WidgetNewsMessage";
    public static final String WIDGET_FEED_BODY_TEXT = "WidgetNewsBodyText";
    public static final String WIDGET_FEED_IMAGE_URL = "WidgetNewsImageUrl";
    public static final String WIDGET_FEED_MENUID = "WidgetNewsMenuId";
    public static final String WIDGET_FEED_UPDATE_TIME = "WidgetNewsUpdateTime";
    public static final String WIDGET_NEW_FEED = "WidgetNewNews";
    public static final String WIDGET42_VIEW_TYPE = "Widget42ViewType";
    public static final String WIDGET21_SKIN_TYPE = "Widget21SkinType";
    public static final String WIDGET41_SKIN_TYPE = "Widget41SkinType";
    public static final String WIDGET22_SKIN_TYPE = "Widget22SkinType";
    public static final String WIDGET42_SKIN_TYPE = "Widget42SkinType";
    public static final String SDK_INT = "SdkInt";
    /**
     * Deprecated constants still compile and still name the same keys; the annotation only makes
     * the compiler warn at each use, which also holds for FLAC_STORE_URL,
     * PREF_ARTIST_INFO_AZTALK_HINT and SMARTVIEW_USER_GUIDE_SHOWN.
     */
    @Deprecated
    public static final String FLAC_SUPPORTED = "FlacSupport";
    @Deprecated
    public static final String FLAC_STORE_URL = "FlacStoreUrl";

    /**
     * Unlike the other keys this value ends in an underscore, so text appended to it forms a
     * separate key per suffix; appending 2, for example, gives PREF_INVENTORY_REJECT_TYPE_2.
     */
    public static final String PREF_INVENTORY_REJECT_TYPE = "PREF_INVENTORY_REJECT_TYPE_";

    // tooltips
    public static final String PREF_ARTIST_INFO_FAN_JOIN_HINT = "ARTIST_INFO_FAN_JOIN_HINT";
    public static final String NEWS_LIST_TAB_TOOLTIP_ALL = "NEWS_LIST_TAB_TOOLTIP_ALL";
    /**
     * Field and value share the ARITSTFAN spelling, and the key must stay exactly that to keep
     * addressing the same entry.
     */
    public static final String NEWS_LIST_TAB_TOOLTIP_ARITSTFAN = "NEWS_LIST_TAB_TOOLTIP_ARITSTFAN";
    @Deprecated
    public static final String PREF_ARTIST_INFO_AZTALK_HINT = "PREF_ARTIST_INFO_AZTALK_HINT";
    public static final String PREF_ARTIST_INFO_FRIENDSHIP_HINT = "PREF_ARTIST_INFO_FRIENDSHIP_HINT";
    public static final String HIDE_AZTALK_TIP = "HideAztalkTip";
    public static final String PREF_UPGRADE_VERSION = "PrefUpgradeVersion";

    public static final String HAMBURGER_MENU_NOTICE_SEQ = "HAMBURGER_MENU_NOTICE_SEQ";
    public static final String SHOW_SMART_RADIO_POPUP_ONCE = "smartRadioPopupOnce";
    public static final String SHOW_SMART_RADIO_STOP_POPUP_ONCE = "smartRadioStopPopupOnce";
    public static final String PREF_KEY_TIP_RECOMMANDED_RADIO = "TIP_RECOMMANDED_RADIO";

    public static final String PUSH_NOTIFICATION_ID = "PUSH_NOTIFICATION_ID";

    public static final String DRIVE_USER_GUIDE_SHOWN = "DriveUserGuideShown";
    @Deprecated
    public static final String SMARTVIEW_USER_GUIDE_SHOWN = "SMARTVIEW_USER_GUIDE_SHOWN";
    public static final String GOOGLECAST_USER_GUIDE_SHOWN = "GOOGLECAST_USER_GUIDE_SHOWN";
    public static final String GOOGLECAST_GOOGLEPLAYSERVICE_POPUP_SHOWN = "GOOGLECAST_GOOGLEPLAYSERVICE_POPUP_SHOWN";
    public static final String REMOTECONNECT_USER_GUIDE_SHOWN = "REMOTECONNECT_USER_GUIDE_SHOWN";
    public static final String SECTION_REPEAT_GUIDE_SHOWN = "SECTION_REPEAT_GUIDE_SHOWN";
    public static final String MAIN_LAYERED_POPUP_DP_TYPE = "MainLayeredPopupDpType";
    public static final String MAIN_LAYERED_POPUP_SEQ = "MainLayeredPopupSeq";
    public static final String MAIN_LAYERED_POPUP_DATE = "MainLayeredPopupDate";

    public static final String PLAYLIST_ID = "PLAYLIST_ID"; // 플레이리스트 아이디
    public static final String MINIPLAYER_GUIDE_SHOWN = "MINIPLAYER_GUIDE_SHOWN";
    public static final String PUSH_NOTIFICATION_POPUP_SHOWN = "PUSH_NOTIFICATION_POPUP_SHOWN";
    public static final String PLAYLIST_USER_GUIDE_SHOWN = "PLAYLIST_USER_GUIDE_SHOWN";
    public static final String FAN_FEED_GUIDE_SHOWN = "FAN_FEED_GUIDE_SHOWN";
    public static final String MAIN_MUSIC_GUIDE_SHOWN = "MAIN_MUSIC_GUIDE_SHOWN";
    public static final String MAIN_MYMUSIC_GUIDE_SHOWN = "MAIN_MYMUSIC_GUIDE_SHOWN";
    public static final String MELON_MAIN_USER_GUIDE_SHOWN = "MELON_MAIN_USER_GUIDE_SHOWN";
    public static final String SMART_RADIO_USER_GUIDE_SHOWN = "SMART_RADIO_USER_GUIDE_SHOWN";
    public static final String SEARCH_USER_GUIDE_SHOWN = "SEARCH_USER_GUIDE_SHOWN";

    public static final String MELONRADIO_LAYERED_POPUP_SEQ = "MELONRADIO_LAYERED_POPUP_SEQ";
    public static final String SHORTCUT_MELON_POPUP_ONCE = "SHORTCUT_MELON_POPUP_ONCE";

    public static final String MAIN_TAB_ORDER_SETTING = "MAIN_TAB_ORDER_SETTING";
    public static final String MAIN_TAB_MYMUSIC_ORDER_SETTING = "MAIN_TAB_MYMUSIC_ORDER_SETTING";

    public static final String MY_MUSIC_PROFILE_MENU_SETTING = "MY_MUSIC_PROFILE_MENU_SETTING";

    public static final String HAMBUGER_MENU_SETTING = "HAMBUGER_MENU_SETTING";

    /**
     * The start position, end position and playlist id for section repeat sit in three separate
     * entries, so one can change without the others.
     */
    public static final String SECTION_REPEAT_START_POSITION = "SECTION_REPEAT_START_POSITION";
    public static final String SECTION_REPEAT_END_POSITION = "SECTION_REPEAT_END_POSITION";
    public static final String SECTION_REPEAT_PLAYLIST_ID = "SECTION_REPEAT_PLAYLIST_ID";

    /**
     * The field name says NOT_SHOW while the stored key ends in SETTING; the key string, not the
     * field name, decides which entry is read.
     */
    public static final String MY_MUSIC_KAKAO_PROFILE_MUSIC_NOT_SHOW = "MY_MUSIC_KAKAO_PROFILE_MUSIC_SETTING";
    
    public static final String PLAYER_LYRIC_SEEKMODE= "PLAYER_LYRIC_SEEKMODE";


    public static final String DO_NOT_LOOK_AGAIN_CHROME_SSL_CERT_ISSUE_ALERT = "DO_NOT_LOOK_AGAIN_CHROME_SSL_CERT_ISSUE_ALERT";

    /**
     * Each of these three popups has its own key, so a value stored for one leaves the other two
     * unchanged.
     */
    public static final String AGAIN_NEVER_SHOW_HAS_FLAC_INFO_POPUP = "AGAIN_NEVER_SHOW_HAS_FLAC_INFO_POPUP";
    public static final String AGAIN_NEVER_SHOW_HASNOT_FLAC_INFO_POPUP = "AGAIN_NEVER_SHOW_HASNOT_FLAC_INFO_POPUP";
    public static final String AGAIN_NEVER_SHOW_DCF_INFO_POPUP = "AGAIN_NEVER_SHOW_DCF_INFO_POPUP";

    /**
     * A key added after this one needs a value no other constant uses, since two constants with
     * the same string would share one entry.
     */
    public static final String DJ_PLAYLIST_RECOMMEND_TAG_LIST = "DJ_PLAYLIST_RECOMMEND_TAG_LIST";
}
