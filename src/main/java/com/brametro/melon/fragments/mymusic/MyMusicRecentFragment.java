/*
 * Shows the signed-in user's recently played list, which a sorting bar switches between songs and
 * music videos. A sort change stores the new index, resizes the parallax header and calls
 * startFetch. onFetchStart then sends a Volley request for songs or videos based on that index and
 * passes the response to the shared fetch-complete handling. Logged-out users get a login-required
 * empty view and a zero-height header, and a LoggedIn event fetches the list again. Select-all and
 * play-all controls appear only on the songs list, and only when it has items.
 */
package com.brametro.melon.fragments.mymusic;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.R;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.constants.MelonContentUris;
import com.brametro.melon.custom.DetailLinearLayoutManager;
import com.brametro.melon.custom.FilterLayout;
import com.brametro.melon.custom.FilterLayout.EditButtonType;
import com.brametro.melon.custom.SortingBarView;
import com.brametro.melon.custom.ToolBar;
import com.brametro.melon.eventbus.EventLogin;
import com.brametro.melon.fragments.DetailMetaContentBaseFragment;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.MyMusicRecentListMvRecntReq;
import com.brametro.melon.net.v4x.request.MyMusicRecentListSongRecntReq;
import com.brametro.melon.net.v4x.request.RecentListMvRecntBaseReq;
import com.brametro.melon.net.v4x.request.RecentListSongRecntBaseReq;
import com.brametro.melon.net.v4x.response.MyMusicRecentListMvRecntRes;
import com.brametro.melon.net.v4x.response.MyMusicRecentListSongRecntRes;
import com.brametro.melon.types.EmptyViewInfo;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.ScreenUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyMusicRecentFragment extends DetailMetaContentBaseFragment {
    private static final String TAG = "MyMusicRecentFragment";

    /**
     * Positions in the sorting bar. onFetchStart treats any index other than SORT_LISTEN as the
     * music video list.
     */
    private static final int SORT_LISTEN = 0;
    private static final int SORT_MV = 1;

    /**
     * Starts on the songs list. Its value selects the request, the pinned header height and the
     * cache key.
     */
    private int mCurrentSortIndex = SORT_LISTEN;
    private SortingBarView mSortingBarView;
    private int mFooterCount = 0;

    /**
     * Arguments are an empty Bundle, so every instance starts with default state.
     */
    public static MyMusicRecentFragment newInstance() {
        MyMusicRecentFragment fragment = new MyMusicRecentFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSortingBarView = (SortingBarView) view.findViewById(R.id.sorting_bar);
        // Puts the bar back on the current index when the view is created again, so the bar
        // matches what mCurrentSortIndex will fetch.
        mSortingBarView.setSelection(mCurrentSortIndex);
        mSortingBarView.setOnSortSelectionListener(new SortingBarView.OnSortSelectionListener() {
            @Override
            public void onSortSelected(int index) {
                // Tapping the tab that is already selected does nothing, so no request is sent
                // again.
                if (mCurrentSortIndex == index) {
                    return;
                }

                mCurrentSortIndex = index;
                // Runs before the fetch because getParallaxFixedHeight depends on the index: 57 dp
                // pinned for songs, 0 for videos.
                updateParallaxHeaderView();
                startFetch("sort selected");
            }
        });

        // If the songs list already has items when the view is built, the select-all and play-all
        // controls are shown without waiting for a fetch.
        if (mCurrentSortIndex == SORT_LISTEN) {
            setAllCheckButtonVisibility(getItemCount() > 0);
        }

    }

    @Override
    protected View buildParallaxHeaderView() {
        return LayoutInflater.from(getContext()).inflate(2130969293, null, false);
    }

    /**
     * Pins the header only when both checks pass. For example, a logged-in user on the video tab
     * gets 0 here, while getParallaxHeaderHeight still returns 57 dp.
     */
    @Override
    protected int getParallaxFixedHeight() {
        // the header stays pinned only for the recently played songs list
        if (isLoginUser() && mCurrentSortIndex == SORT_LISTEN) {
            return ScreenUtils.dipToPixel(getContext(), 57.0F);
        }
        return 0;
    }

    @Override
    protected int getParallaxHeaderHeight() {
        // A logged-out user gets no header height at all, whatever the sort index.
        if (!isLoginUser()) {
            return 0;
        }
        return ScreenUtils.dipToPixel(getContext(), 57.0F);
    }

    @Override
    protected ToolBar buildToolBar() {
        return ToolBar.initLayoutType(
                (ToolBar) findViewById(R.id.toolbar), 1000
        );
    }

    @Override
    protected void onToolBarClick(final ToolBar.ToolBarItem item, final int menuId) {
        super.onToolBarClick(item, menuId);
    }

    @Override
    protected RecyclerView onCreateRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new DetailLinearLayoutManager(getActivity()));
        // Uses the inherited mAdapter field, so the view shows the same adapter that the fetch
        // handlers fill.
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    @Override
    protected RecyclerView.Adapter<?> createRecyclerViewAdapter(Context context) {
        RecentAdapter adapter = new RecentAdapter(context);
        adapter.setMarkedMode(true);
        adapter.setListContentType(1);

        return adapter;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected boolean onFetchStart(final FetchType fetchType, final FetchParam fetchParam, String startFrom) {
        // The do/while(false) block lets the login check break out with result still false. Every
        // path that sends a request reaches the line that sets it to true.
        boolean result = false;
        do {
            // With no login, no request is sent. The empty view shows the login-required message
            // and the header is recalculated to zero height.
            if (!isLoginUser()) {
                RecentAdapter adapter = (RecentAdapter) mAdapter;
                EmptyViewInfo.Builder builder = EmptyViewInfo.Builder.create();
                builder.setMessage(getString(R.string.common_msg_login_required));
                adapter.setEmptyViewInfo(builder.build());
                updateParallaxHeaderView();
                break;
            }

            // Only a default fetch wipes the list and hides the controls. Other fetch types keep
            // the existing items.
            if (FetchType.DEFAULT_TYPE.equals(fetchType)) {
                mFooterCount = 0;
                clearListItems();
                setAllCheckButtonVisibility(false);
            }

            if (mCurrentSortIndex == SORT_LISTEN) {
                RecentListSongRecntBaseReq.Params params = new RecentListSongRecntBaseReq.Params();
                // Both requests use the app's own member key, so the list is always the current
                // user's history.
                params.targetMemberKey = MelonAppBase.getMemberKey();
                // Both requests carry the same TAG, so they can be identified together by that
                // tag.
                RequestBuilder.newInstance(new MyMusicRecentListSongRecntReq(getContext(), params)).tag(TAG)
                        .listener(new Response.Listener<MyMusicRecentListSongRecntRes>() {
                            @Override
                            public void onResponse(MyMusicRecentListSongRecntRes response) {
                                // After the items are applied, the controls are shown again only
                                // when the list has items. An empty result leaves them hidden from
                                // the default-fetch reset.
                                if (prepareFetchComplete(response)) {
                                    performFetchComplete(fetchType, response);
                                    setAllCheckButtonVisibility(getItemCount() > 0);
                                }
                            }
                        }).errorListener(new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(final VolleyError error) {
                                performFetchError(error);
                            }
                        }).request();
            } else {
                RecentListMvRecntBaseReq.Params params = new RecentListMvRecntBaseReq.Params();
                params.targetMemberKey = MelonAppBase.getMemberKey();
                RequestBuilder.newInstance(new MyMusicRecentListMvRecntReq(getContext(), params)).tag(TAG)
                        .listener(new Response.Listener<MyMusicRecentListMvRecntRes>() {
                            @Override
                            public void onResponse(MyMusicRecentListMvRecntRes response) {
                                // The video branch never shows the controls. After a default fetch
                                // has hidden them, they stay hidden on the video tab.
                                if (prepareFetchComplete(response)) {
                                    performFetchComplete(fetchType, response);
                                }
                            }
                        }).errorListener(mResponseErrorListener).request();
            }

            result = true;
        } while (false);
        return result;
    }

    /**
     * true attaches the select-all checkbox and a play-all left button. false detaches the
     * checkbox listener and clears both the left button and the right layout.
     */
    private void setAllCheckButtonVisibility(boolean visible) {
        if (visible) {
            mSortingBarView.setOnCheckedListener(new FilterLayout.OnCheckedListener() {
                @Override
                public void onChecked(boolean isChecked) {
                    toggleSelectAll();
                }
            });
            mSortingBarView.setLeftButton(EditButtonType.PLAY_ALL, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playAll();
                }
            });
        } else {
            mSortingBarView.setOnCheckedListener(null);
            mSortingBarView.setLeftButton(null);
            mSortingBarView.setRightLayout(null);
        }
    }

    @Override
    public String getCacheKey() {
        // The sort index is part of the key, so song and video results are cached apart. For
        // example, index 1 adds sortIndex=1 to the myMusicRecent URI.
        return MelonContentUris.myMusicRecent.buildUpon().appendQueryParameter("sortIndex", String.valueOf(mCurrentSortIndex)).build().toString();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaves selection mode whenever the fragment pauses, so no selection carries over.
        setSelectAllWithToolbar(false);
    }

    /**
     * Runs on the main thread, so the adapter and header can be changed directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(final EventLogin.MelOn e) {
        // Only a change to LoggedIn is handled. The empty view drops its login
        // button, the header regains its height, and the list is fetched again.
        if (LoginStatus.LoggedIn.equals(e.status)) {
            RecentAdapter adapter = (RecentAdapter) mAdapter;
            EmptyViewInfo.Builder builder = EmptyViewInfo.Builder.create();
            builder.setShowLoginButton(false);
            adapter.setEmptyViewInfo(builder.build());
            updateParallaxHeaderView();

            startFetch("mymusic recent log-in...");
        }
    }
}
