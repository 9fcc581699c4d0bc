/*
 * Builds the top-level my music screen: a tabbed pager whose header shows the signed-in member's
 * profile image, visit counts, representative song, follow counts, DNA label and new-item badges
 * for gifts, messages and the log. Tab order comes from a slash-separated preference of tab
 * numbers, which getTabIndex and updateTabInfo both parse, and makeTabFragment turns each TabInfo
 * into a child fragment. onFetchStart sends one profile request only for a logged-in user, and its
 * listener calls updateHeader, which fills the header and keeps the response in mRes so later
 * clicks, sharing and the playlist tab can read it. A login event on the main thread reveals the
 * logged-in layouts and starts the fetch again.
 */
package com.brametro.melon.fragments.mymusic;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response.Listener;
import com.bumptech.glide.Glide;
import com.brametro.melon.R;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.constants.MelonContentUris;
import com.brametro.melon.custom.tablayout.AbsTabIndicatorLayout;
import com.brametro.melon.custom.tablayout.ScrollTabLayout;
import com.brametro.melon.custom.tablayout.TabInfo;
import com.brametro.melon.eventbus.EventLogin;
import com.brametro.melon.fragments.DetailTabPagerBaseFragment;
import com.brametro.melon.fragments.MelonBaseFragment;
import com.brametro.melon.fragments.OnTabInfoChangedListener;
import com.brametro.melon.login.AccountManager;
import com.brametro.melon.login.LoginUtils;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.common.ProtocolUtils;
import com.brametro.melon.net.v4x.request.InformMyProfileMyMusicReq;
import com.brametro.melon.net.v4x.request.PvLogDummyReq;
import com.brametro.melon.net.v4x.response.InformMyProfileMyMusicRes;
import com.brametro.melon.sns.model.Sharable;
import com.brametro.melon.sns.model.SharableMyMusic;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.ColorUtils;
import com.brametro.melon.utils.Navigator;
import com.brametro.melon.utils.ResourceUtils;
import com.brametro.melon.utils.ScreenUtils;
import com.brametro.melon.utils.StringUtils;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.utils.preference.MelonPrefs;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The two tab callbacks of OnTabInfoChangedListener are left empty; only onNewIconVisibleChanged
 * does work.
 */
public class MyMusicMainFragment extends DetailTabPagerBaseFragment implements OnTabInfoChangedListener {
    public static final String TAG = "MyMusicMainFragment";

    /**
     * Tab kinds. updateTabInfo uses the same numbers as positions in R.array.my_music_tabs and in
     * the saved tab-order preference, and makeTabFragment compares against them to pick a child
     * fragment.
     */
    public static final int INDEX_LIKE = 0;
    public static final int INDEX_RECENT_LISTEN = 1;
    public static final int INDEX_MANY_LISTEN = 2;
    public static final int INDEX_PLAYLIST = 3;
    public static final int INDEX_FAN_ARTIST = 4;

    /**
     * Keys shared by the argument bundle built in newInstance and by the saved-state bundle that
     * onSaveInstanceState and onRestoreInstanceState write and read.
     */
    private static final String ARG_FILTER_INDEX = "argFilterIndex";
    private static final String ARG_MY_CHART_SORT_INDEX = "argMyChartSortIndex";
    private static final String ARG_MY_CHART_YEAR = "argMyChartYear";

    public static final int DEFAULT_FILTER_INDEX = 0;

    /**
     * Cap for gift and message badges: a count above it switches to the two-line badge layout, and
     * the cap is also handed to getCountString when the badge text is built.
     */
    private static final int MAX_COUNT = 99;

    /**
     * Passed to the like, playlist and fan-artist tabs when they are created; the sort index and
     * year below go only to the chart tab. All three survive recreation through the saved-state
     * bundle.
     */
    private int mFilterIndex = DEFAULT_FILTER_INDEX;
    private int mMyChartSortIndex = 0;
    private String mYear = "";

    /**
     * Maps a tab kind to its position in the user's saved order. With the preference "3/0/1",
     * landingIndex 0 gives 1 and landingIndex 4 is absent so it gives 0; with no preference saved
     * the kind is its own position, matching the default order updateTabInfo builds from the
     * string array.
     */
    public static int getTabIndex(final int landingIndex) {
        String tabList = MelonPrefs.getInstance().getString("MY_MUSIC_PROFILE_MENU_SETTING", null);
        if (tabList != null) {
            final String[] tabListIndexes = tabList.split("/");
            final int len = tabListIndexes.length;
            for (int i = 0; i < len; i++) {
                // Each slash-separated piece is parsed with getNumberFromString before comparing,
                // so the stored text must hold plain tab numbers.
                if (StringUtils.getNumberFromString(tabListIndexes[i]) == landingIndex) {
                    return i;
                }
            }
            // not found in the saved tab order: first tab
            return 0;
        }
        return landingIndex;
    }

