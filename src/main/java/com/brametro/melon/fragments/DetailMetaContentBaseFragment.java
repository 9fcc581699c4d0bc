package com.brametro.melon.fragments;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.R;
import com.brametro.melon.adapters.common.ContentAdapter;
import com.brametro.melon.adapters.common.DetailListItemSelectBaseAdapter;
import com.brametro.melon.adapters.common.MarkableItems;
import com.brametro.melon.callback.ParallaxHeaderCallback;
import com.brametro.melon.callback.ParallaxScrollListener;
import com.brametro.melon.custom.ToolBar;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.AlbumInfoBase;
import com.brametro.melon.net.v4x.common.DjPlayListInfoBase;
import com.brametro.melon.net.v4x.request.HourlyChartGraphReq;
import com.brametro.melon.net.v4x.request.HourlyChartListReq;
import com.brametro.melon.net.v4x.response.MyMusicLikeListAlbumRes;
import com.brametro.melon.net.v4x.response.MyMusicLikeListArtistPlaylistRes;
import com.brametro.melon.net.v4x.response.MyMusicLikeListDjPlaylistRes;
import com.brametro.melon.net.v4x.response.MyMusicLikeListMvRes;
import com.brametro.melon.net.v4x.response.MyMusicLikeListPlaylistRes;
import com.brametro.melon.net.v4x.response.MyMusicLikeListSongRes;
import com.brametro.melon.net.v4x.response.RecmdSongListRes;
import com.brametro.melon.net.v4x.common.MvInfoBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.log.LogU;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base of the detail list screens (the My Music tabs, another member's music): one layout
 * (R.layout.fragment_detail_meta_content) holding a parallax header over the list and the action
 * bar of the marked items under it. The subclass gives the header (buildParallaxHeaderView, with
 * its sort and filter bars), its heights, the list and its adapter; the header is in place before
 * the subclass's onViewCreated runs. The list asks for the next page when its last row shows
 * (onReadyToFetchPartially, fetchMoreIfNeeded).
 *
 * The list scrolls under its header, and, as a tab of a screen with a header over its pager
 * (ParallaxHeaderCallback, DetailTabPagerBaseFragment), under that header too: the first row is
 * offset by both heights (the spacer), this list's header moves up with the screen's, and the
 * visible tab reports its scroll to the screen, which brings the other tabs to the same fold
 * (onUpdateScroll).
 *
 * The subclasses name the list, the action bar under several ids (R.id.list, recycler_view,
 * recyclerview; toolbar, toolbar_cate, layout_toolbar); they all mean the layout's one view.
 */
public abstract class DetailMetaContentBaseFragment extends MetaContentBaseFragment implements ParallaxScrollListener {
    private static final String TAG = "DetailMetaContentBaseFragment";

    private FrameLayout mHeaderContainer;
    private View mParallaxHeader;
    private boolean mMultiSelectionMenuOpen = false;

    /** The member the content is for (argMemberKey, then the member of the last fetch). */
    protected String mUserKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserKey = getArguments() != null ? getArguments().getString("argMemberKey") : null;
    }

    @Override
    public void startFetch(FetchType fetchType, FetchParam fetchParam, boolean force, String reason) {
        mUserKey = MelonAppBase.getMemberKey();
        super.startFetch(fetchType, fetchParam, force, reason);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_meta_content, container, false);
        mHeaderContainer = (FrameLayout) view.findViewById(R.id.parallax_header_container);
        mParallaxHeader = buildParallaxHeaderView();
        if (mParallaxHeader != null) {
            mHeaderContainer.addView(mParallaxHeader);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateParallaxHeaderView();
        if (mRecyclerView != null) {
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // the spacer: the first row starts below the headers over the list
                    if (parent.getChildLayoutPosition(view) == 0) {
                        ParallaxHeaderCallback header = getParallaxParent();
                        outRect.top = (header != null ? header.getHeaderHeight() : 0)
                                + (mHeaderContainer != null && mHeaderContainer.getVisibility() != View.GONE ? mHeaderContainer.getMeasuredHeight() : 0);
                    }
                }
            });
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    fetchMoreIfNeeded(recyclerView);
                    updateParallaxScroll(dx != 0 || dy != 0);
                }
            });
            if (getParallaxParent() != null) {
                onUpdateScroll(getParallaxParent().getTranslationPosition());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHeaderContainer = null;
        mParallaxHeader = null;
    }

    /** The views the subclasses look up under the ids of the list and of the action bar. */
    @Override
    public View findViewById(int id) {
        if (id == R.id.list || id == R.id.recycler_view || id == R.id.recyclerview || id == R.id.fragment_scrolling_recyclerview) {
            id = R.id.detail_list;
        } else if (id == R.id.toolbar || id == R.id.toolbar_cate || id == R.id.layout_toolbar || id == R.id.layout_internal_toolbar) {
            id = R.id.detail_toolbar;
        }
        return super.findViewById(id);
    }

    // ========================================================================================
    // Parallax header
    // ========================================================================================

    /** The header above the list (sort and filter bars); null for none. */
    protected View buildParallaxHeaderView() {
        return null;
    }

    /** The header's height in pixels; 0 hides it. */
    protected int getParallaxHeaderHeight() {
        return 0;
    }

    /** The part of the header that stays when the list scrolls under it. */
    protected int getParallaxFixedHeight() {
        return 0;
    }

    public View getParallaxHeaderView() {
        return mParallaxHeader;
    }

    /** Applies the header's height (getParallaxHeaderHeight) again. */
    protected void updateParallaxHeaderView() {
        if (mHeaderContainer == null) {
            return;
        }
        int height = getParallaxHeaderHeight();
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        lp.height = height > 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        mHeaderContainer.setLayoutParams(lp);
        mHeaderContainer.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
        if (mParallaxHeader != null) {
            mParallaxHeader.setMinimumHeight(height);
        }
        if (mRecyclerView != null) {
            mRecyclerView.invalidateItemDecorations();
            updateParallaxScroll(false);
        }
    }

    /** The screen whose header lies over this list (this is one of its tabs); null for none. */
    private ParallaxHeaderCallback getParallaxParent() {
        return getParentFragment() instanceof ParallaxHeaderCallback ? (ParallaxHeaderCallback) getParentFragment() : null;
    }

    /** How far the list is scrolled from its top; once the first row is gone, at least its spacer. */
    private int getListScrollY() {
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (lm == null || lm.getChildCount() == 0) {
            return 0;
        }
        View first = lm.findViewByPosition(0);
        return first != null ? mRecyclerView.getPaddingTop() - lm.getDecoratedTop(first) : Integer.MAX_VALUE;
    }

    /**
     * The list moved: this list's header moves up with the screen's header (it stays under it).
     * When the user scrolled the visible tab, it tells the screen how far; when only its rows or
     * heights changed (a new page of rows, a tab just shown), it comes to the screen's fold.
     */
    private void updateParallaxScroll(boolean scrolled) {
        ParallaxHeaderCallback parent = getParallaxParent();
        if (parent == null) {
            return;
        }
        int scrollY = getListScrollY();
        if (mHeaderContainer != null) {
            mHeaderContainer.setTranslationY(parent.getHeaderHeight() - Math.min(scrollY, parent.getHeaderTranslationHeight()));
        }
        if (getUserVisibleHint() && scrolled) {
            parent.onScrolled(mRecyclerView, scrollY);
        } else if (getUserVisibleHint()) {
            // once this layout is over: a layout asked for within it would be lost
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    ParallaxHeaderCallback header = getParallaxParent();
                    if (header != null) {
                        onUpdateScroll(header.getTranslationPosition());
                    }
                }
            });
        }
    }

    /** The screen's header moved to translation (0 or less): the list comes to the same fold. */
    @Override
    public void onUpdateScroll(int scrollY) {
        ParallaxHeaderCallback parent = getParallaxParent();
        if (parent == null || mRecyclerView == null || !(mRecyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int travel = parent.getHeaderTranslationHeight();
        if (Math.min(getListScrollY(), travel) != Math.min(-scrollY, travel)) {
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, scrollY);
        }
    }

    /** The screen's header changed its height: the spacer and this list's header follow. */
    @Override
    public void onUpdateParallaxHeader() {
        updateParallaxHeaderView();
    }

    /** Nothing to settle: the list keeps the fold onUpdateScroll gave it. */
    @Override
    public void onStopScroll() {
    }

    // ========================================================================================
    // List
    // ========================================================================================

    /** Empties the list (and its cached response) and shows it. */
    protected void clearListItems() {
        RecyclerView.Adapter<?> adapter = getContentAdapter();
        if (adapter instanceof ContentAdapter) {
            ((ContentAdapter) adapter).clear(true);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Asks for the next page when the list's last row shows and the response has more. */
    protected void fetchMoreIfNeeded() {
        if (mRecyclerView != null) {
            fetchMoreIfNeeded(mRecyclerView);
        }
    }

    /** Asks for the next page when the list's last row shows and the response has more. */
    protected void fetchMoreIfNeeded(RecyclerView recyclerView) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager) || adapter == null) {
            return;
        }
        int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (last < 0 || last < adapter.getItemCount() - 1) {
            return;
        }
        int[] visible = new int[last - first + 1];
        for (int i = 0; i < visible.length; i++) {
            visible[i] = first + i;
        }
        onReadyToFetchPartially(recyclerView, visible);
    }

    /**
     * The rows at the positions in ranges show and the last one is the list's end: by default the
     * next page is fetched when the last response says it has more.
     */
    public void onReadyToFetchPartially(@NonNull RecyclerView recyclerView, @NonNull int[] ranges) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter instanceof ContentAdapter) {
            HttpResponse response = ((ContentAdapter) adapter).getResponse();
            if (response instanceof ResponseAdapter && ((ResponseAdapter<?>) response).hasMore()) {
                startFetch(FetchType.LOAD_MORE, FetchParam.DEFAULT, "load more");
            }
        }
    }

    // ========================================================================================
    // Marks and edit mode
    // ========================================================================================

    /** Enters edit mode, where a tap marks a row. */
    protected void moveToSelectMode() {
        setEditMode(true, "select mode");
    }

    /** Enters or leaves edit mode (My Music's modify mode). */
    public void setModifyMode(boolean modify) {
        setEditMode(modify, "modify mode");
    }

    public boolean isMultiSelectionMenuOpen() {
        return mMultiSelectionMenuOpen;
    }

    /** Enters edit mode with the action bar of the marked items, or leaves it. */
    protected void showMultiSelectionMenu(boolean show) {
        mMultiSelectionMenuOpen = show;
        setEditMode(show, "multi selection menu");
    }

    /** Plays every song of the list (the whole chart), marked or not. */
    protected void playTop100Songs() {
        RecyclerView.Adapter<?> adapter = getContentAdapter();
        if (!(adapter instanceof ContentAdapter)) {
            return;
        }
        ContentAdapter contentAdapter = (ContentAdapter) adapter;
        ArrayList<Playable> playables = new ArrayList<Playable>();
        for (int i = 0; i < contentAdapter.getCount(); i++) {
            Playable playable = contentAdapter.getPlayable(i);
            if (playable != null) {
                playables.add(playable);
            }
        }
        playSongs(playables, true);
    }

    /** Opens the menu of the song at the list position (a row's more button). */
    protected void showContextPopupFromSong(int position) {
        RecyclerView.Adapter<?> adapter = getContentAdapter();
        Playable playable = adapter instanceof ContentAdapter ? ((ContentAdapter) adapter).getPlayable(position) : null;
        if (playable != null) {
            showContextPopup(playable);
        }
    }

    /** Plays a video: it goes to the video list, played now when play is set, in the video player when openPlayer is. */
    protected void playMv(Playable playable, boolean play, boolean openPlayer) {
        if (playable == null) {
            return;
        }
        ArrayList<Playable> playables = new ArrayList<Playable>();
        playables.add(playable);
        playSongs(playables, play, openPlayer);
    }

    /** Plays the album of the item (its songs, fetched by album id). */
    protected void playAlbum(Playable playable) {
        if (playable != null) {
            playAlbum(playable.getAlbumid(), playable.getMenuid());
        }
    }

    /** Downloads the album of the item (its songs, fetched as playAlbum fetches them). */
    protected void downloadAlbum(Playable playable) {
        if (playable != null) {
            requestAlbumSongs(playable.getAlbumid(), playable.getMenuid(), true);
        }
    }

    /** Downloads a member's playlist: its songs, fetched as playPlaylist fetches them. */
    protected void downloadPlaylist(String plylstSeq, String menuId) {
        requestPlaylistSongs(plylstSeq, mMenuId, false, true);
    }

    /** Plays a member's playlist: its songs go to the now-playing list and play. */
    protected void playPlaylist(String plylstSeq, String title, String memberKey) {
        playPlaylistonNowPlaylist(plylstSeq, mMenuId, true);
    }

    /** The action bar's delete removes the marked items of a list that deletes its items. */
    @Override
    protected void onToolBarClick(ToolBar.ToolBarItem item, int itemId) {
        RecyclerView.Adapter<?> adapter = getContentAdapter();
        if (itemId == ToolBar.ITEM_DELETE && adapter instanceof DetailListItemSelectBaseAdapter) {
            ((DetailListItemSelectBaseAdapter<?>) adapter).deleteMarkedItems();
            return;
        }
        super.onToolBarClick(item, itemId);
    }

    /** Plays every item of the list, or the marked ones when some are marked. */
    protected void playAll() {
        RecyclerView.Adapter<?> adapter = getContentAdapter();
        if (!(adapter instanceof ContentAdapter)) {
            return;
        }
        ContentAdapter contentAdapter = (ContentAdapter) adapter;
        ArrayList<Playable> playables = new ArrayList<Playable>(contentAdapter.getMarkedPlayableItems());
        if (playables.isEmpty()) {
            for (int i = 0; i < contentAdapter.getCount(); i++) {
                Playable playable = contentAdapter.getPlayable(i);
                if (playable != null) {
                    playables.add(playable);
                }
            }
        }
        LogU.d(TAG, "playAll() " + playables.size() + " items");
        playSongs(playables, true);
    }

    // ========================================================================================
    // List adapters of the subclasses
    // ========================================================================================

    /**
     * A list fed by list responses ({@link ResponseAdapter}): songs and videos become
     * {@link Playable}s (played, marked, added to the now-playing list), other items stay as the
     * response gives them.
     */
    public class DetailListAdapter extends ContentAdapter {
        public DetailListAdapter(Context context) {
            super(DetailMetaContentBaseFragment.this, context);
            setEmptyViewResId(R.layout.common_listview_empty_inc);
            setErrorViewResId(R.layout.common_listview_error_inc);
        }

        @Override
        protected void handleResponse(String key, FetchType type, HttpResponse response) {
            if (response instanceof ResponseAdapter) {
                setMenuId(((ResponseAdapter<?>) response).getMenuId());
                Collection<?> items = ((ResponseAdapter<?>) response).getItems();
                if (items != null) {
                    for (Object item : items) {
                        add(toItem(item));
                    }
                }
            }
            notifyDataSetChanged();
        }

        /** A song or video of the response as a Playable; other items as they are. */
        protected Object toItem(Object item) {
            if (item instanceof SongInfoBase) {
                return Playable.from((SongInfoBase) item, getMenuId());
            } else if (item instanceof MvInfoBase) {
                return Playable.from((MvInfoBase) item, getMenuId());
            }
            return item;
        }

        @Override
        protected void onBindContentViewHolder(ContentViewHolder holder, int contentPosition) {
            super.onBindContentViewHolder(holder, contentPosition);
            Object item = getItem(contentPosition);
            if (!(item instanceof Playable)) {
                holder.title.setText(getItemTitle(item));
                holder.artist.setText(getItemSubtitle(item));
            }
        }

        /** The title of an item that is not a Playable: a playlist's or an album's title. */
        protected String getItemTitle(Object item) {
            if (item instanceof DjPlayListInfoBase) {
                return ((DjPlayListInfoBase) item).plylsttitle;
            } else if (item instanceof AlbumInfoBase) {
                return ((AlbumInfoBase) item).title;
            }
            return String.valueOf(item);
        }

        protected String getItemSubtitle(Object item) {
            if (item instanceof DjPlayListInfoBase) {
                return ((DjPlayListInfoBase) item).cnt;
            } else if (item instanceof AlbumInfoBase) {
                return ((AlbumInfoBase) item).metaTag1;
            }
            return "";
        }

        /** Tapping a row out of edit mode plays its song or video. */
        @Override
        protected void onContentItemClick(View view, int contentPosition) {
            if (isInEditMode()) {
                super.onContentItemClick(view, contentPosition);
                updateToolBar(true);
                return;
            }
            Playable playable = getPlayable(contentPosition);
            if (playable != null) {
                ArrayList<Playable> playables = new ArrayList<Playable>();
                playables.add(playable);
                playSongs(playables, true);
            }
        }

        public List<Object> getItems() {
            return getList();
        }
    }

    /** The songs of a member's list (the most played ones); the cursor is not used. */
    public class MyMusicSongListAdapter extends DetailListAdapter {
        public MyMusicSongListAdapter(Context context, Cursor cursor) {
            super(context);
        }
    }

    /**
     * The liked contents of one kind at a time; its rows' view type tells the kind of the last
     * response: 1 songs, 2 albums, 3 playlists, 4 DJ playlists, 5 artist playlists, 6 videos.
     * (The empty and error rows keep their own types, above 100.)
     */
    public class LikeAdapter extends DetailListAdapter {
        private static final int MESSAGE_TYPE_OFFSET = 100;
        private int mContentViewType = 1;

        public LikeAdapter(Context context, Cursor cursor) {
            super(context);
        }

        @Override
        protected void handleResponse(String key, FetchType type, HttpResponse response) {
            if (response instanceof MyMusicLikeListSongRes) {
                mContentViewType = 1;
            } else if (response instanceof MyMusicLikeListAlbumRes) {
                mContentViewType = 2;
            } else if (response instanceof MyMusicLikeListPlaylistRes) {
                mContentViewType = 3;
            } else if (response instanceof MyMusicLikeListDjPlaylistRes) {
                mContentViewType = 4;
            } else if (response instanceof MyMusicLikeListArtistPlaylistRes) {
                mContentViewType = 5;
            } else if (response instanceof MyMusicLikeListMvRes) {
                mContentViewType = 6;
            }
            super.handleResponse(key, type, response);
        }

        /** An album row's Playable carries the album, for its menu and its play. */
        @Override
        public Playable getPlayable(int position) {
            Object item = getItem(position);
            return item instanceof AlbumInfoBase ? Playable.from((AlbumInfoBase) item, getMenuId()) : super.getPlayable(position);
        }

        /** Tapping an album row out of edit mode plays the album. */
        @Override
        protected void onContentItemClick(View view, int contentPosition) {
            if (!isInEditMode() && getItem(contentPosition) instanceof AlbumInfoBase) {
                playAlbum(getPlayable(contentPosition));
                return;
            }
            super.onContentItemClick(view, contentPosition);
        }

        @Override
        public int getItemViewType(int position) {
            int type = super.getItemViewType(position);
            return type == VIEW_TYPE_CONTENT ? mContentViewType : MESSAGE_TYPE_OFFSET + type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return super.onCreateViewHolder(parent, viewType >= MESSAGE_TYPE_OFFSET ? viewType - MESSAGE_TYPE_OFFSET : VIEW_TYPE_CONTENT);
        }
    }

    /**
     * A list whose rows the subclass makes and binds with its own holder type VH; binding the
     * last row asks for the next page (prepareFetchIfNeededImpl).
     */
    public abstract class LoadMoreAdapter<VH extends RecyclerView.ViewHolder> extends DetailListAdapter {
        private static final int CONTENT_TYPE_OFFSET = 100;

        public LoadMoreAdapter(Context context) {
            super(context);
        }

        protected abstract void bindHeaderItemViewImpl(VH holder, int position);

        protected abstract void bindFooterItemViewImpl(VH holder, int position);

        /** The list's last row shows: fetch the next page if there is one. */
        protected abstract void prepareFetchIfNeededImpl();

        protected abstract VH onCreateViewHolderImpl(ViewGroup parent, int viewType);

        protected abstract void bindViewImpl(VH holder, int position);

        protected int getContentItemViewType(int position) {
            return 0;
        }

        /** The response's items stay as they are (no Playable). */
        @Override
        protected Object toItem(Object item) {
            return item;
        }

        @Override
        public int getItemViewType(int position) {
            int type = super.getItemViewType(position);
            return type == VIEW_TYPE_CONTENT
                    ? CONTENT_TYPE_OFFSET + getContentItemViewType(getContentPosition(position - getHeaderCount())) : type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType >= CONTENT_TYPE_OFFSET) {
                return onCreateViewHolderImpl(parent, viewType - CONTENT_TYPE_OFFSET);
            }
            return super.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder.getItemViewType() >= CONTENT_TYPE_OFFSET) {
                int contentPosition = getContentPosition(position - getHeaderCount());
                bindViewImpl((VH) holder, contentPosition);
                if (contentPosition == getCount() - 1) {
                    prepareFetchIfNeededImpl();
                }
                return;
            }
            super.onBindViewHolder(holder, position);
        }
    }

    /** The recently played songs or videos. */
    public class RecentAdapter extends DetailListAdapter {
        public RecentAdapter(Context context) {
            super(context);
        }
    }

    /**
     * The rows of the realtime chart. Chart sort: the recommended songs, then the chart's songs by
     * rank, each a Playable that a tap marks (the chart sort is always in marked mode). Graph
     * sort: one row per song of the hourly graph with its share of the listening hour by hour.
     */
    public class RealTimeAdapter extends DetailListAdapter {
        /** The rank (or recommendation label) shown before each row's title. */
        private final ArrayList<String> mRanks = new ArrayList<String>();

        public RealTimeAdapter(Context context) {
            super(context);
        }

        @Override
        public void clear() {
            mRanks.clear();
            super.clear();
        }

        /** The replies of the chart sort: a RecmdSongListRes and then a HourlyChartListRes. */
        public void setDataList(List<Object> responses) {
            clear(false);
            mRanks.clear();
            setUnmarkedAll();
            for (Object response : responses) {
                if (response instanceof RecmdSongListRes) {
                    RecmdSongListRes res = (RecmdSongListRes) response;
                    if (res.response != null && res.response.recommendList != null) {
                        for (RecmdSongListRes.RESPONSE.RECOMMENDLIST song : res.response.recommendList) {
                            add(Playable.from(song, res.getMenuId()));
                            mRanks.add(getString(R.string.chart_recommended));
                        }
                    }
                } else if (response instanceof HourlyChartListReq.HourlyChartListRes) {
                    HourlyChartListReq.HourlyChartListRes res = (HourlyChartListReq.HourlyChartListRes) response;
                    setMenuId(res.menuId);
                    if (res.songList != null) {
                        for (HourlyChartListReq.HourlyChartListRes.SONGLIST song : res.songList) {
                            add(Playable.from(song, res.menuId));
                            mRanks.add(song.currentRank);
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }

        /** The lines of the hourly graph (graph sort); null for none. */
        public void setGraphList(List<HourlyChartGraphReq.HourlyChartGraphRes.PLAYCHARTLIST> graphList) {
            clear(false);
            mRanks.clear();
            if (graphList != null) {
                for (HourlyChartGraphReq.HourlyChartGraphRes.PLAYCHARTLIST line : graphList) {
                    add(line);
                    mRanks.add(line.rank);
                }
            }
            notifyDataSetChanged();
        }

        /** In chart sort (marked mode) a tap marks a row, as in edit mode. */
        @Override
        public void setMarkedMode(boolean markedMode) {
            super.setMarkedMode(markedMode);
            setEditMode(markedMode);
        }

        @Override
        protected void onBindContentViewHolder(ContentViewHolder holder, int contentPosition) {
            super.onBindContentViewHolder(holder, contentPosition);
            Object item = getItem(contentPosition);
            String title = item instanceof Playable ? ((Playable) item).getSongName() : getItemTitle(item);
            String rank = contentPosition < mRanks.size() ? mRanks.get(contentPosition) : null;
            holder.title.setText(TextUtils.isEmpty(rank) ? title : rank + ". " + title);
        }

        @Override
        protected String getItemTitle(Object item) {
            return item instanceof HourlyChartGraphReq.HourlyChartGraphRes.PLAYCHARTLIST
                    ? ((HourlyChartGraphReq.HourlyChartGraphRes.PLAYCHARTLIST) item).songName : super.getItemTitle(item);
        }

        /** A graph line: the artist, then the song's share of each hour ("Mina Park · 13h 41%"). */
        @Override
        protected String getItemSubtitle(Object item) {
            if (!(item instanceof HourlyChartGraphReq.HourlyChartGraphRes.PLAYCHARTLIST)) {
                return super.getItemSubtitle(item);
            }
            HourlyChartGraphReq.HourlyChartGraphRes.PLAYCHARTLIST line = (HourlyChartGraphReq.HourlyChartGraphRes.PLAYCHARTLIST) item;
            StringBuilder text = new StringBuilder(line.artistName != null ? line.artistName : "");
            for (int i = 0; line.hourlyRate != null && i < line.hourlyRate.size(); i++) {
                String hour = line.hours != null && i < line.hours.size() ? line.hours.get(i) + "h " : "";
                text.append(" · ").append(hour).append(line.hourlyRate.get(i)).append('%');
            }
            return text.toString();
        }
    }
}
