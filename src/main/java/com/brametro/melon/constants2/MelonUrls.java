package com.brametro.melon.constants2;

import android.net.Uri;
import android.text.TextUtils;

/**
 * The app's own links ("melonapp://host"), which launcher shortcuts, notifications and popups hand
 * to MelonLinkExecutor.
 */
public class MelonUrls {
    public static final String SCHEME = "melonapp";

    /** Not a link the app handles. */
    public static final int SCHEME_TYPE_NONE = 0;
    /** An app link: opens a screen of the app. */
    public static final int SCHEME_TYPE_APP = 100;
    /** A web link: opened once, outside the app. */
    public static final int SCHEME_TYPE_WEB = 101;

    public static final Uri MAIN_URI = Uri.parse(SCHEME + "://main");
    /** Plays the songs of its cid parameter (comma-separated ids), as AddPlay's play-service scheme. */
    public static final Uri PLAY_URI = Uri.parse(SCHEME + "://play");
    public static final Uri DRIVE_URI = Uri.parse(SCHEME + "://drive");
    public static final Uri RADIO_URI = Uri.parse(SCHEME + "://radio");
    public static final Uri DJ_URI = Uri.parse(SCHEME + "://dj");
    /** Opens the member's Melon DJ application. */
    public static final Uri DJ_APPLY_URI = Uri.parse(SCHEME + "://djapply");
    /** Opens the realtime chart (Top 100). */
    public static final Uri CHART_URI = Uri.parse(SCHEME + "://chart");
    /** Opens the channel of the artist of its artistId parameter. */
    public static final Uri ARTIST_URI = Uri.parse(SCHEME + "://artist");
    public static final Uri TV_URI = Uri.parse(SCHEME + "://tv");
    public static final Uri AZTALK_URI = Uri.parse(SCHEME + "://aztalk");
    public static final Uri SHOWWING_URI = Uri.parse(SCHEME + "://showwing");
    /** Opens the id/password login screen. */
    public static final Uri LOGIN_URI = Uri.parse(SCHEME + "://login");
    /** Opens login management (the stored accounts, logout). */
    public static final Uri LOGIN_MANAGEMENT_URI = Uri.parse(SCHEME + "://loginmanagement");
    /** Opens the story of its storySeq parameter. */
    public static final Uri STORY_URI = Uri.parse(SCHEME + "://story");
    /** Opens the theme of its themeSeq parameter. */
    public static final Uri THEME_URI = Uri.parse(SCHEME + "://theme");
    /** Opens the star post's theme list. */
    public static final Uri STARPOST_THEME_URI = Uri.parse(SCHEME + "://starposttheme");
    /** Opens the SNS accounts settings (connect or disconnect Facebook, Twitter). */
    public static final Uri SNS_SETTING_URI = Uri.parse(SCHEME + "://snssetting");
    /** Opens the Kakao login screen (its welcome banner, Kakao login, the Melon login). */
    public static final Uri KAKAO_LOGIN_URI = Uri.parse(SCHEME + "://kakaologin");
    /** Where the Kakao login screen returns to after a login: back to the main screen. */
    public static final Uri KAKAO_LOGIN = Uri.parse(SCHEME + "://main");

    /** Opens the link as MelonLinkExecutor does; null or empty opens nothing. */
    public static void openUri(Uri uri) {
        if (uri == null || Uri.EMPTY.equals(uri)) {
            return;
        }
        com.brametro.melon.utils.MelonLinkExecutor.open(uri);
    }

    public static int getSchemeType(Uri uri) {
        String scheme = uri != null ? uri.getScheme() : null;
        if (TextUtils.isEmpty(scheme)) {
            return SCHEME_TYPE_NONE;
        }
        if (SCHEME.equalsIgnoreCase(scheme)) {
            return SCHEME_TYPE_APP;
        }
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return SCHEME_TYPE_WEB;
        }
        return SCHEME_TYPE_NONE;
    }
}
