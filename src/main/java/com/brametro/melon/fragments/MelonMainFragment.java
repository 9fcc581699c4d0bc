/*
 * Hosts the main screen as a looping, swipeable row of tab pages and runs the start-up popups
 * shown over it. Tabs are built from a stored slash-separated order setting, always behind a fixed
 * home tab. getTabPosition maps the same index scheme back to pager positions for selection,
 * badges and restore. onResume and the login event refresh the home highlight and feed badge
 * through network requests. The start-up popup event runs the guide, shortcut, network and notice
 * popups. The mSplashEnd and mPopupsShown flags are saved with the pager position and offscreen
 * limit, and they keep the notice request from running twice.
 */
package com.brametro.melon.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.R;
import com.brametro.melon.analytics.ActionLogger;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.custom.TitleBar;
import com.brametro.melon.custom.tablayout.AbsTabIndicatorLayout;
import com.brametro.melon.custom.tablayout.ScrollTabLayout;
import com.brametro.melon.custom.tablayout.TabInfo;
import com.brametro.melon.eventbus.EventLogin;
import com.brametro.melon.eventbus.EventPopup;
import com.brametro.melon.fragments.main.common.MainTabFragment;
import com.brametro.melon.fragments.main.concert.TabConcertFragment;
import com.brametro.melon.fragments.main.feed.TabFeedFragment;
import com.brametro.melon.fragments.main.foru.TabForUFragment;
import com.brametro.melon.fragments.main.music.TabMusicFragment;
import com.brametro.melon.fragments.main.mymusic.TabMyMusicFragment;
import com.brametro.melon.fragments.main.star.TabStarFragment;
import com.brametro.melon.fragments.main.video.TabVideoFragment;
import com.brametro.melon.login.AccountManager;
import com.brametro.melon.login.UpgradeTask;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.FeedInformNewsCountReq;
import com.brametro.melon.net.v4x.request.HightlightTabInfoReq;
import com.brametro.melon.net.v4x.request.MainPromotionPopupReq;
import com.brametro.melon.net.v4x.response.FeedInformNewsCountRes;
import com.brametro.melon.net.v4x.response.HightlightTabInfoRes;
import com.brametro.melon.net.v4x.response.MainPromotionPopupRes;
import com.brametro.melon.permission.PermissionHelper;
import com.brametro.melon.permission.PermissionType;
import com.brametro.melon.popup.MelonMainPromotionPopup;
import com.brametro.melon.popup.MelonTextNCheckPopup;
import com.brametro.melon.popup.OnboardingPopup;
import com.brametro.melon.popup.ShortCutPopup;
import com.brametro.melon.userstore.MelonDb;
import com.brametro.melon.userstore.MelonDbHelper;
import com.brametro.melon.utils.ScreenUtils;
import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.utils.preference.MelonPrefs;
import com.imbryk.viewPager.LoopViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the pager's page-change listener, registered through the tab indicator in
 * buildTabIndicator, so that onPageSelected can grow the offscreen limit as pages are visited.
 */
public class MelonMainFragment extends MelonPagerFragment implements ViewPager.OnPageChangeListener {
    public static final String TAG = "MelonMainFragment";
    /**
     * Tab indexes other than home are the position in the main_tabs string array plus this base.
     * In the default order, array entry 0 gets index 10 and entry 3 gets index 13. Values below
     * the base are rejected when read from the stored order.
     */
    public static final int INDEX_BASE_VALUE = 10;
    /**
     * The home tab's index is 0, below the base, so it can never appear in the stored order and is
     * always added separately as the first tab.
     */
    public static final int INDEX_MAIN_MUSIC = 0;
    public static final int INDEX_MAIN_VIDEO = 10;
    public static final int INDEX_MAIN_MYMUSIC = 11;
    public static final int INDEX_MAIN_FOR_U = 12;
    public static final int INDEX_MAIN_STAR = 13;
	public static final int INDEX_MAIN_FEED = 14;
    public static final int INDEX_MAIN_CONCERT = 15;

    /**
     * Bundle keys written in onSaveInstanceState and read back in onRestoreInstanceState; the two
     * lists must stay in step.
     */
    public static final String ARG_SPLASH_END = "argSplashEnd";
    public static final String ARG_SHOWN_POPUPS = "argShownPopups";
    public static final String ARG_OLD_PAGE_POSITION = "argOldPagePosition";

