package com.brametro.melon.adapters.common;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener of a list that loads page by page: when a scroll down brings the last row into
 * view, onLoadMore is called with the next page number (1, 2, ...). It is not called again until
 * the list has grown, i.e. until the page asked for has come in.
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private int currentPage = 0;
    private int lastItemCount = 0;
    private boolean loading = false;

    public void onLoadMore(int currentPage) {
        loading = true;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(layoutManager instanceof LinearLayoutManager) || adapter == null) {
            return;
        }
        int itemCount = adapter.getItemCount();
        if (loading && itemCount > lastItemCount) {
            loading = false;
        }
        lastItemCount = itemCount;
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (!loading && itemCount > 0 && lastVisible >= itemCount - 1) {
            currentPage++;
            onLoadMore(currentPage);
        }
    }
}
