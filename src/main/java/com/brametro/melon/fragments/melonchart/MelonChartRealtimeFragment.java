/*
 * Shows a realtime chart screen in one of two modes, a ranked song list or an hourly graph, chosen
 * by a sort index that is saved and restored under the "argSort" key. onFetchStart clears the
 * adapter and the update labels and cancels earlier requests tagged TAG. In chart mode it asks for
 * recommended songs first and then calls requestChartList whether or not that succeeds, so
 * mSongList holds the recommendation response, if any, ahead of the chart page. In graph mode a
 * single hourly graph request fills the adapter instead. A response or error sets
 * mIsNetworkProcessDone, which gates the refresh button, and the first successful response reveals
 * the sorting bar and grows the parallax header. A sort change, a refresh, a login or a changed
 * member key on resume all restart the fetch, and most of these first clear the adapter cache
 * entry named by getCacheKey.
 */
package com.brametro.melon.fragments.melonchart;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.R;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.constants.MelonContentUris;
import com.brametro.melon.custom.FilterLayout;
import com.brametro.melon.custom.SortingBarView;
import com.brametro.melon.custom.TitleBar;
import com.brametro.melon.custom.ToolBar;
import com.brametro.melon.eventbus.EventFragmentForeground;
import com.brametro.melon.eventbus.EventLogin;
import com.brametro.melon.fragments.DetailMetaContentBaseFragment;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.HourlyChartGraphReq;
import com.brametro.melon.net.v4x.request.HourlyChartListReq;
import com.brametro.melon.net.v4x.request.RecmdSongListReq;
import com.brametro.melon.net.v4x.response.RecmdSongListRes;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.MelonSettingInfo;
import com.brametro.melon.utils.ScreenUtils;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.utils.log.MonitoringLog;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MelonChartRealtimeFragment extends DetailMetaContentBaseFragment {
    private static final String TAG = "MelonChartRealtimeFragment";

    /**
     * Mode values that the sorting bar passes to onSortSelected; SORT_CHART turns on the adapter's
     * marked mode and the recommendation-plus-chart fetch, and SORT_GRAPH loads the hourly graph.
     */
    public static final int SORT_CHART = 0;
    public static final int SORT_GRAPH = 1;

    private static final String ARG_SORT = "argSort";

    private SortingBarView mSortingBarView;
    private FilterLayout mFilterLayout;

    /**
     * Starts as SORT_CHART; onRestoreInstanceState reads it back from the same key that
     * onSaveInstanceState writes.
     */
    private int mCurrentSortIndex = SORT_CHART;
    /**
     * Set only in showSortingBarView after the first successful response; until then the sorting
     * bar and underline stay hidden and getParallaxHeaderHeight returns 0.
     */
    private boolean mIsFirstLoadingDone = false;
    /**
     * Starts false, so refresh taps are ignored until the first request finishes; a refresh sets
     * it false again until its response or error arrives.
     */
    private boolean mIsNetworkProcessDone = false;

    /**
     * Filled from the graph response's staDate; chart mode never sets a date, and onViewCreated
     * blanks it in that mode.
     */
    private String mRankDate;
    private String mRankHour;
    private View mUnderline;
    private TextView mUpdateDateTv;
    private ImageView mUpdateDotIv;
    private TextView mUpdateTimeTv;
    private ImageView mRefreshIv;
    private PopupWindow mPopupWindow;
    /**
     * Both this flag and mRankSelected are reset to their initial values whenever the sort mode
     * changes.
     */
    private boolean mIsAllKillPopupShow = true;
    private ArrayList<Object> mSongList;

    private static final int RANK1_SELECTED = 0;
    private static final int RANK2_SELECTED = RANK1_SELECTED + 1;
    private static final int RANK3_SELECTED = RANK2_SELECTED + 1;
    private int mRankSelected = RANK1_SELECTED;

    public static final int TEXT_SIZE_12 = 12;
    public static final int TEXT_SIZE_10 = 10;

    /**
     * The member key is captured when the instance is created, and the sort index is stored under
     * ARG_SORT beside it.
     */
    public static MelonChartRealtimeFragment newInstance(boolean top100, int sortIndex) {

        MelonChartRealtimeFragment fragment = new MelonChartRealtimeFragment();

        Bundle args = new Bundle();
        args.putBoolean("argIsTop100", top100);
        args.putString("argMemberKey", MelonAppBase.getMemberKey());
        args.putInt(ARG_SORT, sortIndex);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // getInt returns 0, which is SORT_CHART, when the bundle has no value for the key.
        mCurrentSortIndex = savedInstanceState.getInt(ARG_SORT);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt(ARG_SORT, mCurrentSortIndex);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }

        mSortingBarView = (SortingBarView) findViewById(R.id.sorting_bar_view);
        mSortingBarView.setSelection(mCurrentSortIndex);
        mSortingBarView.setOnSortSelectionListener(new SortingBarView.OnSortSelectionListener() {
            @Override
            public void onSortSelected(int selectedIndex) {
                // Picking the tab that is already selected does nothing; otherwise the adapter's
                // marked mode, the header, the popup and rank state are reset and a new fetch
                // runs, and the new sort index also gives getCacheKey a different key.
                if (mCurrentSortIndex != selectedIndex) {
                    mCurrentSortIndex = selectedIndex;
                    RealTimeAdapter adapter = (RealTimeAdapter) mAdapter;
                    adapter.setMarkedMode(mCurrentSortIndex == SORT_CHART);
                    updateParallaxHeaderView();
                    mIsAllKillPopupShow = true;
                    mRankSelected = RANK1_SELECTED;
                    startFetch("sort changed...");
                }
            }
        });

        mFilterLayout = (FilterLayout) view.findViewById(R.id.filter_layout);

        mUpdateDateTv = (TextView) view.findViewById(R.id.update_date_tv);
        mUpdateDotIv = (ImageView) view.findViewById(R.id.update_dot_iv);
        mUpdateTimeTv = (TextView) view.findViewById(R.id.update_time_tv);
        mRefreshIv = (ImageView) view.findViewById(R.id.btn_refresh);
        mUnderline = view.findViewById(R.id.divider_line);
        ViewUtils.setOnClickListener(mRefreshIv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is cleared before fetching so that a second tap during the request
                // starts nothing, and the cache entry for the current key is cleared first.
                if (mIsNetworkProcessDone) {
                    mIsNetworkProcessDone = false;
                    clearCacheKey();
                    startFetch("refresh...");
                }
            }
        });

        // On a recreated view the bar and underline reappear only if an earlier load had already
        // succeeded.
        ViewUtils.showWhen(mSortingBarView, mIsFirstLoadingDone);
        ViewUtils.showWhen(mUnderline, mIsFirstLoadingDone);

        // Chart mode shows no date, so any date left from graph mode is dropped before the labels
        // are set.
        if (mCurrentSortIndex == SORT_CHART) {
            mRankDate = "";
        }
        setUpdateTime(mRankDate, mRankHour);

        updateUnderline();
        if (mCurrentSortIndex == SORT_CHART) {
            // The check and play-all buttons are shown only when the adapter already holds items,
            // for example after the view is rebuilt over loaded data.
            setAllCheckButtonVisibility(getItemCount() > 0);
        }

        closeAllKillPopup();
    }

    @Override
    protected ToolBar buildToolBar() {
        return ToolBar.init((ToolBar) findViewById(R.id.layout_internal_toolbar), 1000);
    }

    @Override
    protected View buildParallaxHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        return inflater.inflate(R.layout.fragment_realtime_chart_header, null, false);
    }

    @Override
    protected int getParallaxHeaderHeight() {
        int headHeight = 0;
        if (mIsFirstLoadingDone) {
            // The header gets 97dp only after the first successful load; before that its height is
            // 0 and only the fixed part counts.
            headHeight += ScreenUtils.dipToPixel(getContext(), 97);
        }

        return headHeight;
    }

    @Override
    protected int getParallaxFixedHeight() {
        int headHeight = 0;

        // Chart mode reserves 52dp of fixed header height, while graph mode reserves none.
        if (mCurrentSortIndex == SORT_CHART) {
            headHeight += ScreenUtils.dipToPixel(getContext(), 52);
        }
        return headHeight;
    }

    @Override
    protected RecyclerView onCreateRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.fragment_scrolling_recyclerview);

        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    @Override
    protected RecyclerView.Adapter createRecyclerViewAdapter(Context context) {
        RealTimeAdapter adapter = new RealTimeAdapter(context);
        // Chart mode uses marked mode with list content type 1; graph mode leaves the content type
        // at the adapter's default.
        if (mCurrentSortIndex == SORT_CHART) {
            adapter.setMarkedMode(true);
            adapter.setListContentType(1);
        } else {
            adapter.setMarkedMode(false);
        }

        return adapter;
    }

    @Override
    protected boolean onFetchStart(FetchType type, FetchParam param, String query) {
        // Blank labels also hide the refresh icon, because setUpdateTime shows it only when the
        // time is non-empty.
        setUpdateTime("", "");
        updateUnderline();
        setAllCheckButtonVisibility(false);

        // Cancelling by tag keeps a late response from an earlier fetch out of the adapter that is
        // cleared just below.
        cancelRequest(TAG);

        final RealTimeAdapter realTimeAdapter = (RealTimeAdapter) mAdapter;
        realTimeAdapter.clear();
        if (mCurrentSortIndex == SORT_CHART) {

            // The list is created lazily and then reused; clearing it stops entries from the
            // previous fetch from piling up ahead of the new ones.
            if (mSongList == null) {
                mSongList = new ArrayList<>();
            } else {
                mSongList.clear();
            }

            RecmdSongListReq.Params p = new RecmdSongListReq.Params();
            p.gnrCode = "GN0000";
            p.chartType = "r";

            RequestBuilder.newInstance(new RecmdSongListReq(getContext(), p)).tag(TAG).listener(new Response.Listener<RecmdSongListRes>() {
                @Override
                public void onResponse(RecmdSongListRes response) {
                    // A null response is skipped, but the chart list is requested in either case.
                    if (response != null) {
                        mSongList.add(response);
                    }
                    requestChartList();
                }
            }).errorListener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // 추천곡을 받지 못해도 차트 리스트는 요청한다
                    requestChartList();
                }
            }).request();
        } else {
            RequestBuilder.newInstance(new HourlyChartGraphReq(getContext())).tag(TAG).listener(new Response.Listener<HourlyChartGraphReq.HourlyChartGraphRes>() {
                @Override
                public void onResponse(HourlyChartGraphReq.HourlyChartGraphRes response) {
                    // If prepareFetchComplete returns false the handler stops here, and
                    // mIsNetworkProcessDone keeps its current value.
                    if (!prepareFetchComplete(response)) {
                        return;
                    }

                    showSortingBarView();
                    mRankDate = response.staDate;
                    mRankHour = response.regTime;
                    setUpdateTime(mRankDate, mRankHour);
                    // Only the first hcontsList entry's playChartList is used; a null or empty
                    // hcontsList passes null to setGraphList.
                    realTimeAdapter.setGraphList(response.hcontsList != null && !response.hcontsList.isEmpty() ? response.hcontsList.get(0).playChartList : null);
                    mIsNetworkProcessDone = true;
                    performFetchCompleteOnlyViews();
                }
            }).errorListener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mIsNetworkProcessDone = true;
                    // Restoring the last known date and hour brings back the labels that
                    // onFetchStart blanked.
                    setUpdateTime(mRankDate, mRankHour);
                    performFetchError(error);
                }
            }).request();
        }
        return true;
    }

    private void requestChartList() {
        // When the fragment is no longer valid after the recommendation call, the fetch is closed
        // with a null response and no chart request is sent.
        if (!isFragmentValid()) {
            prepareFetchComplete(null);
            return;
        }

        final RealTimeAdapter realTimeAdapter = (RealTimeAdapter) mAdapter;
        String isRecom = "N";
        HourlyChartListReq.Params p = new HourlyChartListReq.Params();
        // A single page of 100 rows starting at index 1 is requested.
        p.startIndex = 1;
        p.pageSize = 100;
        p.isRecom = isRecom;

        RequestBuilder.newInstance(new HourlyChartListReq(getContext(), p)).tag(TAG).listener(new Response.Listener<HourlyChartListReq.HourlyChartListRes>() {
            @Override
            public void onResponse(HourlyChartListReq.HourlyChartListRes response) {
                if (!prepareFetchComplete(response)) {
                    return;
                }

                // The chart response is appended after the optional recommendation entry, so the
                // adapter gets [recommendation, chart] or just [chart]; mRankDate is not touched
                // here because chart mode shows no date.
                mSongList.add(response);
                mRankHour = response.regTime;
                realTimeAdapter.setDataList(mSongList);
                showSortingBarView();
                setUpdateTime(mRankDate, mRankHour);
                // The check and play-all buttons appear only if setDataList produced at least one
                // item.
                setAllCheckButtonVisibility(realTimeAdapter.getItemCount() > 0);
                // 네트워크 처리 완료
                mIsNetworkProcessDone = true;
                performFetchCompleteOnlyViews();
            }
        }).errorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIsNetworkProcessDone = true;
                setUpdateTime(mRankDate, mRankHour);
                performFetchError(error);
            }
        }).request();
    }

    private void setAllCheckButtonVisibility(boolean visible) {
        // Showing installs the select-all check and the play-all button; hiding removes the check
        // listener and clears both the left button and the right layout.
        if (visible) {
            mFilterLayout.setCheckButton(FilterLayout.SortBarRightType.ALL_CHECK, new FilterLayout.OnCheckedListener() {
                @Override
                public void onChecked(boolean checked) {
                    toggleSelectAll();
                }
            });
            mFilterLayout.setPlayAllButton(FilterLayout.EditButtonType.PLAY_ALL, new FilterLayout.OnClickListener() {
                @Override
                public void onClick() {
                    playTop100Songs();
                }
            });
        } else {
            mFilterLayout.setOnCheckedListener(null);
            mFilterLayout.setLeftButton(null);
            mFilterLayout.setRightLayout(null);
        }
    }

    private void setUpdateTime(String date, String time) {
        // In chart mode the date and dot are always hidden; in graph mode they show only for a
        // non-empty date. In both modes the time and refresh icon show only for a non-empty time,
        // so ("", "") hides every label.
        if (mCurrentSortIndex == SORT_CHART) {
            ViewUtils.hideWhen(mUpdateDateTv, true);
            ViewUtils.hideWhen(mUpdateDotIv, true);
            ViewUtils.showWhen(mUpdateTimeTv, !TextUtils.isEmpty(time));
            ViewUtils.showWhen(mRefreshIv, !TextUtils.isEmpty(time));

            mUpdateTimeTv.setText(time);
        } else {
            ViewUtils.showWhen(mUpdateDateTv, !TextUtils.isEmpty(date));
            ViewUtils.showWhen(mUpdateDotIv, !TextUtils.isEmpty(date));
            ViewUtils.showWhen(mUpdateTimeTv, !TextUtils.isEmpty(time));
            ViewUtils.showWhen(mRefreshIv, !TextUtils.isEmpty(time));

            mUpdateDateTv.setText(date);
            mUpdateTimeTv.setText(time);
        }
    }

    /**
     * 최초 로딩 후 정렬 바와 구분선을 보여준다
     */
    private void showSortingBarView() {
        // Testing for GONE makes this run once, so later responses don't redo the header update.
        if (mSortingBarView.getVisibility() == View.GONE) {
            ViewUtils.showWhen(mSortingBarView, true);
            ViewUtils.showWhen(mUnderline, true);
            mIsFirstLoadingDone = true;
            updateParallaxHeaderView();
        }
    }

    private void closeAllKillPopup() {
        // The field is set to null after dismissing, so repeated calls from onStop, onViewCreated
        // or the event handler do nothing.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    @Override
    protected void onToolBarClick(ToolBar.ToolBarItem item, int position) {
        super.onToolBarClick(item, position);
    }

    /**
     * 정렬 방식에 따라 구분선의 좌우 여백을 조정한다
     */
    private void updateUnderline() {
        // The cast requires the divider's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mUnderline.getLayoutParams();
        if (mCurrentSortIndex == SORT_CHART) {
            // Chart mode insets the divider by 16dp on each side, while graph mode draws it full
            // width.
            params.leftMargin = ScreenUtils.dipToPixel(getContext(), 16);
            params.rightMargin = ScreenUtils.dipToPixel(getContext(), 16);
        } else {
            params.leftMargin = 0;
            params.rightMargin = 0;
        }
        mUnderline.setLayoutParams(params);
    }

    /**
     * 다른 프레그먼트가 전면에 오면 올킬 팝업을 닫는다
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventFragmentForeground event) {
        super.onEventMainThread(event);
        // The popup is closed whenever some other fragment comes to the front.
        boolean isFragmentActive = event.fragment == this;
        if (!isFragmentActive) {
            closeAllKillPopup();
        }
    }

    /**
     * 로그인 성공 후, fetch Start용 리스너
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(final EventLogin.MelOn event) {
        // Only a LoggedIn status triggers a refetch; other login events are ignored.
        if (LoginStatus.LoggedIn.equals(event.status)) {
            LogU.d(TAG, "onEventMainThread chart real log-in...");
            clearCacheKey();
            updateParallaxHeaderView();
            startFetch("log-in...");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 회원이 바뀌었으면 다시 불러온다
        if (!MelonAppBase.getMemberKey().equals(mUserKey)) {
            clearCacheKey();
            startFetch("member changed...");
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mCurrentSortIndex == SORT_CHART) {
            // Leaving chart mode's screen turns off select-all through the toolbar.
            setSelectAllWithToolbar(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        closeAllKillPopup();
    }

    private void clearCacheKey() {
        // This check makes the call a no-op when mAdapter is null or is not a RealTimeAdapter.
        if (mAdapter instanceof RealTimeAdapter) {
            RealTimeAdapter adapter = (RealTimeAdapter) mAdapter;
            adapter.clearCache(getCacheKey());
        }
    }

    private void startMonitoringLog(String tag) {
        // The monitoring service label depends on whether the setting is on, so timings are
        // recorded under cache-on or cache-off.
        if (MelonSettingInfo.isPinoEnabled()) {
            MonitoringLog.beginPlay(MonitoringLog.TEST_SERVICE.MELON_CHART_PLAY_CACHE_ON, tag);
        } else {
            MonitoringLog.beginPlay(MonitoringLog.TEST_SERVICE.MELON_CHART_PLAY_CACHE_OFF, tag);
        }
    }

    @Override
    public String getCacheKey() {
        // The key joins the realtime chart URI with the sort index and the member key read at call
        // time, for example sortIndex=1 for graph mode. Each mode and member therefore gets its
        // own entry, and after a member change the key uses the new member rather than mUserKey.
        String argSort = String.valueOf(mCurrentSortIndex);
        String memberKey = MelonAppBase.getMemberKey();
        return MelonContentUris.melonChartRealtime.buildUpon().appendQueryParameter("sortIndex", argSort).appendQueryParameter("memberKey", memberKey).build().toString();
    }
}
