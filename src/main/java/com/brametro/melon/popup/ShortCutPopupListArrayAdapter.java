/*
 * A multiple-choice list adapter over shortcut types that tracks ticked rows by position in its
 * own map. Ticking works only in marked mode. Outside marked mode, rows show unticked but the
 * stored marks are kept, so turning marked mode back on shows them again.
 */
package com.brametro.melon.popup;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the shortcut popup: one check row per shortcut; a tap ticks or unticks it.
 */
public class ShortCutPopupListArrayAdapter extends ArrayAdapter<ShortCutItemType> {

    /**
     * Keyed by row position; a position that was never put reads as false.
     */
    private final SparseBooleanArray mMarked = new SparseBooleanArray();
    private boolean mMarkedMode = false;

    public ShortCutPopupListArrayAdapter(Context context, List<ShortCutItemType> items) {
        // Copies the list, so later changes to the caller's list do not change the rows.
        super(context, android.R.layout.simple_list_item_multiple_choice, new ArrayList<ShortCutItemType>(items));
    }

    public void setMarkedMode(boolean markedMode) {
        mMarkedMode = markedMode;
        notifyDataSetChanged();
    }

    public void setMarkedAll() {
        // Marks positions 0 to getCount() - 1; rows still show unticked while marked mode is off.
        for (int i = 0; i < getCount(); i++) {
            mMarked.put(i, true);
        }
        notifyDataSetChanged();
    }

    /** Positions of the ticked rows, in order. */
    public List<Integer> getMarkedItems() {
        List<Integer> items = new ArrayList<Integer>();
        for (int i = 0; i < getCount(); i++) {
            // Positions come out in ascending order: with rows 0 and 2 ticked out of 3, this
            // returns [0, 2].
            if (mMarked.get(i)) {
                items.add(i);
            }
        }
        return items;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).titleResId);
        // Recycled rows are reset here, so a row shows ticked only when marked mode is on and its
        // position is marked.
        row.setChecked(mMarkedMode && mMarked.get(position));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMarkedMode) {
                    // Toggles the stored mark, so tapping the same row twice leaves it unmarked;
                    // outside marked mode a tap changes nothing.
                    mMarked.put(position, !mMarked.get(position));
                    row.setChecked(mMarked.get(position));
                }
            }
        });
        return row;
    }
}
