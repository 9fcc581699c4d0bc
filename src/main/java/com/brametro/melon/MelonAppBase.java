package com.brametro.melon;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDexApplication;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.facebook.FacebookSdk;
import com.facebook.stetho.Stetho;
import com.brametro.melon.constants2.ForegroundAware;
import com.brametro.melon.constants.AppBuildConfig;
import com.brametro.melon.constants.ChartConstants;
import com.brametro.melon.constants.Constants;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.constants.TimeConstants;
import com.brametro.melon.downloader.DownloadService;
import com.brametro.melon.drm.DrmManager;
import com.brametro.melon.drm.DrmService;
import com.brametro.melon.eventbus.EventActivityState;
import com.brametro.melon.eventbus.EventBusHelper;
import com.brametro.melon.friend.FriendCountRefreshTask;
import com.brametro.melon.friend.FriendListRefreshTask;
import com.brametro.melon.kakao.CAv2KakaoUtils;
import com.brametro.melon.kakao.KakaoSdkAdapter;
import com.brametro.melon.kakao.User;
import com.brametro.melon.login.AccountManager;
import com.brametro.melon.mediaplus.ScanAndMatchService;
import com.brametro.melon.mediastore.MelonMediaScanner;
import com.brametro.melon.net.OkHttpStack;
import com.brametro.melon.net.ServerGlideUrlLoader;
import com.brametro.melon.playback.PlaybackService;
import com.brametro.melon.playback.TaskLocalPlayLogger;
import com.brametro.melon.task.MainTaskService;
import com.brametro.melon.task.ReportService;
import com.brametro.melon.task.TaskServiceManager;
import com.brametro.melon.userstore.UserDb;
import com.brametro.melon.utils.CompatUtils;
import com.brametro.melon.utils.DeviceIdentifier;
import com.brametro.melon.utils.FileUtils;
import com.brametro.melon.utils.MelonSettingInfo;
import com.brametro.melon.utils.ResourceUtils;
import com.brametro.melon.utils.cipher.Rijndael_Algorithm;
import com.brametro.melon.utils.image.HttpResponseCacheCompat;
import com.brametro.melon.utils.log.LogU;
import com.kakao.auth.KakaoSDK;
import com.kakao.emoticon.KakaoEmoticon;
import com.kakao.emoticon.auth.EmoticonAdapter;
import com.kakao.emoticon.auth.IEmoticonConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.text.Collator;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Cache;

public class MelonAppBase extends MultiDexApplication {
    protected static final String TAG = "MelonAppBase";

    protected static MelonAppBase sInst;

    private static String appPackageName;

    private static RequestQueue requestQueue;

    private static final String COUNTRY_CODE_PREFIX = "+82";
    private static final String COUNTRY_CODE = "82";
    private static final String LOCAL_TRUNK_PREFIX = "0";

    public static String DATA_DIR_PATH;
    public static String DATA_DIR_DEV_PATH;

    public static String DATA_DIR_MV_PATH;

    public static String DATA_DIR_CACHE_PATH;
    public static String DATA_DIR_LOCAL_LYRIC_PATH;
    public static String DATA_DIR_STREAM_LYRIC_PATH;
    public static String INTERNAL_DATA_DIR_PATH;
    public static String MELON_MEDIASTORE_PATH;
    public static String IMAGE_DOWNLOAD_DIR_PATH;
    public static String PINO_DIR_PATH;
    public static String PINO_CACHE_DIR_PATH;
    public static String PINO_CACHE_SIZE;

    // ============================================================
    // 멜론 요청 USER-AGENT
    // ============================================================
    public static String MELON_PROTOCOL_USERAGENT;

    // ============================================================
    // 멜론 웹뷰 USER-AGENT
    // ============================================================
    public static String MELON_WEBVIEW_USERAGENT;

    // ============================================================
    // 멜론 서비스키
    // ============================================================
    public static String MELON_CPID;

    // ============================================================
    // 멜론 서비스키 유효값
    // ============================================================
    public static String MELON_CPKEY;

    private static boolean appForeground = false;

    private static int musicMessageVisualState = 0;
    private static String musicMessageInboxSeq = "";

    private static boolean driveMode = false;

    private static int phoneType = 0;

    private static LoginStatus loginStatus = LoginStatus.LoggedOut;

    private static final Object loginStatusLock = new Object();

    // ==========================================================================
    // Device 화면 관련
    // ==========================================================================
    private static int deviceWidth = 0;

    private static int deviceHeight = 0;

    private static float deviceDensity = 0f;

    private static float deviceRatio = 0f;

    private static int deviceDensityDpi = 0;

    private static final float WIDEST_RATIO_MIN = 0.75F; // 3:4

    private static final float NORMAL_RATIO = 0.6F; // 3:5

