/*
 * Shows another member's song chart in a list, chosen by a sorting bar: one month, three months,
 * or a year/month period picked from a drop-down popup. Each fetch first requests the year/month
 * list and rebuilds mYearList and mFilterMap from it. It then requests the songs with a dateType
 * and term derived from mCurrentSortIndex and the two filter indices. Those same fields feed the
 * cache key, the popup and the header text set by setFilterTextView. When the user is not logged
 * in, fetching stops and the list shows an empty message; a login event sets new empty info and
 * fetches again. ManyAdapter holds the songs along with per-position check marks that feed
 * select-all and play.
 */
package com.brametro.melon.fragments.othermusic;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brametro.melon.R;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.constants.MelonContentUris;
import com.brametro.melon.custom.FilterDropDownView;
import com.brametro.melon.custom.FilterLayout.EditButtonType;
import com.brametro.melon.custom.SongInfoBaseView;
import com.brametro.melon.custom.SortingBarView;
import com.brametro.melon.custom.TitleBar;
import com.brametro.melon.custom.ToolBar;
import com.brametro.melon.custom.TracksGenreView;
import com.brametro.melon.eventbus.EventLogin;
import com.brametro.melon.fragments.DetailMetaContentBaseFragment;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.common.MetaContentBaseInterface;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.request.MyMusicTopListSongManyReq;
import com.brametro.melon.net.v4x.request.MyMusicTopListYearMonthReq;
import com.brametro.melon.net.v4x.response.MyMusicTopListSongManyRes;
import com.brametro.melon.net.v4x.response.MyMusicTopListYearMonthRes;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.types.EmptyViewInfo;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.types.FilterItem;
import com.brametro.melon.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherMusicMyChartFragment extends DetailMetaContentBaseFragment {
    /**
     * Tag attached to both network requests issued here.
     */
    private static final String TAG = "OtherMusicManyFragment";

    /**
     * Key of the member whose chart is requested; sent as targetMemberKey and placed in the cache
     * key. It is saved and restored under ARG_OTHER_MEMBERKEY, the same key newInstance puts in
     * the arguments.
     */
    private String mOtherMemberKey = "";
    private static final String ARG_OTHER_MEMBERKEY = "argOtherMemberKey";

    private SortingBarView mSortingBarView;

    /**
     * Sorting bar positions: 0 requests "1M" and 1 requests "3M"; every other position requests
     * "TERM".
     */
    private static final int SORT_1MONTH = 0;
    private static final int SORT_3MONTH = 1;

    /**
     * Current sorting bar position; starts at 0, the one-month sort.
     */
    private int mCurrentSortIndex = 0;
    /**
     * Index into mYearList; it is not reset when the lists are rebuilt, so requestMyChart checks
     * it against the list size.
     */
    private int mCurrent1DepthFilterIndex = 0;
    /**
     * Index into the month list that mFilterMap holds for the selected year.
     */
    private int mCurrent2DepthFilterIndex = 0;
    private TextView mMonthPeriodTv;
    private FilterDropDownView mFilterLayout;
    /**
     * Period text from the last song response, shown under the sorting bar only for non-month
     * sorts.
     */
    private String mMonthText;
    /**
     * Year name to its month filter items; LinkedHashMap keeps the years in server order.
     */
    private LinkedHashMap<String, ArrayList<FilterItem>> mFilterMap;
    private ArrayList<String> mYearList;
    /**
     * Only this sort position shows the drop-down filter; requestMyChart sends "TERM" for it.
     */
    private static final int SORT_MONTH = 2;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the member key is saved; sort and filter indices start again from zero on a new
        // instance.
        if (outState != null) {
            outState.putString(ARG_OTHER_MEMBERKEY, mOtherMemberKey);
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // Yields null if the saved state lacks the key.
        mOtherMemberKey = savedInstanceState.getString(ARG_OTHER_MEMBERKEY);
    }

    public static OtherMusicMyChartFragment newInstance(String memberKey) {
        OtherMusicMyChartFragment fragment = new OtherMusicMyChartFragment();

        Bundle args = new Bundle();
        args.putString(ARG_OTHER_MEMBERKEY, memberKey);
        fragment.setArguments(args);

        return fragment;
    }

    public OtherMusicMyChartFragment() {
        super();
    }

    @Override
    protected RecyclerView.Adapter<?> createRecyclerViewAdapter(Context context) {
        ManyAdapter adapter = new ManyAdapter(context);
        // Marked mode makes each row's checkbox visible and lets taps toggle the check marks.
        adapter.setMarkedMode(true);
        adapter.setListContentType(1);
        return adapter;
    }

    @Override
    protected RecyclerView onCreateRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);

        return recyclerView;
    }

    @Override
    protected ToolBar buildToolBar() {
        ToolBar toolBarView = (ToolBar) findViewById(R.id.layout_toolbar);
        return ToolBar.initLayoutType(toolBarView, 1000);
    }

    @Override
    protected View buildParallaxHeaderView() {
        // Inflated with no parent, so layout params come from whoever attaches it.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_others_music_header, null, false);
    }

    @Override
    protected void onToolBarClick(ToolBar.ToolBarItem tabItem, int position) {
        super.onToolBarClick(tabItem, position);
    }

    @Override
    protected int getParallaxHeaderHeight() {
        // Header heights are zero for a logged-out user, collapsing the header; otherwise 97dp and
        // 52dp converted to pixels.
        return !isLoginUser() ? 0 : ScreenUtils.dipToPixel(getContext(), 97);
    }

    @Override
    protected int getParallaxFixedHeight() {
        return !isLoginUser() ? 0 : ScreenUtils.dipToPixel(getContext(), 52);
    }

    @Override
    protected boolean onFetchStart(final FetchType type, FetchParam fetchParam, String prevFetchKey) {
        // Logged out: install the login message as the list's single row, resize the header, and
        // return false without issuing any request.
        if (!isLoginUser()) {
            ManyAdapter adapter = (ManyAdapter) mAdapter;
            EmptyViewInfo.Builder builder = EmptyViewInfo.Builder.create();
            builder.setMessage(getString(R.string.fragment_empty_mychart_not_logined));
            adapter.setEmptyViewInfo(builder.build());
            updateParallaxHeaderView();
            return false;
        }

        ManyAdapter adapter = (ManyAdapter) mAdapter;

        // 기본검색
        if (FetchType.DEFAULT_TYPE.equals(type)) {
            // A default fetch resets the period text, hides the select-all and play controls, and
            // empties the list before new results arrive.
            mMonthPeriodTv.setText("");
            setAllCheckButtonVisibility(false);
            adapter.clear();
        }

        RequestBuilder.newInstance(new MyMusicTopListYearMonthReq(getContext())).tag(TAG)
                .listener(new Response.Listener<MyMusicTopListYearMonthRes>() {
                    @Override
                    public void onResponse(MyMusicTopListYearMonthRes res) {
                        // The year list is rebuilt before requestMyChart runs, so a TERM request
                        // reads the fresh map.
                        if (res != null && res.isSuccessful()) {
                            setYearList(res.response);
                            requestMyChart(type);
                        } else {
                            // An unsuccessful response is reported as an empty VolleyError and the
                            // songs are not requested.
                            performFetchError(new VolleyError());
                        }
                    }
                }).errorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error a default fetch still requests the chart, reusing any earlier
                // year list or sending an empty term; other fetch types fail.
                if (type == FetchType.DEFAULT_TYPE) {
                    requestMyChart(type);
                } else {
                    performFetchError(error);
                }
            }
        }).request();

        return true;
    }

    /**
     * 마이차트곡 Manay 리스트 요청
     */
    private void requestMyChart(final FetchType type) {
        // Builds the song request from the current sort: "1M", "3M" or "TERM". For TERM, the term
        // is the year name with the year suffix string removed, followed by the month code. If the
        // year name lacks that suffix, the year part is empty and the term is the month code
        // alone.
        MyMusicTopListSongManyReq.Params params = new MyMusicTopListSongManyReq.Params();
        String term = "";
        if (mCurrentSortIndex == SORT_1MONTH) {
            params.dateType = "1M";
        } else if (mCurrentSortIndex == SORT_3MONTH) {
            params.dateType = "3M";
        } else {
            params.dateType = "TERM";
            // Without a loaded year/month list, or with indices outside it, TERM is sent with an empty term.
            if (mYearList != null && mFilterMap != null && mCurrent1DepthFilterIndex < mYearList.size()
                    && mCurrent2DepthFilterIndex < mFilterMap.get(mYearList.get(mCurrent1DepthFilterIndex)).size()) {

                // Both filter indices point into the current year list and that year's month
                // list here.
                String first = mYearList.get(mCurrent1DepthFilterIndex);
                String second = mFilterMap.get(mYearList.get(mCurrent1DepthFilterIndex)).get(mCurrent2DepthFilterIndex).code;

                String year = "";
                // Example: a year name made of digits plus the suffix string becomes just those
                // digits. A following month code is then appended to give the term.
                if (first.contains(getString(R.string.mymusic_year))) {
                    year = first.replace(getString(R.string.mymusic_year), "");
                }
                term = year + second;
            }
        }
        params.term = term;
        params.targetMemberKey = mOtherMemberKey;

        RequestBuilder.newInstance(new MyMusicTopListSongManyReq(getContext(), params)).tag(TAG).listener(new Response.Listener<MyMusicTopListSongManyRes>() {
            @Override
            public void onResponse(MyMusicTopListSongManyRes res) {
                // True only for a response holding at least one song; null response, body or list
                // all count as none.
                boolean hasSongs = res != null && res.response != null && res.response.songlist != null
                        && !res.response.songlist.isEmpty();
                // Select-all and play controls appear only when songs came back.
                setAllCheckButtonVisibility(hasSongs);
                if (res != null && res.response != null) {
                    // Stored here and shown by setFilterTextView when the sort is a
                    // non-month sort.
                    mMonthText = res.response.monthText;
                    setFilterTextView("onResponse");
                }

                // Songs are added only when prepareFetchComplete accepts the response;
                // performFetchComplete then finishes the fetch for this type.
                if (prepareFetchComplete(res)) {
                    if (hasSongs) {
                        ((ManyAdapter) mAdapter).addItem(new ArrayList<MetaContentBaseInterface>(res.response.songlist));
                    }
                    performFetchComplete(type, res);
                }
            }
        }).errorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                performFetchError(error);
            }
        }).request();

    }

    @Override
    public String getCacheKey() {
        // The member, the sort and both filter indices are part of the key, so each member's
        // sort/period combination is cached separately.
        return MelonContentUris.othersMusicMany.buildUpon()
                .appendQueryParameter("targetMemberKey", mOtherMemberKey)
                .appendQueryParameter("sortIndex", String.valueOf(mCurrentSortIndex))
                .appendQueryParameter("filterIndex1", String.valueOf(mCurrent1DepthFilterIndex))
                .appendQueryParameter("filterIndex2", String.valueOf(mCurrent2DepthFilterIndex))
                .build().toString();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            // This fragment uses its own header instead of the title bar.
            titleBar.setVisibility(View.GONE);
        }

        // 정렬바
        mSortingBarView = (SortingBarView) findViewById(R.id.sportingbar_view);
        // Restores the bar to the stored position so the view matches the request fields.
        mSortingBarView.setSelection(mCurrentSortIndex);
        mSortingBarView.setOnSortSelectionListener(new SortingBarView.OnSortSelectionListener() {
            @Override
            public void onSortSelected(int position) {
                // Reselecting the current position neither refetches nor changes text.
                if (mCurrentSortIndex == position) {
                    return;
                }

                mCurrentSortIndex = position;
                // Header text switches before the fetch starts, so the drop-down shows or hides
                // immediately.
                setFilterTextView("정렬버튼-SORT_PORTING_ITEM");

                startFetch("mychart sort...");

            }
        });

        mFilterLayout = (FilterDropDownView) view.findViewById(R.id.layout_filter);
        mFilterLayout.setOnDropDownListener(new FilterDropDownView.OnDropDownListener() {
            @Override
            public void onClick(FilterDropDownView v) {
                // The popup gets the current year list, month map and both indices, so it opens on
                // the present selection.
                if (v.isEnabled()) {
                    OtherMusicFilterPopup popup = new OtherMusicFilterPopup(getActivity(), mYearList, mFilterMap,
                            mCurrent1DepthFilterIndex, mCurrent2DepthFilterIndex);
                    popup.setOnFilterChangedListener(
                            new OtherMusicFilterPopup.OnFilterChangedListener() {
                                @Override
                                public void onFilterChanged(int filterIndex1, int filterIndex2) {
                                    // Indices are stored before startFetch so the new request and
                                    // cache key use them.
                                    mCurrent1DepthFilterIndex = filterIndex1;
                                    mCurrent2DepthFilterIndex = filterIndex2;
                                    startFetch("mychart dropDown...");
                                    setFilterTextView("토글팝업-onFilterChanged");
                                }
                            });
                    popup.setOnDismissListener(mDialogDismissListener);
                    // Kept in mRetainDialog, and mDialogDismissListener is set as its dismiss
                    // listener.
                    mRetainDialog = popup;
                    popup.show();
                }
            }
        });

        // Must be assigned before the setFilterTextView call below, which writes into it.
        mMonthPeriodTv = (TextView) view.findViewById(R.id.month_period);

        // Controls reflect any items the list already holds when the view is created.
        setAllCheckButtonVisibility(getItemCount() > 0);
        setFilterTextView("onViewCreated");
    }

    /**
     * Clears the check listener and both sides of the filter bar first, so hiding leaves no stale
     * handlers. Showing then attaches select-all to the checkbox and playAll to a play button.
     */
    private void setAllCheckButtonVisibility(boolean show) {
        mFilterLayout.setOnCheckedListener(null);
        mFilterLayout.setLeftButton(null);
        mFilterLayout.setRightLayout(null);
        if (show) {
            mFilterLayout.setOnCheckedListener(new FilterDropDownView.OnCheckedListener() {
                @Override
                public void onChecked(boolean isChecked) {
                    toggleSelectAll();
                }
            });
            mFilterLayout.setRightButton(EditButtonType.PLAY, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playAll();
                }
            });
        }
    }

    /**
     * Rebuilds both lists only when the response has at least one year; otherwise the previous
     * lists stay. Each year gets a list of FilterItems whose name is the month name and whose code
     * is the month value. A year without months gets an empty list. A repeated year name appears
     * twice in mYearList but keeps only its last month list in the map.
     */
    private void setYearList(MyMusicTopListYearMonthRes.RESPONSE response) {

        if (response != null && response.yearlist != null && response.yearlist.size() > 0) {
            mFilterMap = new LinkedHashMap<>();
            mYearList = new ArrayList<>();
            for (int i = 0; i < response.yearlist.size(); i++) {
                String string = response.yearlist.get(i).name;
                mYearList.add(string);

                ArrayList<MyMusicTopListYearMonthRes.RESPONSE.YEARLIST.MONTHLIST> monthlist = response.yearlist
                        .get(i).monthlist;

                ArrayList<FilterItem> songs = new ArrayList<>();
                if (monthlist != null && monthlist.size() > 0) {
                    for (int j = 0; j < monthlist.size(); j++) {
                        FilterItem item = new FilterItem();
                        item.name = monthlist.get(j).name;
                        item.code = monthlist.get(j).month;
                        songs.add(item);
                    }
                }
                mFilterMap.put(string, songs);

            }
            setFilterTextView("setYearList");
        }

    }

    /**
     * Non-month sorts hide the drop-down and show mMonthText; the month sort shows the drop-down
     * labelled by getFilterText and clears the period text.
     */
    private void setFilterTextView(String msg) {
        if (mCurrentSortIndex != SORT_MONTH) {
            mFilterLayout.setFilterVisible(false);
            mMonthPeriodTv.setText(mMonthText);
        } else {
            mFilterLayout.setFilterVisible(true);
            mFilterLayout.setText(getFilterText());
            mMonthPeriodTv.setText("");
        }
    }

    /**
     * Builds the drop-down label as year, ". ", month, with the year and month suffix strings
     * removed. An index out of range or a missing map entry throws, and the catch turns that into
     * an empty label.
     */
    private String getFilterText() {
        String tabString = "";
        try {
            if (mYearList != null && mFilterMap != null) {
                String first = mYearList.get(mCurrent1DepthFilterIndex);
                String second = mFilterMap.get(mYearList.get(mCurrent1DepthFilterIndex)).get(
                        mCurrent2DepthFilterIndex).name;
                if (first.contains(getString(R.string.mymusic_year))) {
                    first = first.replace(getString(R.string.mymusic_year), "");
                }
                if (second.contains(getString(R.string.mymusic_month))) {
                    second = second.replace(getString(R.string.mymusic_month), "");
                }
                tabString = first + ". " + second;
            }
        } catch (Exception ignored) {
        }
        return tabString;
    }

    /** Plays the member's chart songs (this list is not a ContentAdapter). */
    @Override
    protected void playAll() {
        ArrayList<Playable> playables = new ArrayList<Playable>();
        // Only SongInfoBase items become Playables, each tagged with mMenuId; other item types are
        // skipped.
        for (MetaContentBaseInterface item : ((ManyAdapter) mAdapter)._items) {
            if (item instanceof SongInfoBase) {
                playables.add(Playable.from((SongInfoBase) item, mMenuId));
            }
        }
        playSongs(playables, true);
    }

    /**
     * Adapter for the chart: song rows, or a single empty-message row when there are no songs. It
     * also keeps a check mark per position.
     */
    private class ManyAdapter extends RecyclerView.Adapter<ManyAdapter.ViewHolder> {
        /**
         * View type for the message row; song rows use 0.
         */
        private static final int VIEW_TYPE_EMPTY = 1;

        private final ArrayList<MetaContentBaseInterface> _items = new ArrayList<>();
        private boolean markedMode;
        private int listContentType;
        private EmptyViewInfo emptyViewInfo;
        /**
         * Check state keyed by adapter position; cleared whenever the items change so marks never
         * carry over to different songs.
         */
        private LongSparseArray<Boolean> checkedMap;

        private ManyAdapter(Context context) {
            checkedMap = new LongSparseArray<Boolean>();
            markedMode = false;
        }

        private View.OnClickListener mOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Positions come from the tags set in onBind; views without an Integer tag are
                // ignored.
                Object tag = v.getTag();
                if (!(tag instanceof Integer)) {
                    return;
                }
                int position = (Integer) tag;

                // 상세/옵션보기
                if (v.getId() == R.id.btn_action) {
                    // The action button opens the song's context popup even when marked mode is
                    // off.
                    showContextPopupFromSong(position);
                    return;
                }

                if (!markedMode) {
                    return;
                }

                // 선곡담기 상태
                View checkerView = v.getId() == R.id.btn_checkbox ? v : v.findViewById(R.id.btn_checkbox);
                // Row and checkbox clicks toggle the same entry; a row click looks up its checkbox
                // child so the selected look matches the map.
                boolean isChecked = !checkedMap.get(position, Boolean.FALSE);
                if (checkerView != null) {
                    checkerView.setSelected(isChecked);
                }
                checkedMap.put(position, isChecked);
            }
        };

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.onBind(position);
        }

        @Override
        public int getItemCount() {
            // With no songs, the empty view's message shows as the list's one row.
            return _items.isEmpty() && emptyViewInfo != null && emptyViewInfo.message != null ? 1 : _items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // With no items, every position is the message row.
            return _items.isEmpty() ? VIEW_TYPE_EMPTY : 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_EMPTY) {
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_listview_empty_inc, parent, false));
            }
            // Song rows are TracksGenreView instances filling the parent's width.
            TracksGenreView songInfoView = new TracksGenreView(getActivity());
            songInfoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            return new ViewHolder(songInfoView);
        }

        public void clear() {
            _items.clear();
            checkedMap.clear();
            notifyDataSetChanged();
        }

        public void addItem(List<MetaContentBaseInterface> items) {
            // Appends rather than replaces; marks are cleared so none refer to old positions.
            _items.addAll(items);
            checkedMap.clear();
            notifyDataSetChanged();
        }

        public void setMarkedMode(boolean markedMode) {
            this.markedMode = markedMode;
        }

        public void setListContentType(int listContentType) {
            this.listContentType = listContentType;
        }

        public void setEmptyViewInfo(EmptyViewInfo emptyViewInfo) {
            // Notifies so the message row appears or changes at once.
            this.emptyViewInfo = emptyViewInfo;
            notifyDataSetChanged();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
                if (!(itemView instanceof SongInfoBaseView)) {
                    return; // the empty row
                }

                // Song rows must contain both btn_checkbox and btn_action, since their listeners
                // are set without null checks.
                View checkerView = itemView.findViewById(R.id.btn_checkbox);
                checkerView.setOnClickListener(mOnClickListener);

                itemView.findViewById(R.id.btn_action).setOnClickListener(mOnClickListener);

                itemView.setOnClickListener(mOnClickListener);
                if (itemView instanceof SongInfoBaseView) {
                    SongInfoBaseView tracksGenreView = (SongInfoBaseView) itemView;
                    tracksGenreView.setLabelVisibility(View.GONE);
                }
            }

            public void onBind(int position) {
                // Reached only when getItemCount returned 1, which requires emptyViewInfo and its
                // message to be non-null.
                if (_items.isEmpty()) {
                    ((TextView) itemView.findViewById(R.id.empty_message)).setText(emptyViewInfo.message);
                    return;
                }
                MetaContentBaseInterface item = _items.get(position);

                // SONG LabelVisibility
                if (this.itemView instanceof SongInfoBaseView) {
                    final SongInfoBaseView songView = ((SongInfoBaseView) this.itemView);
                    songView.getLabelView().setVisibility(View.GONE);
                    songView.setItemInfo(item);
                    songView.setIsRepresentable(true);
                }
                // The row, action button and checkbox all carry the position that mOnClickListener
                // reads back.
                this.itemView.setTag(position);

                View view = itemView.findViewById(R.id.btn_action);
                if (view != null) {
                    view.setTag(position);
                }

                View checkerView = itemView.findViewById(R.id.btn_checkbox);
                checkerView.setVisibility(markedMode ? View.VISIBLE : View.GONE);
                checkerView.setTag(position);
                // Recycled views take their check state from checkedMap rather than keeping the
                // previous row's state.
                checkerView.setSelected(checkedMap.get(position, false));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Select-all is turned off through the toolbar when the fragment pauses.
        setSelectAllWithToolbar(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EventLogin.MelOn event) {
        // Only a LoggedIn status acts. It replaces the empty info with one that hides the login
        // button and resizes the header, whose heights depend on login. It then fetches again.
        if (LoginStatus.LoggedIn.equals(event.status)) {
            ManyAdapter adapter = (ManyAdapter) mAdapter;
            EmptyViewInfo.Builder builder = EmptyViewInfo.Builder.create();
            builder.setShowLoginButton(false);
            adapter.setEmptyViewInfo(builder.build());
            updateParallaxHeaderView();
            startFetch("otherMusic mychart log-in...");
        }
    }
}
