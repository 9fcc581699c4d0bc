package com.brametro.melon.fragments;

/**
 * Told by a tab when the tabs must be rebuilt or when a tab's badge changes.
 */
public interface OnTabInfoChangedListener {
    void onTabInfoChanged();

    /** Shows {@code badge} on the tab at {@code position}; an empty badge hides it. */
    void onCountChanged(int position, String badge);

    /** Shows or hides the "new" mark of the tab at {@code position}; tabs without one ignore it. */
    default void onNewIconVisibleChanged(int position, boolean isVisible) {
    }
}
