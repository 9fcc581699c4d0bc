/*
 * Shows the radio playlist tab: it fetches the user's channel history from the network, shows the
 * playing channel in a header, and lets the user replay that channel or delete history entries
 * from a popup. Header clicks on select-all, delete and play all go through one listener.
 * UiHandler runs two kinds of queued work, repaints and playlist refreshes, and keeps at most one
 * of each pending. Those messages come from a content observer and an adapter observer that live
 * only between onStart and onStop, from play-status events, and from delete results. The play
 * button sets needRefreshList, and the next play-status event consumes it to reload and switch the
 * playlist.
 */
package com.brametro.melon.player.playlist;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.brametro.melon.R;
import com.brametro.melon.adapters.common.EditModeAware;
import com.brametro.melon.adapters.common.ListContentType;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.custom.CheckableTextView;
import com.brametro.melon.custom.DetailLinearLayoutManager;
import com.brametro.melon.custom.ToolBar;
import com.brametro.melon.eventbus.EventLogin;
import com.brametro.melon.eventbus.EventPlayStatus;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.PvLogDummyReq;
import com.brametro.melon.net.v4x.request.RadioPlayChnlHistoryReq;
import com.brametro.melon.net.v4x.request.RadioPlayDeleteChannelHistoryReq;
import com.brametro.melon.net.v4x.response.RadioPlayChnlHistoryRes;
import com.brametro.melon.playback.MelonRadioPlaylist;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.popup.ContextListPopup;
import com.brametro.melon.radio.v2.RadioChannelInfo;
import com.brametro.melon.radio.v2.RadioDeleteChannelHistoryRequest;
import com.brametro.melon.radio.v2.RadioHelper;
import com.brametro.melon.task.AsyncMelonTask;
import com.brametro.melon.types.ContextItemInfo;
import com.brametro.melon.types.ContextItemTitle;
import com.brametro.melon.types.ContextItemType;
import com.brametro.melon.types.EmptyViewInfo;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.ContextListItemBuilder;
import com.brametro.melon.utils.ToastManager;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RadioPlaylistFragment extends PlaylistBaseFragment {
    private static final boolean DEBUG  = false;
    private static final String TAG = "RadioPlaylistFragment";

    /**
     * Message codes for UiHandler; they must differ so hasMessages and removeMessages act on one
     * kind of work only.
     */
    private static final int MSG_REPAINT = 3;
    private static final int MSG_REQUEST_REFRESH_PLAYLIST = 4;

    private View selectAllContainer;
    private View deleteButton;
    private View emptyContainer;
    private View channelInfoView;
    private TextView channelTitleView;
    private View playButton;
    private View bottomBar;
    private CheckableTextView selectAllCheckBox;

    private LinearLayoutManager layoutManager;

    /**
     * Last channel history accepted by the fetch listener; deleteChannelHistory removes items from
     * its list in place, and the delete popup reads it.
     */
    private RadioPlayChnlHistoryRes historyResponse;
    /**
     * Set by the play button and cleared by the next EventPlayStatus, which then refreshes and
     * changes the playlist once.
     */
    private boolean needRefreshList;

    /**
     * Built with the fragment itself, so queued messages reach this instance through a weak
     * reference.
     */
    private UiHandler uiHandler = new UiHandler(this);
    private static class UiHandler extends Handler {
        private final WeakReference<RadioPlaylistFragment> fragmentRef;

        public UiHandler(RadioPlaylistFragment target) {
            fragmentRef = new WeakReference<RadioPlaylistFragment>(target);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets a message that is still queued not keep a destroyed fragment
            // in memory; if the fragment was collected, the message is dropped.
            RadioPlaylistFragment target = fragmentRef.get();
            if (target == null) {
                return;
            }
            switch (msg.what) {
                case MSG_REPAINT:
                    if (target.mAdapter != null) {
                        target.mAdapter.notifyDataSetChanged();
                    }
                    break;
                case MSG_REQUEST_REFRESH_PLAYLIST:
                    // Only reloads: the playing playlist has not changed (telling the parent it
                    // had made it clear the radio list and ask for this refresh again, forever).
                    target.refreshPlaylist((String) msg.obj);
                    break;
            }
        }
    }

    /**
     * Shadows the package-level PlaylistAdapter of the same name, so every PlaylistAdapter cast in
     * this file means this nested type, which createRecyclerViewAdapter always builds.
     */
    private static final class PlaylistAdapter extends com.brametro.melon.player.playlist.PlaylistAdapter {

        public PlaylistAdapter(PlaylistBaseFragment fragment, Context context) {
            super(fragment, context);
        }
    }

    /**
     * Stores the radio playlist id under ARG_PLAYLIST_ID in the fragment arguments.
     */
    public static RadioPlaylistFragment newInstance() {
        RadioPlaylistFragment fragment = new RadioPlaylistFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PLAYLIST_ID, Playlist.PLAYLIST_ID_MELONRADIO);
        fragment.setArguments(args);
        return fragment;
    }

    private View.OnClickListener headerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_select_all) {
                    toggleSelectAll();
            } else if (id == R.id.btn_delete) {
                    showItemContextPopup();
            } else if (id == R.id.btn_play) {
                    // Plays only when the list has items and the playlist is a MelonRadioPlaylist;
                    // in any other case it shows a toast saying the current playlist is empty.
                    Playlist playlist = getPlaylist();
                    if (getItemCount() > 0 && playlist instanceof MelonRadioPlaylist) {
                        // Set before playback starts so the play-status event that playback causes
                        // finds the flag and reloads the list.
                        needRefreshList = true;
                        playMelonRadio(((MelonRadioPlaylist) playlist).getChannelInfo());
                    } else {
                        ToastManager.show(R.string.current_playlist_empty);
                    }
            }
        }
    };

    @Override
    protected RecyclerView.Adapter createRecyclerViewAdapter(Context context) {
        // The context argument is ignored and the activity is used instead; the empty and error
        // layouts set here are what the adapter shows when it has no rows.
        PlaylistAdapter adapter = new PlaylistAdapter(this, getActivity());
        adapter.setEmptyViewResId(R.layout.radio_playlist_empty_item);
        adapter.setErrorViewResId(R.layout.list_item_error);
        return adapter;
    }

    @Override
    protected ToolBar buildToolBar() {
        ToolBar toolbar = (ToolBar) findViewById(R.id.toolbar);
        // The layout type comes from getToolbarLayoutType.
        return ToolBar.initLayoutType(toolbar, getToolbarLayoutType());
    }

    @Override
    protected View buildHeaderView() {
        // Inflated with no parent, so the base class attaches it as the header; every view field
        // used later by the click, title and select-all code is set only here.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.radio_playlist_top_menu_item, null, false);
        selectAllContainer = view.findViewById(R.id.layout_select_all_container);
        deleteButton = view.findViewById(R.id.btn_delete);
        emptyContainer = view.findViewById(R.id.radio_empty_container);
        channelInfoView = view.findViewById(R.id.channel_info_view);

        channelTitleView = (TextView) view.findViewById(R.id.channel_title_view);
        // Cleared until updateChannelInfo has a channel to show.
        channelTitleView.setText("");

        playButton = view.findViewById(R.id.btn_play);
        bottomBar = view.findViewById(R.id.layout_bottom_container);
        selectAllCheckBox = (CheckableTextView) view.findViewById(R.id.btn_select_all);

        ViewUtils.setOnClickListener(deleteButton, headerClickListener);
        ViewUtils.setOnClickListener(playButton, headerClickListener);
        ViewUtils.setOnClickListener(selectAllCheckBox, headerClickListener);
        return view;
    }

    @Override
    protected PvLogDummyReq getPvDummyLogRequest() {
        Playlist playlist = getPlaylist();
        // A null playlist counts as empty.
        boolean isEmpty = playlist == null || playlist.isEmpty();
        Context context = getContext();
        String pageName;
        // Chooses the logged page name: in edit mode with an empty playlist it is
        // melonRadioChnlHistoryEdit, in edit mode with items it is playlistCommonEdit, and outside
        // edit mode it is always melonRadioPlayList.
        if (isEditMode()) {
            pageName = isEmpty ? "melonRadioChnlHistoryEdit" : "playlistCommonEdit";
        } else {
            pageName = "melonRadioPlayList";
        }
        return new PvLogDummyReq(context, pageName);
    }

    @Override
    protected boolean handleNotificationStatusWithEmptyView() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected RecyclerView onCreateRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(2131755544);
        // Fixed size is set before the adapter, and the layout manager is kept in a field.
        recyclerView.setHasFixedSize(true);
        layoutManager = new DetailLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts in the empty state; onFetchStart hides the empty view once it finds a non-empty
        // playlist.
        updateEmptyView(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Descendant URIs count too (true), so a change under the notification URI queues a
        // playlist refresh; the registration is undone in onStop.
        getContext().getContentResolver().registerContentObserver(getNotificationUri(), true, notificationObserver);

        if (mAdapter != null) {
            // Item-level adapter changes turn into coalesced repaints only while the fragment is
            // started.
            mAdapter.registerAdapterDataObserver(adapterDataObserver);
        }
    }

    /**
     * Every change except a move or a whole-list change schedules a coalesced repaint. Moves are
     * ignored, and a whole-list change is itself the repaint (repainting on it looped forever).
     */
    private RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            requestRepaint();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            requestRepaint();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {

        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            requestRepaint();
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Undoes both registrations from onStart, so no refresh or repaint is queued by these
        // observers while the fragment is stopped.
        getContext().getContentResolver().unregisterContentObserver(notificationObserver);
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
    }

    /**
     * Drops any refresh still pending so only the latest one runs, with the latest caller string;
     * for example, three content changes before the handler runs give a single refreshPlaylist
     * call.
     */
    public void requestRefeshPlayList(String caller) {
        if (uiHandler.hasMessages(MSG_REQUEST_REFRESH_PLAYLIST)) {
            uiHandler.removeMessages(MSG_REQUEST_REFRESH_PLAYLIST);
        }
        Message msg = uiHandler.obtainMessage(MSG_REQUEST_REFRESH_PLAYLIST, caller);
        uiHandler.sendMessage(msg);
    }

    /**
     * The Handler built here takes the looper of the thread that constructs the fragment, and
     * onChange is delivered on that looper.
     */
    private ContentObserver notificationObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            if (DEBUG) {
                LogU.d(TAG, "ContentObserver:onChange");
            }
            requestRefeshPlayList("ContentObserver:onChange");
        }
    };

    @Override
    protected boolean onRecyclerViewItemClick(RecyclerView.Adapter<?> adapter, View view, int pos, int type) {
        // Both item click and long-click report the event as handled without any further action
        // here.
        return true;
    }

    @Override
    protected boolean onRecyclerViewItemLongClick(RecyclerView.Adapter<?> adapter, View view, int pos, int type) {
        return true;
    }

    @Override
    protected void onToolBarClick(ToolBar.ToolBarItem item, int itemId) {
        // Item 1 downloads the checked items: songs when the adapter's content type is 1, music
        // videos when it is 3, and nothing for other types. Item 2 opens the add-to menu. Both
        // return early when nothing is checked.
        if (itemId == 1) {
            Object contentAdapter = getContentAdapter();
            // Without a ListContentType adapter the download type cannot be known, so the click is
            // only logged.
            if (!(contentAdapter instanceof ListContentType)) {
                LogU.d(TAG, "onToolbarClick() - invalid adapter");
                return;
            }

            if (isEmptyCheckedItems()) {
                return;
            }

            int listContentType = ((ListContentType) contentAdapter).getListContentType();
            if (1 == listContentType) {
                downloadSongs();
            } else if (3 == listContentType) {
                downloadMv();
            }
        } else if (itemId == 2) {
            if (isEmptyCheckedItems()) {
                return;
            }
            showContextMenuAddTo();
        }
    }

    @Override
    protected boolean onBeforeEditButtonClick(boolean isClick, boolean isTouch) {
        boolean result = false;
        Playlist playlist = getPlaylist();
        // The edit toggle is handled here only for a null or empty playlist, and only then is true
        // returned; for a non-empty playlist nothing here runs and false is returned.
        if (playlist == null || playlist.isEmpty()) {
            result = true;
        }
        if (result) {
            Object contentAdapter = getContentAdapter();
            setSelectAllWithoutToolbar(false);

            // Entering edit mode (isClick true) hides the tab container and stops nested
            // scrolling; leaving it restores both.
            showTabContainer(!isClick);
            setScrollBottomMargin(isClick, false);

            if (mRecyclerView != null) {
                mRecyclerView.setNestedScrollingEnabled(!isClick);
            }
            if (contentAdapter instanceof EditModeAware) {
                ((EditModeAware) contentAdapter).setEditMode(isClick);
            }
        }
        return result;
    }

    /**
     * Keeps at most one pending MSG_REPAINT, so repeated calls before it runs cause a
     * single notifyDataSetChanged.
     */
    private void requestRepaint() {
        if (uiHandler.hasMessages(MSG_REPAINT)) {
            uiHandler.removeMessages(MSG_REPAINT);
        }
        uiHandler.sendEmptyMessage(MSG_REPAINT);
    }

    @Override
    protected boolean onFetchStart(FetchType type, FetchParam fParam, String callFrom) {
        // getPlaylist is not checked for null here, unlike elsewhere in this class.
        boolean isEmpty = getPlaylist().isEmpty();

        // For an empty playlist, a logged-in user gets a history request and true is returned; a
        // guest gets no request and false is returned. The login event later restarts the fetch.
        if (isEmpty) {
            if (isLoginUser()) {
                requestChannelHistory(type);
                return true;
            } else {
                return false;
            }
        }

        requestChannelHistory(type);
        updateChannelInfo();
        // Always true here, because the empty case already returned, so the empty view is hidden.
        final boolean isValidPlaylist = !isEmpty;

        updateEmptyView(isValidPlaylist);

        showProgress(false);

        PlaylistAdapter adapter = ((PlaylistAdapter) mAdapter);
        // Content type 1 is the value onToolBarClick maps to a song download.
        adapter.setListContentType(1);
        adapter.setMarkedMode(true);

        if (adapter.isInEditMode()) {
            setEditMode(getString(R.string.common_playlist_edit));
        }

        // Moves the list to the current position, passing 100 as the argument.
        requestFocusCurrentPostion(100);

        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventLogin.MelOn e) {
        // Only a change to LoggedIn restarts the fetch, so the history request skipped for a guest
        // now runs.
        if (LoginStatus.LoggedIn.equals(e.status)) {
            startFetch("nowplaylist radio log-in...");
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPlayStatus e) {
        super.onEventMainThread(e);
        // A repaint follows only a CHANGED status while the page is visible to the user.
        if (e.equals(EventPlayStatus.CHANGED) && getUserVisibleHint()) {
            requestRepaint();
        }
        // Runs on any play-status event, not only CHANGED, and the flag is cleared first so the
        // refresh and playlist change happen once per press of play.
        if (needRefreshList) {
            needRefreshList = false;
            refreshPlaylist("EventPlayStatus.CHANGED : mNeedRefreshList");
            changePlaylist();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIfCurrentPlaylist();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // Refreshes the list only while this playlist is the one being played
    private void refreshIfCurrentPlaylist() {
        Playlist currentPlaylist = Player.getCurrentPlaylist();
        Playlist playlist = getPlaylist();
        if (currentPlaylist != null && playlist != null && currentPlaylist.getId() == playlist.getId()) {
            mAdapter.notifyDataSetChanged();
        } else {
            LogU.d(TAG, "not current playlist");
        }
    }

    /**
     * The Volley request carries TAG as its tag; failures go to the shared mResponseErrorListener.
     */
    private void requestChannelHistory(final FetchType type) {
        RequestBuilder.newInstance(new RadioPlayChnlHistoryReq(getContext()))
                .tag(TAG)
                .listener(new Response.Listener<RadioPlayChnlHistoryRes>() {
                    @Override
                    public void onResponse(RadioPlayChnlHistoryRes response) {
                        // If the base check rejects the response, it is dropped, and
                        // historyResponse and the header keep their old values.
                        if (!prepareFetchComplete(response)) {
                            return;
                        }
                        // Stored before the header update and performFetchComplete, so the delete
                        // popup reads the same data the list was built from.
                        historyResponse = response;
                        updateChannelInfo();
                        performFetchComplete(type, response);
                    }
                })
                .errorListener(mResponseErrorListener)
                .request();
    }

    private void updateEmptyView(boolean isValidPlaylist) {
        if (mAdapter instanceof PlaylistAdapter) {
            PlaylistAdapter adapter = (PlaylistAdapter) mAdapter;
            EmptyViewInfo.Builder info = EmptyViewInfo.Builder.create();
            // A valid playlist hides the empty view entirely; otherwise the image, title, message
            // and button are set for the empty state.
            if (isValidPlaylist) {
                info.setHideEmptyView(true);
                adapter.setEmptyViewInfo(info.build());
            } else {
                info.setImageResId(R.drawable.img_album_empty);
                info.setTitle(getString(R.string.channel_empty_list));
                info.setMessage(getString(R.string.channel_empty_support_device_radio));
                info.setButtonText(getString(R.string.channel_empty_support_device_radio_short));
                info.setButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button only opens the login popup for guests; for a logged-in user
                        // it does nothing.
                        if (!isLoginUser()) {
                            showLoginPopup();
                        }
                    }
                });
                adapter.setEmptyViewInfo(info.build());
            }
        }
    }

    @Override
    protected int getToolbarLayoutType() {
        return 5;
    }

    @Override
    protected void setEditMode(String edit) {
        super.setEditMode(edit);
        // Logged after super, so getPvDummyLogRequest sees the new edit state, and only while the
        // page is visible to the user.
        if (mUserVisibleHint) {
            performPvDummyLog(getPvDummyLogRequest());
        }
    }

    @Override
    protected void releaseEditMode() {
        super.releaseEditMode();
        // Same ordering as setEditMode: the page name is chosen after edit mode is released.
        if (mUserVisibleHint) {
            performPvDummyLog(getPvDummyLogRequest());
        }
    }

    private boolean isHistoryEmpty() {
        // True when there is no response, no item list, or an empty item list.
        return !(historyResponse != null && historyResponse.getItems() != null
                && !historyResponse.getItems().isEmpty());
    }

    /**
     * Needs buildHeaderView to have run, because channelTitleView is used without a null check.
     */
    private void updateChannelInfo() {
        Playlist playlist = getPlaylist();
        if (playlist instanceof MelonRadioPlaylist) {
            MelonRadioPlaylist radioPlayList = (MelonRadioPlaylist) playlist;
            RadioChannelInfo channelInfo = radioPlayList.getChannelInfo();
            // Shows the channel's channelId, or an empty string when there is no channel info;
            // non-radio playlists leave the title unchanged.
            channelTitleView.setText(channelInfo != null ? channelInfo.channelId : "");
        }

        // Replaces the header's click listener on every call; the listener reads the playlist
        // again when clicked, so it always plays the channel current at click time.
        ViewUtils.setOnClickListener(channelInfoView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Playlist playlist = getPlaylist();
                if (playlist instanceof MelonRadioPlaylist) {
                    RadioChannelInfo channelInfo = ((MelonRadioPlaylist) playlist).getChannelInfo();
                    if (channelInfo != null) {
                        playMelonRadio(channelInfo);
                    }
                }
            }
        });
    }

    private void deleteChannelHistory(final RadioPlayChnlHistoryRes.RESPONSE.CONTENTSLIST selectedItem) {
        // Removes the entry from historyResponse and queues a repaint when the task reports its
        // result; the fragment is checked first, so a detached fragment does not repaint.
        AsyncMelonTask.execute(new RadioDeleteChannelHistoryRequest(
                new RadioPlayDeleteChannelHistoryReq.Param(
                        selectedItem
                )
        ), null, new AsyncMelonTask.AsyncResultListener<Object, Object>() {
            @Override
            public Object onResultAsync(Object param, Object result) {
                if (historyResponse != null && historyResponse.getItems() != null) {
                    historyResponse.getItems().remove(selectedItem);
                }
                if (isFragmentValid()) {
                    uiHandler.sendEmptyMessage(MSG_REPAINT);
                }
                return null;
            }
        });
    }

    private void showItemContextPopup() {
        // Guests are sent to login, and an empty history gets a toast; only after both checks is
        // historyResponse known to be non-null here.
        if (!isLoginUser()) {
            showLoginPopup();
            return;
        }

        if (isHistoryEmpty()) {
            ToastManager.show(R.string.channel_delete_msg01);
            return;
        }

        Fragment parentFragment = getParentFragment();
        // Collapses the parent's title bar before the popup opens, when the parent is a
        // MelonPlaylistFragment.
        if(parentFragment instanceof MelonPlaylistFragment) {
            ((MelonPlaylistFragment) parentFragment).collapseTitlebar();
        }

        // The popup rows are built from this copy of the items, so later removals from
        // historyResponse by deleteChannelHistory do not change the list walked below.
        final ArrayList<RadioPlayChnlHistoryRes.RESPONSE.CONTENTSLIST>
                items = new ArrayList<RadioPlayChnlHistoryRes.RESPONSE.CONTENTSLIST>(historyResponse.getItems());

        ContextListItemBuilder builder = ContextListItemBuilder.newInstance();
        final int size = items.size();
        for (int index = 0; index < size; index++) {
            RadioPlayChnlHistoryRes.RESPONSE.CONTENTSLIST item = items.get(index);
            // One CONFIRM_DELETE row per history item, each carrying that item; a row is enabled
            // only when RadioHelper says the item's channel is playable.
            boolean playable = RadioHelper.isPlayable(RadioChannelInfo.fromHistoryResponse(item));
            boolean enable = playable;
            builder.add(ContextItemInfo.of(ContextItemTitle.CONFIRM_DELETE).setParams(new ContextItemInfo.Params().setHistoryItem(item)).setEnabled(enable));
        }

        ContextListPopup popup = new ContextListPopup(getActivity());
        popup.setTitle(getString(R.string.song_play_list_item_title));
        popup.setListItems(builder.build());

        popup.setOnMenuItemClickListener(new OnContextMenuItemClickListener() {
            @Override
            public void onMenuItemClick(ContextItemType data, Object params) {
                // The clicked row's params carry its history item, which is deleted.
                deleteChannelHistory(((ContextItemInfo.Params) params).getHistoryItem());
            }
        });

        popup.setOnDismissListener(mDialogDismissListener);
        // Kept in mRetainDialog, and dismissal goes to the shared mDialogDismissListener.
        mRetainDialog = popup;
        popup.show();
    }

    @Override
    protected void setItemMarkWithBars(Object adapter, final int pos, final boolean mark) {
        super.setItemMarkWithBars(adapter, pos, mark);

        if (adapter instanceof PlaylistAdapter) {
            PlaylistAdapter listAdatper = (PlaylistAdapter) adapter;
            final int serviceCount = listAdatper.getServiceAvailableCount();
            int markedCount = listAdatper.getMarkedCount();
            // When every service-available item is marked and the header is not yet in select-all,
            // it switches to select-all. For example, with 3 available and 3 marked it toggles on,
            // with 3 and 2 it does nothing, and with 0 available it never does.
            if (serviceCount > 0 && markedCount > 0 && serviceCount == markedCount) {
                if (!mMarkedAll) {
                    toggleSelectAll();
                }
            }
        }
    }

    @Override
    protected void updateSelectAllButton(boolean selected) {
        // The checkbox is set only while the fragment is valid, since the checkbox view comes from
        // the header.
        if (isFragmentValid()) {
            selectAllCheckBox.setChecked(selected);
        }
    }
}
