/*
 * Adapter for the list of saved language lectures. Each row shows a lecture's title and its
 * teachers' names, and a checkbox while both marked mode and edit mode are on. handleResponse
 * appends the lectures from a LanguageLecCartMyListRes and clears all marks. Marks are kept as
 * item positions in a sorted set, which edit mode, the mark methods and the row click listener all
 * share. While the list holds no items, a single message row stands in for it. That row shows
 * either the empty or the error text, depending on mShowErrorView.
 */
package com.brametro.melon.fragments.edu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.adapters.common.ContentAdapter;
import com.brametro.melon.adapters.common.EditModeAware;
import com.brametro.melon.adapters.common.EmptyAndErrorView;
import com.brametro.melon.adapters.common.MarkableItems;
import com.brametro.melon.adapters.common.MelonArrayAdapter;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.v4x.response.LanguageLecCartMyListRes;
import com.brametro.melon.types.EmptyViewInfo;
import com.brametro.melon.types.ErrorViewInfo;
import com.brametro.melon.types.FetchType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

/**
 * The saved language lectures of EduSaveFragment: one row per lecture (title and teachers), with
 * marks in edit mode, and the empty message while nothing is saved.
 */
public class EduAdapter extends MelonArrayAdapter<LanguageLecCartMyListRes.RESPONSE.CONTENTSLIST, RecyclerView.ViewHolder>
        implements MarkableItems, EditModeAware, EmptyAndErrorView {
    /**
     * A message row is used only while the list has no items; otherwise every row is content.
     */
    private static final int VIEW_TYPE_CONTENT = 0;
    private static final int VIEW_TYPE_EMPTY = 1;

    /**
     * Marked item positions, sorted and without duplicates, so getMarkedItems returns them in
     * ascending order.
     */
    private final TreeSet<Integer> mMarked = new TreeSet<Integer>();
    /**
     * -1 means no weakly marked position; each response and each clear resets it to -1.
     */
    private int mWeakMarked = -1;
    private boolean mMarkedMode = false;
    private boolean mEditMode = false;
    private EmptyViewInfo mEmptyViewInfo;
    private ErrorViewInfo mErrorViewInfo;
    /**
     * On by default, so an empty list shows its message row until showEmptyView(false) is called.
     */
    private boolean mShowEmptyView = true;
    private boolean mShowErrorView = false;
    /**
     * The empty and error rows both start with the same layout until a setter replaces one of
     * them.
     */
    private int mEmptyViewResId = R.layout.edu_save_empty;
    private int mErrorViewResId = R.layout.edu_save_empty;

    public EduAdapter(Context context, List<LanguageLecCartMyListRes.RESPONSE.CONTENTSLIST> list) {
        super(context, list);
    }

    /**
     * Clears the marks first, since they are positions and would point at the wrong lectures once
     * items are added. A response of another type adds nothing but still clears the error flag.
     */
    @Override
    protected void handleResponse(String key, FetchType type, HttpResponse response) {
        mMarked.clear();
        mWeakMarked = -1;
        if (response instanceof LanguageLecCartMyListRes) {
            Collection<LanguageLecCartMyListRes.RESPONSE.CONTENTSLIST> items = ((LanguageLecCartMyListRes) response).getItems();
            if (items != null) {
                // Appends a copy of the response's items to the list.
                addAll(new ArrayList<LanguageLecCartMyListRes.RESPONSE.CONTENTSLIST>(items));
            }
        }
        mShowErrorView = false;
    }

    @Override
    public void clear(boolean clearResponse) {
        super.clear(clearResponse);
        mMarked.clear();
        mWeakMarked = -1;
    }

    // ------------------------------------------------------------------ rows

    @Override
    public int getItemCount() {
        // Example: with 0 items and the empty view on, the count is 1 (the message row). With 0
        // items and both views off, the count is super's value.
        if (getCount() == 0 && (mShowEmptyView || mShowErrorView)) {
            return 1;
        }
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the message row type whenever the list has no items.
        return getCount() == 0 ? VIEW_TYPE_EMPTY : VIEW_TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_EMPTY) {
            // Which layout is used depends on mShowErrorView at the moment the holder is created.
            return new ContentAdapter.MessageViewHolder(inflater.inflate(mShowErrorView ? mErrorViewResId : mEmptyViewResId, parent, false));
        }
        return new ContentAdapter.ContentViewHolder(inflater.inflate(R.layout.playlist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentAdapter.MessageViewHolder) {
            // The lookup is null-checked because the message layout can be replaced through the
            // setters.
            TextView message = (TextView) holder.itemView.findViewById(R.id.empty_message);
            if (message != null) {
                if (mShowErrorView) {
                    message.setText(mErrorViewInfo != null ? mErrorViewInfo.message : null);
                } else {
                    message.setText(mEmptyViewInfo != null ? mEmptyViewInfo.message : null);
                }
            }
            return;
        }
        // Converts the adapter position into an index in the item list by subtracting the header
        // rows; marks are kept by this index.
        final int contentPosition = position - getHeaderCount();
        ContentAdapter.ContentViewHolder row = (ContentAdapter.ContentViewHolder) holder;
        LanguageLecCartMyListRes.RESPONSE.CONTENTSLIST item = getItem(contentPosition);
        row.title.setText(item != null ? item.lecTitle : "");
        row.artist.setText(item != null ? getArtistNames(item) : "");
        // The checkbox shows only when both marked mode and edit mode are on; the click listener
        // checks the same pair.
        row.checkBox.setVisibility(mMarkedMode && mEditMode ? View.VISIBLE : View.GONE);
        row.checkBox.setChecked(isMarked(contentPosition));
        row.itemView.setActivated(isMarked(contentPosition));
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode a tap marks or unmarks the lecture.
                if (mMarkedMode && mEditMode) {
                    setMarked(contentPosition, !isMarked(contentPosition));
                    // Rebinds every row so the checkbox and the activated state follow the new
                    // mark.
                    notifyDataSetChanged();
                }
            }
        };
        row.itemView.setOnClickListener(toggle);
        row.checkBox.setOnClickListener(toggle);
    }

    /**
     * Joins the teachers' names with ", ". For example, names A and B give "A, B", and a null
     * artist list gives "".
     */
    private static String getArtistNames(LanguageLecCartMyListRes.RESPONSE.CONTENTSLIST item) {
        StringBuilder sb = new StringBuilder();
        if (item.artistList != null) {
            for (LanguageLecCartMyListRes.RESPONSE.ARTISTLIST artist : item.artistList) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(artist.artistName);
            }
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ marks

    @Override
    public int getWeakMarked() {
        return mWeakMarked;
    }

    @Override
    public void setWeakMarked(int position) {
        mWeakMarked = position;
    }

    @Override
    public boolean isMarked(int position) {
        return mMarked.contains(position);
    }

    @Override
    public void setMarked(int position, boolean marked) {
        // Because marks live in a set, marking a position twice keeps it once, and unmarking an
        // absent position changes nothing.
        if (marked) {
            mMarked.add(position);
        } else {
            mMarked.remove(position);
        }
    }

    @Override
    public void setMarkedAll() {
        // Marks every item index. With 3 items the set becomes {0, 1, 2}.
        for (int i = 0; i < getCount(); i++) {
            mMarked.add(i);
        }
    }

    @Override
    public void setUnmarkedAll() {
        mMarked.clear();
    }

    @Override
    public void setMarkedMode(boolean markedMode) {
        mMarkedMode = markedMode;
    }

    @Override
    public boolean isMarkedMode() {
        return mMarkedMode;
    }

    @Override
    public int getMarkedCount() {
        return mMarked.size();
    }

    @Override
    public List<Integer> getMarkedItems() {
        // Returns a new list, so changes to it do not touch the marks.
        return new ArrayList<Integer>(mMarked);
    }

    // ------------------------------------------------------------------ modes

    @Override
    public boolean isInEditMode() {
        return mEditMode;
    }

    @Override
    public void setEditMode(boolean editMode) {
        mEditMode = editMode;
        // Leaving edit mode drops all marks; entering edit mode keeps them.
        if (!editMode) {
            mMarked.clear();
        }
    }

    // ------------------------------------------------------------------ empty and error rows

    @Override
    public void setEmptyViewInfo(EmptyViewInfo conf) {
        mEmptyViewInfo = conf;
    }

    @Override
    public void showEmptyView(boolean show) {
        mShowEmptyView = show;
    }

    @Override
    public void setErrorViewInfo(ErrorViewInfo conf) {
        mErrorViewInfo = conf;
    }

    @Override
    public void showErrorView(boolean show) {
        mShowErrorView = show;
    }

    @Override
    public void setErrorViewResId(int resId) {
        mErrorViewResId = resId;
    }

    @Override
    public void setEmptyViewResId(int resId) {
        mEmptyViewResId = resId;
    }
}
