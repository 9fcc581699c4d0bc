/*
 * Shows another member's recently played songs or music videos in a list, with a sorting bar that
 * switches between the two. The member key and sort index come from the arguments or saved state
 * and feed the request parameters, the header heights and the cache key. On each fetch,
 * onFetchStart either shows a login message for guests or sends one Volley request tagged TAG. Its
 * response goes through prepareFetchComplete and then performFetchComplete. A login event and a
 * change of sort both restart the fetch, and every path reads mCurrentSortIndex at that moment.
 */
package com.brametro.melon.fragments.othermusic;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brametro.melon.R;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.constants.MelonContentUris;
import com.brametro.melon.custom.FilterLayout;
import com.brametro.melon.custom.SortingBarView;
import com.brametro.melon.custom.TitleBar;
import com.brametro.melon.custom.ToolBar;
import com.brametro.melon.eventbus.EventLogin;
import com.brametro.melon.fragments.DetailMetaContentBaseFragment;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.MyMusicRecentListMvRecntReq;
import com.brametro.melon.net.v4x.request.MyMusicRecentListSongRecntReq;
import com.brametro.melon.net.v4x.request.RecentListMvRecntBaseReq;
import com.brametro.melon.net.v4x.request.RecentListSongRecntBaseReq;
import com.brametro.melon.types.EmptyViewInfo;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.ScreenUtils;
import com.brametro.melon.utils.ViewUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherMusicRecentFragment extends DetailMetaContentBaseFragment {
    /**
     * Tag attached to both the song and the video request built in onFetchStart.
     */
    private static final String TAG = "OtherMusicRecentFragment";

    /**
     * Used as a key both for the newInstance arguments and for the saved instance state, so both
     * bundles share one layout.
     */
    private static final String ARG_OTHER_MEMBERKEY = "argOtherMemberKey";
    private static final String ARG_SORT = "argSort";

    /**
     * Sort values are sorting bar positions: onSortSelected stores the bar position as is, and
     * onFetchStart requests videos for any value other than SORT_LISTEN.
     */
    public static final int SORT_LISTEN = 0;
    public static final int SORT_MV = 1;

    /**
     * Stays empty until onRestoreInstanceState assigns it; if the bundle lacks the key, getString
     * yields null, which then replaces this default.
     */
    private String mOtherMemberKey = "";
    private int mCurrentSortIndex = SORT_LISTEN;
    private SortingBarView mSortingBarView;

    public static OtherMusicRecentFragment newInstance(String memberKey, int sortIndex) {
        OtherMusicRecentFragment fragment = new OtherMusicRecentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_OTHER_MEMBERKEY, memberKey);
        args.putInt(ARG_SORT, sortIndex);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected View buildParallaxHeaderView() {
        // Inflated with a null parent, so the header is not attached to any container here.
        return LayoutInflater.from(getContext()).inflate(R.layout.recent_listen_bar_layout, null, false);
    }

    @Override
    protected ToolBar buildToolBar() {
        return ToolBar.initLayoutType((ToolBar) findViewById(R.id.toolbar), 1000);
    }

    @Override
    protected int getParallaxHeaderHeight() {
        // Guests get a zero-height header, so the sorting bar area takes no space.
        if (!isLoginUser()) {
            return 0;
        } else {
            return ScreenUtils.dipToPixel(getContext(), 57);
        }
    }

    // The sorting bar stays pinned only for the listened-songs list of a logged-in user.
    @Override
    protected int getParallaxFixedHeight() {
        // onSortSelected sets mCurrentSortIndex before calling updateParallaxHeaderView, so a
        // later read here sees the newly chosen sort.
        if (mCurrentSortIndex == SORT_LISTEN && isLoginUser()) {
            return ScreenUtils.dipToPixel(getContext(), 57);
        } else {
            return 0;
        }
    }

    @Override
    protected RecyclerView onCreateRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Fixed size tells RecyclerView that adapter changes do not alter its own dimensions,
        // which avoids a relayout on each data change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);

        return recyclerView;
    }

    @Override
    protected RecyclerView.Adapter<?> createRecyclerViewAdapter(Context context) {
        RecentAdapter recentAdapter = new RecentAdapter(context);
        recentAdapter.setMarkedMode(true);
        recentAdapter.setListContentType(1);
        return recentAdapter;
    }

    @Override
    protected boolean onFetchStart(final FetchType type, FetchParam fetchParam, String tag) {
        // Checked on every fetch, so the sorting bar appears or disappears as the login state
        // changes.
        ViewUtils.showWhen(mSortingBarView, isLoginUser());

        // Guest path: the adapter's empty view gets the login message and the method returns false
        // without sending any request.
        if (!isLoginUser()) {
            RecentAdapter adapter = (RecentAdapter) mAdapter;
            EmptyViewInfo.Builder builder = EmptyViewInfo.Builder.create();
            builder.setMessage(getString(R.string.recent_login_msg));
            adapter.setEmptyViewInfo(builder.build());
            updateParallaxHeaderView();
            return false;
        }

        RecentAdapter adapter = (RecentAdapter) mAdapter;
        // Only a DEFAULT_TYPE fetch clears the list and removes the bar buttons. Other fetch types
        // keep the current items.
        if (FetchType.DEFAULT_TYPE.equals(type)) {
            setAllCheckButtonVisibility(false);
            adapter.clear();
        }

        if (mCurrentSortIndex == SORT_LISTEN) {
            RecentListSongRecntBaseReq.Params params = new RecentListSongRecntBaseReq.Params();
            params.targetMemberKey = mOtherMemberKey;
            RequestBuilder.newInstance(new MyMusicRecentListSongRecntReq(getContext(), params))
                    .tag(TAG)
                    .listener(new Response.Listener<HttpResponse>() {
                        @Override
                        public void onResponse(HttpResponse response) {
                            // The buttons are shown only when the response passes
                            // prepareFetchComplete. The video branch below never changes them, so
                            // they stay as the last song fetch or reset left them.
                            boolean isPrepared = prepareFetchComplete(response);
                            setAllCheckButtonVisibility(isPrepared);
                            if (isPrepared) {
                                performFetchComplete(type, response);
                            }
                        }
                    })
                    .errorListener(new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The song request routes errors to performFetchError, while the video
                            // request uses the shared mResponseErrorListener.
                            performFetchError(error);
                        }
                    })
                    .request();

        } else {
            RecentListMvRecntBaseReq.Params params = new RecentListMvRecntBaseReq.Params();
            params.targetMemberKey = mOtherMemberKey;
            RequestBuilder.newInstance(new MyMusicRecentListMvRecntReq(getContext(), params))
                    .tag(TAG)
                    .listener(new Response.Listener<HttpResponse>() {
                        @Override
                        public void onResponse(HttpResponse response) {
                            if (prepareFetchComplete(response)) {
                                performFetchComplete(type, response);
                            }
                        }
                    })
                    .errorListener(mResponseErrorListener)
                    .request();
        }
        return true;
    }

    private void setAllCheckButtonVisibility(boolean isVisible) {
        // Listeners are created anew on each call with true. A false call removes the check
        // listener, the left button and the right layout together.
        if (isVisible) {
            mSortingBarView.setOnCheckedListener(new FilterLayout.OnCheckedListener() {
                @Override
                public void onChecked(boolean isChecked) {
                    toggleSelectAll();
                }
            });
            mSortingBarView.setLeftButton(FilterLayout.EditButtonType.PLAY_ALL, new View.OnClickListener() {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLogin.MelOn event) {
        // Any status other than LoggedIn is ignored. On login, the empty view info is replaced so
        // the login message set by onFetchStart no longer applies, then the header and the list
        // are refreshed.
        if (LoginStatus.LoggedIn.equals(event.status)) {
            final RecentAdapter adapter = (RecentAdapter) mAdapter;
            EmptyViewInfo.Builder builder = EmptyViewInfo.Builder.create();
            builder.setHideEmptyView(false);
            adapter.setEmptyViewInfo(builder.build());
            updateParallaxHeaderView();
            startFetch("otherMusic recent log-in...");
        }
    }

    @Override
    public String getCacheKey() {
        // Each sort and member gets its own key. For example, sort 1 and member key "abc" yield
        // the base URI plus ?sortIndex=1&targetMemberKey=abc.
        return MelonContentUris.othersMusicRecent
                .buildUpon()
                .appendQueryParameter("sortIndex", String.valueOf(mCurrentSortIndex))
                .appendQueryParameter("targetMemberKey", mOtherMemberKey)
                .build()
                .toString();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }

        mSortingBarView = (SortingBarView) view.findViewById(R.id.sortingbar_view);
        // The selection is applied before the listener is attached, so setting the initial sort
        // cannot reach onSortSelected.
        mSortingBarView.setSelection(mCurrentSortIndex);
        mSortingBarView.setOnSortSelectionListener(new SortingBarView.OnSortSelectionListener() {
            @Override
            public void onSortSelected(int position) {
                // Reselecting the current tab does nothing, so no clear or refetch happens.
                if (position == mCurrentSortIndex) {
                    return;
                }

                // The index must change before the clear, the header update and startFetch,
                // because all three read it to pick the new list, the header height and the
                // request.
                mCurrentSortIndex = position;
                ((RecentAdapter) mAdapter).clear();
                updateParallaxHeaderView();
                startFetch("othermusic recent onSortSelected()");
            }
        });

        // When the view is rebuilt while the adapter already holds songs, the play-all and
        // select-all buttons are restored without waiting for a new fetch.
        if (mCurrentSortIndex == SORT_LISTEN) {
            setAllCheckButtonVisibility(getItemCount() > 0);
        }
    }

    @Override
    protected void onToolBarClick(ToolBar.ToolBarItem item, int position) {
        super.onToolBarClick(item, position);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen clears any select-all state tied to the toolbar.
        setSelectAllWithToolbar(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Both values use the argument keys, so onRestoreInstanceState reads a saved bundle the
        // same way it would read the newInstance arguments.
        if (outState != null) {
            outState.putString(ARG_OTHER_MEMBERKEY, mOtherMemberKey);
            outState.putInt(ARG_SORT, mCurrentSortIndex);
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        mOtherMemberKey = savedInstanceState.getString(ARG_OTHER_MEMBERKEY);
        // getInt returns 0, which is SORT_LISTEN, when the key is absent.
        mCurrentSortIndex = savedInstanceState.getInt(ARG_SORT);
    }

}
