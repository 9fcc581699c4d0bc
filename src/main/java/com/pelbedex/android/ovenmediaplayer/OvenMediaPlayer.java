/*
 * Wraps a native media engine in a Java player API, with every native call tagged by a
 * per-instance UUID so one native side can serve several players. The constructor loads the
 * library, passes device details and the user agent to native code, creates the native instance
 * under the UUID, starts an OvenAudio object and calls nativeAuth. Most control and query methods
 * go through nativeCommand with a numeric command id. Native code reports back through the public
 * cb* methods; most of them post a Message to EventHander, which calls the matching on* method on
 * the handler's thread, and that method calls the registered listener. The surface holder's
 * keep-screen-on flag follows play, pause, stop, completion and seek through mScreenOnWhilePlaying
 * (the requested value) and mScreenOnWhilePlayingCurr (the value last applied).
 */
package com.pelbedex.android.ovenmediaplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager.WakeLock;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.lang.ref.WeakReference;

@SuppressLint({ "HandlerLeak", "DefaultLocale" })
public class OvenMediaPlayer
{
	private static final String TAG = "OvenPlayerLib";
	// Set to true only by onInitComplete, which runs when native code posts event 10000;
	// setSurface refuses to work until then.
	private boolean initializeComplete = false;
	Context mContext = null;
	// Sent with every native call; cbEvent drops events whose uuid differs from this value.
	String classUuid = "";
	private SurfaceHolder mSurfaceHolder = null;
	// Rebuilt in the constructor; setUserAgent replaces it and also passes it to native code.
	String mUserAgent = getDefaultUserAgent();
	WakeLock mWakeLock = null;
	private OvenAudio mAudio = null;

	// Chooses the cache location: 0 is the app's internal cache, 1 the external cache, 2
	// _cacheCustomDir. Any other value gives a null path from getCacheDir and 0 from
	// getCacheUsage.
	private int _cacheDomain = 0;
	private boolean _cacheEnable = false;
	private String _cacheCustomDir = "";
	// Defaults to 10,000,000; in this class it is only read by getCacheSizeMax.
	private long _cacheSizeMax = 10 * 1000000;
	// The constructor sets both limits to -1, and setLimitBandwidth replaces them.
	private int _limitBandwidthMin;
	private int _limitBandwidthMax;

	// Static, and called once per construction, before nativeInit.
	private static native void nativeSetSystemInfo(int sdkInt, String osVersion, String manufacturer, String model, String product, String board,
			String nativeLibraryDir, String externalStorageDir, String userAgent, String packageName,
			int cpuCores);
	private native void nativeSetUserAgent(String userAgent);
	private native void nativeInit(String uuid);
	private native void nativeUninit(String uuid);
	private native int nativeAuth(String appName, String packageName);

	// Shared channel for most player operations: command picks the operation, value carries its
	// integer argument, string carries an optional text argument, and the meaning of the int
	// result depends on the command.
	private native int nativeCommand(String uuid, int command, int value,
			String string);

	private native void setDisplaySurface(String uuid2, Surface surface);

	public native void nativeSetFFmpegLogEnable(boolean enable);

	private native void nativeSetUseHardwareCodec(String uuid, int type, boolean use);

	private native void clearDisplaySurface(String uuid);

	// --[DRM]
	private native int nativeDRMOpenCARM(String uuid, String strPath,
			String licenseUrl, int expireType);

	private native int nativeDRMSetCARM(String uuid, String strPath,
			String keyPath, String drmxPath, String licenseUrl,
			String getRightsUrl, String svid, String packageName);

	private native int nativeDRMIsCARM(String uuid, String source);

	private native void nativeDRMCloseCARM(String uuid);

	private native int nativeDRMAgentCommand(String uuid, int number,
			boolean bool);

	public static native void setLimitBandwidthJNI(
			int limitBandwidthMin, int limitBandwidthMax);
	
