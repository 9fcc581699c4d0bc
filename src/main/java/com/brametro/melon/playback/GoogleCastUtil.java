package com.brametro.melon.playback;

import android.text.TextUtils;

/**
 * Texts for the Google Cast output.
 */
public class GoogleCastUtil {

    /** The artist text to show: the names, or empty when unknown. */
    public static String getArtistString(String artist) {
        return TextUtils.isEmpty(artist) ? "" : artist;
    }

    /** The text telling where the item plays. */
    public static String getCastingString() {
        return "Casting";
    }
}
