package com.brametro.melon.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen facts.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * The display size in pixels as "width*height".
     */
    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static int dipToPixel(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