	// Public, so they can be set directly or through the set*Listener methods; each on* method
	// checks for null before calling.
	public OvenLibInitComplete cbInitComplete = null;
	public OvenLibError cbError = null;
	public OvenLibPrepared cbPrepared = null;
	public OvenLibCompletion cbCompletion = null;
	public OvenLibBuffering cbBuffering = null;
	public OvenLibSeekComplete cbSeekComplete = null;
	public OvenLibLog cbLog = null;
	public OvenLibAudioPcmCallback cbAudioPcmCallback = null;
	public OvenTimedMetadataUpdated cbTimedMetaUpdate = null;
	public OvenDisplayChange cbDisplayChange = null;
	// Holds the speed last accepted by setSpeed, as it was sent to native code; prepare resets it
	// to 1. It is never read back from native code.
	private float mPlaybackSpeed = 1f;
	private String mDataSourceUri = "";
	// Start offset in milliseconds; setDataSource and prepare pass it to native code, and prepare
	// clears it afterwards so it applies to one preparation only.
	private int mStartPosition = 0;
	private boolean mAllowBackgroundTask = false;
	// mScreenOnWhilePlaying is what the caller asked for; mScreenOnWhilePlayingCurr is the value
	// last written to the surface holder by the update helpers.
	private boolean mScreenOnWhilePlaying = false;
	private boolean mScreenOnWhilePlayingCurr = false;
	
	
	// Last display size reported by cbChangeSurfaceDimension.
	public int _dimsW;
	public int _dimsH;
	
	// Called by native code when the display size changes. It stores the size and posts event
	// 2001, so onDisplayChange runs on the handler's thread. Unlike cbEvent it does no uuid check.
	public void cbChangeSurfaceDimension(int width, int height) 
	{
		Log.e(TAG, String.format("callback %s", getClassUuid()));
		_dimsW = width;
        _dimsH = height;
        
        Message message = getMessageHandler().obtainMessage();
        message.what = 2001;
        message.arg1 = _dimsW;
        message.arg2 = _dimsH;
        message.obj = null;
        getMessageHandler().sendMessage(message);
	}

	// PCM data skips the handler, so the listener runs on the thread that called this method.
	public void cbAudioCallback(byte[] chunk, int format, int samplesPerSec, int channels, int bits) 
	{
		if(cbAudioPcmCallback != null) {
			cbAudioPcmCallback.onPcm(this, chunk, format, samplesPerSec, channels, bits);
		}
	}

	// Key and value are wrapped in one OvenTimedMetadata object because a Message carries a single
	// object; handler case 2002 unwraps it.
	public void cbTimedMeta(String key, String value) 
	{
		OvenTimedMetadata metadata = new OvenTimedMetadata();
		metadata.setKey(key);
		metadata.setValue(value);
		
        Message message = getMessageHandler().obtainMessage();
        message.what = 2002;
        message.arg1 = 0;
        message.arg2 = 0;
        message.obj = metadata;
        getMessageHandler().sendMessage(message);
	}
	
	// Posts event 2000 with arg2 set to 0, so log lines from this path reach onLog with level 0.
	public void cbLog(String value)
	{
		Message message = getMessageHandler().obtainMessage();
        message.what = 2000;
        message.arg1 = 0;
        message.arg2 = 0;
        message.obj = value;
        getMessageHandler().sendMessage(message);
	}
	
	// Generic native event entry: id becomes Message.what, param and param2 become arg1 and arg2,
	// and value becomes obj. For example, id 1000 with 5, 2, "x" ends up as onError(5, 2, "x").
	// Ids missing from the handler's switch are received and then ignored.
	public void cbEvent(String uuid, int id, int param, int param2, String value) 
	{
		if(getClassUuid().equals(uuid) == false) {
			Log.e(TAG, String.format("callback dismiss. invalid uuid %s / %s", getClassUuid(), uuid));
			return;
		}
		
		switch(id) 
		{
		case 300:
			// event 300 is not forwarded to the handler
			break;
		default:
            // obtainMessage with what, arg1, arg2 and obj takes a Message from the framework pool
            // instead of allocating one.
            Message message = getMessageHandler().obtainMessage(id, param, param2, value);
            getMessageHandler().sendMessage(message);
			break;
		}		
	}
	
    // Holds the player only through a WeakReference, so queued messages do not keep a discarded
    // player reachable; once it has been collected, messages are dropped.
    @SuppressLint("HandlerLeak")
	private static class EventHander extends Handler 
    {
        private final WeakReference<OvenMediaPlayer> mRefCore;		
        public EventHander(OvenMediaPlayer core)
        {
        	mRefCore = new WeakReference<OvenMediaPlayer>(core);
        }

