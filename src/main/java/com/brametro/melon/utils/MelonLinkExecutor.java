/*
 * Every entry point ends in open(Uri). The string form drops an empty link, the link-info form
 * prefers its scheme over its web link, and the Uri form asks MelonUrls to classify the scheme.
 * App links are dispatched by host, compared case-insensitively with the host of each known
 * MelonUrls URI, to a Navigator screen or to playback. Web links go to the system as a view intent
 * from the current activity, and anything else is only logged.
 */
package com.brametro.melon.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.brametro.melon.constants.CType;
import com.brametro.melon.constants2.MelonUrls;
import com.brametro.melon.fragments.MelonFragmentManager;
import com.brametro.melon.fragments.MelonMainFragment;
import com.brametro.melon.playback.AddPlay;
import com.brametro.melon.types.MelonLinkInfo;
import com.brametro.melon.player.drive.DrivePlayerFragment;
import com.brametro.melon.utils.log.LogU;

/**
 * Opens a link: an app link ("melonapp://host?...") opens its screen through Navigator, a web
 * link opens outside the app.
 */
public class MelonLinkExecutor {
    private static final String TAG = "MelonLinkExecutor";

    /** Query parameter of a main link: the id of the tab to show (MelonMainFragment.INDEX_*). */
    public static final String PARAM_TAB = "tab";

    /** Query parameter of a radio link: the channel (chnlSeq of a tab) to land on. */
    public static final String PARAM_RADIO_CHANNEL = "chnlSeq";

    /** Query parameter of a story link: the story to open. */
    public static final String PARAM_STORY_SEQ = "storySeq";

    /** Query parameter of a theme link: the theme to open. */
    public static final String PARAM_THEME_SEQ = "themeSeq";

    public static void open(String link) {
        if (TextUtils.isEmpty(link)) {
            LogU.w(TAG, "open() empty link");
            return;
        }
        open(Uri.parse(link));
    }

    /** A banner's link: its app link when it has one, else its web link. */
    public static void open(MelonLinkInfo linkInfo) {
        if (linkInfo == null) {
            LogU.w(TAG, "open() no link info");
            return;
        }
        LogU.d(TAG, "open() logId: " + linkInfo.logId);
        // An empty scheme falls back to linkurl; when both are empty, the string form logs and
        // returns.
        open(!TextUtils.isEmpty(linkInfo.scheme) ? linkInfo.scheme : linkInfo.linkurl);
    }

    public static void open(Uri uri) {
        LogU.d(TAG, "open() " + uri);
        switch (MelonUrls.getSchemeType(uri)) {
            case MelonUrls.SCHEME_TYPE_APP:
                openAppLink(uri);
                break;
            case MelonUrls.SCHEME_TYPE_WEB:
                // Without a current activity, the web link is dropped with no log.
                Activity activity = MelonFragmentManager.getInstance().getCurrentActivity();
                if (activity != null) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (Exception e) {
                        LogU.w(TAG, "open() no activity for " + uri + ": " + e);
                    }
                }
                break;
            default:
                LogU.w(TAG, "open() not a link the app handles: " + uri);
                break;
        }
    }

    private static void openAppLink(Uri uri) {
        String host = uri.getHost();
        // Hosts are tested in order and the first match wins; a null host matches none, since
        // equalsIgnoreCase(null) is false, and reaches the final log.
        if (MelonUrls.MAIN_URI.getHost().equalsIgnoreCase(host)) {
            // The main link lands on the music tab unless tab parses as an int; e.g. tab=2 opens
            // tab id 2, while tab=abc logs and keeps the default.
            int tab = MelonMainFragment.INDEX_MAIN_MUSIC;
            String tabParam = uri.getQueryParameter(PARAM_TAB);
            if (!TextUtils.isEmpty(tabParam)) {
                try {
                    tab = Integer.parseInt(tabParam);
                } catch (NumberFormatException e) {
                    LogU.w(TAG, "openAppLink() invalid tab: " + tabParam);
                }
            }
            Navigator.openMain(tab);
        } else if (MelonUrls.CHART_URI.getHost().equalsIgnoreCase(host)) {
            Navigator.openMelonChartRealtime();
        } else if (MelonUrls.DJ_APPLY_URI.getHost().equalsIgnoreCase(host)) {
            Navigator.openMelonDjSubscription();
        } else if (MelonUrls.ARTIST_URI.getHost().equalsIgnoreCase(host)) {
            // An absent artistId parameter is passed on as null.
            Navigator.openArtistInfo(uri.getQueryParameter("artistId"));
        } else if (MelonUrls.PLAY_URI.getHost().equalsIgnoreCase(host)) {
            // The play link starts playback instead of opening a screen: the whole URI goes to
            // AddPlay as its content, tagged with the menuId parameter.
            AddPlay.with(CType.PLAY_SERVICE_SCHEME, uri.getQueryParameter("menuId")).setContentUri(uri).doAddAndPlay();
        } else if (MelonUrls.RADIO_URI.getHost().equalsIgnoreCase(host)) {
            Navigator.openMelonRadio(uri.getQueryParameter(PARAM_RADIO_CHANNEL));
        } else if (MelonUrls.DRIVE_URI.getHost().equalsIgnoreCase(host)) {
            Navigator.open(DrivePlayerFragment.newInstance());
        } else if (MelonUrls.LOGIN_URI.getHost().equalsIgnoreCase(host)) {
            // No return link is passed, only Uri.EMPTY.
            Navigator.openLoginView(Uri.EMPTY);
        } else if (MelonUrls.LOGIN_MANAGEMENT_URI.getHost().equalsIgnoreCase(host)) {
            Navigator.openLoginManagement();
        } else if (MelonUrls.KAKAO_LOGIN_URI.getHost().equalsIgnoreCase(host)) {
            Navigator.openKakaoLogin();
        } else if (MelonUrls.SNS_SETTING_URI.getHost().equalsIgnoreCase(host)) {
            Navigator.openSnsSetting();
        } else if (MelonUrls.STORY_URI.getHost().equalsIgnoreCase(host)) {
            Navigator.openStory(uri.getQueryParameter(PARAM_STORY_SEQ));
        } else if (MelonUrls.THEME_URI.getHost().equalsIgnoreCase(host)) {
            Navigator.openTheme(uri.getQueryParameter(PARAM_THEME_SEQ));
        } else if (MelonUrls.STARPOST_THEME_URI.getHost().equalsIgnoreCase(host)) {
            Navigator.openStarPostThemeList();
        } else {
            // A host of the app scheme with no case here is logged and ignored.
            LogU.w(TAG, "openAppLink() no screen in this build for: " + uri);
        }
    }
}
