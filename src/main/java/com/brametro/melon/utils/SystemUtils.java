package com.brametro.melon.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.brametro.melon.MusicBrowserActivity;
import com.brametro.melon.R;
import com.brametro.melon.constants.CType;
import com.brametro.melon.constants2.MelonUrls;
import com.brametro.melon.utils.log.LogU;

/**
 * Things the app asks of the device's system (here: the launcher).
 */
public class SystemUtils {
    private static final String TAG = "SystemUtils";

    /**
     * Asks the launcher for a home-screen icon that opens the given content through the app's
     * link: an artist channel (ctypeCode CType.CHANNEL_ARTIST) opens melonapp://artist?artistId=id,
     * any other kind opens url. The bitmap is the icon; without one the default profile image is used.
     * refCode, when given, goes on the link as its "ref" parameter; logCode is only logged.
     */
    public static void createShortcutIcon(Activity activity, String url, String name, String id, String ctypeCode,
                                          Bitmap bitmap, String refCode, String logCode) {
        if (activity == null) {
            return;
        }
        Uri uri;
        if (CType.CHANNEL_ARTIST.code().equals(ctypeCode)) {
            uri = MelonUrls.ARTIST_URI.buildUpon().appendQueryParameter("artistId", id).build();
        } else if (!TextUtils.isEmpty(url)) {
            uri = Uri.parse(url);
        } else {
            LogU.w(TAG, "createShortcutIcon() no link for " + ctypeCode + "/" + id);
            return;
        }
        if (!TextUtils.isEmpty(refCode)) {
            uri = uri.buildUpon().appendQueryParameter("ref", refCode).build();
        }

        Intent shortcutIntent = new Intent(activity, MusicBrowserActivity.class);
        shortcutIntent.setAction(Intent.ACTION_VIEW);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shortcutIntent.setData(uri);

        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        if (bitmap != null) {
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
        } else {
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(activity, R.drawable.artist_profile_default));
        }
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        activity.sendBroadcast(shortcut);
        LogU.d(TAG, "createShortcutIcon() " + name + " -> " + uri + " log: " + logCode);
    }
}
