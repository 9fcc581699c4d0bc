/*
 * Custom view that draws a progress drawable with primary and secondary levels, turning bitmap
 * layers into rounded shapes and cropping the progress layers vertically from the top. The
 * constructor reads styled attributes, wraps the drawable through wrapDrawable, then applies max,
 * progress and secondary progress while the initializing flag drops invalidations. Every progress
 * setter clamps its value into 0..max under the object's lock and hands changes to postProgress.
 * postProgress applies them at once on the constructing thread, or posts a ProgressUpdater
 * otherwise. applyProgress turns progress into a drawable level out of MAX_LEVEL, and measuring,
 * sizing, drawing and state saving all work on the same drawable.
 */
package com.brametro.melon.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.RemoteViews.RemoteView;

import com.brametro.melon.R;

@RemoteView
public class VerticalProgressBar extends View
{
    /**
     * Top of the Drawable level range; progress is scaled onto it, so max 100 and progress 25 give
     * level 2500.
     */
    private static final int MAX_LEVEL = 10000;

    /**
     * Bounds that onMeasure clamps the drawable's intrinsic size into; they default to 24 and 48
     * px, can be overridden by attributes, and setProgressDrawable may raise maxHeight.
     */
    int minWidth;
    int maxWidth;
    int minHeight;
    int maxHeight;
    
    /**
     * Added to the padding in invalidateDrawable when drawable bounds are mapped to view
     * coordinates.
     */
    protected int offsetX;
    protected int offsetY;
    
    protected ViewParent viewParent;

    /**
     * Starts at -1 from initDefaults, so the constructor's clamped setProgress value (0 or more)
     * always differs and gets applied to the drawable.
     */
    private int progress;
    
    Bitmap    bitmap;

    private int secondaryProgress;
    
    private int max;

    /**
     * The drawable that receives bounds, drawable state and the verifyDrawable check;
     * setProgressDrawable assigns it together with currentDrawable.
     */
    private Drawable progressDrawable;
    
    /**
     * The drawable that is measured, drawn and given levels.
     */
    private Drawable currentDrawable;

    /**
     * Holds the last ProgressUpdater that ran, so the next off-thread change can reuse it; it is
     * null while that updater is queued again, and a further change then creates a new one.
     */
    private ProgressUpdater pendingUpdate;

    /**
     * True only while the constructor applies attributes; postInvalidate does nothing during that
     * time.
     */
    private boolean initializing;

    /**
     * Id of the thread that built the view; postProgress compares the calling thread against it.
     */
    private long uiThreadId;

    /**
     * While true, invalidateDrawable ignores every request.
     */
    private boolean suppressInvalidate;
    
    public VerticalProgressBar(final Context context)
    {
        this(context, null);
    }

    public VerticalProgressBar(final Context context, final AttributeSet attrs)
    {
        // Falls back to the platform progressBarStyle as the default style.
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public VerticalProgressBar(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        this.uiThreadId = Thread.currentThread().getId();

        // Defaults must be in place first, because each attribute read below uses the current
        // field value as its fallback.
        this.initDefaults();

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressBar, defStyle, 0);

        // Set before the setters run so the postInvalidate calls from setProgressDrawable and
        // setMax are dropped.
        this.initializing = true;
        
        final Drawable drawable = a.getDrawable(R.styleable.ProgressBar_android_progressDrawable);
        
        // The outer drawable is never clipped; inside wrapDrawable, only layers with progress ids
        // are clipped.
        if (drawable != null)
            this.setProgressDrawable(this.wrapDrawable(drawable, false));

        this.minWidth = a.getDimensionPixelSize(R.styleable.ProgressBar_android_minWidth, this.minWidth);
        this.maxWidth = a.getDimensionPixelSize(R.styleable.ProgressBar_android_maxWidth, this.maxWidth);
        this.minHeight = a.getDimensionPixelSize(R.styleable.ProgressBar_android_minHeight, this.minHeight);
        this.maxHeight = a.getDimensionPixelSize(R.styleable.ProgressBar_android_maxHeight, this.maxHeight);
                
        // Max is applied before progress so both progress values are clamped against the
        // attribute's max. For example, with max 200 and progress 150, setting progress first
        // would clamp it to the default 100.
        this.setMax(a.getInt(R.styleable.ProgressBar_android_max, this.max));
        this.setProgress(a.getInt(R.styleable.ProgressBar_android_progress, this.progress));
        this.setSecondaryProgress(a.getInt(R.styleable.ProgressBar_android_secondaryProgress, this.secondaryProgress));

        this.initializing = false;
        
        a.recycle();
    }
    