    /**
     * Shortest form: default filter index and, through the next overload, a collapsed tab bar.
     */
    public static MyMusicMainFragment newInstance(final int landingIndex) {
        return newInstance(landingIndex, DEFAULT_FILTER_INDEX);
    }

    public static MyMusicMainFragment newInstance(final int landingIndex, final int filterIndex) {
        return newInstance(landingIndex, filterIndex, true);
    }

    /**
     * Chart variant: stores a sort index and year for the chart tab instead of a filter index and
     * always passes true for the collapsed tab bar flag.
     */
    public static MyMusicMainFragment newInstance(final int landingIndex, final int myChartSortIndex, final String year) {
        MyMusicMainFragment fragment = new MyMusicMainFragment();
        Bundle args = new Bundle();
        args.putInt("argLandingIndex", landingIndex);
        args.putBoolean("argCollapsedTabBar", true);
        args.putInt(ARG_MY_CHART_SORT_INDEX, myChartSortIndex);
        args.putString(ARG_MY_CHART_YEAR, year);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * General form; the landing index and tab bar flag go under literal keys, the filter index
     * under ARG_FILTER_INDEX.
     */
    public static MyMusicMainFragment newInstance(final int landingIndex, final int filterIndex, final boolean collpaseTabbar) {
        MyMusicMainFragment fragment = new MyMusicMainFragment();
        Bundle args = new Bundle();
        args.putInt("argLandingIndex", landingIndex);
        args.putBoolean("argCollapsedTabBar", collpaseTabbar);
        args.putInt(ARG_FILTER_INDEX, filterIndex);
        fragment.setArguments(args);
        return fragment;
    }

    // views
    private ImageView mBgIv;
    private ImageView mCoverIv;
    private ImageView mProfileImageIv;
    private TextView mProfileNameTv;
    private ImageView mDjIv;
    private TextView mProfileDescTv;
    private TextView mTodayCountTv;
    private TextView mTotalCountTv;

    private TextView mProfileMusicNameTv;

    private TextView mFollowingCountTv;
    private TextView mFollowerCountTv;
    private TextView mFollowerNewCountTv;

    private ImageView mBtnSnsShare;

    private View mNoLoginLayout;
    private TextView mLoginTv;
    private TextView mMainDnaTv;

    private ImageView mSettingIv;

    private InformMyProfileMyMusicRes.RESPONSE mRes;

    private View mHeaderSongLayout;

    private View mTopCenterLayout;
    private View mCenterRootLayout;
    private View mFollowingLayout;
    private View mFollowerLayout;
    private View mRealLayout;

    private TextView mHeaderTodayCountTv;
    private TextView mHeaderTotalCountTv;

    private View mHeaderProfileMusicNameLayout;
    private TextView mHeaderProfileMusicNameTv;

    private View mLockerLayout;
    private View mGiftLayout;
    private View mMessageLayout;
    private View mMylogLayout;

    private View mGiftCountLayout;
    private TextView mGiftCountTv;
    private View mGiftCountLayout2;
    private TextView mGiftCountTv2;

    private View mMessageCountLayout;
    private TextView mMessageCountTv;
    private View mMessageCountLayout2;
    private TextView mMessageCountTv2;

    private ImageView mMylogNewIv;
    private ScrollTabLayout mScrollTabLayout;

    /**
     * Last tab-order preference seen by onViewCreated. It starts empty, so a missing preference
     * (read there with default "") counts as unchanged, while a saved order takes the rebuild
     * branch on first creation.
     */
    private String mOldPref = "";

    /**
     * Bottom header height in pixels or WRAP_CONTENT. createBottomHeaderView sets a fixed dp value
     * for the login state, and updateHeader later resets it to WRAP_CONTENT once content has
     * arrived.
     */
    private int mBottomHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    @Override
    protected int getTopHeaderHeight() {
        // Fixed 321 dp top header, converted to pixels for the current screen density.
        return ScreenUtils.dipToPixel(getContext(), 321);
    }

    @Override
    protected int getBottomHeaderHeight() {
        return mBottomHeight;

    }

    @Override
    public boolean isTopLevelFragment() {
        return true;
    }

    /**
     * Keeps the created ScrollTabLayout in a field so onNewIconVisibleChanged can later toggle
     * per-tab new icons.
     */
    @Override
    protected AbsTabIndicatorLayout createTabIndicator() {
        mScrollTabLayout = new ScrollTabLayout(getContext());
        mScrollTabLayout.setScrollOffset(ScreenUtils.dipToPixel(getContext(), 135));
        mScrollTabLayout.setBackgroundColor(ColorUtils.getColor(getContext(), R.color.white));
        mScrollTabLayout.setUnderlineColor(ColorUtils.getColor(getContext(), R.color.red));
        mScrollTabLayout.setLeftFade(R.drawable.scrolltab_fix_fade_left);
        mScrollTabLayout.setRightFade(R.drawable.scrolltab_fix_fade_right);

        return mScrollTabLayout;
    }

    /**
     * Returns null here and in the adapter hook, so this fragment supplies no list of its own; the
     * tab fragments hold the content.
     */
    @Override
    protected RecyclerView onCreateRecyclerView() {
        return null;
    }

    @Override
    protected RecyclerView.Adapter<?> createRecyclerViewAdapter(Context context) {
        return null;
    }

    @Override
    protected View createTopHeaderView(LayoutInflater inflater) {
        // Inflated without a parent; the view is returned for the caller to attach. Most header
        // fields are found here so updateHeader can fill them later.
        View v = inflater.inflate(R.layout.layout_mymusic_main_top_header_view, null, false);

        mHeaderSongLayout = v.findViewById(R.id.header_song_info_layout);
        mHeaderTodayCountTv = (TextView) v.findViewById(R.id.header_today_cnt_tv);
        mHeaderTotalCountTv = (TextView) v.findViewById(R.id.header_total_cnt_tv);
        mHeaderProfileMusicNameLayout = v.findViewById(R.id.header_profile_music_name_layout);
        mHeaderProfileMusicNameTv = (TextView) v.findViewById(R.id.header_profile_music_name_tv);

        mBgIv = (ImageView) v.findViewById(R.id.background_iv);
        mCoverIv = (ImageView) v.findViewById(R.id.iv_cover);

        mRealLayout = v.findViewById(R.id.real_layout);

        mNoLoginLayout = v.findViewById(R.id.no_login_layout);
        mLoginTv = (TextView) v.findViewById(R.id.log_in_tv);
        ViewUtils.setOnClickListener(mLoginTv, new OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginUtils.login(MyMusicMainFragment.this.getActivity());
            }
        });
        mTopCenterLayout = v.findViewById(R.id.top_center_layout);

