/*
 * Draws a two-channel equalizer graph on top of the layout's children: three state labels down the
 * left side, then one column per band label with a left bar and a right bar. Each bar's height
 * comes from that band's value scaled into a [min, max] range. setLRData stores copies of the
 * left, right and range arrays and allocates the rect and point buffers. Only after that does
 * dispatchDraw, on each draw, rebuild the rects and centre points and paint the columns. Depending
 * on graphType, drawGraph joins the bar centres with lines or fills under each bar with dot
 * drawables, then draws the bars last.
 */
package com.brametro.melon.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brametro.melon.R;
import com.brametro.melon.constants.AppBuildConfig;
import com.brametro.melon.equalizer.EqLabels;
import com.brametro.melon.utils.ColorUtils;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;

public class EqGraph extends FrameLayout {
    private static final String TAG = "EqGraph";
    /**
     * True only for mock-server builds; it turns on the raw "left,right" value overlay that
     * drawGraph prints above each column.
     */
    private static final boolean DEBUG = AppBuildConfig.isMockServer();
    private Paint leftLinePaint;
    private Paint rightLinePaint;
    private Paint labelPaint;
    private Paint statePaint;
    private Paint activeStatePaint;
    private Paint valuePaint;
    private Drawable leftBarDrawable;
    /**
     * One rect per band, rebuilt on every drawGraph call from the current data and drawable sizes
     * and then used to place the bar drawable.
     */
    private Rect[] leftBarRects;
    private Drawable rightBarDrawable;
    private Rect[] rightBarRects;
    private RadioGroup typeGroup;
    private float graphX;
    private float graphY;
    private float graphWidth;
    private float graphHeight;
    private float barAreaHeight;
    private float barGap;
    private float labelSpacing;
    private float labelOffsetY;
    private float lineWidth;
    private Drawable markerDrawable;
    private Drawable leftDotDrawable;
    private Drawable rightDotDrawable;
    /**
     * Interleaved x,y centres of each band's bar, two floats per band, so band i sits at indices
     * 2i and 2i+1; drawGraph writes them in its first loop and reads them when drawing lines or
     * dots.
     */
    private float[] leftPoints;
    private float[] rightPoints;
    /**
     * Private copies made in setLRData; rangeData holds exactly two entries, min then max, and is
     * shared by both channels.
     */
    private short[] leftData;
    private short[] rightData;
    private short[] rangeData;
    private float stateTextX;
    private float stateTextY;
    private float stateTextWidth;
    private float stateRowHeight;
    private float labelTextSize;
    /**
     * Row labels drawn top to bottom; the first array is used when graphType is 0, the second
     * otherwise.
     */
    private static final String[] stateNames = { "Healthy", "Normal", "Loss" };
    private static final String[] deviceStateNames = { EqLabels.DEVICE_STATE_HIGH, EqLabels.DEVICE_STATE_MID, EqLabels.DEVICE_STATE_LOW };
    public EqGraph(final Context context) {
        super(context);
        init();
    }

