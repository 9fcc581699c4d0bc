package com.brametro.melon.custom.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brametro.melon.R;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * A round profile image inside a ring that shows the friendliness (0 to 100) as an arc.
 */
public class FriendshipProfileImageView extends FrameLayout {
    private static final int MAX_PROGRESS = 100;

    private final ImageView mImageView;
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRingRect = new RectF();
    private int mProgress = 0;

    public FriendshipProfileImageView(Context context) {
        this(context, null);
    }

    public FriendshipProfileImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        mRingPaint.setColor(0xff00cd3c);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    /** Shows the default profile image at the given size in pixels until an image is loaded. */
    public void setDefaultImg(int pixel) {
        LayoutParams lp = (LayoutParams) mImageView.getLayoutParams();
        lp.width = pixel;
        lp.height = pixel;
        mImageView.setLayoutParams(lp);
        mImageView.setImageResource(R.drawable.artist_profile_default);
    }

    /** Loads the image at url, cropped round, at the given size; with no url the default stays. */
    public void loadImage(Context context, String url, int pixel) {
        setDefaultImg(pixel);
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context).load(url).bitmapTransform(new CropCircleTransformation(context)).into(mImageView);
    }

    /** The friendliness, 0 to 100; values outside are clamped. */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mProgress <= 0) {
            return;
        }
        float inset = mRingPaint.getStrokeWidth() / 2;
        mRingRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(mRingRect, -90, 360f * mProgress / MAX_PROGRESS, false, mRingPaint);
    }
}
