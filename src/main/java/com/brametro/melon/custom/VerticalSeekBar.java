/*
 * Makes a SeekBar upright by swapping width and height in measuring and size changes and by
 * rotating the canvas, so drawing and thumb placement keep the superclass's horizontal logic.
 * Touches bypass the superclass: onTouchEvent reports start and stop to the kept listener, and
 * trackTouch maps the finger's height to a progress. The listener must therefore be set through
 * setOnSeekBarChangeListener.
 */
package com.brametro.melon.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar standing upright: the maximum is at the top. A touch sets the progress from its
 * height on the bar and tells the listener with fromUser true.
 */
public class VerticalSeekBar extends SeekBar {

    /**
     * A copy of the listener, so touches can call it directly and trackTouch can put it back after
     * detaching it.
     */
    private OnSeekBarChangeListener mListener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mListener = listener;
        super.setOnSeekBarChangeListener(listener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The superclass measured itself as if lying flat, so the result is swapped back to
        // upright.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After the -90 degree rotation, shifting by the height brings the horizontal drawing back
        // into view, running from bottom to top.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // The thumb is placed in onSizeChanged, so it is moved here for a progress set from code.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                setPressed(true);
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                trackTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                trackTouch(event);
                setPressed(false);
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                break;
        }
        // Every event on an enabled bar is consumed, other actions included.
        return true;
    }

    private void trackTouch(MotionEvent event) {
        final int available = getHeight() - getPaddingTop() - getPaddingBottom();
        if (available <= 0) {
            return;
        }
        float fromBottom = available - (event.getY() - getPaddingTop());
        // E.g. height 200 with no padding, max 100 and a touch at y 50: 150 from the bottom gives
        // progress 75; touches beyond either end clamp to 0 or max.
        int progress = Math.round(getMax() * fromBottom / available);
        progress = Math.max(0, Math.min(getMax(), progress));
        if (progress != getProgress()) {
            // The listener is detached while setting, so it hears the change once, from the call
            // below with fromUser true.
            super.setOnSeekBarChangeListener(null);
            setProgress(progress);
            super.setOnSeekBarChangeListener(mListener);
            if (mListener != null) {
                mListener.onProgressChanged(this, progress, true);
            }
        }
    }
}
