package com.brametro.melon.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's TextView.
 */
public class MelonTextView extends TextView {
    public MelonTextView(Context context) {
        super(context);
    }

    public MelonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MelonTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
