/*
 * Stand-in for android.support.v4.view.NonSwipeableViewPager, which is not a class of the support
 * library: a ViewPager whose swiping between pages can be turned off (pages still change through
 * setCurrentItem), each way on its own.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NonSwipeableViewPager extends ViewPager {
    private boolean mSwipeToLeft = true;
    private boolean mSwipeToRight = true;
    private float mDownX;

    public NonSwipeableViewPager(Context context) {
        super(context);
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Allows or stops swiping to the page on the left and to the page on the right. */
    public void enableSwipe(boolean toLeft, boolean toRight) {
        mSwipeToLeft = toLeft;
        mSwipeToRight = toRight;
    }

    private boolean allows(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            return mSwipeToLeft || mSwipeToRight;
        }
        float dx = ev.getX() - mDownX;
        return dx > 0 ? mSwipeToLeft : dx < 0 ? mSwipeToRight : (mSwipeToLeft || mSwipeToRight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return allows(ev) && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return allows(ev) && super.onTouchEvent(ev);
    }
}
