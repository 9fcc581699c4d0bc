/*
 * Draws the image through ImageView, then strokes a rectangle over it in a faint translucent black
 * whose width setBorderWidth sets; a width of zero or below draws no border.
 */
package com.brametro.melon.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with a border line of a given width around it (none when the width is 0).
 */
public class BorderImageView extends ImageView {
    private final Paint borderPaint = new Paint();
    private int borderWidth;

    public BorderImageView(Context context) {
        this(context, null);
    }

    public BorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0x1A000000);
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderWidth > 0) {
            // A stroke is centred on its path, so insetting by half the width keeps the whole line
            // inside the view; width 4 gives a rectangle from 2 to getWidth() - 2.
            float half = borderWidth / 2f;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
        }
    }
}
