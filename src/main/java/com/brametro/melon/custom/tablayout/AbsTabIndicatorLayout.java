/*
 * Builds one tab view per page of the bound ViewPager's adapter and keeps the selection in step
 * with the pager both ways. Tab clicks move the pager, and the pager's page callbacks select tabs
 * before being passed on to an optional second listener. mSelectedPosition is the selected tab,
 * while mCurrentPosition and mPositionOffset follow the swipe so dispatchDraw can slide the
 * underline between two tabs. createTabView appends each tab's badge to mBadges in tab order,
 * which lets setCount find a badge by tab position. Subclasses lay out tabs and react to selection
 * through notifyDataSetChanged, createTabView and onTabSelected.
 */
package com.brametro.melon.custom.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A row of tabs bound to a ViewPager: one tab per page, an underline under the selected tab that
 * follows the swipe, and a badge text per tab. The tabs come from the pager's adapter: a
 * {@link TabInfoProvider} adapter gives a TabInfo per page, any other adapter its page titles.
 */
public abstract class AbsTabIndicatorLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /** A pager adapter that describes each page's tab. */
    public interface TabInfoProvider {
        TabInfo getTabInfo(int position);
    }

    /**
     * One child per tab, in page order; it is the scroll view's only child, so tab left and right
     * edges are also positions in the scrolled content.
     */
    protected final LinearLayout mTabStrip;
    protected ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private TabIndicatorListener mTabIndicatorListener;
    /**
     * Filled by createTabView as each tab is built, so index i is the badge of tab i.
     */
    private final ArrayList<TextView> mBadges = new ArrayList<>();
    private final Paint mUnderlinePaint = new Paint();
    private int mUnderlineHeight;
    private boolean mCleanCount = false;
    protected int mSelectedPosition = 0;
    /**
     * The page the underline starts from while swiping; together with mPositionOffset (0 to under
     * 1 toward the next page) it comes from onPageScrolled and is reset to the selected tab by
     * selectTab and notifyDataSetChanged.
     */
    private int mCurrentPosition = 0;
    /**
     * True only while onTabClicked moves the pager; if the pager reports the new page during that
     * call, onPageSelected skips onAfterSelected, because onTabClicked fires it once itself
     * afterwards.
     */
    private boolean mClicking = false;
    private float mPositionOffset = 0f;

    public AbsTabIndicatorLayout(Context context) {
        this(context, null);
    }

    public AbsTabIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the view's width when the tabs are narrower than the
        // screen.
        setFillViewport(true);
        setWillNotDraw(false);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.HORIZONTAL);
        // Wrap-content width lets the strip grow wider than this view, which is what makes the row
        // scroll.
        addView(mTabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // A 3dp underline, black until setUnderlineColor changes it.
        mUnderlineHeight = dipToPixel(3);
        mUnderlinePaint.setColor(0xff000000);
    }

    protected int dipToPixel(float dip) {
        // The cast truncates; for example 3dp at a density of 2.625 gives 7.875, which becomes 7
        // pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        // Detaches from the previous pager so it no longer drives this row; passing null leaves an
        // adapter count of 0, so the rebuild below clears every tab.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
        }
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    public void setTabIndicatorListener(TabIndicatorListener listener) {
        mTabIndicatorListener = listener;
    }

    public void setUnderlineColor(int color) {
        mUnderlinePaint.setColor(color);
        invalidate();
    }

    /** Whether selecting a tab clears its badge. */
    public void setCleanCount(boolean cleanCount) {
        mCleanCount = cleanCount;
    }

    public int getCurrentItem() {
        return mSelectedPosition;
    }

    /** Selects the tab and moves the pager to its page. */
    public void setCurrentItem(int position) {
        // If the pager reports the change at once, onPageSelected has already selected the tab and
        // the check below skips a second selectTab; without a pager only the tab selection
        // changes.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
        if (mSelectedPosition != position) {
            selectTab(position);
        }
    }

    /** Shows {@code count} as the badge of the tab at {@code position}; empty or "0" hides it. */
    public void setCount(int position, String count) {
        // Positions outside the built tabs are ignored, for example a count set before
        // setViewPager has built any tabs.
        if (position < 0 || position >= mBadges.size()) {
            return;
        }
        TextView badge = mBadges.get(position);
        // For example "3" shows the badge, while null, "" or "0" hide it with GONE so it takes no
        // space in the tab.
        boolean show = !TextUtils.isEmpty(count) && !"0".equals(count);
        badge.setText(show ? count : "");
        badge.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Rebuilds the tabs from the pager's adapter, keeping the badges of tabs that stay. */
    public void notifyDataSetChanged() {
        // Badge texts are saved by index before the views are dropped and restored to the tab at
        // the same index. When 4 tabs become 3, the first three keep their counts; when 2 become
        // 3, the third starts hidden.
        ArrayList<CharSequence> oldCounts = new ArrayList<>();
        for (TextView badge : mBadges) {
            oldCounts.add(badge.getText());
        }
        mTabStrip.removeAllViews();
        mBadges.clear();
        PagerAdapter adapter = mViewPager != null ? mViewPager.getAdapter() : null;
        int count = adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            // A provider that returns null for a page falls back to the page title, and a null
            // title becomes empty text; a null adapter gives a count of 0, so this loop never runs
            // without one.
            TabInfo info = adapter instanceof TabInfoProvider ? ((TabInfoProvider) adapter).getTabInfo(i) : null;
            if (info == null) {
                info = new TabInfo();
                CharSequence title = adapter.getPageTitle(i);
                info.text = title != null ? title.toString() : "";
            }
            View tab = createTabView(info, i);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClicked(position);
                }
            });
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            if (i < oldCounts.size()) {
                // Relies on createTabView having just added badge i to mBadges.
                setCount(i, oldCounts.get(i).toString());
            }
        }
        // Clamps the pager's page into the tab range: page 5 with 3 tabs gives 2, and no tabs
        // gives 0.
        mSelectedPosition = mViewPager != null ? Math.min(mViewPager.getCurrentItem(), Math.max(count - 1, 0)) : 0;
        mCurrentPosition = mSelectedPosition;
        mPositionOffset = 0f;
        // Only marks the tab; onTabSelected is not called, so a rebuild does not scroll the row.
        updateSelection();
    }

    /** Makes the view of one tab: its title and, beside it, a badge that starts hidden. */
    protected View createTabView(TabInfo info, int position) {
        Context context = getContext();
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(LinearLayout.HORIZONTAL);
        tab.setGravity(Gravity.CENTER);
        // A zero resource id means no background; the same holds for the foreground below.
        if (info.backgroundResId != 0) {
            tab.setBackgroundResource(info.backgroundResId);
        }
        if (info.foregroundResId != 0) {
            tab.setForeground(ContextCompat.getDrawable(context, info.foregroundResId));
        }
        // A negative side padding falls back to info.padding: leftPadding -1 with padding 12 gives
        // 12dp, while leftPadding 0 gives none.
        int left = info.leftPadding >= 0 ? dipToPixel(info.leftPadding) : dipToPixel(info.padding);
        int right = info.rightPadding >= 0 ? dipToPixel(info.rightPadding) : dipToPixel(info.padding);
        tab.setPadding(left, 0, right, 0);

        TextView title = new TextView(context);
        title.setText(info.text);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        // Lets the title follow the tab's selected state set in updateSelection, so a state-list
        // text color can mark the selected tab.
        title.setDuplicateParentStateEnabled(true);
        // A size of 0 or less keeps the TextView's default size.
        if (info.textSize > 0) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, info.textSize);
        }
        if (info.textColor != null) {
            title.setTextColor(info.textColor);
        }
        if (!TextUtils.isEmpty(info.description)) {
            tab.setContentDescription(info.description);
        }
        tab.addView(title);

        TextView badge = new TextView(context);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        badge.setTextColor(0xffffffff);
        badge.setBackgroundColor(0xffff4b3e);
        badge.setPadding(dipToPixel(4), 0, dipToPixel(4), 0);
        // Hidden until setCount receives a non-empty count other than "0".
        badge.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = dipToPixel(3);
        tab.addView(badge, lp);
        mBadges.add(badge);
        return tab;
    }

    private void onTabClicked(int position) {
        // A tap on the tab that is already selected counts as a reselect and never moves the
        // pager.
        boolean reselect = position == mSelectedPosition;
        if (mTabIndicatorListener != null) {
            boolean consumed = reselect ? mTabIndicatorListener.onBeforeReSelected(this, position)
                    : mTabIndicatorListener.onBeforeSelected(this, position);
            // A before-hook returning true stops the tap entirely, so the after-hook and the page
            // change do not happen.
            if (consumed) {
                return;
            }
        }
        if (reselect) {
            if (mTabIndicatorListener != null) {
                mTabIndicatorListener.onAfterReSelected(this, position);
            }
            return;
        }
        mClicking = true;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
        mClicking = false;
        // Skipped when the pager already selected the tab through onPageSelected during the call
        // above.
        if (mSelectedPosition != position) {
            selectTab(position);
        }
        if (mTabIndicatorListener != null) {
            mTabIndicatorListener.onAfterSelected(this, position);
        }
    }

    /**
     * Parks the underline on the tab with no offset, clears its badge when mCleanCount is set,
     * marks it selected and then calls the subclass hook.
     */
    private void selectTab(int position) {
        mSelectedPosition = position;
        mCurrentPosition = position;
        mPositionOffset = 0f;
        if (mCleanCount) {
            setCount(position, "");
        }
        updateSelection();
        onTabSelected(position);
    }

    private void updateSelection() {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            // The selected state reaches the title through setDuplicateParentStateEnabled, which
            // drives state-list colors and drawables.
            mTabStrip.getChildAt(i).setSelected(i == mSelectedPosition);
        }
        invalidate();
    }

    /** Called after the selected tab changed; subclasses bring it into view. */
    protected void onTabSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // A page that is already selected, for example after a tap or setCurrentItem, is not
        // selected again, but the callback is still passed on below.
        if (position != mSelectedPosition) {
            selectTab(position);
            if (!mClicking && mTabIndicatorListener != null) {
                mTabIndicatorListener.onAfterSelected(this, position);
            }
        }
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = mTabStrip.getChildCount();
        // Nothing is drawn while there are no tabs or while the scroll position points past the
        // last tab.
        if (count == 0 || mCurrentPosition >= count) {
            return;
        }
        View current = mTabStrip.getChildAt(mCurrentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // Slides both edges toward the next tab: with the current tab at 0 to 100, the next at 100
        // to 260 and an offset of 0.25, the underline spans 25 to 140.
        if (mPositionOffset > 0f && mCurrentPosition + 1 < count) {
            View next = mTabStrip.getChildAt(mCurrentPosition + 1);
            left += (next.getLeft() - left) * mPositionOffset;
            right += (next.getRight() - right) * mPositionOffset;
        }
        // Drawn after the children so it sits on top of them, along the bottom edge.
        int bottom = getHeight();
        canvas.drawRect(left, bottom - mUnderlineHeight, right, bottom, mUnderlinePaint);
    }
}
