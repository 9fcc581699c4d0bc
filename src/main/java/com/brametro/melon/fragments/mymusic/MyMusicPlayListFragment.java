/*
 * Lists the signed-in member's playlists, either ordinary or DJ, in a paged RecyclerView with a
 * sorting bar, a DJ-only filter dropdown and a per-row context menu. onFetchStart picks one of two
 * list requests from mIsDj and mCurrentSortIndex, and each response flows through
 * prepareFetchComplete and performFetchComplete into PlayListAdapter. Sort, filter, login and
 * delete events all end in startFetch, so the list is always reloaded from the server rather than
 * edited in place. mIsDj and mCurrentSortIndex are shared by the fetch, delete, context-menu and
 * row-binding code, which must agree on which playlist type is shown.
 */
package com.brametro.melon.fragments.mymusic;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.R;
import com.brametro.melon.activity.MyMusicActivity;
import com.brametro.melon.adapters.common.DetailListItemSelectBaseAdapter;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.constants.MelonContentUris;
import com.brametro.melon.custom.DetailLinearLayoutManager;
import com.brametro.melon.custom.FilterDropDownView;
import com.brametro.melon.custom.FilterLayout.SortBarRightType;
import com.brametro.melon.custom.FilterLayout.EditButtonType;
import com.brametro.melon.custom.SortingBarView;
import com.brametro.melon.custom.ToolBar;
import com.brametro.melon.eventbus.EventLogin;
import com.brametro.melon.fragments.DetailMetaContentBaseFragment;
import com.brametro.melon.fragments.MelonBaseFragment;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.common.DjPlayListInfoBase;
import com.brametro.melon.net.v4x.request.DjPlaylistListBaseReq;
import com.brametro.melon.net.v4x.request.MyMusicDjPlaylistListReq;
import com.brametro.melon.net.v4x.request.MyMusicPlaylistDeleteReq;
import com.brametro.melon.net.v4x.request.MyMusicPlaylistListReq;
import com.brametro.melon.net.v4x.request.MyMusicPlaylistListSongReq;
import com.brametro.melon.net.v4x.request.PlaylistListBaseReq;
import com.brametro.melon.net.v4x.request.PlaylistListSongBaseReq;
import com.brametro.melon.net.v4x.response.MyMusicDjPlaylistListRes;
import com.brametro.melon.net.v4x.response.MyMusicPlaylistDeleteRes;
import com.brametro.melon.net.v4x.response.MyMusicPlaylistListRes;
import com.brametro.melon.net.v4x.response.MyMusicPlaylistListSongRes;
import com.brametro.melon.popup.ContextListPopup;
import com.brametro.melon.popup.MelonPopupUtils;
import com.brametro.melon.popup.SingleFilterListPopup;
import com.brametro.melon.types.ContextItemInfo;
import com.brametro.melon.types.ContextItemType;
import com.brametro.melon.types.EmptyViewInfo;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.types.FilterItem;
import com.brametro.melon.utils.ContextListItemBuilder;
import com.brametro.melon.utils.ScreenUtils;
import com.brametro.melon.utils.StringUtils;
import com.brametro.melon.utils.ToastManager;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.viewholders.PlaylistShareViewHolder;
import com.brametro.melon.viewholders.PlaylistViewHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment for one playlist tab; whether it shows ordinary or DJ playlists is decided by mIsDj,
 * set through newInstance arguments, saved state or setIsDj.
 */
public class MyMusicPlayListFragment extends DetailMetaContentBaseFragment {
    private final static String TAG = "MyMusicPlayListFragment";

    /**
     * Bundle keys used both by newInstance arguments and by
     * onSaveInstanceState/onRestoreInstanceState, so the same keys carry the initial and the
     * restored values.
     */
    private static final String ARG_IS_DJ = "argIsDj";
    private static final String ARG_SORT_INDEX = "argSortIndex";

