package com.brametro.melon.custom.tablayout;

/**
 * Pairs of before/after callbacks, one pair for moving to another tab and one for reselecting the
 * current tab.
 */
public interface TabIndicatorListener {
    /**
     * 탭선택 바뀔전
     * @param tabIndicatorLayout
     * @param position
     * @return
     */
    boolean onBeforeSelected(AbsTabIndicatorLayout tabIndicatorLayout, final int position);

    /**
     * 탭선택 바뀐후 (같은탭 포함)
     * @param tabIndicatorLayout
     * @param position
     * @return
     */
    boolean onAfterSelected(AbsTabIndicatorLayout tabIndicatorLayout, final int position);

    /**
     * 선택탭 다시 선택 바뀔전
     * @param tabIndicatorLayout
     * @param position
     * @return
     */
    boolean onBeforeReSelected(AbsTabIndicatorLayout tabIndicatorLayout, final int position);

    /**
     * 다시 선택 바뀐후
     * @param tabIndicatorLayout
     * @param position
     * @return
     */
    boolean onAfterReSelected(AbsTabIndicatorLayout tabIndicatorLayout, final int position);
}
