/*
 * Shows the video playlist as a reorderable list with a header holding repeat, clear and
 * select-all controls, plus an edit mode. Two message codes on one handler carry the asynchronous
 * signals. Adapter data changes post the item-count update to the tab listener. Content changes on
 * the notification URI and play-status events post the playable update, which either opens the MV
 * info screen after a play started here or redraws the list when it is the current playlist.
 * Observers are added in onStart and removed in onStop, and each post first drops any queued
 * message of the same code, so a burst collapses into one update.
 */
package com.brametro.melon.player.playlist;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.emtronics.dragsortrecycler.DragSortRecycler;
import com.brametro.melon.R;
import com.brametro.melon.constants2.ContentUris2;
import com.brametro.melon.custom.CheckableTextView;
import com.brametro.melon.custom.DetailLinearLayoutManager;
import com.brametro.melon.custom.ToolBar;
import com.brametro.melon.eventbus.EventPlayStatus;
import com.brametro.melon.net.v4x.request.PvLogDummyReq;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.types.EmptyViewInfo;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.ColorUtils;
import com.brametro.melon.utils.Navigator;
import com.brametro.melon.utils.ToastManager;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;

public class VideoPlaylistFragment extends PlaylistBaseFragment {
    private static final String TAG = "VideoPlaylistFragment";
    private static final boolean DEBUG = false;
    private LinearLayoutManager layoutManager = null;
    private View editContainer;
    private View repeatContainer;
    private ImageView repeatIcon;
    private TextView repeatLabel;
    private View clearContainer;
    private View editToolbarView;
    private CheckableTextView selectAllCheckBox;
    private DragSortRecycler dragSortRecycler;
    /**
     * The handler is built when the fragment is constructed, so it runs on the looper of the
     * constructing thread.
     */
    private VideoPlaylistFragment.UiHandler uiHandler = new VideoPlaylistFragment.UiHandler(this);
    /**
     * Set by playByPosition and cleared by the next UPDATE_PLAYABLE message, so exactly one
     * playable update after a play opens the MV info screen instead of refreshing the list.
     */
    private boolean mvInfoPending = false;

    /**
     * Message 2 reports the item count to the tabs; message 3 redraws the list (or opens MV info
     * after a play from this list). The fragment is held weakly.
     */
    private static class UiHandler extends Handler {
        private final WeakReference<VideoPlaylistFragment> fragmentRef;

        UiHandler(VideoPlaylistFragment target) {
            fragmentRef = new WeakReference<VideoPlaylistFragment>(target);
        }

        @Override
        public void handleMessage(Message msg) {
            // A message queued before the fragment was collected or became invalid is dropped
            // here, so it never touches detached views.
            VideoPlaylistFragment target = fragmentRef.get();
            if (target == null || !target.isFragmentValid()) {
                return;
            }
            switch (msg.what) {
                case UPDATE_ITEM_COUNT:
                    if (target.mTabInfoChangedListener != null) {
                        // The count is read when the message is handled, not when it was posted,
                        // so coalesced messages still report the latest size, keyed by this
                        // playlist's id.
                        target.mTabInfoChangedListener.onCountChanged(target.mPlaylistId, String.valueOf(target.getItemCount()));
                    }
                    break;
                case UPDATE_PLAYABLE:
                    target.onPlayableChanged();
                    break;
            }
        }
    }

    // Asks before deleting every video of the list.
    private void deleteAllItems() {
        showDeleteConfirmPopup(true);
    }

