/*
 * Shows the education playlist in the player as a RecyclerView under a header with sort choice,
 * search, edit mode and section-repeat selection. The fragment builds the header and the adapter
 * and wires a drag-sort helper for reordering. One shared click listener routes header clicks by
 * view id, switching between normal, search, edit and repeat-setting states. Between onStart and
 * onStop it observes content changes on the playlist's notification URI, refreshing only when this
 * playlist is the player's current one, and adapter data changes, which report the item count to a
 * tab listener. Play-status events queue a single playable update on the UI handler.
 */
package com.brametro.melon.player.playlist;

import android.content.Context;
import android.database.ContentObserver;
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
import com.brametro.melon.custom.CheckableTextView;
import com.brametro.melon.custom.SearchBarView;
import com.brametro.melon.custom.ToolBar;
import com.brametro.melon.eventbus.EventPlayStatus;
import com.brametro.melon.net.v4x.request.PvLogDummyReq;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.Playlist;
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

/**
 * Reads and writes state inherited from PlaylistBaseFragment, such as mAdapter, mRecyclerView,
 * mIsSearchMode, mKeyword and the select and section positions. Most methods cast mAdapter to
 * PlaylistAdapter, so they assume the adapter built by createRecyclerViewAdapter is in place.
 */
public class EduPlaylistFragment extends PlaylistBaseFragment {

    private static final String TAG = "EduPlaylistFragment";

    private static final boolean DEBUG = false;

