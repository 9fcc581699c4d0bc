/*
 * Shows one story as a horizontally paged screen. A story main response is read from the response
 * cache, or fetched with StoryMainReq when the cached copy is expired. It becomes a page list that
 * a ViewPager adapter renders through StoryViewFactory, with a poster page at index 0 and optional
 * related, event, song-list and suggested pages appended. Page views carry their AbsStory as tag
 * and their page index as view id; the fragment uses these to find the story on screen and forward
 * selection, leaving, pause, resume and like or fan updates to it as numbered messages. Like,
 * comment and fan state live in a serializable SyncInfo that is written to the saved state, and
 * the update methods return early while it is null.
 */
package com.brametro.melon.fragments.story;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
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
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.R;
import com.brametro.melon.activity.StoryShowAllActivity;
import com.brametro.melon.cache.ResponseCacheHelper;
import com.brametro.melon.constants.MelonContentUris;
import com.brametro.melon.custom.ToolBar;
import com.brametro.melon.fragments.MetaContentBaseFragment;
import com.brametro.melon.fragments.comments.CmtListFragment;
import com.brametro.melon.fragments.detail.BookletDetailViewFragment;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.common.ActType;
import com.brametro.melon.net.v4x.common.ArtistsInfoBase;
import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.net.v4x.common.ProtocolUtils;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.request.MyMusicLikeInformContentsLikeReq;
import com.brametro.melon.net.v4x.request.StoryImageListReq;
import com.brametro.melon.net.v4x.request.StoryMainReq;
import com.brametro.melon.net.v4x.request.UserActionsReq;
import com.brametro.melon.net.v4x.response.MyMusicLikeInformContentsLikeRes;
import com.brametro.melon.net.v4x.response.StoryImageListRes;
import com.brametro.melon.net.v4x.response.StoryMainRes;
import com.brametro.melon.net.v4x.response.UserActionsRes;
import com.brametro.melon.sns.model.Sharable;
import com.brametro.melon.sns.model.SharableStory;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.task.AsyncMelonTask;
import com.brametro.melon.task.MelonTask;
import com.brametro.melon.task.request.TaskMyLikeUpdateContentsLike;
import com.brametro.melon.types.PlayModes;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.ColorUtils;
import com.brametro.melon.utils.Navigator;
import com.brametro.melon.utils.StringUtils;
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

/**
 * Keeps three views of the same page order in step: the mPageList index, the ViewPager position
 * and the page view's id are equal. mPageMap maps each page seq back to that index, so navigation
 * by seq (a Show All result or the event page) becomes a pager position.
 */
public class StoryDetailFragment extends MetaContentBaseFragment {
    protected static final String TAG = "StoryDetailFragment";

    /**
     * Request code for the Show All activity. onActivityResult acts only on RESULT_OK with this
     * code and reads the chosen page seq from the ARG_SHOWALL_RESULT_VALUES extra.
     */
    public static final int REQUEST_CODE_FOR_SHOWALL = 100;
    public static final String ARG_SHOWALL_RESULT_VALUES = "argShowAllResultValues";

    private static final String ARG_STORY_SEQ = "argStorySeq";
    private static final String ARG_STORY_SYNCINFO = "argStorySyncInfo";

    /**
     * Message codes passed to the current page's onUpdateView. SELECTED is sent when a page
     * becomes current and LEAVING when a drag starts. LEFT is sent before the pager moves away and
     * on back or destroy. DATASETCHANGED follows page data arriving, RESUME and PAUSE follow the
     * fragment lifecycle, and the like and fan codes follow SyncInfo changes.
     */
    protected static final int UPDATE_MESSAGE_PAGE_SELECTED = 11;
    protected static final int UPDATE_MESSAGE_PAGE_LEAVING = 12;
    protected static final int UPDATE_MESSAGE_PAGE_LEFT = 13;
    protected static final int UPDATE_MESSAGE_PAGE_DATASETCHANGED = 14;
    protected static final int UPDATE_MESSAGE_PAGE_RESUME = 15;
    protected static final int UPDATE_MESSAGE_PAGE_PAUSE = 16;
    protected static final int UPDATE_MESSAGE_LIKE_UPDATED = 41;
    protected static final int UPDATE_MESSAGE_FAN_UPDATED = 51;

    private StoryDetailPagerAdapter mStoryDetailPagerAdapter = null;

    private String mMenuId;
    private ViewPager mPager;
    /**
     * Page list from the story response, changed in place: a synthetic MAIN page is inserted at
     * index 0 and optional pages are appended. It stays null until a response with a page list
     * arrives, and until then the adapter reports zero pages.
     */
    private ArrayList<StoryMainRes.RESPONSE.PAGELIST> mPageList = null;
    private StoryMainRes.RESPONSE.STORYINFO mStoryInfo = null;
    private StoryImageListRes mStoryImageListRes = null;
    private String mStorySeq;
    private String mStoryTitle;
    private String mBlurImagePath;

    /**
     * Page seq to pager index, refilled over every entry in setPageListData; a seq that appears
     * twice maps to its last index because put overwrites.
     */
    private HashMap<String, Integer> mPageMap = new HashMap<String, Integer>();
    /**
     * Cache keys registered by pages through addPageCacheKey. They are held without duplicates and
     * all removed from the response cache in onDestroy.
     */
    private LinkedList<String> mPageCacheKeys = new LinkedList<String>();

    /**
     * Story object of the page currently shown. It is set from the page view's tag in
     * setCurrentStory and cleared when its page is rebuilt or new data arrives, so setPrimaryItem
     * can bind the fresh instance.
     */
    private AbsStory mCurrentStory;