    /**
     * Rebuilds a drawable tree recursively. Each layer of a LayerDrawable is wrapped. A
     * StateListDrawable is returned unchanged. A BitmapDrawable becomes a shader-painted shape
     * that is optionally clipped. Anything else passes through as is.
     */
    private Drawable wrapDrawable(final Drawable d, final boolean clip)
    {
        Drawable result;
        
        if (d instanceof LayerDrawable) {
            final LayerDrawable background = (LayerDrawable) d;
            
            final int count = background.getNumberOfLayers();
            final Drawable[] drawables = new Drawable[count];
            
            for (int i = 0; i < count; i++) {
                final int id = background.getId(i);
                final Drawable subDrawable = background.getDrawable(i);
                // Only the primary and secondary progress layers get clipped, so background layers
                // are always drawn in full.
                final boolean clipIt = id == android.R.id.progress || id == android.R.id.secondaryProgress;
                drawables[i] = wrapDrawable(subDrawable, clipIt);
            }
            
            result = new LayerDrawable(drawables);
            
            // The ids are copied onto the new LayerDrawable so that findDrawableByLayerId in
            // applyProgress can still find the progress layers.
            for (int i = 0; i < count; i++) 
                ((LayerDrawable) result).setId(i, background.getId(i));
            
        } else if (d instanceof StateListDrawable) {
            final StateListDrawable background = (StateListDrawable)d;
            result = background;
            
        } else if (d instanceof BitmapDrawable) {
            final Bitmap tileBitmap = ((BitmapDrawable) d).getBitmap();
            
            if (bitmap == null)
                bitmap = tileBitmap;
            
            // The layer becomes a shape from getDrawableShape() painted with the bitmap image. Only
            // the first bitmap seen is kept in bitmap.
            final ShapeDrawable shapeDrawable = new ShapeDrawable(getDrawableShape());
            // CLAMP stretches the bitmap's edge pixels across the width, while REPEAT tiles the
            // image down the height.
            final BitmapShader bitmapShader = new BitmapShader(tileBitmap, Shader.TileMode.CLAMP, Shader.TileMode.REPEAT);
            shapeDrawable.getPaint().setShader(bitmapShader);
            
            // With TOP gravity and VERTICAL orientation, the visible part grows downward from the
            // top edge as the level rises.
            if (clip)
                result = new ClipDrawable(shapeDrawable, Gravity.TOP, ClipDrawable.VERTICAL);
            else
                result = shapeDrawable;
           
        } else        
            result = d;
    
        return result; 
    }
    
    private void initDefaults()
    {
        this.max = 100;
        this.progress = -1;
        this.secondaryProgress = -1;        
        this.minWidth = 24;
        this.maxWidth = 48;
        this.minHeight = 24;
        this.maxHeight = 48;        
    }

