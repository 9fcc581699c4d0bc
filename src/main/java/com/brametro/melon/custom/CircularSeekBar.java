/*
 * Draws a gray ring, a green arc clockwise from the top covering progress / max of the circle, and
 * a thumb dot at the arc's end. A touch down near the ring starts tracking: the parent is kept
 * from taking the gesture, the listener hears start, and each down and move point is turned into a
 * progress by its angle. Up or cancel ends tracking and tells the listener stop. setProgress from
 * code reports fromUser false; touches report true.
 */
package com.brametro.melon.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar laid on a circle (around the album art): progress / max of the full circle,
 * clockwise from the top. Dragging on the ring moves the progress; the listener is told as a
 * SeekBar's would be.
 */
public class CircularSeekBar extends View {

    public interface CircularSeekBarListener {
        void onSeekBarTouchChanged(CircularSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(CircularSeekBar seekBar);

        void onStopTrackingTouch(CircularSeekBar seekBar);
    }

    /**
     * max is never negative, and progress stays within 0..max.
     */
    private int max = 100;
    private int progress = 0;
    /**
     * True from an accepted down until up or cancel; move events are consumed only while it is
     * set.
     */
    private boolean tracking = false;
    private CircularSeekBarListener listener;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public CircularSeekBar(Context context) {
        this(context, null);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setColor(0xFFDDDDDD);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(3 * density);
        progressPaint.setColor(0xFF00CD3C);
        thumbPaint.setColor(0xFF00CD3C);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // A negative max becomes 0, and progress is pulled down to the new max; the listener is
        // not told of this change.
        this.max = Math.max(0, max);
        if (progress > this.max) {
            progress = this.max;
        }
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    public boolean isTracking() {
        return tracking;
    }

    private void setProgress(int value, boolean fromUser) {
        // Clamps into 0..max, and an unchanged value returns early so the listener hears only real
        // changes; with max 100, 150 stores 100 and a later 120 does nothing.
        value = Math.max(0, Math.min(value, max));
        if (value == progress) {
            return;
        }
        progress = value;
        invalidate();
        if (listener != null) {
            listener.onSeekBarTouchChanged(this, progress, fromUser);
        }
    }

    public CircularSeekBarListener getOnSeekBarChangeListener() {
        return listener;
    }

    public void setOnSeekBarChangeListener(CircularSeekBarListener l) {
        listener = l;
    }

    private float getRadius() {
        // The ring is inset by the thumb's radius so the thumb, centred on the ring, stays inside
        // the view.
        return Math.min(getWidth(), getHeight()) / 2f - thumbRadius();
    }

    private float thumbRadius() {
        return 6 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = getRadius();
        // A view too small for the thumb gives no positive radius, so nothing is drawn.
        if (r <= 0) {
            return;
        }
        rect.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawCircle(cx, cy, r, trackPaint);
        // max 0 gives an empty arc instead of a division by zero; progress 25 of 100 sweeps 90
        // degrees, so the arc starting at -90 ends at the right and the thumb angle of 0 radians
        // puts it there.
        float sweep = max > 0 ? 360f * progress / max : 0;
        canvas.drawArc(rect, -90, sweep, false, progressPaint);
        double angle = Math.toRadians(sweep - 90);
        canvas.drawCircle(cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)), thumbRadius(), thumbPaint);
    }

    /**
     * The progress a touch at (x, y) points to, by its angle from the top.
     */
    private int progressAt(float x, float y) {
        double dx = x - getWidth() / 2f;
        double dy = y - getHeight() / 2f;
        // atan2 measures from the right with y pointing down, so adding 90 makes the top 0; a
        // touch straight left gives 180 + 90 = 270, which with max 100 is 75.
        double degrees = Math.toDegrees(Math.atan2(dy, dx)) + 90;
        if (degrees < 0) {
            // The upper-left quarter comes out between -90 and 0; a touch at -135 gives -45, then
            // 315, which with max 100 rounds 87.5 up to 88.
            degrees += 360;
        }
        // Rounds to the nearest step, so a touch just left of the top can give max itself.
        return (int) Math.round(max * degrees / 360);
    }

    /**
     * Only touches near the ring start a drag; touches inside it (on the album art) are left to
     * the views below.
     */
    private boolean isOnRing(float x, float y) {
        double dx = x - getWidth() / 2f;
        double dy = y - getHeight() / 2f;
        double distance = Math.sqrt(dx * dx + dy * dy);
        // Accepts touches within four thumb radii on either side of the ring.
        return Math.abs(distance - getRadius()) <= thumbRadius() * 4;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!isOnRing(event.getX(), event.getY())) {
                    return false;
                }
                tracking = true;
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // The progress jumps to the touch point at once, before any move.
                setProgress(progressAt(event.getX(), event.getY()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    setProgress(progressAt(event.getX(), event.getY()), true);
                }
                // Moves without an accepted down are not consumed.
                return tracking;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    tracking = false;
                    if (listener != null) {
                        listener.onStopTrackingTouch(this);
                    }
                    return true;
                }
                return false;
            default:
                // Any other action is consumed only while tracking.
                return tracking;
        }
    }
}
