/*
 * Holds ten Melon band levels and pushes them to a platform Equalizer created for each audio
 * session. Static methods read and write the current preset and the on/off flag in MelonPrefs, and
 * forward any change to the instance that Player returns. The constructor seeds the bands from the
 * stored preset. Nothing is heard until setAudioSessionId creates the effect, because until then
 * mEqualizer is null and applyToEffect returns at once. joinLevels and parseLevels carry levels
 * between prefs and arrays as comma-separated text, and always give ten values.
 */
package com.brametro.melon.equalizer;

import android.media.audiofx.Equalizer;
import android.text.TextUtils;

import com.brametro.melon.equalizer.EqLabels.EqualizerPreset;
import com.brametro.melon.playback.Player;
import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.utils.preference.MelonPrefs;

/**
 * The equalizer of the playback service, attached to the audio session it plays on.
 * The current preset and the on/off state are kept in MelonPrefs; the ten Melon bands are mapped
 * onto the bands of the platform equalizer (android.media.audiofx.Equalizer).
 */
public class MelonEqualizer {
    private static final String TAG = "MelonEqualizer";

    /** Presets built into the app. */
    public static final int TYPE_PRESET = 1;
    /** The result of the hearing test. */
    public static final int TYPE_HEARING_TEST = 3;
    /** Bands set by the user. */
    public static final int TYPE_USER = 4;

    /**
     * These are the limits in millibels (±12 dB) for every Melon level. The platform equalizer has
     * its own range, which applyToEffect clamps to separately.
     */
    public static final short MIN_LEVEL = -1200;
    public static final short MAX_LEVEL = 1200;

    /**
     * The session id is kept even when no effect could be created, so getAudioSessionId, which
     * SoundAliveManager uses, still reports it.
     */
    private int mAudioSessionId;
    private Equalizer mEqualizer;
    private final short[] mBandLevels = new short[EqLabels.BAND_COUNT];

    public MelonEqualizer() {
        System.arraycopy(getCurrentPreset().levels, 0, mBandLevels, 0, EqLabels.BAND_COUNT);
    }

    public void setAudioSessionId(int audioSessionId) {
        mAudioSessionId = audioSessionId;
        // The effect of the previous session is released before one is created for the new
        // session.
        release();
        try {
            // The constructor throws a RuntimeException on devices or sessions without equalizer
            // support. That exception is caught so playback goes on without an effect.
            mEqualizer = new Equalizer(0, audioSessionId);
            // The levels are set before the effect is enabled, so the first sound heard already
            // carries them.
            applyToEffect();
            mEqualizer.setEnabled(isEnabled());
        } catch (RuntimeException e) {
            LogU.w(TAG, "setAudioSessionId() no equalizer for session " + audioSessionId + ": " + e);
            mEqualizer = null;
        }
    }

    public int getAudioSessionId() {
        return mAudioSessionId;
    }

    public void release() {
        if (mEqualizer != null) {
            mEqualizer.release();
            mEqualizer = null;
        }
    }

    /**
     * Sets one band from the user's hand: the band is heard at once, and the current preset
     * becomes the user's own setting with this level.
     */
    public void setBandLevel(short band, short level) {
        if (band < 0 || band >= EqLabels.BAND_COUNT) {
            return;
        }
        mBandLevels[band] = clamp(level);
        applyToEffect();

        // Editing a built-in or hearing-test preset turns it into an unsaved user setting, marked
        // by id -1 and an empty name, the same as resetEqualizer. A saved user preset keeps its id
        // and name.
        EqualizerPreset preset = getCurrentPreset();
        preset.levels[band] = mBandLevels[band];
        if (preset.type != TYPE_USER) {
            preset.id = -1;
            preset.type = TYPE_USER;
            preset.name = "";
        }
        // This only stores the preset. mBandLevels and the effect were already updated above.
        storePreset(preset);
    }

    public short getBandLevel(short band) {
        return mBandLevels[band];
    }