    /**
     * Scales progress to a fraction of max and sets it as a level. If the current drawable is a
     * LayerDrawable with a layer of this id, only that layer gets the level; otherwise the whole
     * drawable does. The onProgressChanged hook fires only for the primary id.
     */
    private void applyProgress(final int id, final int progress, final boolean fromUser)
    {
        synchronized (this) {
            // The max > 0 check avoids division by zero, so max 0 gives scale 0.
            final float scale = this.max > 0 ? (float) progress / (float) this.max : 0;
            final Drawable d = this.currentDrawable;
            if (d != null) {
                Drawable progressDrawable = null;

                if ((d instanceof LayerDrawable)) {
                    progressDrawable = ((LayerDrawable) d).findDrawableByLayerId(id);
                }

                // The cast truncates, so progress 1 of max 3 gives 0.3333 × 10000 = 3333.
                final int level = (int) (scale * MAX_LEVEL);
                if (progressDrawable != null) {
                    progressDrawable.setLevel(level);
                } else
                    d.setLevel(level);
            } else {
                this.invalidate();
            }

            if (android.R.id.progress == id)
                this.onProgressChanged(scale, fromUser);
        }
    }
    
    /**
     * Runs applyProgress directly when called on the constructing thread. Otherwise it queues a
     * Runnable with post, reusing the pending updater when one is free.
     */
    private void postProgress(final int id, final int progress, final boolean fromUser)
    {
        synchronized (this) {
            if (this.uiThreadId == Thread.currentThread().getId()) {
                this.applyProgress(id, progress, fromUser);
            } else {
                ProgressUpdater updater;
                // The reused updater's fields are overwritten, and pendingUpdate is cleared so the
                // same object is not handed out twice while it is queued.
                if (this.pendingUpdate != null) {
                    updater = this.pendingUpdate;
                    this.pendingUpdate = null;

                    updater.update(id, progress, fromUser);
                } else {
                    updater = new ProgressUpdater(this, id, progress, fromUser);
                }

                this.post(updater);
            }
        }
    }    
    
    /**
     * Empty hook that applyProgress calls with the primary progress scale and the fromUser flag.
     */
    void onProgressChanged(final float scale, final boolean fromUser)
    {
    }
        
    /**
     * The sum goes through setProgress, so it is clamped the same way as a direct set.
     */
    public final void incrementProgress(final int diff)
    {
        synchronized (this) {
            this.setProgress(this.progress + diff);
        }
    }

    /**
     * Clamps into 0..max and posts only on an actual change. With max 100, a request for 130
     * stores 100; if progress is already 100, nothing is posted.
     */
    void setProgressClamped(final int progress, final boolean fromUser)
    {
        synchronized (this) {
            int clampProgress = progress;

            if (clampProgress < 0) {
                clampProgress = 0;
            }

            if (clampProgress > this.max) {
                clampProgress = this.max;
            }

            if (clampProgress != this.progress) {
                this.progress = clampProgress;
                this.postProgress(android.R.id.progress, this.progress, fromUser);
            }
        }
    }
    
    /**
     * Like incrementProgress, this is routed through the clamping setter.
     */
    public final void incrementSecondaryProgress(final int diff)
    {
        synchronized (this) {
            this.setSecondaryProgress(this.secondaryProgress + diff);
        }
    }

    @Override
    protected void drawableStateChanged()
    {
        super.drawableStateChanged();
        final int[] state = getDrawableState();

        // Forwards pressed and focused state to a stateful drawable, such as a StateListDrawable
        // that wrapDrawable left unchanged.
        if (this.progressDrawable != null && this.progressDrawable.isStateful())
            this.progressDrawable.setState(state);
    }
    
    Drawable getCurrentDrawable()
    {
        return currentDrawable;
    }
    
    /**
     * Shape used for every bitmap layer: a rounded rectangle with 5 px x and y radii on all four
     * corners and no inner cutout.
     */
    Shape getDrawableShape()
    {
        final float[] roundedCorners = new float[]{5, 5, 5, 5, 5, 5, 5, 5};
        return new RoundRectShape(roundedCorners, null, null);
    }

    @android.view.ViewDebug.ExportedProperty
    public int getMax()
    {
        synchronized (this) {
            return this.max;
        }
    }
    
    @android.view.ViewDebug.ExportedProperty
    public int getProgress()
    {
        synchronized (this) {
            return this.progress;
        }
    }
    
    public Drawable getProgressDrawable()
    {
        return progressDrawable;
    }
    
