package com.brametro.melon.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcelable;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.downloader.DownloadInfo;
import com.brametro.melon.downloader.DownloadService;
import com.brametro.melon.R;
import com.brametro.melon.activity.BaseActivity;
import com.brametro.melon.sns.target.SnsManager;
import com.brametro.melon.activity.SnsPostingEditActivity;
import com.brametro.melon.adapters.common.EmptyAndErrorView;
import com.brametro.melon.adapters.common.HeaderFooterCounter;
import com.brametro.melon.adapters.common.MelonArrayAdapter;
import com.brametro.melon.adapters.common.ResponseCache;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.custom.MenuController;
import com.brametro.melon.custom.TitleBar;
import com.brametro.melon.custom.tablayout.TabInfo;
import com.brametro.melon.eventbus.EventBusHelper;
import com.brametro.melon.eventbus.EventFragmentForeground;
import com.brametro.melon.eventbus.EventPopup;
import com.brametro.melon.fragments.main.feed.FeedUtils;
import com.brametro.melon.net.CompositeErrorListener;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.common.ArtistInfoBase;
import com.brametro.melon.net.v4x.request.AlbumListSongAlbumReq;
import com.brametro.melon.net.v4x.request.PvLogDummyReq;
import com.brametro.melon.net.v4x.response.AlbumListSongAlbumRes;
import com.brametro.melon.net.v4x.response.FeedListNewsRes;
import com.brametro.melon.playback.AddPlay;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.popup.MelonTextPopup;
import com.brametro.melon.popup.PopupOrientationInterface;
import com.brametro.melon.popup.RetainPopup;
import com.brametro.melon.sns.model.Sharable;
import com.brametro.melon.task.AsyncMelonTask;
import com.brametro.melon.task.MelonTask;
import com.brametro.melon.task.request.TaskMyLikeUpdateContentsLike;
import com.brametro.melon.types.ContextItemType;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.types.Song;
import com.brametro.melon.utils.Navigator;
import com.brametro.melon.utils.NetUtils;
import com.brametro.melon.utils.ToastManager;
import com.brametro.melon.utils.log.LogU;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Root of the app's screens. It takes part in BaseActivity's back stack (FragmentStack), and runs
 * the fetch flow of a screen: startFetch calls onFetchStart, whose request ends in
 * prepareFetchComplete and performFetchComplete (the response goes to the list adapter) or in
 * performFetchError.
 */
public class MelonBaseFragment extends Fragment implements FragmentStack, CacheTag, PopupOrientationInterface, RetainPopup {
    private static final String TAG = "MelonBaseFragment";

    public static final String ARG_VISIBLE_WHEN_ACTIVATE = "argVisibleWhenActivate";

    protected View mRootView;

    protected RecyclerView mRecyclerView;

    protected RecyclerView.Adapter<?> mAdapter;

    /** Whether the user sees this fragment: a page of a pager only while it is the selected one. */
    protected boolean mUserVisibleHint = false;

    protected Dialog mRetainDialog;

