/*
 * Shows the personalized recommendation tab. A fetch start without a login clears the list and
 * shows a login prompt. With a login it sends six section requests at once: matched songs, self DJ
 * keywords, banner, current situation, remind and similar. Every callback of those six, success or
 * failure, records its key through checkAndRequest, and the sixth distinct key triggers the today
 * request, whose response completes the fetch. ForUAdapter keeps one response per key in arrival
 * order and renders each as text entries and images whose taps play songs, start self DJ, open
 * links or open the situation song list, with ForUNowSongList consulted to reuse a cached
 * situation list.
 */
package com.brametro.melon.fragments.main.foru;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.R;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.adapters.common.EmptyAndErrorView;
import com.brametro.melon.constants.MelonContentUris;
import com.brametro.melon.eventbus.EventLogin;
import com.brametro.melon.fragments.main.common.MainTabFragment;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.net.v4x.common.MainPromotionBanner;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.request.ForUInformCustMusicReq;
import com.brametro.melon.net.v4x.request.ForUInformINowSituationReq;
import com.brametro.melon.net.v4x.request.ForUInsertHistoryReq;
import com.brametro.melon.net.v4x.request.ForUListForURecmReq;
import com.brametro.melon.net.v4x.request.ForUListInsertPlaylistSongReq;
import com.brametro.melon.net.v4x.request.ForUListRelateSongRecmReq;
import com.brametro.melon.net.v4x.request.ForUListRemindReq;
import com.brametro.melon.net.v4x.request.ForUListSelfDjSongReq;
import com.brametro.melon.net.v4x.request.ForUListSelfdjKeywordReq;
import com.brametro.melon.net.v4x.request.ForUListSspecSongReq;
import com.brametro.melon.net.v4x.request.MainPromotionBannerNormalReq;
import com.brametro.melon.net.v4x.request.MainPromotionBannerReq;
import com.brametro.melon.net.v4x.request.PvLogDummyReq;
import com.brametro.melon.net.v4x.response.ForUInformCustMusicRes;
import com.brametro.melon.net.v4x.response.ForUInformINowSituationRes;
import com.brametro.melon.net.v4x.response.ForUInsertHistoryRes;
import com.brametro.melon.net.v4x.response.ForUListForURecmRes;
import com.brametro.melon.net.v4x.response.ForUListInsertPlaylistSongRes;
import com.brametro.melon.net.v4x.response.ForUListRelateSongRecmRes;
import com.brametro.melon.net.v4x.response.ForUListRemindRes;
import com.brametro.melon.net.v4x.response.ForUListSelfDjSongRes;
import com.brametro.melon.net.v4x.response.ForUListSelfdjKeywordRes;
import com.brametro.melon.net.v4x.response.ForUListSspecSongRes;
import com.brametro.melon.net.v4x.response.MainPromotionBannerRes;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.popup.ContextListPopup;
import com.brametro.melon.types.ContextItemInfo;
import com.brametro.melon.types.ContextItemType;
import com.brametro.melon.types.EmptyViewInfo;
import com.brametro.melon.types.ErrorViewInfo;
import com.brametro.melon.types.Song;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.ContextListItemBuilder;
import com.brametro.melon.utils.ForUNowSongList;
import com.brametro.melon.utils.MelonLinkExecutor;
import com.brametro.melon.utils.Navigator;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Class for Recommendation
 * <p>
 */
public class TabForUFragment extends MainTabFragment {
    /**
     * Also the tag on every request this fragment sends and the tag of its log output.
     */
    public static final String TAG = "TabForUFragment";
    private static final String RECM_VIEW_TYPE_SONG = "SONG";
    private static final String RECM_VIEW_TYPE_ALBUM = "ALBUM";
    /** 요청 완료 확인 키 */
    private static final String KEY_BANNER = "key_banner";
    /**
     * These keys serve twice: as counted keys in mAllrequestDoneMap and as section keys in
     * ForUAdapter. A second report under the same key replaces the value in place and does not
     * raise the map's size. KEY_TODAY is only ever a section key, never counted.
     */
    private static final String KEY_MATCHED_SONG = "key_matched_song";
    private static final String KEY_SELF_DJ = "key_self_dj";
    private static final String KEY_SIMILAR = "key_similar";
    private static final String KEY_REMIND = "key_remind";
    private static final String KEY_NOW_ME = "key_now_me";
    private static final String KEY_TODAY = "key_today";
    private static final String SETTING = "setting";
    private static final String SETTING_NO_HISTORY = "setting_no_history";
    private static final String SELF_DJ = "self_dj";
    private static final String MORE = "more";
    private static final String SIMILAR = "similar";
    /** for 로그인 뷰 */
    private LinearLayout mLoginLayout;
    private LinearLayout mLoginBottomLayout;
    /** for 오늘의 추천곡 */
    private LinearLayout mTodayItemContainer;
    /** for song list */
    private ArrayList<Song> mSongIdList;

