package com.brametro.melon.fragments.main.video;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brametro.melon.R;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.constants.MelonContentUris;
import com.brametro.melon.eventbus.EventLogin;
import com.brametro.melon.fragments.main.common.MainTabFragment;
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
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main tab fragment for the video screen. Each fetch sends four requests in parallel: today
 * recommend, pop video, banner for tab "VDO" and program. Once all four have answered, it requests
 * the main video list, which is what finishes the fetch.
 */
public class TabVideoFragment extends MainTabFragment{
    public static final String TAG = "TabVideoFragment";
    private static final String TITLE_POP_VIDEO = "title_pop_video";
    private static final String TITLE_TV_PROGRAM = "title_tv_program";
    private static final String KEY_POP_VIDEO = "key_pop_video";
    private static final String KEY_TODAY_RECOMMEND = "key_today_recommend";
    private static final String KEY_BANNER = "key_banner";
    private static final String KEY_PROGRAM = "key_program";
    private static final String POP_VIDEO_MORE = "pop_video_more";
    private static final String QUICK_MENU = "quick_menu";
    private static final int POP_VIDEO_TOTAL_SELECTED = 1;
    private static final int POP_VIDEO_ORIGINAL_SELECTED = 2;



    /**
     * Tracks which of the four parallel requests have answered, keyed by the KEY_ constants. Only
     * the number of distinct keys matters. Example: after banner and program reply, size is 2, and
     * the pop video and today recommend replies bring it to 4.
     */
    private ConcurrentHashMap<String, Boolean> mAllrequestDoneMap = new ConcurrentHashMap<>();
    /**
     * Starts at 1, which equals POP_VIDEO_TOTAL_SELECTED.
     */
    private int mCurrentVideoSelected = 1;
    private LinearLayout mShowwingItemContainer;
    private LinearLayout mTodayRecommendItemContainer;

