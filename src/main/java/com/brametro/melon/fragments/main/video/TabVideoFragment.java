/*
 * Shows the video tab as one vertical list built from five server requests. A fetch clears the
 * completion map and fires four requests at once (today's picks, popular videos, promotion
 * banners, programs). Each callback stores its response, or null on error, and records its key;
 * once four keys are recorded, the main video list is requested. On success all five answers go to
 * VideoAdapter.setResponses, which flattens them into banner, title and video rows in one list.
 * The shared state is the four response fields and the completion map, written from callbacks and
 * read when the main list arrives. A login event restarts the fetch.
 */
package com.brametro.melon.fragments.main.video;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brametro.melon.R;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.constants.MelonContentUris;
import com.brametro.melon.eventbus.EventLogin;
import com.brametro.melon.fragments.main.common.MainTabFragment;
import com.brametro.melon.net.v4x.common.ArtistsInfoBase;
import com.brametro.melon.net.v4x.common.MainPromotionBanner;
import com.brametro.melon.net.v4x.common.MvInfoBase;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.MainPromotionBannerNormalReq;
import com.brametro.melon.net.v4x.request.MainPromotionBannerReq;
import com.brametro.melon.net.v4x.request.MainVideoListReq;
import com.brametro.melon.net.v4x.request.VideoPopVideoReq;
import com.brametro.melon.net.v4x.request.VideoProgramReq;
import com.brametro.melon.net.v4x.request.VideoTodayRecmReq;
import com.brametro.melon.net.v4x.response.MainPromotionBannerRes;
import com.brametro.melon.net.v4x.response.MainVideoListRes;
import com.brametro.melon.net.v4x.response.VideoPopVideoRes;
import com.brametro.melon.net.v4x.response.VideoProgramRes;
import com.brametro.melon.net.v4x.response.VideoTodayRecmRes;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.MelonLinkExecutor;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabVideoFragment extends MainTabFragment{
    public static final String TAG = "TabVideoFragment";
    private static final String TITLE_POP_VIDEO = "title_pop_video";
    private static final String TITLE_TV_PROGRAM = "title_tv_program";
    /**
     * Keys of the four parallel requests in mAllrequestDoneMap; checkAndRequest waits for four of
     * them, so adding or removing a request means changing the 4 there too.
     */
    private static final String KEY_POP_VIDEO = "key_pop_video";
    private static final String KEY_TODAY_RECOMMEND = "key_today_recommend";
    private static final String KEY_BANNER = "key_banner";
    private static final String KEY_PROGRAM = "key_program";
    private static final String POP_VIDEO_MORE = "pop_video_more";
    private static final String QUICK_MENU = "quick_menu";
    /**
     * Values of mCurrentVideoSelected; only the original choice changes the code sent by
     * requestPopVideoRefresh.
     */
    private static final int POP_VIDEO_TOTAL_SELECTED = 1;
    private static final int POP_VIDEO_ORIGINAL_SELECTED = 2;



    /**
     * One entry per finished parallel request of the current fetch. Because it is keyed, a
     * repeated callback for the same request overwrites its entry and does not raise the count.
     * Being a ConcurrentHashMap, it accepts writes from any thread.
     */
    private ConcurrentHashMap<String, Boolean> mAllrequestDoneMap = new ConcurrentHashMap<>();
    /**
     * Starts at 1, the POP_VIDEO_TOTAL_SELECTED value.
     */
    private int mCurrentVideoSelected = 1;
    private LinearLayout mShowwingItemContainer;
    private LinearLayout mTodayRecommendItemContainer;

    /** The answers of the four parallel requests, shown with the main video list; null if failed. */
    private VideoTodayRecmRes mTodayRecmRes;
    private VideoPopVideoRes mPopVideoRes;
    private MainPromotionBannerRes mBannerRes;
    private VideoProgramRes mProgramRes;

    /**
     * Unlike the star tab, no arguments bundle is set.
     */
    public static TabVideoFragment newInstance() {
        return new TabVideoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recyclerview_default_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle inState) {

    }

    // 네 개의 요청이 모두 끝나면 영상 목록을 요청
    private void checkAndRequest(String key, boolean isRequest) {
        // Records a finished request and fires requestVideo as soon as four distinct keys are
        // present. For example, after pop video and banner the size is 2, after program it is 3,
        // and after today's picks it is 4, so the main list is requested then, whatever order the
        // answers came in.
        if (mAllrequestDoneMap != null) {
            mAllrequestDoneMap.put(key, isRequest);
            LogU.d(TAG, "checkAndRequest key : " + key + ", size : " + mAllrequestDoneMap.size());
            if(mAllrequestDoneMap.size() == 4){
                requestVideo();
            }
        }
    }

    /**
     * Resets this fetch and starts the four requests together. A default-type fetch also empties
     * the two item containers when they exist. The map is cleared, or recreated if null, before
     * any request goes out, so the count for this fetch starts at zero and cannot be reached with
     * keys left from the last one.
     */
    @Override protected boolean onFetchStart(FetchType type, FetchParam param, String cacheKey) {
        VideoAdapter videoAdapter = (VideoAdapter) mAdapter;

        if(FetchType.DEFAULT_TYPE.equals(type)){
            if(mTodayRecommendItemContainer != null) {
                mTodayRecommendItemContainer.removeAllViews();
            }

            if(mShowwingItemContainer != null) {
                mShowwingItemContainer.removeAllViews();
            }
        }
        if(mAllrequestDoneMap!= null ) {
            mAllrequestDoneMap.clear();
        }
        else{
            mAllrequestDoneMap = new ConcurrentHashMap<>();
        }
        // Firing order does not matter, because completion is counted by key, not by order.
        requestTodayRecommend();
        requestPopVideo();
        requestBannerInfo();
        requestProgram();
        return true;
    }

    // Pop Video
    private void requestPopVideo() {
        // Sends the same selection code that requestPopVideoRefresh uses when the original choice
        // is not selected.
        RequestBuilder.newInstance(new VideoPopVideoReq(getContext(), "A")).
                tag(TAG).
                listener(new Response.Listener<VideoPopVideoRes>() {
                    @Override
                    public void onResponse(VideoPopVideoRes response) {
                        mPopVideoRes = response;
                        checkAndRequest(KEY_POP_VIDEO, true);
                    }
                }).
                errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure stores null so setResponses drops the popular section, and it
                        // still counts as finished so the main list is not held back.
                        mPopVideoRes = null;
                        checkAndRequest(KEY_POP_VIDEO, true);
                    }
                }).
                request();
    }
    // Pop Video 새로고침
    private void requestPopVideoRefresh() {
        // Default code; switched to the original one only when mCurrentVideoSelected equals
        // POP_VIDEO_ORIGINAL_SELECTED.
        String selectedVal = "A";
        if (mCurrentVideoSelected == POP_VIDEO_ORIGINAL_SELECTED) {
            selectedVal = "O";
        }
        RequestBuilder.newInstance(new VideoPopVideoReq(getContext(), selectedVal)).
                tag(TAG).
                listener(new Response.Listener<VideoPopVideoRes>() {
                    @Override
                    public void onResponse(VideoPopVideoRes response) {
                        // Success only redraws the list; a failure is ignored.
                        mAdapter.notifyDataSetChanged();
                    }
                }).
                errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }).
                request();
    }


    private void requestTodayRecommend() {
        RequestBuilder.newInstance(new VideoTodayRecmReq(getContext())).
                tag(TAG).
                listener(new Response.Listener<VideoTodayRecmRes>() {
                    @Override
                    public void onResponse(VideoTodayRecmRes response) {
                        // Stored for setResponses, which turns each recommendation into a video
                        // row.
                        mTodayRecmRes = response;
                        checkAndRequest(KEY_TODAY_RECOMMEND,true);
                    }
                }).
                errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Null leaves out the today section; the key is still recorded.
                        mTodayRecmRes = null;
                        checkAndRequest(KEY_TODAY_RECOMMEND,true);
                    }
                }).
                request();
    }

    private void requestBannerInfo() {
        MainPromotionBannerReq.Params params = new MainPromotionBannerReq.Params();
        // Tab code for the video tab's banners; the star tab sends its own.
        params.tab = "VDO";
        RequestBuilder.newInstance(new MainPromotionBannerNormalReq(getContext(), params)).
                tag(TAG).
                listener(new Response.Listener<MainPromotionBannerRes>() {
                    @Override
                    public void onResponse(MainPromotionBannerRes response) {
                        // These banners become the first rows of the list.
                        mBannerRes = response;
                        checkAndRequest(KEY_BANNER,true);
                    }
                }).
                errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Without banners, the list starts at the first section title.
                        mBannerRes = null;
                        checkAndRequest(KEY_BANNER,true);
                    }
                }).
                request();

    }

    private void requestProgram() {
        RequestBuilder.newInstance(new VideoProgramReq(getContext())).
                tag(TAG).
                listener(new Response.Listener<VideoProgramRes>() {
                    @Override
                    public void onResponse(VideoProgramRes response) {
                        // Each program's video list is later added to the program section as is.
                        mProgramRes = response;
                        checkAndRequest(KEY_PROGRAM,true);
                    }
                }).
                errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Null drops the program section; the count still advances.
                        mProgramRes = null;
                        checkAndRequest(KEY_PROGRAM,true);
                    }
                }).
                request();
    }
    /**
     * Runs once the four parallel requests have reported. On an accepted response it passes the
     * four stored answers, null for any that failed, together with the main list to the adapter
     * before completing the fetch. Failures go to the error listener shared from the base
     * fragment.
     */
    private void requestVideo(){

        RequestBuilder.newInstance(new MainVideoListReq(getContext())).
                tag(TAG).
                listener(new Response.Listener<MainVideoListRes>() {
                    @Override
                    public void onResponse(MainVideoListRes response) {
                        if (prepareFetchComplete(response)) {
                            ((VideoAdapter) mAdapter).setResponses(mBannerRes, mTodayRecmRes, mPopVideoRes, mProgramRes, response);
                            // Completion is reported as a default-type fetch regardless of the
                            // type the fetch started with.
                            performFetchComplete(FetchType.DEFAULT_TYPE, response);
                        }
                    }
                }).
                errorListener(mMainResponseErrorListener).
                request();
    }

    @Override
    public String getCacheKey() {
        // The cache key is the string form of the video content URI.
        return MelonContentUris.mainVideo.toString();
    }

    @Override
    protected RecyclerView onCreateRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // Not fixed size, since the rows change with each fetch.
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(mAdapter);

        return recyclerView;
    }

    @Override
    protected RecyclerView.Adapter<?> createRecyclerViewAdapter(Context context) {

        // The context and cursor are not used by this adapter; it builds its rows from
        // setResponses.
        return new VideoAdapter(context, null);
    }

    /**
     * The rows of itemObjectArrayList: a promotion banner is view type 100, which inflates
     * module_top_banner into a TopBannerViewHolder; a video inflates video_list_item (a tap plays
     * it in the video player); a section title inflates module_title_list. The item count follows
     * itemObjectArrayList.
     */
    private class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Type 100 is a banner, 101 a section title and 102 a video. getItemViewType picks one
         * from the class of the row object, and 101 falls to the default branch of
         * onCreateViewHolder.
         */
        private final static int VIEW_TYPE_ITEM_1 = 100;
        private final static int VIEW_TYPE_TITLE = 101;
        private final static int VIEW_TYPE_VIDEO = 102;
        /**
         * Holds MainPromotionBanner, String title and MvInfoBase rows in display order; position,
         * type and binding all read it directly.
         */
        private ArrayList<Object> itemObjectArrayList = new ArrayList<>();
        /**
         * Menu id of the last main list response, passed with each played video.
         */
        private String mMenuId;

        public VideoAdapter(Context context, Cursor cursor) {
            // todo: onBindViewHolder() > instanceOf를 쓰거나 for문을 쓰는 코드를 없애기 위해 각각의 타입을 만들어서 add한다. add하면서 indexMap을 만들거나 getItemViewType에서 현재 이 메서드와 로직 일관된부분. 이와 같은 과정으로 타입별 position을 판단한다.
        }

        /**
         * The rows of a fetch: the banners, then each section that has videos under its title
         * (today's picks, popular, programs, now showing, originals, hip zip). A part whose
         * request failed (null) is left out.
         */
        void setResponses(MainPromotionBannerRes banner, VideoTodayRecmRes todayRecm, VideoPopVideoRes popVideo,
                          VideoProgramRes program, MainVideoListRes main) {
            // Each fetch rebuilds the rows from scratch.
            itemObjectArrayList.clear();
            // main is dereferenced here, so it must be non-null.
            mMenuId = main.getMenuId();
            if (banner != null && banner.bannerList != null) {
                itemObjectArrayList.addAll(banner.bannerList);
            }
            // One buffer is reused for every section: addSection moves its contents into the list
            // and clears it, so each section holds only the videos added since the previous call.
            // For example, 3 today picks and a failed popular request yield a today title with 3
            // videos, then no popular title because the buffer is empty.
            ArrayList<MvInfoBase> videos = new ArrayList<>();
            if (todayRecm != null && todayRecm.response != null && todayRecm.response.recmList != null) {
                for (VideoTodayRecmRes.Response.RECMLIST item : todayRecm.response.recmList) {
                    // Converted to MvInfoBase so all sections bind through the same holder.
                    videos.add(video(item.contsId, item.title, item.imgUrl, item.adultGrade, item.artistList));
                }
            }
            addSection(R.string.video_section_today, videos);
            if (popVideo != null && popVideo.response != null && popVideo.response.popVideoList != null) {
                for (VideoPopVideoRes.Response.POPVIDEOLIST item : popVideo.response.popVideoList) {
                    videos.add(video(item.mvId, item.mvName, item.mvImg, item.adultGrade, item.artistList));
                }
            }
            addSection(R.string.video_section_popular, videos);
            if (program != null && program.response != null && program.response.programList != null) {
                for (VideoProgramRes.Response.PROGRAMLIST prog : program.response.programList) {
                    if (prog.videoList != null) {
                        // Program videos are already MvInfoBase and are added without conversion.
                        videos.addAll(prog.videoList);
                    }
                }
            }
            addSection(R.string.video_section_program, videos);
            MainVideoListRes.RESPONSE res = main.response;
            // Without a main body, the showing, original and hip zip sections are all left out.
            if (res != null) {
                if (res.showwing != null && res.showwing.contentsList != null) {
                    for (MainVideoListRes.RESPONSE.SHOWWING.CONTENTS item : res.showwing.contentsList) {
                        // No artist list is passed, so video() sets no artist name on these rows.
                        videos.add(video(item.contsId, item.title, item.imgUrl, item.adultGrade, null));
                    }
                }
                addSection(R.string.video_section_showing, videos);
                if (res.originalList != null) {
                    for (MainVideoListRes.RESPONSE.ORIGINALLIST item : res.originalList) {
                        videos.add(video(item.contsId, item.title, item.imgUrl, item.adultGrade, item.artistList));
                    }
                }
                addSection(R.string.video_section_original, videos);
                if (res.hipzipList != null) {
                    for (MainVideoListRes.RESPONSE.HIPZIPLIST item : res.hipzipList) {
                        videos.add(video(item.contsId, item.title, item.imgUrl, item.adultGrade, item.artistList));
                    }
                }
                addSection(R.string.video_section_hipzip, videos);
            }
        }

        /**
         * Adds the title, then the videos, and empties the buffer; an empty buffer adds nothing,
         * so no title row appears without videos. With 2 videos it adds 3 rows.
         */
        private void addSection(int titleResId, ArrayList<MvInfoBase> videos) {
            if (!videos.isEmpty()) {
                itemObjectArrayList.add(getString(titleResId));
                itemObjectArrayList.addAll(videos);
                videos.clear();
            }
        }

        /**
         * Builds a row video from the fields shared by the response item classes. Only the first
         * artist's name is kept; a null or empty list leaves artistName unset.
         */
        private MvInfoBase video(String mvId, String title, String imgUrl, String adultGrade, ArrayList<? extends ArtistsInfoBase> artists) {
            MvInfoBase mv = new MvInfoBase();
            mv.mvId = mvId;
            mv.songName = title;
            mv.mvImg = imgUrl;
            mv.adultGrade = adultGrade;
            if (artists != null && !artists.isEmpty()) {
                mv.artistName = artists.get(0).artistName;
            }
            return mv;
        }

        /**
         * Holders look their views up once when created, so binding does not search the layout
         * again.
         */
        protected class TopBannerViewHolder extends RecyclerView.ViewHolder {
            TextView title;

            public TopBannerViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.tv_title);
            }
        }
        protected class PopularAndOriginalViewHolder extends RecyclerView.ViewHolder {
            TextView title;

            public PopularAndOriginalViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.tv_title);
            }
        }
        protected class VideoViewHolder extends RecyclerView.ViewHolder {
            ImageView thumb;
            TextView title;
            TextView artist;

            public VideoViewHolder(View itemView) {
                super(itemView);
                thumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
                title = (TextView) itemView.findViewById(R.id.tv_title);
                artist = (TextView) itemView.findViewById(R.id.tv_artist);
            }
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewGroup view;
            RecyclerView.ViewHolder vh;
            switch (viewType) {
                case VIEW_TYPE_ITEM_1:
                    view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.module_top_banner, parent, false);
                    vh = new TopBannerViewHolder(view);
                    return vh;

                case VIEW_TYPE_VIDEO:
                    view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_item, parent, false);
                    vh = new VideoViewHolder(view);
                    return vh;

                // Section titles, type 101, land here.
                default:
                    view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.module_title_list, parent, false); // todo:확인
                    vh = new PopularAndOriginalViewHolder(view);
                    return vh;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // todo: viewType에 따라 case분기하여 내부 항목을 표시하는 것을 고민.
            Object item = itemObjectArrayList.get(position);
            // The branch is chosen by holder class, which follows the view type getItemViewType
            // gave this row, so the casts match the row object.
            if (holder instanceof TopBannerViewHolder) {
                final MainPromotionBanner banner = (MainPromotionBanner) item;
                ViewUtils.setText(((TopBannerViewHolder) holder).title, banner.title);
                ViewUtils.setOnClickListener(holder.itemView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The scheme is preferred; the link URL is used when the scheme is null or
                        // empty.
                        MelonLinkExecutor.open(!TextUtils.isEmpty(banner.scheme) ? banner.scheme : banner.linkurl);
                    }
                });
            } else if (holder instanceof VideoViewHolder) {
                final MvInfoBase mv = (MvInfoBase) item;
                VideoViewHolder vh = (VideoViewHolder) holder;
                ViewUtils.setText(vh.title, mv.songName);
                ViewUtils.setText(vh.artist, mv.artistName);
                if (!TextUtils.isEmpty(mv.mvImg)) {
                    Glide.with(TabVideoFragment.this).load(mv.mvImg).into(vh.thumb);
                } else {
                    // Loading null clears any thumbnail a recycled row may still show from an
                    // earlier video.
                    Glide.with(TabVideoFragment.this).load((String) null).into(vh.thumb);
                }
                ViewUtils.setOnClickListener(holder.itemView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Plays only the tapped video, tagged with the menu id of the latest main
                        // list.
                        ArrayList<Playable> playables = new ArrayList<>();
                        playables.add(Playable.from(mv, mMenuId));
                        playSongs(playables, true, true);
                    }
                });
            } else if (holder instanceof PopularAndOriginalViewHolder) {
                // Title rows are the String section names added by addSection.
                ViewUtils.setText(((PopularAndOriginalViewHolder) holder).title, (String) item);
            }
        }

        @Override
        public int getItemViewType(int position){
            // Banners are type 100, MvInfoBase rows are videos, and anything else (the title
            // strings) is a title.
            Object item = itemObjectArrayList.get(position);
            if (item instanceof MainPromotionBanner) {
                return VIEW_TYPE_ITEM_1;
            }
            return item instanceof MvInfoBase ? VIEW_TYPE_VIDEO : VIEW_TYPE_TITLE;
        }

        @Override
        public int getItemCount() {

            return itemObjectArrayList.size();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLogin.MelOn event) {
        // 로그인시 프래그먼트 갱신(로그인정보 필요)
        if (LoginStatus.LoggedIn.equals(event.status)) {
            // Runs on a LoggedIn status only; the fetch starts over with all five requests.
            startFetch("autoLogin");
        }
    }

    @Override public void showProgress(boolean isShow) {
        // Shows or hides the layout's progress bar.
        ViewUtils.showWhen(findViewById(R.id.progressBar), isShow);
    }
}