    @android.view.ViewDebug.ExportedProperty
    public int getSecondaryProgress()
    {
        synchronized (this) {
            return this.secondaryProgress;
        }
    }
        
    /**
     * Shifts the drawable's bounds by offset plus padding, so only that rectangle is redrawn. For
     * example, with left padding 4, offsetX 0 and bounds 0..20, x 4..24 is invalidated. Drawables
     * this view does not own go to super.
     */
    @Override
    public void invalidateDrawable(final Drawable dr)
    {
        if (!this.suppressInvalidate) {
            if (this.verifyDrawable(dr)) {
                final Rect dirty = dr.getBounds();
                final int scrollX = this.offsetX + this.getPaddingLeft();
                final int scrollY = this.offsetY + this.getPaddingTop();

                this.invalidate(scrollX + dirty.left, scrollY + dirty.top, scrollX + dirty.right, scrollY + dirty.bottom);
            }
            else {
                super.invalidateDrawable(dr);
            }
        }
    }
    
    @Override
    protected void onDraw(final Canvas canvas)
    {
        synchronized (this) {
            super.onDraw(canvas);
            
            // The canvas is shifted by the padding because onSizeChanged sets the bounds starting
            // at 0,0.
            final Drawable d = this.currentDrawable;

            if (d != null) {
                canvas.save();
                canvas.translate(this.getPaddingLeft(), this.getPaddingTop());
                d.draw(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        synchronized (this) {
            final Drawable d = this.currentDrawable;

            int dw = 0;
            int dh = 0;
            // The intrinsic size is clamped into the min/max bounds: an intrinsic width of 10
            // becomes 24 and 100 becomes 48 with the defaults. With no drawable, only padding is
            // measured.
            if (d != null) {
                dw = Math.max(this.minWidth, Math.min(this.maxWidth, d.getIntrinsicWidth()));
                dh = Math.max(this.minHeight, Math.min(this.maxHeight, d.getIntrinsicHeight()));
            }
            
            dw += this.getPaddingLeft() + this.getPaddingRight();
            dh += this.getPaddingTop() + this.getPaddingBottom();

            this.setMeasuredDimension(resolveSize(dw, widthMeasureSpec), resolveSize(dh, heightMeasureSpec));
        }            
    }

    @Override
    public void onRestoreInstanceState(final Parcelable state)
    {
        // The setters are used so the restored values are clamped against the current max and
        // pushed to the drawable.
        final SavedState ss = (SavedState) state;

        super.onRestoreInstanceState(ss.getSuperState());
        this.setProgress(ss.progress);
        this.setSecondaryProgress(ss.secondaryProgress);
    }
    
    @Override
    public Parcelable onSaveInstanceState()
    {
        // Force our ancestor class to save its state
        final SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.progress = this.progress;
        ss.secondaryProgress = this.secondaryProgress;

        return ss;
    }
    
    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh)
    {
        // The bounds fill the content area inside the padding, with the origin at 0 because onDraw
        // translates by the padding.
        final Drawable d = this.progressDrawable;

        if (d != null) {
            final int right = w - this.getPaddingRight() - this.getPaddingLeft();
            final int left = 0;
            
            final int progressHeight = h - this.getPaddingBottom() - this.getPaddingTop();

            d.setBounds(left, 0, right, progressHeight);
        }
    }
    
    @Override
    public void postInvalidate()
    {
        // Drops invalidations while the constructor is still applying attributes.
        if (!this.initializing)
            super.postInvalidate();
    }

    /**
     * Negative values become 0, and work is done only when the value actually changes.
     */
    public void setMax(final int max)
    {
        synchronized (this) {
            int newMax = max;

            if (newMax < 0)
                newMax = 0;

            if (newMax != this.max) {
                this.max = newMax;
                this.postInvalidate();

                // Primary and secondary progress are pulled down to a lower max here.
                if (this.progress > this.max) {
                    this.progress = this.max;
                    this.postProgress(android.R.id.progress, this.progress, false);
                }
                if (this.secondaryProgress > this.max) {
                    this.secondaryProgress = this.max;
                    this.postProgress(android.R.id.secondaryProgress, this.secondaryProgress, false);
                }
            }
        }        
    }

    public void setProgress(final int progress)
    {
        synchronized (this) {
            // Programmatic changes are always reported with fromUser false.
            this.setProgressClamped(progress, false);
        }
    }
    
    public void setProgressDrawable(final Drawable d)
    {
        if (d != null) {
            // Registering the callback routes the drawable's invalidation requests to
            // invalidateDrawable.
            d.setCallback(this);
            // Make sure the ProgressBar is always tall enough
            int drawableHeight = d.getMinimumHeight();

            // maxHeight is raised to the drawable's minimum height and a new layout is requested,
            // so measurement cannot clip it.
            if (this.maxHeight < drawableHeight) {
                this.maxHeight = drawableHeight;
                this.requestLayout();
            }
        }
        
        this.progressDrawable = d;
        // Both fields point to the same drawable; passing null leaves nothing to draw, and
        // measurement then counts only the padding.
        this.currentDrawable = d;

        this.postInvalidate();
    }
    
    /**
     * Uses the same 0..max clamping and change-only posting as the primary progress, but never
     * fires onProgressChanged.
     */
    public void setSecondaryProgress(final int secondaryProgress)
    {
        synchronized (this) {
            int newSecondaryProgress = secondaryProgress;
            
            if (newSecondaryProgress < 0)
                newSecondaryProgress = 0;

            if (newSecondaryProgress > this.max)
                newSecondaryProgress = this.max;

            if (newSecondaryProgress != this.secondaryProgress) {
                this.secondaryProgress = newSecondaryProgress;
                this.postProgress(android.R.id.secondaryProgress, this.secondaryProgress, false);
            }
        }
    }
    
    @Override
    public void setVisibility(final int v)
    {
        // The visibility is forwarded only when it actually differs.
        if (this.getVisibility() != v)
            super.setVisibility(v);
    }
    
    @Override
    protected boolean verifyDrawable(final Drawable who)
    {
        // Lets the progress drawable schedule its own redraws through this view.
        return who == this.progressDrawable || super.verifyDrawable(who);
    }

    /**
     * Runnable that carries a pending progress change to the view's thread.
     */
    static class ProgressUpdater implements Runnable
    {
        private VerticalProgressBar parent;

        private int id;

        private int progress;
        
        private boolean fromUser;

        public ProgressUpdater(final VerticalProgressBar parent, final int id, final int progress, final boolean fromUser)
        {
            this.parent = parent;
            this.id = id;
            this.progress = progress;
            this.fromUser = fromUser;
        }

        public void run()
        {
            // applyProgress takes the parent's lock itself; afterwards the updater returns itself
            // as pendingUpdate for reuse.
            this.parent.applyProgress(this.id, this.progress, this.fromUser);
            synchronized (this.parent) {
                this.parent.pendingUpdate = this;
            }
        }

        public void update(final int id, final int progress, final boolean fromUser)
        {
            this.id = id;
            this.progress = progress;
            this.fromUser = fromUser;
        }
    }

    /**
     * Saves the primary and secondary progress across instance-state save and restore.
     */
    static class SavedState extends BaseSavedState
    {
        int progress;
        
        int secondaryProgress;

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>()
        {
            public SavedState createFromParcel(final Parcel in)
            {
                return new SavedState(in);
            }

            public SavedState[] newArray(final int size)
            {
                return new SavedState[size];
            }
        };

        SavedState(final Parcelable superState)
        {
            super(superState);
        }

        private SavedState(final Parcel in)
        {
            super(in);
            // These are read in the same order writeToParcel writes them: progress first, then
            // secondary progress.
            this.progress = in.readInt();
            this.secondaryProgress = in.readInt();
        }

        @Override
        public void writeToParcel(final Parcel out, final int flags)
        {
            super.writeToParcel(out, flags);
            out.writeInt(this.progress);
            out.writeInt(this.secondaryProgress);
        }
    }
}
