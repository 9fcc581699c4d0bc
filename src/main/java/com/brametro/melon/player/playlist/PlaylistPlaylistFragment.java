/*
 * Shows the songs of the now-playing server playlist in a drag-sortable list, with a header for
 * search, edit, section repeat and a picker that switches to another of the member's playlists. A
 * fetch starts in onFetchStart, which calls requestPlaylistList; its response goes to
 * performFetchComplete and updateTitleView, and the same response fills the picker popup. Choosing
 * a playlist in the popup sends it to the now playlist and sets mNeedRefreshList, so the next play
 * status event reloads the list. Header redraws and list refreshes go through UiHandler messages 3
 * and 4, and a pending message of the same kind is dropped before a new one is sent, so bursts of
 * requests collapse into one. Moves and deletes change the local playlist first and then tell the
 * server; a failed move is reversed locally. Content observers and the adapter observer are
 * registered in onStart and removed in onStop, so they are active only while the fragment is
 * started.
 */
package com.brametro.melon.player.playlist;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.emtronics.dragsortrecycler.DragSortRecycler;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.adapters.common.ContentAdapter;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.constants.MelonContentUris;
import com.brametro.melon.custom.CheckableTextView;
import com.brametro.melon.custom.SearchBarView;
import com.brametro.melon.custom.ToolBar;
import com.brametro.melon.eventbus.EventLogin;
import com.brametro.melon.eventbus.EventPlayStatus;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.common.PlaylistSongInfoBase;
import com.brametro.melon.net.v4x.common.ProtocolUtils;
import com.brametro.melon.net.v4x.request.MyMusicPlaylistPlayDeleteSongReq;
import com.brametro.melon.net.v4x.request.MyMusicPlaylistPlayListReq;
import com.brametro.melon.net.v4x.request.MyMusicPlaylistPlayUpdateSongOrderReq;
import com.brametro.melon.net.v4x.request.PlaylistDeleteSongBaseReq;
import com.brametro.melon.net.v4x.request.PlaylistListBaseReq;
import com.brametro.melon.net.v4x.request.PlaylistListSongBaseReq;
import com.brametro.melon.net.v4x.request.PvLogDummyReq;
import com.brametro.melon.net.v4x.response.MyMusicPlaylistPlayDeleteSongRes;
import com.brametro.melon.net.v4x.response.MyMusicPlaylistPlayListRes;
import com.brametro.melon.net.v4x.response.MyMusicPlaylistPlayUpdateSongOrderRes;
import com.brametro.melon.playback.NowPlaylistPlaylist;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.popup.ContextListPopup;
import com.brametro.melon.types.ContextItemInfo;
import com.brametro.melon.types.ContextItemTitle;
import com.brametro.melon.types.ContextItemType;
import com.brametro.melon.types.EmptyViewInfo;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.ColorUtils;
import com.brametro.melon.utils.ContextListItemBuilder;
import com.brametro.melon.utils.InputMethodUtils;
import com.brametro.melon.utils.LoginUtils;
import com.brametro.melon.utils.Navigator;
import com.brametro.melon.utils.StringUtils;
import com.brametro.melon.utils.ToastManager;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * newInstance fixes the playlist id to Playlist.PLAYLIST_ID_PLAYLIST, and most methods cast
 * mAdapter to PlaylistAdapter without a check, so they rely on createRecyclerViewAdapter having
 * built that type.
 */
public class PlaylistPlaylistFragment extends PlaylistBaseFragment {
    private static final String TAG = "PlaylistPlaylistFragment";

    private static final boolean DEBUG = false;

    /**
     * Created and attached to the RecyclerView in onViewCreated; setEditMode and releaseEditMode
     * dereference it, so they depend on onViewCreated having run first.
     */
    private DragSortRecycler mDragSortRecycler;
    private LinearLayoutManager mLayoutManager;

    /**
     * Last accepted response listing the member's playlists; it stays null until the first
     * successful requestPlaylistList, and showPlaylistPopup returns early while it is null.
     */
    private MyMusicPlaylistPlayListRes mPlaylistListRes;

    /**
     * Header views found in buildHeaderView; UiHandler message 3 switches their visibility by the
     * current mode.
     */
    private View mHeaderTopView;
    private View mTitleClickArea;
    private TextView mTitleText;
    private View mEditButton;
    private View mRepeatButton;
    private View mSearchModeView;
    private View mSectionButton;
    private View mSectionRepeatButton;
    private TextView mSectionStatusText;
    private View mSelectSectionButton;
    private TextView mSectionSelectText;
    private View mSectionSelectView;
    private View mDeleteButton;
    private TextView mSelectCountText;
    private CheckableTextView mSelectAllCheck;
    private View mEmptyActionView;
    private SearchBarView mSearchBar;

    /**
     * Refetches the playlist list on any change under MelonContentUris.myMusicPlaylist.
     */
    private ContentObserver mPlaylistObserver;
    /**
     * Resets the empty view to its non-loading state whenever the adapter reports a full data-set
     * change.
     */
    private RecyclerView.AdapterDataObserver mAdapterObserver;

    /**
     * Set after a playlist was sent to the now playlist; the list is refreshed on the next play status change.
     */
    private boolean mNeedRefreshList;

    /**
     * Built in a field initializer with the no-argument Handler constructor, so messages run on
     * the Looper of the thread that constructs the fragment.
     */
    private UiHandler mUiHandler = new UiHandler(this);