    /**
     * One listener serves all three header views, and the action is chosen by comparing the
     * clicked view's identity with the stored fields.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (v == VideoPlaylistFragment.this.repeatContainer) {
                VideoPlaylistFragment.this.cycleRepeatMode();
            } else if (v == VideoPlaylistFragment.this.clearContainer) {
                VideoPlaylistFragment.this.deleteAllItems();
                // The page-view log is sent only while the fragment is visible to the user.
                if (VideoPlaylistFragment.this.mUserVisibleHint) {
                    VideoPlaylistFragment.this.performPvDummyLog(VideoPlaylistFragment.this.getPvDummyLogRequest());
                }
            } else if (v == VideoPlaylistFragment.this.selectAllCheckBox) {
                VideoPlaylistFragment.this.toggleSelectAll();
            }
        }
    };
    /**
     * Fires for any change under the notification URI (descendants included, see onStart); pending
     * playable updates are removed first so several changes cause one redraw.
     */
    private ContentObserver contentObserver = new ContentObserver(new Handler()) {
        public void onChange(boolean selfChange) {
            VideoPlaylistFragment.this.uiHandler.removeMessages(UPDATE_PLAYABLE);
            VideoPlaylistFragment.this.uiHandler.sendEmptyMessage(UPDATE_PLAYABLE);
        }
    };
    /**
     * Every kind of data change recomputes the tab count the same way; moves are not overridden
     * here, so reordering by drag posts no count update.
     */
    private RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        public void onChanged() {
            super.onChanged();
            if (VideoPlaylistFragment.DEBUG) {
                LogU.v("VideoPlaylistFragment", "onChanged() newItemCount>" + VideoPlaylistFragment.this.mAdapter.getItemCount());
            }

            VideoPlaylistFragment.this.uiHandler.removeMessages(UPDATE_ITEM_COUNT);
            VideoPlaylistFragment.this.uiHandler.sendEmptyMessage(UPDATE_ITEM_COUNT);
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            if (VideoPlaylistFragment.DEBUG) {
                LogU.v("VideoPlaylistFragment", "onItemRangeChanged() positionStart>" + positionStart + " itemCount>" + itemCount);
            }

            VideoPlaylistFragment.this.uiHandler.removeMessages(UPDATE_ITEM_COUNT);
            VideoPlaylistFragment.this.uiHandler.sendEmptyMessage(UPDATE_ITEM_COUNT);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            int newItemCount = VideoPlaylistFragment.this.mAdapter.getItemCount();
            if (VideoPlaylistFragment.DEBUG) {
                LogU.v("VideoPlaylistFragment", "onItemRangeInserted() positionStart>" + positionStart + " itemCount>" + itemCount + " newItemCount>" + newItemCount);
            }

            VideoPlaylistFragment.this.uiHandler.removeMessages(UPDATE_ITEM_COUNT);
            VideoPlaylistFragment.this.uiHandler.sendEmptyMessage(UPDATE_ITEM_COUNT);
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            if (VideoPlaylistFragment.DEBUG) {
                LogU.v("VideoPlaylistFragment", "onItemRangeRemoved() positionStart>" + positionStart + " itemCount>" + itemCount + "mAdapter.getItemCount() " + VideoPlaylistFragment.this.mAdapter.getItemCount());
            }

            VideoPlaylistFragment.this.uiHandler.removeMessages(UPDATE_ITEM_COUNT);
            VideoPlaylistFragment.this.uiHandler.sendEmptyMessage(UPDATE_ITEM_COUNT);
        }
    };

    // Opens the MV info screen after a play request from this list, otherwise refreshes the list
    // when it shows the current playlist.
    private void onPlayableChanged() {
        if (this.mvInfoPending) {
            this.mvInfoPending = false;
            Navigator.openMvInfo();
        } else {
            Playlist currentPlaylist = Player.getCurrentPlaylist();
            Playlist playlist = this.getPlaylist();
            // The list is redrawn only when both playlists exist and share an id; any other case
            // just logs.
            if (currentPlaylist != null && playlist != null && currentPlaylist.getId() == playlist.getId()) {
                this.mAdapter.notifyDataSetChanged();
            } else {
                LogU.d("VideoPlaylistFragment", "not current playlist");
            }
        }

    }

    // Cycles the repeat mode and refreshes its button.
    private void cycleRepeatMode() {
        // Worked cycle: REPEAT_MODE_ONE becomes REPEAT_MODE_ALL, ALL becomes REPEAT_MODE_NONE, and
        // NONE or any other value falls through to the initial REPEAT_MODE_ONE.
        Playlist playlist = this.getPlaylist();
        int mode = Playlist.REPEAT_MODE_ONE;
        switch (playlist.getRepeatMode()) {
            case Playlist.REPEAT_MODE_ALL:
                mode = Playlist.REPEAT_MODE_NONE;
                break;
            case Playlist.REPEAT_MODE_ONE:
                mode = Playlist.REPEAT_MODE_ALL;
        }

        playlist.setRepeatMode(mode);
        this.updateRepeatView();
    }

    // Shows the icon and label of the current repeat mode.
    private void updateRepeatView() {
        // The default branch covers REPEAT_MODE_NONE and any value not listed, showing the off
        // icon and label.
        switch (this.getPlaylist().getRepeatMode()) {
            case Playlist.REPEAT_MODE_ONE:
                this.repeatIcon.setBackgroundResource(R.drawable.btn_repeat_one_off);
                ViewUtils.setText(this.repeatLabel, this.getString(R.string.player_repeat_one));
                break;
            case Playlist.REPEAT_MODE_ALL:
                this.repeatIcon.setBackgroundResource(R.drawable.btn_repeat_all_off);
                ViewUtils.setText(this.repeatLabel, this.getString(R.string.player_repeat_all));
                break;
            default:
                this.repeatIcon.setBackgroundResource(R.drawable.btn_repeat_off);
                ViewUtils.setText(this.repeatLabel, this.getString(R.string.player_repeat_off));
        }

    }

    /**
     * Every instance is bound to the video playlist by storing Playlist.PLAYLIST_ID_VIDEO under
     * ARG_PLAYLIST_ID.
     */
    public static VideoPlaylistFragment newInstance() {
        VideoPlaylistFragment fragment = new VideoPlaylistFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PLAYLIST_ID, Playlist.PLAYLIST_ID_VIDEO);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ToolBar buildToolBar() {
        return ToolBar.initLayoutType((ToolBar) this.findViewById(R.id.toolbar_edit), this.getToolbarLayoutType());
    }

    @Override
    protected int getToolbarLayoutType() {
        return 507;
    }

    @Override
    protected View buildHeaderView() {
        // Inflated without a parent; the views found here are kept in fields that the click
        // listener, updateRepeatView and updateSelectAllButton rely on, so this must run before
        // those are used.
        View v = LayoutInflater.from(this.getContext()).inflate(R.layout.view_video_playlist_header, null, false);
        this.editContainer = v.findViewById(R.id.edit_container);
        this.repeatContainer = v.findViewById(R.id.repeat_container);
        this.repeatIcon = (ImageView) v.findViewById(R.id.repeat_icon);
        this.repeatLabel = (TextView) v.findViewById(R.id.repeat_text);
        this.clearContainer = v.findViewById(R.id.clear_container);
        this.editToolbarView = v.findViewById(R.id.toolbar);
        this.selectAllCheckBox = (CheckableTextView) v.findViewById(R.id.check_select_all);
        ViewUtils.setOnClickListener(this.repeatContainer, this.clickListener);
        ViewUtils.setOnClickListener(this.clearContainer, this.clickListener);
        ViewUtils.setOnClickListener(this.selectAllCheckBox, this.clickListener);

        return v;
    }

    @Override
    protected boolean onRecyclerViewItemLongClick(RecyclerView.Adapter<?> adapter, View view, int position, int viewType) {
        // Long clicks are consumed with no action of their own.
        return true;
    }

    @Override
    protected RecyclerView onCreateRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        this.layoutManager = new DetailLinearLayoutManager(this.getContext());
        recyclerView.setLayoutManager(this.layoutManager);
        recyclerView.setAdapter(this.mAdapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = this.getRecyclerView();
        this.dragSortRecycler = new DragSortRecycler(this.getContext());
        // Drop results from the drag helper are forwarded as source and destination positions to
        // move().
        this.dragSortRecycler.a((src, dest) -> move(src, dest));
        this.dragSortRecycler.a(new DragSortRecycler.OnDragStateChangedListener() {
            // Only rows of view type 0 take part in dragging; other view types are never dragged.
            private boolean isDragSection(RecyclerView.ViewHolder vh) {
                return vh != null && vh.getItemViewType() == 0;
            }

            public void onDragStart(RecyclerView.ViewHolder vh) {
                if (!VideoPlaylistFragment.this.isEditMode() && isDragSection(vh)) {
                    // Dragging a list row while not in edit mode switches into edit mode first.
                    VideoPlaylistFragment.this.setEditMode(VideoPlaylistFragment.this.getString(2131298533));
                }

            }

            public void onDragStop() {
            }
        });
        this.dragSortRecycler.a(new DragSortRecycler.DragItemSelectionListener() {
            private boolean isDragSection(RecyclerView.ViewHolder vh) {
                return vh != null && vh.getItemViewType() == 0;
            }

            public boolean isDragable(RecyclerView.ViewHolder vh) {
                return isDragSection(vh);
            }

            public int getDragHandleResId(int itemType) {
                // Rows of type 0 are grabbed by their right_container view; -1 is returned for
                // every other type.
                return itemType == 0 ? R.id.right_container : -1;
            }
        });
        this.dragSortRecycler.c(ColorUtils.getColor(this.getContext(), R.color.transparent));
        // The same drag helper is attached as item decoration, touch listener and scroll listener
        // of the list.
        recyclerView.addItemDecoration(this.dragSortRecycler);
        recyclerView.addOnItemTouchListener(this.dragSortRecycler);
        recyclerView.addOnScrollListener(this.dragSortRecycler.a());
    }

    @Override
    protected void releaseEditMode() {
        // The base call runs first, so the log request built below already sees the non-edit state
        // and uses the plain page name.
        super.releaseEditMode();
        this.dragSortRecycler.a(-1);
        this.dragSortRecycler.a(this.mRecyclerView);
        if (this.mUserVisibleHint) {
            this.performPvDummyLog(this.getPvDummyLogRequest());
        }

    }

    @Override
    protected void setEditMode(String requester) {
        this.dragSortRecycler.a(R.id.container_container);
        // The base call runs before logging, so getPvDummyLogRequest picks the edit page name.
        super.setEditMode(requester);
        if (this.mUserVisibleHint) {
            this.performPvDummyLog(this.getPvDummyLogRequest());
        }

    }

    @Override
    protected void updateSelectAllButton(boolean isChecked) {
        // May be called before buildHeaderView has set the checkbox, hence the null check.
        if (this.selectAllCheckBox != null) {
            this.selectAllCheckBox.setChecked(isChecked);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is refetched on every resume, and the repeat button is redrawn from the
        // playlist's stored mode.
        FetchParam param = new FetchParam(-1, -1, this.getPlaylist());
        this.startFetch(FetchType.DEFAULT_TYPE, param, "onResume");
        this.updateRepeatView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Uri getNotificationUri() {
        return ContentUris2.VIDEO_PLAYLIST_URI;
    }

    @Override
    protected PvLogDummyReq getPvDummyLogRequest() {
        // The page name depends on whether edit mode is active at the time of the call.
        return new PvLogDummyReq(this.getContext(), this.isEditMode() ? "playlistVideoEdit" : "playlistVideo");
    }

    @Override
    protected void playByPosition(int position, String initiator) {
        super.playByPosition(position, initiator);
        // Flag is set after the base call starts playback; the next playable update then opens MV
        // info instead of redrawing.
        this.mvInfoPending = true;
    }

    @Override
    protected RecyclerView.Adapter createRecyclerViewAdapter(Context context) {
        // The adapter keeps a reference to this fragment and draws its own empty and error views
        // from the layouts and info set here.
        PlaylistAdapter adapter = new PlaylistAdapter(VideoPlaylistFragment.this, VideoPlaylistFragment.this.getActivity());
        adapter.setMarkedMode(true);
        adapter.setListContentType(3);
        adapter.setEmptyViewResId(R.layout.view_video_empty);
        adapter.setErrorViewResId(R.layout.view_video_error);

        EmptyViewInfo.Builder emptyInfoBuilder = EmptyViewInfo.Builder.create();
        emptyInfoBuilder.setImageResId(R.drawable.empty_warn);
        emptyInfoBuilder.setTitle(this.getString(R.string.video_empty_title));
        emptyInfoBuilder.setMessage(this.getString(R.string.video_empty_show));
        emptyInfoBuilder.setButtonText(this.getString(R.string.video_empty_btn_text));
        emptyInfoBuilder.setButtonClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The empty-list button always opens the MV main screen.
                Navigator.openMvMain();
            }
        });
        adapter.setEmptyViewInfo(emptyInfoBuilder.build());
        return adapter;
    }

    @Override
    protected boolean onRecyclerViewItemClick(RecyclerView.Adapter<?> adapter, View view, int position, int viewType) {
        // Item clicks are consumed here without further action.
        return true;
    }

    @Override
    protected boolean onFetchStart(FetchType fetchType, FetchParam param, String initiator) {
        // If the adapter is still in edit mode when a fetch starts, setEditMode runs again so the
        // drag setup and page log match that state.
        this.showProgress(false);
        if (((PlaylistAdapter) this.mAdapter).isInEditMode()) {
            this.setEditMode(this.getString(2131298533));
        }

        this.requestFocusCurrentPostion(100);
        return false;
    }

    @Override
    protected void onToolBarClick(ToolBar.ToolBarItem item, int tag) {
        if (this.mAdapter instanceof PlaylistAdapter) {
            PlaylistAdapter adapter = (PlaylistAdapter) this.mAdapter;
            if (adapter != null) {
                // An empty list only shows a toast, whatever toolbar item was pressed.
                if (this.getItemCount() == 0) {
                    ToastManager.show(R.string.toast_no_edit_items);
                } else if (16 == tag) {
                    // For tag 16 the weak mark is cleared, and the confirm popup opens only when
                    // at least one item is checked, passing false where deleteAllItems passes
                    // true.
                    adapter.setWeakMarked(-1);
                    if (!this.isEmptyCheckedItems()) {
                        this.showDeleteConfirmPopup(false);
                    }
                }
            }
        }

    }

    @Override
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(EventPlayStatus status) {
        super.onEventMainThread(status);
        // Only CHANGED events while visible schedule a playable update; an already queued one is
        // removed so at most one is pending.
        if (status.equals(EventPlayStatus.CHANGED) && this.getUserVisibleHint()) {
            if (this.uiHandler.hasMessages(UPDATE_PLAYABLE)) {
                this.uiHandler.removeMessages(UPDATE_PLAYABLE);
            }

            this.uiHandler.sendEmptyMessage(UPDATE_PLAYABLE);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered with notifyForDescendants true, so changes to any URI under the video
        // playlist URI also notify.
        this.getContext().getContentResolver().registerContentObserver(this.getNotificationUri(), true, this.contentObserver);
        // The same null check in onStop keeps registration and removal of the adapter observer
        // paired.
        if (this.mAdapter != null) {
            this.mAdapter.registerAdapterDataObserver(this.adapterDataObserver);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        this.getContext().getContentResolver().unregisterContentObserver(this.contentObserver);
        if (this.mAdapter != null) {
            this.mAdapter.unregisterAdapterDataObserver(this.adapterDataObserver);
        }
    }
}
