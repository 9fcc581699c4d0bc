package com.brametro.melon.custom;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The typeface of the app's texts.
 */
public class FontUtils {

    public static Typeface getTypeface(Context context) {
        return Typeface.DEFAULT;
    }
}
