package com.brametro.melon.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.brametro.melon.utils.log.LogU;

/**
 * A screen whose list is an AbsListView (ListView or GridView) rather than a RecyclerView. The
 * subclass names its list in buildScrollObservableView() through createAbsListView(id); a screen
 * that is an OnItemClickListener gets the list's row taps.
 */
public abstract class ScrollObservableBaseFragment extends MelonBaseFragment {
    private static final String TAG = "ScrollObservableBaseFragment";

    protected AbsListView mListView;

    /** Makes the screen's scrolling view, with createAbsListView. */
    protected abstract void buildScrollObservableView();

    /** Whether the list shows the layout's android.R.id.empty view while it has no rows. */
    protected boolean hasEmptyViewInAbsListView() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        buildScrollObservableView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mListView = null;
    }

    /** Looks up the list by id and wires its row taps and empty view. */
    protected AbsListView createAbsListView(int listViewId) {
        mListView = (AbsListView) findViewById(listViewId);
        if (mListView == null) {
            LogU.w(TAG, "createAbsListView() no list " + listViewId);
            return null;
        }
        if (this instanceof AdapterView.OnItemClickListener) {
            mListView.setOnItemClickListener((AdapterView.OnItemClickListener) this);
        }
        if (hasEmptyViewInAbsListView()) {
            mListView.setEmptyView(findViewById(android.R.id.empty));
        }
        return mListView;
    }

    /** A tap on a row of the list; the rows' own buttons act through their click listeners. */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogU.d(TAG, "onItemClick() " + position);
    }
}