    /**
     * The swipe guide and the menu guide are chained: dismissing the swipe guide creates and shows
     * the menu guide. For that reason, the swipe guide's dismiss listener is cleared whenever it
     * is closed without going on to the menu guide.
     */
    private OnboardingPopup mSwipeGuidePopup = null;
    private OnboardingPopup mMenuGuidePopup = null;
    /**
     * Kept so that a notice popup still on screen can be dismissed before a newer one replaces it.
     */
    private MelonMainPromotionPopup mPromotionPopup = null;
    private MelonTextNCheckPopup mNoticePopup = null;

    /**
     * Becomes true once the start-up popup event arrives. After that, a login event may also
     * trigger the notice request.
     */
    private boolean mSplashEnd = false;
    /**
     * True from the moment the notice request is sent. It drops back to false only when that
     * request fails while the fragment is still valid, which allows a retry.
     */
    private boolean mPopupsShown = false;

    /**
     * Null means no custom order was stored. onResume compares it against the current setting to
     * decide whether the tabs must be rebuilt.
     */
    private String oldPref = null; // 이전에 선택한 메인 탭 환경설정의 값(String)

    public static MelonMainFragment newInstance() {
        // The default landing index 0 is the same value as INDEX_MAIN_MUSIC, the home tab.
        return newInstance(0);
    }

    /**
     * The landing index is stored under "argLandingIndex" in the same index scheme as the INDEX_
     * constants, not as a pager position.
     */
    public static MelonMainFragment newInstance(final int landingIndex) {
        MelonMainFragment f = new MelonMainFragment();
        Bundle args = new Bundle();
        args.putInt("argLandingIndex", landingIndex);
        f.setArguments(args);
        return f;
    }

    public MelonMainFragment() {
    }

    @Override
    protected ArrayList<TabInfo> makeTabInfo() {
        Resources res = getResources();
        String[] titlesArray = res.getStringArray(R.array.main_tabs);
        int titleCount = titlesArray.length;
        ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();

        // The stored order is a "/"-joined list of tab indexes, each at least INDEX_BASE_VALUE.
        String settingValue = MelonPrefs.getInstance().getString("MAIN_TAB_ORDER_SETTING", null);
        ColorStateList textColorState = ContextCompat.getColorStateList(getContext(),R.color.tab_tg);

        // Home Tab Info삽입
        TabInfo.TabInfoBuilder homeTabInfo = new TabInfo.TabInfoBuilder();
        homeTabInfo.setTitle(res.getString(R.string.tab_home)).setIndex(INDEX_MAIN_MUSIC).setBackgroundResId(R.drawable.main_tabbar_home_n);
        homeTabInfo.setLeftPadding(16.0F);
        homeTabInfo.setRightPadding(14.0F);
        homeTabInfo.setTextColor(textColorState);
        homeTabInfo.setForegroundResId(2130838121);
        tabs.add(homeTabInfo.build());

        if (settingValue != null) {
            String[] orderString = settingValue.split("/");
            for (int i = 0; i < orderString.length; i++) {
                int index = Integer.parseInt(orderString[i]);
                // An entry is rejected if it is below the base or points past the title array.
                // With six titles, 16 gives 16 - 10 = 6 and fails, while 15 gives 5 and passes.
                if (index < INDEX_BASE_VALUE || titleCount <= index - INDEX_BASE_VALUE) {
                    // One bad entry discards the whole stored order. Tabs already added after home
                    // are dropped, and the preference is cleared so later reads of the order,
                    // including getTabPosition, fall back to the default.
                    settingValue = null;
                    tabs.subList(1, tabs.size()).clear();
                    MelonPrefs.getInstance().setString("MAIN_TAB_ORDER_SETTING", null);
                    break;
                } else {
                    TabInfo.TabInfoBuilder itemTabInfo = new TabInfo.TabInfoBuilder();
                    itemTabInfo.setTitle(titlesArray[index - INDEX_BASE_VALUE]).setIndex(index);
                    itemTabInfo.setBackgroundResId(R.drawable.main_tabbar_home_n).setTextColor(textColorState).setForegroundResId(2130838121);
                    if(i == orderString.length - 1) {
                        itemTabInfo.setLeftPadding(14.0F);
                        itemTabInfo.setRightPadding(16.0F);
                    } else {
                        itemTabInfo.setLeftPadding(14.0F);
                        itemTabInfo.setRightPadding(14.0F);
                    }
                    tabs.add(itemTabInfo.build());
                }
            }
        }

        // Reached when nothing was stored or the stored order was just rejected. Every title is
        // then added in array order with index = array position + 10.
        if (settingValue == null) {
            for (int i = 0; i < titlesArray.length; i++) {
                TabInfo.TabInfoBuilder itemTabInfo = new TabInfo.TabInfoBuilder();
                itemTabInfo.setTitle(titlesArray[i]).setIndex(i + INDEX_BASE_VALUE);
                itemTabInfo.setBackgroundResId(R.drawable.main_tabbar_home_n).setTextColor(textColorState).setForegroundResId(2130838121);
                if(i == titlesArray.length-1) {
                    itemTabInfo.setLeftPadding(14.0F);
                    itemTabInfo.setRightPadding(16.0F);
                } else {
                    itemTabInfo.setLeftPadding(14.0F);
                    itemTabInfo.setRightPadding(14.0F);
                }
                tabs.add(itemTabInfo.build());
            }
        }

        return tabs;
    }

