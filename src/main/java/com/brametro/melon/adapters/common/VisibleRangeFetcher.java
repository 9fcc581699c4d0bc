/*
 * When told a fetch is ready, finds which adapter positions of a RecyclerView are on screen and
 * hands them to a listener as an array of consecutive ints. onFetchReady reads the header count if
 * the adapter implements HeaderFooterCounter and checks that a child view exists past the headers.
 * It then asks the layout manager for the first and last visible positions and cuts header
 * positions off the start of the range. The listener is optional and set separately; with none
 * set, the range is still built and logged but not delivered.
 */
package com.brametro.melon.adapters.common;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.LayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.brametro.melon.utils.log.LogU;

public class VisibleRangeFetcher implements FetchReadyCallback {
    private static final String TAG = "PersonalizedInfoRecyclerViewAdapter";

    private final RecyclerView recyclerView;
    private OnReadyToFetchPartiallyListener listener;

    /**
     * Receives the RecyclerView and its visible positions, lowest first, each one greater than the
     * one before.
     */
    public static interface OnReadyToFetchPartiallyListener {
        void onReadyToFetchPartially(@NonNull RecyclerView rv, @NonNull int[] visibleRange);
    }

    public VisibleRangeFetcher(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onFetchReady() {
        RecyclerView rv = recyclerView;

        if (rv == null) {
            LogU.w(TAG, "onFetchReady() invalid RecyclerView");
            return;
        }

        Adapter adapter = rv.getAdapter();
        // An adapter that does not report headers is treated as having none.
        int hCount = (adapter instanceof HeaderFooterCounter) ? ((HeaderFooterCounter)adapter).getHeaderCount() : 0;

        // This index counts attached child views, not adapter positions; with no child at this
        // index, only headers or nothing are laid out, so the method stops.
        int visibleChildIdx = hCount;
        View visibleChild = rv.getChildAt(visibleChildIdx);
        if (visibleChild == null) {
            LogU.w(TAG, "onFetchReady() visibleChild empty");
            return;
        }

        LayoutManager lm = rv.getLayoutManager();

        // Get FirstVisibleItemIndex.LastVisibleItemIndex 
        int firstVisibleItemPosition = -1, lastVisibleItemPosition = -1;
        // For any other layout manager both positions stay -1, and the check below ends the method
        // without a callback.
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager)lm;
            firstVisibleItemPosition = llm.findFirstVisibleItemPosition();
            lastVisibleItemPosition = llm.findLastVisibleItemPosition();
        } else if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager)lm;
            firstVisibleItemPosition = glm.findFirstVisibleItemPosition();
            lastVisibleItemPosition = glm.findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager)lm;
            int[] firstPositions = sglm.findFirstVisibleItemPositions(null);
            int[] lastVisiblePositions = sglm.findLastVisibleItemPositions(null);
            // A staggered grid reports one position per span, so the range runs from the first
            // span's first position to the last span's last position.
            firstVisibleItemPosition = firstPositions[0];
            lastVisibleItemPosition = lastVisiblePositions[lastVisiblePositions.length-1];
        }

        if(firstVisibleItemPosition != -1 && lastVisibleItemPosition != -1) {
            // Get visible range count
            firstVisibleItemPosition = Math.max(firstVisibleItemPosition, hCount);
            // Worked example: with 2 headers, first 0 and last 6, first becomes 2 and size is 5,
            // giving positions 2 to 6.
            int size = lastVisibleItemPosition - firstVisibleItemPosition + 1;
            // Size is zero or less when every visible item is a header, and then no callback
            // fires.
            if (size > 0) {
                StringBuilder sb = new StringBuilder();
                sb.append("onFetchReady() firstVisibleItemPosition: ");
                sb.append(firstVisibleItemPosition);
                sb.append(", lastVisibleItemPosition: ");
                sb.append(lastVisibleItemPosition);
                sb.append(", headerCount:");
                sb.append(hCount);
                sb.append(", size:");
                sb.append(size);
                LogU.v(TAG, sb.toString());

                int[] range = new int[size];
                for (int i=0; i < size; i++) {
                    // The first position doubles as the counter, so after the loop it is one past
                    // the last visible position.
                    range[i] = firstVisibleItemPosition++;
                }

                if (listener != null) {
                    listener.onReadyToFetchPartially(recyclerView, range);
                }
            }
        }
    }

    /**
     * Can be called at any time; passing null stops delivery of later ranges.
     */
    public void setListener(OnReadyToFetchPartiallyListener listener) {
        this.listener = listener;
    }

}
