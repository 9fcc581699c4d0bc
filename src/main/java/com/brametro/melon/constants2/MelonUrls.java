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
    public static final Uri TV_URI = Uri.parse(SCHEME + "://tv");
    public static final Uri AZTALK_URI = Uri.parse(SCHEME + "://aztalk");
    public static final Uri SHOWWING_URI = Uri.parse(SCHEME + "://showwing");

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