    /**
     * This is the Melon range, not the range of the platform equalizer.
     */
    public short[] getBandLevelRange() {
        return new short[] { MIN_LEVEL, MAX_LEVEL };
    }

    /**
     * The platform equalizer the bands are applied to, null while no audio session is attached.
     */
    public Equalizer getEqualizer() {
        return mEqualizer;
    }

    void applyLevels(short[] levels) {
        for (int band = 0; band < EqLabels.BAND_COUNT; band++) {
            // Bands missing from a short or null array are set to 0.
            mBandLevels[band] = (levels != null && band < levels.length) ? clamp(levels[band]) : 0;
        }
        applyToEffect();
    }

    void applyEnabled(boolean enabled) {
        // Without an effect the flag lives only in prefs, and setAudioSessionId applies it later.
        if (mEqualizer != null) {
            try {
                mEqualizer.setEnabled(enabled);
            } catch (RuntimeException e) {
                LogU.w(TAG, "applyEnabled() " + e);
            }
        }
    }

    /**
     * Each platform band takes the mean of the Melon bands whose centre lies in its frequency
     * range, or the nearest Melon band when none does.
     */
    private void applyToEffect() {
        if (mEqualizer == null) {
            return;
        }
        try {
            final short bands = mEqualizer.getNumberOfBands();
            final short[] range = mEqualizer.getBandLevelRange();
            for (short b = 0; b < bands; b++) {
                final int[] freqRange = mEqualizer.getBandFreqRange(b);
                int sum = 0;
                int count = 0;
                for (int i = 0; i < EqLabels.BAND_COUNT; i++) {
                    // The range is inclusive, and both sides use milliHertz. For example, a
                    // platform band spanning 120000..460000 takes the 125 Hz and 250 Hz bands:
                    // levels 200 and 400 give 300.
                    if (EqLabels.BAND_CENTER_FREQS[i] >= freqRange[0] && EqLabels.BAND_CENTER_FREQS[i] <= freqRange[1]) {
                        sum += mBandLevels[i];
                        count++;
                    }
                }
                // Integer division truncates toward zero, so a sum of -301 over 2 bands gives
                // -150.
                int level = count > 0 ? sum / count : mBandLevels[nearestBand(mEqualizer.getCenterFreq(b))];
                // The result is clamped to the platform equalizer's own range before it is cast to
                // short.
                level = Math.max(range[0], Math.min(range[1], level));
                mEqualizer.setBandLevel(b, (short) level);
            }
        } catch (RuntimeException e) {
            LogU.w(TAG, "applyToEffect() " + e);
        }
    }

    private static int nearestBand(int centerFreq) {
        int nearest = 0;
        double best = Double.MAX_VALUE;
        for (int i = 0; i < EqLabels.BAND_COUNT; i++) {
            // Distance is measured on a log-frequency scale, and the max with 1 keeps log away
            // from 0. For a centre of 90000, the distance to 62000 is about 0.37 and to 125000
            // about 0.33, so the 125 Hz band wins.
            double distance = Math.abs(Math.log(Math.max(centerFreq, 1)) - Math.log(EqLabels.BAND_CENTER_FREQS[i]));
            if (distance < best) {
                best = distance;
                nearest = i;
            }
        }
        return nearest;
    }

