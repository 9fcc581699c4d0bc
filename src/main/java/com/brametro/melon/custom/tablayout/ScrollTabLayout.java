package com.brametro.melon.custom.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * A tab row wider than the screen: it scrolls so the selected tab starts at the scroll offset, and
 * shows a fade at each edge that has more tabs beyond it.
 */
public class ScrollTabLayout extends AbsTabIndicatorLayout {

    private int mScrollOffset = 0;
    private Drawable mLeftFade;
    private Drawable mRightFade;

    public ScrollTabLayout(Context context) {
        super(context);
    }

    public ScrollTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Distance in pixels from the left edge at which the selected tab is placed. */
    public void setScrollOffset(int scrollOffset) {
        mScrollOffset = scrollOffset;
    }

    public void setLeftFade(int resId) {
        mLeftFade = resId != 0 ? ContextCompat.getDrawable(getContext(), resId) : null;
        invalidate();
    }

    public void setRightFade(int resId) {
        mRightFade = resId != 0 ? ContextCompat.getDrawable(getContext(), resId) : null;
        invalidate();
    }

    @Override
    protected void onTabSelected(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                View tab = mTabStrip.getChildAt(position);
                if (tab != null) {
                    smoothScrollTo(Math.max(tab.getLeft() - mScrollOffset, 0), 0);
                }
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int left = getScrollX();
        int height = getHeight();
        if (mLeftFade != null && canScrollHorizontally(-1)) {
            mLeftFade.setBounds(left, 0, left + mLeftFade.getIntrinsicWidth(), height);
            mLeftFade.draw(canvas);
        }
        if (mRightFade != null && canScrollHorizontally(1)) {
            int right = left + getWidth();
            mRightFade.setBounds(right - mRightFade.getIntrinsicWidth(), 0, right, height);
            mRightFade.draw(canvas);
        }
    }

    /** Shows or hides the "new" mark on the tab at index. */
    public void setNewIconVisible(int index, boolean visible) {
        setCount(index, visible ? "N" : "");
    }
}
