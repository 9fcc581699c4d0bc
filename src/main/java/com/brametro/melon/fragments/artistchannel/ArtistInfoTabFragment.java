/*
 * Builds an artist page: a header with the artist's image, name, counts, fan button and
 * friendliness degree, above a pager of content tabs. onFetchStart always requests visit counts,
 * then gets the artist's basic info from the network or the response cache (keyed by getCacheKey)
 * and passes it to updateTabInfoList and updateUi. updateUi stores that response in mBasicInfoRes,
 * which the fan toggle, profile-music playback, sharing and the own-artist check all read; it then
 * starts the fan/temperature and banner requests. A requested tab contents type is mapped to a tab
 * index and sub-tab on restore, and that tab is selected on the first tab build. makeTabFragment
 * creates each tab's child fragment from the index stored in its TabInfo.
 */
package com.brametro.melon.fragments.artistchannel;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.R;
import com.brametro.melon.cache.ResponseCacheHelper;
import com.brametro.melon.constants.CType;
import com.brametro.melon.constants.MelonContentUris;
import com.brametro.melon.constants2.IntentConstants;
import com.brametro.melon.custom.AlphaControlButton;
import com.brametro.melon.custom.AlphaControlCheckButton;
import com.brametro.melon.custom.TitleBar;
import com.brametro.melon.custom.detail.FriendshipProfileImageView;
import com.brametro.melon.custom.tablayout.FiveItemTabLayout;
import com.brametro.melon.custom.tablayout.ScrollTabLayout;
import com.brametro.melon.custom.tablayout.TabInfo;
import com.brametro.melon.fragments.DetailTabPagerBaseFragment;
import com.brametro.melon.fragments.MelonBaseFragment;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.net.v4x.common.ProtocolUtils;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.request.AppBanerListReq;
import com.brametro.melon.net.v4x.request.ArtistBasicInfoReq;
import com.brametro.melon.net.v4x.request.ArtistRecomArtistReq;
import com.brametro.melon.net.v4x.request.ArtistVisitCountReq;
import com.brametro.melon.net.v4x.request.UserActionsReq;
import com.brametro.melon.net.v4x.response.AppBanerListRes;
import com.brametro.melon.net.v4x.response.ArtistBasicInfoRes;
import com.brametro.melon.net.v4x.response.ArtistRecomArtistRes;
import com.brametro.melon.net.v4x.response.ArtistVisitCountRes;
import com.brametro.melon.net.v4x.response.UserActionsRes;
import com.brametro.melon.net.v4x.response.UserActionsRes.Response.RelationList;
import com.brametro.melon.playback.AddPlay;
import com.brametro.melon.popup.ContextListPopup;
import com.brametro.melon.sns.model.Sharable;
import com.brametro.melon.sns.model.SharableArtist;
import com.brametro.melon.task.MelonTaskOfArtistMyFan;
import com.brametro.melon.types.ContextItemInfo;
import com.brametro.melon.types.ContextItemType;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.ColorUtils;
import com.brametro.melon.utils.ContextListItemBuilder;
import com.brametro.melon.utils.ResourceUtils;
import com.brametro.melon.utils.ScreenUtils;
import com.brametro.melon.utils.StringUtils;
import com.brametro.melon.utils.SystemUtils;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ArtistInfoTabFragment extends DetailTabPagerBaseFragment {
    private static final String ARG_TAB_TYPE = "argTabType";
    private static final String ARG_SUBTAB_TYPE = "argSubTabType";
    private static final String ARG_FILTER_LEVEL1_TYPE = "argFilterLevel1Type";
    private static final String ARG_FILTER_LEVEL2_TYPE = "argFilterLevel2Type";
    public static final String TAG = "ArtistInfoTabFragment";
    private static final String CACHE_KEY_SUB_NAME = "tab";
    private static final String ARG_TAB_CONTENTS_TYPE = "argTabContentsType";
    private static final String ARG_AUTO_PLAY = "argAutoPlay";
    /**
     * Entry codes callers pass to newInstance to choose the opening content. They are not pager
     * positions: onRestoreInstanceState maps them to the TAB_INDEX values below, and IMAGE and
     * STORY share one tab.
     */
    public static final int TAB_CONTENTS_TYPE_HOME = 0;
    public static final int TAB_CONTENTS_TYPE_SONG = 1;
    public static final int TAB_CONTENTS_TYPE_ALBUM = 2;
    public static final int TAB_CONTENTS_TYPE_VIDEO = 3;
    public static final int TAB_CONTENTS_TYPE_IMAGE = 4;
    public static final int TAB_CONTENTS_TYPE_STORY = 5;
    public static final int TAB_CONTENTS_TYPE_PLAYLIST = 6;
    public static final int TAB_CONTENTS_TYPE_SHOP = 7;
    public static final int TAB_CONTENTS_TYPE_HIFI = 8;

    /**
     * Positions in the artist_info_sub_tab_name_ string array. updateTabInfoList stores each one
     * in a TabInfo's iconResId, and makeTabFragment switches on it. Because the index travels with
     * the tab, optional tabs that are skipped do not change which fragment a tab builds.
     */
    private static final int TAB_INDEX_HOME = 0;
    private static final int TAB_INDEX_SONG = 1;
    private static final int TAB_INDEX_ALBUM = 2;
    private static final int TAB_INDEX_VIDEO = 3;
    private static final int TAB_INDEX_PHOTO_AND_STORY = 4;
    private static final int TAB_INDEX_RECOMMEND_MUSIC = 5;
    private static final int TAB_INDEX_SHOP = 6;
    private static final int TAB_INDEX_HIFI = 7;

    /**
     * Artist id read from the "argItemId" key; used for the cache key, every request and each
     * child tab.
     */
    private String mArtistId;
    /**
     * Filled from the basic-info response. It stays null until the first response or cache read,
     * so the partner link, the shortcut label and the home tab see null before then.
     */
    private String mArtistName;
    private int mTabContentsType = TAB_CONTENTS_TYPE_HOME;
    /**
     * Current fan state as last reported by the server. The fan button requests its negation, and
     * only a server result changes it.
     */
    private boolean mIsFan;
    private int mFilterLevel1Type = 0;
    private int mFilterLevel2Type = 0;
    /**
     * Tab index derived from the contents type or restored from saved state. Zero means home,
     * which triggers no explicit tab selection.
     */
    private int mTabType = 0;
    private int mSubTabType = 0;

    /**
     * Latest basic-info response, set only by updateUi. Every reader checks it for null, because
     * it stays unset until a response or cached copy arrives.
     */
    private ArtistBasicInfoRes.RESPONSE mBasicInfoRes;
    private AppBanerListRes.RESPONSE mAppBanerListRes;

    private View mTvPartnerGo;
    private TextView mTvTodayCnt;
    private TextView mTvTotalCnt;
    private TextView mTvBgmSong;
    private TextView mArtistNameView;
    private TextView mTvArtistChannelTitle;
    private TextView mTvCmtCnt;
    private TextView mTvAztalkCnt;
    private TextView mTvLikeCnt;
    private TextView mTvToMeCnt;
    private TextView mTvTemperature;
    private TextView mTvFanCnt;

    private View mTvNowplaying;
    private View mTvAztalkWriting;

    private View mBtnToDetail;
    private LinearLayout mLayoutLike;
    private View mLayoutBottomBasic;

    private View mLayoutNewReactionTitle;
    private View mLayoutFanNewReaction;
    private TextView mTvNewReaction;
    private View mLayoutDegree;
    private ImageView mIvCoverImage;
    private View vDefaultCoverBg;
    private RelativeLayout mLayoutArtistImage;
    private FriendshipProfileImageView mArtistImage;
    private ImageView mIvDegree;
    private TextView mTvDailyReportTime;
    private TextView mTvFanNotiDate;

    private AlphaControlButton mAcbEditProfile;
    private View mLayoutArtistNotiTop;
    private View mLayoutArtistNotiBottom;
    private ImageView mIvTitleUpperLine;
    private ImageView mIvBtnMore;

    private View mLayoutDailyReport;
    private View mLayoutProfileMusic;
    /**
     * WRAP_CONTENT (-2) is a sentinel meaning "not measured yet". getBottomHeaderHeight swaps it
     * for a dimension, and updateHeaderViewUI replaces it with the measured height.
     */
    private int mBottomHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    private AlphaControlCheckButton mAccbFan;
    private AlphaControlButton mAcbRadio;

    private ImageView mIvBanner;

    /**
     * When true, updateUi queues the title song. playTitleSong clears it after queueing, so a
     * later updateUi does not start playback again.
     */
    private boolean mIsAutoPlay;

    /**
     * Makes the requested tab get selected only on the first tab build; later refreshes keep
     * whatever tab the user is on.
     */
    private boolean mIsFirstLoading = true;

    private MelonBaseFragment.TitleBarClickListener mTitleBarClickListener = new MelonBaseFragment.TitleBarClickListener();

    /**
     * Runs shortcut creation later on the Looper of the thread that built the fragment.
     */
    private PopupHandler mPopupHandler = new PopupHandler(this);
    /**
     * Holds the fragment only weakly, so a queued message does not keep a destroyed fragment
     * alive. A message with what == 1 starts shortcut creation; any other value is ignored.
     */
    private static class PopupHandler extends Handler {
        private final WeakReference<ArtistInfoTabFragment> mFragmentRef;

        public PopupHandler(ArtistInfoTabFragment t) {
            mFragmentRef = new WeakReference<>(t);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the fragment has been garbage-collected the reference is empty and the message
            // is dropped.
            ArtistInfoTabFragment t = mFragmentRef.get();
            if (t == null) {
                return;
            }

            switch (msg.what) {
                case 1:
                    t.showCreateShortcutPopup();
                    break;
                default:
                    break;
            }
        }
    }

    public ArtistInfoTabFragment() {
    }

    /**
     * Opens the home tab (0) with no SNS popup and no auto-play. It resolves to the (String, int,
     * boolean) overload with the popup flag set to false.
     */
    public static ArtistInfoTabFragment newInstance(String artistId) {
        return newInstance(artistId, 0, false);
    }

    public static ArtistInfoTabFragment newInstance(String artistId, int tabContentsType) {
        return newInstance(artistId, tabContentsType, false);
    }

    /**
     * Same as the full filter overload with auto-play off.
     */
    public static ArtistInfoTabFragment newInstance(String artistId, int tabContentsType, int filterLevel1Type,
                                                    int filterLevel2Type) {
        return newInstance(artistId, tabContentsType, filterLevel1Type, filterLevel2Type, false);
    }

    /**
     * Writes the artist id under "argItemId", the same key that onRestoreInstanceState reads and
     * onSaveInstanceState writes. The SNS popup flag is not written here.
     */
    public static ArtistInfoTabFragment newInstance(String artistId, int tabContentsType, int filterLevel1Type,
                                                    int filterLevel2Type, boolean bAutoPlay) {
        LogU.d(TAG, "newInstance() >> artistId: " + artistId + ", tabContentsType: " + tabContentsType
                + ", autoPlay: " + bAutoPlay);

        ArtistInfoTabFragment fragment = new ArtistInfoTabFragment();
        Bundle args = new Bundle();
        args.putString("argItemId", artistId);
        args.putInt(ARG_TAB_CONTENTS_TYPE, tabContentsType);
        args.putInt(ARG_FILTER_LEVEL1_TYPE, filterLevel1Type);
        args.putInt(ARG_FILTER_LEVEL2_TYPE, filterLevel2Type);
        args.putBoolean(ARG_AUTO_PLAY, bAutoPlay);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Filter levels are not written by this pair of overloads, so Bundle.getInt later reads them
     * as 0.
     */
    public static ArtistInfoTabFragment newInstance(String artistId, int tabContentsType, boolean showSnsPopup) {
        return newInstance(artistId, tabContentsType, showSnsPopup, false);
    }

    /**
     * The SNS popup flag goes under the IntentConstants key; no other code shown here reads it.
     */
    public static ArtistInfoTabFragment newInstance(String artistId, int tabContentsType,
            boolean showSnsPopup, boolean bAutoPlay) {
        LogU.d(TAG, "newInstance() >> artistId: " + artistId + ", tabContentsType: "
                + tabContentsType + ", showSnsPopup: " + showSnsPopup + ", autoPlay: " + bAutoPlay);

        ArtistInfoTabFragment fragment = new ArtistInfoTabFragment();
        Bundle args = new Bundle();
        args.putString("argItemId", artistId);
        args.putInt(ARG_TAB_CONTENTS_TYPE, tabContentsType);
        args.putBoolean(IntentConstants.ARG_VISIBLE_SNS_POPUP, showSnsPopup);
        args.putBoolean(ARG_AUTO_PLAY, bAutoPlay);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Resources rs = getResources();
        // getDimension returns a float in pixels; the cast truncates it, for example 84.7 becomes
        // 84. The same size is used for the placeholder and for loading the artist image.
        mProfilePixel = (int) rs.getDimension(R.dimen.common_profile_image_size);

        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            // Type 2 is the title-bar layout; its clicks go to the shared TitleBarClickListener.
            titleBar.setTitleType(2, mTitleBarClickListener);
        }

        mTvPartnerGo = findViewById(R.id.tv_movie_go);
       ViewUtils.setOnClickListener(mTvPartnerGo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the name from the latest basic info, which is null until that info arrives.
                gotoPartner(mArtistId, mArtistName);
            }
        });

        mLayoutDailyReport = findViewById(R.id.layout_daily_report);
       ViewUtils.setOnClickListener(mLayoutDailyReport, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mTvAztalkWriting = findViewById(R.id.tv_aztalk_writing);

       ViewUtils.setOnClickListener(mTvAztalkWriting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        mTvNowplaying = findViewById(R.id.tv_nowplaying);

       ViewUtils.setOnClickListener(mTvNowplaying, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mLayoutNewReactionTitle = findViewById(R.id.layout_new_reaction);
        mLayoutFanNewReaction = findViewById(R.id.layout_fan_new_reaction);
       ViewUtils.setOnClickListener(mLayoutFanNewReaction, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mLayoutLike = (LinearLayout) findViewById(R.id.layout_like);
       ViewUtils.setOnClickListener(mLayoutLike, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
         });

        mIvTitleUpperLine = (ImageView) view.findViewById(R.id.iv_title_upper_line);

        mIvBtnMore = (ImageView) view.findViewById(R.id.iv_menu_more);
       ViewUtils.setOnClickListener(mIvBtnMore, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMorePopup();
            }
        });

        mBtnToDetail = view.findViewById(R.id.btn_to_detail);
       ViewUtils.setOnClickListener(mBtnToDetail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleBar2Clicked(v);
            }
        });

        // The fan toggle sends the opposite of mIsFan. The checkbox is set from the server result
        // in requestFanProtocol, not from the click itself.
        mAccbFan = (AlphaControlCheckButton) view.findViewById(R.id.acbtn_follow);
           ViewUtils.setOnClickListener(mAccbFan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isFan = !mIsFan;
                requestFanProtocol(isFan);
            }
        });

        mAcbRadio = (AlphaControlButton) view.findViewById(R.id.acbtn_radio);
            ViewUtils.setOnClickListener(mAcbRadio, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mTvArtistChannelTitle = (TextView) view.findViewById(R.id.tv_artistchannel_title);
        mTvTodayCnt = (TextView) view.findViewById(R.id.tv_today);
        mTvTotalCnt = (TextView) view.findViewById(R.id.tv_total);
        mTvBgmSong = (TextView) view.findViewById(R.id.tv_bgm_song_title);
        mTvFanCnt = (TextView) findViewById(R.id.tv_fan_cnt);

        mLayoutArtistNotiTop = findViewById(R.id.layout_artist_noti_header);
        mLayoutArtistNotiBottom = findViewById(R.id.layout_fan_noti_header);

        mLayoutArtistImage = (RelativeLayout) findViewById(R.id.layout_artist_image);
        mArtistImage = (FriendshipProfileImageView) findViewById(R.id.iv_artist_image);
        // Shows a placeholder at the profile size until updateUi calls loadImage.
        mArtistImage.setDefaultImg(mProfilePixel);
        // The listener goes on the inner image view of the custom profile view, which is also the
        // view showCreateShortcutPopup captures as the shortcut icon.
        ViewUtils.setOnClickListener(mArtistImage.getImageView(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoProfileImageViewer();
            }
        });
        mLayoutDegree = findViewById(R.id.layout_degree);
       ViewUtils.setOnClickListener(mLayoutDegree, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
         });
        mTvTemperature = (TextView) findViewById(R.id.tv_temperature);
        mArtistNameView = (TextView) findViewById(R.id.tv_artist_name);
        mIvDegree = (ImageView) findViewById(R.id.iv_degree);
        mIvCoverImage = (ImageView) findViewById(R.id.fi_cover);
        vDefaultCoverBg = findViewById(R.id.v_cover_bg);
        ViewUtils.setOnClickListener(vDefaultCoverBg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mAcbEditProfile = (AlphaControlButton)findViewById(R.id.acbtn_edit_profile);
       ViewUtils.setOnClickListener(mAcbEditProfile, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mLayoutProfileMusic = findViewById(R.id.layout_profile_music);
       // Clicking the profile-music row plays the same song that updateProfileInfoUi describes in
       // its text.
       ViewUtils.setOnClickListener(mLayoutProfileMusic, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playProfileMusic();
            }
        });
        mIvBanner = (ImageView) findViewById(R.id.fi_banner);

        mTvLikeCnt = (TextView)findViewById(R.id.tv_like_cnt);
        mTvCmtCnt = (TextView)findViewById(R.id.tv_cmt_cnt);
        mTvToMeCnt = (TextView)findViewById(R.id.tv_to_me_cnt);
        mTvAztalkCnt = (TextView)findViewById(R.id.tv_aztalk_cnt);
        mTvDailyReportTime = (TextView)findViewById(R.id.tv_daily_report_time);
        mTvFanNotiDate = (TextView)findViewById(R.id.tv_fan_noti_date);
        mTvNewReaction = (TextView)findViewById(R.id.tv_new_reaction);
    }

    /**
     * savedInstanceState is read without a null check, so this must only be called with a bundle.
     * It first derives the tab from the contents type, then lets any saved tab and sub-tab
     * override it. Examples: SONG 1 gives tab 1; IMAGE 4 gives tab 4 with sub-tab 0; STORY 5 gives
     * tab 4 with sub-tab 1; PLAYLIST 6 gives tab 5; SHOP 7 gives tab 6; HIFI 8 gives tab 7 with
     * sub-tab 0. Values of 0 or below leave the tab at home, and values above 8 reset it to home.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mArtistId = savedInstanceState.getString("argItemId");
        mTabContentsType = savedInstanceState.getInt(ARG_TAB_CONTENTS_TYPE);
        mFilterLevel1Type = savedInstanceState.getInt(ARG_FILTER_LEVEL1_TYPE);
        mFilterLevel2Type = savedInstanceState.getInt(ARG_FILTER_LEVEL2_TYPE);
        mIsAutoPlay = savedInstanceState.getBoolean(ARG_AUTO_PLAY);

        if (mTabContentsType > 0) {
            if (mTabContentsType < TAB_CONTENTS_TYPE_IMAGE) {
                mTabType = mTabContentsType;
            } else if (mTabContentsType >= TAB_CONTENTS_TYPE_IMAGE
                    && mTabContentsType <= TAB_CONTENTS_TYPE_STORY) {
                mTabType = TAB_CONTENTS_TYPE_IMAGE;
                mSubTabType = mTabContentsType - TAB_CONTENTS_TYPE_IMAGE;
            } else if (mTabContentsType == TAB_CONTENTS_TYPE_PLAYLIST) {
                mTabType = TAB_INDEX_RECOMMEND_MUSIC;
            } else if(mTabContentsType == TAB_CONTENTS_TYPE_SHOP) {
                mTabType = TAB_INDEX_SHOP;
            } else if (mTabContentsType == TAB_CONTENTS_TYPE_HIFI) {
                mTabType = TAB_INDEX_HIFI;
                mSubTabType = mTabContentsType - TAB_CONTENTS_TYPE_HIFI;
            } else {
                mTabType = TAB_CONTENTS_TYPE_HOME;
            }
        }

        // The saved tab index wins over the derived one, so after recreation the tab the user last
        // had is restored.
        if (savedInstanceState.containsKey(ARG_TAB_TYPE)) {
            mTabType = savedInstanceState.getInt(ARG_TAB_TYPE);
        }

        if (savedInstanceState.containsKey(ARG_SUBTAB_TYPE)) {
            mSubTabType = savedInstanceState.getInt(ARG_SUBTAB_TYPE);
        }

        LogU.d(TAG, "onRestoreInstanceState() >> mTabType: " + mTabType + ", mSubTabType: " + mSubTabType);
    }

    /**
     * Saves the derived tab index and sub-tab instead of the contents type and filter levels. On
     * restore those keys are absent unless another writer adds them, so ARG_TAB_TYPE decides the
     * tab.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString("argItemId", mArtistId);
            outState.putInt(ARG_TAB_TYPE, mTabType);
            outState.putInt(ARG_SUBTAB_TYPE, mSubTabType);
            outState.putBoolean(ARG_AUTO_PLAY, mIsAutoPlay);
        }
    }

    @Override
    public String getCacheKey() {
        // The key is the ARTISTINFO_HEADER URI with "tab" and the artist id appended as path
        // segments. The song tab gets this same key, and fetchData and the expiry check read the
        // cache under it.
        return MelonContentUris.ARTISTINFO_HEADER.buildUpon().appendPath(CACHE_KEY_SUB_NAME).appendPath(mArtistId).build().toString();
    }

    @Override
    protected boolean onFetchStart(FetchType fetchType, FetchParam fetchParam, String paramKey) {
        RequestBuilder.newInstance(new ArtistVisitCountReq(getContext(), mArtistId)).tag(TAG)
                .listener(new Response.Listener<ArtistVisitCountRes>() {
                    @Override
                    public void onResponse(ArtistVisitCountRes response) {
                        if (!isFragmentValid()) {
                            return;
                        }
                        updateVisitCount(response.response);
                    }
                }).errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogU.e(TAG, "ArtistVisitCountReq.onErrorResponse() >> error: " + error);
                    }
                }).request();

        // The expiry time is getExpiredTime. When the cache is fresh, no basic-info request is
        // sent at all.
        boolean isExpired = ResponseCacheHelper.isExpired(getContext(), getCacheKey(), getExpiredTime());

        if (isExpired) {
            LogU.d(TAG, "onFetchStart() >> Cache Data Expired!");
            RequestBuilder.newInstance(new ArtistBasicInfoReq(getContext(), mArtistId)).tag(TAG)
                    .listener(new Response.Listener<ArtistBasicInfoRes>() {
                        @Override
                        public void onResponse(ArtistBasicInfoRes response) {
                            // The response is used only when prepareFetchComplete accepts it;
                            // otherwise this callback stops.
                            if (!prepareFetchComplete(response)) {
                                return;
                            }

                            ArtistBasicInfoRes.RESPONSE res = response.response;
                            if (res != null) {
                                mArtistName = res.artistName;
                            }
                            // Tabs are rebuilt before updateUi. Only the network path also calls
                            // performFetchCompleteOnlyViews and updateHeaderViewUI, so header
                            // measurement happens only after a network load.
                            updateTabInfoList(res);
                            updateUi(res);
                            performFetchCompleteOnlyViews();
                            updateHeaderViewUI();
                        }
                    }).errorListener(mResponseErrorListener).request();
        } else {
            LogU.d(TAG, "onFetchStart() >> Cache Data Exist!");
            // The cached copy can be null (no cursor or unreadable data). updateTabInfoList and
            // updateUi both return early on null, leaving the header and tabs unchanged.
            ArtistBasicInfoRes.RESPONSE res = fetchData();

            if (res != null) {
                mArtistName = res.artistName;
            }

            updateTabInfoList(res);

            updateUi(res);

        }
        // Returns true exactly when a network request for the basic info was sent.
        return isExpired;
    }

    /**
     * Reads the cached basic-info response under getCacheKey. It returns null when there is no
     * cursor or the row cannot be parsed, and closes the cursor after reading.
     */
    private ArtistBasicInfoRes.RESPONSE fetchData() {
        Cursor cursor = ResponseCacheHelper.getCursor(getContext(), getCacheKey());
        if (cursor == null) {
            LogU.w(TAG, "fetchData() invalid cursor");
            return null;
        }

        ArtistBasicInfoRes result = ResponseCacheHelper.readResponse(cursor, ArtistBasicInfoRes.class);
        if (!cursor.isClosed()) {
            cursor.close();
        }
        if (result == null) {
            LogU.w(TAG, "fetchData() failed to extract contents");
            return null;
        }

        return result.response;
    }

    protected View createBottomHeaderView(LayoutInflater inflater) {
        // Inflated with no parent; updateHeaderViewUI later gives it FrameLayout params before
        // measuring it.
        mBottomHeaderView = inflater.inflate(R.layout.layout_artist_info_bottom_header_view, null, false);
        mLayoutBottomBasic = mBottomHeaderView.findViewById(R.id.layout_artist_top_info);
        return mBottomHeaderView;
    }

    protected View createImageHeaderView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_artist_info_image_header_view, null, false);
    }

    protected View createTopHeaderView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_artist_info_top_header_view, null, false);
    }

    @Override
    protected void updateHeaderRatio(float ratio) {
        float alpha = getAlphaValue(ratio);
        mLayoutArtistImage.setAlpha(alpha);
        mArtistNameView.setAlpha(alpha);
        mBtnToDetail.setAlpha(alpha);
        mIvBtnMore.setAlpha(alpha);
    }

    /**
     * A negative value means "no temperature" and hides the degree block; udpateFanAndFriendlyUi
     * passes -1 when parsing fails. For 36, the ring progress and text become 36, and the text
     * color and degree icon are looked up for 36.
     */
    private void updateFriendlyUi(int value) {
        if ( value < 0 ) {
            hideFriendlyUi();
        } else {
            mArtistImage.setProgress(value);
            mTvTemperature.setText(String.valueOf(value));
            mTvTemperature.setTextColor(ResourceUtils.getFreindlyColor(getContext(), value));
            mIvDegree.setBackgroundResource(ResourceUtils.getDegreeImageResId(value));
            ViewUtils.showWhen(mLayoutDegree, true);
        }
    }

    private void hideFriendlyUi() {
        ViewUtils.hideWhen(mLayoutDegree, true);
    }

    /**
     * Queues the response's title song and starts playback. It returns without playing when the
     * response, its title song or the song id is missing, and in those cases mIsAutoPlay stays
     * set.
     */
    private void playTitleSong(ArtistBasicInfoRes.RESPONSE res) {
        if (res == null || res.titleSong == null) {
            LogU.e(TAG, "playTitleSong() invalid response");
            return;
        }

        ArtistBasicInfoRes.RESPONSE.TITLESONG  titleSong = res.titleSong;

        if (TextUtils.isEmpty(titleSong.songId)) {
            LogU.e(TAG, "playTitleSong() invalid songId");
            return;
        }

        AddPlay.RequestBuilder addPlay = AddPlay.with(CType.ARTIST, res.menuId ,getActivity(), this);
        addPlay.contsId(titleSong.songId).doAddAndPlay(false);
        // Cleared only after a successful queue, so a refetch through updateUi does not play the
        // song again.
        mIsAutoPlay = false;
    }

    /**
     * Plays the song the profile music row shows (the BGM, else the title song) into the
     * now-playing list.
     */
    private void playProfileMusic() {
        // getBgmSongInfo dereferences the response, so a null mBasicInfoRes short-circuits to no
        // song.
        SongInfoBase song = mBasicInfoRes != null ? getBgmSongInfo(mBasicInfoRes) : null;
        if (song == null || TextUtils.isEmpty(song.songId)) {
            LogU.e(TAG, "playProfileMusic() no song");
            return;
        }
        AddPlay.with(CType.ARTIST, mBasicInfoRes.menuId, getActivity(), this).contsId(song.songId).doAddAndPlay(false);
    }

    /**
     * Fetches the "fan" and "temperature" relation fields for this artist, but only for logged-in
     * users. For guests, neither the fan button nor the degree block is touched. A request error
     * hides the degree block.
     */
    private void getFanInfoFromServer(String artistId) {
        if (isLoginUser()) {
            UserActionsReq.Params params = new UserActionsReq.Params();
            params.fields = "fan,temperature";
            params.contsTypeCode = ContsTypeCode.ARTIST.code();
            params.contsId = artistId;
            RequestBuilder.newInstance(new UserActionsReq(getContext(), params)).tag(TAG)
                    .listener(new Response.Listener<UserActionsRes>() {
                        @Override
                        public void onResponse(UserActionsRes response) {
                            udpateFanAndFriendlyUi(response.response.relationList);
                        }
                    }).errorListener(new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError arg0) {
                    LogU.e(TAG, "UserActionsReq.onErrorResponse() >> error: " + arg0);
                    hideFriendlyUi();
                }
            }).request();
        }
    }

    @Override
    public void hideMenu() {
        super.hideMenu();
    }

    @Override
    public void showMenu() {
        super.showMenu();
    }

    private void showCreateShortcutPopup() {
        // Posting defers the work to the handler's Looper. By the time it runs the fragment may be
        // detached, hence the activity check inside.
        mPopupHandler.post(new Runnable() {

            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                Bitmap bitmap = null;
                try {
                    // Takes the displayed artist image as the shortcut icon. If reading the
                    // drawing cache throws, the bitmap stays null and the shortcut is still
                    // created.
                    View imageView = mArtistImage.getImageView();
                    imageView.buildDrawingCache();
                    bitmap = imageView.getDrawingCache();
                } catch (Exception e) {
                    LogU.w(TAG, "showCreateShortcutPopup() >> failed to create bitmap:" + e);
                }
                SystemUtils.createShortcutIcon(getActivity(), "", mArtistName, mArtistId, CType.CHANNEL_ARTIST.code(),
                        bitmap, "", "");
            }
        });
    }

    /**
     * Requests one promo banner (rowsCnt "1") for this artist under the "ARTIST" menu code. The
     * banner view becomes visible only when the returned list has at least one entry.
     */
    private void requestAppBannerList(){
        AppBanerListReq.ParamInfo params = new AppBanerListReq.ParamInfo();
        params.bannerType = AppBanerListReq.BannerType.MM_PROMO_DTL.getValue();
        params.contsType = ContsTypeCode.ARTIST.code();
        params.contsId = mArtistId;
        params.menuCode = "ARTIST";
        params.rowsCnt =  "1";

        RequestBuilder.newInstance(new AppBanerListReq(getContext(), params, 0)).tag(TAG)
                .listener(new Response.Listener<AppBanerListRes>() {
                    @Override
                    public void onResponse(AppBanerListRes response) {
                        // The response is stored before the validity check, so mAppBanerListRes
                        // holds the latest response even when nothing is drawn.
                        mAppBanerListRes = response.response;

                        if (!isFragmentValid() || mAppBanerListRes == null || mAppBanerListRes.bannerList == null
                                || mAppBanerListRes.bannerList.isEmpty()) {
                            return;
                        }

                        // only the first banner is shown
                        String url = mAppBanerListRes.bannerList.get(0).imgUrl;
                        mIvBanner.setVisibility(View.VISIBLE);
                        Glide.with(getContext())//
                                .load(url)//
                                .into(mIvBanner);
                    }
                }).errorListener(new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                LogU.e(TAG, "AppBanerListReq.onErrorResponse() >> error: " + arg0);
            }
        }).request();
    }

    /**
     * Sends the requested fan state and updates mIsFan and the checkbox from the result. It does
     * nothing until the basic info is loaded. A precondition status opens the login page, and any
     * status that is neither precondition nor success leaves everything unchanged.
     */
    private void requestFanProtocol(final boolean isFan) {
        if (mBasicInfoRes == null) {
            LogU.w(TAG, "requestFanProtocol() >> mBasicInfoRes is null");
            return;
        }
        runTaskOfArtistMyFan(mBasicInfoRes.artistId, ContsTypeCode.ARTIST.code(), isFan, mBasicInfoRes.menuId, new MelonTaskOfArtistMyFan.OnResultListener() {
            @Override
            public void onResult(MelonTaskOfArtistMyFan.ArtistMyFanResult result) {
                if (result.status.isPrecondition()) {
                    showLoginPage();
                } else if (result.status.isSuccess()) {
                    String contdId = result.responseResult.contsId;
                    // A success without a result body is treated as "not a fan", so the checkbox
                    // is unchecked.
                    boolean isFan = false;
                    if (result.responseResult.mResult != null) {
                        isFan = result.responseResult.mResult.isFan;

                        // A result for a different artist id is ignored. This check runs only when
                        // the result body is present.
                        if (!mBasicInfoRes.artistId.equals(contdId)) {
                            LogU.w(TAG, "onResponse() invalid artist");
                            return;
                        }
                        LogU.d(TAG, "MelonTaskOfArtistMyFan onResult() isFan:" + isFan);

                    } else {
                        LogU.w(TAG, "MelonTaskOfArtistMyFan onResult() fan is null!");
                    }
                    mIsFan = isFan;

                    mAccbFan.setChecked(mIsFan);
                }
            }
        });
    }

    /**
     * Only pin acts here; unpin does nothing.
     */
    private void showMorePopup() {
        // The popup lists pin and then unpin, under the "pin this page" title.
        ContextListItemBuilder builder = ContextListItemBuilder.newInstance();
        builder.add(ContextItemInfo.of(ContextItemType.pin));
        builder.add(ContextItemInfo.of(ContextItemType.unpin));

        ArrayList<ContextItemInfo> items = builder.build();

        ContextListPopup contextListPopup = new ContextListPopup(getActivity());
        contextListPopup.setTitle(getString(R.string.pin_this_page));
        contextListPopup.setListItems(items);
        contextListPopup.setOnMenuItemClickListener(new MelonBaseFragment.OnContextMenuItemClickListener() {
            @Override
            public void onMenuItemClick(ContextItemType itemType, Object param) {
                if (ContextItemType.pin.equals(itemType)) {
                        showCreateShortcutPopup();
                }
            }
        });
        contextListPopup.show();
    }

    @Deprecated
    private void showRecommandArtistPopup() {
        ArtistRecomArtistReq dialogReq = new ArtistRecomArtistReq(getContext(), mArtistId);
        RequestBuilder.newInstance(dialogReq).tag(TAG).
                listener(new Response.Listener<ArtistRecomArtistRes>() {
                    @Override
                    public void onResponse(ArtistRecomArtistRes response) {
                        if (!isFragmentValid()) {
                            return;
                        }
                        RecommendArtistDialogFragment acf = RecommendArtistDialogFragment.newInstance(getString(R.string.artist_channel_recommended_artists), response.response.recmArtistList);
                        acf.show(getFragmentManager(), RecommendArtistDialogFragment.TAG);
                    }
                }).errorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }).request();
    }

    /**
     * Formats today's and total visit counts for display. It assumes a non-null response body.
     */
    public void updateVisitCount(ArtistVisitCountRes.RESPONSE response) {
        mTvTodayCnt.setText(StringUtils.getFormattedStringNumber(response.todayVCnt));
        mTvTotalCnt.setText(StringUtils.getFormattedStringNumber(response.totalVCnt));
    }

    /**
     * Applies a basic-info response to the header. It ignores null and stores the response first,
     * because updateBgUi and isOwnArtist (via updateArtistNotiUi) read mBasicInfoRes rather than
     * their argument. It then starts the fan and banner requests, so they run again on every call,
     * cached or fresh.
     */
    private void updateUi(ArtistBasicInfoRes.RESPONSE res) {
        if (res == null) {
            LogU.e(TAG, "updateUi() >> response is null.");
            return;
        }

        mBasicInfoRes = res;

        if (mTitleBar != null) {
            // The title is the artist name inserted into the string_and_more format.
            mTitleBar.setTitle(String.format(getString(R.string.string_and_more), mBasicInfoRes.artistName));
        }

        mTvFanCnt.setText(StringUtils.getFormattedStringNumber(mBasicInfoRes.fanCnt));
        mArtistNameView.setText(mBasicInfoRes.artistName);
        mArtistImage.loadImage(getContext(), mBasicInfoRes.artistImg, mProfilePixel);

        updateBgUi(mBasicInfoRes.profile);
        updateProfileInfoUi(mBasicInfoRes);
        updateArtistNotiUi(mBasicInfoRes.artistId, mBasicInfoRes);

        getFanInfoFromServer(mArtistId);

        requestAppBannerList();

        if (mIsAutoPlay) {
            playTitleSong(res);
        }
    }

    /**
     * Shows the profile description when there is a profile. The music row is visible only when
     * getBgmSongInfo finds a song: the BGM, else the title song.
     */
    private void updateProfileInfoUi(ArtistBasicInfoRes.RESPONSE res) {
        boolean visible = false;
        if (res.profile != null) {
            mTvArtistChannelTitle.setText(res.profile.desc);
        }

        SongInfoBase bgmSongInfo = getBgmSongInfo(res);
        if (bgmSongInfo != null) {
            String bgmArtistNames = ProtocolUtils.getArtistNames(bgmSongInfo.artistList);
            // The row text combines the song name with its artist names, which getArtistNames
            // joins from the song's artist list.
            String bgmInfo = String.format(getString(R.string.format_listen_to_bgm), bgmSongInfo.songName, bgmArtistNames);
            mTvBgmSong.setText(bgmInfo);
            visible = true;
        }

        ViewUtils.showWhen(mLayoutProfileMusic, visible);
    }

    /**
     * Only for the logged-in member's own artist: shows the edit button, both notice headers, the
     * daily report date and the new-reaction counts. For other viewers these views keep the
     * visibility they were inflated with.
     */
    private void updateArtistNotiUi(String artistId, ArtistBasicInfoRes.RESPONSE res) {
        if (isOwnArtist()){
            mAcbEditProfile.setVisibility(View.VISIBLE);
            mLayoutArtistNotiTop.setVisibility(View.VISIBLE);
            mLayoutArtistNotiBottom.setVisibility(View.VISIBLE);
            mTvDailyReportTime.setText(res.dailyReportDate);
            if(res.newAction != null) {
                LogU.i(TAG, "updateUi() >> [New Action] >> likeCnt: " + res.newAction.likeCnt
                        + ", cmtCnt: " + res.newAction.cmtCnt
                        + ", wordCnt: " + res.newAction.wordCnt
                        + ", wishCnt: " + res.newAction.wishCnt);

                mTvLikeCnt.setText(StringUtils.getFormattedStringNumber(res.newAction.likeCnt));
                mTvCmtCnt.setText(StringUtils.getFormattedStringNumber(res.newAction.cmtCnt));
                mTvToMeCnt.setText(StringUtils.getFormattedStringNumber(res.newAction.wordCnt));
                mTvAztalkCnt.setText(StringUtils.getFormattedStringNumber(res.newAction.wishCnt));
                mTvFanNotiDate.setText(String.valueOf(res.newAction.date));

                // The arrow is added when any of the four counts is above zero. This method never
                // removes it, so after being set it persists through later calls with all zeros.
                if(res.newAction.likeCnt > 0 || res.newAction.cmtCnt > 0
                        || res.newAction.wordCnt > 0 || res.newAction.wishCnt > 0) {
                    mTvNewReaction.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.common_deep_detail_ic_arrow_n, 0);
                }
            }
        }
    }

    /**
     * Loads the profile background image when one is present, else the large artist image. When
     * there is no context or no URL, it shows a random pattern instead. It relies on updateUi
     * having set mBasicInfoRes first.
     */
    private void updateBgUi(ArtistBasicInfoRes.RESPONSE.PROFILE profile) {
        String bgUrl = mBasicInfoRes.artistImgLarge;
        if (profile != null && !TextUtils.isEmpty(profile.bgImage)) {
            bgUrl = profile.bgImage;
        }

        Context context = getContext();
        if (context != null && mIvCoverImage != null && !TextUtils.isEmpty(bgUrl)) {
            Glide.with(context).load(bgUrl).into(mIvCoverImage);
        } else {
            mIvCoverImage.setBackgroundResource(ResourceUtils.getRandomPatternBackgroundResId());
        }
    }

    /**
     * Prefers the profile BGM and falls back to the title song. It can return null when neither
     * exists, and callers treat null as "no profile music".
     */
    private SongInfoBase getBgmSongInfo(ArtistBasicInfoRes.RESPONSE res) {
        SongInfoBase bgm =  res.profile != null? res.profile.bgm : null;
        if (bgm == null) {
            bgm = res.titleSong;
        }
        return bgm;
    }

    /**
     * Uses the first ARTIST-typed relation that has fields: it sets the fan state and the
     * temperature, then stops. Entries with null fields are skipped. If no usable entry exists, or
     * the artist id is empty, the degree block is hidden and the fan button is left as it was.
     */
    private void udpateFanAndFriendlyUi(ArrayList<UserActionsRes.Response.RelationList> relationList) {
        if (relationList == null || TextUtils.isEmpty(mArtistId)) {
            hideFriendlyUi();
            return;
        }
        boolean isExist = false;
        for (RelationList relation: relationList) {
            String typeCode = relation.contentsTypeCode;
            if (ContsTypeCode.ARTIST.code().equals(typeCode)) {
                RelationList.Fields fields = relation.fields;
                if (fields == null) {
                    continue;
                }
                isExist = true;
                LogU.i(TAG, "udpateFanUi() >> isFan: " + fields.fan
                        + ", temperature: " + relation.fields.temperature);
                mIsFan = ProtocolUtils.parseBoolean(fields.fan);
                mAccbFan.setChecked(mIsFan);

                // A missing or non-numeric temperature becomes -1, which updateFriendlyUi treats
                // as "hide".
                int temperature = ProtocolUtils.parseInt(fields.temperature, -1);
                updateFriendlyUi(temperature);
                break;
            }
        }

        if (!isExist) {
            hideFriendlyUi();
        }
    }

    /**
     * Rebuilds the tab list from the response. The indicator is swapped only while it is neither a
     * scroll nor a five-item layout, so the layout is chosen from the first response that arrives.
     * Tab text size is 21 for the scroll layout and 0 for the five-item one.
     */
    private void updateTabInfoList(ArtistBasicInfoRes.RESPONSE res) {
        if (res == null) {
            return;
        }

        // On later calls the indicator is already swapped, so the text size comes from its current
        // type rather than from the response.
        float textSize = mTabIndicator instanceof ScrollTabLayout ? 21 : 0;

        if (!(mTabIndicator instanceof ScrollTabLayout) && !(mTabIndicator instanceof FiveItemTabLayout)) {
            // 추천음악, 상점, HIFI 탭 여부에 따라 스크롤 탭 또는 고정 탭 지정
            if (ProtocolUtils.parseBoolean(res.recmMusic)
                    || ProtocolUtils.parseBoolean(res.shopTab)
                    || ProtocolUtils.parseBoolean(res.hifiTab)) {
                ScrollTabLayout scrollableTab = new ScrollTabLayout(getContext());
                scrollableTab.setScrollOffset(ScreenUtils.dipToPixel(getContext(), 135));
                scrollableTab.setBackgroundColor(ColorUtils.getColor(getContext(), R.color.white000s));
                scrollableTab.setUnderlineColor(ColorUtils.getColor(getContext(), R.color.black200s));
                scrollableTab.setLeftFade(R.drawable.player_list_title_bg_gradient_r);
                scrollableTab.setRightFade(R.drawable.player_list_title_bg_gradient_l);
                changeTabIndicator(scrollableTab);

                textSize = 21;
            } else {
                FiveItemTabLayout fiveItemTab = new FiveItemTabLayout(getActivity());
                fiveItemTab.setBackgroundColor(ColorUtils.getColor(getContext(), R.color.white000s));
                fiveItemTab.setUnderlineColor(ColorUtils.getColor(getContext(), R.color.black200s));
                changeTabIndicator(fiveItemTab);
            }
        }

        ArrayList<TabInfo> tabInfoList = new ArrayList<>();

        int tabResId = R.array.artist_info_sub_tab_name_;
        String[] tabName = getResources().getStringArray(tabResId);

        int indicatorResId = R.drawable.player_diabacapi_line_n;
        final int tabLen = tabName.length;
        // Adds one tab per name in the array, skipping recommend music, shop and HiFi when their
        // flags do not parse as true. Example: only shopTab true gives indices 0 to 4 and 6, so
        // the shop tab sits at position 5 but carries index 6.
        for (int index = 0; index < tabLen; index++) {
            //추천음악 컨텐츠 여부 처리
            if (index == TAB_INDEX_RECOMMEND_MUSIC && !ProtocolUtils.parseBoolean(res.recmMusic)) {
                continue;
            }


            //상점 컨텐츠 여부 처리
            if (index == TAB_INDEX_SHOP && !ProtocolUtils.parseBoolean(res.shopTab)) {
                continue;
            }

            //HIFI 컨텐츠 여부 처리
            if (index == TAB_INDEX_HIFI && !ProtocolUtils.parseBoolean(res.hifiTab)) {
                continue;
            }

            // The array index is stored as iconResId, which makeTabFragment reads back to choose
            // the fragment.
            TabInfo info = new TabInfo.TabInfoBuilder().setTitle(tabName[index]).setDescription(tabName[index])
                    .setIconResId(index).setPadding(textSize).setTextSize(textSize)
                    .setIndicatorColor(indicatorResId).build();
            tabInfoList.add(info);
        }

        super.updateTabInfoList(tabInfoList);

        // mTabType is passed unchanged as the tab to select, only once, and only for tabs other
        // than home.
        if (mTabType > 0 && mIsFirstLoading) {
            mIsFirstLoading = false;
            selectTabByIndex(mTabType);
        }
    }

    @Override
    protected MelonBaseFragment makeTabFragment(TabInfo info, int position) {
        int tabType = info != null ? info.iconResId : 0;
        MelonBaseFragment fragment;
        switch (tabType) {
            case TAB_INDEX_HOME:
                fragment = ArtistInfoHomeFragment.newInstance(mArtistId, mArtistName);
                break;
            case TAB_INDEX_SONG:
                fragment = ArtistInfoSongFragment.newInstance(getCacheKey(), mArtistId, mSubTabType, mFilterLevel1Type,
                        mFilterLevel2Type);
                break;
            case TAB_INDEX_ALBUM:
                fragment = ArtistInfoAlbumFragment.newInstance(mArtistId, mSubTabType);
                break;
            case TAB_INDEX_VIDEO:
                fragment = ArtistInfoVideoFragment.newInstance(mArtistId, mSubTabType);
                break;
            case TAB_INDEX_PHOTO_AND_STORY:
                fragment = ArtistInfoPhotoAndStoryFragment.newInstance(mArtistId, mSubTabType);
                break;
            case TAB_INDEX_RECOMMEND_MUSIC:
                fragment = ArtistInfoRecommendFragment.newInstance(mArtistId, mSubTabType);
                break;
            case TAB_INDEX_SHOP:
                fragment = ArtistInfoShopFragment.newInstance(mArtistId);
                break;
            case TAB_INDEX_HIFI:
                fragment = ArtistInfoHiFiFragment.newInstance(mArtistId, mSubTabType);
                break;
            default:
                fragment = ArtistInfoHomeFragment.newInstance(mArtistId, mArtistName);
                break;
        }
        return fragment;
    }

    protected RecyclerView.Adapter<?> createRecyclerViewAdapter(Context context) {
        return null;
    }

    protected RecyclerView onCreateRecyclerView() {
        return null;
    }

    @Override
    protected int getBottomHeaderHeight() {
        if (!isFragmentValid()) {
            return mBottomHeight;
        }

        if (mBottomHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mBottomHeight = (int) getResources().getDimension(R.dimen.artist_channel_height);
        }

        return mBottomHeight;
    }

    /**
     * Measures the bottom header at up to the screen width, with an unspecified height (a spec of
     * 0 is UNSPECIFIED with size 0). It stores the measured height, makes the name visible and
     * applies the new height through updateParallaxHeaderHeight.
     */
    private void updateHeaderViewUI() {
        if (isFragmentValid()) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(getContext()), View.MeasureSpec.AT_MOST);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomHeaderView.setLayoutParams(params);
            mBottomHeaderView.measure(widthSpec, 0);
            mBottomHeight = mBottomHeaderView.getMeasuredHeight();
            ViewUtils.showWhen(mArtistNameView, true);
            updateParallaxHeaderHeight();
        }
    }

    @Override
    protected Sharable getSNSSharable() {
        if (mBasicInfoRes == null) {
            LogU.e(TAG, "getSNSSharable() >> mBasicInfoRes is null");
            return null;
        }

        SharableArtist.Builder sharableBuilder = SharableArtist.builder();
        sharableBuilder.setArtistName(mBasicInfoRes.artistName);
        sharableBuilder.setArtistId(mBasicInfoRes.artistId);
        sharableBuilder.setMessage("");
        sharableBuilder.setFanCount(StringUtils.getFormattedStringNumber(mBasicInfoRes.fanCnt));
        sharableBuilder.setPostImage(mBasicInfoRes.postImg);
        sharableBuilder.setPostEditImage(mBasicInfoRes.postEditImg);
        SharableArtist sharableArtist = new SharableArtist(sharableBuilder);

        return sharableArtist;
    }

    /**
     * True only when the basic info is loaded with a non-empty artist id, the user is logged in,
     * the artistYN flag parses as true, and the logged-in member's own artist id equals the id in
     * the response.
     */
    private boolean isOwnArtist() {
        if (mBasicInfoRes == null) {
            return false;
        }

        if (TextUtils.isEmpty(mBasicInfoRes.artistId)) {
            return false;
        }

        if (!isLoginUser()) {
            return false;
        }

        boolean artistYN = ProtocolUtils.parseBoolean(mBasicInfoRes.artistYN);
        if (!artistYN) {
            return false;
        }

        // equals is called on the response id, so a null member artist id yields false rather than
        // an exception.
        if(mBasicInfoRes.artistId.equals(MelonAppBase.getArtistId())) {
            return true;
        } else {
            return false;
        }
    }
}