    /**
     * Inserts, removals and range changes all funnel into onChanged, so each of them recomputes
     * the tab count from the whole adapter rather than from the changed range.
     */
    private RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {

        public void onChanged() {
            // The count is reported only while isFragmentValid holds.
            if (isFragmentValid()) {
                notifyTabCountChanged();
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }
    };

    /**
     * new Handler() binds to the looper of the thread that constructs the fragment, so onChange
     * runs on that thread. While registered, every change under the notification URI leads to
     * refreshIfCurrentPlaylist.
     */
    private ContentObserver contentObserver = new ContentObserver(new Handler()) {

        @Override
        public void onChange(boolean selfChange) {
            refreshIfCurrentPlaylist();
        }
    };

    /**
     * Created in onViewCreated; setEditMode and releaseEditMode dereference it, so they depend on
     * the view having been created first.
     */
    private DragSortRecycler dragSortRecycler;

    /**
     * The header views below are assigned only in buildHeaderView and stay null until the header
     * has been built.
     */
    private View editModeView;
    private View sortButton;
    private TextView sortTypeText;
    private View sortOptionView;
    private View searchButton;
    private View editButton;

    private View repeatModeView;
    private View clearView;
    private TextView selectedSortText;
    private CheckableTextView selectAllCheckBox;

    private View emptyRepeatView;
    private View repeatToggleView;
    private TextView sectionRepeatText;
    private View sectionRepeatView;

    private TextView editSelectText;
    private View searchView;

    private SearchBarView searchBar;

    /**
     * The playlist id travels in the arguments bundle under ARG_PLAYLIST_ID. Fragment arguments
     * are restored when the system recreates a fragment, so the id survives recreation only when
     * the fragment is created through this factory.
     */
    public static EduPlaylistFragment newInstance() {
        EduPlaylistFragment fragment = new EduPlaylistFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PLAYLIST_ID, Playlist.PLAYLIST_ID_EDU);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getToolbarLayoutType() {
        // Handed to ToolBar.initLayoutType in buildToolBar.
        return 1006;
    }

    @Override
    protected boolean onFetchStart(FetchType what, FetchParam fp, String query) {
        this.showProgress(false);
        // A fetch that finds the adapter still in edit mode calls setEditMode again. That
        // recomputes drag eligibility for the current sort type and clears any section repeat, so
        // the edit header matches the reloaded list.
        if (((PlaylistAdapter) mAdapter).isInEditMode()) {
            this.setEditMode(getString(2131298533));
        }
        // The count update is posted to uiHandler instead of being done inline, so it runs after
        // the current message has finished.
        uiHandler.sendEmptyMessage(UPDATE_ITEM_COUNT);
        this.requestFocusCurrentPostion(100);
        return false;
    }

    @Override
    protected boolean onRecyclerViewItemClick(RecyclerView.Adapter<?> adapter, View view, int position, int type) {
        // Neither item handler does work of its own. Both report true for every position and type.
        return true;
    }

    @Override
    protected boolean onRecyclerViewItemLongClick(RecyclerView.Adapter<?> adapter, View view, int position, int type) {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // notifyForDescendants is true, so changes to URIs below the notification URI also reach
        // contentObserver.
        getContext().getContentResolver().registerContentObserver(
                getNotificationUri(), true, contentObserver);
        // Registration is paired with onStop. Android's Observable throws IllegalStateException
        // when an observer is registered twice, or unregistered while not registered, so the two
        // null checks must see the same adapter.
        if (mAdapter != null) {
            mAdapter.registerAdapterDataObserver(adapterDataObserver);
        }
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
    public void onResume() {
        super.onResume();

        // The observers are off while the fragment is stopped. Resuming therefore resyncs the
        // section buttons from the playlist and refreshes the list in case it changed in the
        // meantime.
        updateSectionSelectBtn(getPlaylist().isSectionRepeatOn());

        refreshIfCurrentPlaylist();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void playByPosition(int position, String trackId) {
        super.playByPosition(position, trackId);
        clearSearch();
        // A play by position leaves search and recomputes the select-all box as marked count equal
        // to item count. For example, 5 of 5 marked checks it and 4 of 5 unchecks it; an empty
        // list with nothing marked also checks it.
        boolean isSelectAll = getMarkedItemCount() == getItemCount();
        updateSelectAllButton(isSelectAll);
        requestFocusCurrentPostion(0);
    }

    @Override
    protected void onToolBarClick(ToolBar.ToolBarItem item, int resId) {
        // Toolbar item 1 downloads the marked items and item 4 starts section-repeat selection;
        // other items are ignored here.
        if (resId == 1) {
            Object adapter = getContentAdapter();
            // Marked playables come from getContentAdapter, which may differ from mAdapter.
            // Anything that is not a ContentAdapter is logged and ignored.
            if (!(adapter instanceof ContentAdapter)) {
                LogU.w(TAG, "downloadSongs() invalid adapter");
                return;
            }

            if (isEmptyCheckedItems()) {
                return;
            }

            List<Playable> playables = ((ContentAdapter) adapter).getMarkedPlayableItems();
            if (playables != null && !playables.isEmpty()) {
                // Each marked playable is tagged with download origin 1 before the whole list goes
                // to downloadEdus with the fixed id string. The section repeat is cleared only
                // after that request.
                for (Playable playable : playables) {
                    playable.setDownloadOrigin(1);
                }

                downloadEdus("1000000562", playables);
                clearSectionRepeat();
            } else {
                LogU.w(TAG, "downloadSongs() invalid playables");
                return;
            }
        } else if (resId == 4) {
            if (!(mAdapter instanceof PlaylistAdapter)) {
                return;
            }

            PlaylistAdapter adapter = (PlaylistAdapter) mAdapter;
            if (adapter != null) {
                // An empty list only shows a toast. Otherwise setWeakMarked is given -1, and
                // section-repeat positioning starts only when at least one item is checked.
                if (getItemCount() == 0) {
                    ToastManager.show(R.string.mymusic_mixup_delete_playlist_msg);
                } else {
                    adapter.setWeakMarked(-1);
                    if (!isEmptyCheckedItems()) {
                        checkOnSectionRepeatPosition(false);
                    }
                }
            }
        }
    }

    @Override
    protected PvLogDummyReq getPvDummyLogRequest() {
        String pageName;
        // Edit mode takes priority over search mode. Editing while a search is active logs
        // "playlistCommonEdit"; outside edit mode, search gives "playlistSearchResults" and
        // anything else gives "playlistLanguage".
        if (this.isEditMode()) {
            pageName = "playlistCommonEdit";
        } else {
            pageName = mIsSearchMode ? "playlistSearchResults" : "playlistLanguage";
        }
        return new PvLogDummyReq(getContext(), pageName);
    }

    @Override
    protected View buildHeaderView() {

        // 이전 저장된 리스트의 정렬 순서
        int sortOrder = this.getPlaylist().getSortType();
        // The saved sort type is used directly as an index into this array, so it must lie between
        // 0 and the array length minus one, or the header cannot be built. showSortPopup reads the
        // same array, which keeps its positions and the header text in step.
        String[] lstSort = getResources().getStringArray(R.array.listitem_edu_order);

        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        // Inflated with no parent and attachToRoot false; the caller decides where the header
        // goes.
        View rootLayout = inflater.inflate(R.layout.player_fragment_header_edu, null, false);
        editModeView = rootLayout.findViewById(R.id.edit_publish_edu_header);
        sortButton = rootLayout.findViewById(R.id.select_sort);
        sortTypeText = (TextView) rootLayout.findViewById(R.id.sort_type_text);
        sortOptionView = rootLayout.findViewById(R.id.option_filter_edu_header);
        searchButton = rootLayout.findViewById(R.id.option_search_edu_header_edit);
        editButton = rootLayout.findViewById(R.id.option_modify_edu_header);
        repeatModeView = rootLayout.findViewById(R.id.repeat_publish_edu_header);
        repeatToggleView = rootLayout.findViewById(R.id.repeat_off_edu_header);
        sectionRepeatText = (TextView) rootLayout.findViewById(R.id.repeat_playlist_edu_header_text);
        sectionRepeatView = rootLayout.findViewById(R.id.repeat_playlist_edu_header);
        editSelectText = (TextView) rootLayout.findViewById(R.id.edit_select_text);
        clearView = rootLayout.findViewById(R.id.clear_edu_header);
        searchView = rootLayout.findViewById(R.id.favorite_publish_edu_header);
        selectedSortText = (TextView) rootLayout.findViewById(R.id.sort_type_filter_text);
        selectAllCheckBox = (CheckableTextView) rootLayout.findViewById(R.id.select_all_edu_header);
        emptyRepeatView = rootLayout.findViewById(R.id.empty_repeat_text);
        searchBar = (SearchBarView) rootLayout.findViewById(R.id.search_bar);
        // onSearch searches with isTyping true and simple false, then hides the keyboard.
        // onKeywordEmpty enters search mode first and searches with isTyping false and simple
        // true.
        searchBar.setOnSearchBarListener(new SearchBarView.OnSearchBarListener() {
            @Override
            public void onSearch(String keyword) {
                // The bar is cleared after searching. The keyword stays in mKeyword, set by
                // search.
                search(keyword, true, false);
                InputMethodUtils.hideInputMethod(searchBar.getContext(), searchBar);
                searchBar.clear();
            }

            @Override
            public void onKeywordEmpty(String keyword) {
                setSearchMode(true);
                search(keyword, false, true);
            }
        });
        // 디폴트 정렬
        sortTypeText.setText(lstSort[sortOrder]);

        // Every header control shares clickListener, which dispatches on the clicked view's id.
        // The search close button is looked up inline because no field keeps it.
        ViewUtils.setOnClickListener(sortOptionView, clickListener);
        ViewUtils.setOnClickListener(editButton, clickListener);
        ViewUtils.setOnClickListener(sortButton, clickListener);
        ViewUtils.setOnClickListener(searchButton, clickListener);
        ViewUtils.setOnClickListener(repeatToggleView, clickListener);
        ViewUtils.setOnClickListener(clearView, clickListener);
        ViewUtils.setOnClickListener(selectedSortText, clickListener);
        ViewUtils.setOnClickListener(selectAllCheckBox, clickListener);
        ViewUtils.setOnClickListener(rootLayout.findViewById(R.id.search_close), clickListener);

        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = this.getRecyclerView();
        // DragSort listener implementation
        dragSortRecycler = new DragSortRecycler(getContext());
        // Drops are written to the adapter through moveItem. Only the two end rows are
        // re-notified, so they rebind in place rather than being animated as a move.
        dragSortRecycler.a(new DragSortRecycler.DragSortListener() {

            @Override
            public void onDragFinished(View view, int fromPosition, int toPosition) {
                if (DEBUG) {
                    LogU.d(TAG, "onDragFinished() from:" + +fromPosition + " to:" + toPosition);
                }
                ((PlaylistAdapter) mAdapter).moveItem(fromPosition, toPosition);
                mAdapter.notifyItemChanged(fromPosition);
                mAdapter.notifyItemChanged(toPosition);
            }

            @Override
            public void onDragStart(View view, int i) {
                if (DEBUG) {
                    LogU.d(TAG, "onDragStart() position:" + i);
                }
                // Starting a drag hides the soft keyboard of the search bar.
                InputMethodUtils.hideInputMethod(searchBar.getContext(), searchBar);
            }
        });

        dragSortRecycler.a(new DragSortRecycler.AutoScrollListener() {
            @Override
            public void onAutoScrollPositionChanged(int scrollDirection, int currentPosition, int newPosition) {
                // While auto-scrolling during a drag, the new position is passed to setWeakMarked,
                // but only when mAdapter is a PlaylistAdapter.
                if (mAdapter instanceof PlaylistAdapter) {
                    if (DEBUG) {
                        LogU.d(TAG, "AutoScrollListener() dir:" + scrollDirection + " cur:" + currentPosition + " new:" + newPosition);
                    }

                    ((PlaylistAdapter) mAdapter).setWeakMarked(newPosition);
                }
            }
        });

        dragSortRecycler.c(ColorUtils.getColor(getContext(), R.color.primary_cool_grey_06));

        // attach ItemDecoration, ItemTouchListener, and ScrollListener to your RecyclerView
        recyclerView.addItemDecoration(dragSortRecycler);
        // The one helper object serves as item decoration and touch listener, and also supplies
        // the scroll listener, all on the same RecyclerView.
        recyclerView.addOnItemTouchListener(dragSortRecycler);
        recyclerView.addOnScrollListener(dragSortRecycler.a());

    }

    @Override
    protected RecyclerView onCreateRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.list);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size. The
        // layoutManager field is set only here.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // setAdapter uses whatever mAdapter holds at this moment.
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    @Override
    protected RecyclerView.Adapter createRecyclerViewAdapter(Context context) {
        PlaylistAdapter adapter = new PlaylistAdapter(this, getActivity());
        // The adapter runs in marked mode with content type 1. The empty and error view ids and
        // the empty-view texts are fixed resource ids.
        adapter.setMarkedMode(true);
        adapter.setListContentType(1);
        adapter.setEmptyViewResId(2130968611);
        adapter.setErrorViewResId(2130968619);
        EmptyViewInfo.Builder builder = EmptyViewInfo.Builder.create();
        builder.setImageResId(2130839326);
        builder.setTitle(getString(2131298535));
        builder.setMessage(getString(2131298537));
        builder.setButtonText(getString(2131298536));
        // The empty-view button is given a listener with no body, so taps on it do nothing.
        builder.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        adapter.setEmptyViewInfo(builder.build());
        return adapter;
    }

    @Override
    protected void clearSearch() {
        // Leaving search mode also blanks mKeyword, clears the bar, hides the keyboard and logs a
        // page view when visible.
        setSearchMode(false);
    }

    @Override
    protected void releaseEditMode() {
        // The base release runs first. Then -1 goes to the drag helper, the same value setEditMode
        // uses when dragging is off, followed by the RecyclerView. The page view is logged last,
        // so its name is computed after all of these steps.
        super.releaseEditMode();
        dragSortRecycler.a(-1);
        dragSortRecycler.a(mRecyclerView);
        clearSectionRepeat();
        if (mUserVisibleHint) {
            this.performPvDummyLog(this.getPvDummyLogRequest());
        }
    }

    @Override
    protected void setEditMode(String emptyMessage) {
        Playlist playlist = getPlaylist();
        // 드래그 정렬은 정렬 타입 0 일 때만 가능
        boolean isDraggable = playlist != null && playlist.getSortType() == 0;
        dragSortRecycler.a(isDraggable ? R.id.sub_content_info : -1);
        // Any section repeat is cleared before the base enters edit mode. The page view is logged
        // after the base call, so the page name is computed once edit mode is set.
        clearSectionRepeat();
        super.setEditMode(emptyMessage);
        if (mUserVisibleHint) {
            this.performPvDummyLog(this.getPvDummyLogRequest());
        }
    }

    /**
     * Although declared after the methods, these fields are initialised with the other instance
     * initialisers during construction, before any lifecycle method can use them.
     */
    private UiHandler uiHandler = new UiHandler(this);
    private LinearLayoutManager layoutManager;

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Clicks are ignored while the fragment is not valid.
            if (!isFragmentValid()) {
                return;
            }

            int viewId = view.getId();
            // Two views open the sort popup and two toggle select-all, so duplicate header
            // controls behave the same way.
            if (viewId == R.id.option_filter_edu_header || viewId == R.id.sort_type_filter_text) {
                showSortPopup();
            } else if (viewId == R.id.select_sort || viewId == R.id.select_all_edu_header) {
                toggleSelectAll();
            } else if (viewId == R.id.option_modify_edu_header) {
                // 재생중 플레이 편집
                if (getItemCount() != 0) {
                    setEditMode(getString(2131298533));
                } else {
                    ToastManager.show(R.string.mymusic_mixup_delete_playlist_msg);
                    return;
                }
            } else if (viewId == R.id.repeat_off_edu_header) {
                if (!isEmptyCheckedItems()) {
                    checkOnSectionRepeatPosition(false);
                }
            } else if (viewId == R.id.clear_edu_header) {
                clearSectionRepeat();
            } else if (viewId == R.id.option_search_edu_header_edit) {
                // isSearchMode is false in edit or repeat-setting state even when mIsSearchMode is
                // true. In those states this button therefore sets search mode on again rather
                // than off.
                if (!isSearchMode()) {
                    setSearchMode(true);
                } else {
                    setSearchMode(false);
                }
            } else if (viewId == R.id.search_close) {
                clearSearch();
            }
        }

    };