        @Override
        public void handleMessage(Message msg)
        {
        	OvenMediaPlayer core = mRefCore.get();
            if(core == null) {
                return;
            }
            
            switch(msg.what)
            {
            // Events 100 and 101 both go to onPrepared and differ only in the success flag; events
            // 1000 and 1001 both go to onError.
            case 100:
            	core.onPrepared(true);
            	break;
            case 101:
            	core.onPrepared(false);
            	break;
            case 105:
            	core.onSeekComplete();
            	break;
            case 110:
            	core.onBuffering(msg.arg1);
            	break;
            case 200:
            	core.onCompletion();
                break;
            case 1000:
            	core.onError(msg.arg1, msg.arg2, (String)msg.obj);
                break;
            case 1001:
            	core.onError(msg.arg1, msg.arg2, (String)msg.obj);
                break;
            case 2000:
            	// The level comes from arg2: it is 0 from cbLog and param2 when the event arrives
            	// through cbEvent.
            	core.onLog(msg.arg2, (String)msg.obj);
                break;
            case 2001:
            	Log.i(TAG, String.format("[JNI Callback] ID: %d, onDisplayChange(%d/%d)", msg.what, msg.arg1, msg.arg2));
                core.onDisplayChange(msg.arg1, msg.arg2);
                break;
            case 2002:
            	OvenTimedMetadata metadata = (OvenTimedMetadata)msg.obj;
            	core.onTimedMetadateUpdate(metadata.getKey(), metadata.getValue());
            	break;
            case 10000:
            	core.onInitComplete();
            	break;
            default:
            	break;
            }
        }
    }

    // Created in a field initializer, so it binds to the Looper of the thread that constructs the
    // player; the no-argument Handler constructor needs that thread to have a Looper, as the main
    // thread does.
    private final EventHander mHandler = new EventHander(this);
    EventHander getMessageHandler()
    {
    	return mHandler;
    }
    
    // With ignoreUser true the flag is always cleared; with false it is cleared only when it was
    // last set on. Exceptions from the holder are logged and swallowed.
    private void updateSurfaceScreenOff(boolean ignoreUser) {
        try {
			if(mSurfaceHolder != null) {
				if(ignoreUser) {
					mSurfaceHolder.setKeepScreenOn(false);
					mScreenOnWhilePlayingCurr = false;
				}
				else
				{
					if(mScreenOnWhilePlayingCurr) {
						mSurfaceHolder.setKeepScreenOn(false);						
						mScreenOnWhilePlayingCurr = false;
					}
				}
			}
        } 
        catch (Exception e) {
            Log.e("OvenPlayerApp", "Acquire Wakeunlock Exeception");
        }
    }
    
