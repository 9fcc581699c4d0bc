package com.brametro.melon.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of a parallax header that moves up as the list below scrolls; it keeps the least
 * height the header keeps while moved.
 */
public class TranslationView extends FrameLayout {
    private int minHeaderHeight;

    public TranslationView(Context context) {
        super(context);
    }

    public TranslationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinHeaderHeight(int height) {
        minHeaderHeight = height;
    }

    public int getMinHeaderHeight() {
        return minHeaderHeight;
    }
}
