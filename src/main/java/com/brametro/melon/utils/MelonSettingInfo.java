package com.brametro.melon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.utils.preference.MelonPrefs;

/**
 * The app's settings: loadSettings reads them from the settings store into memory, and each setter
 * writes the new value back to the store.
 */
public class MelonSettingInfo {

    private static final String TAG = "MelonSettingInfo";

    private static final String PINO_ENABLED = "PinoEnabled";
    private static final String FACEBOOK_SHARE_MUSIC = "FacebookShareMusic";

    private static SharedPreferences prefs;

    private static String melonId;
    private static String melonPwd;
    private static String authToken;
    private static int loginType = -1;
    private static String virtualMin;
    private static boolean pinoEnabled;

    private MelonSettingInfo() {
    }

    public static synchronized void loadSettings(Context context) {
        prefs = context.getSharedPreferences(MelonPrefs.MELON_PREFERENCE_NAME, Context.MODE_PRIVATE);
        melonId = prefs.getString(MelonPrefs.MELON_ID, null);
        melonPwd = prefs.getString(MelonPrefs.MELON_PWD, null);
        authToken = prefs.getString(MelonPrefs.AUTH_TOKEN, null);
        loginType = prefs.getInt(MelonPrefs.LOGIN_TYPE, -1);
        virtualMin = prefs.getString(MelonPrefs.VIRTUREL_MIN, null);
        pinoEnabled = prefs.getBoolean(PINO_ENABLED, false);
        LogU.v(TAG, "loadSettings() melonId: " + melonId + ", loginType: " + loginType);
    }

    public static String getMelonId() {
        return melonId;
    }

    public static void setMelonId(String value) {
        melonId = value;
        prefs.edit().putString(MelonPrefs.MELON_ID, value).apply();
    }

    public static String getMelonPwd() {
        return melonPwd;
    }

    public static void setMelonPwd(String value) {
        melonPwd = value;
        prefs.edit().putString(MelonPrefs.MELON_PWD, value).apply();
    }

    public static String getAuthToken() {
        return authToken;
    }

    public static void setAuthToken(String value) {
        authToken = value;
        prefs.edit().putString(MelonPrefs.AUTH_TOKEN, value).apply();
    }

    public static int getLoginType() {
        return loginType;
    }

    public static void setLoginType(int value) {
        loginType = value;
        prefs.edit().putInt(MelonPrefs.LOGIN_TYPE, value).apply();
    }

    /** Whether what the user listens to is shared on the linked Facebook account (SNS settings). */
    public static boolean isFacebookShareMusic() {
        return prefs != null && prefs.getBoolean(FACEBOOK_SHARE_MUSIC, false);
    }

    public static void setFacebookShareMusic(boolean value) {
        prefs.edit().putBoolean(FACEBOOK_SHARE_MUSIC, value).apply();
    }

    /** Debug builds (the mock server's) show more to the developer. */
    public static boolean isDebug() {
        return com.brametro.melon.constants.AppBuildConfig.isMockServer();
    }

    public static String getVirtualMin() {
        return virtualMin;
    }

    public static boolean isPinoEnabled() {
        return pinoEnabled;
    }

    private static final String MV_DIALOG_CHECK = "MVDialogCheck";
    private static final String HOME_TOP_BANNER_COUNT = "HomeTopBannerCount";
    private static final int DEFAULT_HOME_TOP_BANNER_COUNT = 10;

    /** Whether the user asked not to be warned again about video over mobile data. */
    public static boolean isMVDialogCheck() {
        return prefs != null && prefs.getBoolean(MV_DIALOG_CHECK, false);
    }

    public static void setMVDialogCheck(boolean value) {
        prefs.edit().putBoolean(MV_DIALOG_CHECK, value).apply();
    }

    /** The most promotion banners the home tab shows at its top. */
    public static int getHomeTopBannerCount() {
        return prefs != null ? prefs.getInt(HOME_TOP_BANNER_COUNT, DEFAULT_HOME_TOP_BANNER_COUNT) : DEFAULT_HOME_TOP_BANNER_COUNT;
    }
}
