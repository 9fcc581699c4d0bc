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

    public static void open(String link) {
        if (TextUtils.isEmpty(link)) {
            LogU.w(TAG, "open() empty link");
            return;
        }
        open(Uri.parse(link));
    }

    public static void open(Uri uri) {
        LogU.d(TAG, "open() " + uri);
        switch (MelonUrls.getSchemeType(uri)) {
            case MelonUrls.SCHEME_TYPE_APP:
                openAppLink(uri);
                break;
            case MelonUrls.SCHEME_TYPE_WEB:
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
        if (MelonUrls.MAIN_URI.getHost().equalsIgnoreCase(host)) {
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
        } else if (MelonUrls.PLAY_URI.getHost().equalsIgnoreCase(host)) {
            AddPlay.with(CType.PLAY_SERVICE_SCHEME, uri.getQueryParameter("menuId")).setContentUri(uri).doAddAndPlay();
        } else if (MelonUrls.DRIVE_URI.getHost().equalsIgnoreCase(host)) {
            Navigator.open(DrivePlayerFragment.newInstance());
        } else {
            LogU.w(TAG, "openAppLink() no screen in this build for: " + uri);
        }
    }
}
