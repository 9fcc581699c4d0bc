/*
 * Shows the logged-in member's song chart for a chosen period, picked on a sorting bar as the last
 * one month, the last three months, or a single month. Every fetch first requests the year/month
 * list and then the song list. A failed year/month request still goes on to the song request. The
 * sort index, the two filter indices, mYear and mIsFirstRequest are shared by the fetch path, the
 * header views and the filter popup. The views found in onViewCreated must exist before any fetch
 * response or sort change touches them.
 */
package com.brametro.melon.fragments.mymusic;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.R;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.constants.MelonContentUris;
import com.brametro.melon.custom.DetailLinearLayoutManager;
import com.brametro.melon.custom.FilterDropDownView;
import com.brametro.melon.custom.FilterLayout;
import com.brametro.melon.custom.SortingBarView;
import com.brametro.melon.custom.ToolBar;
import com.brametro.melon.eventbus.EventLogin;
import com.brametro.melon.fragments.DetailMetaContentBaseFragment;
import com.brametro.melon.fragments.othermusic.OtherMusicFilterPopup;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.MyMusicTopListSongManyReq;
import com.brametro.melon.net.v4x.request.MyMusicTopListYearMonthReq;
import com.brametro.melon.net.v4x.response.MyMusicTopListSongManyRes;
import com.brametro.melon.net.v4x.response.MyMusicTopListYearMonthRes;
import com.brametro.melon.types.EmptyViewInfo;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.types.FilterItem;
import com.brametro.melon.utils.ScreenUtils;
import com.brametro.melon.utils.log.LogU;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyMusicMyChartFragment extends DetailMetaContentBaseFragment {

    private static final String TAG = "MyMusicManyFragment";

    private static final String ARG_SORT_INDEX = "argSortIndex";
    private static final String ARG_MY_CHART_YEAR = "argMyChartYear";

    /**
     * Index values come from SortingBarView positions; requestMyChart maps 0 to dateType "1M", 1
     * to "3M", and any other value to "TERM".
     */
    private static final int SORT_1MONTH = 0;
    private static final int SORT_3MONTH = 1;
    public static final int SORT_MONTH = 2;

    private int mCurrentSortIndex = SORT_1MONTH;

    /**
     * The year index into mYearList and the month index into that year's list in mFilterMap. Both
     * are chosen in the filter popup or set by setYearList from mYear.
     */
    private int mCurrent1DepthFilterIndex = 0;
    private int mCurrent2DepthFilterIndex = 0;
    private String mMonthText;
    private TextView mMonthPeriodTv;
    private FilterDropDownView mFilterLayout;
    private LinkedHashMap<String, ArrayList<FilterItem>> mFilterMap; // filter list관련
    private ArrayList<String> mYearList;    // 년도 카테고리
    private String mYear = "";  // 정렬 타입이 년도 정렬일 경우에만 사용됩니다.

    private SortingBarView mSortingBarView;

    /**
     * Stays true until the first month-sort request, so mYear is used only for the first term
     * request and for the first placement of the filter indices.
     */
    private boolean mIsFirstRequest = true;
    private int mFooterCount = 0;

    /**
     * Stores the sort index and year under the same keys that onSaveInstanceState writes.
     */
    public static MyMusicMyChartFragment newInstance(int sortIndex, String year) {
        MyMusicMyChartFragment fragment = new MyMusicMyChartFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SORT_INDEX, sortIndex);
        bundle.putString(ARG_MY_CHART_YEAR, year);
        fragment.setArguments(bundle);
        return fragment;
    }

    public MyMusicMyChartFragment() {
    }

    /**
     * After a login, clears the login button from the empty view, refreshes the header and
     * refetches, since onFetchStart skips fetching while logged out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventLogin.MelOn event) {
        if (LoginStatus.LoggedIn.equals(event.status)) {
            MyChartAdapter adapter = (MyChartAdapter) mAdapter;
            EmptyViewInfo.Builder builder = EmptyViewInfo.Builder.create();
            builder.setShowLoginButton(false);
            adapter.setEmptyViewInfo(builder.build());
            updateParallaxHeaderView();
            startFetch("mymusic many log-in...");
        }
    }

    @Override
    protected RecyclerView onCreateRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new DetailLinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    @Override
    protected ToolBar buildToolBar() {
        return ToolBar.initLayoutType((ToolBar) this.findViewById(R.id.toolbar), 1000);
    }

    /**
     * Outside the month sort, the dropdown is hidden and the period text from the last chart
     * response is shown. In the month sort, the dropdown shows the chosen year and month and the
     * period text is blanked.
     */
    private void setFilterTextView(String reason) {
        LogU.d(TAG, "reason : " + reason);
        if (mCurrentSortIndex != SORT_MONTH) {
            mFilterLayout.setFilterVisible(false);
            mMonthPeriodTv.setText(mMonthText);
            return;
        }
        mFilterLayout.setFilterVisible(true);
        mFilterLayout.setText(getFilterText());
        mMonthPeriodTv.setText("");
    }

    /**
     * Builds a label from the selected year name and month name, with the year-text and
     * lyric-position resources removed, joined as "year. month"; for example "2019" and "3" give
     * "2019. 3". It returns "" when either list is missing or any lookup throws, such as a stale
     * index after the lists shrink.
     */
    private String getFilterText() {
        String text = "";
        if (mYearList == null || mFilterMap == null) {
            return text;
        }

        try {
            String year = mYearList.get(mCurrent1DepthFilterIndex);
            String month = mFilterMap.get(mYearList.get(mCurrent1DepthFilterIndex)).get(mCurrent2DepthFilterIndex).name;
            if (year.contains(getString(R.string.rolling_chart_year_text))) {
                year = year.replace(getString(R.string.rolling_chart_year_text), "");
            }
            if (month.contains(getString(R.string.lyric_position))) {
                month = month.replace(getString(R.string.lyric_position), "");
            }
            text = year + ". " + month;
        } catch (Exception e) {
            text = "";
        }
        return text;
    }

    /**
     * An empty or missing year list keeps the previous lists and indices. Otherwise both are
     * rebuilt, and until the first month-sort request the indices move to the entry whose year
     * value plus month value equals mYear.
     */
    private void setYearList(MyMusicTopListYearMonthRes.RESPONSE response) {
        // Years are keyed by display name, so two years with the same name share one map entry and
        // the later month list replaces the earlier one.
        if (response == null || response.yearlist == null
                || response.yearlist.size() <= 0) {
            return;
        }
        mFilterMap = new LinkedHashMap<>();
        mYearList = new ArrayList<>();
        for (int i = 0; i < response.yearlist.size(); i++) {
            String year = response.yearlist.get(i).name;
            String yearValue = response.yearlist.get(i).year;
            mYearList.add(year);
            ArrayList<MyMusicTopListYearMonthRes.RESPONSE.YEARLIST.MONTHLIST> monthlist = response.yearlist.get(i).monthlist;
            ArrayList<FilterItem> filterList = new ArrayList<FilterItem>();
            if (monthlist != null && monthlist.size() > 0) {
                for (int j = 0; j < monthlist.size(); j++) {
                    MyMusicTopListYearMonthRes.RESPONSE.YEARLIST.MONTHLIST monthItem = monthlist.get(j);
                    FilterItem filterItem = new FilterItem();
                    filterItem.name = monthItem.name;
                    filterItem.value = monthItem.month;
                    filterList.add(filterItem);
                    // mYear is matched against the year value with the month value appended. For
                    // example, year "2019" and month "03" match mYear "201903" and select i, j.
                    if (mIsFirstRequest && mYear.equals(yearValue + monthItem.month)) {
                        mCurrent1DepthFilterIndex = i;
                        mCurrent2DepthFilterIndex = j;
                    }
                }
            }
            mFilterMap.put(year, filterList);
        }
        mFilterLayout.setText(getFilterText());
    }

    /**
     * Listeners and side controls are always cleared first, so a hidden state keeps no stale
     * handlers. When visible, the check toggles select-all and a play button plays all songs.
     */
    private void setAllCheckButtonVisibility(boolean isVisible) {
        mFilterLayout.setOnCheckedListener(null);
        mFilterLayout.setLeftButton(null);
        mFilterLayout.setRightLayout(null);
        if (isVisible) {
            mFilterLayout.setOnCheckedListener(new FilterDropDownView.OnCheckedListener() {

                @Override
                public void onChecked(boolean checked) {
                    toggleSelectAll();
                }
            });
            mFilterLayout.setRightButton(FilterLayout.EditButtonType.PLAY, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    playAll();
                }
            });
        }
    }

    /**
     * Returns early if the fragment is no longer valid, before building the request.
     */
    private void requestMyChart(final FetchType fetchType) {
        if (!isFragmentValid()) {
            return;
        }
        MyMusicTopListSongManyReq.Params params = new MyMusicTopListSongManyReq.Params();
        String dateType = "";
        String term = "";
        if (mCurrentSortIndex == SORT_1MONTH) {
            dateType = "1M";
        } else if (mCurrentSortIndex == SORT_3MONTH) {
            dateType = "3M";
        } else {
            // The first month-sort request with a non-empty mYear sends it unchanged as the term
            // and clears mIsFirstRequest. Later requests build the term from the selected filter
            // indices, and only when both indices are within range.
            dateType = "TERM";
            if (!TextUtils.isEmpty(mYear) && mIsFirstRequest) {
                mIsFirstRequest = false;
                term = mYear;
            } else if (mYearList != null && mFilterMap != null && mCurrent1DepthFilterIndex < mYearList.size()
                    && mCurrent2DepthFilterIndex < mFilterMap.get(mYearList.get(mCurrent1DepthFilterIndex)).size()) {
                String year = mYearList.get(mCurrent1DepthFilterIndex);
                String month = mFilterMap.get(mYearList.get(mCurrent1DepthFilterIndex)).get(mCurrent2DepthFilterIndex).value;
                if (year.contains(getString(R.string.rolling_chart_year_text))) {
                    year = year.replace(getString(R.string.rolling_chart_year_text), "");
                } else {
                    year = "";
                }
                // The month part is the FilterItem value, not its display name.
                term = year + month;
            }
        }
        params.dateType = dateType;
        params.term = term;
        // The request targets the current member's own chart.
        params.targetMemberKey = MelonAppBase.getMemberKey();
        RequestBuilder.newInstance(new MyMusicTopListSongManyReq(getContext(), params)).tag(TAG)
                .listener(new Response.Listener<MyMusicTopListSongManyRes>() {
                    @Override
                    public void onResponse(MyMusicTopListSongManyRes response) {
                        // Stops here when prepareFetchComplete rejects the response.
                        if (!prepareFetchComplete(response)) {
                            return;
                        }
                        if (response.response != null) {
                            // The period text is replaced only when the response has a body;
                            // otherwise the previous text is kept.
                            mMonthText = response.response.monthText;
                        }
                        // The filter text is set before the list is updated, and the buttons after
                        // it, so getItemCount reflects the new items.
                        setFilterTextView("onResponse");
                        performFetchComplete(fetchType, response);
                        setAllCheckButtonVisibility(getItemCount() > 0);
                    }
                }).errorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // When the fragment is gone, prepareFetchComplete(null) is called and the error is
                // not shown.
                if (!isFragmentValid()) {
                    prepareFetchComplete(null);
                    return;
                }

                performFetchError(error);
            }
        }).request();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaves select-all mode when the fragment is paused.
        setSelectAllWithToolbar(false);
    }

    @Override
    protected View buildParallaxHeaderView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_myinfo_chart_header, null, false);
    }

    /**
     * Returns false without a request for logged-out users, and shows the login message in the
     * empty view instead.
     */
    @Override
    protected boolean onFetchStart(final FetchType fetchType, FetchParam fp, String reason) {
        if (!isLoginUser()) {
            MyChartAdapter adapter = (MyChartAdapter) mAdapter;
            EmptyViewInfo.Builder builder = EmptyViewInfo.Builder.create();
            builder.setMessage(getString(R.string.mymusic_login_description));
            adapter.setEmptyViewInfo(builder.build());
            updateParallaxHeaderView();
            return false;
        }

        // A default fetch starts from a clean state: the list is cleared, the period text is
        // blanked and the check/play buttons are hidden until the chart arrives.
        if (FetchType.DEFAULT_TYPE.equals(fetchType)) {
            mFooterCount = 0;
            mMonthPeriodTv.setText("");
            clearListItems();
            setAllCheckButtonVisibility(false);
        }
        RequestBuilder.newInstance(new MyMusicTopListYearMonthReq(getContext())).tag(TAG)
                .listener(new Response.Listener<MyMusicTopListYearMonthRes>() {
                    @Override
                    public void onResponse(MyMusicTopListYearMonthRes response) {
                        if (!isFragmentValid()) {
                            prepareFetchComplete(null);
                            return;
                        }
                        // Only a default fetch rebuilds the year/month lists; other fetch types
                        // keep the current ones.
                        if (FetchType.DEFAULT_TYPE.equals(fetchType)) {
                            setYearList(response.response);
                        }
                        requestMyChart(fetchType);
                    }
                }).errorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isFragmentValid()) {
                    prepareFetchComplete(null);
                    return;
                }
                // A year/month failure still loads the chart, using whatever lists and indices are
                // already present.
                requestMyChart(fetchType);
            }
        }).request();
        return true;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        mSortingBarView = (SortingBarView) findViewById(R.id.sortingBar);
        // The saved or default sort index is applied before the listener is set.
        mSortingBarView.setSelection(mCurrentSortIndex);
        mSortingBarView.setOnSortSelectionListener(new SortingBarView.OnSortSelectionListener() {
            @Override
            public void onSortSelected(int position) {
                // Reselecting the current sort does nothing; a new one updates the header first
                // and then refetches.
                if (mCurrentSortIndex != position) {
                    mCurrentSortIndex = position;
                    setFilterTextView("sortChanged");
                    startFetch("sortChanged");
                }
            }
        });
        mFilterLayout = (FilterDropDownView) v.findViewById(R.id.layout_filter);
        mFilterLayout.setOnDropDownListener(new FilterDropDownView.OnDropDownListener() {
            @Override
            public void onClick(FilterDropDownView dropDownView) {
                // The popup gets the current lists and indices. They may be null before the first
                // year/month response.
                OtherMusicFilterPopup popup = new OtherMusicFilterPopup(getActivity(), mYearList, mFilterMap,
                        mCurrent1DepthFilterIndex, mCurrent2DepthFilterIndex);
                popup.setOnFilterChangedListener(new OtherMusicFilterPopup.OnFilterChangedListener() {
                    @Override
                    public void onFilterChanged(int index1, int index2) {
                // Only an actual change of year or month triggers a new fetch.
                if (mCurrent1DepthFilterIndex != index1 || mCurrent2DepthFilterIndex != index2) {
                    mCurrent1DepthFilterIndex = index1;
                    mCurrent2DepthFilterIndex = index2;
                    startFetch("setanotherFilterdate");
                }
                    }
                });
                popup.setOnDismissListener(mDialogDismissListener);
                // The popup is kept in mRetainDialog and uses the shared dismiss listener.
                mRetainDialog = popup;
                popup.show();
            }
        });
        mMonthPeriodTv = (TextView) v.findViewById(R.id.month_period_text);
        // Called with the current item count so the buttons match any items already in the list.
        setAllCheckButtonVisibility(getItemCount() > 0);
        setFilterTextView("onViewCreated");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt(ARG_SORT_INDEX, mCurrentSortIndex);
            outState.putString(ARG_MY_CHART_YEAR, mYear);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores only the sort index and year. The filter indices start from zero again until
        // setYearList places them from mYear.
        mCurrentSortIndex = savedInstanceState.getInt(ARG_SORT_INDEX);
        mYear = savedInstanceState.getString(ARG_MY_CHART_YEAR);
    }

    @Override
    protected RecyclerView.Adapter<?> createRecyclerViewAdapter(Context context) {
        // Marked mode is on, so rows can be checked for select-all and play-all.
        MyChartAdapter mAdapter = new MyChartAdapter(context, null);
        mAdapter.setMarkedMode(true);
        mAdapter.setListContentType(1);

        return mAdapter;
    }

    @Override
    public String getCacheKey() {
        // The sort and both filter indices are part of the key, so each period selection has its
        // own cache entry.
        return MelonContentUris.myMusicMany.buildUpon()
                .appendQueryParameter("sortIndex", String.valueOf(mCurrentSortIndex))
                .appendQueryParameter("filterIndex1", String.valueOf(mCurrent1DepthFilterIndex))
                .appendQueryParameter("filterIndex2", String.valueOf(mCurrent2DepthFilterIndex))
                .build().toString();
    }

    @Override
    protected void onToolBarClick(ToolBar.ToolBarItem tbi, int iconResId) {
        super.onToolBarClick(tbi, iconResId);
    }

    @Override
    protected int getParallaxHeaderHeight() {
        // The header collapses to zero height for logged-out users; otherwise 97 dp is converted
        // to pixels.
        if (!isLoginUser()) {
            return 0;
        }
        return ScreenUtils.dipToPixel(getContext(), 97.0f);
    }

    @Override
    protected int getParallaxFixedHeight() {
        // Likewise zero when logged out, otherwise 52 dp in pixels.
        if (!isLoginUser()) {
            return 0;
        }
        return ScreenUtils.dipToPixel(getContext(), 52.0f);
    }

    /**
     * Adds nothing to MyMusicSongListAdapter, but onEventMainThread and onFetchStart cast mAdapter
     * to this type, so createRecyclerViewAdapter must keep returning it.
     */
    class MyChartAdapter extends MyMusicSongListAdapter {

        public MyChartAdapter(Context context, Cursor c) {
            super(context, c);
        }

    }

}
