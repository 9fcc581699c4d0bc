/*
 * Clamps progress to 0..max whenever either changes and redraws on each change. The ring is drawn
 * over the image, after the image itself.
 */
package com.brametro.melon.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView (e.g. a play/pause icon) with a progress ring drawn around it: progress / max of
 * the full circle, clockwise from the top.
 */
public class ProgressImageView extends ImageView {
    private int max = 100;
    private int progress = 0;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();

    public ProgressImageView(Context context) {
        this(context, null);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        // A 4dp stroke.
        ringPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        ringPaint.setColor(0xFF00CD3C);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // A negative max becomes 0, and progress is pulled down to fit.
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
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn when there is no progress; this also keeps the division below from
        // using a max of 0.
        if (max <= 0 || progress <= 0) {
            return;
        }
        // Inset by half the stroke, so the ring's outer edge stays inside the view.
        float half = ringPaint.getStrokeWidth() / 2;
        ringRect.set(half, half, getWidth() - half, getHeight() - half);
        // -90 degrees is the top; progress 25 of 100 sweeps 90 degrees clockwise, to the right
        // side.
        canvas.drawArc(ringRect, -90, 360f * progress / max, false, ringPaint);
    }
}
