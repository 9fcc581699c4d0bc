/*
 * A single-choice list dialog over filter labels, built once in onCreate from the items,
 * selection, theme and row limit set beforehand. A row tap stores the position, marks the popup as
 * changed, calls onFilterChanged and dismisses. A cancel calls onCancel only when no choice has
 * been made. Changes to the items, theme or selection after the first show do not reach the list
 * already built.
 */
package com.brametro.melon.popup;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brametro.melon.types.FilterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup list of filter (or sort) choices of which one is selected. Tapping a choice selects it,
 * tells the listener and closes the popup; closing it otherwise tells the listener it was
 * cancelled.
 */
public class SingleFilterListPopup extends AppCompatDialog {

    public enum Theme {
        WHITE, BLACK
    }

    public interface FilterListener {
        void onFilterChanged(int pos);

        /**
         * A no-op by default, so callers need to handle only changes.
         */
        default void onCancel() {
        }
    }

    private final ArrayList<FilterItem> mItems = new ArrayList<FilterItem>();
    /**
     * Only stored and handed back by getRequestCode, so the caller can tell popups apart.
     */
    private final int mRequestCode;
    /**
     * Zero or less means no limit on the visible rows.
     */
    private final int mMaxVisibleCount;
    private Theme mTheme = Theme.WHITE;
    private int mSelection = 0;
    private FilterListener mFilterListener;
    /**
     * Set by a row tap and never cleared, so any later cancel skips onCancel.
     */
    private boolean mChanged = false;

    public SingleFilterListPopup(Activity activity) {
        this(activity, 0, 0);
    }

    /**
     * @param maxVisibleCount the rows shown before the list scrolls; 0 shows them all
     */
    public SingleFilterListPopup(Activity activity, int requestCode, int maxVisibleCount) {
        super(activity);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        mRequestCode = requestCode;
        mMaxVisibleCount = maxVisibleCount;
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // A cancel that comes after a choice is not reported as a cancel.
                if (mFilterListener != null && !mChanged) {
                    mFilterListener.onCancel();
                }
            }
        });
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public void setTheme(Theme theme) {
        mTheme = theme;
    }

    public void setFilterItem(List<FilterItem> items) {
        // The items are copied into the popup's own list; null leaves it empty.
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
    }

    public void setSelection(int position) {
        mSelection = position;
    }

    public int getSelection() {
        return mSelection;
    }

    public void setFilterListener(FilterListener listener) {
        mFilterListener = listener;
    }

    /** Shows the popup; with cancelable false only a choice closes it. */
    public void show(boolean cancelable) {
        setCancelable(true);
        // A touch outside closes the popup only when cancelable is true.
        setCanceledOnTouchOutside(cancelable);
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ListView list = new ListView(getContext());
        boolean black = mTheme == Theme.BLACK;
        list.setBackgroundColor(black ? Color.BLACK : Color.WHITE);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        ArrayList<String> titles = new ArrayList<String>();
        for (FilterItem item : mItems) {
            titles.add(item.getLabel());
        }
        // Labels are read once here, so the rows mirror mItems as they were at the first show.
        list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, titles));
        // An out-of-range selection, such as 5 with three items, leaves no row checked.
        if (mSelection >= 0 && mSelection < titles.size()) {
            list.setItemChecked(mSelection, true);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before the listener runs, so getSelection inside onFilterChanged already
                // returns the new position.
                mSelection = position;
                mChanged = true;
                if (mFilterListener != null) {
                    mFilterListener.onFilterChanged(position);
                }
                // Dismiss rather than cancel, so the cancel listener does not run for a choice.
                dismiss();
            }
        });
        int height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        // Caps the height at maxVisibleCount rows of 48 dp each: 5 rows at density 2.0 give 5 × 48
        // × 2 = 480 px. With 5 or fewer items the list wraps its content.
        if (mMaxVisibleCount > 0 && titles.size() > mMaxVisibleCount) {
            height = (int) (mMaxVisibleCount * 48 * getContext().getResources().getDisplayMetrics().density);
        }
        setContentView(list, new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, height));
    }
}
