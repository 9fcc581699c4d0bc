package com.brametro.melon.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A {@link FilterLayout} whose text is a drop-down: a tap on it tells the listener, which opens
 * the screen's list of filters and sets the chosen one's text.
 */
public class FilterDropDownView extends FilterLayout {
    public interface OnDropDownListener {
        void onClick(FilterDropDownView dropDownView);
    }

    private OnDropDownListener mOnDropDownListener;

    public FilterDropDownView(Context context) {
        this(context, null);
    }

    public FilterDropDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDropDownListener != null) {
                    mOnDropDownListener.onClick(FilterDropDownView.this);
                }
            }
        });
    }

    public void setOnDropDownListener(OnDropDownListener listener) {
        mOnDropDownListener = listener;
    }

    /** Taps the drop-down as a user does. */
    public View getDropDownView() {
        return mTextView;
    }
}