    @Override
    protected void updateSectionSelectBtn(boolean isSectionRepeatOn) {
        if (isFragmentValid() == false) {
            return;
        }
        // Select and section positions use -1 for unset. In edit mode, start -1 and end -1 prompt
        // for a start, and start 3 with end -1 prompts for an end. When both are set, the edit
        // text is left unchanged.
        if (isEditMode()) {
            if (mSelectStartPos == -1 && mSelectEndPos == -1) {
                ViewUtils.setText(editSelectText, getString(R.string.edit_select));
                mAdapter.notifyDataSetChanged();
            } else if (mSelectEndPos == -1) {
                ViewUtils.setText(editSelectText, getString(R.string.edit_select_end));
                mAdapter.notifyDataSetChanged();
            }
        }

        Playlist playlist = getPlaylist();
        // An active repeat copies its start and end from the playlist. Otherwise the same -1 rules
        // pick the prompt text, and once both ends are chosen (for example 2 and 7) sectionRepeat
        // is called.
        if (playlist.isSectionRepeatOn()) {
            mSectionStartPos = playlist.getSectionRepeatStartPosition();
            mSectionEndPos = playlist.getSectionRepeatEndPosition();
            mAdapter.notifyDataSetChanged();
        } else {
            if (mSectionStartPos == -1 && mSectionEndPos == -1) {
                ViewUtils.setText(sectionRepeatText, getString(R.string.repeat_select));
                mAdapter.notifyDataSetChanged();
            } else if (mSectionEndPos == -1) {
                ViewUtils.setText(sectionRepeatText, getString(R.string.repeat_select_end));
                mAdapter.notifyDataSetChanged();
            } else {
                sectionRepeat();
            }
        }
    }

