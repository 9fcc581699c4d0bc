/*
 * Flattens several sections into one position space for a list: each section takes one header row
 * and then every row of its own adapter. getCount, getItem, getItemViewType and getView all walk
 * the sections in insertion order, subtracting each section's size until the position falls inside
 * one. Headers share view type 0, and each section's row types are shifted past those of the
 * sections before it. Header buttons get their tags from getButtonTag, and all their clicks go to
 * the listener given at construction.
 */
package com.brametro.melon.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.custom.MelonTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of sections, each a header row followed by the rows of its own adapter. A header shows
 * the section's title and its buttons (two string ids: "remove all" and the section's action);
 * each button carries the tag of its action ("faillist_retry", "downlist_pause", ...) and is
 * handed to the click listener.
 */
public class SeparatedListAdapter extends BaseAdapter {
    /**
     * Header rows always use type 0, and row types of the section adapters start at 1, so the two
     * never collide.
     */
    private static final int TYPE_HEADER = 0;

    private final OnClickListener mClickListener;
    private final LayoutInflater mInflater;
    private final List<Section> mSections = new ArrayList<Section>();

    private static class Section {
        final int titleResId;
        final int[] buttonResIds;
        final Adapter adapter;

        Section(int titleResId, int[] buttonResIds, Adapter adapter) {
            this.titleResId = titleResId;
            this.buttonResIds = buttonResIds;
            this.adapter = adapter;
        }
    }

    public SeparatedListAdapter(OnClickListener clickListener, Context context) {
        mClickListener = clickListener;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Notifies so that an attached list re-reads the count after the new header and rows.
     */
    public void addSection(int titleResId, int[] buttonResIds, Adapter adapter) {
        mSections.add(new Section(titleResId, buttonResIds, adapter));
        notifyDataSetChanged();
    }

    /**
     * The action a header button stands for: the failed list's ("faillist_") or the pending
     * list's ("downlist_"), then remove_all, retry, pause (while downloading, the button reads
     * "stop") or download (while paused).
     */
    static String getButtonTag(int titleResId, int buttonResId) {
        // Any title other than the failed list's, including an unknown one, gets the "downlist_"
        // prefix. A button id outside the four known ones yields a null tag.
        String list = titleResId == R.string.download_manager_failed_list ? "faillist_" : "downlist_";
        if (buttonResId == R.string.download_manager_remove_all) {
            return list + "remove_all";
        } else if (buttonResId == R.string.download_manager_retry) {
            return list + "retry";
        } else if (buttonResId == R.string.download_manager_stop) {
            return list + "pause";
        } else if (buttonResId == R.string.download_manager_pause) {
            return list + "download";
        }
        return null;
    }

    @Override
    public int getCount() {
        // Each section counts its header plus its rows, so sections of 2 and 3 rows give 3 + 4 =
        // 7.
        int count = 0;
        for (Section section : mSections) {
            count += 1 + section.adapter.getCount();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        for (Section section : mSections) {
            // Position 0 relative to the current section is its header, and for it the Section
            // itself is returned rather than a row item.
            if (position == 0) {
                return section;
            }
            int size = 1 + section.adapter.getCount();
            if (position < size) {
                return section.adapter.getItem(position - 1);
            }
            // Moves the position past this section. With sections of 2 and 3 rows, position 4
            // becomes 1 after the first section, which is the second section's row 0.
            position -= size;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the flattened positions, so they change whenever a section is added before a
        // row.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        int count = 1;
        for (Section section : mSections) {
            count += section.adapter.getViewTypeCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 1;
        for (Section section : mSections) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            int size = 1 + section.adapter.getCount();
            if (position < size) {
                return type + section.adapter.getItemViewType(position - 1);
            }
            position -= size;
            // Offsets the next section's types: if the first section has one type, the second
            // section's type 0 becomes 2.
            type += section.adapter.getViewTypeCount();
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers are disabled, so only rows, whose types are never 0, respond to row taps.
        return getItemViewType(position) != TYPE_HEADER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (Section section : mSections) {
            if (position == 0) {
                return getHeaderView(section, convertView, parent);
            }
            int size = 1 + section.adapter.getCount();
            if (position < size) {
                return section.adapter.getView(position - 1, convertView, parent);
            }
            position -= size;
        }
        return null;
    }

    private View getHeaderView(Section section, View convertView, ViewGroup parent) {
        // The list recycles views by type, so a convertView reused here was a header too.
        View header = convertView != null ? convertView
                : mInflater.inflate(R.layout.download_manager_section_header, parent, false);
        ((TextView) header.findViewById(R.id.section_title)).setText(section.titleResId);
        int[] buttonIds = {R.id.section_button1, R.id.section_button2};
        for (int i = 0; i < buttonIds.length; i++) {
            MelonTextView button = (MelonTextView) header.findViewById(buttonIds[i]);
            // A null or short button array hides the remaining buttons. Hidden buttons lose their
            // tag so that a recycled header does not keep a previous section's action.
            if (section.buttonResIds != null && i < section.buttonResIds.length) {
                button.setText(section.buttonResIds[i]);
                button.setTag(getButtonTag(section.titleResId, section.buttonResIds[i]));
                button.setOnClickListener(mClickListener);
                button.setVisibility(View.VISIBLE);
            } else {
                button.setTag(null);
                button.setVisibility(View.GONE);
            }
        }
        return header;
    }
}
