package com.brametro.melon.equalizer;

import java.util.Arrays;

/**
 * The bands of the Melon equalizer, their labels, and the preset they make up.
 */
public class EqLabels {

    public static final int BAND_COUNT = 10;

    public static final String[] BAND_LABELS = { "31", "62", "125", "250", "500", "1K", "2K", "4K", "8K", "16K" };

    /**
     * Centre frequency of each band in milliHertz, the unit android.media.audiofx uses.
     */
    public static final int[] BAND_CENTER_FREQS = { 31000, 62000, 125000, 250000, 500000, 1000000, 2000000, 4000000,
            8000000, 16000000 };

    public static final String DEVICE_STATE_HIGH = "High";
    public static final String DEVICE_STATE_MID = "Mid";
    public static final String DEVICE_STATE_LOW = "Low";

    /**
     * One equalizer setting: levels in millibels, one per band, -1200..1200. Type 4 is a user
     * preset.
     */
    public static class EqualizerPreset {
        public int id;
        public int type;
        public short[] levels;
        public String name;

        public boolean isSameAs(EqualizerPreset other) {
            if (other == null) {
                return false;
            }
            return id == other.id && type == other.type && Arrays.equals(levels, other.levels)
                    && (name == null ? other.name == null : name.equals(other.name));
        }
    }
}