        mProfileDescTv = (TextView) v.findViewById(R.id.profile_desc_tv);
        mTodayCountTv = (TextView) v.findViewById(R.id.today_cnt_tv);
        mTotalCountTv = (TextView) v.findViewById(R.id.total_cnt_tv);

        mProfileMusicNameTv = (TextView) v.findViewById(R.id.profile_music_name_tv);

        mFollowingLayout = v.findViewById(R.id.following_layout);
        mFollowingCountTv = (TextView) v.findViewById(R.id.following_count_tv);

        mFollowerLayout = v.findViewById(R.id.follower_layout);
        mFollowerCountTv = (TextView) v.findViewById(R.id.follower_count_tv);
        mFollowerNewCountTv = (TextView) v.findViewById(R.id.follower_new_icon_tv);

        // Visibility follows the login state at creation time; the login event handler flips these
        // same three views once the user signs in.
        ViewUtils.showWhen(mRealLayout, isLoginUser());
        ViewUtils.showWhen(mTopCenterLayout, isLoginUser());
        ViewUtils.showWhen(mNoLoginLayout, !isLoginUser());

        // Logged-out look: default background pattern and a gray cover tint. updateHeader replaces
        // both after a successful fetch.
        if (!isLoginUser()) {
            mBgIv.setImageResource(R.drawable.bg_pattern_default);
            mCoverIv.setBackgroundColor(ColorUtils.getColor(getContext(), R.color.gray700s));
        }

