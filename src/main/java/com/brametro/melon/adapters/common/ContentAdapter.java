package com.brametro.melon.adapters.common;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.fragments.MetaContentBaseFragment;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.types.EmptyViewInfo;
import com.brametro.melon.types.ErrorViewInfo;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.LoginUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * A list adapter of a fragment's content: one row per item of the content list, with marks (a
 * checkbox per row), edit mode, a search that narrows the rows to the items matching a keyword,
 * and an empty or error row in place of the list.
 *
 * Positions: a row's adapter position, less the header count, is its actual position; the
 * content position is where its item sits in the content list (they differ only while a search
 * narrows the rows, when {@link #mItemList} holds the content positions of the matches). Marks,
 * the weak mark, {@link #getItem} and {@link #getPlayable} take content positions.
 */
public abstract class ContentAdapter extends MelonArrayAdapter<Object, RecyclerView.ViewHolder>
        implements ClearableAdapter, MarkableItems, EditModeAware, EmptyAndErrorView, ListContentType {

    protected static final int VIEW_TYPE_CONTENT = 0;
    protected static final int VIEW_TYPE_EMPTY = 1;
    protected static final int VIEW_TYPE_ERROR = 2;

    /** While a search narrows the rows: the content positions (Integer) of the matching items. */
    protected final List<Object> mItemList = new ArrayList<Object>();

    private final WeakReference<Fragment> mFragment;
    /** Content positions, kept in order, so getMarkedItems() lists them ascending. */
    private final TreeSet<Integer> mMarked = new TreeSet<Integer>();
    private int mWeakMarked = -1;
    private boolean mMarkedMode = false;
    private boolean mEditMode = false;
    private boolean mRepeatModeSetting = false;
    private String mSearchKeyword = "";
    private int mListContentType = LIST_CONTENT_TYPE_0;
    private EmptyViewInfo mEmptyViewInfo;
    private ErrorViewInfo mErrorViewInfo;
    private int mEmptyViewResId;
    private int mErrorViewResId;
    private boolean mShowEmptyView = true;
    private boolean mShowErrorView = false;

    public ContentAdapter(Fragment fragment, Context context) {
        super(context, null);
        mFragment = new WeakReference<Fragment>(fragment);
    }

    public Fragment getFragment() {
        return mFragment.get();
    }

    /** The items the rows show; a subclass whose items live elsewhere (a playlist) returns those. */
    protected List<?> getContentList() {
        return getList();
    }

    /** Rows were loaded through the fetch flow; content read from elsewhere ignores it. */
    @Override
    protected void handleResponse(String key, FetchType type, HttpResponse response) {
    }

    // ------------------------------------------------------------------ positions

    private boolean isFiltered() {
        return !TextUtils.isEmpty(mSearchKeyword);
    }

    /** Number of content rows: the matches while searching, else the whole content list. */
    @Override
    public int getCount() {
        return isFiltered() ? mItemList.size() : getContentList().size();
    }

    /** The item at a content position, or null outside the list. */
    @Override
    public Object getItem(int position) {
        List<?> list = getContentList();
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    public Playable getPlayable(int position) {
        Object item = getItem(position);
        return item instanceof Playable ? (Playable) item : null;
    }

    /** Whether the row at an adapter position shows an item (not a header, empty or error row). */
    protected boolean isContentItem(int position) {
        int actual = position - getHeaderCount();
        return !(mShowErrorView && mErrorViewResId != 0) && actual >= 0 && actual < getCount();
    }

    /** Whether the content row at an actual position is bound as an item row. */
    protected boolean isContentType(int actualPosition) {
        return true;
    }

    /** The content position of the row at an actual position. */
    /** The item index of the row at an adapter position (its position in the content section). */
    public int getPositionInSection(int position) {
        return getContentPosition(position - getHeaderCount());
    }

    protected int getContentPosition(int actualPosition) {
        if (!isFiltered()) {
            return actualPosition;
        }
        return actualPosition >= 0 && actualPosition < mItemList.size() ? ((Integer) mItemList.get(actualPosition)).intValue() : -1;
    }

    @Override
    public int getItemCount() {
        if (mShowErrorView && mErrorViewResId != 0) {
            return getHeaderCount() + 1;
        }
        if (getCount() == 0 && mShowEmptyView && mEmptyViewResId != 0) {
            return getHeaderCount() + 1;
        }
        return super.getItemCount();
    }

    /** The empty or error row (see getItemCount) is a message row, whatever isContentItem says. */
    @Override
    public int getItemViewType(int position) {
        boolean messageRow = getItemCount() == getHeaderCount() + 1 && (mShowErrorView || getCount() == 0)
                && position == getHeaderCount();
        if (!messageRow && isContentItem(position)) {
            return VIEW_TYPE_CONTENT;
        }
        return mShowErrorView && mErrorViewResId != 0 ? VIEW_TYPE_ERROR : VIEW_TYPE_EMPTY;
    }

    // ------------------------------------------------------------------ search

    /**
     * Narrows the rows to the items whose title or artist holds the keyword, ignoring case;
     * an empty keyword shows every item again.
     */
    public void search(String keyword, boolean notify) {
        mSearchKeyword = keyword == null ? "" : keyword;
        mItemList.clear();
        if (isFiltered()) {
            String key = mSearchKeyword.toLowerCase(Locale.getDefault());
            List<?> list = getContentList();
            for (int i = 0; i < list.size(); i++) {
                if (matches(list.get(i), key)) {
                    mItemList.add(Integer.valueOf(i));
                }
            }
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    private static boolean matches(Object item, String key) {
        if (item instanceof Playable) {
            Playable p = (Playable) item;
            return contains(p.getSongName(), key) || contains(p.getArtistNames(), key);
        }
        return item != null && contains(item.toString(), key);
    }

    private static boolean contains(String text, String key) {
        return text != null && text.toLowerCase(Locale.getDefault()).contains(key);
    }

    public String getSearchKeyword() {
        return mSearchKeyword;
    }

    /**
     * The rows come from the content list, so only what was derived from it is dropped: the array
     * list, the stale search matches (found again for the same keyword) and marks past the end.
     */
    @Override
    public void clear() {
        clear(true);
        search(mSearchKeyword, false);
        int size = getContentList().size();
        for (Iterator<Integer> it = mMarked.iterator(); it.hasNext(); ) {
            if (it.next() >= size) {
                it.remove();
            }
        }
        if (mWeakMarked >= size) {
            mWeakMarked = -1;
        }
        notifyDataSetChanged();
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
        if (marked) {
            mMarked.add(position);
        } else {
            mMarked.remove(position);
        }
    }

    /** Marks every item the rows show (only the matches while searching). */
    @Override
    public void setMarkedAll() {
        for (int i = 0; i < getCount(); i++) {
            mMarked.add(getContentPosition(i));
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
        return new ArrayList<Integer>(mMarked);
    }

    /** The playables of the marked items; with none marked, the weakly marked one. */
    public List<Playable> getMarkedPlayableItems() {
        List<Integer> positions = getMarkedItems();
        if (positions.isEmpty() && mWeakMarked >= 0) {
            positions.add(mWeakMarked);
        }
        List<Playable> playables = new ArrayList<Playable>();
        for (int position : positions) {
            Playable playable = getPlayable(position);
            if (playable != null) {
                playables.add(playable);
            }
        }
        return playables;
    }

    // ------------------------------------------------------------------ modes

    @Override
    public boolean isInEditMode() {
        return mEditMode;
    }

    @Override
    public void setEditMode(boolean editMode) {
        mEditMode = editMode;
    }

    /** Whether the user is picking the ends of a section to repeat. */
    public boolean isRepeatModeSetting() {
        return mRepeatModeSetting;
    }

    public void setIsRepeatModeSetting(boolean repeatModeSetting) {
        mRepeatModeSetting = repeatModeSetting;
    }

    @Override
    public void setListContentType(int type) {
        mListContentType = type;
    }

    @Override
    public int getListContentType() {
        return mListContentType;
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

    // ------------------------------------------------------------------ rows

    /** A row of the content: its mark, title and artist. */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final TextView title;
        public final TextView artist;
        public final View moreButton;

        public ContentViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.left_checkbox);
            title = (TextView) itemView.findViewById(R.id.title);
            artist = (TextView) itemView.findViewById(R.id.artist);
            moreButton = itemView.findViewById(R.id.btn_info);
        }
    }

    /** The empty or error row, with the message of its info. */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public MessageViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_EMPTY) {
            return new MessageViewHolder(inflater.inflate(mEmptyViewResId, parent, false));
        } else if (viewType == VIEW_TYPE_ERROR) {
            return new MessageViewHolder(inflater.inflate(mErrorViewResId, parent, false));
        }
        return new ContentViewHolder(inflater.inflate(R.layout.playlist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageViewHolder) {
            bindMessage(holder.itemView, mShowErrorView);
            return;
        }
        int actual = position - getHeaderCount();
        if (holder instanceof ContentViewHolder && isContentType(actual)) {
            onBindContentViewHolder((ContentViewHolder) holder, getContentPosition(actual));
        }
    }

    private void bindMessage(View view, boolean error) {
        TextView title = (TextView) view.findViewById(R.id.empty_title);
        TextView message = (TextView) view.findViewById(R.id.empty_message);
        View button = view.findViewById(R.id.empty_button);
        EmptyViewInfo info = error ? null : mEmptyViewInfo;
        if (title != null) {
            title.setText(info != null ? info.title : null);
        }
        // An error with no ErrorViewInfo keeps the layout's own message.
        if (message != null && !(error && mErrorViewInfo == null)) {
            message.setText(error ? mErrorViewInfo.message : (info != null ? info.message : null));
        }
        if (button != null && info != null && info.showLoginButton) {
            button.setVisibility(View.VISIBLE);
            ((TextView) button).setText(R.string.mymusic_login_button);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginUtils.showLoginForResult(getFragment(), MetaContentBaseFragment.REQUEST_CODE_LOGIN_AFTER);
                }
            });
        } else if (button != null) {
            boolean hasButton = info != null && !TextUtils.isEmpty(info.buttonText);
            button.setVisibility(hasButton ? View.VISIBLE : View.GONE);
            if (hasButton) {
                ((TextView) button).setText(info.buttonText);
                button.setOnClickListener(info.buttonClickListener);
            }
        }
    }

    /**
     * Shows the item's title and artist, and its mark while marking is possible (marked mode in
     * edit mode, or while a section is picked). A tap goes to {@link #onContentItemClick}.
     */
    protected void onBindContentViewHolder(ContentViewHolder holder, final int contentPosition) {
        Object item = getItem(contentPosition);
        Playable playable = item instanceof Playable ? (Playable) item : null;
        holder.title.setText(playable != null ? playable.getSongName() : String.valueOf(item));
        holder.artist.setText(playable != null ? playable.getArtistNames() : "");
        boolean markable = mMarkedMode && (mEditMode || mRepeatModeSetting);
        holder.checkBox.setVisibility(markable ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(isMarked(contentPosition));
        holder.itemView.setActivated(isMarked(contentPosition));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContentItemClick(v, contentPosition);
            }
        });
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContentItemClick(v, contentPosition);
            }
        });
    }

    /** A tap on a row: in edit mode it toggles the row's mark. */
    protected void onContentItemClick(View view, int contentPosition) {
        if (mMarkedMode && mEditMode) {
            setMarked(contentPosition, !isMarked(contentPosition));
            notifyDataSetChanged();
        }
    }
}
