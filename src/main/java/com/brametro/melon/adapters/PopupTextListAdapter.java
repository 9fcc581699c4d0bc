/*
 * Filters a list of context items down to the visible ones that have a type, and binds each to a
 * row with shared colors and an optional sub-button state per type. The state map lives in the
 * adapter, so it outlives row reuse and setItems. A tap on a sub-button flips the stored state,
 * redraws every row through notifyDataSetChanged and then calls the param listener.
 */
package com.brametro.melon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brametro.melon.R;
import com.brametro.melon.custom.InfoMenuItemView;
import com.brametro.melon.types.ContextItemInfo;
import com.brametro.melon.types.ContextItemType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The rows of a text list popup: the visible items of the list it is given, each an
 * InfoMenuItemView. A row whose type was given a sub-button state shows an on/off sub-button; a
 * tap on it flips the state and goes to the param click listener with the row's type and params.
 */
public class PopupTextListAdapter extends BaseAdapter {

    public interface OnItemParamClickListener {
        void onParamClick(ContextItemType contextItemType, ContextItemInfo.Params params);
    }

    private final Context mContext;
    private final ArrayList<ContextItemInfo> mVisibleItems = new ArrayList<ContextItemInfo>();
    /**
     * Keyed by item type, so rows that share a type share one state; a type never set passes null
     * to setItem.
     */
    private final HashMap<ContextItemType, Boolean> mSubButtonStates = new HashMap<ContextItemType, Boolean>();
    private OnItemParamClickListener mOnItemParamClickListener;
    private int mItemBgColor;
    private int mTextColor;

    public PopupTextListAdapter(Context context) {
        this(context, null);
    }

    public PopupTextListAdapter(Context context, List<ContextItemInfo> items) {
        mContext = context;
        // These are the default colors from resources until setColors replaces them.
        mItemBgColor = context.getResources().getColor(R.color.popup_bg);
        mTextColor = context.getResources().getColor(R.color.popup_text);
        setItems(items);
    }

    /** Keeps the visible items that have a type, in order. */
    public void setItems(List<ContextItemInfo> items) {
        mVisibleItems.clear();
        // A null list leaves the popup with no rows.
        if (items != null) {
            for (ContextItemInfo item : items) {
                if (item != null && item.visible && item.getType() != null) {
                    mVisibleItems.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setColors(int itemBgColor, int textColor) {
        mItemBgColor = itemBgColor;
        mTextColor = textColor;
        notifyDataSetChanged();
    }

    public void setOnItemParamClickListener(OnItemParamClickListener listener) {
        mOnItemParamClickListener = listener;
    }

    public void setSubButtonState(ContextItemType contextItemType, boolean selected) {
        mSubButtonStates.put(contextItemType, selected);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mVisibleItems.size();
    }

    @Override
    public ContextItemInfo getItem(int position) {
        return mVisibleItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when setItems drops or reorders items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; the cast holds while every row comes from info_menu_item.
        InfoMenuItemView view = (InfoMenuItemView) convertView;
        if (view == null) {
            view = (InfoMenuItemView) LayoutInflater.from(mContext).inflate(R.layout.info_menu_item, parent, false);
        }
        final ContextItemInfo item = getItem(position);
        view.setBackgroundColor(mItemBgColor);
        view.setItem(item, mSubButtonStates.get(item.getType()), mTextColor);
        // Each bind sets a new listener in place of the recycled row's old one, so it captures
        // this row's item.
        view.getSubButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContextItemType type = item.getType();
                Boolean state = mSubButtonStates.get(type);
                // No stored state counts as off: null becomes true, true becomes false, and false
                // becomes true.
                setSubButtonState(type, state == null || !state);
                if (mOnItemParamClickListener != null) {
                    // The listener runs after the flip and gets the type and params, not the new
                    // state.
                    mOnItemParamClickListener.onParamClick(type, item.getParams());
                }
            }
        });
        return view;
    }
}