    /**
     * Sort positions in the sorting bar; in DJ mode SORT_SECOND switches the list to the DJ
     * playlist request, and the delete type code and context menu follow the same test.
     */
    private static final int SORT_FIRST = 0;
    public static final int SORT_SECOND = 1; // DJ 플레이리스트 전용
    private int mCurrentSortIndex = SORT_FIRST;
    // dj play list filter
    private FilterDropDownView mFilterLayout;
    private View mUnderline;
    /**
     * Index into mFilterList; getFilterCode and getFilterName read it, and it is part of the cache
     * key.
     */
    private int mCurrentFilterIndex = 0;
    /**
     * Holds exactly two entries, built in onViewCreated; the selected entry's code becomes the
     * orderBy sent to the server in DJ mode.
     */
    private ArrayList<FilterItem> mFilterList;
    // margin
    private int mSortBarWithFilterBottomMargin;
    /**
     * Sort bar bottom margins in pixels, computed once in onCreate: 15dp without the filter row
     * and 9dp when the DJ filter row is shown below it.
     */
    private int mSortBarBottomMargin;

    private boolean mIsDj;

    private SortingBarView mSortingBarView;

    /**
     * Packs the mode and initial sort index into the arguments Bundle under the same keys that
     * onRestoreInstanceState reads back.
     */
    public static MyMusicPlayListFragment newInstance(boolean isDj, int initSortIndex) {
        MyMusicPlayListFragment fragment = new MyMusicPlayListFragment();

        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_DJ, isDj);
        args.putInt(ARG_SORT_INDEX, initSortIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSortBarBottomMargin = ScreenUtils.dipToPixel(getContext(), 15.0f);
        mSortBarWithFilterBottomMargin = ScreenUtils.dipToPixel(getContext(), 9);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the mode and sort position written by onSaveInstanceState; the filter index is
        // not stored, so it starts again at 0.
        mIsDj = savedInstanceState.getBoolean(ARG_IS_DJ);
        mCurrentSortIndex = savedInstanceState.getInt(ARG_SORT_INDEX);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSortingBarView = (SortingBarView)view.findViewById(R.id.sortingBar);

        // The sort labels depend on the mode; the DJ array differs from the ordinary one, and the
        // current sort index is then selected in it.
        String[] items = getResources().getStringArray(R.array.mymusic_playlist_sort);
        if (mIsDj) {
            items = getResources().getStringArray(R.array.mymusic_djplaylist_sort);
        }
        mSortingBarView.setItems(items);
        mSortingBarView.setSelection(mCurrentSortIndex);

        mSortingBarView.setOnSortSelectionListener(new SortingBarView.OnSortSelectionListener() {
            @Override
            public void onSortSelected(int position) {
                // Re-selecting the active sort does nothing, which avoids a needless network
                // reload.
                if (mCurrentSortIndex == position) {
                    return;
                }
                mCurrentSortIndex = position;
                startFetch("playlist sort selection");
            }
        });

        mSortingBarView.setSortBarRightButton(SortBarRightType.BUTTON, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right-hand button opens the make-playlist popup, kept in mRetainDialog with
                // mDialogDismissListener as its dismiss listener.
                mRetainDialog = MelonPopupUtils.showMakePlaylistPopup(getActivity(), mDialogDismissListener);
            }
        });

        //////////////////////////////////////////////////////////////////
        // DJ Play list only.
        mFilterLayout = (FilterDropDownView)view.findViewById(R.id.dropdown_filter);
        mUnderline = view.findViewById(R.id.underline);

        // The order of these two items fixes their indexes: 0 maps to "DSPLY_ORDER" and 1 to
        // "SUMM_CNT", matching the order requestPlayList uses for non-DJ sorting.
        mFilterList = new ArrayList<FilterItem>();
        FilterItem item = new FilterItem();
        item.name = getString(R.string.filter_byplayed);
        item.code = "DSPLY_ORDER"; // 전시순
        mFilterList.add(item);

        FilterItem item2 = new FilterItem();
        item2.name = getString(R.string.filter_bypiled);
        item2.code = "SUMM_CNT"; // 이용건수
        mFilterList.add(item2);

        mFilterLayout.setOnDropDownListener(new FilterDropDownView.OnDropDownListener() {
            @Override
            public void onClick(FilterDropDownView dropDownView) {
                // Each dropdown tap builds a new single-choice popup preselected at the current
                // filter index; picking a different entry updates the label and reloads the list.
                SingleFilterListPopup popup = new SingleFilterListPopup(getActivity());
                popup.setFilterItem(mFilterList);
                popup.setSelection(mCurrentFilterIndex);
                popup.setFilterListener(new SingleFilterListPopup.FilterListener() {
                    @Override
                    public void onFilterChanged(int index) {
                        if (mCurrentFilterIndex == index) {
                            return;
                        }
                        mCurrentFilterIndex = index;
                        mFilterLayout.setText(getFilterName());
                        startFetch("FilterLayout");
                    }
                });
                popup.setOnDismissListener(mDialogDismissListener);
                mRetainDialog = popup;
                popup.show();
            }
        });

        mFilterLayout.setText(getFilterName());

        // Edit button visibility starts from whatever items the adapter already holds, for example
        // cached rows; fetch responses later update it from the server's totalCount.
        int itemCount = getItemCount();
        setEditButtonVisible(0 < itemCount);
        if (mIsDj) {
            if (mFilterList != null) {
                mFilterLayout.setText(getFilterName());
            }
        }

        // Chooses the login prompt or the no-playlist image according to the current login state.
        setEmptyView();
    }

    @Override
    protected RecyclerView onCreateRecyclerView() {
        // Attaches the adapter already built by createRecyclerViewAdapter; fixed size is set
        // because rows do not change the RecyclerView's own size.
        RecyclerView rv = (RecyclerView)findViewById(R.id.recycler_view);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new DetailLinearLayoutManager(getActivity()));
        rv.setAdapter(mAdapter);
        return rv;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean(ARG_IS_DJ, mIsDj);
            outState.putInt(ARG_SORT_INDEX, mCurrentSortIndex);
        }
    }

    @Override
    public String getCacheKey() {
        // The cache key includes both sort and filter positions, so each combination is cached on
        // its own; for example sort 1 with filter 0 appends sortIndex=1&filterIndex=0 to the
        // myMusicPlaylist URI.
        return MelonContentUris.myMusicPlaylist.buildUpon().appendQueryParameter("sortIndex", String.valueOf(mCurrentSortIndex))
                .appendQueryParameter("filterIndex", String.valueOf(mCurrentFilterIndex)).build().toString();
    }

    @Override
    protected RecyclerView.Adapter<?> createRecyclerViewAdapter(Context context) {
        // No click listener is passed; row clicks are handled by the view-holder listeners in
        // PlayListAdapter.
        return new PlayListAdapter(context, null);
    }

    /** The action bar of modify mode: its delete deletes the marked playlists (deleteMarkedItems). */
    @Override
    protected ToolBar buildToolBar() {
        return ToolBar.initLayoutType((ToolBar) findViewById(R.id.toolbar), 4);
    }

    /**
     * Starts a load for the current mode and returns true once a request is sent; it returns false
     * without a request when no user is logged in.
     */
    @Override
    protected boolean onFetchStart(FetchType fetchType, FetchParam fetchParam, String tag) {
        if(!isLoginUser()) {
            return false; // 로그인 화면에서 데이터를 요청할 필요가 없다.
        }

        final PlayListAdapter adapter = (PlayListAdapter)mAdapter;

        // A default (first-page) fetch empties the list and hides the edit button until a response
        // shows that the list has items.
        if (FetchType.DEFAULT_TYPE.equals(fetchType)) {
            clearListItems();
            setEditButtonVisible(false);
        }

        // Ordinary mode always uses the ordinary list request; DJ mode uses it too unless
        // SORT_SECOND is selected, which switches to the DJ playlist request.
        if (!mIsDj) {
            // case 일반 플레이리스트
            requestPlayList(fetchType, adapter);
        } else {
            // case DJ 플레이리스트
            if (mCurrentSortIndex != SORT_SECOND) {
                requestPlayList(fetchType, adapter);
            } else {
                requestDjPlayList(fetchType, adapter);
            }

        }

        return true;
    }

    @Override
    protected View buildParallaxHeaderView() {
        // The header is inflated without a parent; the base class is responsible for placing it.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_mymusic_parallax_header_1_line, null, false);
    }

    @Override
    protected boolean handleNotificationStatusWithEmptyView() {
        return true;
    }

    @Override
    protected int getParallaxHeaderHeight() {
        // The DJ header is 40dp taller, matching the mode in which updateSortBarView shows the
        // filter dropdown and its underline.
        if (isDj()) {
            return ScreenUtils.dipToPixel(getContext(), 97);
        } else {
            return ScreenUtils.dipToPixel(getContext(), 57);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventLogin.MelOn event) {
        // Only a change to LoggedIn matters: the empty view is swapped from the login prompt to
        // the no-playlist image and the list is loaded.
        if (LoginStatus.LoggedIn.equals(event.status)) {
            setEmptyView();
            startFetch("mymusic playlist log-in...");
        }
    }

    /**
     * Sets the adapter's empty-state content from the login state; it does nothing until the
     * adapter exists.
     */
    private void setEmptyView() {
        PlayListAdapter adapter = (PlayListAdapter)mAdapter;
        if (adapter != null) {
            EmptyViewInfo.Builder builder = EmptyViewInfo.Builder.create();
            if (!isLoginUser()) {
                builder.setShowLoginButton(true);
                adapter.setEmptyViewInfo(builder.build());

                // The same builder is reused, so this second build carries both the login button
                // and the message and replaces the first one set just above.
                builder.setMessage(getString(R.string.tab_login_message));
                adapter.setEmptyViewInfo(builder.build());
            } else {
                builder.setImageResId(R.drawable.img_nosound_type03);
                adapter.setEmptyViewInfo(builder.build());
            }
            // Refreshes the parallax header after the empty-state change.
            updateParallaxHeaderView();
        }
    }

    private void setEditButtonVisible(boolean isVisible) {
        // When visible, the right side of the sort bar gets an EDIT button that turns on modify
        // mode in the hosting activity; it has an effect only when that activity is a
        // MyMusicActivity.
        if(isVisible){
            mSortingBarView.setEditButton(EditButtonType.EDIT, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlayListAdapter adapter = (PlayListAdapter)getAdapter();
                    if (adapter != null) {
                        FragmentActivity activity = getActivity();
                        if (activity instanceof MyMusicActivity) {
                            MyMusicActivity myMusicActivity = (MyMusicActivity)activity;
                            myMusicActivity.setModifyMode(true);
                        }
                    }
                }
            });
        }else{
            // Clearing the right layout removes the edit button when there is nothing to edit.
            mSortingBarView.setRightLayout(null);
        }
    }

    /**
     * Requests one page of up to 100 playlists; the fixed type code sent here differs from the one
     * used by requestDjPlayList.
     */
    private void requestPlayList(final FetchType fetchType, PlayListAdapter adapter) {

        PlaylistListBaseReq.Params params = new PlaylistListBaseReq.Params();
        // startIndex is 1-based: a default fetch starts at 1, and a follow-up fetch continues
        // after the loaded rows, for example 100 rows loaded gives startIndex 101.
        params.startIndex = FetchType.DEFAULT_TYPE.equals(fetchType) ? 1 : 1 + adapter.getCount();
        params.pageSize = 100;
        // DJ mode (with SORT_FIRST) orders by the filter code; ordinary mode maps sort position 0
        // to "DSPLY_ORDER" and any other position to "SUMM_CNT".
        if (mIsDj) {
            params.orderBy = getFilterCode();
        } else {
            params.orderBy = mCurrentSortIndex == 0 ? "DSPLY_ORDER" : "SUMM_CNT";
        }
        params.targetMemberKey = MelonAppBase.getMemberKey();
        params.plylstTypeCode =  "M20001".toString();
        params.mode = "";

        RequestBuilder.newInstance(new MyMusicPlaylistListReq(getContext(), params))
                .tag(TAG)
                .listener(new Response.Listener<MyMusicPlaylistListRes>() {
                    @Override
                    public void onResponse(MyMusicPlaylistListRes res) {
                        // prepareFetchComplete gates the response; only then is the edit button
                        // shown, when totalCount is present and not the string "0", and the page
                        // handed to the adapter.
                        if (prepareFetchComplete(res)) {
                            setEditButtonVisible(res.response != null && !"0".equals(res.response.totalCount));
                            performFetchComplete(fetchType, res);
                        }
                    }
                })
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or parse failures go to the base class's shared fetch-error
                        // handling.
                        performFetchError(error);
                    }
                })
                .request();
    }

    /**
     * Same paging and response handling as requestPlayList, but it uses the DJ list request and
     * type code and always orders by the selected filter code.
     */
    private void requestDjPlayList(final FetchType fetchType, PlayListAdapter adapter) {
        DjPlaylistListBaseReq.Params params = new DjPlaylistListBaseReq.Params();

        params.startIndex = FetchType.DEFAULT_TYPE.equals(fetchType) ? 1 : 1 + adapter.getCount();
        params.pageSize = 100;
        params.orderBy = getFilterCode();
        params.targetMemberKey = MelonAppBase.getMemberKey();
        params.plylstTypeCode =  "M20002".toString();
        params.mode = "";

        RequestBuilder.newInstance(new MyMusicDjPlaylistListReq(getContext(), params))
                .tag(TAG)
                .listener(new Response.Listener<MyMusicDjPlaylistListRes>() {
                    @Override
                    public void onResponse(MyMusicDjPlaylistListRes res) {
                        if (prepareFetchComplete(res)) {
                            setEditButtonVisible(res.response != null && !"0".equals(res.response.totalCount));
                            performFetchComplete(fetchType, res);
                        }
                    }
                })
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        performFetchError(error);
                    }
                })
                .request();
    }

    public boolean isDj() {
        return mIsDj;
    }

    /*
     * DJ 재생목록
     */
    public void setIsDj(boolean isDj) {
        mIsDj = isDj;
        updateSortBarView();
    }

    // DJ 여부에 따라 필터 표시와 정렬 항목을 갱신한다.
    private void updateSortBarView() {
        // Returns early before the view exists or while the fragment is invalid, since it touches
        // views found in onViewCreated.
        if (!isFragmentValid()) {
            return;
        }

        if (mSortingBarView == null) {
            return;
        }

        // The filter dropdown and its underline are shown only in DJ mode, and the sort bar's
        // bottom margin shrinks to make room for them.
        ViewUtils.showWhen(mFilterLayout, mIsDj);
        ViewUtils.showWhen(mUnderline, mIsDj);
        // set bottom margin
        final LinearLayout.LayoutParams p = (LinearLayout.LayoutParams)mSortingBarView.getLayoutParams();
        p.bottomMargin = mIsDj ? mSortBarWithFilterBottomMargin : mSortBarBottomMargin;
        mSortingBarView.setLayoutParams(p);
        // set items
        mSortingBarView.setItems(getResources().getStringArray(mIsDj ? R.array.mymusic_djplaylist_sort : R.array.mymusic_playlist_sort));
        mSortingBarView.setSelection(mCurrentSortIndex);
    }

    /**
     * Loads the songs of the given playlist (startIndex 1, pageSize 100, all songs mode) and, if
     * any come back, opens DjPlaylistMakeFragment with them.
     */
    private void makeDjPlayList(String playListId) {
        PlaylistListSongBaseReq.Params params = new PlaylistListSongBaseReq.Params();
        params.startIndex = 1;
        params.pageSize = 100;
        params.plylstSeq = playListId;
        params.mode = PlaylistListSongBaseReq.MODE_NORMAL_ALL;

        RequestBuilder.newInstance(new MyMusicPlaylistListSongReq(getContext(), params))
                .tag(TAG)
                .listener(new Response.Listener<MyMusicPlaylistListSongRes>() {
                    @Override
                    public void onResponse(MyMusicPlaylistListSongRes res) {
                        // A null response, missing song list or empty list is treated the same as
                        // an error: a toast saying there is no song to play, and no screen opens.
                        if (res == null || res.response == null || res.response.songs == null || res.response.songs.isEmpty()) {
                            ToastManager.show(R.string.common_msg_it_has_no_song_to_play);
                            return;
                        }

                        DjPlaylistMakeFragment.newInstance(res.response.songs).open();
                    }
                })
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastManager.show(R.string.common_msg_it_has_no_song_to_play);
                    }
                }).request();
    }

    /**
     * Returns the selected filter's code, or an empty string when the list is null or empty or the
     * index is out of range (the exception is swallowed); for example index 1 gives "SUMM_CNT".
     */
    private String getFilterCode() {
        String code = "";
        try {
            code = (mFilterList != null && mFilterList.size() > 0) ? mFilterList.get(mCurrentFilterIndex).code : "";
        } catch (Exception e) {
        }
        return code;
    }

    /**
     * Same lookup as getFilterCode but for the label shown in the dropdown.
     */
    private String getFilterName() {
        String name = "";
        try {
            name = (mFilterList != null && mFilterList.size() > 0) ? mFilterList.get(mCurrentFilterIndex).name : "";
        } catch (Exception e) {
        }
        return name;
    }

    // 플레이리스트를 삭제한다.
    private void deletePlayList(final String playListId, final String playListName) {
        LogU.d(TAG, "playlistId:" + playListId + " playlistName:" + playListName);
        MyMusicPlaylistDeleteReq.Params params = new MyMusicPlaylistDeleteReq.Params();
        params.plylstSeq = playListId;
        // The type code follows the same test as onFetchStart, so a playlist is deleted with the
        // type of the list it was shown in: DJ mode with SORT_SECOND uses the DJ code.
        params.plylstTypeCode = (mIsDj && mCurrentSortIndex == SORT_SECOND) ? "M20002".toString() : "M20001".toString();

        RequestBuilder.newInstance(new MyMusicPlaylistDeleteReq(getContext(), params))
                .tag(TAG)
                .listener(new Response.Listener<MyMusicPlaylistDeleteRes>() {
                    @Override
                    public void onResponse(MyMusicPlaylistDeleteRes res) {
                        // A missing response body counts as a failed delete; on success the whole
                        // list is reloaded instead of removing the row locally.
                        if (res == null || res.response == null) {
                            ToastManager.showShort(R.string.mymusic_msg_error_delete_playlist);
                            return;
                        }

                        LogU.d(TAG, "deleted playlistId:" + playListId + " playlistName:" + playListName);
                        startFetch("playlist delete");
                    }
                })
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastManager.show(R.string.mymusic_msg_error_delete_playlist);
                    }
                })
                .request();
    }

    /**
     * Asks for confirmation with the playlist name followed by the cmt29 text; only the positive
     * button calls deletePlayList.
     */
    private void showDeletePopup(final String playListId, final String playListName) {
        LogU.d(TAG, "showDeletePopup() playlistSeq : " + playListId + " playlistTitle:" + playListName);
        MelonPopupUtils.showConfirmPopup(getActivity(), getString(R.string.mymusic_modify_delete), playListName + getResources().getString(R.string.cmt29), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deletePlayList(playListId, playListName);
            }
        });
    }

    /**
     * Opens the per-playlist context menu when a popup may be shown and info is present; the popup
     * is kept in mRetainDialog.
     */
    private void showContextPopupFromPlayList(final DjPlayListInfoBase info, final String playListId) {
        if (!isPossiblePopupShow()) {
            return;
        }

        if (info == null) {
            return;
        }

        final ArrayList<ContextItemInfo> menuIdList;

        // The extra edit entry, which leads to makeDjPlayList, is offered only in DJ mode with
        // SORT_FIRST selected; other cases get the four-entry menu.
        if (mIsDj && mCurrentSortIndex == SORT_FIRST) {
            menuIdList = ContextListItemBuilder.newInstance()
                    .add(ContextItemInfo.of(ContextItemType.defaultMenu))
                    .add(ContextItemInfo.of(ContextItemType.menuCommon))
                    .add(ContextItemInfo.of(ContextItemType.bookmark))
                    .add(ContextItemInfo.of(ContextItemType.menuSearch))
                    .add(ContextItemInfo.of(ContextItemType.edit))
                    .build();

        } else {
            menuIdList = ContextListItemBuilder.newInstance()
                    .add(ContextItemInfo.of(ContextItemType.defaultMenu))
                    .add(ContextItemInfo.of(ContextItemType.menuCommon))
                    .add(ContextItemInfo.of(ContextItemType.bookmark))
                    .add(ContextItemInfo.of(ContextItemType.menuSearch))
                    .build();
        }

        ContextListPopup contextPopup = new ContextListPopup(getActivity());
        contextPopup.setTitle(info.plylsttitle);
        contextPopup.setListItems(menuIdList);
        contextPopup.setOnMenuItemClickListener(new MelonBaseFragment.OnContextMenuItemClickListener() {
            @Override
            public void onMenuItemClick(ContextItemType itemType, Object param) {
                // menuCommon downloads the playlist, menuSearch opens the delete confirmation and
                // edit starts DJ playlist creation; other entries do nothing here.
                if (ContextItemType.menuCommon.equals(itemType)) {
                    downloadPlaylist(playListId, info.plylsttitle);
                } else if (ContextItemType.menuSearch.equals(itemType)) {
                    showDeletePopup(playListId, info.plylsttitle);
                } else if (ContextItemType.edit.equals(itemType)) {
                    // Play list to DJ play ..
                    makeDjPlayList(playListId);
                }
            }
        });

        contextPopup.setOnDismissListener(mDialogDismissListener);
        mRetainDialog = contextPopup;
        contextPopup.show();
    }

    /**
     * Adapter over DjPlayListInfoBase rows; the view-holder class depends on mIsDj at creation
     * time, and both row types route clicks back to this fragment.
     */
    private class PlayListAdapter extends DetailListItemSelectBaseAdapter<DjPlayListInfoBase> {

        public PlayListAdapter(Context context, View.OnClickListener onClickListener) {
            super(context, onClickListener);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateContentsViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            // Both branches inflate the same row layout; only the holder class and its listener
            // type differ.
            if (mIsDj) {
                final View view = newView(R.layout.listitem_mymusic_share_playlist, parent);
                holder = new PlaylistShareViewHolder(view, new PlaylistShareViewHolder.Listener() {
                    @Override
                    public void onClickListener(View rowView, DjPlayListInfoBase playlistInfo) {
                        // Row taps are ignored in edit mode so that selection is not mixed with
                        // playback; otherwise the playlist plays with the current member key.
                        if (isEditMode()) {
                            return;
                        }
                        playPlaylist(playlistInfo.plylstseq, playlistInfo.plylsttitle, MelonAppBase.getMemberKey());
                    }

                    @Override
                    public void onMenuClickListener(View anchorView, DjPlayListInfoBase playlistInfo) {
                        showContextPopupFromPlayList(playlistInfo, playlistInfo.plylstseq);
                    }
                }

                );
                return holder;
            } else {
                final View view = newView(R.layout.listitem_mymusic_share_playlist, parent);
                holder = new PlaylistViewHolder(view, new PlaylistViewHolder.Listener() {
                    @Override
                    public void onClickListener(View rowView, DjPlayListInfoBase playlistInfo) {
                        if (isEditMode()) {
                            return;
                        }
                        playPlaylist(playlistInfo.plylstseq, playlistInfo.plylsttitle, MelonAppBase.getMemberKey());
                    }

                    @Override
                    public void onMenuClickListener(View anchorView, DjPlayListInfoBase playlistInfo) {
                        showContextPopupFromPlayList(playlistInfo, playlistInfo.plylstseq);
                    }
                });
                return holder;
            }
        }

        @Override
        protected boolean isContentViewHolder(RecyclerView.ViewHolder holder) {
            // Both holder classes count as content rows, which lets the base adapter tell them
            // apart from its own non-content rows.
            if (holder instanceof PlaylistViewHolder || holder instanceof PlaylistShareViewHolder) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void bindContentsViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            DjPlayListInfoBase playlistInfo = getItem(position);
            // A null item leaves the holder bound to its previous contents.
            if (playlistInfo == null) {
                return;
            }

            if (mIsDj) {
                PlaylistShareViewHolder holder = (PlaylistShareViewHolder)viewHolder;
                holder.onBindView(playlistInfo, isEditMode());

                // In edit mode the DJ row hides its thumbnail, edit and add controls, and shows
                // them again when edit mode ends.
                if (isEditMode()) {
                    holder.thumbnail.setVisibility(View.GONE);
                    holder.edit.setVisibility(View.GONE);
                    holder.addLayout.setVisibility(View.GONE);
                } else {
                    holder.thumbnail.setVisibility(View.VISIBLE);
                    holder.edit.setVisibility(View.VISIBLE);
                    holder.addLayout.setVisibility(View.VISIBLE);
                }

                int count = 0;
                try {
                    // cnt may contain thousands separators, so commas are removed before parsing:
                    // "1,234" becomes 1234; text that still does not parse leaves count at 0.
                    count = Integer.parseInt(playlistInfo.cnt.replaceAll(",", ""));
                } catch (NumberFormatException e) {
                    // no-op
                }
                // The move arrow appears only when the count exceeds two, for example 3 shows it
                // and 2 or 0 hides it.
                int countPerPage = 2;
                if (count <= countPerPage) {
                    holder.moveArrow.setVisibility(View.INVISIBLE);
                } else {
                    holder.moveArrow.setVisibility(View.VISIBLE);
                }
            } else {
                ((PlaylistViewHolder)viewHolder).onBindView(playlistInfo, isEditMode());
            }
        }

        // edit mode - remove item
        @Override
        protected void deleteItem(DjPlayListInfoBase item, int position) {
            // Deletes from the server right away without the confirmation popup; the list is then
            // rebuilt by the refetch in deletePlayList.
            deletePlayList(item.plylstseq, item.plylsttitle);
        }

        @Override
        public int getContentItemViewType(int position) {
            // Every content row reports the same view type, so the holder kind is set by mIsDj
            // when onCreateContentsViewHolder runs.
            return ITEM_VIEW_TYPE_DEFAULT;
        }

        @Override
        public CharSequence generateTitleIndexHelper(int position) {
            // Returns the first character of the title, with a single space given to
            // StringUtils.nvl as the fallback, for use as the index label; it returns null only
            // for empty text.
            String text = StringUtils.nvl(getItem(position).plylsttitle, " ");
            if (text != null && text.length() > 0) {
                return text.subSequence(0, 1);
            }
            return null;
        }
    }
}