    /**
     * Maps each finished section key to whether its response arrived; checkAndRequest reads only
     * the number of distinct keys, and a logged-in fetch start empties it so the count restarts
     * from zero.
     */
    private ConcurrentHashMap<String, Boolean> mAllrequestDoneMap = new ConcurrentHashMap<>();

    public static TabForUFragment newInstance() {
        return new TabForUFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_for_u, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLoginLayout = (LinearLayout) view.findViewById(R.id.login_layout);
        mLoginBottomLayout = (LinearLayout) view.findViewById(R.id.login_bottom_layout);
        ViewUtils.setText((TextView) findViewById(R.id.not_login_msg), getString(R.string.for_u_not_login_msg));
        // The login button in the logged-out layout; unlike the bottom prompt, it also empties
        // ForUNowSongList first, the cache that playSituation and playlistSituation compare
        // against.
        ViewUtils.setOnClickListener((TextView) mLoginLayout.findViewById(R.id.btn_login), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForUNowSongList.getInstance().clear();
                Navigator.openLoginForResult(TabForUFragment.this);
            }
        });
    }

    /**
     * Runs on the main thread per the EventBus ThreadMode.MAIN setting; only a LoggedIn status
     * restarts the fetch, with reason "autoLogin", and any other status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLogin.MelOn event) {
        if (LoginStatus.LoggedIn.equals(event.status)) {
            startFetch("autoLogin");
        }
    }

    /**
     * Appends the current member key as a query parameter to the forURecommend URI, so each member
     * yields a different string; addItem stamps the adapter with it and the logged-out path
     * compares against it in clearCache.
     */
    public String getCacheKey() {
        return MelonContentUris.forURecommend.buildUpon().appendQueryParameter("memberKey", MelonAppBase.getMemberKey()).build().toString();
    }

    /**
     * Returns false on the logged-out path, after showing only the login views, and true after the
     * six section requests are sent.
     */
    @Override
    protected boolean onFetchStart(FetchType fetchType, FetchParam fetchParam, String reason) {
        boolean isLogin = LoginStatus.LoggedIn.equals(MelonAppBase.getLoginStatus());
        // Both login layouts are hidden while logged in and shown otherwise.
        ViewUtils.hideWhen(mLoginLayout, isLogin);
        ViewUtils.hideWhen(mLoginBottomLayout, isLogin);

        if (!isLogin) {
            // clearCache drops sections only when they were stamped with the current member's key;
            // clear then empties the list unconditionally and redraws it.
            if (mAdapter instanceof ForUAdapter) {
                ForUAdapter adapter = (ForUAdapter) mAdapter;
                adapter.clearCache(getCacheKey());
                adapter.clear();
            }

            if (mLoginBottomLayout != null) {
                // Emptied first so that repeated logged-out fetches replace the bottom prompt
                // instead of stacking one more copy each time.
                mLoginBottomLayout.removeAllViews();
                View bottomView = LayoutInflater.from(getContext()).inflate(R.layout.for_you_no_login_bottom_item, mLoginBottomLayout, false);
                mLoginBottomLayout.addView(bottomView);
                ViewUtils.setOnClickListener((TextView) bottomView.findViewById(R.id.textView), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openLoginForResult(TabForUFragment.this);
                    }
                });
            }
            performFetchCompleteOnlyViews();
            return false;
        } else {
            // Without clearing, the six keys of the previous fetch would keep the size at 6, and
            // every new callback would send the today request again.
            if (mAllrequestDoneMap != null) {
                mAllrequestDoneMap.clear();
            } else {
                mAllrequestDoneMap = new ConcurrentHashMap<>();
            }
            // Starts from an empty list so sections of this fetch are inserted in the order their
            // responses arrive.
            if (mAdapter instanceof ForUAdapter) {
                ((ForUAdapter) mAdapter).clear();
            }
            // The six requests run concurrently and their callbacks come in any order, so row
            // order follows arrival; the today section is requested only after all six report, so
            // it is added after them.
            requestMatchedSong();
            requestSelfDj();
            requestBannerInfo();
            requestNowMe();
            requestRemind();
            requestSimilar();
            return true;
        }
    }

    /** 6개 요청이 모두 끝나면 오늘의 추천곡을 요청 */
    private void checkAndRequest(String key, boolean show) {
        // Counts distinct keys, not calls, and ignores the show flag, so failed or empty sections
        // count too. Example: after matched, self DJ, banner, now-me and remind report, the size
        // is 5; the similar callback makes it 6 and sends requestToday. If one of the six never
        // calls back, today is never requested.
        if (mAllrequestDoneMap != null) {
            mAllrequestDoneMap.put(key, show);
            LogU.d(TAG, "checkAndRequest key : " + key + ", size : " + mAllrequestDoneMap.size());
            if (mAllrequestDoneMap.size() == 6) {
                requestToday();
            }
        }
    }

    @Override
    protected RecyclerView onCreateRecyclerView() {
        // The view is not fixed in size because rows are added and replaced as sections arrive;
        // mAdapter must already exist here, since it is handed to the view as is.
        final RecyclerView v = (RecyclerView) findViewById(R.id.recycler_view);
        v.setHasFixedSize(false);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        v.setLayoutManager(lm);
        v.setAdapter(mAdapter);
        return v;
    }

    @Override
    protected RecyclerView.Adapter<?> createRecyclerViewAdapter(Context context) {
        // Every instanceof ForUAdapter check in this class relies on this being the adapter that
        // becomes mAdapter.
        return new ForUAdapter(context);
    }

    /** 맞춤추천곡 */
    private void requestMatchedSong() {
        // All six section requests follow this shape: a null response or an error reports false
        // without adding a section, and a response adds its section and then reports true.
        ForUInformCustMusicReq request = new ForUInformCustMusicReq(getContext());
        RequestBuilder.newInstance(request).tag(TAG)
                .listener(new Response.Listener<ForUInformCustMusicRes>() {
                    @Override
                    public void onResponse(ForUInformCustMusicRes response) {
                        if (response == null) {
                            checkAndRequest(KEY_MATCHED_SONG, false);
                            return;
                        }
                        if (mAdapter instanceof ForUAdapter) {
                            ((ForUAdapter) mAdapter).addItem(KEY_MATCHED_SONG, response);
                        }
                        // Reported after addItem so the section is already in the list by the time
                        // the count may reach six and today is requested.
                        checkAndRequest(KEY_MATCHED_SONG, true);
                    }
                })
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure still counts toward the six, so one failed section does not
                        // hold back the today request.
                        checkAndRequest(KEY_MATCHED_SONG, false);
                    }
                })
                .request();
    }

    /** 배너 */
    private void requestBannerInfo() {
        // Only the tab field is set; the Params type comes from MainPromotionBannerReq but is sent
        // through MainPromotionBannerNormalReq.
        final MainPromotionBannerReq.Params params = new MainPromotionBannerReq.Params();
        params.tab = "FOU";
        final MainPromotionBannerNormalReq req = new MainPromotionBannerNormalReq(getContext(), params);
        RequestBuilder.newInstance(req).tag(TAG)
                .listener(new Response.Listener<MainPromotionBannerRes>() {
                    @Override
                    public void onResponse(MainPromotionBannerRes response) {
                        if (response == null) {
                            checkAndRequest(KEY_BANNER, false);
                            return;
                        }
                        // The banner response is added as is; bindSection reads its bannerList
                        // directly rather than an inner response object.
                        if (mAdapter instanceof ForUAdapter) {
                            ((ForUAdapter) mAdapter).addItem(KEY_BANNER, response);
                        }
                        checkAndRequest(KEY_BANNER, true);
                    }
                })
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        checkAndRequest(KEY_BANNER, false);
                    }
                })
                .request();
    }

    /** 셀프디제이 */
    private void requestSelfDj() {
        // The keywords returned here become tappable entries, each of which fetches and plays its
        // own song list through playSelfDjSongList.
        ForUListSelfdjKeywordReq request = new ForUListSelfdjKeywordReq(getContext());
        RequestBuilder.newInstance(request).tag(TAG)
                .listener(new Response.Listener<ForUListSelfdjKeywordRes>() {
                    @Override
                    public void onResponse(ForUListSelfdjKeywordRes response) {
                        if (response == null) {
                            checkAndRequest(KEY_SELF_DJ, false);
                            return;
                        }
                        if (mAdapter instanceof ForUAdapter) {
                            ((ForUAdapter) mAdapter).addItem(KEY_SELF_DJ, response);
                        }
                        checkAndRequest(KEY_SELF_DJ, true);
                    }
                })
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        checkAndRequest(KEY_SELF_DJ, false);
                    }
                })
                .request();
    }

    private void requestNowMe() {
        ForUInformINowSituationReq request = new ForUInformINowSituationReq(getContext());
        RequestBuilder.newInstance(request).tag(TAG)
                .listener(new Response.Listener<ForUInformINowSituationRes>() {
                    @Override
                    public void onResponse(ForUInformINowSituationRes response) {
                        if (response == null) {
                            checkAndRequest(KEY_NOW_ME, false);
                            return;
                        }
                        // Of the six sections, only this response goes to performLogging, and it
                        // does so before being shown.
                        performLogging(response);
                        if (mAdapter instanceof ForUAdapter) {
                            ((ForUAdapter) mAdapter).addItem(KEY_NOW_ME, response);
                        }
                        checkAndRequest(KEY_NOW_ME, true);
                    }
                })
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        checkAndRequest(KEY_NOW_ME, false);
                    }
                })
                .request();
    }


    private void requestRemind() {
        // Its remindList may carry several titled song groups, all drawn in one row.
        ForUListRemindReq request = new ForUListRemindReq(getContext());
        RequestBuilder.newInstance(request).tag(TAG)
                .listener(new Response.Listener<ForUListRemindRes>() {
                    @Override
                    public void onResponse(ForUListRemindRes response) {
                        if (response == null) {
                            checkAndRequest(KEY_REMIND, false);
                            return;
                        }
                        if (mAdapter instanceof ForUAdapter) {
                            ((ForUAdapter) mAdapter).addItem(KEY_REMIND, response);
                        }
                        checkAndRequest(KEY_REMIND, true);
                    }
                })
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        checkAndRequest(KEY_REMIND, false);
                    }
                })
                .request();
    }

    private void requestSimilar() {
        // Its contsId and contsTypeCode feed the like popup offered by a long press on the section
        // title.
        ForUListRelateSongRecmReq request = new ForUListRelateSongRecmReq(getContext());
        RequestBuilder.newInstance(request).tag(TAG)
                .listener(new Response.Listener<ForUListRelateSongRecmRes>() {
                    @Override
                    public void onResponse(ForUListRelateSongRecmRes response) {
                        if (response == null) {
                            checkAndRequest(KEY_SIMILAR, false);
                            return;
                        }
                        if (mAdapter instanceof ForUAdapter) {
                            ((ForUAdapter) mAdapter).addItem(KEY_SIMILAR, response);
                        }
                        checkAndRequest(KEY_SIMILAR, true);
                    }
                })
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        checkAndRequest(KEY_SIMILAR, false);
                    }
                })
                .request();
    }

    /** 오늘의 추천곡 */
    private void requestToday() {
        final ForUListForURecmReq request = new ForUListForURecmReq(getContext());
        RequestBuilder.newInstance(request).tag(TAG)
                .listener(new Response.Listener<ForUListForURecmRes>() {
                    @Override
                    public void onResponse(ForUListForURecmRes response) {
                        // Unlike the six sections, this response finishes the fetch: once it
                        // passes prepareFetchComplete it is added under KEY_TODAY and handed to
                        // performFetchComplete, and its errors go to the shared
                        // mMainResponseErrorListener instead of a local listener.
                        if (prepareFetchComplete(response)) {
                            if (mAdapter instanceof ForUAdapter) {
                                ((ForUAdapter) mAdapter).addItem(KEY_TODAY, response);
                            }
                            performFetchComplete(FetchType.DEFAULT_TYPE, response);
                        }
                    }
                })
                .errorListener(mMainResponseErrorListener)
                .request();
    }

    /**
     * Shows one row per section response. A row's position follows the order in which its key was
     * first added. Each row lists its section's entries, and a tap on one acts on it (plays its
     * songs, opens its list or link); when the fetch fails, one row tells so instead.
     */
    private class ForUAdapter extends RecyclerView.Adapter<ForUAdapter.ViewHolder> implements EmptyAndErrorView {
        /**
         * Supplies the message of the single error row; when it or its message is null, the
         * main_tab_error string is shown instead.
         */
        private ErrorViewInfo mErrorViewInfo;
        /**
         * While true, getItemCount reports one row and every bind draws only the error entry,
         * whatever sections are stored.
         */
        private boolean mShowErrorView = false;

        private LayoutInflater mInflater;
        /** 섹션 키별 응답 */
        private final LinkedHashMap<String, HttpResponse> mSections = new LinkedHashMap<>();
        /**
         * Cache key of the member whose responses were last added; set by addItem and reset to
         * null only by a matching clearCache.
         */
        private String mCacheKey;

        private ForUAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Does nothing for a null or different key, and does not notify the view; on the
         * logged-out path the following clear call redraws.
         */
        public void clearCache(String cacheKey) {
            if (cacheKey != null && cacheKey.equals(mCacheKey)) {
                mSections.clear();
                mCacheKey = null;
            }
        }

        public void clear() {
            mSections.clear();
            notifyDataSetChanged();
        }

        /**
         * A new key is appended at the end of mSections; an existing key keeps its position and
         * only its response is replaced. Each call redraws the whole list.
         */
        void addItem(String key, HttpResponse response) {
            mCacheKey = getCacheKey();
            mSections.put(key, response);
            notifyDataSetChanged();
        }

        @Override
        public ForUAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same layout; its content is built afresh in onBindViewHolder, so
            // there is one view type.
            return new ForUAdapter.ViewHolder(mInflater.inflate(R.layout.for_you_recm_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ForUAdapter.ViewHolder holder, int position) {
            // Recycled holders still hold the previous section's views; without this removal a
            // rebound row would show both sections stacked.
            holder.mFrameLayout.removeAllViews();
            LinearLayout section = new LinearLayout(holder.mFrameLayout.getContext());
            section.setOrientation(LinearLayout.VERTICAL);
            holder.mFrameLayout.addView(section);
            if (mShowErrorView) {
                addEntry(section, mErrorViewInfo != null && mErrorViewInfo.message != null ? mErrorViewInfo.message : getString(R.string.main_tab_error), null);
                return;
            }
            // The row's frame carries its response as a tag.
            holder.mFrameLayout.setTag(getItem(position));
            bindSection(section, (HttpResponse) getItem(position));
        }

        /** One line of a section: its text, and what a tap on it does (none for a title). */
        private TextView addEntry(LinearLayout section, String text, View.OnClickListener listener) {
            // setOnClickListener marks a view clickable only when given a listener and a null
            // listener leaves the default untouched, so clickability is set explicitly to keep
            // title entries inert.
            TextView entry = (TextView) mInflater.inflate(R.layout.main_tab_list_item, section, false);
            entry.setText(text);
            entry.setOnClickListener(listener);
            entry.setClickable(listener != null);
            section.addView(entry);
            return entry;
        }

        /**
         * A null list adds nothing. Each entry reads "songName - artistName", or just the song
         * name when the artist is null, and a tap plays from that song to the end. Example: for A,
         * B, C, tapping B plays B then C. Each tail is copied when the entry is built, so later
         * changes to the source list do not reach it.
         */
        private void addSongs(LinearLayout section, final ArrayList<? extends SongInfoBase> songs, final String menuId) {
            if (songs == null) {
                return;
            }
            for (int i = 0; i < songs.size(); i++) {
                final ArrayList<SongInfoBase> fromHere = new ArrayList<SongInfoBase>(songs.subList(i, songs.size()));
                addEntry(section, songs.get(i).songName + (songs.get(i).artistName != null ? " - " + songs.get(i).artistName : ""),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                playSongs(fromHere, menuId);
                            }
                        });
            }
        }

        /**
         * The concrete response class picks the rendering; a response whose inner payload or list
         * is null matches no branch and its row stays an empty layout. menuId is passed along to
         * every playback and like action started from the row.
         */
        private void bindSection(LinearLayout section, final HttpResponse response) {
            final String menuId = response.getMenuId();
            // A fixed title string, then one entry per matched song.
            if (response instanceof ForUInformCustMusicRes && ((ForUInformCustMusicRes) response).response != null) {
                ForUInformCustMusicRes.Response res = ((ForUInformCustMusicRes) response).response;
                addEntry(section, getString(R.string.for_u_matched_song), null);
                addSongs(section, res.songList, menuId);
            } else if (response instanceof ForUListSelfdjKeywordRes && ((ForUListSelfdjKeywordRes) response).response != null
                    && ((ForUListSelfdjKeywordRes) response).response.textList != null) {
                addEntry(section, getString(R.string.for_u_self_dj), null);
                // A fixed self DJ title, then one tappable entry per keyword.
                for (final ForUListSelfdjKeywordRes.Response.TEXTLIST keyword : ((ForUListSelfdjKeywordRes) response).response.textList) {
                    addEntry(section, keyword.text, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playSelfDjSongList(keyword.text, menuId);
                        }
                    });
                }
            } else if (response instanceof MainPromotionBannerRes && ((MainPromotionBannerRes) response).bannerList != null) {
                // For each banner: its image when it has a URL, then its title, whose tap opens
                // the banner's scheme through MelonLinkExecutor.
                for (final MainPromotionBanner banner : ((MainPromotionBannerRes) response).bannerList) {
                    addImage(section, banner.imgUrl);
                    addEntry(section, banner.title, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MelonLinkExecutor.open(banner.scheme);
                        }
                    });
                }
            } else if (response instanceof ForUInformINowSituationRes && ((ForUInformINowSituationRes) response).response != null) {
                final ForUInformINowSituationRes.Response res = ((ForUInformINowSituationRes) response).response;
                // situName is a plain title; the sSpecName entry plays the situation's songs, and
                // the more entry opens its song list screen.
                addEntry(section, res.situName, null);
                addEntry(section, res.sSpecName, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playSituation(res.situSeq, res.sSpecSeq, menuId);
                    }
                });
                addEntry(section, getString(R.string.for_u_more), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playlistSituation(res.situSeq, res.sSpecSeq, menuId);
                    }
                });
            } else if (response instanceof ForUListRemindRes && ((ForUListRemindRes) response).response != null
                    && ((ForUListRemindRes) response).response.remindList != null) {
                // One title plus its songs for each remind group, all in the same row.
                for (ForUListRemindRes.Response.REMINDLIST remind : ((ForUListRemindRes) response).response.remindList) {
                    addEntry(section, remind.remindTitle, null);
                    addSongs(section, remind.remindSongs, menuId);
                }
            } else if (response instanceof ForUListRelateSongRecmRes && ((ForUListRelateSongRecmRes) response).response != null) {
                final ForUListRelateSongRecmRes.Response res = ((ForUListRelateSongRecmRes) response).response;
                TextView title = addEntry(section, res.title, null);
                // A long press on the title offers to like the content the songs are related to.
                title.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The content type code travels in showLikePopup's sspecSeq parameter.
                        showLikePopup(res.contsId, res.contsTypeCode, menuId);
                        return true;
                    }
                });
                addSongs(section, res.songList, menuId);
            } else if (response instanceof ForUListForURecmRes && ((ForUListForURecmRes) response).response != null
                    && ((ForUListForURecmRes) response).response.recmList != null) {
                // For each recommendation: its image, its main text as a title, then its songs.
                for (ForUListForURecmRes.Response.RECMLIST recm : ((ForUListForURecmRes) response).response.recmList) {
                    addImage(section, recm.recmContsImg);
                    addEntry(section, recm.recmContsTextMain, null);
                    addSongs(section, recm.songList, menuId);
                }
            }
        }

        private void addImage(LinearLayout section, String url) {
            // Null or empty URLs add no view at all, so that entry takes up no image space.
            if (url == null || url.isEmpty()) {
                return;
            }
            ImageView image = new ImageView(section.getContext());
            // Full width at the for_u_image_height dimension, center-cropped; Glide loads the
            // image into the view after it is added.
            image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.for_u_image_height)));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            section.addView(image);
            Glide.with(section.getContext()).load(url).into(image);
        }

        @Override
        public int getItemCount() {
            // In error mode a single row; otherwise one row per stored section, at most seven
            // given the seven keys used with addItem.
            return mShowErrorView ? 1 : mSections.size();
        }

        @Override
        public void setEmptyViewInfo(EmptyViewInfo conf) {
        }

        /** The list shows nothing when empty; only a failure has its row. */
        @Override
        public void showEmptyView(boolean show) {
        }

        @Override
        public void setErrorViewInfo(ErrorViewInfo conf) {
            mErrorViewInfo = conf;
        }

        @Override
        public void showErrorView(boolean show) {
            mShowErrorView = show;
        }

        @Override
        public void setErrorViewResId(int resId) {
        }

        @Override
        public void setEmptyViewResId(int resId) {
        }

        /**
         * Copies the values in insertion order on every call, so position 0 is the first key
         * added.
         */
        private Object getItem(int position) {
            return new ArrayList<>(mSections.values()).get(position);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            FrameLayout mFrameLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                // The frame into which onBindViewHolder places each freshly built section layout.
                mFrameLayout = (FrameLayout) itemView.findViewById(R.id.frame_item);
            }
        }
    }

    /**
     * Logged-in users get null; only a logged-out user gets the "mainMusicForu" dummy request.
     */
    protected PvLogDummyReq getPvDummyLogRequest() {
        PvLogDummyReq req = null;
        if(!isLoginUser()) {
            req = new PvLogDummyReq(getContext(), "mainMusicForu");
        }
        return req;
    }

    /** song list 재생 */
    private void playSongs(final ArrayList<? extends SongInfoBase> songList, final String menuId) {
        // Null or empty input plays nothing; otherwise each song becomes a Playable carrying
        // menuId, and the list goes to the two-argument playSongs.
        if (songList == null || songList.isEmpty()) return;
        final ArrayList<Playable> playables = new ArrayList<>();
        for (SongInfoBase songInfo : songList) {
            playables.add(Playable.from(songInfo, menuId));
        }
        playSongs(playables, true);
    }

    /** 재생 프로토콜 및 히스토리 등록*/
    private void addHistoryAndPlaySongList(final String situSeq, final String sspecSeq, final ArrayList<? extends SongInfoBase> sourceArray, final String menuId) {
        /** 재생 히스토리 등록 */
        final ForUInsertHistoryReq request = new ForUInsertHistoryReq(getContext(), situSeq, sspecSeq);
        // Sent and forgotten: both callbacks are empty and playback below proceeds without
        // waiting, whatever the outcome.
        RequestBuilder.newInstance(request).tag(TAG)
                .listener(new Response.Listener<ForUInsertHistoryRes>() {
                    @Override
                    public void onResponse(ForUInsertHistoryRes res) {
                    }
                })
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                })
                .request();

        final ArrayList<Playable> playables = new ArrayList<>();
        // Callers pass a non-null list; every entry is converted before the slice below is taken.
        for (SongInfoBase songInfo : sourceArray) {
            playables.add(Playable.from(songInfo, menuId));
        }
        // Plays the first 20 × getSongListIndex() songs, or all of them when that exceeds the
        // list. Example: with 50 songs, an index of 2 plays songs 0 to 39, while an index of 3
        // gives 60 > 50 and plays all 50.
        int slideToCount = 20 * ForUNowSongList.getInstance().getSongListIndex();
        if (slideToCount > playables.size()) {
            playSongs(playables, true);
        } else {
            ArrayList<Playable> song = new ArrayList<>();
            for (int s = 0; s < slideToCount; ++s) {
                song.add(playables.get(s));
            }
            playSongs(song, true);
        }
    }

    /** 셀프디제이 곡 재생 */
    private void playSelfDjSongList(String keyword, final String menuId) {
        // Fetches the keyword's song list and plays it on arrival; a null response or failure
        // plays nothing and shows nothing.
        final ForUListSelfDjSongReq request = new ForUListSelfDjSongReq(getContext(), keyword);
        RequestBuilder.newInstance(request).tag(TAG)
                .listener(new Response.Listener<ForUListSelfDjSongRes>() {
                    @Override
                    public void onResponse(ForUListSelfDjSongRes res) {
                        if (res != null && res.response != null) {
                            playSongs(res.response.songList, menuId);
                        }
                    }
                })
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                })
                .request();
    }

    private void playSituation(String situSeq, String sspecSeq, final String menuId) {
        // situSeq and sspecSeq must be non-null since equals is called on them. A cache hit with a
        // null or empty cached list does nothing.
        final String msCurrentSituSeq = ForUNowSongList.getInstance().getSongSituSeq();
        final String msCurrentSspecSeq = ForUNowSongList.getInstance().getSongSspecSeq();
        // Only a different pair (or none cached) triggers a new song-list request.
        if (!(situSeq.equals(msCurrentSituSeq) && sspecSeq.equals(msCurrentSspecSeq))) {
            requestNowSongList(situSeq, sspecSeq, menuId, true);
        } else {
            final ArrayList<? extends SongInfoBase> sourceArray = ForUNowSongList.getInstance().getSongList();
            if (sourceArray != null && sourceArray.size() > 0) {
                addHistoryAndPlaySongList(situSeq, sspecSeq, sourceArray, menuId);
            }
        }
    }

    private void requestNowSongList(final String situSeq, final String sspecSeq, final String menuId, final boolean play) {
        // With play set, shows progress, fetches the situation's songs and plays them with a
        // history entry, hiding progress on success and failure alike; without it, no request is
        // made and the song list screen opens directly.
        if (play) {
            showProgress(true);
            final ForUListSspecSongReq request = new ForUListSspecSongReq(getContext(), situSeq, sspecSeq);
            RequestBuilder.newInstance(request).tag(TAG)
                    .listener(new Response.Listener<ForUListSspecSongRes>() {
                        @Override
                        public void onResponse(ForUListSspecSongRes res) {
                            showProgress(false);
                            if (res != null && res.response != null && res.response.songList != null) {
                                addHistoryAndPlaySongList(situSeq, sspecSeq, res.response.songList, menuId);
                            }
                        }
                    })
                    .errorListener(new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            showProgress(false);
                        }
                    })
                    .request();
        } else {
            Navigator.open(ForUNowSongListFragment.newInstance(situSeq, sspecSeq, false));
        }
    }

    private void playlistSituation(String situSeq, String sspecSeq, final String menuId) {
        // A cache miss and a cached pair with a non-empty list both end by opening the same song
        // list screen; only a cached pair whose list is null or empty opens nothing.
        final String msCurrentSituSeq = ForUNowSongList.getInstance().getSongSituSeq();
        final String msCurrentSspecSeq = ForUNowSongList.getInstance().getSongSspecSeq();
        if (!(situSeq.equals(msCurrentSituSeq) && sspecSeq.equals(msCurrentSspecSeq))) {
            requestNowSongList(situSeq, sspecSeq, menuId, false);
        } else {
            final ArrayList<? extends SongInfoBase> sourceArray = ForUNowSongList.getInstance().getSongList();
            if (sourceArray != null && sourceArray.size() > 0) {
                Navigator.open(ForUNowSongListFragment.newInstance(situSeq, sspecSeq, false));
            }
        }
    }

    /**
     * progress 보이기
     * @param show : boolean
     */
    public void showProgress(boolean show) {
        // Toggles the progress_fl overlay that requestNowSongList shows around its song fetch.
        ViewUtils.showWhen(findViewById(R.id.progress_fl), show);
    }

    /** 좋아요 메뉴 팝업 */
    private void showLikePopup(final String seq, final String sspecSeq, final String menuId) {
        final List<ContextItemInfo> listItems;
        // sspecSeq must be non-null. Either way the list holds a single like item.
        if (sspecSeq.equals(ContsTypeCode.ALBUM.code())) {
            listItems = ContextListItemBuilder.newInstance()
                    .add(ContextItemInfo.of(ContextItemType.like))
                    .build();
        } else {
            listItems = ContextListItemBuilder.newInstance()
                    .add(ContextItemInfo.of(ContextItemType.like))
                    .build();
        }
        final ContextListPopup popup = new ContextListPopup(getActivity());
        popup.setTitle(getString(R.string.for_u_album_title));
        popup.setListItems(listItems);
        // The clicked item's type is not consulted; any click likes the content identified by seq
        // and sspecSeq.
        popup.setOnMenuItemClickListener(new ContextListPopup.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int type) {
                runTaskOfContentLike(seq, sspecSeq, false, menuId, null);
            }
        });
        popup.setOnDismissListener(mDialogDismissListener);
        // Held in mRetainDialog with the shared dismiss listener attached before it is shown.
        mRetainDialog = popup;
        popup.show();
    }

    /** 플레이 리스트 선곡 */
    private void showPlaylistMorePopup(String seq, String sspecSeq) {
        // Replaced by an empty list at once, then filled with each returned song's id and name
        // when the response arrives; until then onAddSongsToPlaylist returns the empty list.
        mSongIdList = new ArrayList<>();

        final ForUListInsertPlaylistSongReq request = new ForUListInsertPlaylistSongReq(getContext(), seq, sspecSeq);
        RequestBuilder.newInstance(request).tag(TAG)
                .listener(new Response.Listener<ForUListInsertPlaylistSongRes>() {
                    @Override
                    public void onResponse(ForUListInsertPlaylistSongRes response) {
                        if (prepareFetchComplete(response) && response.response != null && response.response.songList != null) {
                            for (int i = 0; i < response.response.songList.size(); ++i) {
                                Song changeSong = new Song();
                                changeSong.songId = response.response.songList.get(i).songId;
                                changeSong.songName = response.response.songList.get(i).songName;
                                mSongIdList.add(changeSong);
                            }
                        }
                    }
                })
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                })
                .request();
    }

    @Override
    protected List<Song> onAddSongsToPlaylist(String menuId, String layoutType) {
        // Returns the list as it stands, which is null until showPlaylistMorePopup first runs.
        return mSongIdList;
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        // do nothing
    }
}
