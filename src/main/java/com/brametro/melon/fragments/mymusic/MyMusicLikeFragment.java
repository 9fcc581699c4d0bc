/*
 * Shows the signed-in member's liked content as a paged list, one kind at a time, picked through a
 * drop-down filter and ordered by a sort bar whose labels depend on that kind. The two fields
 * mCurrentFilterIndex and mCurrentSortIndex are the shared state: they pick the request to send,
 * its orderBy value, the sort labels, the header heights and the cache key. Every fetch passes
 * through onFetchStart. It stops with a login message for guests, clears the list on a default
 * fetch, and then sends one of six list requests by filter code, each asking for 100 items and
 * handing the reply to performFetchComplete. Long clicks open a menu that depends on the row's
 * view type, and taking a like back from there fetches the list again. A login event resets the
 * empty view and fetches again.
 */
package com.brametro.melon.fragments.mymusic;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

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
import com.brametro.melon.custom.TitleBar;
import com.brametro.melon.custom.ToolBar;
import com.brametro.melon.eventbus.EventLogin;
import com.brametro.melon.fragments.DetailMetaContentBaseFragment;
import com.brametro.melon.fragments.MelonBaseFragment;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.common.ArtistPlayListInfoBase;
import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.net.v4x.request.LikeListAlbumBaseReq;
import com.brametro.melon.net.v4x.request.LikeListArtistPlaylistBaseReq;
import com.brametro.melon.net.v4x.request.LikeListDjPlaylistBaseReq;
import com.brametro.melon.net.v4x.request.LikeListMvBaseReq;
import com.brametro.melon.net.v4x.request.LikeListPlaylistBaseReq;
import com.brametro.melon.net.v4x.request.LikeListSongBaseReq;
import com.brametro.melon.net.v4x.request.MyMusicLikeListAlbumReq;
import com.brametro.melon.net.v4x.request.MyMusicLikeListArtistPlaylistReq;
import com.brametro.melon.net.v4x.request.MyMusicLikeListDjPlaylistReq;
import com.brametro.melon.net.v4x.request.MyMusicLikeListMvReq;
import com.brametro.melon.net.v4x.request.MyMusicLikeListPlaylistReq;
import com.brametro.melon.net.v4x.request.MyMusicLikeListSongReq;
import com.brametro.melon.net.v4x.response.MyMusicLikeListAlbumRes;
import com.brametro.melon.net.v4x.response.MyMusicLikeListArtistPlaylistRes;
import com.brametro.melon.net.v4x.response.MyMusicLikeListDjPlaylistRes;
import com.brametro.melon.net.v4x.response.MyMusicLikeListMvRes;
import com.brametro.melon.net.v4x.response.MyMusicLikeListPlaylistRes;
import com.brametro.melon.net.v4x.response.MyMusicLikeListSongRes;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.popup.ContextListPopup;
import com.brametro.melon.popup.InfoMenuPopup;
import com.brametro.melon.popup.SingleFilterListPopup;
import com.brametro.melon.task.AsyncMelonTask;
import com.brametro.melon.task.MelonTask;
import com.brametro.melon.types.ContextItemInfo;
import com.brametro.melon.types.ContextItemType;
import com.brametro.melon.types.EmptyViewInfo;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.types.FilterItem;
import com.brametro.melon.utils.ContextListItemBuilder;
import com.brametro.melon.utils.ScreenUtils;
import com.brametro.melon.utils.log.LogU;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyMusicLikeFragment extends DetailMetaContentBaseFragment {
    /**
     * Used as the log tag and as the tag on all six list requests sent from this fragment.
     */
    private static final String TAG = "MyMusicLikeFragment";

    /**
     * Positions in mFilterList. The items added in onViewCreated must keep this order, because
     * mCurrentFilterIndex is compared with these values and is also used to index that list.
     */
    public static final int FILTER_SONG = 0;
    public static final int FILTER_ALBUM = 1;
    public static final int FILTER_PLAYLIST = 2;
    public static final int FILTER_DJ_PLAYLIST = 3;
    public static final int FILTER_ARTIST_PLAYLIST = 4;
    public static final int FILTER_MV = 5;

    /**
     * Sort bar positions. Each request method maps them to its own orderBy string, so position 1
     * gives ALPHABET for songs but MAKER for playlists.
     */
    private static final int SORT_FIRST = 0;
    private static final int SORT_SECOND = 1;
    private static final int SORT_THIRD = 2;

    /**
     * ARG_FILTER_INDEX carries the start filter from newInstance and the current filter through
     * saved state.
     */
    private static final String ARG_FILTER_INDEX = "argFilterIndex";
    private static final String ARG_SORT_INDEX = "argSortIndex";

    private FilterDropDownView mFilterLayout;

    private SortingBarView mSortingBarView;

    private ArrayList<FilterItem> mFilterList;

    /**
     * Index into mFilterList and into the FILTER_ values. It decides which liked content is
     * requested, which sort labels show and which header height applies.
     */
    private int mCurrentFilterIndex = 0;
    /**
     * Position on the sort bar for the current filter. It goes back to 0 whenever the filter
     * changes through the drop-down.
     */
    private int mCurrentSortIndex = 0;

    /**
     * Returns the code of the selected filter. It returns an empty string when the list is not
     * built yet or the index lies outside it, because the exception from get is caught. With an
     * empty code onFetchStart matches no branch and sends no request.
     */
    private String getFilterCode() {
        String filterCode = "";
        try {
            if (mFilterList != null && mFilterList.size() > 0) {
                filterCode = mFilterList.get(mCurrentFilterIndex).code;
            }
        } catch (Exception e) {
        }
        return filterCode;
    }

    /**
     * Same lookup as getFilterCode, but it returns the label shown on the drop-down. Before
     * onViewCreated builds the list it yields an empty string.
     */
    private String getFilterText() {
        String filterText = "";
        try {
            if (mFilterList != null && mFilterList.size() > 0) {
                filterText = mFilterList.get(mCurrentFilterIndex).text;
            }
        } catch (Exception e) {
        }
        return filterText;
    }

    /**
     * Stores the start filter in the arguments, so newInstance(FILTER_MV) puts 5 under
     * ARG_FILTER_INDEX.
     */
    public static MyMusicLikeFragment newInstance(int filterIndex) {
        MyMusicLikeFragment fragment = new MyMusicLikeFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_FILTER_INDEX, filterIndex);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Only the filter index is written, so after recreation the sort index starts again
            // from its field value of 0.
            outState.putInt(ARG_FILTER_INDEX, mCurrentFilterIndex);
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull final Bundle savedInstanceState) {
        // Reads back the filter written by onSaveInstanceState. If the key is absent, getInt gives
        // 0, which is the song filter.
        mCurrentFilterIndex = savedInstanceState.getInt(ARG_FILTER_INDEX);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }

        // Rebuilt on each view creation. Each code must match a branch in onFetchStart and each
        // position a FILTER_ value, or that filter would fetch nothing or show the wrong sort
        // labels.
        mFilterList = new ArrayList<FilterItem>();

        FilterItem filterItem1 = new FilterItem();
        filterItem1.text = getString(R.string.mymusic_like_filter_song);
        filterItem1.code = "song";
        mFilterList.add(filterItem1);

        FilterItem filterItem2 = new FilterItem();
        filterItem2.text = getString(R.string.mymusic_like_filter_album);
        filterItem2.code = "album";
        mFilterList.add(filterItem2);

        FilterItem filterItem3 = new FilterItem();
        filterItem3.text = getString(R.string.mymusic_like_filter_playlist);
        filterItem3.code = "playlist";
        mFilterList.add(filterItem3);

        FilterItem filterItem4 = new FilterItem();
        filterItem4.text = getString(R.string.mymusic_like_filter_dj);
        filterItem4.code = "dj_playlist";
        mFilterList.add(filterItem4);

        FilterItem filterItem5 = new FilterItem();
        filterItem5.text = getString(R.string.mymusic_like_filter_artist_playlist);
        filterItem5.code = "artist_playlist";
        mFilterList.add(filterItem5);

        FilterItem filterItem6 = new FilterItem();
        filterItem6.text = getString(R.string.mymusic_like_filter_mv);
        filterItem6.code = "mv";
        mFilterList.add(filterItem6);

        // A tap on the drop-down opens a single-choice popup preset to the current filter.
        mFilterLayout = (FilterDropDownView) view.findViewById(R.id.vg_filter_sort_layout);
        mFilterLayout.setOnDropDownListener(new FilterDropDownView.OnDropDownListener() {

            @Override
            public void onClick(FilterDropDownView dropDownView) {
                SingleFilterListPopup popup = new SingleFilterListPopup(getActivity());
                popup.setFilterItem(mFilterList);
                popup.setSelection(mCurrentFilterIndex);
                popup.setFilterListener(new SingleFilterListPopup.FilterListener() {
                    @Override
                    public void onFilterChanged(int position) {
                // Picking the filter that is already shown returns early, so no refetch and no
                // sort reset happen.
                if (mCurrentFilterIndex == position) {
                    return;
                }

                mCurrentFilterIndex = position;
                mFilterLayout.setText(getFilterText());

                // Passing true loads the new filter's sort labels and puts the sort back to
                // position 0 before the fetch. The request and the cache key then both use sort 0.
                chageSortLayout(true);
                // The header heights depend on the filter, because the fixed part is non-zero only
                // for songs, so the header is refreshed before fetching.
                updateParallaxHeaderView();

                startFetch("mymusic like filter...");
                    }
                });
                // Like every popup here, it is kept in mRetainDialog and shares
                // mDialogDismissListener.
                popup.setOnDismissListener(mDialogDismissListener);
                mRetainDialog = popup;
                popup.show();
            }
        });

        // The edit button toggles the multi-selection menu and clears any select-all state on each
        // tap.
        mFilterLayout.setRightButton(FilterLayout.EditButtonType.EDIT, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean isMenuOpen = isMultiSelectionMenuOpen();
                showMultiSelectionMenu(!isMenuOpen);
                setSelectAllWithToolbar(false);
            }
        });

        mSortingBarView = (SortingBarView) findViewById(R.id.sortingbar_filter);
        mSortingBarView.setOnSortSelectionListener(new SortingBarView.OnSortSelectionListener() {

            @Override
            public void onSortSelected(int sortIndex) {
                LogU.d(TAG, "onSelected(" + sortIndex + ")");
                // Selecting the sort that is already active does nothing.
                if (mCurrentSortIndex == sortIndex) {
                    return;
                }

                mCurrentSortIndex = sortIndex;
                // The sort index is part of getCacheKey, so each sort gets its own key for this
                // fetch.
                startFetch("sorting");
            }
        });

        // The first layout passes false so the current sort index is kept rather than reset.
        mFilterLayout.setText(getFilterText());
        chageSortLayout(false);

        /*
         * EDIT BUTTON
         */
        if (mCurrentFilterIndex == FILTER_SONG) {
            // The song-only check and play-all controls, and the edit button, are turned on here
            // only when getItemCount is above 0. Otherwise they wait for a fetch response.
            boolean isEnabled = getItemCount() > 0;
            setAllCheckButtonVisibility(isEnabled);
        }

        boolean isEditEnabled = getItemCount() > 0;
        showEditButton(isEditEnabled);
    }

    @Override
    protected RecyclerView onCreateRecyclerView() {
        // The list view comes from the layout and is bound to mAdapter. It uses the
        // DetailLinearLayoutManager.
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new DetailLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    @Override
    public String getCacheKey() {
        // Builds a key from the filter and sort indexes. Filter 2 with sort 1 appends
        // filterIndex=2&sortIndex=1 to the myMusicLike URI, so each pair is keyed apart.
        Uri.Builder builder = MelonContentUris.myMusicLike.buildUpon();
        builder.appendQueryParameter("filterIndex", String.valueOf(mCurrentFilterIndex));
        builder.appendQueryParameter("sortIndex", String.valueOf(mCurrentSortIndex));
        return builder.build().toString();
    }

    @Override
    protected boolean onFetchStart(FetchType type, FetchParam fetchParam, String source) {
        // For a guest, no request is sent. The adapter gets a need-login message instead, the
        // header is refreshed (its heights are 0 when logged out), and false is returned.
        final boolean isLoginUser = isLoginUser();
        if (!isLoginUser) {
            final LikeAdapter mAdapter = (LikeAdapter) this.mAdapter;
            EmptyViewInfo.Builder builder = EmptyViewInfo.Builder.create();
            builder.setMessage(getString(R.string.cmt_need_login));
            mAdapter.setEmptyViewInfo(builder.build());
            updateParallaxHeaderView();
            return false;
        }
        if (FetchType.DEFAULT_TYPE.equals(type)) {
            // A default fetch starts from an empty list and hides the edit controls. The response
            // handlers decide whether they come back: only the song response turns them on again.
            clearListItems();

            if (mCurrentFilterIndex == FILTER_SONG) {
                setAllCheckButtonVisibility(false);
            }

            showEditButton(false);
        }

        // Sends the request for the selected kind. An unknown or empty code sends nothing, yet
        // true is still returned.
        String filterCode = getFilterCode();
        if ("song".equals(filterCode)) {
            requestLikeSong(type);
        } else if ("album".equals(filterCode)) {
            requestLikeAlbum(type);
        } else if ("playlist".equals(filterCode)) {
            requestLikePlaylist(type);
        } else if ("dj_playlist".equals(filterCode)) {
            requestLikeDjPlaylist(type);
        } else if ("artist_playlist".equals(filterCode)) {
            requestLikeArtistPlaylist(type);
        } else if ("mv".equals(filterCode)) {
            requestLikeMv(type);
        }

        return true;
    }

    /**
     * When enabled, the check control toggles select-all and the right button becomes play-all.
     * When disabled, the listener and both side controls are removed from the sort bar.
     */
    private void setAllCheckButtonVisibility(boolean isEnabled) {
        if (isEnabled) {
            mSortingBarView.setOnCheckedListener(new FilterLayout.OnCheckedListener() {

                @Override
                public void onChecked(boolean isChecked) {
                    toggleSelectAll();
                }
            });

            mSortingBarView.setRightButton(FilterLayout.EditButtonType.PLAY_ALL, new View.OnClickListener() {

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

    /**
     * Dispatches on the adapter's view type for the raw position, while items are read by
     * positionInSection. Types 1, 2 and 6 open the song, album and MV menus. Types 3 to 5 open the
     * playlist menu with that number as itemType. Other types do nothing, but the click is still
     * reported as handled.
     */
    @Override
    protected boolean onRecyclerViewItemLongClick(final RecyclerView.Adapter<?> adapter, View view, final int position, final int positionInSection) {
        LikeAdapter mAdapter = (LikeAdapter) adapter;
        int viewType = mAdapter.getItemViewType(position);
        LogU.d(TAG, "viewType : " + viewType);

        switch (viewType) {
            case 1: {
                showSongLongClickPopup(positionInSection);
            }
            break;

            case 2: {
                showAlbumLongClickPopup(positionInSection);
            }
            break;

            case 3: {
                // Rows of types 3 to 5 hold ArtistPlayListInfoBase items, and the adapter's menu
                // id goes along for a later download.
                ArtistPlayListInfoBase dj = (ArtistPlayListInfoBase) mAdapter.getItem(positionInSection);
                showPlaylistLongClickPopup(dj, mAdapter.getMenuId(), 3);
            }
            break;

            case 4: {
                ArtistPlayListInfoBase dj = (ArtistPlayListInfoBase) mAdapter.getItem(positionInSection);
                showPlaylistLongClickPopup(dj, mAdapter.getMenuId(), 4);
            }
            break;

            case 5: {
                ArtistPlayListInfoBase dj = (ArtistPlayListInfoBase) mAdapter.getItem(positionInSection);
                showPlaylistLongClickPopup(dj, mAdapter.getMenuId(), 5);
            }
            break;

            case 6: {
                showMvLongClickPopup(positionInSection);
            }
            break;

        }

        return true;
    }

    /**
     * Checks run in order: the fragment is attached, a playable exists at the position, and a
     * popup may be shown now. Only then is the menu built.
     */
    private void showSongLongClickPopup(int position) {
        if (!isAdded()) {
            return;
        }

        final Playable playable = ((LikeAdapter) mAdapter).getPlayable(position);

        if (playable == null) {
            LogU.w(TAG, "showSongLongClickPopup() invalid playable");
            return;
        }

        if (!isPossiblePopupShow()) {
            return;
        }

        if (playable != null && playable instanceof Playable) {
            LogU.d(TAG, "showSongLongClickPopup() playable:" + playable);
            InfoMenuPopup infoPopup = new InfoMenuPopup(getActivity());
            // The menu title is the song name with its artists underneath.
            infoPopup.setTitle(playable.getSongName(), playable.getArtistNames());
            infoPopup.setListViewType(9, playable);
            infoPopup.setOnInfoMenuItemClickListener(new InfoMenuPopup.OnInfoMenuItemClickListener() {

                @Override
                public void onItemClick(ContextItemType contextItemType, ContextItemInfo.Params params) {
                    // The like row takes the song's like back. Other song menu clicks are only
                    // logged here.
                    LogU.d(TAG, "onInfoMenuItemClick() itemType:" + contextItemType + ", playable:" + playable);
                    if (ContextItemType.menuLike.equals(contextItemType)) {
                        // The song id and the SONG type code identify the like to remove, with the
                        // playable's own menu id.
                        cancelLike(playable.getSongidString(), ContsTypeCode.SONG, playable.getMenuid());
                    }
                }
            });
            infoPopup.setOnDismissListener(mDialogDismissListener);
            mRetainDialog = infoPopup;
            infoPopup.show();
        } else {
            LogU.w(TAG, "showSongLongClickPopup() invalid playable");
        }
    }

    /**
     * Follows the same checks as the song menu, but titles the popup with the album name and wires
     * three actions.
     */
    private void showAlbumLongClickPopup(int position) {
        if (!isAdded()) {
            return;
        }

        final Playable playable = ((LikeAdapter) mAdapter).getPlayable(position);

        if (playable == null) {
            LogU.w(TAG, "showAlbumLongClickPopup() invalid playable");
            return;
        }

        if (!isPossiblePopupShow()) {
            return;
        }

        if (playable != null && playable instanceof Playable) {
            LogU.d(TAG, "showAlbumLongClickPopup() playable:" + playable);
            InfoMenuPopup infoPopup = new InfoMenuPopup(getActivity());
            infoPopup.setTitle(playable.getAlbum(), playable.getArtistNames());
            infoPopup.setListViewType(18, playable);
            infoPopup.setOnInfoMenuItemClickListener(new InfoMenuPopup.OnInfoMenuItemClickListener() {

                @Override
                public void onItemClick(ContextItemType contextItemType, ContextItemInfo.Params params) {
                    // For albums, the default entry plays the album, menuCommon downloads it and
                    // menuLike takes its like back. Other entries do nothing here.
                    if (ContextItemType.defaultMenu.equals(contextItemType)) {
                        playAlbum(playable);
                    } else if (ContextItemType.menuCommon.equals(contextItemType)) {
                        downloadAlbum(playable);
                    } else if (ContextItemType.menuLike.equals(contextItemType)) {
                        // The album id, not the song id, identifies the like to remove here.
                        cancelLike(playable.getAlbumid(), ContsTypeCode.ALBUM, playable.getMenuid());
                    }
                }
            });
            infoPopup.setOnDismissListener(mDialogDismissListener);
            mRetainDialog = infoPopup;
            infoPopup.show();
        } else {
            LogU.w(TAG, "showAlbumLongClickPopup() invalid playable");
        }
    }

    /**
     * Takes the like of the content back; once the server took it without error, the list is
     * fetched again, so the content is gone from it when the server says so.
     */
    private void cancelLike(String contsId, ContsTypeCode contsTypeCode, String menuId) {
        // false asks for the like to be removed, and the type is sent as its string code. The
        // refetch runs only if the fragment is still valid, no exception reached the callback and
        // the task reports no error. A failed removal leaves the list as it is.
        runTaskOfContentLike(contsId, contsTypeCode.code(), false, menuId, new AsyncMelonTask.ResultListener() {
            @Override
            public void onStartExecute(MelonTask task, Object obj) {
            }

            @Override
            public void onFinishExecute(MelonTask task, Object obj, Exception e) {
                if (isFragmentValid() && e == null && task != null && task.getError() == null) {
                    startFetch("mymusic like cancel");
                }
            }
        });
    }

    /**
     * Uses the same checks as the other menus. Only the default entry acts, and it plays the MV.
     */
    private void showMvLongClickPopup(int position) {
        if (!isAdded()) {
            return;
        }

        final Playable playable = ((LikeAdapter) mAdapter).getPlayable(position);

        if (playable == null) {
            LogU.w(TAG, "showMvLongClickPopup() invalid playable");
            return;
        }

        if (!isPossiblePopupShow()) {
            return;
        }

        if (playable != null && playable instanceof Playable) {
            LogU.d(TAG, "showMvLongClickPopup() playable:" + playable);
            InfoMenuPopup infoPopup = new InfoMenuPopup(getActivity());
            // The popup is titled with the MV name and its artists.
            infoPopup.setTitle(playable.getMvname(), playable.getArtistNames());
            infoPopup.setListViewType(36, playable);
            infoPopup.setOnInfoMenuItemClickListener(new InfoMenuPopup.OnInfoMenuItemClickListener() {

                @Override
                public void onItemClick(ContextItemType contextItemType, ContextItemInfo.Params params) {
                    if (ContextItemType.defaultMenu.equals(contextItemType)) {
                        playMv(playable, true, false);
                    }
                }
            });
            infoPopup.setOnDismissListener(mDialogDismissListener);
            mRetainDialog = infoPopup;
            infoPopup.show();
        } else {
            LogU.w(TAG, "showMvLongClickPopup() invalid playable");
        }
    }

    /**
     * Builds the menu from the item. itemType 5 gets a share entry. A playlist owned by another
     * member gets cancel. The member's own playlist gets bookmark unless delYn is "Y". Example:
     * itemType 3 with a different owner key gives default, common, cancel and check.
     */
    private void showPlaylistLongClickPopup(final ArtistPlayListInfoBase item, final String menuId, final int itemType) {
        if (!isAdded()) {
            return;
        }

        if (!isPossiblePopupShow()) {
            return;
        }

        if (item == null) {
            return;
        }

        ArrayList<ContextItemInfo> itemList = null;
        if (itemType == 5) {
            itemList = ContextListItemBuilder.newInstance().add(ContextItemInfo.of(ContextItemType.defaultMenu)).add(ContextItemInfo.of(ContextItemType.menuCommon)).add(ContextItemInfo.of(ContextItemType.menuShare)).add(ContextItemInfo.of(ContextItemType.menuCheck)).build();
        } else if (!MelonAppBase.getMemberKey().equals(item.ownermemberkey)) {
            itemList = ContextListItemBuilder.newInstance().add(ContextItemInfo.of(ContextItemType.defaultMenu)).add(ContextItemInfo.of(ContextItemType.menuCommon)).add(ContextItemInfo.of(ContextItemType.cancel)).add(ContextItemInfo.of(ContextItemType.menuCheck)).build();
        } else {
            // With delYn equal to "Y", the bookmark entry is left out for the member's own
            // playlist.
            if ("Y".equals(item.delYn)) {
                itemList = ContextListItemBuilder.newInstance().add(ContextItemInfo.of(ContextItemType.defaultMenu)).add(ContextItemInfo.of(ContextItemType.menuCommon)).add(ContextItemInfo.of(ContextItemType.menuCheck)).build();
            } else {
                itemList = ContextListItemBuilder.newInstance().add(ContextItemInfo.of(ContextItemType.defaultMenu)).add(ContextItemInfo.of(ContextItemType.menuCommon)).add(ContextItemInfo.of(ContextItemType.bookmark)).add(ContextItemInfo.of(ContextItemType.menuCheck)).build();
            }
        }

        ContextListPopup dialog = new ContextListPopup(getActivity());
        dialog.setTitle(item.plylsttitle);
        dialog.setListItems(itemList);
        dialog.setOnMenuItemClickListener(new MelonBaseFragment.OnContextMenuItemClickListener() {

            @Override
            public void onMenuItemClick(ContextItemType contextItemType, Object param) {
                // Of the entries listed, only menuCommon is acted on here: it downloads the
                // playlist by its sequence with the row's menu id.
                if (ContextItemType.menuCommon.equals(contextItemType)) {
                    downloadPlaylist(item.plylstseq, menuId);
                }
            }
        });
        dialog.setOnDismissListener(mDialogDismissListener);
        mRetainDialog = dialog;
        dialog.show();
    }

    @Override
    public void onPause() {
        // Leaving the screen clears the select-all state so it does not carry over.
        super.onPause();
        setSelectAllWithToolbar(false);
    }

    @Override
    protected void onToolBarClick(ToolBar.ToolBarItem item, int position) {
        super.onToolBarClick(item, position);
    }

    /**
     * First removes the check listener and both side controls, then loads the labels for the
     * filter. Songs, albums and MVs share one label array and style 4. Each playlist kind has its
     * own array with style 3. With reset true the sort goes back to position 0 before the
     * selection is applied.
     */
    private void chageSortLayout(boolean reset) {
        mSortingBarView.setOnCheckedListener(null);
        mSortingBarView.setLeftButton(null);
        mSortingBarView.setRightLayout(null);
        switch (mCurrentFilterIndex) {
            case FILTER_SONG:
            case FILTER_ALBUM:
            case FILTER_MV:
                mSortingBarView.setItems(getResources().getStringArray(R.array.mymusic_like_sort_type));
                mSortingBarView.setSortBarStyle(4);
                break;
            case FILTER_PLAYLIST:
                mSortingBarView.setItems(getResources().getStringArray(R.array.mymusic_like_playlist_sort_type));
                mSortingBarView.setSortBarStyle(3);
                break;
            case FILTER_DJ_PLAYLIST:
                mSortingBarView.setItems(getResources().getStringArray(R.array.mymusic_like_djplaylist_sort_type));
                mSortingBarView.setSortBarStyle(3);
                break;
            case FILTER_ARTIST_PLAYLIST:
                mSortingBarView.setItems(getResources().getStringArray(R.array.mymusic_like_artistplaylist_sort_type));
                mSortingBarView.setSortBarStyle(3);
                break;
        }

        if (reset) {
            mCurrentSortIndex = 0;
        }

        // Applies the kept or reset index so the bar shows the sort the next request will use.
        mSortingBarView.setSelection(mCurrentSortIndex);
        mSortingBarView.postDelayed(new Runnable() {

            @Override
            public void run() {
            }
        }, 50);
    }

    /**
     * When enabled, puts the same edit toggle as onViewCreated on the drop-down. When disabled, it
     * removes the right-side control.
     */
    private void showEditButton(boolean isEnabled) {
        if (isEnabled) {
            mFilterLayout.setRightButton(FilterLayout.EditButtonType.EDIT, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    boolean isMenuOpen = isMultiSelectionMenuOpen();
                    showMultiSelectionMenu(!isMenuOpen);
                    setSelectAllWithToolbar(false);
                }
            });
        } else {
            mFilterLayout.setRightLayout(null);
        }
    }

    /**
     * Requests one page of liked songs. On success it turns on the check, play-all and edit
     * controls before handing the reply on. Errors go to performFetchError rather than to the
     * shared error listener.
     */
    private void requestLikeSong(final FetchType type) {
        final LikeAdapter mAdapter = (LikeAdapter) this.mAdapter;
        MyMusicLikeListSongReq req = null;
        LikeListSongBaseReq.Params params = new LikeListSongBaseReq.Params();
        // A default fetch starts at 1. Any other fetch continues after the items already held:
        // with 100 songs loaded, startIndex becomes 101.
        params.startIndex = FetchType.DEFAULT_TYPE.equals(type) ? 1 : 1 + mAdapter.getCount();
        params.pageSize = 100;
        // Sort 0 gives NEW, 1 gives ALPHABET, and any other index gives ARTIST.
        if (mCurrentSortIndex == SORT_FIRST) {
            params.orderBy = "NEW";
        } else if (mCurrentSortIndex == SORT_SECOND) {
            params.orderBy = "ALPHABET";
        } else {
            params.orderBy = "ARTIST";
        }

        // The list asked for is always the signed-in member's own.
        params.targetMemberKey = MelonAppBase.getMemberKey();
        req = new MyMusicLikeListSongReq(getContext(), params);
        RequestBuilder.newInstance(req).tag(TAG).listener(new Response.Listener<MyMusicLikeListSongRes>() {
            @Override
            public void onResponse(MyMusicLikeListSongRes response) {
                // The controls change, and the reply is applied, only when prepareFetchComplete
                // accepts the response.
                if (prepareFetchComplete(response)) {
                    setAllCheckButtonVisibility(true);
                    showEditButton(true);
                    performFetchComplete(type, response);
                }
            }
        }).errorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                performFetchError(error);
            }
        }).request();
    }

    /**
     * Requests a page of liked albums with the same paging and the same three-way order as songs.
     * Errors go to mResponseErrorListener.
     */
    private void requestLikeAlbum(final FetchType type) {
        final LikeAdapter mAdapter = (LikeAdapter) this.mAdapter;
        MyMusicLikeListAlbumReq req = null;
        LikeListAlbumBaseReq.Params params = new LikeListAlbumBaseReq.Params();
        params.startIndex = FetchType.DEFAULT_TYPE.equals(type) ? 1 : 1 + mAdapter.getCount();
        params.pageSize = 100;
        if (mCurrentSortIndex == SORT_FIRST) {
            params.orderBy = "NEW";
        } else if (mCurrentSortIndex == SORT_SECOND) {
            params.orderBy = "ALPHABET";
        } else {
            params.orderBy = "ARTIST";
        }

        params.targetMemberKey = MelonAppBase.getMemberKey();
        req = new MyMusicLikeListAlbumReq(getContext(), params);

        RequestBuilder.newInstance(req).tag(TAG).listener(new Response.Listener<MyMusicLikeListAlbumRes>() {
            @Override
            public void onResponse(MyMusicLikeListAlbumRes response) {
                if (prepareFetchComplete(response)) {
                    // For albums the edit button stays hidden even after a good response.
                    showEditButton(false);
                    performFetchComplete(type, response);
                }
            }
        }).errorListener(mResponseErrorListener).request();
    }

    /**
     * Requests liked playlists. Sort 0 gives NEW, and every other index gives MAKER.
     */
    private void requestLikePlaylist(final FetchType type) {
        final LikeAdapter mAdapter = (LikeAdapter) this.mAdapter;
        MyMusicLikeListPlaylistReq req = null;
        LikeListPlaylistBaseReq.Params params = new LikeListPlaylistBaseReq.Params();
        params.startIndex = FetchType.DEFAULT_TYPE.equals(type) ? 1 : 1 + mAdapter.getCount();
        params.pageSize = 100;
        if (mCurrentSortIndex == SORT_FIRST) {
            params.orderBy = "NEW";
        } else {
            params.orderBy = "MAKER";
        }

        params.targetMemberKey = MelonAppBase.getMemberKey();
        req = new MyMusicLikeListPlaylistReq(getContext(), params);

        RequestBuilder.newInstance(req).tag(TAG).listener(new Response.Listener<MyMusicLikeListPlaylistRes>() {
            @Override
            public void onResponse(MyMusicLikeListPlaylistRes response) {
                // As for albums, the edit button is kept hidden after the reply is accepted.
                if (prepareFetchComplete(response)) {
                    showEditButton(false);
                    performFetchComplete(type, response);
                }
            }
        }).errorListener(mResponseErrorListener).request();
    }

    /**
     * Requests liked DJ playlists, with the same NEW or MAKER order as plain playlists.
     */
    private void requestLikeDjPlaylist(final FetchType type) {
        final LikeAdapter mAdapter = (LikeAdapter) this.mAdapter;
        MyMusicLikeListDjPlaylistReq req = null;

        LikeListDjPlaylistBaseReq.Params params = new LikeListDjPlaylistBaseReq.Params();
        params.startIndex = FetchType.DEFAULT_TYPE.equals(type) ? 1 : 1 + mAdapter.getCount();
        params.pageSize = 100;
        if (mCurrentSortIndex == SORT_FIRST) {
            params.orderBy = "NEW";
        } else {
            params.orderBy = "MAKER";
        }

        params.targetMemberKey = MelonAppBase.getMemberKey();
        req = new MyMusicLikeListDjPlaylistReq(getContext(), params);

        RequestBuilder.newInstance(req).tag(TAG).listener(new Response.Listener<MyMusicLikeListDjPlaylistRes>() {
            @Override
            public void onResponse(MyMusicLikeListDjPlaylistRes response) {
                if (prepareFetchComplete(response)) {
                    showEditButton(false);
                    performFetchComplete(type, response);
                }
            }
        }).errorListener(mResponseErrorListener).request();
    }

    /**
     * Requests liked artist playlists. Sort 0 gives NEW, and every other index gives ARTIST.
     */
    private void requestLikeArtistPlaylist(final FetchType type) {
        final LikeAdapter mAdapter = (LikeAdapter) this.mAdapter;
        MyMusicLikeListArtistPlaylistReq req = null;

        LikeListArtistPlaylistBaseReq.Params params = new LikeListArtistPlaylistBaseReq.Params();
        params.startIndex = FetchType.DEFAULT_TYPE.equals(type) ? 1 : 1 + mAdapter.getCount();
        params.pageSize = 100;
        if (mCurrentSortIndex == SORT_FIRST) {
            params.orderBy = "NEW";
        } else {
            params.orderBy = "ARTIST";
        }

        params.targetMemberKey = MelonAppBase.getMemberKey();
        req = new MyMusicLikeListArtistPlaylistReq(getContext(), params);
        RequestBuilder.newInstance(req).tag(TAG).listener(new Response.Listener<MyMusicLikeListArtistPlaylistRes>() {
            @Override
            public void onResponse(MyMusicLikeListArtistPlaylistRes response) {
                if (prepareFetchComplete(response)) {
                    showEditButton(false);
                    performFetchComplete(type, response);
                }
            }
        }).errorListener(mResponseErrorListener).request();
    }

    /**
     * Requests liked MVs with the song mapping: NEW, ALPHABET, or ARTIST for any other index.
     */
    private void requestLikeMv(final FetchType type) {
        final LikeAdapter mAdapter = (LikeAdapter) this.mAdapter;
        MyMusicLikeListMvReq req = null;

        LikeListMvBaseReq.Params params = new LikeListMvBaseReq.Params();
        params.startIndex = FetchType.DEFAULT_TYPE.equals(type) ? 1 : 1 + mAdapter.getCount();
        params.pageSize = 100;
        if (mCurrentSortIndex == SORT_FIRST) {
            params.orderBy = "NEW";
        } else if (mCurrentSortIndex == SORT_SECOND) {
            params.orderBy = "ALPHABET";
        } else {
            params.orderBy = "ARTIST";
        }

        params.targetMemberKey = MelonAppBase.getMemberKey();
        req = new MyMusicLikeListMvReq(getContext(), params);
        RequestBuilder.newInstance(req).tag(TAG).listener(new Response.Listener<MyMusicLikeListMvRes>() {
            @Override
            public void onResponse(MyMusicLikeListMvRes response) {
                // The edit button stays hidden for MVs once the reply is accepted.
                if (prepareFetchComplete(response)) {
                    showEditButton(false);
                    performFetchComplete(type, response);
                }
            }
        }).errorListener(mResponseErrorListener).request();
    }

    @Override
    protected ToolBar buildToolBar() {
        ToolBar toolbar = (ToolBar) findViewById(R.id.toolbar_cate);
        return ToolBar.initLayoutType(toolbar, 1000);
    }

    @Override
    protected View buildParallaxHeaderView() {
        // Inflated with no parent, so the base class attaches it itself.
        return LayoutInflater.from(getContext()).inflate(R.layout.common_parallax_header_new, null, false);
    }

    @Override
    protected RecyclerView.Adapter<?> createRecyclerViewAdapter(Context context) {
        // The adapter is built for the filter current at creation. It is marked as a marked-mode
        // list, and a list content type is set for songs (1), albums (2), MVs (3) and plain
        // playlists (4). The DJ and artist playlist filters leave the content type unset here.
        LikeAdapter adapter = new LikeAdapter(context, null);
        adapter.setMarkedMode(true);
        if (mCurrentFilterIndex == FILTER_SONG) {
            adapter.setListContentType(1);
        } else if (mCurrentFilterIndex == FILTER_ALBUM) {
            adapter.setListContentType(2);
        } else if (mCurrentFilterIndex == FILTER_MV) {
            adapter.setListContentType(3);
        } else if (mCurrentFilterIndex == FILTER_PLAYLIST) {
            adapter.setListContentType(4);
        }
        return adapter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLogin.MelOn event) {
        LoginStatus status = event.status;
        if (LoginStatus.LoggedIn.equals(status)) {
            final LikeAdapter mAdapter = (LikeAdapter) this.mAdapter;
            EmptyViewInfo.Builder builder = EmptyViewInfo.Builder.create();
            builder.setShowLoginButton(false);
            mAdapter.setEmptyViewInfo(builder.build());
            updateParallaxHeaderView();
            startFetch("mymusic like log-in...");
        }
    }

    @Override
    protected int getParallaxFixedHeight() {
        final boolean isLoginUser = isLoginUser();
        // The fixed header part is 52dp only for a logged-in member on the song filter, which is
        // where the check and play-all controls appear. Otherwise it is 0.
        return isLoginUser && mCurrentFilterIndex == FILTER_SONG ? ScreenUtils.dipToPixel(getContext(), 52.0f) : 0;
    }

    @Override
    protected int getParallaxHeaderHeight() {
        final boolean isLoginUser = isLoginUser();
        // The header is 97dp for a logged-in member and 0 for a guest, so the need-login message
        // is not pushed down.
        return !isLoginUser ? 0 : ScreenUtils.dipToPixel(getContext(), 97.0f);
    }
}