    private static final float NARROWEST_RATIO_MAX = (float) 9 / 16; // 9:16

    public static final int SCREEN_WIDE = 1;

    public static final int SCREEN_WIDEST = 2;

    public static final int SCREEN_NARROW = -1;

    public static final int SCREEN_NARROWEST = -2;

    public static final int SCREEN_NORMAL = 0;

    // ==========================================================================

    private static UserDb userDb; // has userKey

    static {
        String sdcardPath = Environment.getExternalStorageDirectory().getPath();
        DATA_DIR_PATH = sdcardPath + "/melon/";
        DATA_DIR_DEV_PATH = DATA_DIR_PATH + "dev/";

        DATA_DIR_MV_PATH = DATA_DIR_PATH + "video/";

        DATA_DIR_CACHE_PATH = DATA_DIR_PATH + "cache/";
        DATA_DIR_LOCAL_LYRIC_PATH = DATA_DIR_PATH + "lyric/";
        DATA_DIR_STREAM_LYRIC_PATH = DATA_DIR_PATH + "streamlyric/";
        INTERNAL_DATA_DIR_PATH = Environment.getDataDirectory().toString() + "/data/";
        MELON_MEDIASTORE_PATH = DATA_DIR_PATH + "db/";
        IMAGE_DOWNLOAD_DIR_PATH = sdcardPath + "/download/";
        PINO_DIR_PATH = sdcardPath + "/pino";
        PINO_CACHE_DIR_PATH = PINO_DIR_PATH + "/cache";
        PINO_CACHE_SIZE = "1048";

        if (AppBuildConfig.isMockServer()) {
            VolleyLog.DEBUG = true;
        }

        appForeground = false;

        musicMessageVisualState = 0;
        musicMessageInboxSeq = "";

        driveMode = false;

        phoneType = 0;

        loginStatus = LoginStatus.LoggedOut;

        deviceWidth = 0;
        deviceHeight = 0;
        deviceDensity = 0;
        deviceRatio = 0;
        deviceDensityDpi = 160;
    }

    /**
     * 단말 Serial Number 값 얻기
     * 
     * @param context
     * @return
     */
    private static String getDeviceSerial(Context context) {
        String serial_key = "ro.serialno";
        String ret = "";

        try {
            Class systemPropertyClazz = Class.forName("android.os.SystemProperties");
            Method method = systemPropertyClazz.getMethod("get", new Class[] {
                String.class
            });

            ret = (String) method.invoke(systemPropertyClazz, new Object[] {
                serial_key
            });
        } catch (Exception ex) {
            LogU.i(TAG, "getDeviceSerialNumber() " + ex.toString());
        }
        LogU.i(TAG, "getDeviceSerialNumber() " + ret);

        return sanitizeAlphanumeric(ret);
    }

    private static String normalizeMdn(String mdn) {
        if (null == mdn || mdn.equals("")) { // MIN을 읽을 수 없는 경우
            mdn = "88888888888";
        } else {
            if (!mdn.startsWith(LOCAL_TRUNK_PREFIX)) { // 국가번호로 시작하면 0으로 바꾼다
                if (mdn.startsWith(COUNTRY_CODE_PREFIX)) {
                    mdn = LOCAL_TRUNK_PREFIX + mdn.substring(COUNTRY_CODE_PREFIX.length());
                } else if (mdn.startsWith(COUNTRY_CODE)) {
                    mdn = LOCAL_TRUNK_PREFIX + mdn.substring(COUNTRY_CODE.length());
                }
            }
        }
        return mdn;
    }

    /**
     * Volley 초기화
     */
    private void initVolley() {
        LogU.d(TAG, "initVolley()");
        requestQueue = Volley.newRequestQueue(getApplicationContext(),
                new OkHttpStack()
        );
    }

    // ============================================================================
    // 로컬 인증 파일 생성 관련
    // ============================================================================
    private static final String PLATFORM_NAME = "Android";

    private static final String AUTH_FILE_NAME = "melon.info";

