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

    /** Hears each layout pass of the view (e.g. to fit a container to the lines of a new text). */
    public interface OnLayoutListener {
        void onLayout(boolean changed, int left, int top, int right, int bottom);
    }

    private OnLayoutListener onLayoutListener;

    public void setOnLayoutListener(OnLayoutListener listener) {
        onLayoutListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (onLayoutListener != null) {
            onLayoutListener.onLayout(changed, left, top, right, bottom);
        }
    }
}
