package com.brametro.melon.callback;

import android.support.v7.widget.RecyclerView;

/**
 * Told by a hosted list fragment how its list scrolls.
 */
public interface FragmentCallback {
    void onScrolled(RecyclerView recyclerView, int dx);

    void onScrollStateChanged(RecyclerView recyclerView, int newState);
}
