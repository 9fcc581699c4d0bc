/*
 * Builds a two-column dialog in code: a single-choice list of years, and a single-choice list of
 * the months that the map holds for the selected year. mYearIndex is shared by both click
 * handlers. A year tap updates it and rebuilds the month list with nothing checked. A month tap
 * reports the year index and month position to the listener, if one is set, then dismisses. The
 * month index given at construction only sets the first check.
 */
package com.brametro.melon.fragments.othermusic;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brametro.melon.types.FilterItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Picks a year and one of its months for the most-played chart: the years on the left, the
 * chosen year's months on the right. Choosing a month tells the listener both indexes and closes.
 */
public class OtherMusicFilterPopup extends AppCompatDialog {
    /**
     * filterIndex1 is the year's position in the year list, and filterIndex2 is the month's
     * position within that year's list.
     */
    public interface OnFilterChangedListener {
        void onFilterChanged(int filterIndex1, int filterIndex2);
    }

    private final List<String> mYears;
    /**
     * The map is keyed by the year string as it appears in mYears; a year with no entry shows no
     * months.
     */
    private final Map<String, ArrayList<FilterItem>> mMonths;
    private int mYearIndex;
    private final int mMonthIndex;
    private OnFilterChangedListener mListener;

    public OtherMusicFilterPopup(Activity activity, List<String> years, Map<String, ArrayList<FilterItem>> months,
            int yearIndex, int monthIndex) {
        super(activity);
        // A null year list becomes an empty one, so the index checks below still hold. A null
        // month map is left as is, and showMonths checks for it.
        mYears = years != null ? years : new ArrayList<String>();
        mMonths = months;
        mYearIndex = yearIndex;
        mMonthIndex = monthIndex;
    }

    public void setOnFilterChangedListener(OnFilterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        final ListView yearList = new ListView(getContext());
        final ListView monthList = new ListView(getContext());
        yearList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        monthList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Zero width with weight 1 on both lists splits the row evenly between them.
        root.addView(yearList, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(monthList, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        setContentView(root);

        yearList.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, mYears));
        // An index out of range leaves no year checked, and showMonths then lists no months.
        if (mYearIndex >= 0 && mYearIndex < mYears.size()) {
            yearList.setItemChecked(mYearIndex, true);
        }
        showMonths(monthList, mMonthIndex);
        yearList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mYearIndex = position;
                // Passing -1 leaves no month checked for the new year. The listener is not called
                // until a month is tapped.
                showMonths(monthList, -1);
            }
        });
        monthList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // Example: tapping the third month of the year at index 1 reports (1, 2).
                    mListener.onFilterChanged(mYearIndex, position);
                }
                dismiss();
            }
        });
    }

    private void showMonths(ListView monthList, int checked) {
        // A fresh adapter is built on each call and replaces the previous one.
        ArrayList<String> labels = new ArrayList<String>();
        if (mMonths != null && mYearIndex >= 0 && mYearIndex < mYears.size()) {
            ArrayList<FilterItem> months = mMonths.get(mYears.get(mYearIndex));
            if (months != null) {
                for (FilterItem item : months) {
                    labels.add(item.getLabel());
                }
            }
        }
        monthList.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, labels));
        // Example: checked 5 with only 3 labels leaves nothing checked, and so does -1.
        if (checked >= 0 && checked < labels.size()) {
            monthList.setItemChecked(checked, true);
        }
    }
}