        return v;
    }

    @Override
    protected View createImageHeaderView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.layout_mymusic_main_top_header_image, null, false);

        mCenterRootLayout = v.findViewById(R.id.center_root_layout);

        View profileRoundLayout = v.findViewById(R.id.profile_round_image_layout);

        ImageView shadowIv = (ImageView) profileRoundLayout.findViewById(R.id.shadow_iv);
        ViewUtils.setDefaultImage(shadowIv, ScreenUtils.dipToPixel(getContext(), 120), true);

        mProfileImageIv = (ImageView) profileRoundLayout.findViewById(R.id.profile_image_iv);
        mDjIv = (ImageView) v.findViewById(R.id.profile_badge_dj_iv);

        mSettingIv = (ImageView) v.findViewById(R.id.setting_iv);
        // With a response loaded, the settings screen opens with the member's current switches,
        // images, tab order and identity; before the first response it opens with no arguments.
        // Taps from a logged-out user are ignored.
        ViewUtils.setOnClickListener(mSettingIv, new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isLoginUser()) {
                    return;
                }
                if (mRes != null) {
                    Navigator.openMyMusicSetting(mRes.myPageOn, mRes.myLibOn, mRes.myStatsOn, mRes.dbrdOn, mRes.myPageImgOrg,
                            mRes.tabSort, mRes.memberKey, mRes.memberNickname);
                } else {
                    Navigator.openMyMusicSetting();
                }
            }
        });
        ViewUtils.showWhen(mSettingIv, isLoginUser());

        return v;
    }

    @Override
    protected View createBottomHeaderView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.layout_mymusic_main_bottom_header_view, null, false);

        mBtnSnsShare = (ImageView) v.findViewById(R.id.iv_btn_sns_share);

        mProfileNameTv = (TextView) v.findViewById(R.id.profile_nickname_tv);
        mMainDnaTv = (TextView) v.findViewById(R.id.profile_dna_title_tv);
        ViewUtils.setOnClickListener(mMainDnaTv, new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before any response arrives, the session account supplies the member key and
                // nickname for the DNA screen.
                if (mRes != null) {
                    Navigator.openDna(mRes.memberKey, mRes.memberNickname);
                } else {
                    Navigator.openDna(AccountManager.getSessionAccount().memberKey, AccountManager.getSessionAccount().memberNickname);
                }
            }
        });

        // Locker, gift and message entries open their screens directly and need no response data.
        mLockerLayout = v.findViewById(R.id.locker_layout);
        ViewUtils.setOnClickListener(mLockerLayout, new OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openLocker();
            }
        });
        mGiftLayout = v.findViewById(R.id.gift_layout);
        ViewUtils.setOnClickListener(mGiftLayout, new OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openGiftList();
            }
        });
        mMessageLayout = v.findViewById(R.id.message_layout);
        ViewUtils.setOnClickListener(mMessageLayout, new OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openMessageList();
            }
        });
        mMylogLayout = v.findViewById(R.id.mylog_layout);
        ViewUtils.setOnClickListener(mMylogLayout, new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The log screen gets the profile image, nickname, log switch and key when a
                // response is present, and no arguments otherwise.
                if (mRes != null) {
                    Navigator.openMyMusicLog(mRes.myPageImg, mRes.memberNickname, mRes.mylogOn, mRes.memberKey);
                } else {
                    Navigator.openMyMusicLog();
                }
            }
        });

        // Each counter has a one-line and a two-line badge; updateHeader shows at most one of each
        // pair based on MAX_COUNT.
        mGiftCountLayout = v.findViewById(R.id.new_gift_count_layout);
        mGiftCountTv = (TextView) v.findViewById(R.id.new_gift_count_tv);
        mGiftCountLayout2 = v.findViewById(R.id.new_gift_count_layout_2line);
        mGiftCountTv2 = (TextView) v.findViewById(R.id.new_gift_count_tv_2line);

        mMessageCountLayout = v.findViewById(R.id.new_message_count_layout);
        mMessageCountTv = (TextView) v.findViewById(R.id.new_message_count_tv);
        mMessageCountLayout2 = v.findViewById(R.id.new_message_count_layout_2line);
        mMessageCountTv2 = (TextView) v.findViewById(R.id.new_message_count_tv_2line);

        mMylogNewIv = (ImageView) v.findViewById(R.id.new_mylog_icon_iv);

        ViewUtils.showWhen(mMainDnaTv, isLoginUser());
        // 197 dp when logged in, where the DNA label is shown, and 127 dp when logged out;
        // updateParallaxHeaderHeight applies the new value right away.
        mBottomHeight = isLoginUser() ? ScreenUtils.dipToPixel(getContext(), 197) : ScreenUtils.dipToPixel(getContext(), 127);
        updateParallaxHeaderHeight();

        return v;
    }

    @Override
    public String getCacheKey() {
        // The current tab index is part of the key, so each tab position caches separately, for
        // example a key ending in tabIndex=2.
        return MelonContentUris.myMusic.buildUpon()
                .appendQueryParameter("tabIndex", String.valueOf(getCurrentTabIndex()))
                .build().toString();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mEmptyView = null;
        if (mTitleBar != null) {
            mTitleBar.setTitleType(2, new TitleBarClickListener());
        }
        // Read with default "" so it can be compared with mOldPref without a null check.
        String newPref = MelonPrefs.getInstance().getString("MY_MUSIC_PROFILE_MENU_SETTING", "");
        if (!newPref.equals(mOldPref)) {
            // When the saved order differs from the last one seen, for instance after the order
            // was changed in settings, the tab list is rebuilt with the current tab index and the
            // true flag; otherwise the plain overload is used. mOldPref is updated only on the
            // rebuild path.
            updateTabInfoList(updateTabInfo(), getCurrentTabIndex(), true);
            mOldPref = newPref;
        } else {
            updateTabInfoList(updateTabInfo());
        }
    }

    @Override
    public void onTabInfoChanged() {

    }

    @Override
    public void onCountChanged(int newItemsCnt, String cntStr) {

    }

    /**
     * Returns an empty list when the fragment is not valid. Outer tabs get 16 on their outer side
     * and 12 elsewhere: with three tabs the paddings are (16,12), (12,12), (12,16), and a single
     * tab gets 16 on both sides.
     */
    private ArrayList<TabInfo> updateTabInfo() {
        // 탭 생성
        // 좋아할 만한 음악 인덱스 (1단)
        // 최근 들은 음악 인덱스 (2단)
        // 많이 들은 음악 인덱스(3단)
        // 내 재생목록 인덱스(4단)
        // 내가 좋아하는 아티스트 인덱스(5단)
        ArrayList<TabInfo> tabInfos = new ArrayList<TabInfo>();
        if (!isFragmentValid()) {
            return tabInfos;
        }
        // Titles always come from the string array; the saved preference only chooses and orders
        // them.
        String[] tabArr = getContext().getResources().getStringArray(R.array.my_music_tabs);
        String tabListIndex = MelonPrefs.getInstance().getString("MY_MUSIC_PROFILE_MENU_SETTING", null);
        // No saved order: one tab per array entry, each with its own position as index.
        if (tabListIndex == null) {
            final int len = tabArr.length;
            for (int i = 0; i < len; i++) {
                final int startPaddingDeci = (i == 0) ? 16 : 12;
                final int endPaddingDeci = (i == (len - 1)) ? 16 : 12;
                tabInfos.add(new TabInfo.TabInfoBuilder().setTitle(tabArr[i]).setIndex(i).setLeftPadding(startPaddingDeci).setRightPadding(endPaddingDeci).setBackgroundResId(R.drawable.new_tab_bg).build());
            }
        } else {
            final String[] tabListIndexes = tabListIndex.split("/");
            final int len = tabListIndexes.length;
            for (int i = 0; i < len; i++) {
                // The saved number is used both as the array position for the title and as the tab
                // index, so it must lie inside the bounds of tabArr.
                final int index = StringUtils.getNumberFromString(tabListIndexes[i]);
                final int startPaddingDeci = (i == 0) ? 16 : 12;
                final int endPaddingDeci = (i == (len - 1)) ? 16 : 12;
                tabInfos.add(new TabInfo.TabInfoBuilder().setTitle(tabArr[index]).setIndex(index).setLeftPadding(startPaddingDeci).setRightPadding(endPaddingDeci).setBackgroundResId(R.drawable.new_tab_bg).build());
            }
        }
        return tabInfos;
    }

    @Override
    protected MelonBaseFragment makeTabFragment(final TabInfo tabInfo, final int tabIndex) {
        // Compares tabInfo.iconResId with the INDEX_ constants; any value that matches none of
        // them returns null.
        switch (tabInfo.iconResId) {
            case INDEX_LIKE:
                MyMusicLikeFragment mf = MyMusicLikeFragment.newInstance(mFilterIndex);
                mf.setTabInfo(tabInfo);
                return mf;
            case INDEX_RECENT_LISTEN:
                MyMusicRecentFragment rf = MyMusicRecentFragment.newInstance();
                rf.setTabInfo(tabInfo);
                return rf;
            case INDEX_MANY_LISTEN:
                MyMusicMyChartFragment mcf = MyMusicMyChartFragment.newInstance(mMyChartSortIndex, mYear);
                mcf.setTabInfo(tabInfo);
                return mcf;
            case INDEX_PLAYLIST:
                // DJ status is taken from the session account first, then from the last response,
                // and is false when neither says so.
                boolean isDj = AccountManager.getSessionAccount().isDj;
                LogU.d(TAG, "isDj : " + isDj);
                if (isDj) {
                    MyMusicPlayListFragment pf = MyMusicPlayListFragment.newInstance(isDj, mFilterIndex);
                    pf.setTabInfo(tabInfo);
                    return pf;
                } else {
                    if (mRes != null) {
                        MyMusicPlayListFragment pf = MyMusicPlayListFragment.newInstance(mRes.isDj, mFilterIndex);
                        pf.setTabInfo(tabInfo);
                        return pf;
                    } else {
                        MyMusicPlayListFragment pf = MyMusicPlayListFragment.newInstance(false, mFilterIndex);
                        pf.setTabInfo(tabInfo);
                        return pf;
                    }
                }
            case INDEX_FAN_ARTIST:
                MyMusicFanArtistFragment ff = MyMusicFanArtistFragment.newInstance(mFilterIndex);
                ff.setTabInfo(tabInfo);
                return ff;
        }
        return null;
    }

    @Override
    protected PvLogDummyReq getPvDummyLogRequest() {
        // A page-view log request is returned only for a logged-out user; for a logged-in user
        // this returns null.
        if (!isLoginUser()) {
            return new PvLogDummyReq(getContext(), "mymusicMain");
        }
        return null;
    }

    @Override
    protected Sharable getSNSSharable() {
        // Null until the first profile response arrives; afterwards the member key, nickname and
        // both post images come from mRes.
        return mRes == null ? null : SharableMyMusic.builder().setMemberKey(mRes.memberKey).setMemberNickname(mRes.memberNickname).setPostImg(mRes.postImg).setPostEditImg(mRes.postEditImg).build();
    }

    @Override
    protected void onRestoreInstanceState(final Bundle inState) {
        super.onRestoreInstanceState(inState);
        // Each value is restored only if its key is present, so a bundle without them keeps the
        // field defaults.
        if (inState.containsKey(ARG_FILTER_INDEX)) {
            mFilterIndex = inState.getInt(ARG_FILTER_INDEX);
        }
        if (inState.containsKey(ARG_MY_CHART_SORT_INDEX)) {
            mMyChartSortIndex = inState.getInt(ARG_MY_CHART_SORT_INDEX);
        }
        if (inState.containsKey(ARG_MY_CHART_YEAR)) {
            mYear = inState.getString(ARG_MY_CHART_YEAR);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The three values are written under the same keys that onRestoreInstanceState checks.
        if (outState != null) {
            outState.putInt(ARG_FILTER_INDEX, mFilterIndex);
            outState.putInt(ARG_MY_CHART_SORT_INDEX, mMyChartSortIndex);
            outState.putString(ARG_MY_CHART_YEAR, mYear);
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(final EventLogin.MelOn event) {
        // Only the LoggedIn status is handled; other statuses leave the view unchanged. startFetch
        // leads back to onFetchStart, now with a logged-in user.
        if (LoginStatus.LoggedIn.equals(event.status)) {
            ViewUtils.showWhen(mRealLayout, true);
            ViewUtils.showWhen(mTopCenterLayout, true);
            ViewUtils.showWhen(mNoLoginLayout, false);
            startFetch("mymusic main log-in...");
        }
    }

    @Override
    protected boolean onFetchStart(final FetchType type, final FetchParam param, final String cacheKey) {
        // Returns false without sending anything for a logged-out user, and true once the request
        // is queued.
        if (!isLoginUser()) {
            return false;
        }
        // Tagged with TAG; failures go to the shared mResponseErrorListener. On success the header
        // is updated only when prepareFetchComplete accepts the response.
        RequestBuilder.newInstance(new InformMyProfileMyMusicReq(getContext()))
                .tag(TAG)
                .listener(new Listener<InformMyProfileMyMusicRes>() {
                    @Override
                    public void onResponse(final InformMyProfileMyMusicRes response) {
                        if (prepareFetchComplete(response)) {
                            updateHeader(response.response);
                            performFetchCompleteOnlyViews();
                        }
                    }
                })
                .errorListener(mResponseErrorListener)
                .request();

        return true;
    }

    private void updateHeader(final InformMyProfileMyMusicRes.RESPONSE res) {
        // A null body is ignored, which leaves any earlier mRes and header in place.
        if (res == null) {
            return;
        }
        this.mRes = res;
        // The fan-artist tab's position in the saved order receives the new icon. It is only
        // switched on here, never off.
        final int dnaTabIndex = getTabIndex(INDEX_FAN_ARTIST);
        if ("Y".equals(mRes.fanArtistNewYn)) {
            onNewIconVisibleChanged(dnaTabIndex, true);
        }
        // The member's own cover image wins; the general cover image is used only when it is
        // empty.
        String bgImg = res.myCoverImg;
        if (TextUtils.isEmpty(bgImg)) {
            bgImg = res.coverImg;
        }
        Context context = getContext();
        if (mBgIv != null) {
            // skipMemoryCache(true) makes Glide skip its memory cache, so a refetch loads the
            // image again rather than showing a cached bitmap.
            Glide.with(mBgIv.getContext())
                    .load(bgImg)
                    .skipMemoryCache(true)
                    .into(mBgIv);
        }
        mCoverIv.setBackgroundColor(ColorUtils.getColor(context, R.color.black07));

        String songId = "";
        String songName = "";
        String artistList = "";
        // The first song of the list is the representative one; with a null or empty list all
        // three strings stay empty.
        if (mRes.songlist != null && mRes.songlist.size() > 0) {
            songId = mRes.songlist.get(0).songId;
            songName = mRes.songlist.get(0).songName;
            artistList = ProtocolUtils.getArtistNames(mRes.songlist.get(0).artistList);
        }
        // Final copy so the click listeners below can capture the song id.
        final String representativeSongId = songId;

        ViewUtils.showWhen(mTopCenterLayout, !TextUtils.isEmpty(res.myPageDesc));
        if (mTitleBar != null) {
            mTitleBar.setTitleWithColor(String.format(getContext().getString(R.string.my_music_main_title), res.memberNickname), ColorUtils.getColor(context, R.color.white));
        }
        ViewUtils.hideWhen(mHeaderSongLayout, true);

        // An empty description selects the compact layout: counts and song in the header row with
        // the center block hidden. Otherwise the center block shows the description, counts and
        // song.
        if (TextUtils.isEmpty(res.myPageDesc)) {
            ViewUtils.showWhen(mHeaderSongLayout, true);
            mHeaderTodayCountTv.setText(StringUtils.getCountStringTypeB(res.todayVisitCnt)); // "1,258"
            mHeaderTotalCountTv.setText(StringUtils.getCountStringTypeB(res.totalVisitCnt)); // "23,000,000"
            // The song row is shown only when a song id exists, although its text is set either
            // way.
            ViewUtils.showWhen(mHeaderProfileMusicNameLayout, !TextUtils.isEmpty(songId));
            mHeaderProfileMusicNameTv.setText(songName + " - " + artistList); // ex) "방탄소년단
            // - Blood Sweat
            // & Tears"
            ViewUtils.setOnClickListener(mHeaderProfileMusicNameTv, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator.openSongInfo(representativeSongId);
                }
            });
            mTopCenterLayout.setVisibility(View.GONE);
        } else {
            mTopCenterLayout.setVisibility(View.VISIBLE);
            mProfileDescTv.setText(TextUtils.isEmpty(res.myPageDesc) ? "-" : res.myPageDesc);
            mTodayCountTv.setText(StringUtils.getCountStringTypeB(res.todayVisitCnt));
            mTotalCountTv.setText(StringUtils.getCountStringTypeB(res.totalVisitCnt));

            // With a song, the text gets a preview icon with 5 dp padding and a tap opens the song
            // info; without one, the icon is removed, a prompt is shown and a tap opens settings.
            if (!TextUtils.isEmpty(songId)) {
                mProfileMusicNameTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_btn_preview, 0, 0, 0);
                mProfileMusicNameTv.setCompoundDrawablePadding(ScreenUtils.dipToPixel(context, 5));
                mProfileMusicNameTv.setText(songName + " - " + artistList);
                if (!TextUtils.isEmpty(songId)) {
                    ViewUtils.setOnClickListener(mProfileMusicNameTv, new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Navigator.openSongInfo(representativeSongId);
                        }
                    });
                }
            } else {
                mProfileMusicNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mProfileMusicNameTv.setCompoundDrawablePadding(0);
                mProfileMusicNameTv.setText(R.string.mymusic_add_representative_song);
                ViewUtils.setOnClickListener(mProfileMusicNameTv, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Navigator.openMyMusicSetting();
                    }
                });
            }
        }
        // Both follow areas open the same follow screen and ignore taps while logged out or before
        // a response is stored.
        ViewUtils.setOnClickListener(mFollowingLayout, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoginUser() || mRes == null) {
                    return;
                }
                Navigator.openFollow();
            }
        });
        ViewUtils.setOnClickListener(mFollowerLayout, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoginUser() || mRes == null) {
                    return;
                }
                Navigator.openFollow();
            }
        });
        // friendCnt fills the following count and addFriendCnt the follower count.
        mFollowingCountTv.setText(StringUtils.getCountStringTypeA(res.friendCnt));
        mFollowerCountTv.setText(StringUtils.getCountStringTypeA(res.addFriendCnt));
        // The new-follower badge is hidden when the count is empty or exactly "0"; its text is
        // formatted with the 99-capped formatter.
        ViewUtils.showWhen(mFollowerNewCountTv, !TextUtils.isEmpty(res.newAddFriendCnt) && !res.newAddFriendCnt.equals("0"));
        mFollowerNewCountTv.setText(StringUtils.getCountStringType99(res.newAddFriendCnt));

        // Set on every header update, each time replacing the previous listener.
        mBtnSnsShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoginUser()) {
                    return;
                }

                showSNSListPopup(getSNSSharable());
            }
        });

        mProfileNameTv.setText(res.memberNickname);
        // DNA text cases: no name and no type gives the not-calculated string; only a type gives
        // the type; otherwise the name trimmed to 14 followed by a space and the type.
        if (TextUtils.isEmpty(res.dnaDpName) && TextUtils.isEmpty(res.dnaDpType)) {
            ViewUtils.showWhen(mMainDnaTv, isLoginUser());
            mMainDnaTv.setText(this.getString(R.string.dna_not_calculated));
        } else if (TextUtils.isEmpty(res.dnaDpName) && !TextUtils.isEmpty(res.dnaDpType)) {
            ViewUtils.showWhen(mMainDnaTv, isLoginUser());
            mMainDnaTv.setText(res.dnaDpType);
        } else {
            ViewUtils.showWhen(mMainDnaTv, isLoginUser());
            mMainDnaTv.setText(StringUtils.getTrimmedName(res.dnaDpName, 14) + " " + res.dnaDpType);
        }

        // Both gift badges are hidden before deciding, so a badge from an earlier response does
        // not linger. Only when the flag is "Y" does one appear: 150 uses the two-line badge, 42
        // the one-line badge.
        int giftCnt = StringUtils.getNumberFromString(res.giftBoxNewCnt);
        ViewUtils.hideWhen(mGiftCountLayout, true);
        ViewUtils.hideWhen(mGiftCountLayout2, true);
        if ("Y".equals(res.giftBoxNewFlag)) {
            if (giftCnt > MAX_COUNT) {
                ViewUtils.showWhen(mGiftCountLayout2, true);
                mGiftCountTv2.setText(StringUtils.getCountString(giftCnt, MAX_COUNT));
            } else {
                ViewUtils.showWhen(mGiftCountLayout, true);
                mGiftCountTv.setText(StringUtils.getCountString(giftCnt, MAX_COUNT));
            }
        }
        // Same rule as the gift badges, driven by the message flag and count.
        int msgCnt = StringUtils.getNumberFromString(res.musicMsgNewCnt);
        ViewUtils.hideWhen(mMessageCountLayout, true);
        ViewUtils.hideWhen(mMessageCountLayout2, true);
        if ("Y".equals(res.musicMsgNewFlag)) {
            if (msgCnt > MAX_COUNT) {
                ViewUtils.showWhen(mMessageCountLayout2, true);
                mMessageCountTv2.setText(StringUtils.getCountString(msgCnt, MAX_COUNT));
            } else {
                ViewUtils.showWhen(mMessageCountLayout, true);
                mMessageCountTv.setText(StringUtils.getCountString(msgCnt, MAX_COUNT));
            }
        }

        ViewUtils.showWhen(mMylogNewIv, "Y".equals(res.mylogNewYn));
        String profileImgUrl = res.myPageImg;
        if (mProfileImageIv != null) {
            // The profile image is cropped to a circle and, like the background, bypasses Glide's
            // memory cache.
            Glide.with(mProfileImageIv.getContext())
                    .load(profileImgUrl)
                    .skipMemoryCache(true)
                    .bitmapTransform(new CropCircleTransformation(mProfileImageIv.getContext()))
                    .into(mProfileImageIv);
        }
        // The badge view is visible when any of the four flags is set; its drawable is replaced
        // only when ResourceUtils returns a positive resource id.
        ViewUtils.showWhen(mDjIv, res.isEssential || res.isPowerDj || res.isDj || res.isLabel);
        int iconResId = ResourceUtils.getUserBadge02(res.isEssential, res.isLabel, res.isPowerDj, res.isDj);
        if (iconResId > 0) {
            mDjIv.setBackgroundResource(iconResId);
        }
        // With an original image the tap opens it full size; otherwise a logged-in user is taken
        // to settings to set one.
        if (!TextUtils.isEmpty(res.myPageImgOrg)) {
            ViewUtils.setOnClickListener(mProfileImageIv, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator.openOriginalImage(res.memberNickname, res.myPageImgOrg);
                }
            });
        } else {
            ViewUtils.setOnClickListener(mProfileImageIv, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isLoginUser()) {
                        Navigator.openMyMusicSetting();
                    }
                }
            });
        }

        // Posted rather than run directly, so the height switches from the fixed dp value only
        // after the text and visibility changes above have been queued.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // let the bottom header wrap its updated content
                mBottomHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                updateParallaxHeaderHeight();
            }
        });

    }

    @Override
    @TargetApi(16)
    protected void updateHeaderRatio(float ratio) {
        // For a logged-out user the header keeps its look on scroll; logged in, the profile center
        // and both follow areas fade together with the title layout, all using the same alpha for
        // a given ratio.
        if (isLoginUser()) {
            super.updateHeaderRatio(ratio);
            mCenterRootLayout.setAlpha(getAlphaValue(ratio));
            mFollowingLayout.setAlpha(getAlphaValue(ratio));
            mFollowerLayout.setAlpha(getAlphaValue(ratio));
            mTitleBar.getTitleLayout().setAlpha(getAlphaValue(ratio));
        }
    }

    @Override
    protected void updateTitleBarRatio(float ratio) {
        if (!isFragmentValid()) {
            return;
        }
        // A logged-out user always gets ratio 1.0 and the service name as a white title before the
        // base class applies the ratio.
        if (!isLoginUser()) {
            ratio = 1.0f;
            if (mTitleBar != null) {
                mTitleBar.setTitleWithColor(getString(R.string.melon_service_name), ColorUtils.getColor(getContext(), R.color.white));
            }
        }
        super.updateTitleBarRatio(ratio);
    }

    @Override
    public void onNewIconVisibleChanged(int index, boolean visible) {
        // index is the tab's position in the displayed order, as getTabIndex returns it.
        if (mScrollTabLayout != null) {
            mScrollTabLayout.setNewIconVisible(index, visible);
        }
    }

    @Override
    public void onEndMenuOpen() {
        // The title turns black while the end menu is open and white again when it closes, only
        // while the fragment is valid.
        super.onEndMenuOpen();
        if (isFragmentValid()) {
            if (mTitleBar != null) {
                mTitleBar.setTitleColor(R.color.black);
            }
        }
    }

    @Override
    public void onEndMenuClose() {
        super.onEndMenuClose();
        if (isFragmentValid()) {
            if (mTitleBar != null) {
                mTitleBar.setTitleColor(R.color.white);
            }
        }
    }
}
