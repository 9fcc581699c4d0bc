package com.brametro.melon.callback;

import android.support.v7.widget.RecyclerView;

/**
 * A screen with a parallax header over tab pages: the pages tell it how their lists scroll, and
 * read from it the header's heights and how far it has moved.
 */
public interface ParallaxHeaderCallback {
    /** How far the header can move up. */
    int getHeaderTranslationHeight();

    /** The whole header's height (the pages' lists start below it). */
    int getHeaderHeight();

    /** The part of the header that stays shown. */
    int getFixedHeight();

    /** How far the header has moved (zero or negative). */
    int getTranslationPosition();

    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void onScrolled(RecyclerView recyclerView, int scrollY);
}