    @Override
    protected void updateSelectAllButton(boolean selectAll) {

        // updateSelectAllButton may run before buildHeaderView has assigned the checkbox, hence
        // the null guard.
        if (isFragmentValid() == false || selectAllCheckBox == null) {
            return;
        }

        selectAllCheckBox.setChecked(selectAll);
    }

    private void refreshIfCurrentPlaylist() {
        Playlist playlist = Player.getCurrentPlaylist();
        Playlist playlistCurrent = getPlaylist();
        // Refreshes only when both playlists exist and share an id. For example, if the player is
        // on a different playlist, this logs and leaves the list untouched.
        if (playlist == null || playlistCurrent == null || playlist.getId() != playlistCurrent.getId()) {
            LogU.d(TAG, "not current playlist");
            return;
        }
        mAdapter.notifyDataSetChanged();
    }

    private void showSortPopup() {

        // An active section repeat first shows the interrupt popup and returns. Its
        // onPlayServiceFinished callback calls showSortPopup again, which reaches the sort list
        // only if the repeat is off by then, and otherwise shows the interrupt popup once more.
        if (getPlaylist().isSectionRepeatOn()) {
            this.mPopup = PlayModeHelper.showSectionRepeatInterruptPopup(this.getActivity(), null,
                    new PlayModeHelper.PopupCloseListener() {
                        @Override
                        public void onPlayServiceFinished() {
                            showSortPopup();
                        }

                        @Override
                        public void onPlayStarted() {
                        }
                    }
            );
            return;
        }
        // 플로팅 가린 후
        Fragment parent = getParentFragment();
        // The parent's title bar is collapsed only when the parent is a MelonPlaylistFragment.
        if (parent instanceof MelonPlaylistFragment) {
            ((MelonPlaylistFragment) parent).collapseTitlebar();
        }
        // 재생중 플레이 정렬 클릭
        int sortOrder = this.getPlaylist().getSortType();
        String[] lstSort = getResources().getStringArray(R.array.listitem_edu_order);

        SingleFilterListPopup singleFilterListPopup = new SingleFilterListPopup(getActivity(), 0, 3);
        singleFilterListPopup.setTheme(SingleFilterListPopup.Theme.BLACK);
        final List<FilterItem> filterList = new ArrayList<FilterItem>();
        // One filter item per sort label, in array order, so the popup position equals the sort
        // type. The current sort type is preselected.
        for (int i = 0; i < lstSort.length; i++) {
            FilterItem item = new FilterItem();
            item.title = lstSort[i];
            filterList.add(item);
        }
        singleFilterListPopup.setFilterItem(filterList);
        singleFilterListPopup.setSelection(sortOrder);
        singleFilterListPopup.setFilterListener(new SingleFilterListPopup.FilterListener() {
            @Override
            public void onFilterChanged(int pos) {
                // Section repeat is cleared even when the current sort is picked again. For
                // example, with sort 0 and 0 picked, only the repeat is cleared and the playlist
                // and header text stay as they were.
                clearSectionRepeat();
                int sortType = pos;
                FilterItem filterListItem = filterList.get(sortType);

                Playlist playlist = getPlaylist();
                int selectedSort = playlist.getSortType();
                if (selectedSort == sortType) {
                    return;
                }

                playlist.setSortType(sortType);

                ((TextView) findViewById(R.id.sort_type_text)).setText(filterListItem.title);
            }

        });

        // The popup uses the base dismiss listener and is kept in mRetainDialog.
        singleFilterListPopup.setOnDismissListener(this.mDialogDismissListener);
        this.mRetainDialog = singleFilterListPopup;
        singleFilterListPopup.show(false);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPlayStatus eventPlayStatus) {
        super.onEventMainThread(eventPlayStatus);
        // The base handles every event first. Only a CHANGED status while the fragment is visible
        // to the user queues a playable update.
        if (eventPlayStatus.equals(EventPlayStatus.CHANGED) && this.getUserVisibleHint()) {
            requestPlayableUpdate();
        }
    }

