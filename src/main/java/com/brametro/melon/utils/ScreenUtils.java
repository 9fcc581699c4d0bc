package com.brametro.melon.utils;

import android.content.Context;
import android.content.res.Configuration;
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

    /** The display's width in pixels, in the current orientation. */
    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The display's height in pixels, in the current orientation. */
    public static int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The display's width in pixels, in the current orientation. */
    public static int getScreenWidth(Context context) {
        return getDeviceWidth(context);
    }

    /** The display's height in pixels, in the current orientation. */
    public static int getScreenHeight(Context context) {
        return getDeviceHeight(context);
    }

    public static boolean isOrientationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
