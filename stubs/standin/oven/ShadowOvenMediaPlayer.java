// Stand-in for the native library of the Oven media player SDK (the JNI part of OvenMediaPlayer), which cannot be had:
// a Robolectric shadow that plays nothing but keeps the source, state and position and raises the events the Java
// handler of OvenMediaPlayer reads. Registered in src/test/resources/robolectric.properties.
package standin.oven;

import com.pelbedex.android.ovenmediaplayer.OvenMediaPlayer;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The native player as a clock: once started, the position runs with SystemClock.uptimeMillis (which
 * Robolectric's main looper advances) times the speed, and a completion is posted on the main looper at
 * the end of the duration. Events go through OvenMediaPlayer.cbEvent with the ids its handler reads:
 * 10000 init complete, 100/101 prepared or not, 105 seek complete, 110 buffering, 200 completion,
 * 1000 error. Status values (command 15): 0 idle, 1 source set, 2 preparing, 3 prepared, 4 playing,
 * 5 paused, 7 stopped, 8 completed (4 and 6 count as playing).
 */
@Implements(value = OvenMediaPlayer.class, isInAndroidSdk = false)
public class ShadowOvenMediaPlayer {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_INITIALIZED = 1;
    public static final int STATUS_PREPARING = 2;
    public static final int STATUS_PREPARED = 3;
    public static final int STATUS_PLAYING = 4;
    public static final int STATUS_PAUSED = 5;
    public static final int STATUS_STOPPED = 7;
    public static final int STATUS_COMPLETED = 8;

    /** Length of a source with no length set: three minutes. */
    public static final int DEFAULT_DURATION_MS = 180000;

    private static final Map<String, Integer> sDurations = new HashMap<String, Integer>();
    private static int sDefaultDuration = DEFAULT_DURATION_MS;

    @RealObject
    private OvenMediaPlayer realPlayer;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            complete();
        }
    };

    private String uuid;
    private String source;
    private int status = STATUS_IDLE;
    private int duration;
    private int limitPlayTime;
    private int position;
    private long startedAt;
    private int speed = 1000;
    private int volume = 100;
    private Surface surface;

    /** Sets the length the stand-in gives a source (a path or URL as given to setDataSource). */
    public static void setDuration(String source, int durationMs) {
        sDurations.put(source, durationMs);
    }

    /** Sets the length of the sources with no length of their own. */
    public static void setDefaultDuration(int durationMs) {
        sDefaultDuration = durationMs;
    }

    /** Forgets the lengths set; Robolectric calls it between tests. */
    @org.robolectric.annotation.Resetter
    public static void resetDurations() {
        sDurations.clear();
        sDefaultDuration = DEFAULT_DURATION_MS;
    }

    public String getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public Surface getSurface() {
        return surface;
    }

    // ---------------------------------------------------------------- native methods

    @Implementation
    protected static void nativeSetSystemInfo(int sdkInt, String osVersion, String manufacturer, String model,
            String product, String board, String nativeLibraryDir, String externalStorageDir, String userAgent,
            String packageName, int cpuCores) {
    }

    @Implementation
    protected void nativeSetUserAgent(String userAgent) {
    }

    @Implementation
    protected void nativeInit(String uuid) {
        this.uuid = uuid;
        event(10000, 0, 0, null);
    }

    @Implementation
    protected void nativeUninit(String uuid) {
        stopClock();
        status = STATUS_IDLE;
        source = null;
    }

    @Implementation
    protected int nativeAuth(String appName, String packageName) {
        return 0;
    }

    @Implementation
    protected void setDisplaySurface(String uuid, Surface surface) {
        this.surface = surface;
    }

    @Implementation
    protected void clearDisplaySurface(String uuid) {
        this.surface = null;
    }

    @Implementation
    protected void nativeSetFFmpegLogEnable(boolean enable) {
    }

    @Implementation
    protected void nativeSetUseHardwareCodec(String uuid, int type, boolean use) {
    }

    @Implementation
    protected static void setLimitBandwidthJNI(int limitBandwidthMin, int limitBandwidthMax) {
    }

    /** No DRM here: a CARM file is never opened. */
    @Implementation
    protected int nativeDRMOpenCARM(String uuid, String strPath, String licenseUrl, int expireType) {
        return -1;
    }

    @Implementation
    protected int nativeDRMSetCARM(String uuid, String strPath, String keyPath, String drmxPath, String licenseUrl,
            String getRightsUrl, String svid, String packageName) {
        return -1;
    }

    @Implementation
    protected int nativeDRMIsCARM(String uuid, String source) {
        return 0;
    }

    @Implementation
    protected void nativeDRMCloseCARM(String uuid) {
    }

    @Implementation
    protected int nativeDRMAgentCommand(String uuid, int number, boolean bool) {
        return -1;
    }

    @Implementation
    protected int nativeCommand(String uuid, int command, int value, String string) {
        switch (command) {
            case 1: // set data source
                stopClock();
                if (string == null || string.length() == 0) {
                    return -1;
                }
                source = string;
                Integer length = sDurations.get(string);
                duration = length != null ? length : sDefaultDuration;
                position = Math.max(0, value);
                status = STATUS_INITIALIZED;
                return 0;
            case 27: // prepare
                if (source == null) {
                    return -1;
                }
                status = STATUS_PREPARING;
                position = Math.max(0, Math.min(value, getLength()));
                if (isMissingFile(source)) {
                    status = STATUS_IDLE;
                    event(101, 0, 0, null);
                    event(1000, -1, 0, "no such file: " + source);
                } else {
                    status = STATUS_PREPARED;
                    event(100, 0, 0, null);
                }
                return 0;
            case 2: // play
                if (status == STATUS_PREPARED || status == STATUS_PAUSED || status == STATUS_COMPLETED
                        || status == STATUS_STOPPED && source != null) {
                    if (status == STATUS_COMPLETED || status == STATUS_STOPPED) {
                        position = 0;
                    }
                    status = STATUS_PLAYING;
                    startClock();
                }
                return 0;
            case 3: // pause
                if (status == STATUS_PLAYING) {
                    position = getPosition();
                    stopClock();
                    status = STATUS_PAUSED;
                }
                return 0;
            case 4: // stop
            case 35: // stop async
                stopClock();
                position = 0;
                if (source != null) {
                    status = STATUS_STOPPED;
                }
                return 0;
            case 26: // reset
                stopClock();
                source = null;
                position = 0;
                duration = 0;
                limitPlayTime = 0;
                status = STATUS_IDLE;
                return 0;
            case 5: // seek
                if (source == null) {
                    return -1;
                }
                boolean playing = status == STATUS_PLAYING;
                stopClock();
                position = Math.max(0, Math.min(value, getLength()));
                if (playing) {
                    startClock();
                }
                event(105, 0, 0, null);
                return 0;
            case 9: // speed, in thousandths
                if (status == STATUS_PLAYING) {
                    position = getPosition();
                    stopClock();
                    speed = value;
                    startClock();
                } else {
                    speed = value;
                }
                return 0;
            case 13: // duration
                return status >= STATUS_PREPARED ? getLength() : 0;
            case 14: // position
                return getPosition();
            case 15: // status
            case 100: // core status
                return status;
            case 25: // limit play time
                limitPlayTime = value;
                if (status == STATUS_PLAYING) {
                    position = getPosition();
                    stopClock();
                    startClock();
                }
                return 0;
            case 30: // set volume (percent)
                volume = value;
                return 0;
            case 31: // get volume
                return volume;
            case 23: // video width
            case 24: // video height
                return 0;
            default:
                return 0;
        }
    }

    // ---------------------------------------------------------------- the clock

    private int getLength() {
        return limitPlayTime > 0 ? Math.min(limitPlayTime, duration) : duration;
    }

    private int getPosition() {
        if (status != STATUS_PLAYING) {
            return position;
        }
        long played = (SystemClock.uptimeMillis() - startedAt) * speed / 1000;
        return (int) Math.min(getLength(), position + played);
    }

    private void startClock() {
        startedAt = SystemClock.uptimeMillis();
        mainHandler.removeCallbacks(completion);
        long left = (long) (getLength() - position) * 1000 / Math.max(1, speed);
        mainHandler.postAtTime(completion, startedAt + Math.max(0, left));
    }

    private void stopClock() {
        mainHandler.removeCallbacks(completion);
    }

    private void complete() {
        if (status != STATUS_PLAYING) {
            return;
        }
        position = getLength();
        status = STATUS_COMPLETED;
        event(200, 0, 0, null);
    }

    private void event(int id, int param, int param2, String value) {
        realPlayer.cbEvent(uuid != null ? uuid : realPlayer.getClassUuid(), id, param, param2, value);
    }

    /** A local file (a path or a file: uri) that is not there; network sources are taken as they are. */
    private static boolean isMissingFile(String source) {
        String scheme = Uri.parse(source).getScheme();
        if (scheme == null) {
            return !new File(source).isFile();
        }
        if ("file".equalsIgnoreCase(scheme)) {
            String path = Uri.parse(source).getPath();
            return path == null || !new File(path).isFile();
        }
        return false;
    }
}
