/*
 * Fills a list from list responses and lets a subclass build and bind the content rows.
 * handleResponse appends the items of a ResponseAdapter response and takes its menu id. Binding
 * turns an adapter position past the headers into a content position, lets the subclass bind it,
 * and wires the row's left_checkbox to the parent's marked state. deleteMarkedItems walks a copy
 * of the marked positions, passes each non-null item to deleteItem, then unmarks everything.
 */
package com.brametro.melon.adapters.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.brametro.melon.R;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.types.FetchType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list of items of one type T, fed by list responses ({@link ResponseAdapter}), whose rows the
 * subclass makes and binds (onCreateContentsViewHolder, bindContentsViewHolder). In edit mode the
 * marked rows can be deleted (deleteMarkedItems, each through deleteItem).
 */
public abstract class DetailListItemSelectBaseAdapter<T> extends ContentAdapter {
    public static final int ITEM_VIEW_TYPE_DEFAULT = 10;

    protected final View.OnClickListener mOnClickListener;

    public DetailListItemSelectBaseAdapter(Context context, View.OnClickListener onClickListener) {
        super(null, context);
        mOnClickListener = onClickListener;
        setEmptyViewResId(R.layout.common_listview_empty_inc);
        setErrorViewResId(R.layout.common_listview_error_inc);
    }

    protected abstract RecyclerView.ViewHolder onCreateContentsViewHolder(ViewGroup parent, int viewType);

    protected abstract boolean isContentViewHolder(RecyclerView.ViewHolder holder);

    protected abstract void bindContentsViewHolder(RecyclerView.ViewHolder holder, int position);

    /** Deletes the item (at its content position). */
    protected abstract void deleteItem(T item, int position);

    public int getContentItemViewType(int position) {
        return ITEM_VIEW_TYPE_DEFAULT;
    }

    /** The letter of the fast-scroll index for the row. */
    public CharSequence generateTitleIndexHelper(int position) {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getItem(int position) {
        return (T) super.getItem(position);
    }

    public boolean isEditMode() {
        return isInEditMode();
    }

    protected View newView(int layoutResId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    @Override
    protected void handleResponse(String key, FetchType type, HttpResponse response) {
        // Responses of other kinds add nothing, but the list is still refreshed below.
        if (response instanceof ResponseAdapter) {
            setMenuId(((ResponseAdapter<?>) response).getMenuId());
            Collection<?> items = ((ResponseAdapter<?>) response).getItems();
            // A null item collection leaves the list as it is.
            if (items != null) {
                for (Object item : items) {
                    add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        // Only content rows are retyped. The position minus the header count is mapped to a
        // content position for getContentItemViewType, so with one header, position 3 asks about
        // getContentPosition(2); other types pass through unchanged.
        return type == VIEW_TYPE_CONTENT ? getContentItemViewType(getContentPosition(position - getHeaderCount())) : type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Empty and error rows are built by the parent from the layouts set in the constructor,
        // and every other view type goes to onCreateContentsViewHolder.
        if (viewType == VIEW_TYPE_EMPTY || viewType == VIEW_TYPE_ERROR) {
            return super.onCreateViewHolder(parent, viewType);
        }
        return onCreateContentsViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isContentViewHolder(holder)) {
            // Being final, contentPosition lets the click listener below keep the position the row
            // had when it was bound.
            final int contentPosition = getContentPosition(position - getHeaderCount());
            bindContentsViewHolder(holder, contentPosition);
            // In edit mode the row's check box marks it.
            View checkBox = holder.itemView.findViewById(R.id.left_checkbox);
            // A row with no left_checkbox view, or one that is not a CheckBox, is bound without
            // any marking.
            if (checkBox instanceof CheckBox) {
                ((CheckBox) checkBox).setChecked(isMarked(contentPosition));
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This flips the mark and redraws the whole list, so each check box is
                        // rebound from the marked state.
                        setMarked(contentPosition, !isMarked(contentPosition));
                        notifyDataSetChanged();
                    }
                });
            }
            // Content rows skip the parent's binding.
            return;
        }
        super.onBindViewHolder(holder, position);
    }

    /** Deletes every marked item (deleteItem each), then unmarks them. */
    public void deleteMarkedItems() {
        // The marked positions are copied first, so marks changed by deleteItem do not disturb the
        // loop.
        List<Integer> marked = new ArrayList<Integer>(getMarkedItems());
        for (Integer position : marked) {
            T item = getItem(position);
            // A position with no item is skipped rather than passed to deleteItem.
            if (item != null) {
                deleteItem(item, position);
            }
        }
        setUnmarkedAll();
    }
}