    public EqGraph(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public EqGraph(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    // Maps a value inside the [min, max] range to a top offset within the given height, larger values sitting higher.
    private static float getBarTypeTopPosition(final short value, final short[] range, final float height) {
        // For a null or wrongly sized range, or a height that is not positive, the bar is placed
        // at mid-height instead of failing.
        if (range == null || range.length != 2 || height <= 0.0f) {
            LogU.w("EqGraph", "getBarTypeTopPosition() invalid parameter");
            return height / 2.0f;
        }
        short min = range[0];
        short max = range[1];
        short shiftedValue = value;
        // A negative minimum is shifted to zero, and the value and maximum are shifted by the same
        // amount, so the ratio is taken over a range starting at zero.
        if (min < 0) {
            final short shift = (short) Math.abs(min);
            max += shift;
            shiftedValue = (short) (shift + shiftedValue);
            min = 0;
        }
        // The offset is inverted so larger values get smaller tops. For example, range [-20, 20],
        // value 10 and height 100 shift to value 30 over 40, giving 100 - 75 = 25.
        return height - height * shiftedValue / (max - min);
    }

    private static Paint createStrokePaint(final int color, final float strokeWidth) {
        // setFlags(Paint.ANTI_ALIAS_FLAG) below replaces all flags with anti-aliasing only.
        final Paint paint = new Paint(0);
        paint.setColor(color);
        paint.setStyle(Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }

    /**
     * Builds an anti-aliased paint for text with the given font, colour and pixel size; as in
     * createStrokePaint, setFlags leaves anti-aliasing as the only flag.
     */
    private static Paint createTextPaint(final Typeface typeface, final int color, final float textSize) {
        final Paint paint = new Paint(0);
        paint.setTypeface(typeface);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize);
        return paint;
    }
    private void init() {
        LogU.d("EqGraph", "init()");
        // In the layout editor nothing is loaded, so every paint and drawable stays null and both
        // draw methods return at their null checks; the sizes also stay 0, so onMeasure asks for
        // padding only.
        if (!this.isInEditMode()) {
            final Context context = this.getContext();
            this.leftBarDrawable = ContextCompat.getDrawable(context, R.drawable.img_block1);
            this.rightBarDrawable = ContextCompat.getDrawable(context, R.drawable.img_block2);
            this.leftDotDrawable = ContextCompat.getDrawable(context, R.drawable.graph_dot1);
            this.rightDotDrawable = ContextCompat.getDrawable(context, R.drawable.graph_dot2);
            this.markerDrawable = ContextCompat.getDrawable(context, R.drawable.graph_marker_bg);
            // Every size is in dp and multiplied by the screen density to get pixels; at density 2
            // the graph asks for 480 by 300 px.
            final float density = this.getResources().getDisplayMetrics().density;
            this.graphWidth = 240.0f * density;
            this.graphHeight = density * 150.0f;
            this.labelTextSize = 9.0f * density;
            this.stateTextX = 13.0f * density;
            this.stateTextY = 17.0f * density;
            this.stateTextWidth = 28.0f * density;
            // The row height is cut to a whole pixel before being stored, so at density 1.5 it is
            // 73 rather than 73.5.
            this.stateRowHeight = (int)(49.0f * density);
            // The graph starts to the right of the state-text column plus a 17 dp gap, which is 13
            // + 28 + 17 = 58 dp from the left edge.
            this.graphX = this.stateTextX + this.stateTextWidth + 17.0f * density;
            this.graphY = 17.0f * density;
            this.barAreaHeight = 105.0f * density;
            this.barGap = 3.0f * density;
            this.lineWidth = 1.0f * density;
            this.labelSpacing = 13.0f * density;
            this.labelOffsetY = 6.0f * density;
            final int color = ColorUtils.getColor(this.getContext(), R.color.white020a);
            this.leftLinePaint = createStrokePaint(color, this.lineWidth);
            this.rightLinePaint = createStrokePaint(color, this.lineWidth);
            final Typeface typeface = FontUtils.getTypeface(this.getContext());
            this.labelPaint = createTextPaint(typeface, ColorUtils.getColor(this.getContext(), R.color.white000a), this.labelTextSize);
            final int color2 = ColorUtils.getColor(this.getContext(), R.color.white000a);
            this.statePaint = createTextPaint(typeface, color2, this.labelTextSize);
            this.activeStatePaint = createTextPaint(typeface, color2, this.labelTextSize);
            this.valuePaint = createTextPaint(typeface, Color.RED, 5.67f * density);
        }
    }
    private void drawStateText(final Canvas canvas) {
        if (canvas == null) {
            LogU.w("EqGraph", "drawStateText() invalid parameter");
            return;
        }
        if (this.statePaint == null || this.activeStatePaint == null) {
            LogU.w("EqGraph", "drawStateText() precondition error");
            return;
        }
        // The translation is undone by restore at the end, so drawGraph applies its own offset
        // from the view's origin.
        canvas.save();
        canvas.translate(this.stateTextX, this.stateTextY);
        final float stateTextWidth = this.stateTextWidth;
        final float stateRowHeight = this.stateRowHeight;
        float rowTop = 0.0f;
        final String[] stringArray;
        if (this.graphType == 0) {
            stringArray = EqGraph.stateNames;
        }
        else {
            stringArray = EqGraph.deviceStateNames;
        }
        // The three labels sit at 0, one row height and two row heights, each centred in the
        // state-text width; only the middle row uses activeStatePaint.
        drawText(canvas, this.statePaint, stringArray[0], 0.0f, 0.0f, stateTextWidth);
        rowTop += stateRowHeight;
        drawText(canvas, this.activeStatePaint, stringArray[1], 0.0f, rowTop, stateTextWidth);
        final float stateTextWidth2 = this.stateTextWidth;
        drawText(canvas, this.statePaint, stringArray[2], 0.0f, rowTop + stateRowHeight, stateTextWidth2);
        canvas.restore();
    }

    private static void drawText(final Canvas canvas, final Paint paint, final String text, final float x, final float top, final float width) {
        if (canvas == null || TextUtils.isEmpty(text) || paint == null) {
            LogU.w("EqGraph", "drawText() invalid parameter");
            return;
        }
        final Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        // Text is centred horizontally within the given width starting at x. With width 28 and text width
        // 20, it starts at x + 4. top is the top of the text, and the baseline is placed one
        // text-bound height below it.
        canvas.drawText(text, x + (width - (rect.right - rect.left)) / 2.0f, top + (rect.bottom - rect.top), paint);
    }

    // Maps a value inside the [min, max] range to a top offset within the given height, larger values sitting lower.
    private static float getLineTypeTopPosition(final short value, final short[] range, final float height) {
        // Bad input gets the same mid-height fallback as getBarTypeTopPosition.
        if (range == null || range.length != 2 || height <= 0.0f) {
            LogU.w("EqGraph", "getLineTypeTopPosition() invalid parameter");
            return height / 2.0f;
        }
        short min = range[0];
        short max = range[1];
        short shiftedValue = value;
        if (min < 0) {
            final short shift = (short) Math.abs(min);
            max += shift;
            shiftedValue = (short) (shift + shiftedValue);
            min = 0;
        }
        // Unlike the bar mapping this is not inverted, so larger values sit lower. With range
        // [-20, 20], value 10 and height 100, the value shifts to 30 over 40 and gives 75.
        return height * shiftedValue / (max - min);
    }
    private void drawGraph(final Canvas canvas) {
        if (canvas == null) {
            LogU.w("EqGraph", "drawGraph() invalid parameter");
            return;
        }
        // Bar rects and points exist only after setLRData, so nothing is drawn before data is
        // set.
        if (this.markerDrawable == null || this.leftDotDrawable == null || this.rightDotDrawable == null || this.leftBarDrawable == null || this.rightBarDrawable == null || this.leftBarRects == null || this.rightBarRects == null || this.leftPoints == null || this.rightPoints == null || this.labelPaint == null) {
            LogU.w("EqGraph", "drawGraph() precondition error");
            return;
        }
        // All coordinates below are relative to (graphX, graphY), and restore at the end undoes
        // this shift.
        canvas.save();
        canvas.translate(this.graphX, this.graphY);
        final int intrinsicWidth = this.leftBarDrawable.getIntrinsicWidth();
        final int intrinsicHeight = this.leftBarDrawable.getIntrinsicHeight();
        final int intrinsicWidth2 = this.rightBarDrawable.getIntrinsicWidth();
        final int intrinsicHeight2 = this.rightBarDrawable.getIntrinsicHeight();
        // The column count comes from the band labels. Every array sized in setLRData must hold
        // at least this many entries, or indexing below goes out of bounds.
        final int length = EqLabels.BAND_LABELS.length;
        float barAreaHeight = this.barAreaHeight;
        // Each column is two bar widths plus the bar gap and the label spacing wide. With 10 px
        // bars, a gap of 3 and spacing of 13, column i starts at 36 * i.
        final float columnPitch = intrinsicWidth * 2 + this.barGap + this.labelSpacing;
        final float markerOffset = markerDrawable.getIntrinsicWidth() + this.barGap;
        final float labelOffsetY = this.labelOffsetY;
        for (int i = 0; i < length; ++i) {
            final int columnX = (int)(0.0f + columnPitch * i);
            // The first marker background fills the bar area from top to bottom at the column's
            // left edge; the same rect is then shifted by one marker width plus the gap to draw
            // the second marker.
            final Rect rect = new Rect(columnX, 0, markerDrawable.getIntrinsicWidth() + columnX, (int)(0.0f + barAreaHeight));
            markerDrawable.setBounds(rect);
            markerDrawable.draw(canvas);
            rect.left += (int)markerOffset;
            rect.right += (int)markerOffset;
            markerDrawable.setBounds(rect);
            markerDrawable.draw(canvas);
            // A bar's top may range only from 0 to the area height minus the bar's own height, so
            // a full-range value still keeps the bar inside the area.
            final float top = barAreaHeight - intrinsicHeight;
            final float top2 = barAreaHeight - intrinsicHeight2;
            float lineTypeTopPosition = 0.0f;
            float lineTypeTopPosition2 = 0.0f;
            // Both tops start at 0 and are overwritten only when the needed data exists. Any path
            // that does not break out of the block falls through and resets the right top to 0.
            positions: {
                if (this.graphType == 0) {
                    if (this.leftData != null) {
                        lineTypeTopPosition = getLineTypeTopPosition(this.leftData[i], this.rangeData, top);
                    }
                    if (this.rightData != null) {
                        lineTypeTopPosition2 = getLineTypeTopPosition(this.rightData[i], this.rangeData, top2);
                        break positions;
                    }
                }
                else {
                    lineTypeTopPosition = 0.0f;
                    lineTypeTopPosition2 = 0.0f;
                    if (this.leftData != null) {
                        lineTypeTopPosition = 0.0f;
                        lineTypeTopPosition2 = 0.0f;
                        if (this.rightData != null) {
                            if (!this.deviceSpecific) {
                                lineTypeTopPosition = getBarTypeTopPosition(this.leftData[i], this.rangeData, top);
                                lineTypeTopPosition2 = getBarTypeTopPosition(this.rightData[i], this.rangeData, top2);
                            }
                            else {
                                lineTypeTopPosition = 0.0f;
                                lineTypeTopPosition2 = 0.0f;
                                if (this.leftData != null) {
                                    lineTypeTopPosition = 0.0f;
                                    lineTypeTopPosition2 = 0.0f;
                                    if (this.rightData != null) {
                                        // Device specific graph: both channels show the average of left and right
                                        final short average = (short)((this.leftData[i] + this.rightData[i]) / 2);
                                        // The sum is divided with integer division, so left 10 and
                                        // right 5 give 7, and -3 and 0 give -1.
                                        lineTypeTopPosition = getBarTypeTopPosition(average, this.rangeData, top);
                                        lineTypeTopPosition2 = getBarTypeTopPosition(average, this.rangeData, top2);
                                    }
                                }
                            }
                            break positions;
                        }
                    }
                }
                lineTypeTopPosition2 = 0.0f;
            }
            // The left bar's right edge is lined up with the first marker's right edge, because
            // leftBarX + barWidth equals columnX + markerWidth.
            final int leftBarX = columnX - (intrinsicWidth - markerDrawable.getIntrinsicWidth());
            final int leftBarY = (int)(lineTypeTopPosition + 0.0f);
            this.leftBarRects[i] = new Rect(leftBarX, leftBarY, leftBarX + intrinsicWidth, intrinsicHeight + leftBarY);
            // The right bar starts at the left edge of the second marker.
            final int rightBarX = (int)(columnX + markerOffset);
            final int rightBarY = (int)(lineTypeTopPosition2 + 0.0f);
            this.rightBarRects[i] = new Rect(rightBarX, rightBarY, rightBarX + intrinsicWidth2, rightBarY + intrinsicHeight2);
            final int pointIndex = i * 2;
            // The centres use integer halves of the drawable sizes, so an odd width or height puts
            // the centre one pixel toward the top-left.
            this.leftPoints[pointIndex] = leftBarX + intrinsicWidth / 2;
            this.leftPoints[pointIndex + 1] = leftBarY + intrinsicHeight / 2;
            this.rightPoints[pointIndex] = rightBarX + intrinsicWidth2 / 2;
            this.rightPoints[pointIndex + 1] = rightBarY + intrinsicHeight2 / 2;
            // By now rect has been shifted onto the second marker, so the label is centred across
            // both markers and placed labelOffsetY below the bar area.
            drawText(canvas, this.labelPaint, EqLabels.BAND_LABELS[i], columnX, labelOffsetY + rect.bottom, rect.right - columnX);
            // This overlay reads leftData and rightData directly. It is drawn above the graph's
            // top edge, at a negative y, inside the graphY margin.
            if (EqGraph.DEBUG && this.graphType == 1) {
                final String string = this.leftData[i] + "," + this.rightData[i];
                final Rect rect2 = new Rect();
                this.valuePaint.getTextBounds(string, 0, string.length(), rect2);
                final float textWidth = (float)(rect2.right - rect2.left);
                final float textHeight = (float)(rect2.bottom - rect2.top);
                canvas.drawText(string, columnX + (rect.right - columnX - textWidth) / 2.0f, 0.0f - textHeight / 2.0f, this.valuePaint);
            }
        }
        if (this.graphType == 0) {
            // canvas.drawLines draws one segment for each group of four floats. For example, with
            // five bands each copy is four floats, the x and y of point j and of point j+1, so
            // each pass joins neighbouring bar centres.
            for (int j = 0; j < length - 1; ++j) {
                final float[] leftLine = new float[length - 1];
                final float[] rightLine = new float[length - 1];
                final int lineStart = j * 2;
                System.arraycopy(this.leftPoints, lineStart, leftLine, 0, leftLine.length);
                System.arraycopy(this.rightPoints, lineStart, rightLine, 0, leftLine.length);
                canvas.drawLines(leftLine, this.leftLinePaint);
                canvas.drawLines(rightLine, this.rightLinePaint);
            }
        }
        else {
            barAreaHeight = 0.0f + barAreaHeight;
            for (int k = 0; k < length; ++k) {
                final int pointIndex = k * 2;
                // Up to integer rounding, this x lands on the first marker's left edge (columnX);
                // the dot runs from the bar centre down to the bottom of the bar area.
                final float leftDotX = this.leftPoints[pointIndex] + intrinsicWidth / 2 - this.markerDrawable.getIntrinsicWidth();
                final float leftDotY = this.leftPoints[pointIndex + 1];
                final Rect rect3 = new Rect((int)leftDotX, (int)leftDotY, (int)(leftDotX + this.markerDrawable.getIntrinsicWidth()), (int)(leftDotY + (barAreaHeight - leftDotY)));
                this.leftDotDrawable.setBounds(rect3);
                this.leftDotDrawable.draw(canvas);
                // The right dot starts at about the right bar's left edge, which is the second
                // marker's left edge, and likewise fills down to the area bottom.
                final float rightDotX = this.rightPoints[pointIndex] - intrinsicWidth2 / 2;
                final float rightDotY = this.rightPoints[pointIndex + 1];
                final Rect rect4 = new Rect((int)rightDotX, (int)rightDotY, (int)(rightDotX + this.markerDrawable.getIntrinsicWidth()), (int)(rightDotY + (barAreaHeight - rightDotY)));
                this.rightDotDrawable.setBounds(rect4);
                this.rightDotDrawable.draw(canvas);
            }
        }
        // Bars are drawn after the markers, lines and dots so that they sit on top of them.
        for (int l = 0; l < length; ++l) {
            this.leftBarDrawable.setBounds(this.leftBarRects[l]);
            this.leftBarDrawable.draw(canvas);
            this.rightBarDrawable.setBounds(this.rightBarRects[l]);
            this.rightBarDrawable.draw(canvas);
        }
        canvas.restore();
    }

    /**
     * The listener is ignored; nothing is stored or registered.
     */
    @Deprecated
    public void setOnCheckedChangeListener(final RadioGroup.OnCheckedChangeListener listener) {
    }

    @Deprecated
    public void showTypeButton(final boolean show) {
        LogU.d("EqGraph", "showTypeButton() - show:" + show);
        ViewUtils.showWhen(this.typeGroup, show);
    }
    /**
     * If any argument is rejected, the method returns before anything is assigned, so the previous
     * data and buffers stay in use. There is no invalidate call here, so new data appears only on
     * the next draw, whenever that comes.
     */
    public void setLRData(final short[] left, final short[] right, final short[] range) {
        if (left == null || left.length == 0) {
            LogU.w("EqGraph", "setLRData() - invalid left channel data");
            return;
        }
        if (right == null || right.length == 0) {
            LogU.w("EqGraph", "setLRData() - invalid right channel data");
            return;
        }
        if (range == null || range.length != 2) {
            LogU.w("EqGraph", "setLRData() - invalid range data");
            return;
        }
        LogU.d("EqGraph", "setLRData()");
        // The inputs are copied, so later changes to the caller's arrays do not reach the graph.
        // The point buffers get two floats per entry and the rect buffers one per entry, and left
        // and right may differ in length.
        this.leftData = new short[left.length];
        System.arraycopy(left, 0, this.leftData, 0, left.length);
        this.leftPoints = new float[left.length * 2];
        this.leftBarRects = new Rect[left.length];
        this.rightData = new short[right.length];
        System.arraycopy(right, 0, this.rightData, 0, right.length);
        this.rightPoints = new float[right.length * 2];
        this.rightBarRects = new Rect[right.length];
        this.rangeData = new short[range.length];
        System.arraycopy(range, 0, this.rangeData, 0, range.length);
    }
    /**
     * Children are drawn first, so the state text and graph are painted over them.
     */
    @Override
    protected void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);
        this.drawStateText(canvas);
        this.drawGraph(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
    /**
     * The graph's fixed size plus padding is the desired size. resolveSize uses it as is when the
     * spec is UNSPECIFIED, caps it at the spec size for AT_MOST, and uses the spec size for
     * EXACTLY.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = (int)this.graphWidth + (this.getPaddingLeft() + this.getPaddingRight());
        final int height = (int)this.graphHeight + (this.getPaddingTop() + this.getPaddingBottom());
        this.setMeasuredDimension(this.resolveSize(width, widthMeasureSpec), this.resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
    /**
     * 0 selects state names, the line mapping and connecting lines; any other value selects device
     * state names, the bar mapping and dots. It starts at 1, and nothing in this class assigns it
     * again.
     */
    private int graphType = 1;

    /**
     * This has an effect only when graphType is not 0. It makes both bars show the left/right
     * average, and like setLRData it does not request a redraw.
     */
    public void setDeviceSpecificGraph(boolean deviceSpecific) {
        this.deviceSpecific = deviceSpecific;
    }

    private boolean deviceSpecific;
    @Deprecated
    public void setGraphType(final int graphType) {
        LogU.d("EqGraph", "setGraphType() - type" + graphType);
        // When typeGroup is null the call only logs.
        if (this.typeGroup != null) {
            this.typeGroup.setCheckedIndex(graphType);
        }
    }
}
