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
}
