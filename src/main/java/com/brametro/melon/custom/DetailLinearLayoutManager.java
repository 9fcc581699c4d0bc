package com.brametro.melon.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brametro.melon.utils.log.LogU;

/**
 * A vertical LinearLayoutManager for lists whose items change under them (a now-playing list
 * edited while it plays): an inconsistency found during layout is logged, not thrown.
 */
public class DetailLinearLayoutManager extends LinearLayoutManager {
    private static final String TAG = "DetailLinearLayoutManager";

    public DetailLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogU.w(TAG, "onLayoutChildren() " + e);
        }
    }
}