    /**
     * One listener shared by the header views; it dispatches by view identity, and a registered
     * view that matches none of the branches gets no action from it.
     */
    private OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mTitleClickArea) {
                showPlaylistPopup();
            } else if (v == mSearchModeView) {
                setSearchMode(true);
            } else if (v == mSelectAllCheck) {
                toggleSelectAll();
            } else if (v == mEditButton) {
                setEditMode(getString(2131298533));
            } else if (v == mRepeatButton) {
                startSectionRepeat();
            } else if (v == mSectionRepeatButton || v == mSectionSelectView) {
                clearSectionRepeat();
            }
        }
    };

    /**
     * Registered on getNotificationUri() in onStart; each change only redraws the rows, and only
     * when the shown playlist is the player's current one.
     */
    private ContentObserver mNotificationObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            refreshIfCurrentPlaylist();
        }
    };

    /**
     * Holds the fragment through a WeakReference so queued messages do not keep a finished
     * fragment in memory; what 3 means is a header redraw for the current mode, and what 4 means
     * is a playlist refresh whose reason string rides in msg.obj.
     */
    private static class UiHandler extends Handler {
        private final WeakReference<PlaylistPlaylistFragment> mFragmentRef;

        public UiHandler(PlaylistPlaylistFragment fragment) {
            mFragmentRef = new WeakReference<PlaylistPlaylistFragment>(fragment);
        }

        /**
         * Drops the message when the fragment has been collected or isFragmentValid reports false,
         * so no view is touched after the fragment is gone.
         */
        @Override
        public void handleMessage(Message msg) {
            PlaylistPlaylistFragment fragment = mFragmentRef.get();
            if (fragment == null || !fragment.isFragmentValid()) {
                return;
            }
            switch (msg.what) {
                case 3:
                    // header views by current mode
                    fragment.mHeaderTopView.setVisibility(fragment.isNormalMode() ? View.VISIBLE : View.GONE);
                    fragment.mSectionButton.setVisibility(fragment.isRepeatMode() ? View.VISIBLE : View.GONE);
                    fragment.mEmptyActionView.setVisibility(fragment.isSearchMode() ? View.VISIBLE : View.GONE);
                    fragment.mDeleteButton.setVisibility(fragment.isEditNormalMode() ? View.VISIBLE : View.GONE);
                    fragment.mSelectSectionButton.setVisibility(fragment.isEditRepeatMode() ? View.VISIBLE : View.GONE);
                    // The edit button is usable only when the list has at least one item; with
                    // zero items it stays disabled.
                    fragment.mEditButton.setEnabled(fragment.getItemCount() > 0);
                    // Rows are redrawn because their look depends on the mode the header was just
                    // switched to.
                    fragment.mAdapter.notifyDataSetChanged();
                    break;
                // The reason string passed to requestRefeshPlayList is handed on to
                // refreshPlaylist.
                case 4:
                    fragment.refreshPlaylist((String) msg.obj);
                    break;
            }
        }
    }

    public PlaylistPlaylistFragment() {

        // Any change under the watched uri starts a default-type fetch of the member's playlists,
        // which ends in performFetchComplete and a new title.
        mPlaylistObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                LogU.d(TAG, ">> onChange  uri=" + uri);
                requestPlaylistList(FetchType.DEFAULT_TYPE);
            }

        };

        // Only onChanged is overridden, so range notifications such as item moves or inserts leave
        // the empty view as it is.
        mAdapterObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateEmptyView(false);
            }
        };
    }

    public static PlaylistPlaylistFragment newInstance() {
        PlaylistPlaylistFragment fragment = new PlaylistPlaylistFragment();
        Bundle args = new Bundle();
        // The base fragment reads ARG_PLAYLIST_ID to decide which playlist this page shows.
        args.putInt(ARG_PLAYLIST_ID, Playlist.PLAYLIST_ID_PLAYLIST);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ToolBar buildToolBar() {
        // Passes the value from getToolbarLayoutType to ToolBar.initLayoutType for the toolbar in
        // this layout.
        return ToolBar.initLayoutType((ToolBar) findViewById(R.id.toolbar), getToolbarLayoutType());
    }

    @Override
    protected int getToolbarLayoutType() {
        return 2;
    }

    @Override
    protected View buildHeaderView() {
        // Inflated with a null parent and attachToRoot false, so the returned view is not attached
        // yet and the caller places it.
        View headerView = LayoutInflater.from(getContext()).inflate(2130969338, null, false);

        mHeaderTopView = headerView.findViewById(R.id.header_top_bar);
        mTitleClickArea = headerView.findViewById(R.id.title_clickable_area);
        mTitleText = (TextView) headerView.findViewById(R.id.title_text);
        // The title stays empty until updateTitleView runs after the first playlist list response.
        mTitleText.setText("");
        mEditButton = headerView.findViewById(R.id.edit_button);
        mRepeatButton = headerView.findViewById(R.id.repeat_button);
        mSearchModeView = headerView.findViewById(R.id.search_mode_view);
        
        mSectionButton = headerView.findViewById(R.id.section_layout);
        mSectionRepeatButton = headerView.findViewById(R.id.section_repeat);
        mSectionStatusText = (TextView) headerView.findViewById(R.id.section_status_text);
        mSelectSectionButton = headerView.findViewById(R.id.select_section);
        mSectionSelectText = (TextView) headerView.findViewById(R.id.section_select_text);
        mSectionSelectView = headerView.findViewById(R.id.section_select_layout);
        
        mDeleteButton = headerView.findViewById(R.id.delete_button);
        mSelectCountText = (TextView) headerView.findViewById(R.id.select_count_text);
        mSelectAllCheck = (CheckableTextView) headerView.findViewById(R.id.all_check);
        
        mEmptyActionView = headerView.findViewById(R.id.empty_action);
        mSearchBar = (SearchBarView) headerView.findViewById(R.id.search_bar);

        // A search filters with scroll-to-current and page-view logging turned on, while clearing
        // the bar leaves search mode entirely through clearSearch.
        mSearchBar.setOnSearchBarListener(new SearchBarView.OnSearchBarListener() {
            @Override
            public void onSearch(String query) {
                applySearch(query, true, true);
            }

            @Override
            public void onClear() {
                clearSearch();
            }
        });

        ViewUtils.setOnClickListener(mEditButton, mClickListener);
        ViewUtils.setOnClickListener(mSearchModeView, mClickListener);
        ViewUtils.setOnClickListener(mTitleClickArea, mClickListener);

        ViewUtils.setOnClickListener(mRepeatButton, mClickListener);
        ViewUtils.setOnClickListener(mSectionRepeatButton, mClickListener);

        ViewUtils.setOnClickListener(mSectionSelectView, mClickListener);
        ViewUtils.setOnClickListener(mSelectCountText, mClickListener);
        ViewUtils.setOnClickListener(mSelectAllCheck, mClickListener);

        ViewUtils.setOnClickListener(headerView.findViewById(R.id.action_add_to), mClickListener);

        return headerView;
    }

    /**
     * Chooses the empty view shown by the adapter: a loading state while fetching, a login prompt
     * for a user who is not logged in, and an image-only view otherwise; it does nothing unless
     * mAdapter is a PlaylistAdapter, which includes the case where mAdapter is still null.
     */
    private void updateEmptyView(boolean fetching) {
        if (!(mAdapter instanceof PlaylistAdapter)) {
            return;
        }
        final PlaylistAdapter adapter = (PlaylistAdapter) mAdapter;
        EmptyViewInfo.Builder evpb = EmptyViewInfo.Builder.create();
        // onFetchStart passes true here before the request returns; mAdapterObserver passes false
        // on the next full data change.
        if (fetching) {
            evpb.setLoading(true);
            adapter.setEmptyViewInfo(evpb.build());
        } else {
            // A successful login also arrives as EventLogin.MelOn, whose handler below starts a
            // new fetch.
            if (!isLoginUser()) {
                evpb.setLoading(true);
                adapter.setEmptyViewInfo(evpb.build());
                // 비로그인은 하단에서 로그인 버튼 보여줌
                evpb = EmptyViewInfo.Builder.create();
                evpb.setImageResId(2130839337);
                evpb.setMessage(getString(2131298380));
                evpb.setButtonText(getString(2131297656));
                evpb.setButtonClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginUtils.showLoginForResult(PlaylistPlaylistFragment.this, REQUEST_CODE_LOGIN_AFTER);
                    }
                });
                adapter.setEmptyViewInfo(evpb.build());
            } else {
                // 빈화면
                evpb.setImageResId(2130839337);
                adapter.setEmptyViewInfo(evpb.build());
            }
        }
    }

    /**
     * Uses the RecyclerView from this fragment's layout and keeps the layout manager in
     * mLayoutManager.
     */
    @Override
    protected RecyclerView onCreateRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Declares that the RecyclerView's own size does not depend on adapter contents, so
        // content changes do not force a relayout of the view itself.
        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setAdapter(mAdapter);

        return recyclerView;
    }

    /**
     * Returns true only when the shown playlist is a NowPlaylistPlaylist that is empty and the
     * user is logged in; for example an empty now playlist while logged in sends the request and
     * returns true, while an empty one without login sends nothing and returns false.
     */
    @Override
    protected boolean onFetchStart(FetchType fetchType, FetchParam fp, String reason) {
        boolean handled = false;
        final Playlist playlist = getPlaylist();
        boolean needReloadPlaylist = false;
        if (playlist instanceof NowPlaylistPlaylist) {
            NowPlaylistPlaylist playlistPlaylist = (NowPlaylistPlaylist) playlist;
            final int playlistSize = playlistPlaylist.size();
            LogU.d(TAG, "Playlist size: " + playlistSize + ", PlaylistSeq: " + playlistPlaylist.getPlaylistSeq());
            needReloadPlaylist = playlist.isEmpty();
        }
        // An empty now playlist needs the server list before anything can be shown, so without
        // login no request is made at all.
        if (needReloadPlaylist) {
            if (!isLoginUser()) {
                handled = false;
            } else {
                requestPlaylistList(fetchType);
                handled = true;
            }
        } else {
            // Every other case, including a playlist that is not a NowPlaylistPlaylist, still
            // requests the list but prepares the adapter at once from the local songs.
            requestPlaylistList(fetchType);

            // Shows the loading state until the adapter next reports a full data change.
            updateEmptyView(true);
            final PlaylistAdapter adapter = (PlaylistAdapter) mAdapter;
            adapter.setListContentType(1);
            adapter.setMarkedMode(true);
            if (adapter.isInEditMode()) {
                // restore editmode
                setEditMode(getString(2131298533));
            }
            // The select-all box starts unchecked after each fetch.
            setSelectAllWithoutToolbar(false);
            // Scrolls to the playing song with 100 passed as the argument; playByPosition passes 0
            // and the adapter search passes 500.
            requestFocusCurrentPostion(100);
            handled = false;
        }
        return handled;
    }

    @Override
    protected void clearPlaylist() {
        super.clearPlaylist();
        // clear this because the playlist is cleared
        Playlist.getPlaylistMusics().setPlaylistSeq(null);
    }

    @Override
    protected boolean handleNotificationStatusWithEmptyView() {
        return true;
    }

    @Override
    protected RecyclerView.Adapter createRecyclerViewAdapter(Context context) {
        PlaylistAdapter adapter = new PlaylistAdapter(this, getActivity());
        adapter.setEmptyViewResId(2130968611);
        adapter.setErrorViewResId(2130968619);
        return adapter;
    }

    /**
     * Returns true for every position and view type, so no per-item click handling is done in this
     * class.
     */
    @Override
    protected boolean onRecyclerViewItemClick(RecyclerView.Adapter<?> adapter, View v, int position, int viewType) {
        return true;
    }

    @Override
    protected boolean onRecyclerViewItemLongClick(RecyclerView.Adapter<?> adapter, View v, int position, int viewType) {
        return true;
    }

    /**
     * After the base class starts playback, search is cleared so the full list is shown again, the
     * select-all box is recomputed and the list scrolls to the current song.
     */
    @Override
    protected void playByPosition(int position, String reason) {
        super.playByPosition(position, reason);

        clearSearch();

        // For example 5 marked items out of 5 checks the box, while 4 out of 5 clears it.
        final boolean isAllChecked = (getMarkedItemCount() == getItemCount());
        updateSelectAllButton(isAllChecked);
        
        requestFocusCurrentPostion(0);
    }

    /**
     * Deletes the checked positions locally through the base class and then removes the same songs
     * from the server playlist identified by its playlist seq.
     */
    @Override
    protected void deletePlayList(ArrayList<Integer> checkedList, final int nextPlayPosition) {
        final NowPlaylistPlaylist playlist = (getPlaylist() instanceof NowPlaylistPlaylist) ? (NowPlaylistPlaylist) getPlaylist() : null;
        if (playlist == null) {
            LogU.d(TAG, "deletePlayList() invalid playlist");
            return;
        }
        // Without a playlist seq, or with no checked items, the method returns before
        // super.deletePlayList, so nothing is deleted locally or on the server. Delete-all (a null
        // list) deletes every song.
        final String plylstSeq = playlist.getPlaylistSeq();
        if (TextUtils.isEmpty(plylstSeq)) {
            LogU.d(TAG, "deletePlayList() invalid plylstSeq");
            return;
        }

        // A null list means delete everything, so it is turned into every index from 0 to size
        // minus 1.
        if (checkedList == null) {
            checkedList = new ArrayList<Integer>();
            for (int i = 0; i < playlist.size(); i++) checkedList.add(i);
        }
        if (checkedList == null || checkedList.isEmpty()) {
            LogU.d(TAG, "deletePlayList() invalid checkedList");
            return;
        }

        // Builds a comma-separated id list in checked order and skips null entries; for example
        // checked positions 0 and 2 holding songs with ids 11 and 33 give "11,33".
        StringBuilder songids = new StringBuilder();
        for (Integer i : checkedList) {
            Playable playable = playlist.get(i);
            if (playable != null) {
                songids.append(playable.getSongidString());
                songids.append(",");
            }
        }
        // trim comma
        if (songids.length() > 1) {
            // Removes the trailing comma after the last id; when no playable was found the builder
            // stays empty and songIds is sent empty.
            songids.setLength(songids.length() - 1);
        }

        // Song ids are read before this call because removing items would shift the positions in
        // checkedList onto other songs.
        super.deletePlayList(checkedList, nextPlayPosition);

        PlaylistDeleteSongBaseReq.Params params = new PlaylistDeleteSongBaseReq.Params();
        params.plylstSeq = plylstSeq;
        params.songIds = songids.toString();
        MyMusicPlaylistPlayDeleteSongReq req = new MyMusicPlaylistPlayDeleteSongReq(getContext(), params);
        // The request is tagged with TAG like the other requests of this class, and errors go to
        // the shared mResponseErrorListener.
        RequestBuilder.newInstance(req).tag(TAG).listener(new Response.Listener<MyMusicPlaylistPlayDeleteSongRes>() {
            @Override
            public void onResponse(MyMusicPlaylistPlayDeleteSongRes response) {
                // A response that arrives after the fragment is gone is ignored.
                if (!isFragmentValid()) {
                    return;
                }
                final PlaylistAdapter adapter = (PlaylistAdapter) mAdapter;
                MyMusicPlaylistPlayDeleteSongRes.RESPONSE res = response.response;

                // After the server reply, section repeat is ended and the weak mark is reset with
                // -1, since the deleted rows may have held those positions.
                clearSectionRepeat();

                adapter.setWeakMarked(-1);
                final boolean isAllChecked = (getMarkedItemCount() == getItemCount());
                updateSelectAllButton(isAllChecked);

                // Only this result code schedules a coalesced refresh of the list; other codes
                // leave the local state as it is.
                if ("M0202".equals(res.recode)) {
                    requestRefeshPlayList("PlaylistPlaylistFragment.handleNotificationStatusWithEmptyView()");
                }
            }
        }).errorListener(mResponseErrorListener).request();

    }

    /**
     * Section repeat is ended before the base class enters edit mode, so the edit header starts
     * without a pending section.
     */
    @Override
    protected void setEditMode(String deletePrompt) {
        mDragSortRecycler.a(R.id.drag_handle);
        clearSectionRepeat();
        super.setEditMode(deletePrompt);

        // A page-view log is sent only while the fragment is visible to the user;
        // getPvDummyLogRequest picks the edit log id here.
        if (mUserVisibleHint) {
            performPvDummyLog(getPvDummyLogRequest());
        }
    }

    /**
     * Mirrors setEditMode in reverse order: the base class leaves edit mode first, then the drag
     * helper is reset with -1 and given the list again, and section repeat is ended.
     */
    @Override
    protected void releaseEditMode() {
        super.releaseEditMode();
        mDragSortRecycler.a(-1);
        mDragSortRecycler.a(mRecyclerView);
        clearSectionRepeat();
        if (mUserVisibleHint) {
            performPvDummyLog(getPvDummyLogRequest());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs on the main thread; the header is redrawn only for a CHANGED status while the page is
     * visible to the user.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPlayStatus status) {
        super.onEventMainThread(status);
        if (status.equals(EventPlayStatus.CHANGED) && getUserVisibleHint()) {
            requestHeaderUpdate();
        }
        // The flag is consumed on the first play status event of any kind, so a playlist picked in
        // the popup causes exactly one refresh.
        if (mNeedRefreshList) {
            mNeedRefreshList = false;
            refreshPlaylist("EventPlayStatus.CHANGED : mNeedRefreshList");
        }

    }

    /**
     * Sending message 3 after removing a pending one means several calls before the handler runs
     * produce one header redraw.
     */
    private void requestHeaderUpdate() {
        if (mUiHandler.hasMessages(3)) {
            mUiHandler.removeMessages(3);
        }
        mUiHandler.sendEmptyMessage(3);
    }

    /**
     * Observers registered here are removed in onStop, so they only work between the two calls.
     */
    @Override
    public void onStart() {
        super.onStart();

        final Context context = getContext();
        // Passing true for notifyForDescendants also reports changes to uris below the given one.
        context.getContentResolver().registerContentObserver(getNotificationUri(), true, mNotificationObserver);
        context.getContentResolver().registerContentObserver(MelonContentUris.myMusicPlaylist, true, mPlaylistObserver);

        // The adapter observer is skipped when no adapter exists yet.
        if (mAdapter != null) {
            mAdapter.registerAdapterDataObserver(mAdapterObserver);
        }
    }

    /**
     * When the page is not in edit mode and the player is playing a different playlist id, the
     * local copy is cleared before the observers are removed.
     */
    @Override
    public void onStop() {
        super.onStop();

        final Playlist currentPlaylist = Player.getCurrentPlaylist();
        if (!isEditMode() && (currentPlaylist.getId() != mPlaylistId)) {
            clearPlaylist();
        }
        getContext().getContentResolver().unregisterContentObserver(mNotificationObserver);
        getContext().getContentResolver().unregisterContentObserver(mPlaylistObserver);

        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mAdapterObserver);
        }
    }

    /**
     * On return, the section button text is brought back in line with the playlist and the rows
     * are redrawn if this is the current playlist.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateSectionSelectBtn(getPlaylist().isSectionRepeatOn());
        refreshIfCurrentPlaylist();
    }

    /**
     * Redraws only when the player's current playlist has the same id
     * as the shown one, and it logs in every other case, including null playlists.
     */
    private void refreshIfCurrentPlaylist() {
        final Playlist currentPlaylist = Player.getCurrentPlaylist();
        final Playlist currentPlaymenuPlaylist = getPlaylist();
        if ((currentPlaylist == null || currentPlaymenuPlaylist == null || currentPlaylist.getId() != currentPlaymenuPlaylist.getId())) {
            LogU.d(TAG, "not current playlist");
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The drag-sort helper is set up after the base class has created the RecyclerView, and it is
     * attached as item decoration, touch listener and scroll listener.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = getRecyclerView();
        mDragSortRecycler = new DragSortRecycler(getContext());
        // Positions passed to move are adapter positions that still include header rows; move
        // subtracts the header count.
        mDragSortRecycler.a((src, dest) -> move(src, dest));
        mDragSortRecycler.c(ColorUtils.getColor(getContext(), 2131689482));
        recyclerView.addItemDecoration(mDragSortRecycler);
        recyclerView.addOnItemTouchListener(mDragSortRecycler);
        recyclerView.addOnScrollListener(mDragSortRecycler.a());

        // The first empty view is the non-loading one until a fetch starts.
        updateEmptyView(false);
    }

    /**
     * Reorders one song: adapter positions become song indices, the local playlist is moved at
     * once and the server gets the moved song id with the display orders of its old and new slot;
     * a failed request moves it back.
     */
    @Override
    protected void move(int from, int to) {
        if (from == to) {
            LogU.d(TAG, "onItemMoved() nochange");
        } else {
            final PlaylistAdapter adapter = mAdapter instanceof PlaylistAdapter ? (PlaylistAdapter) mAdapter : null;
            if (adapter == null) {
                LogU.d(TAG, "onItemMoved() invalid adapter");
                return;
            }

            // For example with 1 header row a drag from 3 to 10 becomes song indices 2 and 9.
            int headerCount = adapter.getHeaderCount();
            int fromPosition = from - headerCount;
            int toPosition = to - headerCount;

            final NowPlaylistPlaylist playlist = (getPlaylist() instanceof NowPlaylistPlaylist) ? (NowPlaylistPlaylist) getPlaylist() : null;
            if ((playlist == null) || playlist.isEmpty()) {
                LogU.d(TAG, "onItemMoved() Playlist has NO ITEM!!!");
                return;
            }
            final String plylstSeq = playlist.getPlaylistSeq();
            if (TextUtils.isEmpty(plylstSeq)) {
                LogU.d(TAG, "onItemMoved() invalid plylstSeq");
                return;
            }

            final List<PlaylistSongInfoBase> songList = playlist.getSongList();
            // count is the smaller of the adapter count and the song list size, so the target
            // index is capped at the last song both agree on.
            int count = Math.min(adapter.getCount(), songList.size());
            // A negative source is raised to 0 and a target past the end is lowered to count minus
            // 1; for example with count 6 a target of 9 becomes 5.
            final int moveFrom = fromPosition < 0 ? 0 : fromPosition;
            final int moveTo = toPosition > (count - 1) ? (count - 1) : toPosition;
            LogU.d(TAG, "onItemMoved() " + moveFrom + " to " + moveTo + ", getCount: " + adapter.getCount() + ", size: " + songList.size());

            // A target still below 0, or a source at or beyond the list size, makes List.get throw
            // IndexOutOfBoundsException, which the catch below logs, and no move or request
            // happens then.
            try {
                final PlaylistSongInfoBase item01 = songList.get(moveFrom);
                final PlaylistSongInfoBase item02 = songList.get(moveTo);

                // Display orders are read before the local move because the indices point at other
                // songs afterwards; -1 is passed as the fallback for a value that does not parse.
                final int moveDisplayOrder = ProtocolUtils.parseInt(item01.dsplyOrder, -1);
                final int endDisplayOrder = ProtocolUtils.parseInt(item02.dsplyOrder, -1);
                final String moveSongId = item01.songId;

                // The list changes locally before the server answers, so the drag result is
                // visible at once.
                playlist.move(moveFrom, moveTo);

                MyMusicPlaylistPlayUpdateSongOrderReq.Params params = new MyMusicPlaylistPlayUpdateSongOrderReq.Params();
                params.plylstSeq = plylstSeq;
                params.moveDsplyOrder = String.valueOf(moveDisplayOrder);
                params.endDsplyOrder = String.valueOf(endDisplayOrder);
                params.moveSongId = moveSongId;

                // The progress indicator is hidden again in both the response and the error
                // listener.
                showProgress(true);

                MyMusicPlaylistPlayUpdateSongOrderReq req = new MyMusicPlaylistPlayUpdateSongOrderReq(getContext(), params);
                RequestBuilder.newInstance(req).tag(TAG).listener(new Response.Listener<MyMusicPlaylistPlayUpdateSongOrderRes>() {
                    @Override
                    public void onResponse(MyMusicPlaylistPlayUpdateSongOrderRes response) {
                        // When the fragment is gone the progress is not hidden and nothing else is
                        // done.
                        if (!isFragmentValid()) {
                            return;
                        }
                        showProgress(false);

                        final MyMusicPlaylistPlayUpdateSongOrderRes.RESPONSE res = response.response;
                        // Any result code other than this one schedules a coalesced refresh to
                        // reload the order from the server.
                        if (!"M0201".equals(res.recode)) {
                            requestRefeshPlayList("PlaylistPlaylistFragment.move()");
                        }
                    }

                }).errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // When the fragment is no longer valid the local move is not reversed.
                        if (!isFragmentValid()) {
                            return;
                        }
                        showProgress(false);
                        // undo the local move
                        playlist.move(moveTo, moveFrom);
                    }

                }).request();
            } catch (IndexOutOfBoundsException e) {
                // Only the index failure is caught; the local list is unchanged because the
                // failure happens before playlist.move.
                LogU.e(TAG, "move failed: " + e.getMessage(), e);
            }
        }
    }

    /**
     * Edit mode wins over search mode; for example editing while mIsSearchMode is true still gives
     * "playlistCommonEdit".
     */
    @Override
    protected PvLogDummyReq getPvDummyLogRequest() {
        String logId = "mymusicPlaylistPlayList";
        // Search mode here reads the fragment flag mIsSearchMode, not the adapter's keyword state.
        if (isEditMode()) {
            logId = "playlistCommonEdit";
        } else if (mIsSearchMode) {
            logId = "playlistSearchResults";
        }
        return new PvLogDummyReq(getContext(), logId);
    }

    /**
     * The five predicates cover combinations of the edit flag, the adapter's repeat setting and
     * mIsSearchMode; search combined with edit or with repeat matches none of them, so every
     * mode-specific header view is hidden then.
     */
    private boolean isNormalMode() {
        return !isEditMode() && !((PlaylistAdapter) mAdapter).isRepeatModeSetting() && !mIsSearchMode;
    }

    private boolean isRepeatMode() {
        return !isEditMode() && ((PlaylistAdapter) mAdapter).isRepeatModeSetting() && !mIsSearchMode;
    }

    private boolean isSearchMode() {
        return !isEditMode() && !((PlaylistAdapter) mAdapter).isRepeatModeSetting() && mIsSearchMode;
    }

    private boolean isEditNormalMode() {
        return isEditMode() && !((PlaylistAdapter) mAdapter).isRepeatModeSetting() && !mIsSearchMode;
    }

    private boolean isEditRepeatMode() {
        return isEditMode() && ((PlaylistAdapter) mAdapter).isRepeatModeSetting() && !mIsSearchMode;
    }

    /**
     * Only a LoggedIn status starts a new fetch; other login statuses are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventLogin.MelOn login) {
        if (LoginStatus.LoggedIn.equals(login.status)) {
            startFetch("nowplaylist playlist log-in...");
        }
    }

    /**
     * The fragment keyword is reset in both directions; entering search clears the bar and shows
     * the keyboard on its input view, and leaving hides the keyboard and clears the bar.
     */
    private void setSearchMode(boolean bSearchMode) {
        mIsSearchMode = bSearchMode;
        mKeyword = "";
        if (bSearchMode) {
            if (mSearchBar != null) {
                mSearchBar.clear();
            }
            InputMethodUtils.showInputMethod(getContext(), mSearchBar.getInputTextView());
        } else {
            InputMethodUtils.hideInputMethod(getContext(), mSearchBar);
            if (mSearchBar != null) {
                mSearchBar.clear();
            }
        }
        // The page-view log picks a search or normal id from the flag just set.
        if (mUserVisibleHint) {
            performPvDummyLog(getPvDummyLogRequest());
        }
    }

    @Override
    protected void clearSearch() {
        setSearchMode(false);
    }

    /**
     * Stores the keyword on the fragment and lets the adapter filter its rows; scrollTop and
     * performLogging are passed through to the adapter.
     */
    private void applySearch(String keyword, boolean scrollTop, boolean performLogging) {
        mKeyword = keyword;
        if (mAdapter instanceof PlaylistAdapter) {
            ((PlaylistAdapter) mAdapter).search(keyword, scrollTop, performLogging);
        }
        getPlaylist().isSectionRepeatOn();
    }

    /**
     * Asks the server for the member's playlists of one type, ordered by display order, with the
     * mode set to MODE_NORMAL_ALL, and hands the result to performFetchComplete with the caller's
     * fetch type.
     */
    private void requestPlaylistList(final FetchType fetchType) {
        PlaylistListBaseReq.Params params = new PlaylistListBaseReq.Params();
        params.orderBy = "DSPLY_ORDER";
        params.targetMemberKey = MelonAppBase.getMemberKey();
        params.plylstTypeCode = "M20001";
        params.mode = PlaylistListSongBaseReq.MODE_NORMAL_ALL;

        MyMusicPlaylistPlayListReq req = new MyMusicPlaylistPlayListReq(getContext(), params);
        // Errors go to the shared mResponseErrorListener, and mPlaylistListRes then keeps its
        // previous value.
        RequestBuilder.newInstance(req).tag(TAG).listener(new Response.Listener<MyMusicPlaylistPlayListRes>() {
            @Override
            public void onResponse(MyMusicPlaylistPlayListRes res) {
                // When prepareFetchComplete rejects the response nothing is stored and the title
                // is not changed.
                if (!prepareFetchComplete(res)) {
                    return;
                }
                mPlaylistListRes = res;
                performFetchComplete(fetchType, res);
                updateTitleView();
            }
        }).errorListener(mResponseErrorListener).request();
    }

    /**
     * Shows the name of the playlist whose seq matches the now playlist, or the first playlist in
     * the response when there is no match; an empty or missing response leaves the title as it is.
     */
    private void updateTitleView() {
        if (mPlaylistListRes == null || mPlaylistListRes.getItems() == null || mPlaylistListRes.getItems().isEmpty()) {
            return;
        }
        Playlist currentPlaylist = getPlaylist();
        MyMusicPlaylistPlayListRes.RESPONSE.PLAYLISTLIST currentPlaylistItem = null;
        if (currentPlaylist instanceof NowPlaylistPlaylist) {
            String playlistSeq = ((NowPlaylistPlaylist) currentPlaylist).getPlaylistSeq();
            if (!TextUtils.isEmpty(playlistSeq)) {
                for (MyMusicPlaylistPlayListRes.RESPONSE.PLAYLISTLIST item : mPlaylistListRes.getItems()) {
                    if (playlistSeq.equals(item.plylstseq)) {
                        currentPlaylistItem = item;
                        break;
                    }
                }
            }
        }

        // The first entry is used when the now playlist has no seq or its seq is not in the
        // response.
        if (currentPlaylistItem == null) {
            // fallback
            currentPlaylistItem = mPlaylistListRes.response.playlistlist.get(0);
        }

        StringBuilder sb = new StringBuilder();
        // Titles longer than 9 characters become their first 8 characters plus "..."; for example
        // a 12-character title shows 8 characters and the dots, while a 9-character title is shown
        // whole.
        if (currentPlaylistItem.plylsttitle != null && currentPlaylistItem.plylsttitle.length() > 9) {
            sb.append(currentPlaylistItem.plylsttitle.substring(0, 8));
            sb.append("...");
        } else if (currentPlaylistItem.plylsttitle != null) {
            sb.append(currentPlaylistItem.plylsttitle);
        }
        mTitleText.setText(sb);
        // The title area's click listener is set again once a title has been shown.
        ViewUtils.setOnClickListener(mTitleClickArea, mClickListener);
    }

    /**
     * Sends the chosen server playlist to the now playlist; a song count that is empty or zero
     * only shows a toast and changes nothing.
     */
    private void playPlaylist(MyMusicPlaylistPlayListRes.RESPONSE.PLAYLISTLIST targetPlaylist, boolean isPlay) {
        if (StringUtils.isEmptyOrZero(targetPlaylist.songcnt)) {
            ToastManager.show(2131299829);
        } else {
            mTitleText.setText(targetPlaylist.plylsttitle);
            // The menu id from the last response is used when present; a missing response or a
            // blank id falls back to the fixed id passed below.
            String menuId = mPlaylistListRes != null ? mPlaylistListRes.getMenuId() : null;

            playPlaylistonNowPlaylist(targetPlaylist.plylstseq, //
                    TextUtils.isEmpty(menuId) ? "1000000559" : menuId, //
                    isPlay);
            // The list is not reloaded here; the next play status event does it through this flag.
            mNeedRefreshList = true;
        }
    }
    
    /**
     * Coalesces refresh requests: a pending refresh is replaced, so two calls before the handler
     * runs give one refresh carrying the second reason.
     */
    public void requestRefeshPlayList(String reason) {
        if (mUiHandler.hasMessages(4)) {
            mUiHandler.removeMessages(4);
        }
        Message msg = mUiHandler.obtainMessage(4, reason);
        mUiHandler.sendMessage(msg);
    }

    /**
     * Lists the member's playlists in a popup so the user can switch the now playlist; it does
     * nothing before the first playlist list response.
     */
    private void showPlaylistPopup() {
        if (mPlaylistListRes == null) {
            LogU.w(TAG, "showPlaylistPopup() mPlaylistListRes is invalid");
            return;
        }
        // The parent's title bar is collapsed first when the parent is a MelonPlaylistFragment.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof MelonPlaylistFragment) {
            ((MelonPlaylistFragment) parentFragment).collapseTitlebar();
        }
        
        // Works on a copy of the response items, so the popup's list is separate from the stored
        // response list.
        final List<MyMusicPlaylistPlayListRes.RESPONSE.PLAYLISTLIST> playlist = new ArrayList<MyMusicPlaylistPlayListRes.RESPONSE.PLAYLISTLIST>(mPlaylistListRes.getItems());

        ContextListItemBuilder builder = ContextListItemBuilder.newInstance();

        // 현재재생목록 표시처리
        Playlist currentPlaylist = getPlaylist();
        // Entries are added only when the shown playlist is a NowPlaylistPlaylist; otherwise the
        // popup opens with no entries.
        if (currentPlaylist instanceof NowPlaylistPlaylist) {
            String playlistSeq = ((NowPlaylistPlaylist) currentPlaylist).getPlaylistSeq();

            for (int i = 0; i < playlist.size(); i++) {
                MyMusicPlaylistPlayListRes.RESPONSE.PLAYLISTLIST playlistItem = playlist.get(i);
                boolean isCurrent = false;
                // setEnabled receives true only for the entry whose seq equals the now playlist's
                // seq; with an empty seq every entry gets false.
                if (!TextUtils.isEmpty(playlistSeq) && playlistSeq.equals(playlistItem.plylstseq)) {
                    isCurrent = true;
                }
                // Each entry carries its PLAYLISTLIST as data, which the click listener reads back
                // to pick the playlist.
                builder.add(ContextItemInfo.of(ContextItemTitle.PLAYLIST).setParams(new ContextItemInfo.Params().setData(playlistItem)).setEnabled(isCurrent));
            }
        }

        ContextListPopup popup = new ContextListPopup(getActivity());
        popup.setTitle(getString(2131296636));
        popup.setListItems(builder.build());
        popup.setOnMenuItemClickListener(new OnContextMenuItemClickListener() {
            @Override
            public void onMenuItemClick(ContextItemType itemType, Object param) {
                // Any entry whose data is a PLAYLISTLIST is sent to the now playlist and started
                // with isPlay true.
                Object tag = ((ContextItemInfo.Params) param).getData();
                boolean consumed = false;

                if (tag instanceof MyMusicPlaylistPlayListRes.RESPONSE.PLAYLISTLIST) {
                    MyMusicPlaylistPlayListRes.RESPONSE.PLAYLISTLIST targetPlaylist = (MyMusicPlaylistPlayListRes.RESPONSE.PLAYLISTLIST) tag;
                    playPlaylist(targetPlaylist, true);
                    consumed = true;
                }
            }
        });
        // The settings button opens the other-playlists screen for the same type code used in
        // requestPlaylistList.
        popup.setOnButtonClickListener(new ContextListPopup.OnButtonClickListener() {
            @Override
            public boolean onSettingClick() {
                Navigator.openMyMusicOtherPlaylistListPlay("M20001");
                return false;
            }
        });
        popup.setOnDismissListener(mDialogDismissListener);

        // The popup is kept in mRetainDialog and dismissed through the shared
        // mDialogDismissListener.
        mRetainDialog = popup;
        popup.show();
    }

    /**
     * For example with repeat off, start 4 and end -1 shows the second status prompt, and once the
     * end is set to 9 the next call goes on to sectionRepeat().
     */
    @Override
    protected void updateSectionSelectBtn(boolean isSectionRepeatOn) {
        // Selection and section state use -1 as "not set". Both set to -1 shows the first prompt,
        // a start without an end shows the second prompt, and both set starts the section repeat.
        // The header is redrawn for the mode the list is now in.
        if (isFragmentValid()) {
            requestHeaderUpdate();
            if (isEditMode()) {
                if (mSelectStartPos == -1 && mSelectEndPos == -1) {
                    ViewUtils.setText(mSectionSelectText, getString(2131298999));
                    mAdapter.notifyDataSetChanged();
                } else if (mSelectEndPos == -1) {
                    ViewUtils.setText(mSectionSelectText, getString(2131299000));
                    mAdapter.notifyDataSetChanged();
                }
            }
            Playlist playlist = getPlaylist();
            // When the playlist already repeats a section, the fragment copies its start and end
            // positions so the rows can mark them.
            if (playlist.isSectionRepeatOn()) {
                mSectionStartPos = playlist.getSectionRepeatStartPosition();
                mSectionEndPos = playlist.getSectionRepeatEndPosition();
                mAdapter.notifyDataSetChanged();
            } else if (mSectionStartPos == -1 && mSectionEndPos == -1) {
                ViewUtils.setText(mSectionStatusText, getString(2131298990));
                mAdapter.notifyDataSetChanged();
            } else if (mSectionEndPos == -1) {
                ViewUtils.setText(mSectionStatusText, getString(2131298989));
                mAdapter.notifyDataSetChanged();
            } else {
                // Both positions are set but the playlist does not repeat yet, so the repeat is
                // started from them.
                sectionRepeat();
            }
        }
    }

    @Override
    protected void updateSelectAllButton(boolean isAllChecked) {
        if (isFragmentValid()) {
            mSelectAllCheck.setChecked(isAllChecked);
        }
    }

    /**
     * After the base update, toolbar item 1, which onToolBarClick turns into a download, is
     * disabled only when every marked item is a Playable of local origin; nothing marked, or an
     * adapter that is not a PlaylistAdapter, leaves it enabled.
     */
    @Override
    protected void updateToolBar(boolean removeOnly) {
        super.updateToolBar(removeOnly);
        
        // 다운로드 버튼 제어
        if(mToolBar != null) {
            final Object adapter = getContentAdapter();
            boolean enableDownload = true;
            if(adapter instanceof PlaylistAdapter) {
                PlaylistAdapter playlistAdapter = (PlaylistAdapter) adapter;
                List<Integer> checkedList = playlistAdapter.getMarkedItems();
                final int NOT_EXIST_LOCAL = 0;
                // For example 3 marked items that are all local disable it, while 2 local and 1
                // other keep it enabled.
                if(checkedList.size() > NOT_EXIST_LOCAL) {
                    int countOfLocal = 0;
                    for(Integer i : checkedList) {
                        Object obj = playlistAdapter.getItem(i);
                        if(obj instanceof Playable) {
                            if(((Playable)obj).isOriginLocal()) {
                                countOfLocal++;
                            }
                        }
                        
                    }
                    // Marked items that are not Playable count as not local, so they keep the item
                    // enabled.
                    if(checkedList.size() == countOfLocal) {
                        enableDownload = false;
                    }
                }
            }
            mToolBar.setItemEnabled(1, enableDownload);
        }
        

    }
    
    /**
     * Toolbar 버튼 클릭 이벤트
     */
    @Override
    protected void onToolBarClick(ToolBar.ToolBarItem toolBar, final int menuId) {
        // Item 2 opens the add-to menu for the checked items.
        if (2 == menuId) {
            if (!isEmptyCheckedItems()) showContextMenuAddTo();
        } else if (1 == menuId) {
            Object adapter = getContentAdapter();
            if (!(adapter instanceof ContentAdapter)) {
                LogU.w(TAG, "downloadSongs() invalid adapter");
                return;
            }

            if (!isEmptyCheckedItems()) {
                // Each marked playable is tagged with download origin 1 before the download starts
                // with the fixed menu id, and section repeat is ended afterwards.
                List<Playable> playables = ((ContentAdapter) adapter).getMarkedPlayableItems();
                if (playables != null && !playables.isEmpty()) {
                    for (Playable song : playables) {
                        song.setDownloadOrigin(1);
                    }
                    downloadSongs("1000000559", playables);
                    clearSectionRepeat();
                } else {
                    LogU.w(TAG, "downloadSongs() invalid playables");
                }
            }
        } else if(4 == menuId) {
            // Item 4 shows a toast on an empty list; otherwise it resets the weak mark with -1 and
            // checks the section repeat positions only when items are checked.
            if(mAdapter instanceof PlaylistAdapter) {
                PlaylistAdapter playAdapter = (PlaylistAdapter)mAdapter;

                if(playAdapter != null) {

                    int count = getItemCount();
                    if( count == 0 ) {
                        ToastManager.show(2131298729);
                    } else {
                        playAdapter.setWeakMarked(-1);
                        if( !isEmptyCheckedItems() ) {
                            checkOnSectionRepeatPosition(false);
                        }
                    }
                    
                    
                }
            }
        }
    }

    /****************************************************************************************************
     * PlaylistAdapter
     ****************************************************************************************************/
    private static class PlaylistAdapter extends PlaylistBaseFragment.PlaylistBaseAdapter {

        /**
         * Adapter whose rows are all playlist songs: with no keyword a row index is the song
         * index, and with a keyword mItemList holds Integer song indices of the matches; getItem
         * and getContentPosition both map through it.
         */
        private boolean mIsSearchModeCurrent = false; // 현재 Data Filtered 플래그
        private String mKeyword = "";

        public PlaylistAdapter(PlaylistPlaylistFragment fragment, Context context) {
            super(fragment, context);
        }

        /**
         * An empty keyword means no filtering, so an empty search shows every song.
         */
        private boolean isSearchMode() {
            return mKeyword.length() > 0;
        }

        /**
         * Stores the keyword before calling the base search so isSearchMode and mItemList agree
         * when rows are bound.
         */
        public void search(String keyword, boolean scrollTop, boolean needPerformPvLog) {
            mKeyword = keyword;
            mIsSearchModeCurrent = isSearchMode();
            super.search(mKeyword, needPerformPvLog);
            // Only leaving search with scrollTop true scrolls back to the playing song; for
            // example onSearch("") does this, with 500 passed as the argument.
            if (!mIsSearchModeCurrent && scrollTop) {
                ((PlaylistPlaylistFragment) getFragment()).requestFocusCurrentPostion(500);
            }
        }

        /**
         * Returns null past the end; for example with mItemList holding 2 and 7, position 1 gives
         * playlist song 7.
         */
        @Override
        public Object getItem(int position) {
            final Playlist playlist = ((PlaylistPlaylistFragment) getFragment()).getPlaylist();
            if (!isSearchMode()) {
                if (playlist == null || position >= playlist.size()) {
                    return null;
                }
                return playlist.get(position);
            } else {
                if (position >= mItemList.size()) return null;
                return playlist.get((Integer) mItemList.get(position));
            }
        }

        /**
         * Every position counts as content, since header rows are not part of this adapter's
         * positions.
         */
        @Override
        protected boolean isContentItem(int position) {
            return true;
        }

        @Override
        protected boolean isContentType(int actualPosition) {
            return true;
        }

        /**
         * Maps a row to its song index; for example with mItemList holding 2 and 7, row 1 gives 7.
         */
        @Override
        protected int getContentPosition(int actualPosition) {
            if (!isSearchMode()) {
                // A negative position is logged and treated as 0 instead of failing.
                if (actualPosition < 0) {
                    LogU.e(TAG, "onBindViewImpl() actualPositionMuse be >=0 !!! actualPosition: " + actualPosition);
                    actualPosition = 0;
                }
                return actualPosition;
            } else {
                if (actualPosition < 0) {
                    LogU.e(TAG, "onBindViewImpl() actualPosition MUST be >=0 !!! actualPosition: " + actualPosition);
                    actualPosition = 0;
                }
                // Past the end of the filtered list the first song index, 0, is returned after
                // logging.
                if (actualPosition >= mItemList.size()) {
                    LogU.e(TAG, "onBindViewImpl() actualPosition MUST be <size !!! actualPosition: " + actualPosition + ", size: " + mItemList.size());
                    return 0;
                }
                return ((Integer) mItemList.get(actualPosition)).intValue();
            }
        }
    }

}
