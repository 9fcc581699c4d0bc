/*
 * Keeps the news widget's latest feed item in MelonPrefs under the PREF_ keys, and broadcasts
 * ACTION_NEWS_WIDGET_INFO to this app's package so the widget reads them again. setWidgetNewsInfo
 * overwrites every key from a server response and sets the new-item flag. resetWidgetNewIconInfo
 * clears only that flag, and resetWidgetFeedInfo empties every key. None of the store methods
 * broadcasts, so a caller that wants the widget refreshed calls sendBroadcastNewsWidgetInfo after
 * them.
 */
package com.brametro.melon.utils;

import android.content.Intent;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.FeedInformNewsWidgetRes;
import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.utils.preference.MelonPrefs;

/**
 * The news widget's feed info, kept in the app's preferences, and the broadcast that tells the
 * widget to show it again.
 */
public class WidgetFeedUtils {
    private static final String TAG = "WidgetFeedUtils";

    public static final String ACTION_NEWS_WIDGET_INFO = "com.brametro.melon.intent.action.NEWS_WIDGET_INFO";

    public static final String PREF_NEWS_SEQ = "WidgetNewsSeq";
    public static final String PREF_NEWS_IMG_URL = "WidgetNewsImgUrl";
    public static final String PREF_NEWS_TITLE = "WidgetNewsTitle";
    public static final String PREF_NEWS_BODY = "WidgetNewsBodyText";
    public static final String PREF_NEWS_COUNT = "WidgetNewsCount";
    public static final String PREF_NEW_ICON = "WidgetNewIcon";

    /** The news is new when its sequence differs from the one shown last. */
    public static void setWidgetNewsInfo(FeedInformNewsWidgetRes res) {
        // res and its response are dereferenced without a check, so both must be non-null.
        FeedInformNewsWidgetRes.Response r = res.response;
        MelonPrefs prefs = MelonPrefs.getInstance();
        // The comparison must come before PREF_NEWS_SEQ is overwritten below. For example, stored
        // "12" and a response of "13" turn the flag on, and saving "13" again turns it off. A null
        // sequence never counts as new, and after resetWidgetFeedInfo any non-empty sequence does.
        boolean isNew = r.newsSeq != null && !r.newsSeq.equals(prefs.getString(PREF_NEWS_SEQ, ""));
        prefs.setString(PREF_NEWS_SEQ, r.newsSeq);
        prefs.setString(PREF_NEWS_IMG_URL, r.imgUrl);
        prefs.setString(PREF_NEWS_TITLE, r.newsTitle);
        prefs.setString(PREF_NEWS_BODY, r.newsBodyText);
        prefs.setString(PREF_NEWS_COUNT, r.newsCount);
        prefs.setBoolean(PREF_NEW_ICON, isNew);
    }

    public static void resetWidgetNewIconInfo() {
        // The stored news stays; only the new-item flag goes off.
        MelonPrefs.getInstance().setBoolean(PREF_NEW_ICON, false);
    }

    /** Clears the stored news (no member logged in). */
    public static void resetWidgetFeedInfo() {
        MelonPrefs prefs = MelonPrefs.getInstance();
        prefs.setString(PREF_NEWS_SEQ, "");
        prefs.setString(PREF_NEWS_IMG_URL, "");
        prefs.setString(PREF_NEWS_TITLE, "");
        prefs.setString(PREF_NEWS_BODY, "");
        prefs.setString(PREF_NEWS_COUNT, "");
        prefs.setBoolean(PREF_NEW_ICON, false);
    }

    public static void sendBroadcastNewsWidgetInfo() {
        LogU.d(TAG, "sendBroadcastNewsWidgetInfo()");
        Intent intent = new Intent(ACTION_NEWS_WIDGET_INFO);
        // setPackage limits delivery to this app's own receivers.
        intent.setPackage(MelonAppBase.getContext().getPackageName());
        MelonAppBase.getContext().sendBroadcast(intent);
    }
}
