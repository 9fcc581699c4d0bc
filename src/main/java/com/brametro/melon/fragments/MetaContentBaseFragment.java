package com.brametro.melon.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.brametro.melon.net.v4x.common.ArtistInfoBase;
import com.brametro.melon.net.v4x.response.UserActionsRes;
import com.android.volley.VolleyError;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.R;
import com.brametro.melon.adapters.common.ContentAdapter;
import com.brametro.melon.downloader.DownloadInfo;
import com.brametro.melon.downloader.DownloadService;
import com.brametro.melon.adapters.common.EditModeAware;
import com.brametro.melon.adapters.common.EmptyAndErrorView;
import com.brametro.melon.adapters.common.MarkableItems;
import com.brametro.melon.adapters.common.MelonArrayAdapter;
import com.brametro.melon.callback.DriveModeHandler;
import com.brametro.melon.custom.ToolBar;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.common.PlaylistSongInfoBase;
import com.brametro.melon.net.v4x.request.MyMusicPlaylistPlayListSongReq;
import com.brametro.melon.net.v4x.request.PlaylistListSongBaseReq;
import com.brametro.melon.net.v4x.response.MyMusicPlaylistPlayListSongRes;
import com.brametro.melon.playback.AddPlay;
import com.brametro.melon.playback.NowPlaylistPlaylist;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.PlayerController;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.player.drive.DrivePlayerFragment;
import com.brametro.melon.popup.MelonTextPopup;
import com.brametro.melon.utils.preference.MelonPrefs;
import com.brametro.melon.task.AsyncMelonTask;
import com.brametro.melon.task.MelonTask;
import com.brametro.melon.task.request.TaskMyLikeUpdateContentsLike;
import com.brametro.melon.popup.FanOnboardingPopup;
import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.net.v4x.common.ArtistsInfoBase;
import com.brametro.melon.radio.v2.RadioChannelInfo;
import com.brametro.melon.sns.model.Sharable;
import com.brametro.melon.types.ErrorViewInfo;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.types.ItemSelection;
import com.brametro.melon.types.Song;
import com.brametro.melon.utils.Navigator;
import com.brametro.melon.utils.ToastManager;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screens that show playable content (the player screens, the now-playing list): the
 * menu id their actions are logged under, the login popup, and the content actions of their
 * buttons and menus (more menu, shuffle, add to playlist, share). Pages that come with other
 * issues (album, MV and song info, the drive player, local playlists) are logged and not opened.
 *
 * A screen with a list (the tabs of the now-playing list) also gets: edit mode and the marks of
 * its adapter (an {@link EditModeAware} / {@link MarkableItems} adapter), the action bar of the
 * marked items ({@link ToolBar}, built by {@link #buildToolBar}, shown in edit mode), and the taps
 * on its rows ({@link #onRecyclerViewItemClick}).
 */
public abstract class MetaContentBaseFragment extends MelonBaseFragment implements DriveModeHandler {
    private static final String TAG = "MetaContentBaseFragment";

    public static final String ARG_MENU_ID = "argMenuId";

    public static final String ARG_PREVENT_DEFAULT_FETCHER = "argPreventDefaultFetcher";

    /** Request code of the login screen opened from an empty list; the list refetches after it. */
    public static final int REQUEST_CODE_LOGIN_AFTER = 1000;

    /** The menu id the screen's actions are logged under. */
    protected String mMenuId;
    /** The screen's view shown when it has nothing to list; null when it has none. */
    protected View mEmptyView;

    /** Set when the screen already has its content: the next default fetch is skipped once. */
    protected boolean mPreventDefaultFetcher = false;

    /** Ends the screen's fetch with its error view when a request of the list fails. */
    protected Response.ErrorListener mResponseErrorListener = mMainResponseErrorListener;

    /** The action bar of the marked items; null for a screen without one. */
    protected ToolBar mToolBar;

    /** Whether select-all is on (every item was marked at once). */
    protected boolean mMarkedAll = false;

    private GestureDetectorCompat mItemGestureDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.containsKey(ARG_MENU_ID)) {
            mMenuId = args.getString(ARG_MENU_ID);
        }
        if (args != null && args.containsKey(ARG_PREVENT_DEFAULT_FETCHER)) {
            mPreventDefaultFetcher = args.getBoolean(ARG_PREVENT_DEFAULT_FETCHER);
        }
    }

    /**
     * After the list is made: the background colour, the item taps and the action bar (hidden
     * until edit mode).
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int colorResId = getBackgroundColorResId();
        if (colorResId != 0) {
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), colorResId));
        }
        if (mRecyclerView != null) {
            wireItemClicks(mRecyclerView);
        }
        View editButton = view.findViewById(R.id.btn_edit);
        if (editButton != null) {
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEditButtonClick();
                }
            });
        }
        mToolBar = buildToolBar();
        if (mToolBar != null) {
            mToolBar.setVisibility(View.GONE);
            mToolBar.setOnToolBarListener(new ToolBar.OnToolBarListener() {
                @Override
                public void onToolBarClick(ToolBar.ToolBarItem item, int itemId) {
                    if (isFragmentValid()) {
                        MetaContentBaseFragment.this.onToolBarClick(item, itemId);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mToolBar = null;
        mItemGestureDetector = null;
    }

    /** The background colour of the screen's view; 0 keeps the layout's. */
    public int getBackgroundColorResId() {
        return 0;
    }

    /** The content Uri whose changes the screen follows; null for none. */
    public Uri getNotificationUri() {
        return null;
    }

    /** With {@link #mPreventDefaultFetcher} set, one default fetch is skipped (a forced one runs). */
    @Override
    public void startFetch(FetchType fetchType, FetchParam fetchParam, boolean force, String reason) {
        if (mPreventDefaultFetcher && !force && FetchType.DEFAULT_TYPE.equals(fetchType)) {
            LogU.d(TAG, "startFetch() prevented once, reason: " + reason);
            mPreventDefaultFetcher = false;
            return;
        }
        super.startFetch(fetchType, fetchParam, force, reason);
    }

    public void startFetch(FetchType fetchType, FetchParam fetchParam, String reason) {
        startFetch(fetchType, fetchParam, false, reason);
    }

    /** Whether the server's notice of a failed response shows in the list's error row (not a toast). */
    protected boolean handleNotificationStatusWithEmptyView() {
        return false;
    }

    @Override
    public boolean prepareFetchComplete(HttpResponse response) {
        if (handleNotificationStatusWithEmptyView() && isFragmentValid() && mAdapter instanceof EmptyAndErrorView
                && response != null && response.notification != null && !response.isSuccessful()) {
            ErrorViewInfo info = new ErrorViewInfo();
            info.message = response.notification.message;
            ((EmptyAndErrorView) mAdapter).setErrorViewInfo(info);
            performFetchError(null);
            return false;
        }
        return super.prepareFetchComplete(response);
    }

    // ========================================================================================
    // List, edit mode and marks
    // ========================================================================================

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /** The adapter of the screen's items (null without a list). */
    public RecyclerView.Adapter<?> getContentAdapter() {
        return mAdapter;
    }

    /** The number of items the list shows, without headers and footers. */
    public int getItemCount() {
        RecyclerView.Adapter<?> adapter = getContentAdapter();
        if (adapter instanceof MelonArrayAdapter) {
            return ((MelonArrayAdapter<?, ?>) adapter).getCount();
        }
        return adapter != null ? adapter.getItemCount() : 0;
    }

    /**
     * A tap on a row of the list (adapter position and view type); true when the screen handled
     * it. The adapter's own row listeners act as well.
     */
    protected boolean onRecyclerViewItemClick(RecyclerView.Adapter<?> adapter, View view, int position, int viewType) {
        return false;
    }

    /**
     * A long press on a row of the list (its adapter position, and its item index in the content);
     * true when the screen handled it.
     */
    protected boolean onRecyclerViewItemLongClick(RecyclerView.Adapter<?> adapter, View view, int position, int positionInSection) {
        return false;
    }

    /** Tells the screen of taps and long presses on the rows, without taking the touches. */
    private void wireItemClicks(final RecyclerView recyclerView) {
        mItemGestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                int position = child != null ? recyclerView.getChildAdapterPosition(child) : RecyclerView.NO_POSITION;
                if (position != RecyclerView.NO_POSITION) {
                    onRecyclerViewItemClick(recyclerView.getAdapter(), child, position, recyclerView.getAdapter().getItemViewType(position));
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                int position = child != null ? recyclerView.getChildAdapterPosition(child) : RecyclerView.NO_POSITION;
                if (position != RecyclerView.NO_POSITION) {
                    RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                    onRecyclerViewItemLongClick(adapter, child, position,
                            adapter instanceof ContentAdapter ? ((ContentAdapter) adapter).getPositionInSection(position) : position);
                }
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (mItemGestureDetector != null) {
                    mItemGestureDetector.onTouchEvent(e);
                }
                return false;
            }
        });
    }

    public boolean isEditMode() {
        RecyclerView.Adapter<?> adapter = getContentAdapter();
        return adapter instanceof EditModeAware && ((EditModeAware) adapter).isInEditMode();
    }

    /**
     * Asked before edit mode changes; true when the screen changed the mode itself (the default
     * change is then skipped). isTouch tells a change made by touching a row.
     */
    protected boolean onBeforeEditButtonClick(boolean isClick, boolean isTouch) {
        return false;
    }

    /**
     * Enters or leaves edit mode: the adapter's mode, no marks, the tabs of the hosting screen
     * hidden while editing, and the action bar shown while editing.
     */
    protected void setEditMode(boolean editMode, String reason) {
        LogU.d(TAG, "setEditMode() " + editMode + ", reason: " + reason);
        if (onBeforeEditButtonClick(editMode, false)) {
            return;
        }
        RecyclerView.Adapter<?> adapter = getContentAdapter();
        if (adapter instanceof EditModeAware) {
            ((EditModeAware) adapter).setEditMode(editMode);
        }
        setSelectAllWithoutToolbar(false);
        showTabContainer(!editMode);
        if (mRecyclerView != null) {
            mRecyclerView.setNestedScrollingEnabled(!editMode);
        }
        updateToolBar(editMode);
    }

    /** The screen's edit button (R.id.btn_edit in its layout): enters or leaves edit mode. */
    public void onEditButtonClick() {
        boolean currentEditMode = isEditMode();
        setEditMode(!currentEditMode, "edit button");
        onEditButtonClick(currentEditMode, !currentEditMode);
    }

    /** Told after the edit button changed edit mode: the mode before and after the tap. */
    protected void onEditButtonClick(boolean currentEditMode, boolean newEditMode) {
    }

    /** Shows or hides the tab bar of the screen that hosts this one as a tab. */
    protected void showTabContainer(boolean show) {
        Fragment parent = getParentFragment();
        if (parent instanceof MelonBaseFragment) {
            ViewUtils.showWhen(((MelonBaseFragment) parent).findViewById(R.id.fragment_tab_container), show);
        }
    }

    /**
     * The marked positions; defaultSelected is true when nothing is marked (the caller then takes
     * the weakly marked item, {@link #getWeakMarkedList}). clear unmarks them after reading.
     */
    protected ItemSelection getMarkedList(boolean clear) {
        ItemSelection selection = new ItemSelection();
        RecyclerView.Adapter<?> adapter = getContentAdapter();
        if (adapter instanceof MarkableItems) {
            MarkableItems items = (MarkableItems) adapter;
            selection.selectedItems.addAll(items.getMarkedItems());
            if (clear && !selection.selectedItems.isEmpty()) {
                setSelectAllWithToolbar(false);
                selection.modified = true;
            }
        }
        selection.defaultSelected = selection.selectedItems.isEmpty();
        return selection;
    }

    /** The weakly marked position (the row a menu or a drag points at) as a list; empty for none. */
    protected List<Integer> getWeakMarkedList() {
        List<Integer> list = new ArrayList<Integer>();
        RecyclerView.Adapter<?> adapter = getContentAdapter();
        if (adapter instanceof MarkableItems) {
            int position = ((MarkableItems) adapter).getWeakMarked();
            if (position >= 0) {
                list.add(position);
            }
        }
        return list;
    }

    public int getMarkedItemCount() {
        RecyclerView.Adapter<?> adapter = getContentAdapter();
        return adapter instanceof MarkableItems ? ((MarkableItems) adapter).getMarkedCount() : 0;
    }

    /** Toggles the mark of the item at a position. */
    protected void setItemMarkWithBars(int position) {
        RecyclerView.Adapter<?> adapter = getContentAdapter();
        boolean marked = adapter instanceof MarkableItems && ((MarkableItems) adapter).isMarked(position);
        setItemMarkWithBars(adapter, position, !marked);
    }

    protected void setItemMarkWithBars(int position, boolean mark) {
        setItemMarkWithBars(getContentAdapter(), position, mark);
    }

    /**
     * Marks or unmarks the item at a position and redraws the list; an unmark turns select-all
     * off. In edit mode the action bar shows (and follows the marks).
     */
    protected void setItemMarkWithBars(Object adapter, int position, boolean mark) {
        if (!(adapter instanceof MarkableItems)) {
            LogU.w(TAG, "setItemMarkWithBars() invalid adapter");
            return;
        }
        ((MarkableItems) adapter).setMarked(position, mark);
        if (adapter instanceof RecyclerView.Adapter) {
            ((RecyclerView.Adapter<?>) adapter).notifyDataSetChanged();
        }
        if (!mark && mMarkedAll) {
            mMarkedAll = false;
            updateSelectAllButton(false);
        }
        if (isEditMode()) {
            updateToolBar(true);
        }
    }

    /** Marks every item (or none) and shows the action bar in edit mode (hides it otherwise). */
    protected void setSelectAllWithToolbar(boolean selectAll) {
        setSelectAllWithoutToolbar(selectAll);
        updateToolBar(isEditMode());
    }

    /** Marks every item (or none), leaving the action bar as it is. */
    protected void setSelectAllWithoutToolbar(boolean selectAll) {
        RecyclerView.Adapter<?> adapter = getContentAdapter();
        if (adapter instanceof MarkableItems) {
            if (selectAll) {
                ((MarkableItems) adapter).setMarkedAll();
            } else {
                ((MarkableItems) adapter).setUnmarkedAll();
            }
            adapter.notifyDataSetChanged();
        }
        mMarkedAll = selectAll;
        updateSelectAllButton(selectAll);
    }

    public void toggleSelectAll() {
        setSelectAllWithToolbar(!mMarkedAll);
    }

    /** Shows the state of select-all on the screen's select-all button. */
    protected void updateSelectAllButton(boolean isSelectAll) {
    }

    // ========================================================================================
    // Action bar of the marked items
    // ========================================================================================

    /** The action bar of the screen, looked up in its view; null for none. */
    protected ToolBar buildToolBar() {
        return null;
    }

    public ToolBar getToolBar() {
        return mToolBar;
    }

    public boolean isToolBarShowing() {
        return mToolBar != null && mToolBar.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows or hides the action bar. While it changes, toolBarAnimationStart and End are told
     * (the bar is visible during both); a bar already in that state is left as it is.
     */
    protected void updateToolBar(boolean isShow) {
        ToolBar toolBar = getToolBar();
        if (toolBar == null || isShow == isToolBarShowing()) {
            return;
        }
        if (isShow) {
            toolBar.setVisibility(View.VISIBLE);
            toolBarAnimationStart(true);
            toolBarAnimationEnd(true);
        } else {
            toolBarAnimationStart(false);
            toolBarAnimationEnd(false);
            toolBar.setVisibility(View.GONE);
        }
    }

    protected void toolBarAnimationStart(boolean visibility) {
    }

    protected void toolBarAnimationEnd(boolean visibility) {
    }

    /**
     * A tap on a button of the action bar (its ToolBar.ITEM_ id): play and add put the marked
     * songs on the now-playing list (play starts the first), download asks for their files; each
     * unmarks them.
     */
    protected void onToolBarClick(ToolBar.ToolBarItem item, int itemId) {
        LogU.d(TAG, "onToolBarClick() " + itemId);
        RecyclerView.Adapter<?> adapter = getContentAdapter();
        if ((itemId == ToolBar.ITEM_PLAY || itemId == ToolBar.ITEM_ADD) && adapter instanceof ContentAdapter) {
            ArrayList<Playable> playables = new ArrayList<Playable>(((ContentAdapter) adapter).getMarkedPlayableItems());
            setSelectAllWithToolbar(false);
            playSongs(playables, itemId == ToolBar.ITEM_PLAY);
        } else if (itemId == ToolBar.ITEM_DOWNLOAD && adapter instanceof ContentAdapter) {
            downloadSongs();
            setSelectAllWithToolbar(false);
        }
    }

    protected void setScrollBottomMargin(boolean isShow) {
        setScrollBottomMargin(isShow, true);
    }

    /**
     * Gives the list a bottom padding the height of the action bar while isShow, so its last rows
     * can scroll above the bar; keepLastRow scrolls a list that was at its end by the added
     * padding.
     */
    protected void setScrollBottomMargin(boolean isShow, boolean keepLastRow) {
        if (mRecyclerView == null) {
            return;
        }
        int margin = isShow && mToolBar != null ? mToolBar.getHeight() : 0;
        int old = mRecyclerView.getPaddingBottom();
        boolean atEnd = !mRecyclerView.canScrollVertically(1);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), mRecyclerView.getPaddingTop(), mRecyclerView.getPaddingRight(), margin);
        if (keepLastRow && atEnd && margin > old) {
            mRecyclerView.scrollBy(0, margin - old);
        }
    }

    /**
     * The local tracks this screen shows, for screens built on local files; null for a screen
     * without them.
     */
    public Cursor getCursor() {
        return null;
    }

    /** Whether the video container stays as it is while this screen shows. */
    protected boolean ignoreUpdateVideoScreen() {
        return false;
    }

    /**
     * The back key: true when the screen has handled it (e.g. closed a panel), false to leave it
     * to the activity.
     */
    public boolean onBackPressed() {
        return false;
    }

    /** Goes back as the back key does. */
    public void performBackPress() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.onBackPressed();
        }
    }

    // DriveModeHandler
    @Override
    public boolean shouldSkipDriveModeSetting() {
        return false;
    }

    @Override
    public boolean isDrivePlayerFragment() {
        return false;
    }

    /** The playing item, for screens that host a player controller. */
    private Playable currentPlayable() {
        if (this instanceof PlayerController.PlayerControllerListener) {
            return ((PlayerController.PlayerControllerListener) this).getCurrentPlayable();
        }
        return null;
    }

    private Playlist currentPlaylist() {
        if (this instanceof PlayerController.PlayerControllerListener) {
            return ((PlayerController.PlayerControllerListener) this).getPlaylist();
        }
        return null;
    }

    // ========================================================================================
    // Login
    // ========================================================================================

    /**
     * Tells that the action needs a login and offers the login screen.
     */
    public void showLoginPopup() {
        if (!isPossiblePopupShow()) {
            return;
        }
        final MelonTextPopup popup = new MelonTextPopup(getActivity(), 2);
        popup.setTitleName(getString(R.string.dialog_title_melon));
        popup.setBodyMsg(getString(R.string.login_required_msg));
        popup.setLeftBtnName(getString(R.string.close));
        popup.setRightBtnName(getString(R.string.login));
        popup.setPopupOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                popup.dismiss();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    startLoginActivity();
                }
            }
        });
        popup.setOnDismissListener(mDialogDismissListener);
        mRetainDialog = popup;
        popup.show();
    }

    /** Without a connection, offers the network settings; the drive player shows its own popup. */
    public void showNetwokSettingPopup() {
        showNetworkCheckOrSettingPopupIfNeed(getContext());
    }

    // ========================================================================================
    // Content actions
    // ========================================================================================

    /** The context menu of a playable; screens with a menu show theirs. */
    protected void showContextPopup(Playable playable) {
        LogU.w(TAG, "showContextPopup() " + playable + ": this screen has no menu");
    }

    /** The more button: the context menu of the playing item. */
    public void showMore(String menuId) {
        mMenuId = menuId;
        Playable playable = currentPlayable();
        if (playable == null) {
            LogU.w(TAG, "showMore() nothing is playing");
            return;
        }
        showContextPopup(playable);
    }

    /** Turns shuffle of the screen's playlist on or off; the player screens refresh on the broadcast. */
    public void processShuffle(String menuId) {
        mMenuId = menuId;
        Playlist playlist = currentPlaylist();
        if (playlist == null) {
            return;
        }
        boolean shuffle = !playlist.isShuffleOn();
        playlist.setShuffle(shuffle);
        ToastManager.showShort(shuffle ? R.string.player_shuffle_on : R.string.player_shuffle_off);
        Activity activity = getActivity();
        if (activity != null) {
            activity.sendBroadcast(new Intent("com.brametro.melon.intent.action.playback.playmode"));
        }
    }

    /** Adds the screen's songs (onAddSongsToPlaylist) to one of the user's playlists. */
    public void processAddPlaylist(String menuId) {
        mMenuId = menuId;
        List<Song> songs = onAddSongsToPlaylist(menuId, null);
        if (songs == null || songs.isEmpty()) {
            LogU.w(TAG, "processAddPlaylist() no song to add");
            return;
        }
        if (!isLoginUser()) {
            showLoginPopup();
            return;
        }
        LogU.w(TAG, "processAddPlaylist() " + songs.size() + " songs: the playlist picker is not in this build yet");
    }

    /** Adds the playable to one of the user's playlists. */
    protected void onAddToPlaylist(Playable playable) {
        if (playable == null) {
            return;
        }
        if (!isLoginUser()) {
            showLoginPopup();
            return;
        }
        LogU.w(TAG, "onAddToPlaylist() " + playable + ": the playlist picker is not in this build yet");
    }

    /** Adds the screen's songs to the local playlist with this id. */
    protected void onAddSongsToLocalPlaylist(String playlistId) {
        LogU.d(TAG, "onAddSongsToLocalPlaylist() " + playlistId);
    }

    /** Adds the screen's items to the now-playing list. */
    protected void onAddToNowPlayingList(Object musicDBList) {
        LogU.d(TAG, "onAddToNowPlayingList() " + musicDBList);
    }

    /** Shares the item (the share sheet is a stand-in). */
    protected void showSNSListPopup(Sharable sharable) {
        showSNSListPopup(null, sharable);
    }

    /** Opens the MV in the video player, with its info. */
    public void showMvInfoPage(String mvId, String menuId) {
        Navigator.openMvInfo(mvId, menuId);
    }

    /** The content the screen shares; null when it has none. */
    protected Sharable getSNSSharable() {
        return null;
    }

    public void showArtistInfoPage(String artistId) {
        Navigator.openArtistInfo(artistId);
    }

    /**
     * Makes the member a fan of the artist (fan true) or not through the like task on the artist;
     * once the server took it, the listener gets the new state as fanYn ("Y" or "N").
     */
    protected void runTaskOfArtistMyFan(String artistId, String contsTypeCode, boolean fan, String menuId,
            final Response.Listener<UserActionsRes> listener) {
        runTaskOfContentLike(artistId, contsTypeCode, fan, menuId, new AsyncMelonTask.ResultListener() {
            @Override
            public void onStartExecute(MelonTask task, Object object) {
            }

            @Override
            public void onFinishExecute(MelonTask task, Object object, Exception error) {
                if (error != null || task.getError() != null || listener == null) {
                    return;
                }
                UserActionsRes res = new UserActionsRes();
                res.response = new UserActionsRes.Response();
                res.response.fanYn = ((TaskMyLikeUpdateContentsLike) task).isExistuserlike() ? "Y" : "N";
                listener.onResponse(res);
            }
        });
    }

    /**
     * Makes the member a fan of the artist (fan true) or not through the like task on the artist;
     * the listener gets the finished task (isExistuserlike tells the new state).
     */
    protected void runTaskOfArtistMyFan(String artistId, String contsTypeCode, boolean fan, String menuId,
            AsyncMelonTask.ResultListener listener) {
        runTaskOfContentLike(artistId, contsTypeCode, fan, menuId, listener);
    }

    /**
     * Lists the artists by name; picking one makes the member its fan (noRefresh: the screen is
     * not fetched again).
     */
    protected void showMultiArtistPopup(final ArrayList<? extends ArtistsInfoBase> artists, OnMenuItemClickListener listener,
            boolean noRefresh, String title) {
        if (artists == null) {
            return;
        }
        final ArrayList<ArtistInfoBase.ArtistList> list = new ArrayList<ArtistInfoBase.ArtistList>();
        for (ArtistsInfoBase artist : artists) {
            ArtistInfoBase.ArtistList item = new ArtistInfoBase.ArtistList();
            item.artistId = artist.artistId;
            item.artistName = artist.artistName;
            list.add(item);
        }
        showMultiArtistPopup(list, listener, 0, noRefresh, title, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                runTaskOfArtistMyFan(list.get(position).artistId, ContsTypeCode.ARTIST.code(), true, mMenuId,
                        (AsyncMelonTask.ResultListener) null);
            }
        });
    }

    /**
     * Tells a new fan of the artist where the artist's news go, unless the member has closed the
     * guide before; the listener hears when it closes.
     */
    protected void showFanOnboardingPopup(String artistName, DialogInterface.OnDismissListener listener) {
        if (MelonPrefs.getInstance().getBoolean("FAN_FEED_GUIDE_SHOWN", false) || !isPossiblePopupShow()) {
            return;
        }
        FanOnboardingPopup popup = new FanOnboardingPopup(getActivity(), getString(R.string.fan_onboarding_message, artistName));
        popup.setOnDismissListener(listener);
        mRetainDialog = popup;
        popup.show();
    }

    /**
     * Lists the artists by name; picking one hands its position to the item listener (the popup
     * has no list view, so the view arguments are null).
     */
    protected void showMultiArtistPopup(final ArrayList<ArtistInfoBase.ArtistList> artists, OnMenuItemClickListener listener,
            int popupType, boolean noRefresh, String title, final AdapterView.OnItemClickListener itemClickListener) {
        if (artists == null || artists.isEmpty() || !isPossiblePopupShow()) {
            return;
        }
        LogU.d(TAG, "showMultiArtistPopup() type: " + popupType + ", noRefresh: " + noRefresh);
        String[] names = new String[artists.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = artists.get(i).artistName;
        }
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(null, null, which, which);
                        }
                    }
                }).create();
        mRetainDialog = dialog;
        dialog.show();
    }

    public void showAlbumInfoPage(String albumId) {
        LogU.w(TAG, "showAlbumInfoPage() " + albumId + ": the album page is not in this build yet");
    }

    protected void showContextPopupFromMv(Playable playable) {
        LogU.w(TAG, "showContextPopupFromMv() " + playable + ": the MV menu is not in this build yet");
    }

    public void viewCurrentSongInfo(String menuId) {
        LogU.w(TAG, "viewCurrentSongInfo() " + currentPlayable() + ", menuId: " + menuId + ": the song page is not in this build yet");
    }

    public void viewPromotion(String menuId) {
        LogU.w(TAG, "viewPromotion() menuId: " + menuId + ": the promotion page is not in this build yet");
    }

    /** Opens the drive-mode player over this screen (drive mode follows it: DriveModeHandler). */
    public void viewDriveCarBridgePlayer() {
        Navigator.open(DrivePlayerFragment.newInstance());
    }

    /** A menu of the lyric view (related songs, ...). */
    public void goLyricBttonActionName(int menuIdRes) {
        LogU.w(TAG, "goLyricBttonActionName() " + menuIdRes + ": lyric menus are not in this build yet");
    }

    /** The title part of the lyric view (song, artist). */
    public void showLyricContent(int viewId) {
        LogU.w(TAG, "showLyricContent() " + viewId + ": lyric pages are not in this build yet");
    }

    // ========================================================================================
    // Actions on the items of a list
    // ========================================================================================

    /**
     * Loads the songs of the member's server playlist plylstSeq into the now-playing Playlist list
     * (id 3) and, with play, plays it from its first song. Needs a login.
     */
    public void playPlaylistonNowPlaylist(final String plylstSeq, final String menuId, final boolean play) {
        requestPlaylistSongs(plylstSeq, menuId, play, false);
    }

    /** As playPlaylistonNowPlaylist; with download the songs are downloaded (downloadSongs) instead. */
    protected void requestPlaylistSongs(final String plylstSeq, final String menuId, final boolean play, final boolean download) {
        if (TextUtils.isEmpty(plylstSeq)) {
            LogU.w(TAG, "playPlaylistonNowPlaylist() invalid plylstSeq");
            return;
        }
        if (!isLoginUser()) {
            showLoginPopup();
            return;
        }
        PlaylistListSongBaseReq.Params params = new PlaylistListSongBaseReq.Params();
        params.plylstSeq = plylstSeq;
        params.mode = PlaylistListSongBaseReq.MODE_NORMAL_ALL;
        RequestBuilder.newInstance(new MyMusicPlaylistPlayListSongReq(getContext(), params)).tag(this)
                .listener(new Response.Listener<MyMusicPlaylistPlayListSongRes>() {
                    @Override
                    public void onResponse(MyMusicPlaylistPlayListSongRes response) {
                        if (response == null || !response.isSuccessful()) {
                            LogU.w(TAG, "playPlaylistonNowPlaylist() failed: " + response);
                            return;
                        }
                        ArrayList<Playable> playables = new ArrayList<Playable>();
                        if (response.response != null && response.response.songlist != null) {
                            for (PlaylistSongInfoBase song : response.response.songlist) {
                                playables.add(Playable.from(song, menuId));
                            }
                        }
                        if (download) {
                            downloadSongs(menuId, playables);
                            return;
                        }
                        NowPlaylistPlaylist playlist = Playlist.getPlaylistMusics();
                        playlist.clear();
                        playlist.addAll(playables);
                        playlist.setPlaylistSeq(plylstSeq);
                        playlist.setResponse(response);
                        LogU.d(TAG, "playPlaylistonNowPlaylist() " + plylstSeq + ": " + playables.size() + " songs");
                        if (play && !playables.isEmpty()) {
                            Player.getInstance().playPlaylist(Playlist.PLAYLIST_ID_PLAYLIST, 0);
                        }
                    }
                }).errorListener(mErrorListener).request();
    }

    /** Plays the radio channel through AddPlay. */
    public void playMelonRadio(RadioChannelInfo channelInfo) {
        playMelonRadio(channelInfo, false);
    }

    /** Plays the radio channel through AddPlay; with openPlayer the radio player opens on it. */
    public void playMelonRadio(RadioChannelInfo channelInfo, boolean openPlayer) {
        if (channelInfo == null) {
            LogU.w(TAG, "playMelonRadio() invalid channel");
            return;
        }
        AddPlay.with(channelInfo, getActivity(), this).doAddAndPlay(openPlayer);
    }

    /** The songs the screen's actions take (onAddSongsToPlaylist: the menu's row or the marks). */
    private List<Song> getActionSongs() {
        List<Song> songs = onAddSongsToPlaylist(mMenuId, null);
        return songs != null ? songs : new ArrayList<Song>();
    }

    /** The playables of the marked items (or of the weakly marked one). */
    private List<Playable> getMarkedPlayables() {
        RecyclerView.Adapter<?> adapter = getContentAdapter();
        if (adapter instanceof com.brametro.melon.adapters.common.ContentAdapter) {
            return ((com.brametro.melon.adapters.common.ContentAdapter) adapter).getMarkedPlayableItems();
        }
        return new ArrayList<Playable>();
    }

    /** Downloads the marked songs. */
    protected void downloadSongs() {
        downloadSongs(mMenuId, getMarkedPlayables());
    }

    /** Downloads the marked MVs. */
    protected void downloadMv() {
        LogU.w(TAG, "downloadMv() " + getMarkedPlayables().size() + " MVs: downloads are not in this build yet");
    }

    /** Asks DownloadService for the lectures' files, as downloadSongs does for songs. */
    protected void downloadEdus(String menuId, List<Playable> playables) {
        LogU.d(TAG, "downloadEdus() " + (playables != null ? playables.size() : 0) + " items, menuId: " + menuId);
        DownloadService.requestDownload(DownloadInfo.of(MelonAppBase.getMemberKey(), DownloadInfo.KIND_EDU, playables));
    }

    /** The "add to" menu of the marked songs (or of one item): to one of the user's playlists. */
    protected void showContextMenuAddTo(Object item, boolean fromToolBar) {
        if (item instanceof Playable) {
            onAddToPlaylist((Playable) item);
        } else {
            processAddPlaylist(mMenuId);
        }
    }

    protected void showContextMenuAddTo() {
        showContextMenuAddTo(null, true);
    }

    /** Adds the menu's song (or the marked ones) to one of the user's playlists in My Music. */
    protected void addSongsToMyMusicPlaylist() {
        processAddPlaylist(mMenuId);
    }

    /** Adds the menu's local song to a playlist. */
    protected void showAddPlaylist() {
        LogU.w(TAG, "showAddPlaylist() " + getActionSongs().size() + " songs: local playlists are not in this build yet");
    }

    /** Adds the menu's song to the user's playlist of the service. */
    protected void addToMyPlaylist() {
        processAddPlaylist(mMenuId);
    }

    /** Searches the service for the keyword. */
    protected void doSearch(String keyword, boolean fromMenu, boolean showResult) {
        LogU.w(TAG, "doSearch() " + keyword + ": the search screen is not in this build yet");
    }

    /** Likes the menu's song (or the marked ones). */
    protected void receiveAppreciation() {
        List<Song> songs = getActionSongs();
        if (songs.isEmpty()) {
            return;
        }
        if (!isLoginUser()) {
            showLoginPopup();
            return;
        }
        for (Song song : songs) {
            runTaskOfContentLike(song.songId, com.brametro.melon.net.v4x.common.ContsTypeCode.SONG.code(), true, mMenuId, null);
        }
    }

    /** Shares the menu's song (or the first marked one). */
    protected void shareSong() {
        List<Playable> playables = getMarkedPlayables();
        List<Song> songs = getActionSongs();
        LogU.d(TAG, "shareSong() " + songs.size() + " songs");
        if (!playables.isEmpty()) {
            showSNSListPopup(playables.get(0));
        }
    }

    /** The other versions (MV) of the menu's song. */
    protected void showMoreAltSong() {
        LogU.w(TAG, "showMoreAltSong() " + getActionSongs().size() + " songs: the MV page is not in this build yet");
    }

    /** Asks to be told of new items of the song's series (edu). */
    protected void onNotifyForNewSong(String songId) {
        LogU.w(TAG, "onNotifyForNewSong() " + songId + ": notices are not in this build yet");
    }

    /** The songs were added to a playlist (resultCount of them), or the error says why not. */
    protected void onAddSongsToPlaylistComplete(String type, String dispType, String title, int resultCount, VolleyError error) {
        if (error != null) {
            mErrorListener.onErrorResponse(error);
            return;
        }
        LogU.d(TAG, "onAddSongsToPlaylistComplete() " + resultCount + " songs to " + title);
    }

    public void showAlbumInfoPage(Playable playable) {
        showAlbumInfoPage(playable != null ? playable.getAlbumid() : null);
    }
}
