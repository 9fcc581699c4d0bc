/*
 * Shows one theme as a horizontally paged ViewPager and keeps the pages, the header and shared
 * like/comment state in step. onFetchStart loads the theme's main response, from the network when
 * the cached entry has expired or from the response cache otherwise. updateUi then builds
 * mContentsList: a synthetic main page first, then the server items, then optional song-list and
 * suggestion pages. Each pager position gets an AbsTheme from ThemeViewFactory, kept as the page
 * view's tag with the position as the view id. The page in mCurrentTheme receives paging and
 * lifecycle events as UPDATE_MESSAGE codes through onUpdateView. updateUi and the like/comment
 * updates do nothing until onRestoreInstanceState has created mSyncInfo.
 */
package com.brametro.melon.fragments.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brametro.melon.R;
import com.brametro.melon.activity.ThemeShowAllActivity;
import com.brametro.melon.cache.ResponseCacheHelper;
import com.brametro.melon.constants.MelonContentUris;
import com.brametro.melon.custom.ToolBar;
import com.brametro.melon.fragments.MetaContentBaseFragment;
import com.brametro.melon.fragments.comments.CmtListFragment;
import com.brametro.melon.fragments.detail.BookletDetailViewFragment;
import com.brametro.melon.fragments.starpost.StarPostThemeFragment;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.common.ActType;
import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.net.v4x.common.ProtocolUtils;
import com.brametro.melon.net.v4x.common.ThemeTypeCode;
import com.brametro.melon.net.v4x.request.MyMusicLikeInformContentsLikeReq;
import com.brametro.melon.net.v4x.request.ThemeContentListReq;
import com.brametro.melon.net.v4x.request.ThemeMainReq;
import com.brametro.melon.net.v4x.response.MyMusicLikeInformContentsLikeRes;
import com.brametro.melon.net.v4x.response.ThemeContentListRes;
import com.brametro.melon.net.v4x.response.ThemeMainRes;
import com.brametro.melon.sns.model.Sharable;
import com.brametro.melon.sns.model.SharableTheme;
import com.brametro.melon.task.AsyncMelonTask;
import com.brametro.melon.task.MelonTask;
import com.brametro.melon.task.request.TaskMyLikeUpdateContentsLike;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.types.PlayModes;
import com.brametro.melon.utils.AnimationUtils;
import com.brametro.melon.utils.Navigator;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.image.ImageUtils;
import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.utils.transformer.AlphaPageTransformer;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class ThemeDetailFragment extends MetaContentBaseFragment {
    protected static final String TAG = "ThemeDetailFragment";

    /**
     * Request code used by openShowAll when it starts the show-all activity; onActivityResult only
     * acts on results that carry this code.
     */
    public static final int REQUEST_CODE_FOR_SHOWALL = 100;
    /**
     * Result extra holding the contsid of the page to jump to; onActivityResult looks it up in
     * mPageMap.
     */
    public static final String ARG_SHOWALL_RESULT_VALUES = "argShowAllResultValues";

    /**
     * Bundle keys that onSaveInstanceState writes and onRestoreInstanceState reads; newInstance
     * also stores the theme seq under ARG_THEME_SEQ in the fragment arguments.
     */
    private static final String ARG_THEME_SEQ = "argThemeSeq";
    private static final String ARG_THEME_SYNCINFO = "argThemeSyncInfo";

    /**
     * Codes passed to AbsTheme.onUpdateView. LEFT goes to the outgoing page before any page change
     * and on destroy or back; LEAVING goes out when a drag starts; SELECTED goes out once a page
     * becomes current.
     */
    protected static final int UPDATE_MESSAGE_PAGE_SELECTED = 11;
    protected static final int UPDATE_MESSAGE_PAGE_LEAVING = 12;
    protected static final int UPDATE_MESSAGE_PAGE_LEFT = 13;
    protected static final int UPDATE_MESSAGE_PAGE_DATASETCHANGED = 14;
    protected static final int UPDATE_MESSAGE_PAGE_RESUME = 15;
    protected static final int UPDATE_MESSAGE_PAGE_PAUSE = 16;
    protected static final int UPDATE_MESSAGE_LIKE_UPDATED = 41;

    /**
     * With SOURCE retention the annotation exists only for source checks; it is not kept in the
     * compiled class.
     */
    @IntDef({
            UPDATE_MESSAGE_PAGE_SELECTED,
            UPDATE_MESSAGE_PAGE_LEAVING,
            UPDATE_MESSAGE_PAGE_LEFT,
            UPDATE_MESSAGE_PAGE_DATASETCHANGED,
            UPDATE_MESSAGE_PAGE_RESUME,
            UPDATE_MESSAGE_PAGE_PAUSE,
            UPDATE_MESSAGE_LIKE_UPDATED
    })

    @Retention(RetentionPolicy.SOURCE)
    public @interface UpdateMessage {}

    private View mThemeMainContainer;
    private TextView mErrorText;

    private ViewPager mPager;
    private View mPagingContainer;
    private TextView mTvTopTitle;
    private TextView mTvTotalPage;
    private TextView mTvCurrentPage;
    private ThemeDetailPagerAdapter mThemeDetailPagerAdapter = null;

    private String mThemeSeq;
    private String mThemeTitle;
    private String mBlurImagePath;

    private ImageView mBlurImageView;

    /**
     * Both bitmaps are kept once loaded, so later setBlurImage calls only swap them on the view
     * and never reload from mBlurImagePath.
     */
    private Bitmap mOriginalBgBitmap;
    private Bitmap mBlurredBgBitmap;

    private String mMenuId;

    private ThemeMainRes.RESPONSE.THEMEINFO mThemeInfo = null;
    /**
     * Index equals pager position: the synthetic MAIN page at 0, then the server items, then the
     * optional SONGLIST and SUGGESTLIST pages; null until the first successful updateUi.
     */
    private ArrayList<ThemeMainRes.RESPONSE.CONTENTSLIST> mContentsList = null;
    private ThemeContentListRes mThemeContentListRes = null;

    /**
     * Maps each page's contsid to its pager position for jumps from the show-all result. put
     * overwrites, so a repeated contsid keeps its last index, and entries from earlier loads stay
     * unless overwritten.
     */
    private HashMap<String, Integer> mPageMap = new HashMap<>();
    /**
     * Response-cache keys registered by pages, with no duplicates; removePageCacheKeys deletes
     * each of them from the cache in onDestroy.
     */
    private LinkedList<String> mPageCacheKeys = new LinkedList<>();

    // 각 페이지 싱크된 관련 정보
    protected HashMap<Integer, AbsTheme.AbsPageSyncInfo> mPageSyncInfoMap = new HashMap<>();

    /**
     * Serializable state shared with the pages through getSyncInfo: theme seq and title, the
     * user's like flag, like count and comment count. Survives recreation through
     * onSaveInstanceState.
     */
    public static class SyncInfo implements Serializable {
        private static final long serialVersionUID = 5541664534300949436L;
        String themeSeq;
        String themeTitle;
        boolean isLike;
        int likeCnt;
        int cmtCnt;
    }

    private SyncInfo mSyncInfo;

    @Override
    public String getCacheKey() {
        return MelonContentUris.theme.buildUpon().appendPath("theme").appendPath(mThemeSeq).build().toString();
    }

    /**
     * Both recycler hooks return null because the content lives inside pager pages; a page hands
     * its own adapter to mAdapter through setPageRecyclerViewAdapter.
     */
    @Override
    protected RecyclerView onCreateRecyclerView() {
        return null;
    }

    @Override
    protected RecyclerView.Adapter<?> createRecyclerViewAdapter(Context context) {
        return null;
    }

    /**
     * The seq goes into the arguments under the same key onRestoreInstanceState reads, so it can
     * reach mThemeSeq only through the bundle that method receives.
     */
    public static ThemeDetailFragment newInstance(String themeSeq) {
        ThemeDetailFragment fragment = new ThemeDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_THEME_SEQ, themeSeq);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogU.d(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_theme_main, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View btnClose = findViewById(R.id.btn_close);
        // The close button goes through performBackPress, so the current page gets the same LEFT
        // notice as a hardware back press.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performBackPress();
            }
        });

        mBlurImageView = (ImageView) findViewById(R.id.theme_detail_bg_blur_img);

        mThemeDetailPagerAdapter = new ThemeDetailPagerAdapter();
        mPager = (ViewPager) findViewById(R.id.theme_view_pager);
        mPager.setAdapter(mThemeDetailPagerAdapter);
        mPager.addOnPageChangeListener(mPageChangeListener);
        // Keeps up to five pages on each side of the current one alive, so findViewById(position)
        // in setCurrentTheme can still find nearby pages.
        mPager.setOffscreenPageLimit(5);
        mPager.setPageTransformer(true, new AlphaPageTransformer());

        mThemeMainContainer = findViewById(R.id.theme_detail_main_container);
        mErrorText = (TextView) findViewById(R.id.empty);
        mTvTopTitle = (TextView) findViewById(R.id.theme_detail_top_title);
        mPagingContainer = findViewById(R.id.theme_detail_paging_container);
        mTvTotalPage = (TextView) findViewById(R.id.theme_detail_total_page);
        mTvCurrentPage = (TextView) findViewById(R.id.theme_detail_current_page);

    }

    @Override
    protected ToolBar buildToolBar() {
        return ToolBar.initLayoutType((ToolBar) findViewById(R.id.toolbar), 1000);
    }

    /**
     * currPosition starts at -1, so the first selection always counts as NEXT.
     */
    ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        int currPosition = -1;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The outgoing page must get LEFT before setCurrentTheme replaces mCurrentTheme;
            // afterwards it can no longer be reached.
            if (mCurrentTheme != null) {
                mCurrentTheme.onUpdateView(UPDATE_MESSAGE_PAGE_LEFT);
            }

            // Compares with the last selected position: moving from 3 to 2 gives PREV, and 2 to 3
            // gives NEXT. An equal position also gives NEXT.
            if (currPosition > position) {
                mSlideDirection = SLIDE_FLAG.PREV;
            } else {
                mSlideDirection = SLIDE_FLAG.NEXT;
            }
            currPosition = position;

            // Shows the raw position. Because index 0 is the main page, content pages count from
            // 1, matching the total of size minus one set in updateUi.
            mTvCurrentPage.setText(String.valueOf(position));

            ThemeMainRes.RESPONSE.CONTENTSLIST info = mContentsList.get(position);
            setBlurAndTop(info.contstypecode);
            setCurrentTheme(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // LEAVING is sent only when a user drag begins; moves made through setCurrentItem skip
            // it.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                if (mCurrentTheme != null) {
                    mCurrentTheme.onUpdateView(UPDATE_MESSAGE_PAGE_LEAVING);
                }
            }
        }
    };

    /**
     * Picks the header layout from the page type. The main page uses the sharp background with no
     * title or counter. The song-list page uses the sharp background with both shown. Any other
     * type uses the blurred background with both shown.
     */
    private void setBlurAndTop(String code) {
        // 테마메인
        if (ThemeTypeCode.PageTypeCode.THEME_MAIN.code().equals(code)) {
            setBlurImage(false);
            ViewUtils.showWhen(mTvTopTitle, false);
            ViewUtils.showWhen(mPagingContainer, false);
            // 수록곡
        } else if (ThemeTypeCode.PageTypeCode.THEME_REL_SONG.code().equals(code)) {
            setBlurImage(false);
            ViewUtils.showWhen(mTvTopTitle, true);
            ViewUtils.showWhen(mPagingContainer, true);
            // 그 외
        } else {
            setBlurImage(true);
            ViewUtils.showWhen(mTvTopTitle, true);
            ViewUtils.showWhen(mPagingContainer, true);
        }
    }

    /**
     * On the first call it loads the image twice: once straight into the view, and once as a
     * bitmap to build the blurred copy (radius argument 20). The callback applies the blurred copy
     * only if that first call asked for blur. Until the bitmap arrives, each further call starts
     * new loads, because mOriginalBgBitmap is still null.
     */
    private void setBlurImage(boolean isBlurry) {
        if (mBlurImageView != null) {
            if (mOriginalBgBitmap == null) {
                Glide.with(mBlurImageView.getContext())
                        .load(mBlurImagePath)
                        .placeholder(R.color.transparent)
                        .into(mBlurImageView);
                Glide.with(mBlurImageView.getContext())
                        .load(mBlurImagePath)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                mOriginalBgBitmap = resource;
                                mBlurredBgBitmap = ImageUtils.createBlurredBitmap(getContext(), 20, mOriginalBgBitmap);
                                if (isBlurry) {
                                    mBlurImageView.setImageBitmap(mBlurredBgBitmap);
                                }
                            }
                        });
            } else {
                if (isBlurry) {
                    mBlurImageView.setImageBitmap(mBlurredBgBitmap);
                } else {
                    mBlurImageView.setImageBitmap(mOriginalBgBitmap);
                }
            }
        }
    }

    private AbsTheme mCurrentTheme;

    /**
     * Reads mCurrentTheme without a null check when the position changes, so it expects a current
     * page to be set. Example: from page 7 to page 1 it jumps to 0 without animation, then scrolls
     * to 1 with animation.
     */
    protected void movePage(int position) {
        // 1번 페이지로 이동하면서 현재 페이지가 4보다 크면, 먼저 0번으로 이동한 뒤 스크롤하여 이동
        if (position == 1 && mPager.getCurrentItem() > 4) {
            if (mPager.getCurrentItem() != position) {
                mCurrentTheme.onUpdateView(UPDATE_MESSAGE_PAGE_LEFT);
            }

            mPager.setCurrentItem(0, false);
            // Posting to a Handler on the calling thread defers the animated move until after the
            // jump to page 0 has been processed; a delay of one millisecond only orders the two
            // steps.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPager.setCurrentItem(position, true);
                }
            }, 1);
            return;
        }

        if (mPager.getCurrentItem() != position) {
            mCurrentTheme.onUpdateView(UPDATE_MESSAGE_PAGE_LEFT);
        }

        mPager.setCurrentItem(position, false);
    }

    /**
     * NEW is only the starting value of mSlideDirection; slidePage ignores it.
     */
    protected enum SLIDE_FLAG {
        PREV, NEW, NEXT
    }

    /**
     * Set in onPageSelected and passed to the page's showNotification, so a page knows which side
     * it was entered from.
     */
    protected SLIDE_FLAG mSlideDirection = SLIDE_FLAG.NEW;

    protected void slidePage(SLIDE_FLAG flag) {
        if (flag == SLIDE_FLAG.PREV) {
            movePrevPage();
        } else if (flag == SLIDE_FLAG.NEXT) {
            moveNextPage();
        }
    }

    protected void moveNextPage() {
        // Bound check against the adapter count; on the last page nothing happens and no LEFT is
        // sent.
        if (mPager.getCurrentItem() < mPager.getAdapter().getCount() - 1) {
            mCurrentTheme.onUpdateView(UPDATE_MESSAGE_PAGE_LEFT);
            mPager.setCurrentItem(mPager.getCurrentItem() + 1);
        }
    }

    protected void movePrevPage() {

        // On page 0 nothing happens and no LEFT is sent.
        if (mPager.getCurrentItem() > 0) {
            mCurrentTheme.onUpdateView(UPDATE_MESSAGE_PAGE_LEFT);
            mPager.setCurrentItem(mPager.getCurrentItem() - 1);
        }
    }

    /**
     * Finds the page by view id, which instantiateItem sets to the position. If that view is not
     * attached yet, mCurrentTheme becomes null and setPrimaryItem retries on a later pass.
     */
    private void setCurrentTheme(int position) {
        View currView = mPager.findViewById(position);

        if (currView != null && currView.getTag() instanceof AbsTheme) {
            mCurrentTheme = (AbsTheme) currView.getTag();
            if (mCurrentTheme != null) {
                mCurrentTheme.showNotification(mSlideDirection);
                mCurrentTheme.onUpdateView(UPDATE_MESSAGE_PAGE_SELECTED);
            }
        } else {
            mCurrentTheme = null;
        }
    }

    protected void addPageCacheKey(String cacheKey) {
        // Ignores duplicates and leaves the list unchanged if it is null.
        if (mPageCacheKeys == null || mPageCacheKeys.contains(cacheKey)) {
            return;
        }
        mPageCacheKeys.add(cacheKey);
    }

    protected void removePageCacheKeys() {
        // The key list is not emptied afterwards; it is only read here, from onDestroy.
        if (mPageCacheKeys != null) {
            for (String key : mPageCacheKeys) {
                ResponseCacheHelper.removeCache(getContext(), key);
            }
        }
    }

    class ThemeDetailPagerAdapter extends PagerAdapter {
        public ThemeDetailPagerAdapter() {
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Zero pages until setPageListData has filled mContentsList, so the pager stays empty
            // before the first response.
            return mContentsList == null ? 0 : mContentsList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * Builds the page's Param from its list entry plus the shared theme seq and theme info.
         * The view gets its position as id and the AbsTheme as tag, which setCurrentTheme relies
         * on. Returns null when the factory or the theme gives no view.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            if (mContentsList != null && mContentsList.get(position) != null) {
                AbsTheme.Param param = new AbsTheme.Param();
                param.position = position;
                param.themeSeq = mThemeSeq;
                param.contsId = mContentsList.get(position).contsid;
                param.contsIdSub = mContentsList.get(position).contsidsub;
                param.contsTypeCode = mContentsList.get(position).contstypecode;
                param.themeInfo = mThemeInfo;
                AbsTheme theme = ThemeViewFactory.createTheme(container, ThemeDetailFragment.this, param);
                if (theme != null) {
                    view = theme.getView();
                }

                if (view != null) {
                    container.addView(view);
                    view.setId(position);
                    view.setTag(theme);
                }

                // If a rebuilt page takes the current page's position, mCurrentTheme is cleared so
                // setPrimaryItem binds the new instance instead of the discarded one.
                if (mCurrentTheme != null) {
                    if (mCurrentTheme.getParam().position == theme.getParam().position) {
                        mCurrentTheme = null;
                    }
                }
            }
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            if (mCurrentTheme == null) {
                setCurrentTheme(position);
            }
        }
    }

    /**
     * Keeps the content list response only so openShowAll can pass it on. On failure it only logs,
     * so any earlier response stays in place.
     */
    private void executeThemeContentListReq(final FetchType type) {
        ThemeContentListReq.Params mParam = new ThemeContentListReq.Params();
        mParam.themeSeq = mThemeSeq;

        RequestBuilder.newInstance(new ThemeContentListReq(getContext(), mParam)).tag(TAG).listener(new Response.Listener<ThemeContentListRes>() {
            @Override
            public void onResponse(ThemeContentListRes response) {
                if (response.isSuccessful() && isFragmentValid()) {
                    mThemeContentListRes = response;
                }
            }
        }).errorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogU.e(TAG, "onErrorResponse() : " + error.getMessage());
            }
        }).request();
    }

    @Override
    protected boolean onFetchStart(FetchType type, FetchParam fetchParam, String reason) {
        LogU.d(TAG, "onFetchStart reason:" + reason);

        if (FetchType.DEFAULT_TYPE.equals(type)) {
            clearData();
        }

        final FetchType fType = type;

        ThemeMainReq.Params mParam = new ThemeMainReq.Params();
        mParam.themeSeq = mThemeSeq;

        boolean isCallNetworkProcess = ResponseCacheHelper.isExpired(getContext(), getCacheKey(), getExpiredTime());
        if (isCallNetworkProcess) {
            LogU.d(TAG, "call network process...");
            RequestBuilder.newInstance(new ThemeMainReq(getContext(), mParam)).
                    tag(TAG).
                    listener(new Response.Listener<ThemeMainRes>() {
                        @Override
                        public void onResponse(ThemeMainRes response) {
                            if (response.isSuccessful() && isFragmentValid()) {
                                performLogging(response);
                                // The response is saved before updateUi changes its contentslist
                                // in place, so the cached copy keeps the server's list without the
                                // synthetic pages.
                                ResponseCacheHelper.saveResponse(getContext(), getCacheKey(), response, false, true);
                                updateUi(response.response, fType);
                                // updateUi has already sent DATASETCHANGED to the old page;
                                // clearing it here lets setPrimaryItem bind the page that now sits
                                // at the current position.
                                mCurrentTheme = null;
                                performFetchCompleteOnlyViews();
                            } else {
                                showError(true);
                            }
                        }
                    }).
                    errorListener(new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            showError(true);
                            performFetchError(error);
                        }
                    }).request();
        } else {
            LogU.d(TAG, "not call network process... get cached data");

            ThemeMainRes.RESPONSE response = fetchData();
            updateUi(response, type);
        }

        return isCallNetworkProcess;
    }

    public void openThemeList() {
        if (isFragmentValid()) {
            StarPostThemeFragment.newInstance(StarPostThemeFragment.CALLER_THEMEDETAIL).open();
        }
    }

    /**
     * Returns null when there is no cursor or its contents can't be read; updateUi ignores null.
     * The cursor is closed once the response has been read.
     */
    private ThemeMainRes.RESPONSE fetchData() {
        ThemeMainRes.RESPONSE contents = null;
        Cursor cursor = ResponseCacheHelper.getCursor(getContext(), getCacheKey());
        if (cursor == null) {
            LogU.w(TAG, "fetchData() invalid cursor");
        } else {
            ThemeMainRes res = ResponseCacheHelper.readResponse(cursor, ThemeMainRes.class);
            if (!cursor.isClosed()) {
                cursor.close();
            }

            if (res == null) {
                LogU.w(TAG, "fetchData() failed to extract contents");
            } else {
                contents = res.response;
            }
        }

        return contents;
    }

    private void updateUi(ThemeMainRes.RESPONSE response, FetchType type) {
        // Needs both a response and mSyncInfo; otherwise nothing is updated and the main container
        // stays as it was.
        if (response != null && isSyncInfoValid()) {
            mMenuId = response.menuId;

            if (response.contentslist != null) {
                // Must run before the page counter and header code below, which read
                // mContentsList.
                setPageListData(response);
            }

            // Like state and the content list are requested again on every successful update,
            // cached or not.
            getLikeInfoFromServer();
            executeThemeContentListReq(type);

            if (response.themeinfo != null) {
                mThemeInfo = response.themeinfo;
                mBlurImagePath = response.themeinfo.imagepath;
                mThemeTitle = response.themeinfo.themetitle;

                mTvTopTitle.setText(mThemeTitle);
                updateCmtView(response.themeinfo.validcmtcnt);
            }

            if (response.contentslist != null && mContentsList != null) {
                // contentslist is the same list that setPageListData extended. For two server
                // items plus a song-list page the list is [MAIN, A, B, SONGLIST], so the total
                // shows 3.
                mTvTotalPage.setText(String.valueOf(response.contentslist.size() - 1));
                mTvCurrentPage.setText(String.valueOf(mPager.getCurrentItem()));
                // The header follows whatever page the pager is on now, which may be a later page
                // after a reload.
                setBlurAndTop(mContentsList.get(mPager.getCurrentItem()).contstypecode);
                mThemeDetailPagerAdapter.notifyDataSetChanged();

                if (mCurrentTheme != null) {
                    mCurrentTheme.onUpdateView(UPDATE_MESSAGE_PAGE_DATASETCHANGED);
                }
            }

            // Copied so the seq and title survive in saved state along with the like and comment
            // values.
            mSyncInfo.themeSeq = mThemeSeq;
            mSyncInfo.themeTitle = mThemeTitle;
            ViewUtils.showWhen(mThemeMainContainer, true);
        }
    }

    /**
     * INVISIBLE hides the content but keeps its layout space until updateUi shows it again.
     */
    protected void clearData() {
        if (mThemeMainContainer != null) {
            mThemeMainContainer.setVisibility(View.INVISIBLE);
        }

        showError(false);
    }

    /**
     * Adds the synthetic pages to the server list in place. Example: server items [A, B] with
     * existrecmcontsyn true and suggestedcontsyn false give [MAIN, A, B, SONGLIST] and mPageMap
     * MAIN→0, A→1, B→2, SONGLIST→3.
     */
    private void setPageListData(ThemeMainRes.RESPONSE response) {
        mContentsList = response.contentslist;
        ThemeMainRes.RESPONSE.CONTENTSLIST contentsMain = new ThemeMainRes.RESPONSE.CONTENTSLIST();
        contentsMain.contsid = "MAIN";
        contentsMain.contstypecode = ThemeTypeCode.PageTypeCode.THEME_MAIN.code();
        mContentsList.add(0, contentsMain);

        if (ProtocolUtils.parseBoolean(response.existrecmcontsyn)) {
            ThemeMainRes.RESPONSE.CONTENTSLIST contentsSongList = new ThemeMainRes.RESPONSE.CONTENTSLIST();
            contentsSongList.contsid = "SONGLIST";
            contentsSongList.contstypecode = ThemeTypeCode.PageTypeCode.THEME_REL_SONG.code();
            mContentsList.add(contentsSongList);
        }

        if (ProtocolUtils.parseBoolean(response.suggestedcontsyn)) {
            ThemeMainRes.RESPONSE.CONTENTSLIST contentsSuggest = new ThemeMainRes.RESPONSE.CONTENTSLIST();
            contentsSuggest.contsid = "SUGGESTLIST";
            contentsSuggest.contstypecode = ThemeTypeCode.PageTypeCode.THEME_SUGGEST_CONTENTS.code();
            mContentsList.add(contentsSuggest);
        }

        if (mContentsList != null) {
            for (int i = 0; i < mContentsList.size(); i++) {
                mPageMap.put(mContentsList.get(i).contsid, i);
            }
        }
    }

    protected boolean isSyncInfoValid() {
        boolean res = true;
        if (mSyncInfo == null) {
            LogU.w(TAG, "Invalid SyncInfo!");
            res = false;
        }
        return res;
    }

    protected SyncInfo getSyncInfo() {
        return mSyncInfo;
    }

    /**
     * Only the current page is told about the change; other pages have to read getSyncInfo
     * themselves.
     */
    private void updateLikeView(boolean isLiked, int likeCnt) {
        if (isSyncInfoValid()) {
            mSyncInfo.isLike = isLiked;
            mSyncInfo.likeCnt = likeCnt;

            if (mCurrentTheme != null) {
                mCurrentTheme.onUpdateView(ThemeDetailFragment.UPDATE_MESSAGE_LIKE_UPDATED);
            }
        }
    }

    protected void updateCmtView(int cmtCnt) {
        if (isSyncInfoValid()) {
            mSyncInfo.cmtCnt = cmtCnt;
        }
    }

    public void showError(boolean show) {
        ViewUtils.showWhen(mErrorText, show);
    }

    @Override
    protected void onToolBarClick(ToolBar.ToolBarItem toolBarItem, int itemId) {
        super.onToolBarClick(toolBarItem, itemId);
    }

    @Override
    protected void runTaskOfContentLike(String contsId, String contsTypeCode, boolean isLike, String menuId,
                                        AsyncMelonTask.ResultListener listener) {
        super.runTaskOfContentLike(contsId, contsTypeCode, isLike, menuId, listener);
    }

    /**
     * Asks for the opposite of the stored like flag and takes the flag and count from the finished
     * task. The callback does nothing once the fragment is no longer valid or when the task
     * reports an error.
     */
    protected void updateMyLike() {
        if (isSyncInfoValid()) {
            runTaskOfContentLike(mThemeSeq, ContsTypeCode.THEME.code(), !mSyncInfo.isLike, mMenuId, new AsyncMelonTask.ResultListener() {

                @Override
                public void onStartExecute(MelonTask task, Object p) {
                }

                @Override
                public void onFinishExecute(MelonTask task, Object p, Exception e) {
                    if (!isFragmentValid()) {
                        return;
                    }

                    if (task instanceof TaskMyLikeUpdateContentsLike) {
                        if (task.getError() == null) {
                            TaskMyLikeUpdateContentsLike resultTask = (TaskMyLikeUpdateContentsLike) task;
                            boolean isMyLike = resultTask != null && resultTask.isExistuserlike();
                            updateLikeView(isMyLike, resultTask.getSummcnt());
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void setSelectAllWithToolbar(boolean select) {
        super.setSelectAllWithToolbar(select);
    }

    private void getLikeInfoFromServer() {
        MyMusicLikeInformContentsLikeReq.Params mParam = new MyMusicLikeInformContentsLikeReq.Params();
        mParam.actTypeCode = ActType.LIKE.value;
        mParam.contsId = mThemeSeq;
        mParam.contsTypeCode = ContsTypeCode.THEME.code();
        RequestBuilder.newInstance(new MyMusicLikeInformContentsLikeReq(getContext(), mParam)).tag(TAG).listener(new Response.Listener<MyMusicLikeInformContentsLikeRes>() {
            @Override
            public void onResponse(MyMusicLikeInformContentsLikeRes response) {
                if (response.isSuccessful() && isFragmentValid()) {
                    boolean isLike = ProtocolUtils.parseBoolean(response.response.likeyn);
                    // A missing or unparsable summcnt falls back to 0.
                    int likeCnt = ProtocolUtils.parseInt(response.response.summcnt, 0);
                    updateLikeView(isLike, likeCnt);
                }
            }
        }).errorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogU.e(TAG, "getLikeInfoFromServer error : " + error.getMessage());
            }
        }).request();
    }

    @Override
    public void onDestroy() {
        if (mCurrentTheme != null) {
            mCurrentTheme.onUpdateView(UPDATE_MESSAGE_PAGE_LEFT);
        }
        removePageCacheKeys();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page is told about resume after the base class, and about pause before it, so it
        // runs inside the fragment's active span.
        if (mCurrentTheme != null) {
            mCurrentTheme.onUpdateView(UPDATE_MESSAGE_PAGE_RESUME);
        }
    }

    @Override
    public void onPause() {
        if (mCurrentTheme != null) {
            mCurrentTheme.onUpdateView(UPDATE_MESSAGE_PAGE_PAUSE);
        }
        super.onPause();
    }

    @Override
    public boolean onBackPressed() {
        if (mCurrentTheme != null) {
            mCurrentTheme.onUpdateView(UPDATE_MESSAGE_PAGE_LEFT);
        }
        return super.onBackPressed();
    }

    @Override
    protected void onRestoreInstanceState(final Bundle bundle) {
        mThemeSeq = bundle.getString(ARG_THEME_SEQ);
        if (bundle.containsKey(ARG_THEME_SYNCINFO)) {
            mSyncInfo = (SyncInfo) bundle.getSerializable(ARG_THEME_SYNCINFO);
        } else {
            mSyncInfo = new SyncInfo();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString(ARG_THEME_SEQ, mThemeSeq);
            outState.putSerializable(ARG_THEME_SYNCINFO, mSyncInfo);
        }
    }

    @Override
    protected Sharable getSNSSharable() {
        // Sharing needs the theme info for the post images; before the first load this returns
        // null.
        if (mThemeInfo == null) {
            LogU.w(TAG, "getSharable() invalid ThemeInfo");
            return null;
        }

        return SharableTheme.newBuilder().setThemeSeq(mThemeSeq).setTitle(mThemeTitle).setPostImg(mThemeInfo.postimg).setPostEditImg(mThemeInfo.posteditimg).build();
    }

    protected void openBooklet(ArrayList<BookletDetailViewFragment.BookletInfo> bookletList, int position) {
        Navigator.openBooklet(bookletList, mThemeTitle, position);
    }

    protected void openCmtPage() {
        // Needs theme info, a non-empty seq and a positive board channel seq. Because theme info
        // is checked first, the sharable passed below is never null.
        if (mThemeInfo == null) {
            LogU.w(TAG, "openCmtPage() invalid themeinfo");
            return;
        }

        int bbsChnlSeg = mThemeInfo.bbschannelseq;
        if (TextUtils.isEmpty(mThemeSeq) || bbsChnlSeg <= 0) {
            return;
        }

        ResponseCacheHelper.removeCache(getContext(), getCacheKey()); // 캐시 초기화...

        CmtListFragment.Param param = new CmtListFragment.Param();
        param.chnlSeq = bbsChnlSeg;
        param.contsRefValue = mThemeSeq;
        param.sharable = getSNSSharable();
        param.theme = PlayModes.Mode.DEFAULT;
        param.showTitle = true;
        CmtListFragment.newInstance(param).open();
    }

    protected void openSNS(final Sharable sharable) {
        showSNSListPopup(sharable);
    }

    protected void openShowAll() {
        // Sends the current page's contsid, or "0" when no page is bound. The stored content list
        // response is null if that request has not succeeded yet.
        String conId = "0";
        if (mCurrentTheme != null) {
            if (mCurrentTheme.getParam() != null) {
                conId = mCurrentTheme.getParam().contsId;
            }
        }

        Intent intent = new Intent(getActivity(), ThemeShowAllActivity.class);
        ThemeShowAllFragment.Param param = new ThemeShowAllFragment.Param();
        param.themeSeq = mThemeSeq;
        param.themeCurrentContsId = conId;
        param.themeTitle = mThemeTitle;
        param.themeBlurImagePath = mBlurImagePath;
        param.themeContentListRes = mThemeContentListRes;
        intent.putExtra("argThemeParam", param);
        startActivityForResult(intent, REQUEST_CODE_FOR_SHOWALL);
    }

    /**
     * Lets a page make its own recycler adapter the one the base class works with.
     */
    protected void setPageRecyclerViewAdapter(RecyclerView.Adapter<?> adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogU.d(TAG, "onActivityResult() requestCode:" + requestCode + " ,resultCode:" + resultCode);

        // Only an OK result from the show-all activity with a contsid known to mPageMap moves the
        // pager. For example, "B" maps to 2 and calls movePage(2); unknown ids are ignored.
        if (requestCode == REQUEST_CODE_FOR_SHOWALL) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String result = data.getStringExtra(ARG_SHOWALL_RESULT_VALUES);
                    if (mPageMap != null && mPageMap.containsKey(result)) {
                        movePage(mPageMap.get(result));
                    }
                }
            }
        }
    }

    /**
     * Fades the title and page counter together so they stay in the same visible state.
     */
    protected void setTopViewVisibility(boolean open) {
        AnimationUtils.setFadeAnimation(getContext(), mTvTopTitle, open);
        AnimationUtils.setFadeAnimation(getContext(), mPagingContainer, open);
    }

    @Override
    public boolean shouldShowMiniPlayer() {
        return true;
    }

}
