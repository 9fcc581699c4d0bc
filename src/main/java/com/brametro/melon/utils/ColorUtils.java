package com.brametro.melon.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Colour resources.
 */
public class ColorUtils {

    private ColorUtils() {
    }

    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    /** A colour state list resource (or a plain colour as a list of one). */
    public static android.content.res.ColorStateList getColorStateList(Context context, int colorResId) {
        return ContextCompat.getColorStateList(context, colorResId);
    }
}