    protected HashMap<Integer, AbsStory.AbsPageSyncInfo> mPageSyncInfoMap = new HashMap<Integer, AbsStory.AbsPageSyncInfo>();
    /**
     * Like, comment and fan state of the story. It is only created or restored in
     * onRestoreInstanceState, and the update methods check isSyncInfoValid before touching it.
     */
    private SyncInfo mSyncInfo;

    @Retention(RetentionPolicy.SOURCE)
    public @interface UpdateMessage {

    }

    /**
     * Direction of the last page change, handed to the new page's showNotification; NEW is only
     * the initial value, and slidePage does nothing for it.
     */
    protected enum SLIDE_FLAG {
        PREV, NEW, NEXT
    }

    /**
     * Overwritten by onPageSelected before setCurrentStory passes it to the newly selected page.
     */
    protected SLIDE_FLAG mSlideDirection = SLIDE_FLAG.NEW;

    /**
     * Background image of the story and its blurred copy. The first setBlurImage load fills both,
     * and after that page changes only swap which bitmap the blur view shows.
     */
    private Bitmap mOriginalBgBitmap;
    private Bitmap mBlurredBgBitmap;

    private ImageView mBlurImageView;

    private View     mStoryMainContainer;

    private TextView mErrorText;
    private TextView mTvTopTitle;

    private View     mPagingContainer;
    private TextView mTvTotalPage;
    private TextView mTvCurrentPage;

    private View      mBottomContainer;
    private View      mLikeContainer;
    private ImageView mLikeYnView;
    private TextView  mLikeCount;
    private View      mCmtContainer;
    private TextView  mCmtCount;
    private View      mBtnShare;
    private View      mBtnShowAll;

    /**
     * Serializable so it can be stored in the saved-state bundle under ARG_STORY_SYNCINFO and
     * restored with the same field values.
     */
    public static class SyncInfo implements Serializable {
        private static final long serialVersionUID = 5516107836499289450L;

        String  storySeq; // NOTE 스토리관련 sync여부를 알기위해 사용
        String  storyTitle;
        boolean isLike;
        int     likeCnt;
        int     cmtCnt;
        boolean isFan;
    }

    public StoryDetailFragment() {

    }

    /**
     * Reads the cached story main response for getCacheKey. It returns null when there is no
     * cursor or the cached response cannot be read, and updateUi treats null as nothing to show.
     */
    private StoryMainRes.RESPONSE fetchData() {
        StoryMainRes.RESPONSE dataRes = null;
        String cacheKey = getCacheKey();
        Cursor cursor = ResponseCacheHelper.getCursor(getContext(), cacheKey);

        if (cursor == null) {
            LogU.w(TAG, "fetchData() invalid cursor");
        } else {
            StoryMainRes res = ResponseCacheHelper.readResponse(cursor, StoryMainRes.class);

            // The cursor is closed right after the single read, whether or not parsing succeeded.
            if (!cursor.isClosed()) {
                cursor.close();
            }

            if (res == null) {
                LogU.w(TAG, "fetchData() failed to extract contents");
            } else {
                dataRes = res.response;
            }

        }
        return dataRes;
    }

    /**
     * Fan action for the story's artists. With several artists the choice is left to the
     * multi-artist popup. With one artist a fan request is sent only if the user is not yet a fan,
     * so this path never removes fan status for a single artist.
     */
    protected void updateMyFan(final ArrayList<? extends ArtistsInfoBase> artistList) {
        if (!isSyncInfoValid()) {
            return;
        }

        if ((artistList == null) || artistList.isEmpty()) {
            LogU.e(TAG, "updateMyFan() invalid parameter");
            return;
        }

        if (artistList.size() > 1) {
            final boolean noRefresh = true;
            showMultiArtistPopup(artistList, null, noRefresh, null);
        } else {
            if (!mSyncInfo.isFan) {
                runTaskOfArtistMyFan(artistList.get(0).artistId, ContsTypeCode.ARTIST.code(), !mSyncInfo.isFan, mMenuId,
                    new AsyncMelonTask.ResultListener() {

                        @Override
                        public void onStartExecute(MelonTask task, Object obj) {
                        }

                        @Override
                        public void onFinishExecute(MelonTask task, Object obj, Exception e) {
                            // 작업 (success or fail)가 끝나고 호출
                            if (!isFragmentValid()) {
                                return;
                            }

                            if (task instanceof TaskMyLikeUpdateContentsLike) {
                                if (task.getError() == null) {
                                    TaskMyLikeUpdateContentsLike likeTask = (TaskMyLikeUpdateContentsLike) task;
                                    // The task's own result decides the new state. On success the
                                    // onboarding popup appears only when the user ends up as a
                                    // fan, and the fan state is recorded either way.
                                    boolean isLike = (likeTask != null) && likeTask.isExistuserlike();
                                    if (isLike) {
                                        showFanOnboardingPopup(artistList.get(0).artistName, null);
                                    }
                                    updateFanView(isLike);
                                }
                            }
                        }
                    });
            }
        }
    }

    /**
     * Stores the comment count in SyncInfo and shows it as formatted by getCountStringTypeB. The
     * text view is optional, so the count is kept even before the views exist.
     */
    protected void updateCmtView(int cnt) {
        if (isSyncInfoValid()) {
            mSyncInfo.cmtCnt = cnt;
            if (mCmtCount != null) {
                mCmtCount.setText(StringUtils.getCountStringTypeB(mSyncInfo.cmtCnt));
            }
        }
    }

