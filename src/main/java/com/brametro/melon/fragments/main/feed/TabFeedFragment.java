/*
 * Shows a paged news feed in a RecyclerView, requesting five items at a time with FeedListNewsReq
 * and keeping the server's last index key in a static field so each load-more request resumes
 * where the previous page ended. A default fetch or a refresh starts from a null key, while the
 * adapter's more row triggers LOAD_MORE fetches that reuse the stored key. Row holders report
 * likes, fan toggles, block requests and overflow taps through three listener fields, which open
 * popups, send user-action requests or refetch. When the tab becomes visible, the new-feed count
 * is cleared both on the server and in the parent's tab bar, and the key is carried across
 * re-creation through the saved instance state.
 */
package com.brametro.melon.fragments.main.feed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.R;
import com.brametro.melon.adapters.common.ResponseCache;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.constants.MelonContentUris;
import com.brametro.melon.custom.RecyclerViewWithEmptyView;
import com.brametro.melon.eventbus.EventLogin;
import com.brametro.melon.fragments.MelonMainFragment;
import com.brametro.melon.fragments.main.common.MainTabFragment;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.net.v4x.common.ProtocolUtils;
import com.brametro.melon.net.v4x.common.YNType;
import com.brametro.melon.net.v4x.request.FeedListNewsReq;
import com.brametro.melon.net.v4x.request.FeedResetCountReq;
import com.brametro.melon.net.v4x.request.UserActionsReq;
import com.brametro.melon.net.v4x.response.FeedListNewsRes;
import com.brametro.melon.net.v4x.response.FeedResetCountRes;
import com.brametro.melon.popup.ContextListPopup;
import com.brametro.melon.sns.model.Sharable;
import com.brametro.melon.sns.model.SharableAlbum;
import com.brametro.melon.sns.model.SharableArtistPlaylist;
import com.brametro.melon.sns.model.SharableAztalk;
import com.brametro.melon.sns.model.SharableMv;
import com.brametro.melon.sns.model.SharableNowplaying;
import com.brametro.melon.sns.model.SharablePhoto;
import com.brametro.melon.sns.model.SharablePlaylist;
import com.brametro.melon.sns.model.SharableSmartRadioV2;
import com.brametro.melon.sns.model.SharableSong;
import com.brametro.melon.sns.model.SharableStory;
import com.brametro.melon.sns.model.SharableThanksMsg;
import com.brametro.melon.sns.model.SharableTicket;
import com.brametro.melon.types.ContextItemInfo;
import com.brametro.melon.types.ContextItemType;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.ContextListItemBuilder;
import com.brametro.melon.utils.TimeExpiredCache;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabFeedFragment extends MainTabFragment {
    private static final String TAG = "TabFeedFragment";
    /**
     * Bundle key under which onSaveInstanceState writes lastIndexKey and onRestoreInstanceState
     * reads it back.
     */
    private static final String ARG_LAST_INDEX_KEY = "lastIndexKey";

    /**
     * Page size is sent as a string because the request's pageSize parameter is a String.
     */
    private static final String COUNT_PER_PAGE = "5";

    /**
     * Static, so one value is shared by every instance of this fragment in the process. Each
     * successful response overwrites it, onRefresh clears it, and DEFAULT_TYPE fetches ignore it.
     */
    public static String lastIndexKey = null;

    /**
     * Android re-creates fragments through a public no-argument constructor, so setup data goes
     * into the arguments Bundle instead.
     */
    public TabFeedFragment() {

    }

    /**
     * Puts argHasPersonalizedContent as true into the arguments before returning the new fragment.
     */
    public static TabFeedFragment newInstance() {
        TabFeedFragment fragment = new TabFeedFragment();
        Bundle args = new Bundle();
        args.putBoolean("argHasPersonalizedContent", true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Forwards row actions: like toggles go to onToggleLikeFeedV50 with this fragment's tag and no
     * view, and overflow taps open the share/block menu with a null anchor view.
     */
    FeedBaseHolder.OnFeedBaseHolderListener mOnFeedItemClickListener = new FeedBaseHolder.OnFeedBaseHolderListener() {

        @Override
        public void toggleFeedLike(int position, FeedListNewsRes.RESPONSE.FEEDLIST f) {
            onToggleLikeFeedV50(TAG, f, null);
        }

        @Override
        public void showContextMenuMore(int position, FeedListNewsRes.RESPONSE.FEEDLIST f) {
            // The qualifier is required: inside the anonymous class the bare name would resolve to
            // this listener's own showContextMenuMore(int, FEEDLIST), and passing null as the int
            // would not compile.
            TabFeedFragment.this.showContextMenuMore(null, f);
        }
    };

    /**
     * Listener for the recommended-artist scroll row: a fan toggle sends a user-action request for
     * the sender's id, and the row's more button opens the block-artist popup.
     */
    FeedScrollViewHolder.OnRecommendArtistHolderListener mOnRecommendArtistClickListener = new FeedScrollViewHolder.OnRecommendArtistHolderListener() {
        @Override
        public void toggleArtistFan(int position, FeedListNewsRes.RESPONSE.FEEDLIST f) {
            updateFanCache(f.senderId);
        }

        @Override
        public void showRecommenedArtistContextMenuMore(int pagerPosition, int itemPosition, FeedListNewsRes.RESPONSE.FEEDLIST f) {
            showBlockContextMenu(null, f);
        }
    };

    /**
     * The settings row opens the push settings screen. A null result skips the refetch, and any
     * other result reloads the feed from its first page.
     */
    FeedRecyclerArrayAdapter.SettingViewHolder.OnSettingHolderListener mOnSettingHolderListener = new FeedRecyclerArrayAdapter.SettingViewHolder.OnSettingHolderListener() {
        @Override
        public void onClickSetting() {
            // getActivity() is null once the fragment is detached, so the tap is ignored in that
            // case.
            if (getActivity() != null) {
                PushSetting2Fragment.show(getActivity(), new Sharable.OnResultListener() {
                    @Override
                    public void onResult(Object obj) {
                        if (obj == null) {
                            return;
                        }

                        // DEFAULT_TYPE makes onFetchStart send a null index key, so the list is
                        // rebuilt from the first page rather than appended.
                        startFetch(FetchType.DEFAULT_TYPE, FetchParam.DEFAULT, true, "onClickSetting");
                    }
                });
            }
        }
    };

    /**
     * The server-side count reset is sent without waiting for the outcome. Both the response and
     * any error are ignored. The pager may show the tab before it is attached, so the request
     * takes the application's context.
     */
    private void onFetchNewFeedCountReset() {
        RequestBuilder.newInstance(new FeedResetCountReq(MelonAppBase.getContext()))
                .tag(TAG)
                .listener(new Response.Listener<FeedResetCountRes>() {
                    @Override
                    public void onResponse(FeedResetCountRes response) {
                    }
                })
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                })
                .request();
    }

    /**
     * Clears the tab's badge on the client side. The tab's position is looked up in the parent
     * MelonMainFragment by the tab's icon resource id, and the count "0" is reported for it.
     * Nothing happens if the parent is another type or if the listener or tab info is missing.
     */
    private void onResetNewFeedCount() {
        if (getParentFragment() instanceof MelonMainFragment && mTabInfoChangedListener != null && getTabInfo() != null) {
            int itemPos = ((MelonMainFragment) getParentFragment()).getTabPosition(getTabInfo().iconResId);
            mTabInfoChangedListener.onCountChanged(itemPos, "0");
        }
    }

    /**
     * Turns the feed's senders into artists and lets the user pick one in a multi-artist popup.
     * The pick is handed to PlaylistFragment.showBlockArtist with the feed block reason, and the
     * callback refetches the feed whatever result string comes back.
     */
    private void showBlockContextMenu(View v, final FeedListNewsRes.RESPONSE.FEEDLIST f) {
        showMultiArtistPopup(FeedUtils.senderToArtists(f.senders), new OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(Artist artist, View v) {
                PlaylistFragment.showBlockArtist(getActivity(), artist.artistId, artist.artistName, PlaylistFragment.BLOCK_REASON_FEED, new PlaylistFragment.OnBlockResultListener() {
                    @Override
                    public void onBlockResult(String result) {
                        startFetch("blockBAnner");
                    }
                });
            }
        }, 3, false, getString(R.string.feed_block_artist), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    /**
     * Builds a two-entry menu whose share and block rows are shown or hidden by the item's
     * isShareDP and isFeedDp flags. Nothing opens unless isPossiblePopupShow() allows it. The
     * popup is kept in mRetainDialog and dismissed through the shared mDialogDismissListener.
     */
    private void showContextMenuMore(final View view, final FeedListNewsRes.RESPONSE.FEEDLIST f) {
        if (isPossiblePopupShow()) {
            ContextListItemBuilder builder = ContextListItemBuilder.newInstance();
            builder.add(ContextItemInfo.of(ContextItemType.share).setVisible(f.isShareDP));
            builder.add(ContextItemInfo.of(ContextItemType.block).setVisible(f.isFeedDp));

            ArrayList<ContextItemInfo> menuItems = builder.build();

            ContextListPopup popup = new ContextListPopup(getActivity());
            popup.setTitle(getString(R.string.select), "");
            popup.setListItems(menuItems);
            popup.setOnMenuItemClickListener(new OnContextMenuItemClickListener() {
                @Override
                public void onMenuItemClick(ContextItemType itemType, Object param) {
                    if (ContextItemType.share.equals(itemType)) {
                        // The Sharable comes from getSNSSharable and is null for content types
                        // that method does not list.
                        showSNSListPopup(view, getSNSSharable(f));
                    } else if (ContextItemType.block.equals(itemType)) {
                        showBlockContextMenu(view, f);
                    }
                }
            });
            popup.setOnDismissListener(mDialogDismissListener);
            mRetainDialog = popup;
            popup.show();
        }
    }

    /**
     * Sends a user-action request for the "fan" field on the artist content type with the given
     * id. Both the response and any error are ignored, and no request is made unless the user is
     * logged in.
     */
    private void updateFanCache(String artistId) {
        LoginStatus loginStatus = MelonAppBase.getLoginStatus();
        if (LoginStatus.LoggedIn.equals(loginStatus)) {
            final UserActionsReq.Params rp = new UserActionsReq.Params();
            rp.fields = "fan";
            rp.contsTypeCode = ContsTypeCode.ARTIST.code();
            rp.contsId = artistId;
            RequestBuilder.newInstance(new UserActionsReq(getContext(), rp))
                    .tag(TAG)
                    .listener(new Response.Listener<HttpResponse>() {
                        @Override
                        public void onResponse(HttpResponse response) {
                        }
                    })
                    .errorListener(new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    })
                    .request();
        }
    }

    /**
     * The adapter takes its three holder listeners from the fields above. Its more row fetches the
     * next page as LOAD_MORE, which reuses lastIndexKey.
     */
    @Override
    protected RecyclerView.Adapter<?> createRecyclerViewAdapter(Context context) {
        FeedRecyclerArrayAdapter adapter = new FeedRecyclerArrayAdapter(context, null);
        adapter.setOnFeedItemClickListener(mOnFeedItemClickListener);
        adapter.setOnFeedRecommendArtistClickListener(mOnRecommendArtistClickListener);
        adapter.setOnSettingHolderListener(mOnSettingHolderListener);
        adapter.setOnLoadMoreListener(new FeedRecyclerArrayAdapter.MoreViewHolder.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                startFetch(FetchType.LOAD_MORE, FetchParam.DEFAULT, false, "loadMore");
            }
        });

        return adapter;
    }

    @Override
    public String getCacheKey() {
        // The main feed's content URI string. onRefresh removes the entries stored under this key
        // from both TimeExpiredCache and the adapter's response cache.
        return MelonContentUris.mainFeed.toString();
    }

    /**
     * Picks a Sharable builder by comparing contentsType case-insensitively against each listed
     * code and fills it from the feed item. Artist ids and names are derived once from the senders
     * and reused by the branches. Playlist items leave the owner key and nickname as empty
     * strings. One story code prefixes the title with the bracketed artist names, and the other
     * uses the plain content name. An unlisted type returns null.
     */
    public Sharable getSNSSharable(FeedListNewsRes.RESPONSE.FEEDLIST f) {
        final ArrayList artists = FeedUtils.senderToArtists(f.senders);
        final String artistIds = ProtocolUtils.getArtistIds(artists).toString();
        final String artistNames = ProtocolUtils.getArtistNames(artists);
        Sharable sharable = null;

        if ("N10001".equalsIgnoreCase(f.contentsType)) {
            // 곡 : N10001
            sharable = SharableSong.builder() //
                    .songId(f.contentsId) //
                    .artistNames(artistNames) //
                    .contentsId(f.contentsId) //
                    .songName(f.contentsName) //
                    .postImg(f.postImg) //
                    .postEditImg(f.postEditImg) //
                    .build(); //

        } else if ("N10002".equalsIgnoreCase(f.contentsType)) {
            // 앨범 : N10002
            sharable = SharableAlbum.builder() //
                    .albumId(f.contentsId) //
                    .albumName(f.contentsName) //
                    .newsDate(f.newsDate) //
                    .artistNames(artistNames) //
                    .postImg(f.postImg) //
                    .postEditImg(f.postEditImg) //
                    .build(); //

        } else if ("N10003".equalsIgnoreCase(f.contentsType)) {
            // MV : N10003
            final FeedListNewsRes.RESPONSE.FEEDLIST.CONTENTSLIST contentsItem = f.contentsList.get(0);
            // A null first contents element ends the MV branch with a null result.
            if (contentsItem == null) {
                return sharable;
            }
            SharableMv.Builder sharableBuilder = new SharableMv.Builder();
            sharableBuilder.mvId(f.contentsId) //
                    .mvName(f.contentsName) //
                    .artistNames(artistNames) //
                    .isAdult(contentsItem.isAdult) //
                    .postImg(f.postImg) //
                    .postEditImg(f.postEditImg) //
                    .contentsDate(f.contentsDate); //
            sharable = new SharableMv(sharableBuilder);

        } else if ("N10004".equalsIgnoreCase(f.contentsType)) {
            // 사진 : N10004
            final FeedListNewsRes.RESPONSE.FEEDLIST.PHOTOLIST photoItem = f.photoList.get(0);
            // Takes the photo id from the first photo entry and uses only the first artist's name,
            // while the ids cover every artist.
            sharable = SharablePhoto.builder() //
                    .artistIds(artistIds) //
                    .artistName(ProtocolUtils.getFirstArtistName(artists)) //
                    .photoId(photoItem.photoId) //
                    .postEditImg(f.postEditImg) //
                    .postImg(f.postImg) //
                    .build(); //

        } else if ("N10005".equalsIgnoreCase(f.contentsType)) {
            // 플레이 리스트 : N10005
            sharable = SharablePlaylist.builder() //
                    .playlistId(f.contentsId) //
                    .playlistName(f.contentsName) //
                    .ownerKey("") //
                    .ownerNickname("") //
                    .build(); //

        } else if ("N10007".equalsIgnoreCase(f.contentsType)) {
            // Story : N10007
            sharable = SharableStory.builder() //
                    .setContentId(f.contentsId) //
                    .setTitle("[" + artistNames + "] " + f.contentsName) //
                    .setShareImageUrl(f.postImg) //
                    .setDisplayImageUrl(f.postEditImg) //
                    .build(); //

        } else if ("N10016".equalsIgnoreCase(f.contentsType)) {
            // 아티스트 플레이리스트 : N10016
            final FeedListNewsRes.RESPONSE.FEEDLIST.CONTENTSLIST contentsItem = f.contentsList.get(0);
            // Reads the playlist sequence, title and song count from the first contents element,
            // and marks the share as an artist playlist with "Y".
            sharable = SharableArtistPlaylist.builder() //
                    .playlistSeq(contentsItem.plylstseq) //
                    .playlistTitle(contentsItem.plylsttitle) //
                    .artistNames(artistNames) //
                    .postImg(f.postImg) //
                    .postEditImg(f.postEditImg) //
                    .songCount(contentsItem.songCnt) //
                    .artistPlaylistYn("Y") //
                    .build(); //

        } else if ("N10024".equalsIgnoreCase(f.contentsType)) {
            // 감사 메시지 : N10024
            String menuId = ((FeedRecyclerArrayAdapter) getAdapter()).getMenuId();
            // The cast relies on the adapter built by createRecyclerViewAdapter, whose menu id
            // goes into the thanks-message share.
            sharable = SharableThanksMsg.create(f, menuId);

        } else if ("N10025".equalsIgnoreCase(f.contentsType)) {
            // 스마트 라디오 : N10025
            final FeedListNewsRes.RESPONSE.FEEDLIST.CONTENTSLIST contentsItem = f.contentsList.get(0);
            // Channel ids come from the first contents element. The channel names, seed id and
            // seed name are sent as empty strings.
            sharable = SharableSmartRadioV2.builder() //
                    .artistName(ProtocolUtils.getFirstArtistName(artists)) //
                    .lchnl(contentsItem.srLchnl) //
                    .lchnlName("") //
                    .schnl(contentsItem.srSchnl) //
                    .schnlName("") //
                    .postImg(f.postImg) //
                    .postEditImg(f.postEditImg) //
                    .seedId("") //
                    .seedName("") //
                    .title(f.contentsName) //
                    .build(); //

        } else if ("N10029".equalsIgnoreCase(f.contentsType)) {
            // 나 지금 여기 있어 : N10029
            sharable = SharableNowplaying.builder() //
                    .contentsId(f.contentsId) //
                    .title(f.contentsName) //
                    .postImg(f.postImg) //
                    .postEditImg(f.postEditImg) //
                    .build(); //

        } else if ("N10031".equalsIgnoreCase(f.contentsType)) {
            // 스토리 : N10031
            sharable = SharableStory.builder() //
                    .setContentId(f.contentsId) //
                    .setTitle(f.contentsName) //
                    .setShareImageUrl(f.postImg) //
                    .setDisplayImageUrl(f.postEditImg) //
                    .build(); //

        } else if ("N10012".equalsIgnoreCase(f.contentsType) || "N10013".equalsIgnoreCase(f.contentsType)) {
            // Q : N10012, A : N10013
            final SharableAztalk.Builder azBuilder = SharableAztalk.builder();
            // The topic sequence wins unless it equals the empty string. For example, topicSeq ""
            // with TOCSeq "77" yields "77". A null topic sequence is not equal to "" and is
            // therefore kept.
            final String topicId = !"".equals(f.azTalkTopicSeq) ? f.azTalkTopicSeq : f.azTalkTOCSeq;
            // Both question and answer codes share this builder and return directly instead of
            // assigning to sharable.
            return azBuilder.postImg(f.postImg) //
                    .artistIds(ProtocolUtils.getArtistIds(artists).toString()) //
                    .artistNames(artistNames) //
                    .postEditImg(f.postEditImg) //
                    .topicSeq(topicId) //
                    .channelSeq(f.azTalkCHNLSeq) //채널 시퀀스
                    .bodyText(f.newsBodyText) //
                    .talkText(f.azTalkText) //
                    .build();

        } else if ("N10035".equalsIgnoreCase(f.contentsType)) {
            // 공연 및 티켓 : N10035
            sharable = SharableTicket.builder() //
                    .contentsId(f.contentsId) //
                    .title(f.contentsName) //
                    .artistIds(ProtocolUtils.getArtistIds(artists).toString()) //
                    .artistNames(artistNames) //
                    .postEditImg(f.postEditImg) //
                    .postImg(f.postImg) //
                    .build(); //
        }

        // Still null when no code matched.
        return sharable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected RecyclerView onCreateRecyclerView() {
        // The fragment_main_feed layout must hold a RecyclerViewWithEmptyView under this id, or
        // the cast fails.
        RecyclerViewWithEmptyView recyclerView = (RecyclerViewWithEmptyView) findViewById(R.id.recycler_view);
        // Feed rows are not fixed in size, so the view is not told it has a fixed size.
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
        // With no item animator, data changes are drawn without animation.
        recyclerView.setItemAnimator(null);
        return recyclerView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout supplies the recycler_view and progressContainer views that
        // onCreateRecyclerView and showProgress look up.
        return inflater.inflate(R.layout.fragment_main_feed, container, false);
    }

    /**
     * Delivered by EventBus on the main thread. Only a LoggedIn status triggers a refetch, and
     * other statuses are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLogin.MelOn event) {
        LoginStatus loginStatus = event.status;

        if (LoginStatus.LoggedIn.equals(loginStatus)) {
            startFetch("autoLogin");
        }
    }

    @Override
    protected boolean onFetchStart(final FetchType type, FetchParam fp, String from) {
        // The reset flag follows the tab's visibility hint: a fetch while the tab is visible sends
        // a true reset flag, and a fetch while it is hidden sends false.
        boolean isReset = mUserVisibleHint;
        FeedListNewsReq.Params params = new FeedListNewsReq.Params();
        params.pageSize = COUNT_PER_PAGE;
        // For example, a refresh or a settings change sends null and gets the first page, and a
        // LOAD_MORE after a page ending at key "k" sends "k".
        params.lastIndexKey = FetchType.DEFAULT_TYPE.equals(type) ? null : lastIndexKey;
        params.isReset = YNType.valueOf(isReset);
        RequestBuilder.newInstance(new FeedListNewsReq(getContext(), params))
                .tag(TAG)
                .listener(new Response.Listener<FeedListNewsRes>() {
                    @Override
                    public void onResponse(FeedListNewsRes response) {
                        // Logging runs before the response is handed to the list. Both run only on
                        // success, and errors go to the shared main error listener. The next page
                        // continues from the key this page ends with.
                        lastIndexKey = response.getLastIndexKey();
                        performLogging(response);
                        performFetchComplete(type, response);
                    }
                })
                .errorListener(mMainResponseErrorListener)
                .request();
        // Returns as soon as the request is queued. The page arrives later through the listener
        // and ends in performFetchComplete.
        return true;
    }

    /**
     * After the base handling, a logged-in user's visible positions are passed to the feed adapter
     * so it can start its personalized fetches for them. Guests and other adapters get no
     * personalized fetch.
     */
    @Override
    public void onReadyToFetchPartially(@NonNull RecyclerView recyclerView, @NonNull int[] visibleArray) {
        super.onReadyToFetchPartially(recyclerView, visibleArray);
        if (LoginStatus.LoggedIn.equals(MelonAppBase.getLoginStatus())) {
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            if (adapter instanceof FeedRecyclerArrayAdapter) {
                ((FeedRecyclerArrayAdapter) adapter).onStartPersonalFetch(visibleArray);
            }
        }
    }

    /**
     * Clears the stored key before the adapter check, so the next load starts over even if the
     * adapter is not a ResponseCache.
     */
    @Override
    public void onRefresh() {
        lastIndexKey = null;

        RecyclerView.Adapter<?> adapter = getAdapter();
        if (adapter instanceof ResponseCache) {
            // The cached response is dropped from both the time-based cache and the adapter before
            // it is redrawn, and then the first page is requested again.
            TimeExpiredCache.getInstance().remove(getCacheKey());
            ((ResponseCache) adapter).removeResponse(getCacheKey());
            adapter.notifyDataSetChanged();
            onResetNewFeedCount();
            startFetch(FetchType.DEFAULT_TYPE, FetchParam.DEFAULT, true, "onRefresh");
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // A null bundle leaves the static key as it is.
        if (savedInstanceState == null) {
            return;
        }

        // Bundle.getString returns null when the entry is missing, which makes the next LOAD_MORE
        // fetch ask for the first page.
        lastIndexKey = savedInstanceState.getString(ARG_LAST_INDEX_KEY);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            outState.putString(ARG_LAST_INDEX_KEY, lastIndexKey);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LogU.d(TAG, "onViewCreated");
    }

    /**
     * Becoming visible clears the new-feed count on both the server and the tab badge. Becoming
     * hidden only updates the visibility hint, which later fetches send as their reset flag.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onFetchNewFeedCountReset();
            onResetNewFeedCount();
        }
    }

    /**
     * Shows or hides the progress container in the fragment_main_feed layout.
     */
    public void showProgress(boolean show) {
        ViewUtils.showWhen(findViewById(R.id.progressContainer), show);
    }
}
