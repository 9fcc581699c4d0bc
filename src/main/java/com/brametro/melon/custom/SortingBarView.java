/*
 * Turns FilterLayout into a sort bar: the inherited text view is hidden and the center layout gets
 * one text view per sort choice, from setItems or the sortItems attribute read at inflation.
 * mSelection holds the current choice, and setSelection restyles every item from it. Each item's
 * tap calls setSelection before telling the listener. The right layout holds the inherited right
 * button, shown only for the BUTTON type with a listener.
 */
package com.brametro.melon.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brametro.melon.R;

import java.util.ArrayList;

/**
 * A {@link FilterLayout} with a row of sort choices (setItems, or app:sortItems in a layout); the selected one is bold, and a
 * tap on another tells the listener its index.
 */
public class SortingBarView extends FilterLayout {
    public interface OnSortSelectionListener {
        void onSortSelected(int index);
    }

    /**
     * Kept in the same order as the items, so a list index equals the sort index passed to the
     * listener.
     */
    private final ArrayList<TextView> mItemViews = new ArrayList<TextView>();
    private OnSortSelectionListener mOnSortSelectionListener;
    private int mSelection = 0;
    private int mSortBarStyle = 0;

    public SortingBarView(Context context) {
        this(context, null);
    }

    public SortingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextView.setVisibility(View.GONE);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SortingBarView);
            // A layout without app:sortItems gives null here, and the bar stays empty until
            // setItems is called.
            CharSequence[] items = a.getTextArray(R.styleable.SortingBarView_sortItems);
            a.recycle();
            if (items != null) {
                String[] texts = new String[items.length];
                for (int i = 0; i < items.length; i++) {
                    texts[i] = items[i].toString();
                }
                setItems(texts);
            }
        }
    }

    public void setItems(String[] items) {
        mCenterLayout.removeAllViews();
        mItemViews.clear();
        // Null leaves the bar empty and keeps the old selection index.
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setText(items[i]);
            tv.setPadding(12, 8, 12, 8);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs even when the tapped item is already selected, so the listener also
                    // hears repeated taps.
                    setSelection(index);
                    if (mOnSortSelectionListener != null) {
                        mOnSortSelectionListener.onSortSelected(index);
                    }
                }
            });
            mItemViews.add(tv);
            mCenterLayout.addView(tv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // The old choice survives a new item set while it is still in range; e.g. selection 3 with
        // two new items falls back to 0.
        setSelection(mSelection < items.length ? mSelection : 0);
    }

    public void setSelection(int index) {
        mSelection = index;
        for (int i = 0; i < mItemViews.size(); i++) {
            // An index outside the items is still stored and leaves every item normal and
            // unselected.
            mItemViews.get(i).setTypeface(null, i == index ? Typeface.BOLD : Typeface.NORMAL);
            mItemViews.get(i).setSelected(i == index);
        }
    }

    public int getSelection() {
        return mSelection;
    }

    /** The sort choice view at index (for a tap). */
    public View getItemView(int index) {
        return index >= 0 && index < mItemViews.size() ? mItemViews.get(index) : null;
    }

    public void setOnSortSelectionListener(OnSortSelectionListener listener) {
        mOnSortSelectionListener = listener;
    }

    /** The style of the bar (how many sort choices it lays out). */
    public void setSortBarStyle(int style) {
        mSortBarStyle = style;
    }

    public int getSortBarStyle() {
        return mSortBarStyle;
    }

    /** The right control as a plain button (make a new playlist); a null listener hides it. */
    public void setSortBarRightButton(SortBarRightType type, View.OnClickListener listener) {
        mRightLayout.removeAllViews();
        mRightLayout.addView(mRightButton);
        mRightButton.setText(R.string.mymusic_new_playlist);
        mRightButton.setOnClickListener(listener);
        // The right layout is emptied and given only the button on each call, so any earlier
        // contents are dropped.
        mRightLayout.setVisibility(type == SortBarRightType.BUTTON && listener != null ? View.VISIBLE : View.GONE);
    }
}
