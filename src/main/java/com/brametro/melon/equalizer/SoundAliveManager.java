package com.brametro.melon.equalizer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.audiofx.AudioEffect;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.playback.Player;
import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.utils.preference.MelonPrefs;

/**
 * Samsung SoundAlive, the device's own sound effect screen, used instead of the Melon equalizer
 * where the device has it. It is reached through the platform's audio effect control panel
 * intents, addressed to the SoundAlive package.
 */
public class SoundAliveManager {
    private static final String TAG = "SoundAliveManager";

    private static final String SOUND_ALIVE_PACKAGE = "com.sec.android.app.soundalive";

    /**
     * True when the service allows SoundAlive on this device (MelonPrefs "SoundAliveSupport") and
     * the device has the SoundAlive control panel.
     */
    public static boolean isSupported() {
        if (!MelonPrefs.getInstance().getBoolean(MelonPrefs.SOUND_ALIVE_SUPPORTED, false)) {
            return false;
        }
        Context context = MelonAppBase.getContext();
        Intent intent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        intent.setPackage(SOUND_ALIVE_PACKAGE);
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    public static boolean isActive() {
        return MelonPrefs.getInstance().getBoolean(MelonPrefs.IS_ENABLE_SOUND_ALIVE, false);
    }

    public static void setActive(boolean active) {
        MelonPrefs.getInstance().setBoolean(MelonPrefs.IS_ENABLE_SOUND_ALIVE, active);
    }

    /**
     * Opens the SoundAlive screen for the playing audio session.
     */
    public static void open(Activity activity) {
        Intent intent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        intent.setPackage(SOUND_ALIVE_PACKAGE);
        intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, getAudioSessionId());
        intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, activity.getPackageName());
        intent.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MUSIC);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogU.w(TAG, "open() " + e);
        }
    }

    /**
     * Ends the SoundAlive session of the playing audio session.
     */
    public static void close(Context context) {
        Intent intent = new Intent(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
        intent.setPackage(SOUND_ALIVE_PACKAGE);
        intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, getAudioSessionId());
        intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, context.getPackageName());
        context.sendBroadcast(intent);
    }

    private static int getAudioSessionId() {
        MelonEqualizer eq = Player.getInstance().getMelonEqualizer();
        return eq != null ? eq.getAudioSessionId() : 0;
    }
}
