/*
 * Switches between this list and an empty view: the list is shown when the adapter has items,
 * otherwise the empty view. An observer is moved from the old adapter to the new one in
 * setAdapter, and the adapter and empty view may be set in either order.
 */
package com.brametro.melon.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class RecyclerViewWithEmptyView extends RecyclerView {

	/**
	 * Only count-changing notifications are handled; range changes and moves keep getItemCount the
	 * same.
	 */
	private final AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {
		@Override
		public void onChanged() {
			updateEmptyViewVisibility();
		}

		@Override
		public void onItemRangeInserted(final int positionStart, final int itemCount) {
			updateEmptyViewVisibility();
		}

		@Override
		public void onItemRangeRemoved(final int positionStart, final int itemCount) {
			updateEmptyViewVisibility();
		}
	};

	private View emptyView;

	public RecyclerViewWithEmptyView(final Context context) {
		super(context);
	}

	public RecyclerViewWithEmptyView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public RecyclerViewWithEmptyView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private void updateEmptyViewVisibility() {
		// Until both an empty view and an adapter are set, visibility is left as it is.
		if (emptyView == null || getAdapter() == null) {
			return;
		} else {

			final boolean isEmpty = getAdapter().getItemCount() == 0;
			emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
			setVisibility(isEmpty ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public void setAdapter(final Adapter adapter) {
		final Adapter oldAdapter = getAdapter();
		if (oldAdapter != null) {
			// The old adapter is unregistered first so its later changes no longer toggle
			// visibility.
			oldAdapter.unregisterAdapterDataObserver(adapterDataObserver);
		}

		super.setAdapter(adapter);

		if (adapter != null) {
			adapter.registerAdapterDataObserver(adapterDataObserver);
		}

		updateEmptyViewVisibility();
	}

	public void setEmptyView(final View view) {

		this.emptyView = view;
		updateEmptyViewVisibility();
	}
}