    /**
     * Moves like state into SyncInfo and onto the like button: background, heart icon, count color
     * and count text all follow isLike. The current page then gets LIKE_UPDATED so it can react.
     */
    private void updateLikeView(boolean isLike, int count) {
        if (isSyncInfoValid()) {
            mSyncInfo.isLike = isLike;
            mSyncInfo.likeCnt = count;

            if (mLikeContainer != null) {
                mLikeContainer.setBackgroundResource(mSyncInfo.isLike ? R.drawable.selector_playing_btn_bg : R.drawable.selector_playing_btn_nor_bg);
            }

            if (mLikeYnView != null) {
                mLikeYnView.setImageResource(mSyncInfo.isLike ? R.drawable.bts_player_icon_heart_on : R.drawable.bts_player_icon_heart_dis);
            }

            if (mLikeCount != null) {
                mLikeCount.setTextColor(mSyncInfo.isLike ? ColorUtils.getColorStateList(MelonAppBase.getContext(), R.color.selector_pressed_primary_default_btn_text)
                                                         : ColorUtils.getColorStateList(MelonAppBase.getContext(), R.color.selector_together_btn_text));
                // String.valueOf of an int is never empty, so the text is always the formatted
                // count; a count that failed to parse in getLikeInfoFromServer arrives here as 0.
                mLikeCount.setText(TextUtils.isEmpty(String.valueOf(mSyncInfo.likeCnt)) ? "" : StringUtils.getCountStringTypeB(mSyncInfo.likeCnt));
            }

            if (mCurrentStory != null) {
                mCurrentStory.onUpdateView(UPDATE_MESSAGE_LIKE_UPDATED);
            }
        }
    }

    /**
     * Records fan state in SyncInfo and notifies the current page with FAN_UPDATED; it changes no
     * fragment view itself.
     */
    private void updateFanView(boolean isFan) {
        if (isSyncInfoValid()) {
            mSyncInfo.isFan = isFan;
            if (mCurrentStory != null) {
                mCurrentStory.onUpdateView(UPDATE_MESSAGE_FAN_UPDATED);
            }
        }
    }

