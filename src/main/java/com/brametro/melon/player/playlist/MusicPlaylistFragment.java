/*
 * Shows the music playlist as a reorderable RecyclerView under a header of sort, search, edit,
 * select-all and section-repeat controls. Header taps go through one click listener that
 * dispatches by view id. Search-bar input reaches the adapter through searchKeyword, and drag
 * moves reorder adapter rows. Edit mode, section repeat and search are separate flags, and each
 * switch between them logs a page view named after the resulting mode. Observers are registered in
 * onStart and removed in onStop. Play-status events and mode exits send one coalesced
 * UPDATE_PLAYABLE message to uiHandler, and full adapter changes push the row count to the tab
 * listener.
 */
package com.brametro.melon.player.playlist;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.emtronics.dragsortrecycler.DragSortRecycler;
import com.brametro.melon.adapters.common.MelonArrayAdapter;
import com.brametro.melon.adapters.common.ContentAdapter;
import com.brametro.melon.constants.AppBuildConfig;
import com.brametro.melon.custom.CheckableTextView;
import com.brametro.melon.custom.SearchBarView;
import com.brametro.melon.custom.ToolBar;
import com.brametro.melon.eventbus.EventPlayStatus;
import com.brametro.melon.login.AccountManager;
import com.brametro.melon.net.v4x.request.PvLogDummyReq;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.popup.ConfirmPopup;
import com.brametro.melon.popup.SingleFilterListPopup;
import com.brametro.melon.types.EmptyViewInfo;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.types.FilterItem;
import com.brametro.melon.utils.ColorUtils;
import com.brametro.melon.utils.InputMethodUtils;
import com.brametro.melon.utils.PlayModeHelper;
import com.brametro.melon.utils.ToastManager;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicPlaylistFragment extends PlaylistBaseFragment {
    private static final String TAG = "MusicPlaylistFragment";

    /**
     * Tied to the mock-server build flag; it only gates the keyword log in onSearchStarted.
     */
    private static final boolean DEBUG = AppBuildConfig.isMockServer();

    private TextView sortTypeText;

    private View sortTitleView;

    private View selectAllContainer;

    private View repeatToggleView;

    private View topClickView;

    private View sectionRepeatContainer;

    private TextView sectionSelectText;

    private TextView sectionStartText;

    private View editButton;

    private View deleteButton;

    private View sortButton;

    private View sectionRepeatButton;

    private View filterButton;

    private View searchButton;

    private SearchBarView searchBar;

    private DragSortRecycler dragSortRecycler;

    private TextView selectAllLabel;

    private CheckableTextView selectAllCheckBox;

    /**
     * Receives the UPDATE_PLAYABLE and UPDATE_ITEM_COUNT messages queued by requestPlayableUpdate
     * and onFetchStart.
     */
    private UiHandler uiHandler = new UiHandler(this);

    private LinearLayoutManager layoutManager;

    /**
     * Shared by every header control, including the select-all container, label and checkbox,
     * which all route to toggleSelectAll.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Returns early whenever isFragmentValid() is false, so no branch touches header views
            // or the adapter then.
            if (!isFragmentValid())
                return;

            if (v.getId() == R.id.sort_button) {
                showSortPopup();
            } else if (v.getId() == R.id.filter_button) {
                ((PlaylistAdapter) mAdapter).setWeakMarked(-1);
                mAdapter.notifyDataSetChanged();
            } else if (v.getId() == R.id.search_button) {
                updateSearchMode(true);
            } else if (v.getId() == R.id.delete_button) {
                // The toolbar's item 4 calls the same method with false, so the flag is the only
                // difference between the two paths.
                checkOnSectionRepeatPosition(true);
            } else if (v.getId() == R.id.edit_button) {
                setEditMode(getString(R.string.tiara_cmt_edit));
            } else if (v.getId() == R.id.top_click_view) {
                mRecyclerView.smoothScrollToPosition(0);
            } else if (v.getId() == R.id.select_all_container || v.getId() == R.id.select_all_checkbox || v.getId() == R.id.select_all_label) {
                toggleSelectAll();
            } else if (v.getId() == R.id.section_repeat_button) {
                // Edit mode is left first; releaseEditMode logs its page view before the playable
                // refresh is queued and the list scrolls to the current position.
                releaseEditMode();
                requestPlayableUpdate();
                requestFocusCurrentPostion(0);
                clearSectionRepeat();
            } else if (v.getId() == R.id.repeat_cancel_button) {
                clearSectionRepeat();
                // The checkbox ends up checked only when the marked count equals the item count: 5
                // of 5 checks it, 4 of 5 clears it, and an empty list (0 == 0) also checks it.
                updateSelectAllButton(getMarkedItemCount() == getItemCount());
            }
        }
    };

    /**
     * Only logs changes. The Handler is built without a looper argument, so callbacks run on the
     * thread that created the fragment.
     */
    private ContentObserver contentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(final boolean selfChange, final Uri uri) {
            LogU.d(TAG, "onChange() selfChange:" + selfChange + ",uri:" + uri);
        }
    };

    /**
     * Only the whole-data onChanged is overridden, so range notifications such as item moves or
     * inserts do not update the tab count.
     */
    private RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyCountChanged();
        }
    };

    private void searchKeyword(String keyword, boolean refresh, boolean needPosTop) {
        // The keyword is stored even when the adapter is not a PlaylistAdapter; then nothing is
        // filtered.
        mKeyword = keyword;

        if (mAdapter instanceof PlaylistAdapter) {
            ((PlaylistAdapter) mAdapter).search(keyword, refresh, needPosTop);
        }
    }

    @Override
    protected void clearSearch() {
        updateSearchMode(false);
    }

    /**
     * Both branches clear mKeyword and the search bar. Only the keyboard differs: it is shown on
     * the bar's input view when enabling and hidden when disabling.
     */
    private void updateSearchMode(boolean enable) {
        mIsSearchMode = enable;

        mKeyword = "";

         if (!enable) {
             InputMethodUtils.hideInputMethod(getContext(), searchBar);

             if (searchBar != null) {
                 searchBar.clear();
             }
         } else {
             if (searchBar != null) {
                 searchBar.clear();
             }

             InputMethodUtils.showInputMethod(getContext(), searchBar.getInputTextView());
         }

        // mIsSearchMode is assigned before this log, so getPvDummyLogRequest already sees the new
        // mode.
        if (mUserVisibleHint) {
            LogU.d(TAG, "updateSearchMode() mUserVisibleHint:" + mUserVisibleHint);
            performPvDummyLog(getPvDummyLogRequest());
        }
    }

    @Override
    protected PvLogDummyReq getPvDummyLogRequest() {
        Context context = getContext();
        String pageName = "";

        // Edit mode is tested first, so edit mode with the search flag still set logs the edit
        // page name.
        if (isEditMode()) {
            pageName = "playlistCommonEdit";
        } else if (mIsSearchMode) {
            pageName = "playlistSearchResults";
        } else {
            pageName = "playlistSong";
        }

        return new PvLogDummyReq(context, pageName);
    }

    /**
     * Removes any pending UPDATE_PLAYABLE before sending, so a burst of play-status events leaves
     * at most one queued update.
     */
    private void requestPlayableUpdate() {
        if (uiHandler.hasMessages(UPDATE_PLAYABLE)) {
            uiHandler.removeMessages(UPDATE_PLAYABLE);
        }

        uiHandler.sendEmptyMessage(UPDATE_PLAYABLE);
    }

    @Override
    protected void releaseEditMode() {
        super.releaseEditMode();

        dragSortRecycler.a(-1);
        dragSortRecycler.a(mRecyclerView);

        clearSectionRepeat();

        // Logged after the base call and clearSectionRepeat, so the page name reflects the
        // non-edit mode.
        if (mUserVisibleHint) {
            LogU.d(TAG, "releaseEditMode() mUserVisibleHint:" + mUserVisibleHint);
            performPvDummyLog(getPvDummyLogRequest());
        }
    }

    @Override
    protected void setEditMode(String message) {
        Playlist playlist = getPlaylist();

        // True only when a playlist exists and its sort type is 0; a null playlist counts as not
        // latest.
        boolean isLatest = playlist != null && playlist.getSortType() == 0;

        dragSortRecycler.a(isLatest ? R.id.left_checkbox : -1);

        // Section repeat is cleared before the base enters edit mode, and the page view is logged
        // afterwards so it names the edit page.
        clearSectionRepeat();

        super.setEditMode(message);

        if (mUserVisibleHint) {
            LogU.d(TAG, "setEditMode() mUserVisibleHint:" + mUserVisibleHint);
            performPvDummyLog(getPvDummyLogRequest());
        }
    }

    @Override
    protected int getToolbarLayoutType() {
        // buildToolBar passes this value to ToolBar.initLayoutType.
        return 2;
    }

    @Override
    protected View buildHeaderView() {
        Playlist playlist = getPlaylist();
        int sort = playlist.getSortType();
        String[] sortNames = getResources().getStringArray(R.array.playlist_sort);

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Inflated with no parent and not attached; the caller decides where the returned header
        // goes.
        View view = inflater.inflate(R.layout.playlist_header, null, false);
        // These cached views are used later by the click listener, updateSelectAllButton,
        // updateSectionSelectBtn and the sort popup, so those methods depend on this method having
        // run.
        sortTitleView = view.findViewById(R.id.sort_title);
        topClickView = view.findViewById(R.id.top_click_view);
        sortTypeText = (TextView) view.findViewById(R.id.sort_type_text);
        sortButton = view.findViewById(R.id.sort_button);
        filterButton = view.findViewById(R.id.filter_button);
        sectionRepeatButton = view.findViewById(R.id.section_repeat_button);
        editButton = view.findViewById(R.id.edit_button);
        selectAllContainer = view.findViewById(R.id.select_all_container);
        sectionStartText = (TextView) view.findViewById(R.id.section_start_text);
        sectionRepeatContainer = view.findViewById(R.id.section_repeat_container);
        sectionSelectText = (TextView) view.findViewById(R.id.section_select_text);
        deleteButton = view.findViewById(R.id.delete_button);
        repeatToggleView = view.findViewById(R.id.repeat_toggle_view);
        selectAllLabel = (TextView) view.findViewById(R.id.select_all_label);
        selectAllCheckBox = (CheckableTextView) view.findViewById(R.id.select_all_checkbox);
        searchButton = view.findViewById(R.id.search_button);

        searchBar = (SearchBarView) view.findViewById(R.id.search_bar);

        searchBar.setOnSearchBarListener(new SearchBarView.OnSearchBarListener() {
            @Override
            public void onEditButtonClicked() {
                LogU.d(TAG, "onEditButtonClicked()");
            }

            @Override
            public void onDeleteButtonClicked() {
                LogU.d(TAG, "onDeleteButtonClicked()");
            }

            @Override
            public void onSearchStarted(String keyword) {
                if (DEBUG) {
                    LogU.d(TAG, "onSearchStarted() keyword:" +  keyword);
                }
                // refresh is true and needPosTop false for every keyword the bar reports.
                searchKeyword(keyword, true, false);
            }

            @Override
            public void onBackButtonClicked() {
                LogU.d(TAG, "onBackButtonClicked()");

                // The back button leaves search mode, which clears the keyword and hides the
                // keyboard.
                clearSearch();
            }
        });

        String selectedSort = sortNames[sort];
        sortTypeText.setText(selectedSort);

        // The search button shares the same click listener as the other header buttons.
        ViewUtils.setOnClickListener(searchButton, clickListener);
        ViewUtils.setOnClickListener(sortButton, clickListener);
        ViewUtils.setOnClickListener(editButton, clickListener);
        ViewUtils.setOnClickListener(sectionRepeatButton, clickListener);
        ViewUtils.setOnClickListener(topClickView, clickListener);
        ViewUtils.setOnClickListener(filterButton, clickListener);
        ViewUtils.setOnClickListener(selectAllContainer, clickListener);
        ViewUtils.setOnClickListener(deleteButton, clickListener);
        ViewUtils.setOnClickListener(selectAllLabel, clickListener);
        ViewUtils.setOnClickListener(selectAllCheckBox, clickListener);
        // The cancel button is looked up inline and not kept in a field.
        ViewUtils.setOnClickListener(view.findViewById(R.id.repeat_cancel_button), clickListener);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after the base onViewCreated so that getRecyclerView() can return the list.
        RecyclerView recyclerView = getRecyclerView();

        dragSortRecycler = new DragSortRecycler(getContext());

        // On each drop the adapter moves the row, the whole list is redrawn, and section repeat is
        // cleared.
        dragSortRecycler.a(new DragSortRecycler.OnItemMovedListener() {
            @Override
            public void onItemMoved(final int fromPosition, final int toPosition) {
                ((PlaylistAdapter) mAdapter).moveItem(fromPosition, toPosition);
                mAdapter.notifyDataSetChanged();
                clearSectionRepeat();
            }
        });

        // A drag start collapses the parent's title bar, but only while the fragment is valid and
        // the parent is the playlist container fragment.
        dragSortRecycler.a(new DragSortRecycler.OnDragStateChangedListener() {
            @Override
            public void onDragStart(RecyclerView.ViewHolder viewHolder) {
                if (isFragmentValid()) {
                    Fragment fragment = getParentFragment();

                    if (fragment instanceof MelonPlaylistFragment) {
                        ((MelonPlaylistFragment) fragment).collapseTitlebar();
                    }
                }
            }
        });

        dragSortRecycler.c(ColorUtils.getColor(getContext(), R.color.drawer_drag_color));

        // One drag sorter instance serves as item decoration, touch listener and scroll-listener
        // source.
        recyclerView.addItemDecoration(dragSortRecycler);
        recyclerView.addOnItemTouchListener(dragSortRecycler);
        recyclerView.addOnScrollListener(dragSortRecycler.a());
    }

    @Override
    protected void onToolBarClick(final ToolBar.ToolBarItem toolBarItem, final int position) {
        // Positions 1 (download), 2 (add to playlist) and 4 (section repeat) are handled; other
        // positions do nothing.
        if (1 == position) {
            Object adapter = getContentAdapter();

            if (!(adapter instanceof ContentAdapter)) {
                LogU.w(TAG, "downloadSongs() invalid adapter");
                return;
            }

            if (isEmptyCheckedItems()) {
                return;
            }

            // The raw list is iterated as Playable; any element of another type would throw
            // ClassCastException in the loop.
            List playables = ((ContentAdapter) adapter).getMarkedPlayableItems();

            if (playables == null || playables.isEmpty()) {
                LogU.w(TAG, "downloadSongs() invalid playables");
                return;
            }

            for (Playable playable : (List<Playable>) playables) {
                // Each marked item gets download origin 1 before the request, which uses a fixed
                // menu id.
                playable.setDownloadOrigin(1);
            }

            final String MENU_ID = "1000000558";
            downloadSongs(MENU_ID, playables);

            clearSectionRepeat();
        } else if (2 == position) {
            if (isEmptyCheckedItems()) {
                return;
            }

            // Logged-out users go to onAddToPlaylist(null) instead of the add-to menu.
            if (!AccountManager.getInstance().isLoggedIn()) {
                onAddToPlaylist(null);
                return;
            }

            showContextMenuAddTo(null, true);
        } else if (4 == position) {
            PlaylistAdapter adapter = mAdapter instanceof PlaylistAdapter ? (PlaylistAdapter) mAdapter : null;

            if (adapter == null) {
                return;
            }

            // An empty list shows a toast; otherwise the weak mark is cleared, and the section
            // check runs only if something is checked.
            if (getItemCount() == 0) {
                ToastManager.show(R.string.playlist_list_empty);
            } else {
                adapter.setWeakMarked(-1);

                if (!isEmptyCheckedItems()) {
                    checkOnSectionRepeatPosition(false);
                }
            }
        }
    }

    @Override
    protected RecyclerView onCreateRecyclerView() {
        // Attaches whatever mAdapter holds at this moment and keeps the layout manager in a field.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        return recyclerView;
    }

    @Override
    protected boolean onRecyclerViewItemLongClick(final RecyclerView.Adapter<?> adapter, final View view, final int position, final int longPosition) {
        // Returns true for every long press without acting on it.
        return true;
    }


    @Override
    protected boolean onRecyclerViewItemClick(final RecyclerView.Adapter<?> adapter, final View view, final int position, final int clickPosition) {
        // Returns true for every tap without acting on it.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(final EventPlayStatus playStatus) {
        // The base handler runs first. A CHANGED status then queues a coalesced playable update,
        // but only while the fragment is visible to the user.
        super.onEventMainThread(playStatus);

        if (playStatus.equals(EventPlayStatus.CHANGED)) {
            if (!getUserVisibleHint()) {
                return;
            }
            requestPlayableUpdate();
        }
    }

    @Override
    protected boolean onFetchStart(final FetchType fetchType, final FetchParam fetchParam, final String menuId) {
        // Hides progress with showProgress(false) and reapplies edit mode if the adapter is still
        // in it, which also clears section repeat and logs the edit page.
        showProgress(false);
        PlaylistAdapter adapter = (PlaylistAdapter) mAdapter;

        if(adapter.isInEditMode()){
            setEditMode(getString(R.string.tiara_cmt_edit));
        }
        // The item count is refreshed through uiHandler, so it runs after this method returns
        // false.
        uiHandler.sendEmptyMessage(UPDATE_ITEM_COUNT);
        requestFocusCurrentPostion(100);


        return false;
    }

    @Override
    protected void playByPosition(int position, final String playerTag) {
        // After the base starts playback, search mode is closed, the select-all box is re-synced
        // with the same marked-equals-total rule, and the list scrolls to the current item.
        super.playByPosition(position, playerTag);

        clearSearch();

        boolean isAllMarked = getMarkedItemCount() == getItemCount();
        updateSelectAllButton(isAllMarked);

        requestFocusCurrentPostion(0);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with the unregistering in onStop. The adapter observer is only added if the
        // adapter already exists.
        getContext().getContentResolver().registerContentObserver(getNotificationUri(), true, contentObserver);

        if (mAdapter != null) {
            mAdapter.registerAdapterDataObserver(adapterDataObserver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // getPlaylist() must be non-null here; the header's section state is re-read from the
        // playlist on every resume.
        updateSectionSelectBtn(getPlaylist().isSectionRepeatOn());

        refreshIfCurrentPlaylist();
    }

    private void refreshIfCurrentPlaylist() {
        Playlist currentPlaylist = Player.getCurrentPlaylist();
        Playlist curPlaylist = getPlaylist();

        // Rows are redrawn only when both playlists exist and their ids match.
        if (currentPlaylist != null && curPlaylist != null && currentPlaylist.getId() == curPlaylist.getId()) {
            mAdapter.notifyDataSetChanged();
        } else {
            LogU.d(TAG, "not current playlist");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        getContext().getContentResolver().unregisterContentObserver(contentObserver);

        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
    }

    @Override
    protected ToolBar buildToolBar() {
        ToolBar playlistToolbar = (ToolBar) findViewById(R.id.playlist_toolbar);
        playlistToolbar = ToolBar.initLayoutType(playlistToolbar, getToolbarLayoutType());
        return playlistToolbar;
    }

    @Override
    protected RecyclerView.Adapter createRecyclerViewAdapter(Context context) {
        // Rows start in marked mode with list content type 1. The empty view's button only logs.
        PlaylistAdapter adapter = new PlaylistAdapter(this, getActivity());
        adapter.setMarkedMode(true);
        adapter.setListContentType(1);
        adapter.setEmptyViewResId(R.layout.common_listview_empty_inc);
        adapter.setErrorViewResId(R.layout.common_listview_error_inc);
        EmptyViewInfo.Builder builder = EmptyViewInfo.Builder.create();
        builder.setImageResId(R.drawable.defaultimage_nosonginfo);
        builder.setTitle(getString(R.string.playlist_empty_title));
        builder.setMessage(getString(R.string.playlist_empty_description));
        builder.setButtonText(getString(R.string.playlist_empty_button));
        builder.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogU.d(TAG, "onClick() empty view button");
            }
        });
        adapter.setEmptyViewInfo(builder.build());

        return  adapter;
    }

    private void notifyCountChanged() {
        if (mTabInfoChangedListener != null) {
            // Casts mAdapter to the array adapter type, so the adapter must be one; the count is
            // sent as a string together with mPlaylistId.
            mTabInfoChangedListener.onCountChanged(mPlaylistId, String.valueOf(((MelonArrayAdapter) mAdapter).getCount()));
        }
    }

    /**
     * Item 1 is enabled when at least one marked item is neither local-origin nor missing a song
     * id, and item 2 when at least one marked item has a song id. With nothing marked both stay
     * enabled. Example: 3 marked items, 2 local and 1 with a song id, give localCount 2, so
     * hasLocal is true (3 != 2) and hasSong is true.
     */
    @Override
    protected void updateToolBar(boolean enabled) {
        super.updateToolBar(enabled);

        if (mToolBar != null) {
            Object adapter = getContentAdapter();

            boolean hasSong = true;
            boolean hasLocal = true;

            if (adapter instanceof PlaylistAdapter) {
                PlaylistAdapter playlistAdapter = (PlaylistAdapter) adapter;

                List<Integer> markedItems = playlistAdapter.getMarkedItems();

                if (markedItems.size() > 0) {
                    int localCount = 0;

                    for (Integer i : markedItems) {
                        Playable item = (Playable) playlistAdapter.getItem(i);

                        if (item.isOriginLocal() || !item.hasSongId()) {
                            localCount++;
                        }
                    }

                    hasSong = false;

                    for (Integer i : markedItems) {
                        Playable item = (Playable) playlistAdapter.getItem(i);

                        if (item.hasSongId()) {
                            hasSong = true;
                            break;
                        }
                    }

                    hasLocal = markedItems.size() != localCount;
                }
            } else {
                // Any other adapter type disables item 2 and leaves item 1 enabled.
                hasSong = false;
            }

            mToolBar.setItemEnabled(1, hasLocal);
            mToolBar.setItemEnabled(2, hasSong);
        }
    }

    private void showSortPopup() {
        // While section repeat is on, the sort popup is not shown in this call; confirming the
        // interrupt popup only clears section repeat, and the user must tap sort again.
        if (getPlaylist().isSectionRepeatOn()) {
            mPopup = PlayModeHelper.showSectionRepeatInterruptPopup(getActivity(), null, new ConfirmPopup.OnPopupResultListener() {
                @Override
                protected void onPositive(final ConfirmPopup confirmPopup, final Object o) {
                    clearSectionRepeat();
                }

                @Override
                protected void onNegative(final Object o) {
                }
            });
            return;
        }


        final Fragment fragment = getParentFragment();

        if (fragment instanceof MelonPlaylistFragment) {
            ((MelonPlaylistFragment) fragment).collapseTitlebar();
        }

        int sort = getPlaylist().getSortType();

        String[] filterArray = getResources().getStringArray(R.array.playlist_sort);


        SingleFilterListPopup popup = new SingleFilterListPopup(getActivity(), 0, 3);
        popup.setTheme(SingleFilterListPopup.Theme.BLACK);

        ArrayList<FilterItem> items = new ArrayList<FilterItem>();

        // Popup entries come from the same playlist_sort array the header label uses, so the
        // position chosen in the popup is also the sort type value.
        for (int i = 0; i < filterArray.length; i++) {
            FilterItem item = new FilterItem();
            item.title = filterArray[i];
            items.add(item);
        }

        final ArrayList<FilterItem> filterItems = items;

        popup.setFilterItem(filterItems);

        popup.setSelection(sort);

        popup.setFilterListener(new SingleFilterListPopup.FilterListener() {
            @Override
            public void onFilterChanged(int pos) {
                // The sort type is saved even if the fragment is no longer valid; only the label
                // update needs a valid fragment.
                getPlaylist().setSortType(pos);

                if (isFragmentValid()) {
                    sortTypeText.setText(filterItems.get(pos).title);
                }

                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {

            }
        });

        popup.setOnDismissListener(mDialogDismissListener);
        // Kept in mRetainDialog, and mDialogDismissListener is attached before the popup is shown.
        mRetainDialog = popup;
        popup.show(false);
    }

    /**
     * The five mode checks below combine the edit flag, the adapter's repeat setting and the
     * search flag. When search is on together with edit or repeat, none of them returns true.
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

    @Override
    protected void updateSelectAllButton(boolean isSelectAll) {
        // Does nothing when the fragment is invalid or the checkbox has not been inflated yet.
        if (isFragmentValid() == false) {
            return;
        }

        if (selectAllCheckBox != null) {
            selectAllCheckBox.setChecked(isSelectAll);
        }
    }

    @Override
    protected void updateSectionSelectBtn(boolean enabled) {
        if (isFragmentValid() == false) {
            return;
        }

        // -1 means a position is not chosen yet. In edit mode the prompt asks for the start while
        // both are -1 and for the end while only the end is -1; with both chosen the text is left
        // unchanged.
        if (isEditMode()) {
            if (mSelectStartPos == -1 && mSelectEndPos == -1) {
                ViewUtils.setText(sectionSelectText, getString(R.string.repeat_section_start_pos));
                mAdapter.notifyDataSetChanged();
            } else if (mSelectEndPos == -1) {
                ViewUtils.setText(sectionSelectText, getString(R.string.repeat_section_end_pos));
                mAdapter.notifyDataSetChanged();
            }
        }

        Playlist playlist = getPlaylist();

        // If the playlist already repeats a section, its stored start and end are copied into the
        // fields.
        if (playlist.isSectionRepeatOn()) {
            mSectionStartPos = playlist.getSectionRepeatStartPosition();
            mSectionEndPos = playlist.getSectionRepeatEndPosition();

            mAdapter.notifyDataSetChanged();

        } else if (mSectionStartPos == -1 && mSectionEndPos == -1) {
            ViewUtils.setText(sectionStartText, getString(R.string.repeat_section_start_pos_long));
            mAdapter.notifyDataSetChanged();
        } else if (mSectionEndPos == -1) {
            ViewUtils.setText(sectionStartText, getString(R.string.repeat_section_end_pos_long));
            mAdapter.notifyDataSetChanged();
        } else {
            sectionRepeat();
        }
    }

    public static MusicPlaylistFragment newInstance() {
        Bundle bundle = new Bundle();
        // The music playlist id is passed as an argument, so the base fragment resolves the
        // playlist from the arguments.
        bundle.putInt(ARG_PLAYLIST_ID, Playlist.PLAYLIST_ID_MUSIC);

        MusicPlaylistFragment fragment = new MusicPlaylistFragment();
        fragment.setArguments(bundle);

        return fragment;
    }
}