    private void requestPlayableUpdate() {
        // Drops any pending position update, so a burst of CHANGED events produces only one
        // UPDATE_PLAYABLE.
        if (uiHandler.hasMessages(UPDATE_PLAYABLE)) {
            uiHandler.removeMessages(UPDATE_PLAYABLE);
        }
        uiHandler.sendEmptyMessage(UPDATE_PLAYABLE);
    }

    private void setSearchMode(boolean OnoffSrarchMode) {
        mIsSearchMode = OnoffSrarchMode;
        // The keyword is reset on every mode change. search sets it again after this in
        // onKeywordEmpty.
        mKeyword = "";
        // Turning search off hides the keyboard and then clears the bar. Turning it on clears the
        // bar and then shows the keyboard on the bar's input view.
        if (OnoffSrarchMode == false) {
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
        // Every mode change logs a page view while the fragment is visible, with the page name
        // worked out after mIsSearchMode has changed.
        if (mUserVisibleHint) {
            this.performPvDummyLog(this.getPvDummyLogRequest());
        }
    }

    /**
     * These five predicates combine three flags: edit mode, the adapter's repeat setting and
     * mIsSearchMode. Search combined with edit or repeat setting matches none of them; for
     * example, edit plus search makes all five false.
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

    private void notifyTabCountChanged() {
        if (this.mTabInfoChangedListener != null) {
            // The count is sent as a string together with mPlaylistId, and only when a listener is
            // set. mAdapter must be a MelonArrayAdapter here.
            mTabInfoChangedListener.onCountChanged(mPlaylistId, String.valueOf(((MelonArrayAdapter) mAdapter).getCount()));
        }
    }

    @Override
    protected ToolBar buildToolBar() {
        return ToolBar.initLayoutType((ToolBar) this.findViewById(R.id.tool_bar), getToolbarLayoutType());
    }

    private void search(String keyword, boolean isTyping, boolean simple) {

        // mKeyword is stored even when the adapter is not a PlaylistAdapter and no search actually
        // runs.
        this.mKeyword = keyword;
        if (mAdapter instanceof PlaylistAdapter) {
            ((PlaylistAdapter) mAdapter).search(keyword, isTyping, simple);
        }
        getPlaylist().isSectionRepeatOn();
    }

    @Override
    protected void updateToolBar(boolean isEnabled) {
        super.updateToolBar(isEnabled);
        if (mToolBar != null) {
            Object contentAdapter = getContentAdapter();
            // 로컬 곡만 선택된 경우 다운로드 버튼 비활성화
            boolean hasNonLocalItem;
            // Download stays enabled unless every marked item is local. For example, 3 marked with
            // 3 local gives a localCount of 3 and disables it, while 3 marked with 2 local enables
            // it. Nothing marked, or a non-PlaylistAdapter, also leaves it enabled.
            if (contentAdapter instanceof PlaylistAdapter) {
                PlaylistAdapter adapter = (PlaylistAdapter) contentAdapter;
                List<Integer> markedItems = adapter.getMarkedItems();
                if (markedItems.size() > 0) {
                    int localCount = 0;
                    for (Integer position : markedItems) {
                        // Each marked position must map to a Playable item in the adapter, since
                        // every item is cast without a check.
                        if (((Playable) adapter.getItem(position)).isOriginLocal()) {
                            localCount++;
                        }
                    }
                    hasNonLocalItem = markedItems.size() != localCount;
                } else {
                    hasNonLocalItem = true;
                }
            } else {
                hasNonLocalItem = true;
            }
            mToolBar.setItemEnabled(1, hasNonLocalItem);
        }
    }
}