    private static short clamp(short level) {
        return (short) Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, level));
    }

    private static MelonEqualizer getPlaying() {
        return Player.getInstance().getMelonEqualizer();
    }

    // ---------------------------------------------------------------- the stored setting

    public static boolean isEnabled() {
        // The equalizer stays off until it is first enabled.
        return MelonPrefs.getInstance().getBoolean(MelonPrefs.CURRENT_EQUALIZER_ENABLE, false);
    }

    public static void setEnabled(boolean enabled) {
        // The flag is stored first and then applied, so it still holds when no player exists yet.
        MelonPrefs.getInstance().setBoolean(MelonPrefs.CURRENT_EQUALIZER_ENABLE, enabled);
        MelonEqualizer eq = getPlaying();
        if (eq != null) {
            eq.applyEnabled(enabled);
        }
    }

    /**
     * The stored preset; before anything is stored, the user's setting with every band at 0.
     */
    public static EqualizerPreset getCurrentPreset() {
        final MelonPrefs prefs = MelonPrefs.getInstance();
        EqualizerPreset preset = new EqualizerPreset();
        preset.id = prefs.getInt(MelonPrefs.CURRENT_EQUALIZER_ID, -1);
        preset.type = prefs.getInt(MelonPrefs.CURRENT_EQUALIZER_TYPE, TYPE_USER);
        preset.name = prefs.getString(MelonPrefs.CURRENT_EQUALIZER_NAME, "");
        // When nothing is stored, parseLevels(null) gives ten zeros.
        preset.levels = parseLevels(prefs.getString(MelonPrefs.CURRENT_EQUALIZER_VALUE, null));
        return preset;
    }

    /**
     * Stores the preset as the current one and applies its levels to the playing equalizer.
     */
    public static void saveCurrentPreset(EqualizerPreset preset) {
        if (preset == null) {
            return;
        }
        // The preset is stored before it is applied, so a later setAudioSessionId picks up the
        // same levels.
        storePreset(preset);
        MelonEqualizer eq = getPlaying();
        if (eq != null) {
            eq.applyLevels(preset.levels);
        }
    }

    public static int getEqualizerType() {
        return MelonPrefs.getInstance().getInt(MelonPrefs.CURRENT_EQUALIZER_TYPE, TYPE_USER);
    }

    public static String getEqualizerName() {
        return MelonPrefs.getInstance().getString(MelonPrefs.CURRENT_EQUALIZER_NAME, "");
    }

    /**
     * Back to the user's setting with every band at 0.
     */
    public static void resetEqualizer() {
        EqualizerPreset preset = new EqualizerPreset();
        preset.id = -1;
        preset.type = TYPE_USER;
        preset.name = "";
        // A new short array is all zeros.
        preset.levels = new short[EqLabels.BAND_COUNT];
        saveCurrentPreset(preset);
    }

    private static void storePreset(EqualizerPreset preset) {
        final MelonPrefs prefs = MelonPrefs.getInstance();
        prefs.setInt(MelonPrefs.CURRENT_EQUALIZER_ID, preset.id);
        prefs.setInt(MelonPrefs.CURRENT_EQUALIZER_TYPE, preset.type);
        prefs.setString(MelonPrefs.CURRENT_EQUALIZER_NAME, preset.name);
        prefs.setString(MelonPrefs.CURRENT_EQUALIZER_VALUE, joinLevels(preset.levels));
    }

    static String joinLevels(short[] levels) {
        StringBuilder sb = new StringBuilder();
        for (int band = 0; band < EqLabels.BAND_COUNT; band++) {
            if (band > 0) {
                sb.append(',');
            }
            // Missing bands are written as 0. For example, {100, -200} gives
            // "100,-200,0,0,0,0,0,0,0,0".
            sb.append(levels != null && band < levels.length ? levels[band] : 0);
        }
        return sb.toString();
    }

    static short[] parseLevels(String value) {
        short[] levels = new short[EqLabels.BAND_COUNT];
        // Null or empty text gives ten zero levels.
        if (TextUtils.isEmpty(value)) {
            return levels;
        }
        String[] parts = value.split(",");
        for (int band = 0; band < EqLabels.BAND_COUNT && band < parts.length; band++) {
            try {
                // A value that is not a number or lies outside the short range leaves that band at
                // 0, and parsing goes on with the next band.
                levels[band] = clamp(Short.parseShort(parts[band].trim()));
            } catch (NumberFormatException e) {
                LogU.w(TAG, "parseLevels() " + value);
            }
        }
        return levels;
    }
}
