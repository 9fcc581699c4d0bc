/*
 * Shows the star tab as a single vertical list fed by two requests run one after the other. A
 * fetch first asks for the tab's promotion banners and then, whether that succeeds or fails, asks
 * for the star main data. The inner adapter keeps the banners as header rows ahead of the items it
 * appends from the star response, so row lookup, view type and binding all shift positions by the
 * banner count. When the error view is switched on, the adapter collapses to one row showing the
 * error message. A login event starts the fetch again.
 */
package com.brametro.melon.fragments.main.star;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brametro.melon.R;
import com.brametro.melon.adapters.common.EmptyAndErrorView;
import com.brametro.melon.adapters.common.MelonArrayAdapter;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.constants.MelonContentUris;
import com.brametro.melon.eventbus.EventLogin;
import com.brametro.melon.fragments.main.common.MainTabFragment;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.common.LinkInfoBase;
import com.brametro.melon.net.v4x.common.MainPromotionBanner;
import com.brametro.melon.net.v4x.request.MainPromotionBannerNormalReq;
import com.brametro.melon.net.v4x.request.MainPromotionBannerReq;
import com.brametro.melon.net.v4x.request.StarReq;
import com.brametro.melon.net.v4x.response.MainPromotionBannerRes;
import com.brametro.melon.net.v4x.response.StarRes;
import com.brametro.melon.types.EmptyViewInfo;
import com.brametro.melon.types.ErrorViewInfo;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.MelonLinkExecutor;
import com.brametro.melon.utils.ViewUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import com.brametro.melon.utils.log.LogU;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabStarFragment extends MainTabFragment {

    private static final String TAG = "TabStarFragment";
    private LinearLayout mStarNowItemContainer;
    private LinearLayout mThemeSpecialItemContainer;

    /**
     * Attaches an empty arguments bundle; the fragment takes no parameters.
     */
    public static TabStarFragment newInstance() {
        TabStarFragment fragment = new TabStarFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recyclerview_default_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogU.d(TAG, "onStart() > Star");
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle inState) {

    }

    @Override
    public String getCacheKey() {
        // The cache key is the string form of the star content URI, so it stays the same across
        // fetches.
        return MelonContentUris.mainStar.toString();
    }

    @Override
    protected RecyclerView onCreateRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Not fixed size, because the row count grows as banners and star items arrive.
        recyclerView.setHasFixedSize(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(mAdapter); // Main의 mAdapter를 RecyclerView에 지정
        return recyclerView;
    }

    @Override
    protected RecyclerView.Adapter<?> createRecyclerViewAdapter(@NonNull Context context) {
        // The cursor argument has no effect: the constructor always passes null to its base.
        return new StarRecyclerAdapter(context, null); // 가변 Type 처리를 위한 Adapter
    }

    /**
     * Ignores the fetch type, parameters and cache key; every fetch runs the same banner-then-star
     * chain and reports that it started.
     */
    @Override
    protected boolean onFetchStart(FetchType type, FetchParam param, String cacheKey) {

        requestBanner();

        return true;
    }

    /**
     * Banners are requested first so they are in place as headers before the star items are
     * appended. Only a non-null, successful response replaces the banner list; after a failed or
     * unsuccessful answer the banners from the previous fetch stay as they are. Both the success
     * and the error path go on to requestMainStar, so the chain always reaches the main request.
     */
    private void requestBanner() {
        MainPromotionBannerReq.Params params = new MainPromotionBannerReq.Params();
        // Tab code sent with the banner request; the video tab sends a different one.
        params.tab = "STA";
        RequestBuilder.newInstance(new MainPromotionBannerNormalReq(getContext(), params)).
                        tag(TAG).listener(new Response.Listener<MainPromotionBannerRes>() {
            @Override
            public void onResponse(MainPromotionBannerRes response) {
                if (mAdapter instanceof StarRecyclerAdapter && response != null && response.isSuccessful()) {
                    ((StarRecyclerAdapter) mAdapter).setBannerList(response.bannerList);
                }
                // 배너 조회 후 스타 메인 조회
                requestMainStar();
            }
        }).errorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 배너 조회에 실패해도 다음 단계 진행
                requestMainStar();
            }
        }).request();
    }

    private void requestMainStar() {
        // A response reaches the adapter only when prepareFetchComplete accepts it; failures go to
        // the error listener shared from the base fragment.
        RequestBuilder.newInstance(new StarReq(getContext())).tag(TAG).listener(new Response.Listener<StarRes>() {
            @Override
            public void onResponse(StarRes response) {
                if (prepareFetchComplete(response)) {
                    performFetchComplete(response);
                }
            }
        }).errorListener(mMainResponseErrorListener).request();
    }

    /**
     * View type 100 maps to StarBannerItemViewHolder and 200 to NowStarItemViewHolder. All three
     * holders inflate star_item_cover. The banners come first, then the star now items, then the
     * specials (theme cards, theme specials, today's recommendations); a tap opens the item's link.
     * When the fetch fails, one row tells so instead.
     */
    private class StarRecyclerAdapter extends MelonArrayAdapter<Object, RecyclerView.ViewHolder> implements EmptyAndErrorView {

        /**
         * Type 100 is used for banner rows and for the single error row, 200 for star now items
         * and 300 for every other item.
         */
        private final static int VIEW_TYPE_ITEM_1 = 100;
        private final static int VIEW_TYPE_ITEM_2 = 200;
        private final static int VIEW_TYPE_ITEM_3 = 300;

        /**
         * Never null: it starts empty and setBannerList swaps a null argument for an empty list,
         * so size() is safe in the header and position math.
         */
        private List<MainPromotionBanner> mBannerList = new ArrayList<MainPromotionBanner>();
        private ErrorViewInfo mErrorViewInfo;
        /**
         * While true, getItemCount reports one row, getItemViewType returns type 100 and binding
         * shows the error message instead of any item.
         */
        private boolean mShowErrorView = false;

        public StarRecyclerAdapter(Context context, Cursor cursor) {
            super(context, null);
        }

        protected class StarBannerItemViewHolder extends RecyclerView.ViewHolder {
            public StarBannerItemViewHolder(View coverView) {
                super(coverView);
            }
        }

        protected class NowStarItemViewHolder extends RecyclerView.ViewHolder {
            public NowStarItemViewHolder(View coverView) {
                super(coverView);
            }
        }

        protected class SpecialItemViewHolder extends RecyclerView.ViewHolder {
            public SpecialItemViewHolder(View coverView) {
                super(coverView);
            }
        }

        /**
         * Keeps the given list itself rather than a copy, then redraws every row because all
         * positions after the headers shift.
         */
        void setBannerList(List<MainPromotionBanner> bannerList) {
            mBannerList = bannerList != null ? bannerList : new ArrayList<MainPromotionBanner>();
            notifyDataSetChanged();
        }

        @Override
        protected void handleResponse(String key, FetchType type, HttpResponse response) {
            if (!(response instanceof StarRes) || ((StarRes) response).response == null) {
                return;
            }
            // The menu id is taken from the response before the rows are added.
            setMenuId(response.getMenuId());
            StarRes.RESPONSE res = ((StarRes) response).response;
            if (res.starNowList != null) {
                addAll(new ArrayList<Object>(res.starNowList));
            }
            if (res.theme != null && res.theme.contents != null) {
                addAll(new ArrayList<Object>(res.theme.contents));
            }
            if (res.themeSpecialList != null) {
                addAll(new ArrayList<Object>(res.themeSpecialList));
            }
            if (res.todayRecmList != null) {
                addAll(new ArrayList<Object>(res.todayRecmList));
            }
            notifyDataSetChanged();
        }

        @Override
        public int getHeaderCount() {
            return mBannerList.size();
        }

        /**
         * Positions below the banner count are banners; the rest index the base items shifted by
         * that count. With 2 banners, position 3 returns getItem(1).
         */
        private Object getRowItem(int position) {
            return position < mBannerList.size() ? mBannerList.get(position) : getItem(position - mBannerList.size());
        }

        /** The row's title and image. */
        private String[] getTitleAndImage(Object item) {
            // Returns a two-element array, title then image URL, chosen by the item's class. An
            // unknown class gives two nulls, which leaves the title empty and hides the thumbnail.
            if (item instanceof MainPromotionBanner) {
                return new String[] {((MainPromotionBanner) item).title, ((MainPromotionBanner) item).imgUrl};
            } else if (item instanceof StarRes.RESPONSE.STARNOWLIST) {
                StarRes.RESPONSE.STARNOWLIST now = (StarRes.RESPONSE.STARNOWLIST) item;
                // Only the first artist is used, so title A with artist B becomes "A - B"; with no
                // artists the title stands alone.
                String artist = now.artistlist != null && !now.artistlist.isEmpty() ? " - " + now.artistlist.get(0).artistName : "";
                return new String[] {now.contsTitle + artist, now.contsImg};
            } else if (item instanceof StarRes.RESPONSE.THEME.CONTENTS) {
                StarRes.RESPONSE.THEME.CONTENTS contents = (StarRes.RESPONSE.THEME.CONTENTS) item;
                return new String[] {contents.text1, contents.contsImg};
            } else if (item instanceof StarRes.RESPONSE.THEMESPECIALLIST) {
                return new String[] {((StarRes.RESPONSE.THEMESPECIALLIST) item).contsTitle, ((StarRes.RESPONSE.THEMESPECIALLIST) item).contsImg};
            } else if (item instanceof StarRes.RESPONSE.TODAYRECMLIST) {
                return new String[] {((StarRes.RESPONSE.TODAYRECMLIST) item).text1, ((StarRes.RESPONSE.TODAYRECMLIST) item).contsImg};
            }
            return new String[] {null, null};
        }

        /**
         * No-op: the adapter keeps no empty-state info.
         */
        @Override
        public void setEmptyViewInfo(EmptyViewInfo conf) {
        }

        /** The list shows nothing when empty; only a failure has its row. */
        @Override
        public void showEmptyView(boolean show) {
        }

        /**
         * Stored for binding; its message, when present, replaces the default error string.
         */
        @Override
        public void setErrorViewInfo(ErrorViewInfo conf) {
            mErrorViewInfo = conf;
        }

        /**
         * Only sets the flag; nothing is redrawn here, so the rows change on the next redraw.
         */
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

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewGroup view;
            RecyclerView.ViewHolder holder;
            // All three branches inflate the same layout and differ only in holder class; binding
            // looks up views by id and never checks the class.
            switch (viewType) {
                case VIEW_TYPE_ITEM_1:
                    view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.star_item_cover, parent, false);//todo:변경

                    holder = new StarBannerItemViewHolder(view);
                    return holder;

                case VIEW_TYPE_ITEM_2:
                    view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.star_item_cover, parent, false);//todo:변경
                    holder = new NowStarItemViewHolder(view);
                    return holder;

                default:
                    view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.star_item_cover, parent, false);
                    holder = new SpecialItemViewHolder(view);
                    return holder;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView title = (TextView) holder.itemView.findViewById(R.id.tv_title);
            ImageView thumb = (ImageView) holder.itemView.findViewById(R.id.iv_thumb);
            // Error mode: every row shows the stored message, falling back to
            // R.string.main_tab_error, hides the thumbnail and drops any click listener a recycled
            // view still holds.
            if (mShowErrorView) {
                title.setText(mErrorViewInfo != null && mErrorViewInfo.message != null ? mErrorViewInfo.message : getString(R.string.main_tab_error));
                thumb.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
                return;
            }
            final Object item = getRowItem(position);
            String[] titleAndImage = getTitleAndImage(item);
            title.setText(titleAndImage[0]);
            // The thumbnail is shown and loaded only for a non-empty image URL.
            ViewUtils.showWhen(thumb, titleAndImage[1] != null && !titleAndImage[1].isEmpty());
            if (titleAndImage[1] != null && !titleAndImage[1].isEmpty()) {
                Glide.with(thumb.getContext()).load(titleAndImage[1]).into(thumb);
            }
            // A fresh listener is set on each bind so a recycled view opens its current item;
            // items that are not LinkInfoBase do nothing on tap.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item instanceof LinkInfoBase) {
                        MelonLinkExecutor.open(((LinkInfoBase) item).scheme);
                    }
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // The error row and every banner position share type 100; after that, the class of the
            // row item picks 200 or 300.
            if (mShowErrorView || position < mBannerList.size()) {
                return VIEW_TYPE_ITEM_1;
            }
            return getRowItem(position) instanceof StarRes.RESPONSE.STARNOWLIST ? VIEW_TYPE_ITEM_2 : VIEW_TYPE_ITEM_3;
        }

        @Override
        public int getItemCount() {
            // Outside error mode the count comes from the base adapter.
            return mShowErrorView ? 1 : super.getItemCount();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLogin.MelOn event) {
        // 로그인시 프래그먼트 갱신(로그인정보 필요)
        LogU.d(TAG, "login : " + event.status);
        // Only a LoggedIn status refetches; other statuses are just logged.
        if (LoginStatus.LoggedIn.equals(event.status)) {
            startFetch("autoLogin");
        }
    }

    @Override
    public void showProgress(boolean isShow) {
        // Shows or hides the layout's progress bar.
        ViewUtils.showWhen(findViewById(R.id.progressBar), isShow);
    }

}
