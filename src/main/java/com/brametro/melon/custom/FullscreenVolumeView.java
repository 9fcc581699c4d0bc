/*
 * Fills the view from the bottom up to progress / max of its height in green; max starts as the
 * music stream's maximum volume when AudioManager reports a positive one, otherwise 15.
 */
package com.brametro.melon.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A full-screen volume overlay: a bar filled to progress / max (max is the music stream's
 * maximum volume unless set).
 */
public class FullscreenVolumeView extends View {
    private int max = 15;
    private int progress = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FullscreenVolumeView(Context context) {
        this(context, null);
    }

    public FullscreenVolumeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullscreenVolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        android.media.AudioManager am = (android.media.AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A missing audio service or a zero maximum keeps the default of 15.
        if (am != null && am.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC) > 0) {
            max = am.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC);
        }
        paint.setColor(0xFF00CD3C);
    }

    public void setMax(int max) {
        // max is at least 1, so onDraw never divides by zero; progress is not re-clamped here.
        this.max = Math.max(1, max);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Progress is clamped into 0..max when it is set.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With height 300 and progress 5 of 15, 100 pixels are filled, drawn from y 200 down to
        // 300.
        float filled = getHeight() * (float) progress / max;
        canvas.drawRect(0, getHeight() - filled, getWidth(), getHeight(), paint);
    }
}