    @Override
    protected MelonBaseFragment makeTabFragment(TabInfo tabinfo, int position) {
        MelonBaseFragment f = null;
        int index = tabinfo != null ? tabinfo.iconResId : -1;

        LogU.d(TAG,"index: " + index);

        switch (index) {
            case INDEX_MAIN_MUSIC:
                f = TabMusicFragment.newInstance();
                break;

            case INDEX_MAIN_VIDEO:
                f = TabVideoFragment.newInstance();
                break;

            case INDEX_MAIN_MYMUSIC:
                f = TabMyMusicFragment.newInstance();
                break;

            case INDEX_MAIN_FOR_U:
                f = TabForUFragment.newInstance();
                break;

            case INDEX_MAIN_STAR:
                f = TabStarFragment.newInstance();
                break;

            case INDEX_MAIN_FEED:
                // Only the feed page is given this fragment as its tab-info listener. Through that
                // listener it can make onTabInfoChanged rebuild the whole pager.
                TabFeedFragment feedF = TabFeedFragment.newInstance();
                if (feedF instanceof MainTabFragment) {
                    ((MainTabFragment)feedF).setOnTabInfoChangedListener(this);
                }
                f = feedF;
                break;

            case INDEX_MAIN_CONCERT:
                f = TabConcertFragment.newInstance();
                break;

            default:
                f = new MelonBaseFragment();
                break;
        }

        return f;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        LogU.d(TAG, "onRestoreInstanceState()");
        super.onRestoreInstanceState(savedInstanceState);

        // Turns the landing index, held in the INDEX_ scheme, into a pager position before
        // selectTabByIndex uses it. For example, 14 with no stored order becomes 14 - 10 + 1 = 5.
        mLandingIndex = getTabPosition(mLandingIndex);

        // System has reclaimed our activity from memory, restore it from
        // previously saved state
        if (savedInstanceState.containsKey(ARG_SPLASH_END)) {
            mSplashEnd = savedInstanceState.getBoolean(ARG_SPLASH_END);
        }
        if(savedInstanceState.containsKey(ARG_SHOWN_POPUPS)) {
            mPopupsShown = savedInstanceState.getBoolean(ARG_SHOWN_POPUPS);
        }
        // The offscreen limit is restored here so pages already visited are not rebuilt after
        // restore; the same literal key must match the one written in onSaveInstanceState.
        if(savedInstanceState.containsKey("argOffscreen")) {
            this.mOffscreenLimit = savedInstanceState.getInt("argOffscreen");
        }
        if(savedInstanceState.containsKey(ARG_OLD_PAGE_POSITION)) {
            this.mOldPagePosition = savedInstanceState.getInt(ARG_OLD_PAGE_POSITION);
        }

        LogU.d(TAG, "onRestoreInstanceState() mLandingIndex=" + mLandingIndex + " mOffscreenLimit=" + mOffscreenLimit);

        // Tab selection runs last, after the flags and the offscreen limit are back in place.
        selectTabByIndex(mLandingIndex);
    }

