/*
 * Compares the running device's Build.VERSION.SDK_INT with Android version codes. The value is
 * read on every call, nothing is cached, and no method takes arguments. Most methods return true
 * when the device is at that level or newer, so a newer device passes every older check.
 * equalsKitKat matches one level exactly. hasMarshmallow compares against a literal number instead
 * of a version constant.
 */
package com.brametro.melon.utils;

import android.os.Build;

public class CompatUtils {

    private CompatUtils() { }

    @Deprecated
    public static boolean hasFroyo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    @Deprecated
    public static boolean hasGingerbread() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    @Deprecated
    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    @Deprecated
    public static boolean hasGingerbreadMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1;
    }

    @Deprecated
    public static boolean hasHoneycombMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    @Deprecated
    public static boolean hasIcreamSandwich() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    @Deprecated
    public static boolean hasHoneycombMR2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2;
    }

    @Deprecated
    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    @Deprecated
    public static boolean hasJellyBeanMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    @Deprecated
    public static boolean hasJellyBeanMR2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * False on every later level, unlike hasKitKat.
     */
    public static boolean equalsKitKat() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT;
    }
    
    public static boolean hasLollipop() {
    	return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
    
    /**
     * Returns the raw level so callers can compare it against any threshold.
     */
    public static int getVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean hasMarshmallow() {
        // Strictly greater than 22, so level 22 returns false and level 23 returns true.
        return Build.VERSION.SDK_INT > 22;
    }
}
