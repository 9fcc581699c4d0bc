package com.brametro.melon.custom;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageButton;

/**
 * An ImageButton that, while held down, calls its RepeatListener repeatedly (every interval ms)
 * with the time held and the repeat count; a short tap stays a plain click. On release the
 * repeating stops, and the press is not a click.
 */
public class RepeatingImageButton extends ImageButton {
    private static final long DEFAULT_INTERVAL = 500;

    private long startTime;
    private int repeatCount;
    private RepeatListener listener;
    private long interval = DEFAULT_INTERVAL;

    public interface RepeatListener {
        /**
         * @param howlong how long the button has been held, in ms
         * @param repcount 0 on the first call, then 1, 2, ...
         */
        void onRepeat(android.view.View v, long howlong, int repcount);
    }

    public RepeatingImageButton(Context context) {
        this(context, null);
    }

    public RepeatingImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.imageButtonStyle);
    }

    public RepeatingImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(true);
        setLongClickable(true);
    }

    public void setRepeatListener(RepeatListener l) {
        setRepeatListener(l, DEFAULT_INTERVAL);
    }

    public void setRepeatListener(RepeatListener l, long interval) {
        listener = l;
        this.interval = interval;
    }

    @Override
    public boolean performLongClick() {
        if (listener == null) {
            return super.performLongClick();
        }
        startTime = SystemClock.elapsedRealtime();
        repeatCount = 0;
        post(repeater);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A held press ends the repeating and is not a click.
            if (startTime != 0) {
                removeCallbacks(repeater);
                startTime = 0;
                setPressed(false);
                cancelLongPress();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (startTime != 0) {
                    removeCallbacks(repeater);
                    startTime = 0;
                }
                break;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    private Runnable repeater = new Runnable() {
        @Override
        public void run() {
            doRepeat();
            if (isPressed()) {
                postDelayed(this, interval);
            }
        }
    };

    private void doRepeat() {
        long now = SystemClock.elapsedRealtime();
        if (listener != null) {
            listener.onRepeat(this, now - startTime, repeatCount++);
        }
    }
}