    public static TabVideoFragment newInstance() {
        return new TabVideoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview_default_layout, container, false);
        return view;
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
        if (mAllrequestDoneMap != null) {
            mAllrequestDoneMap.put(key, isRequest);
            LogU.d(TAG, "checkAndRequest key : " + key + ", size : " + mAllrequestDoneMap.size());
            // 4 must match the number of parallel requests; adding one means raising this count.
            // Once the size is 4, any later reply for a key already present calls requestVideo
            // again.
            if(mAllrequestDoneMap.size() == 4){
                requestVideo();
            }
        }
    }

    @Override protected boolean onFetchStart(FetchType type, FetchParam param, String cacheKey) {
        VideoAdapter videoAdapter = (VideoAdapter) mAdapter;

        // Only a DEFAULT_TYPE fetch empties the two item containers. Other fetch types keep their
        // existing child views.
        if(FetchType.DEFAULT_TYPE.equals(type)){
            if(mTodayRecommendItemContainer != null) {
                mTodayRecommendItemContainer.removeAllViews();
            }

            if(mShowwingItemContainer != null) {
                mShowwingItemContainer.removeAllViews();
            }
        }
        // Cleared before the new requests go out. Otherwise the size would still be 4 from the
        // previous fetch, and the first reply would start requestVideo before the others arrived.
        if(mAllrequestDoneMap!= null ) {
            mAllrequestDoneMap.clear();
        }
        else{
            mAllrequestDoneMap = new ConcurrentHashMap<>();
        }
        // Issue order does not matter, because completion is counted and replies may arrive in any
        // order.
        requestTodayRecommend();
        requestPopVideo();
        requestBannerInfo();
        requestProgram();
        return true;
    }

    // Pop Video
    private void requestPopVideo() {
        // The initial pop video request always sends "A", whatever mCurrentVideoSelected holds.
        RequestBuilder.newInstance(new VideoPopVideoReq(getContext(), "A")).
                tag(TAG).
                listener(new Response.Listener<VideoPopVideoRes>() {
                    @Override
                    public void onResponse(VideoPopVideoRes response) {
                        checkAndRequest(KEY_POP_VIDEO, true);
                    }
                }).
                errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        checkAndRequest(KEY_POP_VIDEO, true);
                    }
                }).
                request();
    }
    // Pop Video 새로고침
    private void requestPopVideoRefresh() {
        String selectedVal = "A";
        if (mCurrentVideoSelected == POP_VIDEO_TOTAL_SELECTED) {
            selectedVal = "O";
        }
        RequestBuilder.newInstance(new VideoPopVideoReq(getContext(), selectedVal)).
                tag(TAG).
                listener(new Response.Listener<VideoPopVideoRes>() {
                    @Override
                    public void onResponse(VideoPopVideoRes response) {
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
                        checkAndRequest(KEY_TODAY_RECOMMEND,true);
                    }
                }).
                errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        checkAndRequest(KEY_TODAY_RECOMMEND,true);
                    }
                }).
                request();
    }

    private void requestBannerInfo() {
        MainPromotionBannerReq.Params params = new MainPromotionBannerReq.Params();
        // Tab code sent with the banner request. TabStarFragment sends "STA" for its own banner.
        params.tab = "VDO";
        RequestBuilder.newInstance(new MainPromotionBannerNormalReq(getContext(), params)).
                tag(TAG).
                listener(new Response.Listener<MainPromotionBannerRes>() {
                    @Override
                    public void onResponse(MainPromotionBannerRes response) {
                        checkAndRequest(KEY_BANNER,true);
                    }
                }).
                errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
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

                        checkAndRequest(KEY_PROGRAM,true);
                    }
                }).
                errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        checkAndRequest(KEY_PROGRAM,true);
                    }
                }).
                request();
    }
    /**
     * The last step of a fetch. Errors go to the shared mMainResponseErrorListener.
     */
    private void requestVideo(){

        RequestBuilder.newInstance(new MainVideoListReq(getContext())).
                tag(TAG).
                listener(new Response.Listener<MainVideoListRes>() {
                    @Override
                    public void onResponse(MainVideoListRes response) {
                        if (prepareFetchComplete(response)) {
                            // Always reported as DEFAULT_TYPE, whatever fetch type started the
                            // chain.
                            performFetchComplete(FetchType.DEFAULT_TYPE, response);
                        }
                    }
                }).
                errorListener(mMainResponseErrorListener).
                request();
    }

    @Override
    public String getCacheKey() {
        return MelonContentUris.mainVideo.toString();
    }

    @Override
    protected RecyclerView onCreateRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        recyclerView.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(mAdapter);

        return recyclerView;
    }

    @Override
    protected RecyclerView.Adapter<?> createRecyclerViewAdapter(Context context) {

        return new VideoAdapter(context, null);
    }

    /**
     * Every position reports view type 100, which inflates module_top_banner into a
     * TopBannerViewHolder. Any other type inflates module_title_list. The item count follows
     * itemObjectArrayList.
     */
    private class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final static int VIEW_TYPE_ITEM_1 = 100;
        private ArrayList<Object> itemObjectArrayList = new ArrayList<>();

        public VideoAdapter(Context context, Cursor cursor) {
            // todo: onBindViewHolder() > instanceOf를 쓰거나 for문을 쓰는 코드를 없애기 위해 각각의 타입을 만들어서 add한다. add하면서 indexMap을 만들거나 getItemViewType에서 현재 이 메서드와 로직 일관된부분. 이와 같은 과정으로 타입별 position을 판단한다.
        }

        protected class TopBannerViewHolder extends RecyclerView.ViewHolder {
            public TopBannerViewHolder(View itemView) {
                super(itemView);
            }
        }
        protected class PopularAndOriginalViewHolder extends RecyclerView.ViewHolder {
            public PopularAndOriginalViewHolder(View itemView) {
                super(itemView);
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

                default:
                    view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.module_title_list, parent, false); // todo:확인
                    vh = new PopularAndOriginalViewHolder(view);
                    return vh;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // todo: viewType에 따라 case분기하여 내부 항목을 표시하는 것을 고민.
        }

        @Override
        public int getItemViewType(int position){
            return VIEW_TYPE_ITEM_1;
        }

        @Override
        public int getItemCount() {

            return itemObjectArrayList.size();
        }
    }

    /**
     * Refetches only when the status is LoggedIn. Other login statuses are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLogin.MelOn event) {
        // 로그인시 프래그먼트 갱신(로그인정보 필요)
        if (LoginStatus.LoggedIn.equals(event.status)) {
            startFetch("autoLogin");
        }
    }

    @Override public void showProgress(boolean isShow) {
        ViewUtils.showWhen(findViewById(R.id.progressBar), isShow);
    }
}