    @Override
    public void onNewArguments(Bundle bundle) {
        LogU.d(TAG, "onNewArguments()");
        super.onNewArguments(bundle);
        // Runs the new bundle through the restore steps, so a new landing index or set of flags
        // takes effect and the matching tab is selected.
        onRestoreInstanceState(bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogU.d(TAG, "onSaveInstanceState()");
        super.onSaveInstanceState(outState);
        outState.putBoolean(ARG_SPLASH_END, mSplashEnd);
        outState.putBoolean(ARG_SHOWN_POPUPS, mPopupsShown);
        outState.putInt("argOffscreen", mOffscreenLimit);
        outState.putInt(ARG_OLD_PAGE_POSITION, mOldPagePosition);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_common_layout, container, false);
    }

    @Override
    protected void buildTabIndicator() {
        mTabIndicatorLayout = new ScrollTabLayout(getActivity());
        ((ScrollTabLayout) mTabIndicatorLayout).setScrollOffset(ScreenUtils.dipToPixel(getActivity(),135));
        mTabIndicatorLayout.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.tabbar_bg));
        mTabIndicatorLayout.setUnderlineColor(ContextCompat.getColor(getContext(),R.color.green_light));
        ((ScrollTabLayout) mTabIndicatorLayout).setLeftFade(R.drawable.menu_leftshadow);
        ((ScrollTabLayout) mTabIndicatorLayout).setRightFade(R.drawable.menu_rightshadow);
        mTabIndicatorLayout.setCleanCount(true);
        mTabIndicatorLayout.setViewPager(mPager);
        mTabIndicatorLayout.setOnPageChangeListener(this);

        ViewGroup parent = (ViewGroup) findViewById(R.id.indicator_container);
        parent.addView(mTabIndicatorLayout, LinearLayout.LayoutParams.FILL_PARENT,
                ScreenUtils.dipToPixel(getActivity(),50));

    }

    @Override
    public void onStart() {
        super.onStart();
        expandTitlebar();
    }

    @Override
    public void onStop() {
        super.onStop();

        //1. 화면이동시 팝업 닫기
        if ( mSwipeGuidePopup != null && mSwipeGuidePopup.isShowing() ) {
            mSwipeGuidePopup.setOnDismissListener(null);
            mSwipeGuidePopup.dismiss(false);
        } else if ( mMenuGuidePopup != null && mMenuGuidePopup.isShowing() ) {
            mMenuGuidePopup.dismiss(false);
        }
    }

    @Override
    public boolean isAppEntryPointFragment() {
        return true;
    }

    @Override
    public boolean isOffscreenLimitPager() {
        return false;
    }

    @Override
    public boolean onAfterSelected(final AbsTabIndicatorLayout layout, final int position) {
        MelonBaseFragment frag = mPagerAdapter.getFragment(position);
        String actId = null;
        if( frag instanceof TabMusicFragment) {
            actId = "I04";
        }else if( frag instanceof TabMyMusicFragment) {
            actId = "S01";
        }else if( frag instanceof TabForUFragment) {
            actId = "S21";
        }else if( frag instanceof TabVideoFragment) {
            actId = "S15";
        }else if( frag instanceof TabStarFragment) {
            actId = "S16";
        }else if( frag instanceof TabFeedFragment) {
            actId = "S02";
        }else if( frag instanceof TabConcertFragment) {
            actId = "S17";
        }

        ActionLogger.log(actId,"V2");

        return super.onAfterSelected(layout, position);
    }

    @Override
    public boolean isUseLoopViewPager() {
        return true;
    }

    /**
     * Starts at -1 so that the first selection never matches and always goes through the
     * offscreen-limit update.
     */
    private int mOldPagePosition = -1;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // not implemented
    }

    @Override
    public void onPageSelected(int position) {
        // Either an invalid fragment or a missing pager bails out here.
        if(!isFragmentValid() || mPager == null) {
            return;
        }
        // The cast relies on the pager being a LoopViewPager; the count used as the ceiling comes
        // from it.
        int count = ((LoopViewPager) mPager).getCount();
        if(mOldPagePosition == position) {
            // DO NOTHING
        } else {
            // 열람한 페이지가 다시 생성되지 않도록 OffscreenLimit를 늘림
            if(this.mOffscreenLimit < count) {
                if(this.mOffscreenLimit < position) mOffscreenLimit = position;
                mPager.setOffscreenPageLimit(this.mOffscreenLimit);
            }

            mOldPagePosition = position;
        }

        LogU.d(TAG, "onPageSelected: " + position + "/ offScreenPageLimit: " + mOffscreenLimit + "/ size:" + count);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // not implemented
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TitleBar titleBar = getTitleBar();
        if(titleBar != null) {
            titleBar.setTitleType(0);
        }

    }

    @Override
    public void onTabInfoChanged() {
        LogU.d(TAG, "onTabInfoChanged");

        mPager.setAdapter(null);
        mPagerAdapter.clear();
        mPagerAdapter = buildPagerAdater();
        mPager.setAdapter(mPagerAdapter);
        mTabIndicatorLayout.notifyDataSetChanged();
        mPager.setCurrentItem(0);
    }

    /*
        1. 탭 변경
        2. 하이라이트 탭 갱신
        3. 뉴스 카운트-갱신
     */
    @Override
    public void onResume() {
        LogU.d(TAG, "onResume");
        super.onResume();

        //1. 탭 변경
        String newPref = MelonPrefs.getInstance().getString("MAIN_TAB_ORDER_SETTING", null);
        // Null-aware inequality. The tabs are rebuilt when the stored order was set, changed or
        // cleared since the last resume. On the first resume oldPref is null, so any stored order
        // also causes a rebuild.
        if((oldPref != null && !oldPref.equals(newPref)) || (newPref != null && !newPref.equals(oldPref))) {
            onTabInfoChanged();
        }
        oldPref = newPref;

        //2. 하이라이트 탭 갱신
        updateHighlightTab();

        //3. 뉴스 카운트-갱신
        if(!AccountManager.getPrefAccount().isAutoLogin()) {
            updateFeedCount();
        } else {
            if(LoginStatus.LoggedIn.equals(MelonAppBase.getLoginStatus())) {
                updateFeedCount();
            }
        }
    }

    /**
     * Runs the start-up popups in a fixed order. First the guide chain, then the one-time shortcut
     * popup, then the network check unless in airplane mode, and last the notice request. The
     * notice request only runs once per fragment and only when auto-login is off or the user is
     * logged in.
     */
    private void initAndShowPopups() {
        if (!isFragmentValid()) {
            LogU.w(TAG, "initAndShowPopups() invalid activity.");
            return;
        }

        final FragmentActivity fa = getActivity();

        boolean consentGPSPermission = PermissionHelper.hasPermission( fa, PermissionType.GPS );
        boolean consentSmsPermission = PermissionHelper.hasPermission( fa, PermissionType.SMS );
        // 퍼미션을 허용하고 복귀하면 팝업을 띄웁니다.
        if(!consentGPSPermission || !consentSmsPermission) {
            return;
        }

        // The guides are shown only while the menu is closed, until the preference flag records
        // that they have been seen. That flag is set only when the menu guide is dismissed, so
        // closing the swipe guide alone shows the guides again on a later run.
        if (!isMenuShown() && !MelonPrefs.getInstance().getBoolean("MELON_MAIN_USER_GUIDE_SHOWN", false)) {
            if ( mSwipeGuidePopup == null ) {
                mSwipeGuidePopup = new OnboardingPopup(fa, 0, mRootView);
            } else {
                mSwipeGuidePopup.setOnDismissListener(null);
                mSwipeGuidePopup.dismiss(false);
            }

            mSwipeGuidePopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(final DialogInterface dialog) {
                    if (mMenuGuidePopup == null)
                        mMenuGuidePopup = new OnboardingPopup(getActivity(), OnboardingPopup.ONBOARDING_MENU_GUIDE, mRootView);

                    mMenuGuidePopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Marking the guides as seen and posting the dismiss event happen
                            // together. The event runs the dismiss handler below, which closes any
                            // guide still showing.
                            MelonPrefs.getInstance().setBoolean("MELON_MAIN_USER_GUIDE_SHOWN", true);
                            EventBus.getDefault().post(new EventPopup.EventDismissMelonMainUserGuidePopup());
                        }
                    });
                    if ( mRootView != null ) {
                        // Showing is posted to the root view's message queue so it runs later on
                        // the UI thread. The getActivity check skips it if the fragment has been
                        // detached by then.
                        mRootView.post(new Runnable() {
                            @Override
                            public void run() {
                                if ( getActivity() != null ) {
                                    mMenuGuidePopup.show();
                                }
                            }
                        });
                    }

                }
            });

            if ( mRootView != null ) {
                mRootView.post(new Runnable() {
                    @Override
                    public void run() {
                        if ( getActivity() != null ) {
                            mSwipeGuidePopup.show();
                        }

                    }
                });
            }

        }

        // The shortcut popup is shown once per install. The flag is set right after show, whatever
        // the user does with it.
        if(!MelonPrefs.getInstance().getBoolean("SHORTCUT_MELON_POPUP_ONCE", false)){
            ShortCutPopup popup = new ShortCutPopup( fa );
            popup.setTitle( getContext().getResources().getString(R.string.melon_name_e));
            popup.show();
            MelonPrefs.getInstance().setBoolean("SHORTCUT_MELON_POPUP_ONCE", true);
        }

        if (!MelonAppBase.isAirplaneMode()) {
            showNetworkCheckOrSettingPopupIfNeed(getContext());
        }

        // 이벤트 팝업 노출.
        if(!mPopupsShown) {
            if (!AccountManager.getPrefAccount().isAutoLogin()) {
                fetchAndShowLayeredPopup();
            } else {
                if( LoginStatus.LoggedIn.equals(MelonAppBase.getLoginStatus())) {
                    // 로그인시에만 이벤트 팝업 노출되도록
                    fetchAndShowLayeredPopup();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventLogin.MelOn event) {
        LogU.d(TAG, "onEventMainThread() event" + event);
        updateFeedCount();
        updateHighlightTab();
        // The event popup is fetched only after the splash has ended, only once (again after a
        // failed request), and only while logged in.
        if(mSplashEnd && !mPopupsShown && LoginStatus.LoggedIn.equals(MelonAppBase.getLoginStatus())) {
            // 로그인시에만 이벤트 팝업 노출되도록
            fetchAndShowLayeredPopup();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPopup.EventShowMainPopups event) {
        LogU.d(TAG, "onEventMainThread() event" + event);
        // 이 이벤트는 Splash
        if(mUserVisibleHint) { // checkUserVisibleHint가 호출된 이후
            initAndShowPopups();
        }
        // 이벤트를 받았으니 이후에는 mUserVisibleHint가 true가 된게 팝업 노출 조건이 되도록
        mSplashEnd = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPopup.EventDismissMelonMainUserGuidePopup event) {
        LogU.d(TAG, "onEventMainThread() event" + event);
        // Closes whichever guide is still showing. The swipe guide's listener is cleared first so
        // that closing it does not open the menu guide.
        if(mSwipeGuidePopup != null && mSwipeGuidePopup.isShowing()) {
            mSwipeGuidePopup.setOnDismissListener(null);
            mSwipeGuidePopup.dismiss(false);
        } else if (mMenuGuidePopup != null && mMenuGuidePopup.isShowing()) {
            mMenuGuidePopup.dismiss(false);
        }
    }

    /**
     * Reads the BANON column of every banned layer popup stored for the current member key and
     * joins them with ArrayList.toString. Two rows give "[a, b]". When there are no rows or no
     * database, it returns null rather than "[]".
     */
    private String getBanningsJSon() {
        ArrayList<String> bannings = new ArrayList<>();
        MelonDbHelper helper = MelonDbHelper.getInstance();
        MelonDb db = helper.open(getContext());
        if(db != null) {
            Cursor c = db.getBannedLayerPopup(MelonAppBase.getMemberKey());
            if(c != null) {
                while (c.moveToNext()) {
                    String banon = c.getString(c.getColumnIndex("BANON"));
                    LogU.d(TAG, "getBanningsJSon() : " + banon);
                    bannings.add(banon);
                }
                c.close();
            }
            // The helper is closed only when open returned a database.
            helper.close();
        }
        return bannings.size() > 0 ? bannings.toString() : null;
    }

    /**
     * Sends the stored notice sequence and the banned popups with the request. Every successful
     * response that arrives while the fragment is valid starts exactly one UpgradeTask. It is
     * started inside showNoticePopup when a notice is shown, and here when none is.
     */
    private void fetchAndShowLayeredPopup() {
        MainPromotionPopupReq.Params params = new MainPromotionPopupReq.Params();
        params.noticeSeq = MelonPrefs.getInstance().getString("NoticePopupSeq", null);
        params.bannings = getBanningsJSon();

        LogU.d(TAG, "fetchAndShowLayeredPopup() >> params.bannings : " + params.bannings);
        // Set while the request runs, so that the start-up and login events ask only once.
        mPopupsShown = true;

        RequestBuilder.newInstance(new MainPromotionPopupReq(getContext(), params))
                .tag(TAG)
                .listener(new Response.Listener<MainPromotionPopupRes>() {
                    @Override
                    public void onResponse(MainPromotionPopupRes response) {
                        if (!isFragmentValid()) {
                            LogU.w(TAG, "fetchAndShowLayeredPopup(), reqMainPopup onResponse invalid activity.");
                            return;
                        }

                        boolean anyPopupShown = showNoticePopup(response);
                        if (!anyPopupShown) {
                            startUpgradeTask("before any popup shown"); // 아무 팝업도 뜨지 않았을때
                        }
                    }
                }).errorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogU.e(TAG, "fetchAndShowLayeredPopup() onErrorResponse: " + error);
                if (!isFragmentValid()) {
                    LogU.e(TAG, "fetchAndShowLayeredPopup(), reqMainPopup onErrorResponse invalid activity.");
                    return;
                }

                // Clearing the flag allows a later login event to send the request again. It stays
                // set if the fragment is no longer valid.
                mPopupsShown = false;
            }
        }).request();
    }

    /**
     * Returns true only after it has actually shown a notice and started the upgrade task. A null
     * response, or content that is null or blank after trimming, shows nothing.
     */
    private boolean showNoticePopup(final MainPromotionPopupRes res) {
        boolean anyPopupShown = false;

        if (res != null) {
            MainPromotionPopupRes.Response.NoticePopup popup = res.response.noticePopup;
            if (popup != null && popup.content != null && !TextUtils.isEmpty(popup.content.trim())) {
                final String noticeSeq = popup.noticeSeq;
                String lastSeenPopupSeq = MelonPrefs.getInstance().getString("NoticePopupSeq", null);

                // The notice is skipped when its sequence equals the stored one, ignoring case.
                // With "105" stored, a response with "105" is skipped and "106" is shown. An empty
                // sequence is never treated as already seen.
                if (!TextUtils.isEmpty(noticeSeq) && noticeSeq.equalsIgnoreCase(lastSeenPopupSeq)) {
                    // if this popup already shown
                    // 이전팝업과 seq 동일하면, notice팝업은 더이상 노출 하지 않음
                    anyPopupShown = false;
                    LogU.d(TAG, "showNoticePopup() already shown");
                } else {
                    LogU.d(TAG, "showNoticePopup()");
                    // Only one notice popup is kept; a notice still on screen is closed before the
                    // new one is built.
                    if (mNoticePopup != null && mNoticePopup.isShowing()) {
                        mNoticePopup.dismiss();
                        mNoticePopup = null;
                    }
                    if (isFragmentValid()) {
                        Context context = getContext();
                        if (context != null) {
                            MelonTextNCheckPopup popup1 = new MelonTextNCheckPopup(getActivity(), R.layout.custom_ondevice_dlg_view_notice);
                            popup1.setTitleName(getString(R.string.oondevice_popup_title));
                            popup1.setBodyMsg(popup.content);
                            popup1.setCheckMsg(getString(R.string.popup_dont_again_check_msg));
                            popup1.setPopupOnClickListener(new MelonTextNCheckPopup.PopupClickListener(){

                                @Override
                                public void onPopupClick(DialogInterface dialog, int position, boolean checked) {
                                    // Only a checked "don't show again" box stores the sequence.
                                    // That stored value both suppresses the same notice here and
                                    // is sent as noticeSeq on the next request.
                                    if (checked && !TextUtils.isEmpty(noticeSeq)) {
                                        MelonPrefs.getInstance().setString("NoticePopupSeq", noticeSeq);
                                    }
                                }

                            });
                            popup1.show();
                            mNoticePopup = popup1;
                            startUpgradeTask("notice shown");
                            anyPopupShown = true;
                        }
                    }
                }
            }
        }
        return anyPopupShown;
    }

    /**
     * When logged in, it fetches the feed news count and shows it on the feed tab's badge;
     * otherwise it clears that badge.
     */
    private void updateFeedCount() { // Feed Tab New-icon
        if(LoginStatus.LoggedIn.equals(MelonAppBase.getLoginStatus())) {
            RequestBuilder.newInstance(new FeedInformNewsCountReq(getContext()))
                    .tag(TAG)
                    .listener(new Response.Listener<FeedInformNewsCountRes>() {
                        @Override
                        public void onResponse(FeedInformNewsCountRes response) {
                            LogU.d(TAG, "onResponse() " + response);
                            if (!isFragmentValid()) {
                                LogU.e(TAG, "onResponse() invalid activity.");
                                return;
                            }

                            String newsCount = "";
                            // The result is "|"-separated and the second field is the count. "x|3"
                            // gives badge "3", while "x|0" or a single field gives an empty badge.
                            String data[] = response.response.result.split("\\|");
                            if (data != null && data.length > 1) {
                                if (Integer.parseInt(data[1]) > 0) {
                                    newsCount = data[1];
                                }
                            }
                            onCountChanged(getTabPosition(MelonMainFragment.INDEX_MAIN_FEED), newsCount);
                        }
                    })
                    .errorListener(new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            LogU.e(TAG, "reqMraNewsCount() onErrorResponse: " + error);
                            if (!isFragmentValid()) {
                                LogU.w(TAG, "reqHightlightTabInfo() invalid activity.");
                                return;
                            }
                            // do nothing
                        }
                    }).request();
        } else {
            onCountChanged(getTabPosition(MelonMainFragment.INDEX_MAIN_FEED), "");
        }
    }

    /**
     * Puts "M" on the home tab's badge when the server's highlight flag is "Y", ignoring case, and
     * clears it otherwise. getTabPosition(INDEX_MAIN_MUSIC) resolves to position 0 once the
     * adapter has tabs.
     */
    private void updateHighlightTab() { // Home Tab Highlight
        RequestBuilder.newInstance(new HightlightTabInfoReq(getContext()))
                .tag(TAG)
                .listener(new Response.Listener<HightlightTabInfoRes>() {
                    @Override
                    public void onResponse(HightlightTabInfoRes response) {
                        if (!isFragmentValid()) {
                            LogU.e(TAG, "reqHightlightTabInfo() invalid activity.");
                            return;
                        }

                        if (response != null) { // 예외 나지 않도록 방어코드 추가
                            if ("Y".equalsIgnoreCase(response.response.highlightPossYnm)) {
                                onCountChanged(getTabPosition(MelonMainFragment.INDEX_MAIN_MUSIC), "M");
                            } else {
                                onCountChanged(getTabPosition(MelonMainFragment.INDEX_MAIN_MUSIC), "");
                            }
                        }
                    }
                })
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogU.e(TAG, "reqHightlightTabInfo() onErrorResponse: " + error);
                        if (!isFragmentValid()) {
                            LogU.e(TAG, "reqHightlightTabInfo() invalid activity.");
                            return;
                        }
                    }
                }).request();
    }

    /**
     * The reason string is only logged. Each call creates and starts a new UpgradeTask.
     */
    private void startUpgradeTask(String when) {
        LogU.d(TAG, "startUpgradeTask() when " + when);
        UpgradeTask task = new UpgradeTask();
        task.start();
    }

    /**
     * Maps a tab index to its pager position, with home at 0. With stored order "12/10/14", index
     * 14 is found at slot 2 and returns 3. Without a stored order, 13 returns 13 - 10 + 1 = 4.
     * Index 0 returns 0 when the adapter has at least one page. An unknown index also falls back
     * to 0.
     */
    public int getTabPosition(int index) {
        // dynamic main menu
        String settingValue = MelonPrefs.getInstance().getString("MAIN_TAB_ORDER_SETTING", null);
        if (settingValue != null) {
            String[] orderString = settingValue.split("/");
            for (int i = 0; i < orderString.length; i++) {
                if (Integer.parseInt(orderString[i]) == index) {
                    return i+1;   // HOME tab 추가.
                }
            }
        }

        // Reached when there is no stored order or the index is not in it. Any index from 10 to 15
        // is mapped as if the default order were in use.
        if (index >= INDEX_BASE_VALUE && index <= INDEX_MAIN_CONCERT) {
            return index - INDEX_BASE_VALUE + 1;  // HOME tab 추가.
        } else if (mPagerAdapter != null && index >= 0 && index < mPagerAdapter.getCount()) {
            return index;
        }
        return 0;
    }



}