    /**
     * 기기에 로컬인증 파일을 생성한다.
     * 
     * @param path
     * @param data
     */
    private static void writeAuthFile2(Context context, String path, String data) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(path), false);
            fos.write(data.getBytes());
            fos.flush();
            fos.close();
            MelonMediaScanner.scanFile2(context, path);
        } catch (FileNotFoundException ex) {
            LogU.w(TAG, "writeAuthFile() " + ex.toString());
            if (AppBuildConfig.isMockServer()) {
                ex.printStackTrace();
            }
        } catch (IOException ex) {
            LogU.w(TAG, "writeAuthFile() " + ex.toString());
            if (AppBuildConfig.isMockServer()) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            LogU.w(TAG, "writeAuthFile() " + ex.toString());
            if (AppBuildConfig.isMockServer()) {
                ex.printStackTrace();
            }
        } finally {
            closeQuietly(fos);
        }
    }

    private static void closeQuietly(FileOutputStream fos) {
        if (fos != null) {
            try {
                fos.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void setAppForeground(boolean foreground) {
        appForeground = foreground;
    }

    static private String sanitizeAlphanumeric(String strValue) {
        String strRet = strValue;

        if (null == strValue || strValue.length() == 0) {
            return strRet;
        }

        strRet = "";
        for (int i = 0; i < strValue.length(); i++) {
            char c = strValue.charAt(i);
            if (c >= 'a' && c <= 'z') {
                strRet += c;
            } else if (c >= 'A' && c <= 'Z') {
                strRet += c;
            } else if (c >= '0' && c <= '9') {
                strRet += c;
            } else if (c == ' ') {
                strRet += c;
            }
        }

        return strRet;
    }

    /**
     * 글라이드 초기설정
     */
    private void initGlide() {
        Glide.get(this).register(GlideUrl.class, InputStream.class, new ServerGlideUrlLoader.Factory());
    }

    private void initFacebook() {
        FacebookSdk.sdkInitialize(getApplicationContext());
    }

    /**
     * 
     * Set phone type 3g : 1, wifi : 0, wibro : 3
     * 
     * @param context
     */
    public static int checkPhoneType(final Context context) {
        // <h/w version="wibro-19">SHW-M180S</h/w> 삼성WiBro(무3G) 와이브로 갤럭시탭
        // <h/w version="wibro-24">SHW-M185S</h/w> 삼성WiBro(무3G) 와이브로 갤럭시탭4G
        // WIDI류(3G없고 WIFI만 있는 기기)는 0으로 처리한다.

        int phoneType = 0;

        TelephonyManager telManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if ((telManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE)) {
            phoneType = 0;
        } else if (Build.MODEL != null
                && (Build.MODEL.startsWith("SHW-M180S") || Build.MODEL.startsWith("SHW-M185S"))) {
            phoneType = 3;
        } else {
            phoneType = 1;
        }

        LogU.i(TAG, "checkPhoneType() type: " + phoneType);

        return phoneType;
    }

    /**
     * 볼리 캐시삭제
     */
    public static final void clearVolleyCache() {
        requestQueue.getCache().clear();
    }

    // ============================================================
    // 애플리케이션 및 서비스 시작
    // ============================================================

    @Override
    public void onCreate() {
        sInst = MelonAppBase.this;

        appPackageName = sInst.getPackageName();

        try {
            Class.forName("android.os.AsyncTask"); // Preload for supporting
                                                   // AsyncTask
        } catch (final ClassNotFoundException e) {
        }

        LogU.i(TAG, "============== onApplicationCreate ===============");

        super.onCreate();

        if (AppBuildConfig.isMockServer()) {
            Stetho.initializeWithDefaults(this);
        }

        HttpResponseCacheCompat.getInstance().install();

        initVolley();
        initGlide();

        initEnvironment();

        // ============================================================
        // init Service
        // ============================================================
        TaskServiceManager.register(PlaybackService.class);
        TaskServiceManager.register(DrmService.class);
        TaskServiceManager.register(MainTaskService.class);
        TaskServiceManager.register(DownloadService.class);
        TaskServiceManager.register(ReportService.class);
        TaskServiceManager.register(ScanAndMatchService.class);
        // ============================================================

        // Facebook
        initFacebook();

        // Kakao
        initKakao();

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {
                if (AppBuildConfig.isMockServer()) {
                    LogU.v(TAG, "onActivityStopped - " + activity);
                }
                EventBusHelper.post(new EventActivityState.EventActivityStopped(activity));
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (AppBuildConfig.isMockServer()) {
                    LogU.v(TAG, "onActivityStarted - " + activity);
                }
                EventBusHelper.post(new EventActivityState.EventActivityStarted(activity));
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                if (AppBuildConfig.isMockServer()) {
                    LogU.v(TAG, "onActivitySaveInstanceState - " + activity + ", " + outState);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (AppBuildConfig.isMockServer()) {
                    LogU.v(TAG, "onActivityResumed - " + activity);
                }
                EventBusHelper.post(new EventActivityState.EventActivityResumed(activity));
                // 특정 activity에 대해 ignoreForeground flag를 설정해주었을 때를 제외하고는
                // 앱이 foreground 상태로 전환
                boolean ignoreForeground = false;
                if (activity instanceof ForegroundAware) {
                    ignoreForeground = ((ForegroundAware) activity).shouldIgnoreForeground();
                }
                if (!ignoreForeground) {
                    setAppForeground(true);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (AppBuildConfig.isMockServer()) {
                    LogU.v(TAG, "onActivityPaused - " + activity);
                }
                EventBusHelper.post(new EventActivityState.EventActivityPaused(activity));
                setAppForeground(false);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (AppBuildConfig.isMockServer()) {
                    LogU.v(TAG, "onActivityDestroyed - " + activity);
                }

            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (AppBuildConfig.isMockServer()) {
                    LogU.v(TAG, "onActivityCreated - " + activity + ", " + savedInstanceState);
                }
            }
        });
    }

    @Override
    public void onLowMemory() {
        LogU.w(TAG, "============== onLowMemory ===============");
        super.onLowMemory();
        Glide.get(this).clearMemory();
        System.gc();
    }

    @Override
    @TargetApi(14)
    public void onTrimMemory(int level) {
        LogU.w(TAG, "============= onTrimMemory() level:" + level);
        Glide.get(this).trimMemory(level);
        System.gc();
        super.onTrimMemory(level);
    }

    /**
     * 카카오 초기설정
     */
    private void initKakao() {
        KakaoSDK.init(new KakaoSdkAdapter());

        KakaoEmoticon.init(new EmoticonAdapter() {
            @NonNull
            @Override
            public IEmoticonConfig getEmoticonServiceConfig() {
                return new IEmoticonConfig() {
                    @NonNull
                    @Override
                    public String getBaseUrl() {
                        return Constants.getCdnBaseUrl();
                    }

                    @NonNull
                    @Override
                    public String getApiVersion() {
                        return "v1";
                    }

                    @Override
                    public boolean isDevMode() {
                        return false;
                    }

                    @NonNull
                    @Override
                    public String getKeyboardColor() {
                        return ResourceUtils.getColorHexString(R.color.kakao_emoticon_key_board_color);
                    }

                    @NonNull
                    @Override
                    public String getDeviceId() {
                        User user = CAv2KakaoUtils.getUser(getContext());
                        String melonId = null;
                        if (user != null) {
                            melonId = user.getKeyId();
                        }
                        if (melonId == null) {
                            melonId = "unknown";
                        }
                        return melonId + ":" + getDeviceIndentifier();
                    }

                    @NonNull
                    @Override
                    public String getPartnerId() {
                        return Constants.KAKAO_EMOTICON_PARTNER_ID;
                    }
                };
            }
        });
    }

    /**
     * 내부 cache 폴더 파일 삭제
     */
    private void deleteCacheFiles() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtils.deleteSubFiles(DATA_DIR_CACHE_PATH, false);
            }
        }).start();
    }

    /**
     * Debug Mode 설정
     */
    public static void enableStrictMode() {
        if (AppBuildConfig.isMockServer()) {
            try {
                Class<?> strictModeClass = Class.forName("android.os.StrictMode");
                Class<?> threadPolicyClass = null;

                Class<?>[] strictModeClasses = strictModeClass.getDeclaredClasses();

                for (int i = 0; i < strictModeClasses.length; i++) {
                    if (strictModeClasses[i].getSimpleName().equals("ThreadPolicy")) {
                        threadPolicyClass = strictModeClasses[i];
                        break;
                    }
                }
                Class<?> builderClass = null;

                if (threadPolicyClass == null) {
                    LogU.e(TAG, "ThreadPolicyClass is null");
                    return;
                }

                Class<?>[] threadPenaltyClasses = threadPolicyClass.getDeclaredClasses();

                for (int i = 0; i < threadPenaltyClasses.length; i++) {
                    if (threadPenaltyClasses[i].getSimpleName().equals("Builder")) {
                        builderClass = threadPenaltyClasses[i];
                        break;
                    }
                }

                if (builderClass == null) {
                    LogU.e(TAG, "BuilderClass is null");
                    return;
                }
                Method detectDisk = builderClass.getMethod("detectDiskWrites");
                Method detectNetwork = builderClass.getMethod("detectNetwork");
                Method penaltyLog = builderClass.getMethod("penaltyLog");

                Method build = builderClass.getMethod("build");
                Method setThreadPolicy = strictModeClass.getMethod("setThreadPolicy",
                        threadPolicyClass
                );

                setThreadPolicy
                        .invoke(
                                null,
                                build.invoke(penaltyLog.invoke(detectNetwork.invoke(detectDisk
                                        .invoke(builderClass.newInstance()))))
                        );

                LogU.d(TAG, "EnableStrictMode");
            } catch (final Exception e) {
                e.printStackTrace();
                LogU.d(TAG, "DisableStrictMode - error : " + e);
            }
        } else {
            LogU.d(TAG, "DisableStrictMode");
        }
    }

    // ============================================================
    // Member
    // ============================================================

    static private String getDeviceModel() {
        String sd = Build.MODEL; // 디바이스 모델명

        if (TextUtils.isEmpty(sd)) {
            return "";
        }
        return sanitizeAlphanumeric(sd);
    }

    // ============================================================
    // Property(Get/Set)
    // ============================================================

    /**
     * 앱 패키지명
     * 
     * @return
     */
    public static final String getAppPackageName() {
        return appPackageName;
    }

    public static String getArtistId() {
        return AccountManager.getSessionAccount().artistId;
    }

    /**
     * 인증 로그 파일 얻기
     * 
     * @return
     */
    public static String getAuthFile() {
        return DATA_DIR_DEV_PATH + AUTH_FILE_NAME;
    }

    public static final Context getContext() {
        return sInst;
    }

    /**
     * 디바이스 density
     * 
     * @return
     */
    public static float getDeviceDensity() {
        return deviceDensity;
    }

    /**
     * 디바이스 density dpi
     * 
     * @return
     */
    public static int getDeviceDensityDpi() {
        return deviceDensityDpi;
    }

    /**
     * 디바이스 높이
     * 
     * @return
     */
    public static int getDeviceHeight() {
        return deviceHeight;
    }

    public static String getDeviceIndentifier() {
        return DeviceIdentifier.id(MelonAppBase.getContext());
    }

    /**
     * 디바이스 w/h 비율
     * 
     * @return
     */
    public static float getDeviceRatio() {
        return deviceRatio;
    }

    /**
     * 디바이스 스크린 타입
     * 
     * @return
     */
    public static int getDeviceScreenType() {
        float ratio = getDeviceRatio();
        if (ratio == NORMAL_RATIO) {
            return SCREEN_NORMAL;
        }
        if (ratio < NORMAL_RATIO) {
            return (ratio > NARROWEST_RATIO_MAX) ? SCREEN_NARROW : SCREEN_NARROWEST;
        }
        return (ratio < WIDEST_RATIO_MIN) ? SCREEN_WIDE : SCREEN_WIDEST;

    }

    /**
     * 디바이스 너비
     * 
     * @return
     */
    public static int getDeviceWidth() {
        return deviceWidth;
    }

    public static int getDrmInst() {
        return (DrmManager.getInstance().isValidDrmInst()) ? 1 : 0;
    }

    public static final MelonAppBase getInstance() {
        return sInst;
    }

    public static LoginStatus getLoginStatus() {
        synchronized (loginStatusLock) {
            return loginStatus;
        }
    }

    public static String getMemberKey() {
        return AccountManager.getSessionAccount().memberKey;
    }

    public static String getMusicMessageCurrentInboxSeq() {
        return (musicMessageInboxSeq == null) ? "" : musicMessageInboxSeq;
    }

    public static String getNetworkSettingAction() {
        LogU.i(TAG,
                "MelonAppBase.getNetworkSettingAction : android.settings.SETTINGS, os version sdk : "
                        + CompatUtils.getVersion()
        );
        return "android.settings.SETTINGS";
    }

    public static int getPhoneType() {
        return phoneType;
    }

    /**
     * 실제 전화번호 얻기
     * 
     * @param context
     * @return
     */
    public static String getRealMin(Context context) {
        String mdn = null;
        try {

            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                mdn = "88888888888";
            } else if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
                mdn = telephonyManager.getLine1Number();
                mdn = normalizeMdn(mdn);
            } else {
                mdn = "88888888888";
            }

            LogU.v(TAG, "getRealMin() mdn:" + mdn);

        } catch (Exception e) {
            LogU.e(TAG, "getRealMin() => Err: " + e.toString());
            mdn = "88888888888";
        }

        return mdn;
    }

    public static final RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * sk 멤버 여부 확인 0:sk, 1:그 외
     * 
     * @param context
     * @return
     */
    public static int getSKTFlag(Context context) {
        return (isSKTDevice(context)) ? 0 : 1;
    }

    public static String getSessionId() {
        return AccountManager.getSessionAccount().sessionId;
    }

    /**
     * 단말 키값을 반환한다.
     * 
     * format(MDN|DeviceId|DeviceModel||SerialNumber)
     * 
     * @param context
     */
    public static String getUniqueDeviceId(Context context) {

        StringBuilder deviceKey = new StringBuilder();

        deviceKey.append(getRealMin(context)).append("|");
        deviceKey.append(DeviceIdentifier.id(context)).append("|");
        deviceKey.append(getDeviceModel()).append("|");
        deviceKey.append("").append("|");
        deviceKey.append(getDeviceSerial(context));

        LogU.d(TAG, "getUniqueDeviceId() HWKEY: " + deviceKey.toString());
        return deviceKey.toString();
    }

    public static UserDb getUserDb() {
        if (userDb == null) {
            LogU.e(TAG, "getUserDb() invalid userDb");
        }
        return userDb;
    }

    public static String getLoginUserId() {
        return AccountManager.getSessionAccount().userId;
    }

    public static String getVirtualMin(Context context) {

        String mdn = MelonSettingInfo.getVirtualMin();
        if (TextUtils.isEmpty(mdn)) {
            if (isSKTDevice(context)) {
                mdn = getRealMin(context);
            } else {
                mdn = "88888888888";
            }
        }
        LogU.v(TAG, "getVirtualMin() mdn:" + mdn);

        return mdn;
    }

    public static void initFastScrolltype() {
        try {
            Collator c = Collator.getInstance();

            if (c.compare("A", "가") < 0) {
                ChartConstants.initFlag = 0;
            } else {
                ChartConstants.initFlag = 1;
            }
        } catch (Exception e) {
            LogU.d(TAG, "initFastScrolltype() : " + e.toString());
        }
    }

    public static boolean isAdultAuth() {
        return AccountManager.getSessionAccount().isSetAdultAuth;
    }

    public static boolean isAdultUser() {
        return AccountManager.getSessionAccount().isAdult;
    }

    public static boolean isAirplaneMode() {
        return Settings.System.getInt(sInst.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0
        ) == 1;
    }

    /**
     * 앱이 foreground 상태인지 여부
     * 
     * @return
     */
    public static boolean isAppForeground() {
        return appForeground;
    }

    public static boolean isArtist() {
        try {
            return Integer.valueOf(AccountManager.getSessionAccount().artistId) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isDriveMode() {
        return driveMode;
    }

    public static boolean isLoginUser() {
        return LoginStatus.LoggedIn.equals(loginStatus) && isMemberKeyValid();
    }

    public static String isMarketApp() {
        return "1";
    }

    /**
     * Member Key가 유효한지 확인. 빈 값과 0은 invalid로 판단함.
     * 
     * @return
     */
    public static boolean isMemberKeyValid() {
        String memberKey = getMemberKey();
        return !TextUtils.isEmpty(memberKey) && !"0".equals(memberKey);
    }

    public static boolean isMusicMessageForeground() {
        return ((musicMessageVisualState == 2) || (musicMessageVisualState == 3));
    }

    public static boolean isMusicMessageTopStack() {
        return ((musicMessageVisualState == 1) || (musicMessageVisualState == 3));
    }

    /**
     * 일자로부터 일정 시간이 지나지 않은 경우 New
     * 
     * @param dateStr
     * @return
     */
    @Deprecated
    public static boolean isNoticeNew(String dateStr) {
        if (dateStr == null || dateStr.length() != 12) {
            return false;
        }

        Calendar cal = Calendar.getInstance();
        cal.set(Integer.parseInt(dateStr.substring(0, 4)),
                Integer.parseInt(dateStr.substring(4, 6)) - 1,
                Integer.parseInt(dateStr.substring(6, 8)),
                Integer.parseInt(dateStr.substring(8, 10)),
                Integer.parseInt(dateStr.substring(10, 12))
        );
        long diffTime = System.currentTimeMillis() - cal.getTimeInMillis();
        if (diffTime < TimeConstants.MILLIS_PER_DAY) {
            return true;
        }
        return false;
    }

    /**
     * 단말에 전화번호가 없는지 체크
     * 
     * @param context
     * @return
     */
    public static boolean isOnlyWifiDevice(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String phoneNum = tm.getLine1Number();
            return TextUtils.isEmpty(phoneNum);
        } catch (Exception e) {
            LogU.e(TAG, "isOnlyWifiDevice() => CONTACTS PERMISSON Error!");
            return true;
        }
    }

    public static boolean isOverTwoWeeksFromInstalled(Context context) {

        long lastUpdateTime = 0;

        UserDb db = getUserDb();
        if (db != null) {
            lastUpdateTime = db.getFollowingCreatedTime();
        }

        if (AppBuildConfig.isMockServer()) {
            Timestamp timestamp = new Timestamp(lastUpdateTime);
            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String ts = s.format(timestamp);
            LogU.e(TAG, "lastUpdateTime = " + ts);
        }
        long diff = System.currentTimeMillis() - lastUpdateTime;
        return diff > 2L * TimeConstants.MILLIS_PER_WEEK;

    }

    public static boolean isReadyToMoveNextStepByLoginStatus() {
        return !(AccountManager.getPrefAccount().hasSavedLogin() && !LoginStatus.LoggedIn
                .equals(getLoginStatus()));
    }

    public static boolean isRealMin(String realMin) {
        return !TextUtils.isEmpty(realMin) && !"88888888888".equals(realMin);
    }

    public static boolean isRealName() {
        return AccountManager.getSessionAccount().isRealName;
    }

    /**
     * 릴리즈 빌드 여부
     * 
     * @return
     */
    public static boolean isReleaseBuild() {
        return !AppBuildConfig.isMockServer()
                && AppBuildConfig.BUILD_TYPE.equals("RELEASE");
    }

    /**
     * SK 단말 확인
     * 
     * @param context
     * @return
     */
    public static boolean isSKTDevice(Context context) {
        if (context == null) {
            LogU.e(TAG, "isSKTDevice() invalid context");
            return false;
        }

        TelephonyManager telephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        boolean isInstalledSimCard = false;
        String simOperatorName = telephony.getSimOperatorName();
        String networkOperatorName = telephony.getNetworkOperatorName();

        LogU.v(TAG, "isSKTDevice() simOperatorName:" + simOperatorName + ", networkOperatorName:"
                + networkOperatorName
        );

        if ((simOperatorName != null && simOperatorName.toLowerCase().contains("skt"))
                || (networkOperatorName != null && networkOperatorName.toLowerCase().contains("skt"))) {
            if (telephony.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
                isInstalledSimCard = true;
            }
        }

        return isInstalledSimCard;
    }

    /**
     * 메모리 사용량 로그
     * 
     * @param c
     */
    public static void logHeap(Class<?> c) {
        if (AppBuildConfig.isMockServer()) {
            System.gc();
            double allocated = Debug.getNativeHeapAllocatedSize() / 1048576.0;
            double available = Debug.getNativeHeapSize() / 1048576.0;
            double free = Debug.getNativeHeapFreeSize() / 1048576.0;
            DecimalFormat df = new DecimalFormat();
            df.setMaximumFractionDigits(2);
            df.setMinimumFractionDigits(2);

            double allocatedM = Runtime.getRuntime().totalMemory() / 1048576.0;
            double maxM = Runtime.getRuntime().maxMemory() / 1048576.0;
            double freeM = Runtime.getRuntime().freeMemory() / 1048576.0;

            LogU.d("MEMORY", "==========================================");
            if (c != null) {
                LogU.d("MEMORY", "heap native allocated " + df.format(allocated) + "MB of "
                        + df.format(available) + "MB (" + df.format(free) + "MB free) in [" + c.getName() + "]"
                );
            } else {
                LogU.d("MEMORY", "heap native allocated " + df.format(allocated) + "MB of "
                        + df.format(available) + "MB (" + df.format(free) + "MB free)"
                );
            }
            LogU.d("MEMORY", "memory allocated " + df.format(allocatedM) + "MB of "
                    + df.format(maxM) + "MB (" + df.format(freeM) + "MB free)"
            );

            System.gc();
        }
    }

    public static void makeAuthFile(Context context) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String toDate = dateFormat.format(Calendar.getInstance().getTime());

        String plaform = PLATFORM_NAME;
        String model = (Build.MODEL != null) ? Build.MODEL : "";
        String mdn = getRealMin(context);
        String phoneType = Integer.toString(getPhoneType());
        String sdkVersion = (Build.DISPLAY != null) ? Build.DISPLAY : "";
        String drmInstall = Integer
                .toString(DrmManager.getInstance().isValidDrmInst() ? 1 : 0);
        String uniqueKey = getUniqueDeviceId(context);

        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = telephonyManager.getSimOperatorName();
        if ((simOperator == null || simOperator.equals("")) == true) {
            simOperator = telephonyManager.getNetworkOperatorName();
        }

        if ((simOperator == null || simOperator.equals("")) != true) {
            simOperator = (simOperator.toLowerCase().contains("skt")) ? "1" : "0";
        } else {
            simOperator = "";
        }

        StringBuilder strInfo = new StringBuilder();

        strInfo.append(toDate).append('\u000b');
        strInfo.append(plaform).append('\u000b');
        strInfo.append(model).append('\u000b');
        strInfo.append(mdn).append('\u000b');
        strInfo.append(phoneType).append('\u000b');
        strInfo.append(sdkVersion).append('\u000b');
        strInfo.append(drmInstall).append('\u000b');
        strInfo.append(uniqueKey).append('\u000b');
        strInfo.append(simOperator).append('\u000b');

        String info = strInfo.toString();

        LogU.i(TAG, "makeAuthFile() info:" + info);

        String encrypt = new String(Rijndael_Algorithm.Encrypt_String(info.getBytes(),
                info.getBytes().length
        ));
        LogU.i(TAG, "makeAuthFile() Encrypt: " + encrypt);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // make the folder
            File folder = new File(DATA_DIR_DEV_PATH);
            if (folder.exists() == false) {
                folder.mkdirs();
            }
            writeAuthFile2(context, DATA_DIR_DEV_PATH + AUTH_FILE_NAME, encrypt);
        }
    }

    /**
     * 로그 파일 생성
     * 
     * @param context
     * @param filename
     * @param body
     */
    @Deprecated
    public static void makeLogFile(Context context, String filename, String body) {
        if (AppBuildConfig.isMockServer()) {

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                FileOutputStream fos = null;
                try {

                    String dateFormat = "yyyy-MM-dd HH:mm:ss";
                    String curDate = new SimpleDateFormat(dateFormat).format(new Date());
                    String date = curDate.substring(0, dateFormat.length());

                    String text = date + " " + body + "\n";

                    File logfile = new File(DATA_DIR_DEV_PATH + filename);
                    fos = new FileOutputStream(logfile, true);
                    fos.write(text.getBytes("utf-8"));
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    LogU.e(TAG, "makeLogFile() - Exception:" + e.toString());
                } finally {
                    closeQuietly(fos);
                }
            }
        }
    }

    public static String replaceString(String text) {
        return (text == null) ? null : text.replaceAll("'", "''");
    }

    /**
     * 디바이스 정보 설정
     * 
     * @param w
     * @param h
     * @param density
     * @param densityDpi
     */
    public static void setDeviceInfo(int w, int h, float density, int densityDpi) {
        LogU.d(TAG, "setDeviceInfo - w:" + w + ", h:" + h + ", density:" + density + ", densityDpi:"
                + densityDpi
        );
        deviceWidth = w;
        deviceHeight = h;
        deviceDensity = density;
        deviceDensityDpi = densityDpi;
        if (h != 0) {
            deviceRatio = (float) w / h;
        }
    }

    public static void setIsDriveMode(boolean driveMode) {
        MelonAppBase.driveMode = driveMode;
    }

    public static void setLoginStatus(LoginStatus loginStatus) {
        synchronized (loginStatusLock) {
            MelonAppBase.loginStatus = loginStatus;
        }
    }

    public static void setMusicMessageCurrentInboxSeq(String currentInboxSeq) {
        musicMessageInboxSeq = (currentInboxSeq == null) ? "" : currentInboxSeq;
    }

    public static void setMusicMsgFragmentVisualStatus(boolean foreground, boolean topStack) {
        if (foreground && topStack)
            musicMessageVisualState = 3;
        else
            if (foreground && !topStack)
            musicMessageVisualState = 2;
        else
                if (!foreground && topStack)
            musicMessageVisualState = 1;
        else
                if (!foreground && !topStack)
            musicMessageVisualState = 0;
    }

    public static void setPhoneType(int value) {
        phoneType = value;
    }

    /**
     * 사용자 DB 생성. userKey가 바뀌거나 로그아웃하기 전까지는 DB를 유지하도록 함.
     * 
     * @param userKey
     */
    public static void updateUserDb(String userKey) {
        synchronized (MelonAppBase.class) {
            LogU.i(TAG, "setMemberKey - key: " + userKey);
            if ("0".equals(userKey)) { // logout
                if (userDb != null) {
                    userDb.close();
                    userDb = null;
                }
            } else {
                if (userDb != null) { // 이미 DB가 생성된 상황
                    if (!userKey.equals(userDb.getUserKey())) {

                        userDb.close();
                        userDb = null;

                        userDb = new UserDb(userKey);
                        new FriendListRefreshTask(0).start();
                        new FriendCountRefreshTask(0).start();
                        new TaskLocalPlayLogger().start();
                    }
                } else { // 최초 로그인
                    userDb = new UserDb(userKey);
                    new FriendListRefreshTask(0).start();
                    new FriendCountRefreshTask(0).start();
                    new TaskLocalPlayLogger().start();
                }
            }
        }
    }

    public File getHttpCacheDir() {
        return FileUtils.getDiskCacheDir(this, "http");
    }

    public Cache getHttpResponseCache() {
        return HttpResponseCacheCompat.getInstance().getInstalled();
    }

    // ============================================================
    // device, app 환경초기화
    // ============================================================
    /**
     * 디바이스 환경설정
     */
    protected void initEnvironment() {
        LogU.v(TAG, "initEnvironment");

        MelonSettingInfo.loadSettings(this); // 설정값 로딩

        setPhoneType(checkPhoneType(this)); // (0:WiFi, 1:3G, 3:WiBro)

        int w = 0;
        int h = 0;
        Display dis = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        w = dis.getWidth();
        h = dis.getHeight();
        int rotation = dis.getRotation();
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            // swap wid/height for rotated screens
            w = dis.getHeight();
            h = dis.getWidth();
        }

        // ========================================================================
        // 디바이스 정보 추가
        // ========================================================================
        if (getResources() != null) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            MelonAppBase.setDeviceInfo(w, h, displayMetrics.density,
                    displayMetrics.densityDpi
            );
        }

    }

}