    /** Forgets the retained dialog once it is dismissed. */
    protected DialogInterface.OnDismissListener mDialogDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (mRetainDialog == dialog) {
                mRetainDialog = null;
            }
        }
    };

    /** Ends the screen's main fetch with its error view. */
    protected Response.ErrorListener mMainResponseErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            LogU.w(TAG, "mMainResponseErrorListener " + error);
            if (!isFragmentValid()) {
                return;
            }
            performFetchError(error);
        }
    };

    /** Tells the user about a failed side request; the screen keeps what it shows. */
    protected Response.ErrorListener mErrorListener = new CompositeErrorListener(new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            LogU.w(TAG, "mErrorListener " + error);
            if (isFragmentValid() && error != null && error.getMessage() != null) {
                ToastManager.show(error.getMessage());
            }
        }
    });

    private boolean mIsFetching = false;
    private boolean mFetchedOnce = false;
    private boolean mVisibleWhenActivate = false;
    private TabInfo mTabInfo;

    /**
     * Default actions of the title bar's buttons: the left image button goes back.
     */
    public class TitleBarClickListener {
        public void onClick() {
        }

        public void onLeftImageButtonClick() {
            Activity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }

        public void onLeftTextButtonClick() {
        }

        public void onRightImageButtonClick() {
        }

        public void onRightTextButtonClick() {
        }

        public void onRadioSearchButtonClick() {
        }

        public void onTitleSubButtonClick() {
        }

        public void onLeftTextToggleButtonClick(boolean isChecked) {
        }
    }

    /** An artist of a multi-artist list. */
    public static class Artist extends ArtistInfoBase.ArtistList {
        private static final long serialVersionUID = 1L;
    }

    /** Receives the artist picked in showMultiArtistPopup. */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(Artist artist, View v);
    }

    /** Receives the item picked in a context menu popup, with the data it carries. */
    public interface OnContextMenuItemClickListener {
        void onMenuItemClick(ContextItemType itemType, Object param);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mVisibleWhenActivate = args.getBoolean(ARG_VISIBLE_WHEN_ACTIVATE, false);
        }
        if (mAdapter == null) {
            mAdapter = createRecyclerViewAdapter(getActivity());
        }
        EventBusHelper.register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootView = view;
        mRecyclerView = onCreateRecyclerView();
        if (mRecyclerView != null && mRecyclerView.getAdapter() == null && mAdapter != null) {
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle state = savedInstanceState != null ? savedInstanceState : getArguments();
        if (state != null) {
            onRestoreInstanceState(state);
        }
        // A page of a pager waits until it is shown, unless it asks to fetch when activated.
        if (getParentFragment() == null || getUserVisibleHint() || mVisibleWhenActivate) {
            startFetch("onActivityCreated");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mUserVisibleHint = getUserVisibleHint();
        if (getParentFragment() == null) {
            EventBusHelper.post(new EventFragmentForeground(this));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mUserVisibleHint = isVisibleToUser;
        if (isVisibleToUser && !mFetchedOnce && mRootView != null) {
            startFetch("visible");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissRetainedPopup();
        mRecyclerView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        MelonAppBase.getRequestQueue().cancelAll(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventFragmentForeground event) {
        LogU.v(TAG, "onEventMainThread() " + event);
    }

    // ========================================================================================
    // Fetch
    // ========================================================================================

    /**
     * Starts the request of this screen. Returns true when a request was started; false when the
     * fetch is already done (local data only).
     */
    protected boolean onFetchStart(FetchType fetchType, FetchParam fetchParam, String reason) {
        return false;
    }

    /** The list of this screen, looked up in its view; null for a screen without a list. */
    protected RecyclerView onCreateRecyclerView() {
        return null;
    }

    /** The adapter that takes the responses; null for a screen without a list. */
    protected RecyclerView.Adapter<?> createRecyclerViewAdapter(@NonNull Context context) {
        return null;
    }

    /** Fed the saved state, or the arguments when there is none. */
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
    }

    public void startFetch() {
        startFetch(null);
    }

    public void startFetch(String reason) {
        startFetch(FetchType.DEFAULT_TYPE, FetchParam.DEFAULT, false, reason);
    }

    /**
     * A fetch that is still running is not started again unless force is set.
     */
    public void startFetch(FetchType fetchType, FetchParam fetchParam, boolean force, String reason) {
        if (!isFragmentValid()) {
            LogU.w(TAG, "startFetch() invalid fragment, reason: " + reason);
            return;
        }
        if (mIsFetching && !force) {
            LogU.d(TAG, "startFetch() already fetching, reason: " + reason);
            return;
        }
        LogU.d(TAG, getClass().getSimpleName() + " startFetch() " + fetchType + ", reason: " + reason);
        mIsFetching = true;
        mFetchedOnce = true;
        if (FetchType.DEFAULT_TYPE.equals(fetchType)) {
            performPvDummyLog(getPvDummyLogRequest());
            showProgress(true);
        }
        if (!onFetchStart(fetchType, fetchParam, reason)) {
            mIsFetching = false;
            showProgress(false);
        }
    }

    /**
     * Whether a response may be shown: the fragment is still valid and the response is a
     * success. Otherwise the fetch ends here.
     */
    public boolean prepareFetchComplete(HttpResponse response) {
        if (!isFragmentValid()) {
            mIsFetching = false;
            showProgress(false);
            return false;
        }
        if (response == null || !response.isSuccessful()) {
            performFetchError(null);
            if (response != null && response.notification != null && response.notification.message != null) {
                ToastManager.show(response.notification.message);
            }
            return false;
        }
        return true;
    }

    public void performFetchComplete(HttpResponse response) {
        performFetchComplete(FetchType.DEFAULT_TYPE, response);
    }

    /**
     * Puts the response into the adapter under this screen's cache key, then updates the views.
     */
    public void performFetchComplete(FetchType fetchType, HttpResponse response) {
        if (mAdapter instanceof ResponseCache) {
            ((ResponseCache) mAdapter).addResponse(getCacheKey(), fetchType, response);
        }
        performFetchCompleteOnlyViews();
    }

    /**
     * Ends the fetch without a new response: hides the progress and shows the list or its empty
     * view.
     */
    public void performFetchCompleteOnlyViews() {
        mIsFetching = false;
        showProgress(false);
        if (mAdapter instanceof EmptyAndErrorView) {
            EmptyAndErrorView view = (EmptyAndErrorView) mAdapter;
            view.showErrorView(false);
            boolean empty = mAdapter instanceof HeaderFooterCounter ? ((HeaderFooterCounter) mAdapter).isEmpty() : mAdapter.getItemCount() == 0;
            view.showEmptyView(empty);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void performFetchError(VolleyError error) {
        LogU.w(TAG, getClass().getSimpleName() + " performFetchError() " + error);
        mIsFetching = false;
        showProgress(false);
        if (mAdapter instanceof EmptyAndErrorView) {
            ((EmptyAndErrorView) mAdapter).showErrorView(true);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void cancelRequest(String tag) {
        MelonAppBase.getRequestQueue().cancelAll(tag);
    }

    /** The page-view log request of this screen, sent when a fetch starts; null for none. */
    protected PvLogDummyReq getPvDummyLogRequest() {
        return null;
    }

    protected void performPvDummyLog(PvLogDummyReq req) {
        if (req == null) {
            return;
        }
        RequestBuilder.newInstance(req).tag(this).listener(new Response.Listener<HttpResponse>() {
            @Override
            public void onResponse(HttpResponse response) {
                LogU.v(TAG, "performPvDummyLog() done");
            }
        }).errorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogU.w(TAG, "performPvDummyLog() " + error);
            }
        }).request();
    }

    protected void performLogging(HttpResponse response) {
        if (response != null) {
            LogU.d(TAG, getClass().getSimpleName() + " performLogging() menuId: " + response.getMenuId());
        }
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return mAdapter;
    }

    // ========================================================================================
    // Views
    // ========================================================================================

    public boolean isFragmentValid() {
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing() && isAdded();
    }

    public View findViewById(int id) {
        return mRootView != null ? mRootView.findViewById(id) : null;
    }

    public TitleBar getTitleBar() {
        View v = findViewById(R.id.titlebar);
        return v instanceof TitleBar ? (TitleBar) v : null;
    }

    /** Shows the whole title bar again. */
    public void expandTitlebar() {
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setTranslationY(0);
        }
    }

    /** The activity's shared progress view; screens with their own override this. */
    public void showProgress(boolean show) {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgress(show);
        }
    }

    public boolean isMenuShown() {
        Activity activity = getActivity();
        return activity instanceof MenuController && ((MenuController) activity).isMenuShown();
    }

    /**
     * Without a connection, offers the network settings (BaseActivity opens them on
     * EventShowWifiSettingPopup).
     */
    protected void showNetworkCheckOrSettingPopupIfNeed(Context context) {
        if (context == null || NetUtils.isConnected(context) || !isPossiblePopupShow()) {
            return;
        }
        final MelonTextPopup popup = new MelonTextPopup(getActivity(), 2);
        popup.setTitleName(getString(R.string.dialog_title_melon));
        popup.setBodyMsg(getString(R.string.network_check_msg));
        popup.setLeftBtnName(getString(R.string.close));
        popup.setRightBtnName(getString(R.string.network_setting));
        popup.setPopupOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                popup.dismiss();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    EventBusHelper.post(new EventPopup.EventShowWifiSettingPopup());
                }
            }
        });
        popup.setOnDismissListener(mDialogDismissListener);
        mRetainDialog = popup;
        popup.show();
    }

    /** The tab this fragment is the page of, in a screen of tabs; null otherwise. */
    public TabInfo getTabInfo() {
        return mTabInfo;
    }

    public void setTabInfo(TabInfo tabInfo) {
        mTabInfo = tabInfo;
    }

    /** A popup may be shown: the fragment is valid and no retained popup is showing. */
    public boolean isPossiblePopupShow() {
        return isFragmentValid() && !isRetainedPopupShowing();
    }

    /**
     * Lists the artists; picking one hands it to the listener.
     */
    protected void showMultiArtistPopup(final ArrayList<Artist> artists, final OnMenuItemClickListener listener, int popupType,
                                        boolean noRefresh, String title, DialogInterface.OnDismissListener dismissListener) {
        if (artists == null || artists.isEmpty() || !isPossiblePopupShow()) {
            return;
        }
        LogU.d(TAG, "showMultiArtistPopup() type: " + popupType + ", noRefresh: " + noRefresh);
        String[] names = new String[artists.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = artists.get(i).artistName;
        }
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onMenuItemClick(artists.get(which), null);
                        }
                    }
                }).create();
        dialog.setOnDismissListener(dismissListener);
        mRetainDialog = dialog;
        dialog.show();
    }

    // ========================================================================================
    // Account and content actions
    // ========================================================================================

    public boolean isLoginUser() {
        return LoginStatus.LoggedIn.equals(MelonAppBase.getLoginStatus());
    }

    protected void startLoginActivity() {
        Navigator.openLoginForResult(this);
    }

    /** Adds the songs to the now-playing list; play starts the first of them. */
    protected void playSongs(ArrayList<Playable> playables, boolean play) {
        playSongs(playables, play, false);
    }

    /** As playSongs; with openPlayer the player screen (a video's player) opens on the first. */
    protected void playSongs(ArrayList<Playable> playables, boolean play, boolean openPlayer) {
        if (playables == null || playables.isEmpty()) {
            LogU.w(TAG, "playSongs() no songs");
            return;
        }
        if (play) {
            AddPlay.with(playables, getActivity(), this).doAddAndPlay(openPlayer);
        } else {
            AddPlay.with(playables, getActivity(), this).doAdd();
        }
    }

    /** Fetches the album's songs and plays them (playSongs). */
    protected void playAlbum(String albumId, final String menuId) {
        requestAlbumSongs(albumId, menuId, false);
    }

    /** Fetches the album's songs and plays them, or with download downloads them (downloadSongs). */
    protected void requestAlbumSongs(String albumId, final String menuId, final boolean download) {
        RequestBuilder.newInstance(new AlbumListSongAlbumReq(getContext(), albumId)).tag(this)
                .listener(new Response.Listener<AlbumListSongAlbumRes>() {
                    @Override
                    public void onResponse(AlbumListSongAlbumRes response) {
                        if (!isFragmentValid() || response == null || !response.isSuccessful() || response.response == null
                                || response.response.cdList == null) {
                            LogU.w(TAG, "playAlbum() no songs: " + response);
                            return;
                        }
                        ArrayList<Playable> playables = new ArrayList<Playable>();
                        for (AlbumListSongAlbumRes.RESPONSE.CdInfo cd : response.response.cdList) {
                            if (cd.songList != null) {
                                for (AlbumListSongAlbumRes.RESPONSE.SongInfo song : cd.songList) {
                                    playables.add(Playable.from(song, menuId));
                                }
                            }
                        }
                        if (download) {
                            downloadSongs(menuId, playables);
                        } else {
                            playSongs(playables, true);
                        }
                    }
                }).errorListener(mErrorListener).request();
    }

    /**
     * Asks DownloadService for the songs' files, for the member logged in (a logged-out user or
     * another member's request gets the service's alert).
     */
    public void downloadSongs(String menuId, List<Playable> playables) {
        LogU.d(TAG, "downloadSongs() " + (playables != null ? playables.size() : 0) + " songs, menuId: " + menuId);
        DownloadService.requestDownload(DownloadInfo.of(MelonAppBase.getMemberKey(), DownloadInfo.KIND_SONG, playables));
    }

    /**
     * Likes the content (like true) or takes the like back through the like task; the listener
     * gets the finished task (its error, isExistuserlike and getSummcnt).
     */
    protected void runTaskOfContentLike(String contsId, String contsTypeCode, boolean like, String menuId, final AsyncMelonTask.ResultListener listener) {
        LogU.d(TAG, "runTaskOfContentLike() " + contsTypeCode + "/" + contsId + " like: " + like);
        final TaskMyLikeUpdateContentsLike task = new TaskMyLikeUpdateContentsLike("", contsId, contsTypeCode, like, menuId);
        AsyncMelonTask.execute(task, null, new AsyncMelonTask.ResultListener() {
            @Override
            public void onStartExecute(MelonTask t, Object object) {
                if (listener != null) {
                    listener.onStartExecute(t, object);
                }
            }

            @Override
            public void onFinishExecute(MelonTask t, Object object, Exception error) {
                if (error != null || task.getError() != null) {
                    LogU.w(TAG, "runTaskOfContentLike() failed: " + (error != null ? error : task.getError()));
                }
                if (listener != null) {
                    listener.onFinishExecute(t, object, error);
                }
            }
        });
    }

    /**
     * Likes the feed entry, or takes its like back, through the like task (a bravo for artist
     * talk is the same like); once the server took it, the entry and the feed's like cache hold
     * the new state and count, the list redraws and the listener (if any) is told.
     */
    protected void onToggleLikeFeedV50(String tag, final FeedListNewsRes.RESPONSE.FEEDLIST feed, final Response.Listener<HttpResponse> listener) {
        String likeYn = FeedUtils.containLikeCache(feed.contentsId) ? FeedUtils.getLikeCache(feed.contentsId) : feed.isLike;
        final boolean like = !"Y".equals(likeYn);
        String menuId = mAdapter instanceof MelonArrayAdapter ? ((MelonArrayAdapter<?, ?>) mAdapter).getMenuId() : null;
        LogU.d(TAG, "onToggleLikeFeedV50() from " + tag + ": " + feed.contentsType + "/" + feed.contentsId + " like: " + like);
        final TaskMyLikeUpdateContentsLike task = new TaskMyLikeUpdateContentsLike("", feed.contentsId, feed.contentsType, like, menuId);
        AsyncMelonTask.execute(task, null, new AsyncMelonTask.ResultListener() {
            @Override
            public void onStartExecute(MelonTask t, Object object) {
            }

            @Override
            public void onFinishExecute(MelonTask t, Object object, Exception error) {
                if (t == null || error != null || task.getError() != null) {
                    LogU.w(TAG, "onToggleLikeFeedV50() failed: " + (error != null ? error : task.getError()));
                    return;
                }
                FeedUtils.putLikeCache(feed.contentsId, like ? "Y" : "N");
                feed.isLike = like ? "Y" : "N";
                feed.likeCount = task.getSummcnt();
                if (isFragmentValid() && mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                if (listener != null) {
                    listener.onResponse(null);
                }
            }
        });
    }

    /** The songs that "add to playlist" takes from this screen. */
    protected List<Song> onAddSongsToPlaylist(String menuId, String layoutType) {
        return new ArrayList<Song>();
    }

    /**
     * The SNS share sheet: the places to share to (SnsManager.SnsType); picking one opens the
     * posting editor (SnsPostingEditActivity) for the content and that target.
     */
    protected void showSNSListPopup(View view, final Sharable sharable) {
        if (sharable == null || !isPossiblePopupShow()) {
            LogU.w(TAG, "showSNSListPopup() nothing to share: " + sharable);
            return;
        }
        final SnsManager.SnsType[] types = SnsManager.SnsType.values();
        String[] names = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            names[i] = types[i].name();
        }
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!isFragmentValid()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), SnsPostingEditActivity.class);
                intent.putExtra("sns_posting_target_type", types[which].ordinal());
                intent.putExtra("parcelable_extra_key", (Parcelable) sharable);
                startActivity(intent);
            }
        }).create();
        mRetainDialog = dialog;
        dialog.show();
    }

    // ========================================================================================
    // FragmentStack, CacheTag, PopupOrientationInterface, RetainPopup
    // ========================================================================================

    @Override
    public boolean isTopLevelFragment() {
        return false;
    }

    @Override
    public boolean isAppEntryPointFragment() {
        return false;
    }

    @Override
    public boolean isBringToFrontFragment() {
        return false;
    }

    @Override
    public boolean isPlayerFragment() {
        return false;
    }

    @Override
    public boolean isPlaylistFragment() {
        return false;
    }

    /** Whether the mini player shows over this screen; the player screens and lists say no. */
    public boolean shouldShowMiniPlayer() {
        return true;
    }

    @Override
    public String getFragmentTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void onNewArguments(Bundle args) {
        LogU.d(TAG, getClass().getSimpleName() + " onNewArguments() " + args);
        // Kept with the arguments, so a view made later starts from them too.
        Bundle current = getArguments();
        if (current != null && args != null) {
            current.putAll(args);
        }
    }

    @Override
    public String getCacheKey() {
        return getClass().getName();
    }

    /** Opens this screen on top of the current activity's back stack. */
    public void open() {
        Navigator.open(this);
    }

    /**
     * How long (ms) a response kept under getCacheKey stays fresh before the screen asks again.
     */
    protected long getExpiredTime() {
        return 10 * 60 * 1000L;
    }

    @Override
    public boolean isOrientationPortrait() {
        return getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void setRetainDialog(Dialog dialog) {
        mRetainDialog = dialog;
    }

    @Override
    public Dialog getRetainedDialog() {
        return mRetainDialog;
    }

    @Override
    public boolean isRetainedPopupShowing() {
        return mRetainDialog != null && mRetainDialog.isShowing();
    }

    @Override
    public void dismissRetainedPopup() {
        if (isRetainedPopupShowing()) {
            mRetainDialog.dismiss();
        }
        mRetainDialog = null;
    }
}