    // With ignoreUser true the caller's requested value is applied, even if it is false. With
    // false, the requested value is applied only when it is false, so this path can only switch
    // the flag off. For example, a request of true with ignoreUser false changes nothing.
    private void updateSurfaceScreenOn(boolean ignoreUser) {
        try {
			if(mSurfaceHolder != null) {
				if(ignoreUser) {
					mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying);
					mScreenOnWhilePlayingCurr = mScreenOnWhilePlaying;
				}
				else
				{
					if(mScreenOnWhilePlaying == false) {
						mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying);						
						mScreenOnWhilePlayingCurr = mScreenOnWhilePlaying;
					}					
				}
			}
        } 
        catch (Exception e) {
            Log.e("OvenPlayerApp", "Acquire Waunlock Exeception");
        }
    }
	
	public OvenMediaPlayer(Context context)
	{
		OvenMediaPlayerCreate(context);
	}

	// The app must define a string resource named app_name: getIdentifier returns 0 when it is
	// absent, and getText then throws Resources.NotFoundException.
	private void OvenMediaPlayerCreate(Context context)
	{
		mContext = context;
		classUuid = OvenUtil.getUuid();
		initializeComplete = false;
		_limitBandwidthMin = -1;
		_limitBandwidthMax = -1;
		
		Resources r = mContext.getResources();
		String appName = (String)r.getText(r.getIdentifier("app_name", "string", mContext.getPackageName()));
		String packageName = mContext.getPackageName();
		mUserAgent = getDefaultUserAgent();

		// print system information
		Log.i(TAG, String.format(
				""));	
		
		Log.i(TAG,
				String.format("===[OvenPlayer for Android SDK 3.0] ========================================"));
		Log.i(TAG, String.format("Guid : %s", classUuid));
		Log.i(TAG, String.format("Application : %s", appName));
		Log.i(TAG, String.format("Package : %s", packageName));
		Log.i(TAG,
				String.format("OS Version : SDK %d/%s/%s",
						android.os.Build.VERSION.SDK_INT,
						android.os.Build.VERSION.RELEASE,
						android.os.Build.VERSION.CODENAME));
		Log.i(TAG, String.format("Board : %s", android.os.Build.BOARD.toLowerCase()));
		Log.i(TAG, String.format("Manufacturer : %s", android.os.Build.MANUFACTURER));
		Log.i(TAG, String.format("Model: %s", android.os.Build.MODEL));
		Log.i(TAG, String.format("Product : %s", android.os.Build.PRODUCT));
		Log.i(TAG, String.format("LibDir : %s", mContext.getApplicationInfo().nativeLibraryDir));
		Log.i(TAG, String.format("UserAgent: %s", mUserAgent));
		Log.i(TAG, String.format("Processor Count : %d", Runtime.getRuntime().availableProcessors()));
		Log.i(TAG,
				String.format("==========================================================================="));
		// If loading fails, the method returns before any native setup, so there is no native
		// instance or audio object and initializeComplete stays false.
		try {
			new OvenLibLoadLibrary(mContext).loadLib();
		} 
		catch(Exception e) {
			Log.e(TAG, "failed load library");
			return;
		}
		
		// The order matters: system info first, then nativeInit under this UUID, then audio
		// startup, then authorization with the app name and package.
		nativeSetSystemInfo(android.os.Build.VERSION.SDK_INT,
				android.os.Build.VERSION.RELEASE,
				android.os.Build.MANUFACTURER, android.os.Build.MODEL,
				android.os.Build.PRODUCT, android.os.Build.BOARD.toLowerCase(),
				mContext.getApplicationInfo().nativeLibraryDir, Environment
						.getExternalStorageDirectory().getAbsolutePath(),
				mUserAgent, packageName, Runtime.getRuntime().availableProcessors());
		
		nativeInit(getClassUuid());
		mAudio = new OvenAudio(this);
		mAudio.run();
		nativeAuth(appName, packageName);
	}
	
	public boolean getAllowBackgoundTask() {
		return this.mAllowBackgroundTask;
	}

	// clearDisplay runs before nativeUninit, so the native surface is cleared while the native
	// instance still exists. It also turns the keep-screen flag off and sets the holder field to
	// null.
	public void onDestroy()
	{
		clearDisplay();

		this.nativeUninit(classUuid);

		if(mSurfaceHolder != null) {
			Log.i(TAG, "[SURFACE] turn off keep screen");
			mSurfaceHolder.setKeepScreenOn(false);
		}
		
		if(mSurfaceHolder != null) {
			mSurfaceHolder = null;
		}
		if(mAudio != null) {
			mAudio = null;
		}
	}

	public void onBuffering(int percent) 
	{
		if (this.cbBuffering != null) {
			this.cbBuffering.onBuffering(this, percent);
		}
	}

	// The keep-screen flag is switched off before the listener hears about the end of playback.
	public void onCompletion()
	{
		updateSurfaceScreenOff(true);
		if (this.cbCompletion != null) {
			this.cbCompletion.onCompletion(this);
		}
	}

	// If playback is still running after the seek (status 4 or 6), the caller's keep-screen
	// request is applied again.
	public void onSeekComplete() 
	{
		if (isPlaying()) {
			updateSurfaceScreenOn(true);
		}
		if (this.cbSeekComplete != null) {
			this.cbSeekComplete.onSeekComplete(this);
		}
	}
	
	public void onInitComplete() 
	{
		this.initializeComplete = true;
		if (this.cbInitComplete != null) {
			this.cbInitComplete.onInitComplete(this);
		}
	}

	public void onError(int code, int subCode, String errorString)
	{
		if (this.cbError != null) {
			this.cbError.onError(this, code, subCode, errorString);
		}
	}

	public void onPrepared(boolean success)
	{
		if (this.cbPrepared != null) {
			this.cbPrepared.onPrepared(this, success);
		}
	}

	public void onLog(int level, String str)
	{
		if(this.cbLog != null) {
			cbLog.onLog(this, level, str);
		}
	}
	
	public void onDisplayChange(int width, int height)
	{
		if(this.cbDisplayChange != null) {
			cbDisplayChange.onDisplayChange(this, width, height);
		}
	}
	
	public void onTimedMetadateUpdate(String key, String value) 
	{
		if(this.cbTimedMetaUpdate != null) {
			cbTimedMetaUpdate.onTimedMetadataUpdate(this, key, value);
		}
	}	

	// Builds a string such as "OvenPlayer/3.1.0 (Linux; U; Android 12; ABC-1 Build/XYZ1)". An
	// empty release becomes "1.0", and an empty build id drops the Build part.
	public static String getDefaultUserAgent()
	{
		StringBuilder result = new StringBuilder(64);
		result.append("OvenPlayer/");
		result.append("3.1.0");
		result.append(" (Linux; U; Android");

		String version = android.os.Build.VERSION.RELEASE;
		if (version.length() > 0) {
			result.append(" ");
			result.append(version);
		} else {
			// default to "1.0"
			result.append(" 1.0");
		}
		// The model is added only when the codename is "REL"; on other builds the model is left
		// out.
		if ("REL".equals(Build.VERSION.CODENAME)) {
			String model = Build.MODEL;
			if (model.length() > 0) {
				result.append("; ");
				result.append(model);
			}
		}

		String id = Build.ID;
		if (id.length() > 0) {
			result.append(" Build/");
			result.append(id);
		}
		result.append(")");

		return result.toString();
	}
	
	public boolean
	isInitalized() 
	{
		return this.initializeComplete;
	}
	
	// Native code returns an integer percentage, so 76 becomes 0.76.
	public float
	getVolume()
	{
		return nativeCommand(this.getClassUuid(), 31 /*Command_GetVolume*/, 0, null) / 100f;
	}
	
	public void
	setVolume(float volume)
	{
		int cmd = 30 /*Command_SetVolume*/;
		// The value is rounded: 0.756 sends 76 and 1.0 sends 100.
		int value = Math.round(volume * 100);
		nativeCommand(this.getClassUuid(), cmd, value, null);
	}
	
	public int 
	getAudioSessionId() 
	{
		if(this.mAudio != null)
			return mAudio.getAudioSessionId();
		return -1;
	}
	
	public SurfaceHolder
	getDisplayHolder()
	{
		return mSurfaceHolder;
	}
	
	public void
	setInitCompleteListener(OvenLibInitComplete callback)
	{
		cbInitComplete = callback;
	}
	
	// Sends the surface straight to native code without storing a holder, so keep-screen handling
	// does not apply. Calls made before init completes are logged and dropped.
	public void 
	setSurface(Surface surface) 
	{
		if(surface == null){
			Log.e(TAG, "[SURFACE] invalid parameters. setSurface is null.");
			return;
		}
		
		if(isInitalized() == false) {
			Log.e(TAG, "[SURFACE] setSurface failed. not initalized ");
			return;
		}
		
        Log.d(TAG, "[SURFACE] setSurface(Surface): " + surface);
		setDisplaySurface(getClassUuid(), surface);		
	}
	
	// A previous, different holder has its keep-screen flag cleared first. A null holder is then
	// rejected, and the field still refers to the old holder.
	public void 
	setDisplay(SurfaceHolder holder)
	{
		if(mSurfaceHolder != null) {
			if(mSurfaceHolder != holder) {
				mSurfaceHolder.setKeepScreenOn(false);
			}
		}
			
		if(holder == null){
			Log.e(TAG, "[SURFACE] invalid parameters. setDisplay(Holder) is null.");
			return;
		}

		mSurfaceHolder = holder;
		// The holder is stored even when it has no surface yet; only the native surface update is
		// skipped.
		if(mSurfaceHolder.getSurface() != null) {
			setDisplaySurface(getClassUuid(), holder.getSurface());
		} else {
			Log.e(TAG, "[SURFACE] invalid parameters. setDisplay(Surface) is null.");	
		}
		
		// Applies the caller's current keep-screen request to the newly set holder.
		if(mScreenOnWhilePlaying) {
			updateSurfaceScreenOn(true);
		} else {
			updateSurfaceScreenOff(true); 
		}
	}

	// Clears the native surface even when no holder is set; the keep-screen flag is reset only
	// when there is a holder.
	public void 
	clearDisplay()
	{
		if(mSurfaceHolder != null) {
			updateSurfaceScreenOff(true); 
		}
		
		mSurfaceHolder = null;
		clearDisplaySurface(getClassUuid());
	}

	public void 
	setScreenMode(int mode)
	{
		nativeCommand(getClassUuid(), 8, mode, null);
	}

	@Override
	protected void
	finalize() throws Throwable
	{
		Log.e(TAG, String.format("%s:%s", classUuid, "finalize"));
		super.finalize();
	}
	
	public void 
	setDisplayChangeListener(OvenDisplayChange callback) {
		cbDisplayChange = callback;
	}

	public void 
	setAudioPcmCallbackListener(OvenLibAudioPcmCallback callback) {
		cbAudioPcmCallback = callback;		
	}

	public void
	setNatvieLogEnable(boolean isEnable)
	{
		nativeSetFFmpegLogEnable(isEnable);
	}
	
	public void
	setUseHardwareCodecVideo(boolean use) 
	{
		nativeSetUseHardwareCodec(getClassUuid(), 0, use);
	}

	public void
	setUseHardwareCodecAudio(boolean use) 
	{
		nativeSetUseHardwareCodec(getClassUuid(), 1, use);
	}

	// Sends command 99 with 1 to disable; setSystemLogEnable sends the inverse value, so
	// setSystemLogDisable(true) and setSystemLogEnable(false) have the same effect.
	public void
	setSystemLogDisable(boolean isDisable) 
	{
		int value = (isDisable) ? 1 : 0;
		nativeCommand(getClassUuid(), 99/*Command_DisableSystemLog*/, value, null);
	}

	public void
	setSystemLogEnable(boolean isEnable) 
	{
		int value = (isEnable) ? 0 : 1;
		nativeCommand(getClassUuid(), 99/*Command_DisableSystemLog*/, value, null);
	}
	
	public void 
	setOnPreparedListener(OvenLibPrepared callback) {
		cbPrepared = callback;		
	}
	
	public void 
	setOnCompletionListener(OvenLibCompletion callback) {
		cbCompletion = callback;		
	}
	
	public void 
	setOnSeekCompleteListener(OvenLibSeekComplete callback) {
		cbSeekComplete = callback;
	}

	public void 
	setOnBufferingUpdateListener(OvenLibBuffering callback) {
		cbBuffering = callback;
	}

	public void 
	setOnErrorListener(OvenErrorListener callback) {
		cbError = callback;
	}
	
	public void 
	setOnLogListener(OvenLibLog callback) {
		cbLog = callback;
	}
	
	public void
	setOnTimedMetadataUpdateListener(OvenTimedMetadataUpdated cb) {
		this.cbTimedMetaUpdate = cb;
	}
	
	// Only records the request; it is applied on the next start, setDisplay, or seek completion
	// while playing.
	public void
	setScreenOnWhilePlaying(boolean onOff) {
		if(mScreenOnWhilePlaying != onOff) {
			mScreenOnWhilePlaying = onOff;
		}
	}
	
	public void 
	setUserAgent(String userAgent)
	{
		mUserAgent = userAgent;
		nativeSetUserAgent(mUserAgent);
	}

	public String 
	getUserAgent()
	{
		return mUserAgent;
	}
	
	public void setSurfaceFixedSize(int width, int height) {
		
	}
	
	// Uses the same status command as getStatus and treats statuses 4 and 6 as playing.
	public boolean isPlaying() 
	{
		int state = nativeCommand(this.getClassUuid(), 15 /*Command_GetStatus*/, 0, null);
		
		switch(state) {
		case 4:
		case 6:
			return true;
		}
		
		return false;
	}
	
	// Clamps the speed to the range 0.5 to 1.9, floors it to thousandths, and sends it as an
	// integer. For example, 1.2345 gives 1234.5, floored to 1234; native code receives 1234 and
	// getSpeed returns 1.234. An input of 0.3 is clamped to 0.5 and sent as 500.
	public void setSpeed(float speed)
	{	
		int nSpeed; float fSpeed;
		// clamp to the supported range and keep three decimal places
		if(speed > 1.9f) speed = 1.9f;
		else if(speed < 0.5f) speed = 0.5f;
		fSpeed = (float)Math.floor(speed * 1000.0f);
		mPlaybackSpeed = fSpeed/1000.0f;
		nSpeed = (int)fSpeed;
		nativeCommand(this.getClassUuid(), 9, nSpeed, null);
	}
	
	public float getSpeed()
	{
		return mPlaybackSpeed;
	}
	
	public boolean setDataSource(String path) 
	{
		if(path == null || path.length() == 0)
			return false;
		
		boolean result = true;
		try
		{
			// file URIs are URL-decoded (a '+' stays a '+') before being handed to the native player
			java.net.URI sourceUri = new java.net.URI(path);
			String schemeString = sourceUri.getScheme();
			if(schemeString != null) 
			{
				if("file".equalsIgnoreCase(schemeString)) {
					mDataSourceUri = java.net.URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
				}	
				else {
					mDataSourceUri = path;
				}
			} 
			else 
			{
				mDataSourceUri = path;
			}
		}
		catch(java.net.URISyntaxException e) {
			Log.e(TAG, "URISyntaxException:" + e.toString());
			mDataSourceUri = path;
		}
		catch(java.io.UnsupportedEncodingException e1) {
			Log.e(TAG, "UnsupportedEncodingException:" + e1.toString());
			return false;
		}
	
		// mDataSourceUri is already stored even if native code rejects the source; the method
		// returns true only when the command returns 0.
		int ret =  nativeCommand(this.getClassUuid(), 1/*setDataSource*/, mStartPosition, mDataSourceUri);
		result = (ret == 0);
		
		return result;
	}
	
	// The native result is ignored and true is returned whenever a source is stored. After the
	// call the start offset is cleared and the stored speed resets to 1.
	public boolean prepare()
	{
		if(mDataSourceUri == null || mDataSourceUri.equals("")) {
			return false;
		}

		nativeCommand(this.getClassUuid(), 27/*Command_prepare*/, mStartPosition, mDataSourceUri);
		mStartPosition = 0;
		mPlaybackSpeed = 1.0f;
		return true;
	}

	public void reset()
	{
		nativeCommand(this.getClassUuid(), 26/*Command_reset*/, 0, null);
		// A prepared report still queued belongs to the source the reset drops.
		getMessageHandler().removeMessages(100);
		getMessageHandler().removeMessages(101);
	}
	
	public void
	setAllowBackgroundTask(boolean allow)
	{
		mAllowBackgroundTask = allow;
	}
	
	public void 
	setCacheDomain(int domain)
	{
		this._cacheDomain = domain;
	}
	
	public int 
	getCacheDomain() 
	{
		return _cacheDomain;
	}
	
	public void 
	setCacheEnable(boolean enable)
	{
		this._cacheEnable  = enable;
		// caching is always kept disabled
		this._cacheEnable = false;
	}
	
	public boolean 
	getCacheEnable()
	{
		return _cacheEnable;
	}
	
	public void 
	setCacheDir(String dir)
	{
		this._cacheCustomDir = dir;
	}
	
	// Domains 0 and 1 append "_oven_cache_" to the app cache directory; domain 2 returns the
	// custom directory as given.
	public String 
	getCacheDir()
	{
		String path = null;
		if(this._cacheDomain == 0) 
			path = String.format("%s/%s", this.mContext.getCacheDir().toString(), "_oven_cache_");
		else if(this._cacheDomain == 1) 
			path = String.format("%s/%s", this.mContext.getExternalCacheDir().toString(), "_oven_cache_");
		else if(this._cacheDomain == 2) 
			path = _cacheCustomDir;
		return path;
	}
	
	public void
	setCacheSizeMax(long size)
	{
		_cacheSizeMax = size;
	}
	
	public long
	getCacheSizeMax()
	{
		return _cacheSizeMax;
	}
	
	// For domains 0 and 1 it measures the whole base cache directory, which is the parent of the
	// path getCacheDir returns.
	public long
	getCacheUsage()
	{
		long size = 0;
		if(this._cacheDomain == 0) {
			size = OvenUtil.getFolderSize(this.mContext.getCacheDir());
			Log.d(TAG, String.format("Internal Cache Dir : %s,  size : %d", this.mContext.getCacheDir(), size));
		}
		else if(this._cacheDomain == 1) {
			size = OvenUtil.getFolderSize(this.mContext.getExternalCacheDir());
			Log.d(TAG, String.format("Get External Cache Dir : %s, size : %d", this.mContext.getExternalCacheDir(), size));			
		}
		else if(this._cacheDomain == 2) {
			size = OvenUtil.getFolderSize(new File(_cacheCustomDir));
			Log.d(TAG, String.format("Get Custom Cache Dir : %s, size : %d", this._cacheCustomDir, size));			
		}
		return size;				
	}
	
	// Only stores the limits in this instance's fields.
	public void
	setLimitBandwidth(int min, int max)
	{
		_limitBandwidthMin = min;
		_limitBandwidthMax = max;
	}
	
	public float getCpuUsage() {
		return OvenUtil.getCpuUsage();
	}
	
	public String
	getDataSource()
	{
		return mDataSourceUri;
	}
	
	public String
	getClassUuid()
	{
		return classUuid;
	}
	
	public void setStartPosition(int millisec)
	{
		mStartPosition = millisec;
	}
	
	public int getStartPosition()
	{
		return mStartPosition;
	}
	
	public int
	getCoreStatus()
	{
		return nativeCommand(this.getClassUuid(), 100/*Command_GetCoreStatus*/, 0, null);
	}

	public int 
	getStatus()
	{
		return nativeCommand(this.getClassUuid(), 15/*Command_GetStatus*/, 0, null);
	}
	
	public int 
	getMediaType()
	{
		return nativeCommand(this.getClassUuid(), 16/*Command_GetMediaType*/, 0, null);
	}
	
	public int 
	getStreamType()
	{
		return nativeCommand(this.getClassUuid(), 17/*Command_GetStreamType*/, 0, null);
	}
	
	public int
	getStreamInfo(int nIndex)
	{
		return nativeCommand(this.getClassUuid(), 6/*Command_StreamInfo*/, nIndex, null);
	}
	
	// Applies the keep-screen request before sending Play, and always returns true.
	public boolean 
	start()
	{
		updateSurfaceScreenOn(true);
		nativeCommand(this.getClassUuid(), 2/*Command_Play*/, 0, null);
		return true;
	}
	
	// Clears the keep-screen flag before sending Pause.
	public void 
	pause()
	{
		updateSurfaceScreenOff(true);
		nativeCommand(this.getClassUuid(), 3/*Command_Pause*/, 0, null);
	}
	
	// Unlike pause, onPause and onResume leave the keep-screen flag untouched and only send
	// commands 11 and 12.
	public void
	onPause() 
	{
		nativeCommand(this.getClassUuid(), 11/*Command_OnPause*/, 0, null);
	}
	
	public void
	onResume() 
	{
		nativeCommand(this.getClassUuid(), 12/*Command_OnResume*/, 0, null);
	}
	
	// stop and stopAsync both clear the keep-screen flag first; they differ only in the command
	// sent, 4 or 35.
	public void 
	stop()
	{
		updateSurfaceScreenOff(true);
		
		nativeCommand(this.getClassUuid(), 4/*Command_Stop*/, 0, null);
	}
	
	public void
	stopAsync() 
	{
		updateSurfaceScreenOff(true);
		
		nativeCommand(this.getClassUuid(), 35/*Command_StopAsync*/, 0, null);
	}
	
	// Same as onDestroy.
	public void
	release() 
	{
		onDestroy();
	}
	
	public int 
	getDuration()
	{
		return nativeCommand(this.getClassUuid(), 13, 0, null);
	}
	
	public int 
	getCurrentPosition()
	{
		return nativeCommand(this.getClassUuid(), 14, 0, null);
	}

	public int 
	switchStreamByIndex(int nIndex)
	{
		return nativeCommand(this.getClassUuid(), 22, nIndex, null);
	}
	
	public void 
	seekTo(int msec)
	{
		nativeCommand(this.getClassUuid(), 5/*Command_MoveTo*/, msec, null);
	}
	
	public int getVideoWidth()
	{
		return nativeCommand(this.getClassUuid(), 23/*Command_VideoWidth*/, 0, null);
	}
	
	public int 
	getVideoHeight()
	{
		return nativeCommand(this.getClassUuid(), 24/*Command_VideoHeight*/, 0, null);
	}

	// -- [DRM] ----------
	public int 
	DRMOpenCARM(String strPath, String licenseUrl, int connecTimeout)
	{
		// connecTimeout is passed to native code as the expireType argument.
		return nativeDRMOpenCARM(this.getClassUuid(), strPath, licenseUrl, connecTimeout);
	}
	
	public int 
	DRMSetCARM(String strPath, String keyPath, String drmxPath, String licenseUrl, String getRightsUrl, String svid, String packageName)
	{
		return nativeDRMSetCARM(this.getClassUuid(), strPath, keyPath, drmxPath, licenseUrl, getRightsUrl, svid, packageName);
	}
	
	public int
	DRMIsCARM(String userAgent)
	{
		// The userAgent argument is passed to native code as the source to check.
		return nativeDRMIsCARM(this.getClassUuid(), userAgent);
	}
	 
	public void
	DRMCloseCARM()
	{
		nativeDRMCloseCARM(this.getClassUuid());
	}
	
	public int
	DRMAgentCommand(int command, boolean flags)
	{
		return nativeDRMAgentCommand(this.getClassUuid(), command, flags);
	}
	
	// Sends the duration with command 25.
	public void SetMaxDuration(int duration)
	{
		nativeCommand(getClassUuid(), 25/*Command_SetLimitPlayTime*/, duration, null);
	}
	
	public int
	getBitrate()
	{
		return nativeCommand(this.getClassUuid(), 50, 0, null);
	}

	// Buffer size commands come in pairs: the maximum is read with 19 and set with 18, the minimum
	// is read with 29 and set with 28, and the current size is read with 20.
	public int
	getBufferSizeCurr()
	{
		return nativeCommand(this.getClassUuid(), 20, 0, null);
	}

	public int
	getBufferSizeMax()
	{
		return nativeCommand(this.getClassUuid(), 19, 0, null);
	}

	public void
	setBufferSizeMax(int count)
	{
		nativeCommand(this.getClassUuid(), 18, count, null);
	}
	
	public int
	getBufferSizeMin()
	{
		return nativeCommand(this.getClassUuid(), 29, 0, null);
	}
	
	public void
	setBufferSizeMin(int count)
	{
		nativeCommand(this.getClassUuid(), 28, count, null);
	}
}