    @Override
    protected ToolBar buildToolBar() {
        ToolBar toolbar = (ToolBar) findViewById(R.id.toolbar);

        return ToolBar.initLayoutType(toolbar, 1000);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_story_main_layout, container, false);
    }

    @Override
    protected RecyclerView onCreateRecyclerView() {
        // NOTE 스토리 선택시 페이지 상단위젯부분과 바텀부분이 고정이다.
        // 따라서 메인페이지를 이 부분의 recycler view가 아닌 별도의 페이지로 구성됨
        // 페이지를 Pager로 구성할것이기때문에 여기서 별도의 RecyclerView는 필요없다
        return null;
    }

    @Override
    protected RecyclerView.Adapter<?> createRecyclerViewAdapter(Context context) {
        return null;
    }

    /**
     * Binds the fixed controls around the pager. Close runs the normal back path, and the like,
     * comment, share and Show All controls each call one method of this fragment.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View closeView = findViewById(R.id.btn_close);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performBackPress();
            }
        });

        mBlurImageView = (ImageView) findViewById(R.id.iv_blur);
        mStoryDetailPagerAdapter = new StoryDetailPagerAdapter();
        mPager = (ViewPager) findViewById(R.id.vp_story_detail);
        mPager.setAdapter(mStoryDetailPagerAdapter);
        mPager.addOnPageChangeListener(mPageChangeListener);
        // ViewPager keeps up to five pages on each side alive, so the page views that
        // setCurrentStory looks up by id stay attached while the user moves among nearby pages.
        mPager.setOffscreenPageLimit(5);
        mPager.setPageTransformer(true, new AlphaPageTransformer());

        mStoryMainContainer = findViewById(R.id.layout_storymain_layout);

        mErrorText = (TextView) findViewById(R.id.text_error);

        mTvTopTitle = (TextView) findViewById(R.id.tv_top_title);

        mPagingContainer = findViewById(R.id.layout_paging_layout);

        mTvTotalPage = (TextView) findViewById(R.id.tv_total_pages);
        mTvCurrentPage = (TextView) findViewById(R.id.tv_current_page);

        mBottomContainer = findViewById(R.id.ll_story_bottom_container);
        mLikeYnView = (ImageView) findViewById(R.id.like_yn_imageview);
        mLikeCount = (TextView) findViewById(R.id.like_count_textview);
        mLikeContainer = findViewById(R.id.ll_like_container);

        ViewUtils.setOnClickListener(mLikeContainer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateMyLike();
            }
        });

        mCmtContainer = findViewById(R.id.ll_cmt_container);
        mCmtCount = (TextView) findViewById(R.id.cmt_count_textview);
        ViewUtils.setOnClickListener(mCmtContainer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCmtPage();
            }
        });

        mBtnShare = findViewById(R.id.txt_story_like_share);
        ViewUtils.setOnClickListener(mBtnShare, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSNS();
            }
        });

        mBtnShowAll = findViewById(R.id.ll_all);
        ViewUtils.setOnClickListener(mBtnShowAll, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShowAll();
            }
        });
    }

    /**
     * Loads the story main data for mStorySeq and returns true only when a network request was
     * started. With a fresh cache entry, the cached response is applied synchronously instead.
     */
    @Override
    protected boolean onFetchStart(FetchType type, FetchParam fetchParam, String whatFetchMeansReason) {
        LogU.d(TAG, "onFetchStart reason:" + whatFetchMeansReason);

        FetchType fetchType = type;

        // A default fetch hides the content and any error until new data is applied; other fetch
        // types keep the current screen.
        if (FetchType.DEFAULT_TYPE.equals(fetchType)) {
            clearData();
        }

        StoryMainReq.Params params = new StoryMainReq.Params();
        params.storySeq = mStorySeq;

        boolean isNetworkCall = false;
        // The cache entry decides the source: an entry expired per getExpiredTime goes to the
        // network, and otherwise fetchData reads it back.
        if (ResponseCacheHelper.isExpired(getContext(), getCacheKey(), getExpiredTime())) {
            isNetworkCall = true;
            LogU.d(TAG, "call network process...");
            RequestBuilder.newInstance(new StoryMainReq(getContext(), params)).tag(TAG).listener(new Response.Listener<StoryMainRes>() {
                @Override
                public void onResponse(StoryMainRes response) {
                    // An unsuccessful response, or one arriving after the fragment is no longer
                    // valid, only shows the error text and leaves the cache untouched.
                    if (!response.isSuccessful() || !isFragmentValid()) {
                        showError(true);
                        return;
                    }

                    performLogging(response);
                    // The response is cached before updateUi, so a later fetch within the expiry
                    // time is served by fetchData.
                    ResponseCacheHelper.saveResponse(getContext(), getCacheKey(), response, false, true);

                    updateUi(response.response, type);

                    mCurrentStory = null; // NOTE updateUi에서 설정이 되니 여기서는 null 설정만 한다
                    performFetchCompleteOnlyViews();
                }
            }).errorListener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    showError(true);
                    performFetchError(error);
                }
            }).request();
        } else {
            LogU.d(TAG, "not call network process... get cached data");

            // If the cached read fails, res is null and updateUi returns without showing the
            // container.
            StoryMainRes.RESPONSE res = fetchData();
            updateUi(res, type);
        }

        return isNetworkCall;
    }

    @Override
    protected void setSelectAllWithToolbar(boolean selectAll) {
        super.setSelectAllWithToolbar(selectAll);
    }

    /**
     * Logs and returns false while SyncInfo is missing; callers use it as an early-exit guard.
     */
    protected boolean isSyncInfoValid() {
        if (mSyncInfo == null) {
            LogU.w(TAG, "Invalid SyncInfo!");
            return false;
        }
        return true;
    }

    protected SyncInfo getSyncInfo() {
        return mSyncInfo;
    }

    /**
     * Hides the main container with INVISIBLE and hides the error text; updateUi shows the
     * container again once data is applied.
     */
    protected void clearData() {
        if (mStoryMainContainer != null) {
            mStoryMainContainer.setVisibility(View.INVISIBLE);
        }
        showError(false);
    }

    /**
     * Applies a story main response. It builds the page list, starts the like, image list and fan
     * requests, fills the title, comment count and page counters, and finally shows the container.
     * Nothing happens for a null response or while SyncInfo is null.
     */
    private void updateUi(StoryMainRes.RESPONSE res, FetchType type) {
        if ((res == null) || !isSyncInfoValid()) {
            return;
        }

        mMenuId = res.menuId;

        if (res.pagelist != null) {
            setPageListData(res);
        }

        // These requests run asynchronously, and their results reach SyncInfo and the views later
        // through their own listeners.
        getLikeInfoFromServer();
        executeStoryImageListReq(type);

        // 스토리 정보확인
        if (res.storyinfo != null) {
            mStoryInfo = res.storyinfo;
            mBlurImagePath = res.storyinfo.imagepath; // 블러이미지 경로
            mStoryTitle = res.storyinfo.storytitle; // 스토리 제목
            mTvTopTitle.setText(mStoryTitle);

            updateCmtView(res.storyinfo.validcmtcnt);
            getFanInfoFromServer((ArrayList) res.storyinfo.artistlist);
        }

        /**************************************************************
         * start create page list
         ***************************************************************/
        if ((res.pagelist != null) && (mPageList != null)) {
            // res.pagelist is the same list object as mPageList, already extended by
            // setPageListData, and the count leaves out the MAIN poster page at index 0. Example:
            // three server pages plus a related page give five entries and a total of 4, while
            // positions 1 to 4 are shown as the current page.
            mTvTotalPage.setText(String.valueOf(res.pagelist.size() - 1));
            mTvCurrentPage.setText(String.valueOf(mPager.getCurrentItem()));

            // Applies the layout rules for whatever page the pager is on, which is position 0 on a
            // first load.
            setBlurAndTopAndBottom(mPageList.get(mPager.getCurrentItem()).pagetypecode);

            mStoryDetailPagerAdapter.notifyDataSetChanged();

            // NOTE 첫 페이지의 경우 데이터 펫치 후 화면에 보이게되므로 여기서 업데이트를 한번 해준다.
            if (mCurrentStory != null) {
                mCurrentStory.onUpdateView(UPDATE_MESSAGE_PAGE_DATASETCHANGED);
            }
        }

        /**************************************************************
         * end create page list
         ***************************************************************/

        mSyncInfo.storySeq = mStorySeq;
        // Story seq and title are copied into SyncInfo so they are saved with it in
        // onSaveInstanceState.
        mSyncInfo.storyTitle = mStoryTitle;

        ViewUtils.showWhen(mStoryMainContainer, true);
    }

    /**
     * Turns the server page list into the pager's order, then refills mPageMap. Example: pages P1
     * and P2 with the event and song list flags set give MAIN, P1, P2, E999, SONGLIST at indexes 0
     * to 4.
     */
    private void setPageListData(StoryMainRes.RESPONSE res) {
        mPageList = res.pagelist;

        StoryMainRes.RESPONSE.PAGELIST firstpage = new StoryMainRes.RESPONSE.PAGELIST();
        firstpage.pageseq = "MAIN";
        firstpage.pagetypecode = "APP001";
        // MAIN with type APP001 is the poster page; setBlurAndTopAndBottom hides the title and
        // paging for this type.
        mPageList.add(0, firstpage);

        // 관련
        if (ProtocolUtils.parseBoolean(res.relatlistyn)) {
            StoryMainRes.RESPONSE.PAGELIST relatpage = new StoryMainRes.RESPONSE.PAGELIST();
            relatpage.pageseq = "R999";
            relatpage.pagetypecode = res.relatcontstypecode;
            // The related page takes its type code from the response, unlike the other appended
            // pages, whose codes are fixed.
            mPageList.add(relatpage);
        }

        // 이벤트
        if (ProtocolUtils.parseBoolean(res.eventinfoyn)) {
            StoryMainRes.RESPONSE.PAGELIST eventpage = new StoryMainRes.RESPONSE.PAGELIST();
            eventpage.pageseq = "E999";
            eventpage.pagetypecode = "N10032";
            mPageList.add(eventpage);
        }

        // song list
        if (ProtocolUtils.parseBoolean(res.songlistyn)) {
            StoryMainRes.RESPONSE.PAGELIST songslistpage = new StoryMainRes.RESPONSE.PAGELIST();
            songslistpage.pageseq = "SONGLIST";
            songslistpage.pagetypecode = "APP003";
            mPageList.add(songslistpage);
        }

        // 추천 컨텐츠
        if (ProtocolUtils.parseBoolean(res.suggestedcontsyn)) {
            StoryMainRes.RESPONSE.PAGELIST suggestedlistlistpage = new StoryMainRes.RESPONSE.PAGELIST();
            suggestedlistlistpage.pageseq = "SUGGESTLIST";
            suggestedlistlistpage.pagetypecode = "APP004";
            mPageList.add(suggestedlistlistpage);
        }

        /**************************************************************
         * start create page map
         ***************************************************************/
        if (mPageList != null) {
            for (int i = 0; i < mPageList.size(); i++) {
                mPageMap.put(mPageList.get(i).pageseq, i);
            }
        }
        /**************************************************************
         * end create page map
         ***************************************************************/
    }

    /**
     * Jumps to a page index and tells the current page it is left when the index changes. The jump
     * is made without animation except when going to page 1 from beyond page 4.
     */
    protected void movePage(final int position) {
        // From far away, the pager first snaps to 0 without animation and then, on a post delayed
        // by 1 ms, animates the single step to 1, so the visible animation covers only one page.
        if ((position == 1) && mPager.getCurrentItem() > 4) {
            if (mPager.getCurrentItem() != position) {
                mCurrentStory.onUpdateView(UPDATE_MESSAGE_PAGE_LEFT);
            }
            mPager.setCurrentItem(0, false);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPager.setCurrentItem(position, true);
                }
            }, 1);
        } else {
            if (mPager.getCurrentItem() != position) {
                mCurrentStory.onUpdateView(UPDATE_MESSAGE_PAGE_LEFT);
            }
            mPager.setCurrentItem(position, false);
        }
    }

    /**
     * Uses the E999 entry that exists only when the response flags an event page; without that
     * entry nothing happens.
     */
    protected void moveEventPage() {
        if ((mPageMap != null) && mPageMap.containsKey("E999")) {
            movePage(mPageMap.get("E999"));
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogU.d(TAG, "onActivityResult() requestCode:" + requestCode + " ,resultCode:" + resultCode);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FOR_SHOWALL: {
                    if (data != null) {
                        // The Show All screen returns a page seq, which is mapped back to a pager
                        // index; seqs not in mPageMap are ignored.
                        String selectedSeq = data.getStringExtra(ARG_SHOWALL_RESULT_VALUES);
                        if ((mPageMap != null) && mPageMap.containsKey(selectedSeq)) {
                            movePage(mPageMap.get(selectedSeq));
                        }
                    }
                }

            }
        }
    }

    @Override
    protected void onToolBarClick(ToolBar.ToolBarItem toolbar, int itemId) {
        super.onToolBarClick(toolbar, itemId);
    }

    /**
     * Steps one page back with the pager's default smooth scroll, only when not already on the
     * first page.
     */
    protected void movePrevPage() {
        if (mPager.getCurrentItem() > 0) {
            mCurrentStory.onUpdateView(UPDATE_MESSAGE_PAGE_LEFT);
            mPager.setCurrentItem(mPager.getCurrentItem() - 1);
        }
    }

    /**
     * Steps one page forward unless the pager is already on the adapter's last page.
     */
    protected void moveNextPage() {
        if (mPager.getCurrentItem() < mPager.getAdapter().getCount() - 1) {
            mCurrentStory.onUpdateView(UPDATE_MESSAGE_PAGE_LEFT);
            mPager.setCurrentItem(mPager.getCurrentItem() + 1);
        }
    }

    /**
     * Maps a slide flag to a single step; NEW changes nothing.
     */
    protected void slidePage(final SLIDE_FLAG flag) {
        if (flag == SLIDE_FLAG.PREV) {
            movePrevPage();
        } else if (flag == SLIDE_FLAG.NEXT) {
            moveNextPage();
        }
    }

    protected void addPageCacheKey(String cacheKey) {
        if ((mPageCacheKeys != null) && !mPageCacheKeys.contains(cacheKey)) {
            mPageCacheKeys.add(cacheKey);
        }
    }

    /**
     * The current page is told it is left before the base fragment handles the back navigation.
     */
    @Override
    public boolean onBackPressed() {
        if (mCurrentStory != null) {
            mCurrentStory.onUpdateView(UPDATE_MESSAGE_PAGE_LEFT);
        }
        return super.onBackPressed();
    }

    /**
     * Notifies the current page, then removes every cache entry the pages registered, before the
     * base teardown runs.
     */
    @Override
    public void onDestroy() {
        if (mCurrentStory != null) {
            mCurrentStory.onUpdateView(UPDATE_MESSAGE_PAGE_LEFT);
        }
        removePageCacheKeys();
        super.onDestroy();
    }

    /**
     * Pause is forwarded to the page before the base pause, and resume after the base resume.
     */
    @Override
    public void onPause() {
        if (mCurrentStory != null) {
            mCurrentStory.onUpdateView(UPDATE_MESSAGE_PAGE_PAUSE);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCurrentStory != null) {
            mCurrentStory.onUpdateView(UPDATE_MESSAGE_PAGE_RESUME);
        }
    }

    /**
     * Fetches the story's image list for the Show All screen. Only a successful response received
     * while the fragment is valid replaces mStoryImageListRes, so a failure leaves the previous
     * value, which is null at first.
     */
    private void executeStoryImageListReq(final FetchType type) {
        StoryImageListReq.Params params = new StoryImageListReq.Params();
        params.storySeq = mStorySeq;
        RequestBuilder.newInstance(new StoryImageListReq(getContext(), params)).tag(TAG).listener(new Response.Listener<StoryImageListRes>() {
            @Override
            public void onResponse(StoryImageListRes response) {
                if (!response.isSuccessful() || !isFragmentValid()) {
                    return;
                }
                mStoryImageListRes = response;
            }
        }).errorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogU.e(TAG, "onErrorResponse() : " + error.getMessage());
            }
        }).request();
    }

    /**
     * Plays a page's background song alone on the temp playlist (the music list stays as it
     * is); the page's player button follows it while the temp playlist is current.
     */
    protected void playBgm(String songId, String menuId) {
        SongInfoBase song = new SongInfoBase();
        song.songId = songId;
        Playlist temp = Playlist.getTemp();
        // The temp playlist is emptied, so the page's song is its only entry, and repeat is turned
        // off.
        temp.setRepeatMode(Playlist.REPEAT_MODE_NONE);
        temp.clear();
        temp.add(Playable.from(song, menuId));
        // Stopping first ends whatever was playing before the temp playlist is set and started.
        Player.getInstance().stop();
        Player.getInstance().setPlaylist(temp);
        Player.getInstance().play(true);
    }

    protected void removePageCacheKeys() {
        if (mPageCacheKeys != null) {
            for (String cacheKey : mPageCacheKeys) {
                ResponseCacheHelper.removeCache(getContext(), cacheKey);
            }
        }
    }

    /**
     * Lets a page hand its own RecyclerView adapter to the base fragment's mAdapter field, since
     * this fragment creates no adapter of its own.
     */
    protected void setPageRecyclerViewAdapter(RecyclerView.Adapter<?> adapter) {
        this.mAdapter = adapter;
    }

    protected void openBooklet(ArrayList<BookletDetailViewFragment.BookletInfo> bookletList, int position) {
        Navigator.openBooklet(bookletList, mStoryTitle, position);
    }

    /**
     * Cache key under the story content URI, with the path segments story and the story seq.
     * fetchData reads this key, a network fetch writes it, and openCmtPage removes it before
     * opening comments.
     */
    @Override
    public String getCacheKey() {
        return MelonContentUris.story.buildUpon().appendPath("story").appendPath(mStorySeq).build().toString();
    }

    public void showError(boolean show) {
        ViewUtils.showWhen(mErrorText, show);
    }

    /**
     * Returns null until a story info has arrived; openSNS passes the result on as is.
     */
    @Override
    protected Sharable getSNSSharable() {
        if (mStoryInfo == null) {
            LogU.w(TAG, "getSharable() invalid StoryInfo");
            return null;
        }

        return SharableStory.builder().setContentId(mStorySeq).setTitle(mStoryTitle).setShareImageUrl(mStoryInfo.postimg).setDisplayImageUrl(mStoryInfo.imagepath).build();
    }

    /**
     * Switches the background between the original and the blurred image. The first call, while no
     * bitmap is cached, shows the original directly and starts a bitmap load. The isUse value of
     * that first call decides whether the blurred copy replaces the original when the load
     * finishes.
     */
    private void setBlurImage(boolean isUse) {
        if (mBlurImageView == null) {
            return;
        }

        if (mOriginalBgBitmap == null) {
            Glide.with(mBlurImageView.getContext()).load(mBlurImagePath).placeholder(R.color.transparent).into(mBlurImageView);

            Glide.with(mBlurImageView.getContext()).load(mBlurImagePath).asBitmap()
                 .into(new SimpleTarget<Bitmap>() {
                     @Override
                     public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> arg1) {
                         mOriginalBgBitmap = resource;

                         // The blurred copy is made once and kept, so later page changes reuse
                         // both bitmaps.
                         mBlurredBgBitmap = ImageUtils.createBlurredBitmap(getContext(), 20, mOriginalBgBitmap);
                         if (isUse) {
                             mBlurImageView.setImageBitmap(mBlurredBgBitmap);
                         }
                     }
                 });
        } else {
            // Once the bitmaps are loaded, later calls make no further image request.
            if (isUse) {
                mBlurImageView.setImageBitmap(mBlurredBgBitmap);
            } else {
                mBlurImageView.setImageBitmap(mOriginalBgBitmap);
            }
        }
    }

    @Override
    public boolean shouldShowMiniPlayer() {
        // NOTE : 미니플레이어 보여주도록 true
        return true;
    }

    /**
     * Tracks page selection. It tells the old page it is left, records the slide direction,
     * updates the page counter and layout, then binds and notifies the new page.
     */
    ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        // Starts at -1, so the first selection always counts as NEXT.
        int currPosition = -1;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (mCurrentStory != null) {
                mCurrentStory.onUpdateView(UPDATE_MESSAGE_PAGE_LEFT);
            }

            if (currPosition > position) {
                mSlideDirection = SLIDE_FLAG.PREV;
            } else {
                mSlideDirection = SLIDE_FLAG.NEXT;
            }

            currPosition = position;
            mTvCurrentPage.setText(String.valueOf(position));

            // NOTE 0페이지는 포스터 페이지가 되어야한다.
            // 포스터 페이지의 경우 아래 하단 페이징과 상단 제목이 보이지 않는다.
            setBlurAndTopAndBottom(mPageList.get(position).pagetypecode);

            // NOTE index와 page sequence번호를 매핑시키기 위해 여기서 객체를 직접 조회하는 부분이다
            setCurrentStory(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Only the start of a drag is forwarded, as LEAVING; settling and idle states are
            // ignored.
            if ((state == ViewPager.SCROLL_STATE_DRAGGING) && (mCurrentStory != null)) {
                mCurrentStory.onUpdateView(UPDATE_MESSAGE_PAGE_LEAVING);
            }
        }
    };

    /**
     * Sets the layout for each page type. APP001 shows the original background and only the bottom
     * bar. APP003 also shows the original background but shows title and paging instead of the
     * bottom bar. APP004 shows the blurred background with title and paging and no bottom bar. Any
     * other type shows everything over the blurred background.
     */
    private void setBlurAndTopAndBottom(String pageTypeCode) {
        if ("APP001".equals(pageTypeCode)) {
            setBlurImage(false);
            ViewUtils.showWhen(mTvTopTitle, false);
            ViewUtils.showWhen(mPagingContainer, false);
            ViewUtils.showWhen(mBottomContainer, true);
        } else if ("APP003".equals(pageTypeCode)) {
            setBlurImage(false);
            ViewUtils.showWhen(mTvTopTitle, true);
            ViewUtils.showWhen(mPagingContainer, true);
            ViewUtils.showWhen(mBottomContainer, false);
        } else if ("APP004".equals(pageTypeCode)) {
            setBlurImage(true);
            ViewUtils.showWhen(mTvTopTitle, true);
            ViewUtils.showWhen(mPagingContainer, true);
            ViewUtils.showWhen(mBottomContainer, false);
        } else {
            setBlurImage(true);
            ViewUtils.showWhen(mTvTopTitle, true);
            ViewUtils.showWhen(mPagingContainer, true);
            ViewUtils.showWhen(mBottomContainer, true);
        }
    }

    /**
     * Binds mCurrentStory to the page at position by finding the child whose id equals the
     * position, the id instantiateItem assigned. If that page is not instantiated yet, the field
     * stays null and setPrimaryItem tries again.
     */
    private void setCurrentStory(int position) {
        View view = mPager.findViewById(position);
        if ((view != null) && (view.getTag() instanceof AbsStory)) {
            mCurrentStory = (AbsStory) view.getTag();
            if (mCurrentStory != null) {
                // The new page receives the slide direction first and then SELECTED.
                mCurrentStory.showNotification(mSlideDirection);
                mCurrentStory.onUpdateView(UPDATE_MESSAGE_PAGE_SELECTED); // 해당 포지션의 페이지에서 갱신할 뷰가 있는 경우 처리해줌.
            }
        } else {
            mCurrentStory = null;
        }
    }

    /**
     * Builds each page with StoryViewFactory from its entry in mPageList and uses the page view
     * itself as the item key.
     */
    class StoryDetailPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return (mPageList == null) ? 0 : mPageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * The default result keeps existing pages on notifyDataSetChanged; only the page count is
         * read again.
         */
        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            if ((mPageList != null) && (mPageList.get(position) != null)) {
                AbsStory.Param param = new AbsStory.Param();
                param.position = position;
                param.storySeq = mStorySeq;
                param.pageSeq = mPageList.get(position).pageseq;
                param.pageTypeCode = mPageList.get(position).pagetypecode;
                param.storyInfo = mStoryInfo;

                AbsStory storyItem = StoryViewFactory.createStory(container, StoryDetailFragment.this, param);
                view = (storyItem == null) ? null : storyItem.getView();
                if (view != null) {
                    container.addView(view);
                    // setCurrentStory depends on the id and tag set here to find the page's story
                    // by position.
                    view.setId(position);
                    view.setTag(storyItem);
                }

                // If this position already had a current story, that object belongs to a discarded
                // view. It is dropped so that setPrimaryItem binds the new one.
                if ((mCurrentStory != null) && (mCurrentStory.getParam().position == storyItem.getParam().position)) {
                    mCurrentStory = null;
                }
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * ViewPager calls this for the page in front. Binding happens only while no current story
         * is set, which covers the first load and rebuilt pages.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            if (mCurrentStory == null) {
                setCurrentStory(position);
            }
        }
    }

    protected void openShowAll() {
        // A page seq of 0 is sent when no page is bound.
        String seq = "0";
        if ((mCurrentStory != null) && (mCurrentStory.getParam() != null)) {
            seq = mCurrentStory.getParam().pageSeq;
        }

        Intent intent = new Intent(getActivity(), StoryShowAllActivity.class);

        StoryShowAllFragment.Param param = new StoryShowAllFragment.Param();
        param.storySeq = mStorySeq;
        param.storyCurrentPageSeq = seq;
        param.storyTitle = mStoryTitle;
        param.storyBlurImagePath = mBlurImagePath;
        // This may be null if the image list request has not succeeded yet.
        param.storyImageListRes = mStoryImageListRes;

        intent.putExtra("argStoryParam", param);

        startActivityForResult(intent, REQUEST_CODE_FOR_SHOWALL);
    }

    protected void openSNS() {
        showSNSListPopup(getSNSSharable());
    }

    /**
     * Opens comments only when there is a story info, a non-empty story seq and a positive board
     * channel seq; otherwise nothing happens.
     */
    protected void openCmtPage() {
        if (mStoryInfo == null) {
            LogU.w(TAG, "openCmtPage() invalid storyInfo");
            return;
        }

        int chnlSeq = mStoryInfo.bbschannelseq;
        if (!TextUtils.isEmpty(mStorySeq) && (chnlSeq > 0)) {
            // NOTE 기존 response데이터 check를 지운다
            // 지우지 않으면 댓글을 입력하거나 삭제후 다시 진입했을때 전의 값이 그대로 보여질수 있기때문에
            String cacheKey = getCacheKey();
            ResponseCacheHelper.removeCache(getContext(), cacheKey);

            CmtListFragment.Param param = new CmtListFragment.Param();
            param.chnlSeq = chnlSeq;
            param.contsRefValue = mStorySeq;
            param.sharable = getSNSSharable();
            param.theme = PlayModes.Mode.DEFAULT;
            param.showTitle = true;
            CmtListFragment.newInstance(param).open();
        }
    }

    // ==================================================
    // Request

    private void getLikeInfoFromServer() {
        // Asks the server for the user's like state and the total like count of this story, and
        // applies them through updateLikeView.
        if (!isSyncInfoValid()) {
            return;
        }

        MyMusicLikeInformContentsLikeReq.Params params = new MyMusicLikeInformContentsLikeReq.Params();
        params.actTypeCode = ActType.LIKE.value;
        params.contsId = mStorySeq;
        params.contsTypeCode = ContsTypeCode.STORY.code();

        RequestBuilder.newInstance(new MyMusicLikeInformContentsLikeReq(getContext(), params)).tag(TAG).listener(new Response.Listener<MyMusicLikeInformContentsLikeRes>() {
            @Override
            public void onResponse(MyMusicLikeInformContentsLikeRes response) {
                if (!response.isSuccessful() || !isFragmentValid()) {
                    return;
                }

                mSyncInfo.isLike = ProtocolUtils.parseBoolean(response.response.likeyn);
                mSyncInfo.likeCnt = ProtocolUtils.parseInt(response.response.summcnt, 0);

                updateLikeView(ProtocolUtils.parseBoolean(response.response.likeyn), ProtocolUtils.parseInt(response.response.summcnt, 0));
            }
        }).errorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogU.e(TAG, "getLikeInfoFromServer error : " + error.getMessage());
            }
        }).request();
    }

    /**
     * Toggles like. The request asks for the opposite of the stored state, and the view is updated
     * from the task's reported state and count, not from the local toggle.
     */
    protected void updateMyLike() {
        if (!isSyncInfoValid()) {
            return;
        }

        runTaskOfContentLike(mStorySeq, ContsTypeCode.STORY.code(), !mSyncInfo.isLike, mMenuId, new AsyncMelonTask.ResultListener() {

            @Override
            public void onStartExecute(MelonTask task, Object obj) {
            }

            @Override
            public void onFinishExecute(MelonTask task, Object obj, Exception e) {
                if (!isFragmentValid()) { // NOT VALID!!
                    return;
                }

                if (task instanceof TaskMyLikeUpdateContentsLike) {
                    TaskMyLikeUpdateContentsLike likeTask = (TaskMyLikeUpdateContentsLike) task;
                    if (task.getError() == null) {
                        boolean isLike = (likeTask != null) && likeTask.isExistuserlike();

                        updateLikeView(isLike, likeTask.getSummcnt());
                    }

                }
            }
        });
    }

    /**
     * Fan state for the story's artists. A user who is not logged in is marked as non-fan without
     * a request; otherwise one UserActionsReq asks for the fan field for the artist ids.
     */
    protected void getFanInfoFromServer(ArrayList<? extends ArtistsInfoBase> artistList) {
        if (!isLoginUser()) {
            final boolean fan = false;
            updateFanView(fan);
            return;
        }
        UserActionsReq.Params params = new UserActionsReq.Params();
        params.fields = "fan";
        params.contsTypeCode = ContsTypeCode.ARTIST.code();
        params.contsId = params.getContsIdsFromArtistList(artistList);
        RequestBuilder.newInstance(new UserActionsReq(getContext(), params)).tag(TAG).listener(new Response.Listener<UserActionsRes>() {
            @Override
            public void onResponse(UserActionsRes response) {
                if (!response.isSuccessful()  || !isFragmentValid()) {
                    return;
                }

                if (response != null && response.response != null) {
                    updateFanView(response.response.isFan());
                }
            }
        }).errorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogU.e(TAG, "getFanInfoFromServer error : " + error.getMessage());
            }
        }).request();
    }

    /**
     * Creates the fragment with the story seq in its arguments under ARG_STORY_SEQ, the same key
     * that onSaveInstanceState writes and onRestoreInstanceState reads.
     */
    public static StoryDetailFragment newInstance(String storySeq) {
        StoryDetailFragment fragment = new StoryDetailFragment();

        Bundle arguments = new Bundle();
        arguments.putString(ARG_STORY_SEQ, storySeq);

        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Restores the story seq and SyncInfo. A bundle without SyncInfo gets a fresh empty one, and
     * this is the only place SyncInfo is created.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        mStorySeq = savedInstanceState.getString(ARG_STORY_SEQ);

        if (savedInstanceState.containsKey(ARG_STORY_SYNCINFO)) {
            mSyncInfo = (SyncInfo) savedInstanceState.getSerializable(ARG_STORY_SYNCINFO);
        } else {
            mSyncInfo = new SyncInfo();
        }
    }

    /**
     * Saves the story seq and SyncInfo under the keys that onRestoreInstanceState reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            outState.putString(ARG_STORY_SEQ, mStorySeq);
            outState.putSerializable(ARG_STORY_SYNCINFO, mSyncInfo);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogU.d(TAG, "onCreate()");

        super.onCreate(savedInstanceState);
    }
}
