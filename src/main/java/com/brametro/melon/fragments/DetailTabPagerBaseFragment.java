package com.brametro.melon.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.brametro.melon.R;
import com.brametro.melon.adapters.TabPagerAdapter;
import com.brametro.melon.callback.ParallaxHeaderCallback;
import com.brametro.melon.callback.ParallaxScrollListener;
import com.brametro.melon.custom.MenuController;
import com.brametro.melon.custom.TitleBar;
import com.brametro.melon.custom.tablayout.AbsTabIndicatorLayout;
import com.brametro.melon.custom.tablayout.TabInfo;
import com.brametro.melon.sns.model.Sharable;
import com.brametro.melon.task.MelonTaskOfArtistMyFan;
import com.brametro.melon.utils.ToastManager;
import com.brametro.melon.utils.log.LogU;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of a screen of tabs under a header (My Music): a title bar, the top header with its image
 * header over it, the bottom header, the tab row (createTabIndicator) and a pager of the tab
 * fragments (makeTabFragment for each TabInfo). Arguments: argLandingIndex, the tab shown first,
 * and argCollapsedTabBar. The header's fade follows the ratio of the header scrolled away
 * (updateHeaderRatio, updateTitleBarRatio).
 *
 * The headers and the tab row lie over the pager: the visible tab's list starts under them and
 * reports its scroll (onScrolled), they move up with it until only the tab row stays, and the
 * other tabs' lists (ParallaxScrollListener) come to the same fold.
 */
public abstract class DetailTabPagerBaseFragment extends MetaContentBaseFragment implements ParallaxHeaderCallback {
    private static final String TAG = "DetailTabPagerBaseFragment";

    public static final String ARG_LANDING_INDEX = "argLandingIndex";
    public static final String ARG_COLLAPSED_TAB_BAR = "argCollapsedTabBar";

    protected TitleBar mTitleBar;
    protected int mLandingIndex = 0;
    protected boolean mCollapsedTabBar = false;

    private RelativeLayout mTopHeaderContainer;
    private FrameLayout mBottomHeaderContainer;
    /** The headers and the tab row, over the pager. */
    private View mHeaderLayout;
    /** How far the headers moved up (0 or less). */
    private int mTranslation = 0;
    private ViewPager mViewPager;
    protected AbsTabIndicatorLayout mTabIndicator;
    private TabPagerAdapter mPagerAdapter;
    private final ArrayList<TabInfo> mTabInfoList = new ArrayList<TabInfo>();

    /** The bottom header as createBottomHeaderView made it (artist channel). */
    protected View mBottomHeaderView;

    /** The size of the profile image in the header, in pixels (artist channel). */
    protected int mProfilePixel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mLandingIndex = args.getInt(ARG_LANDING_INDEX, 0);
            mCollapsedTabBar = args.getBoolean(ARG_COLLAPSED_TAB_BAR, false);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_tab_pager, container, false);
        mTitleBar = (TitleBar) view.findViewById(R.id.titlebar);
        mTopHeaderContainer = (RelativeLayout) view.findViewById(R.id.top_header_container);
        mBottomHeaderContainer = (FrameLayout) view.findViewById(R.id.bottom_header_container);
        mHeaderLayout = view.findViewById(R.id.header_layout);
        mHeaderLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // the headers' height changed: the tabs' lists make room for it again
                if (bottom - top != oldBottom - oldTop) {
                    onScrolled(null, -mTranslation);
                    for (Fragment f : getChildFragmentManager().getFragments()) {
                        if (f instanceof ParallaxScrollListener) {
                            ((ParallaxScrollListener) f).onUpdateParallaxHeader();
                        }
                    }
                    padTabs();
                }
            }
        });
        View top = createTopHeaderView(inflater);
        if (top != null) {
            mTopHeaderContainer.addView(top);
        }
        View image = createImageHeaderView(inflater);
        if (image != null) {
            // The image lies over the top header with the top header's height.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            if (top != null) {
                top.setId(View.generateViewId());
                lp.addRule(RelativeLayout.ALIGN_TOP, top.getId());
                lp.addRule(RelativeLayout.ALIGN_BOTTOM, top.getId());
            }
            mTopHeaderContainer.addView(image, lp);
        }
        View bottom = createBottomHeaderView(inflater);
        if (bottom != null) {
            mBottomHeaderContainer.addView(bottom);
        }
        mTabIndicator = createTabIndicator();
        if (mTabIndicator != null) {
            ((FrameLayout) view.findViewById(R.id.fragment_tab_container)).addView(mTabIndicator);
        }
        mViewPager = (ViewPager) view.findViewById(R.id.detail_pager);
        mViewPager.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                padTabs();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        updateParallaxHeaderHeight();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mTitleBar = null;
        mTopHeaderContainer = null;
        mBottomHeaderContainer = null;
        mHeaderLayout = null;
        mTranslation = 0;
        mViewPager = null;
        mTabIndicator = null;
        mPagerAdapter = null;
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle inState) {
        super.onRestoreInstanceState(inState);
        if (inState.containsKey(ARG_LANDING_INDEX)) {
            mLandingIndex = inState.getInt(ARG_LANDING_INDEX);
        }
        if (inState.containsKey(ARG_COLLAPSED_TAB_BAR)) {
            mCollapsedTabBar = inState.getBoolean(ARG_COLLAPSED_TAB_BAR);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ARG_LANDING_INDEX, getCurrentTabIndex());
        outState.putBoolean(ARG_COLLAPSED_TAB_BAR, mCollapsedTabBar);
    }

    // ========================================================================================
    // Header
    // ========================================================================================

    /** The top header's height; by default it wraps its content. */
    protected int getTopHeaderHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected abstract int getBottomHeaderHeight();

    protected abstract View createTopHeaderView(LayoutInflater inflater);

    protected View createImageHeaderView(LayoutInflater inflater) {
        return null;
    }

    protected abstract View createBottomHeaderView(LayoutInflater inflater);

    /** Applies the headers' heights again (getTopHeaderHeight, getBottomHeaderHeight). */
    protected void updateParallaxHeaderHeight() {
        if (mTopHeaderContainer != null) {
            ViewGroup.LayoutParams lp = mTopHeaderContainer.getLayoutParams();
            lp.height = getTopHeaderHeight();
            mTopHeaderContainer.setLayoutParams(lp);
        }
        if (mBottomHeaderContainer != null) {
            ViewGroup.LayoutParams lp = mBottomHeaderContainer.getLayoutParams();
            lp.height = getBottomHeaderHeight();
            mBottomHeaderContainer.setLayoutParams(lp);
        }
    }

    /** The opacity of the header's parts when ratio (0 open, 1 scrolled away) of it is gone. */
    protected float getAlphaValue(float ratio) {
        return Math.max(0f, Math.min(1f, 1f - ratio));
    }

    /** The header fades as it scrolls away. */
    protected void updateHeaderRatio(float ratio) {
        if (mTopHeaderContainer != null) {
            mTopHeaderContainer.setAlpha(getAlphaValue(ratio));
        }
    }

    /** The title bar's background shows as the header scrolls away. */
    protected void updateTitleBarRatio(float ratio) {
        if (mTitleBar != null && mTitleBar.getBackground() != null) {
            mTitleBar.getBackground().setAlpha((int) (255 * Math.max(0f, Math.min(1f, ratio))));
        }
    }

    /** The height of the headers and the tab row over the pager (the tabs' lists start below). */
    @Override
    public int getHeaderHeight() {
        return mHeaderLayout != null ? mHeaderLayout.getMeasuredHeight() : 0;
    }

    /** The tab row: it stays when the headers have moved up. */
    @Override
    public int getFixedHeight() {
        View tabs = mHeaderLayout != null ? mHeaderLayout.findViewById(R.id.fragment_tab_container) : null;
        return tabs != null ? tabs.getMeasuredHeight() : 0;
    }

    @Override
    public int getHeaderTranslationHeight() {
        return Math.max(0, getHeaderHeight() - getFixedHeight());
    }

    @Override
    public int getTranslationPosition() {
        return mTranslation;
    }

    /**
     * The visible tab's list is scrolled scrollY from its top: the headers move up as far, at most
     * getHeaderTranslationHeight(), they fade by the ratio moved, and the other tabs' lists come
     * to the same fold.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int scrollY) {
        int travel = getHeaderTranslationHeight();
        int translation = -Math.min(scrollY, travel);
        if (mHeaderLayout == null || translation == mTranslation) {
            return;
        }
        mTranslation = translation;
        mHeaderLayout.setTranslationY(translation);
        updateHeaderRatio(travel > 0 ? (float) -translation / travel : 0f);
        updateTitleBarRatio(travel > 0 ? (float) -translation / travel : 0f);
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof ParallaxScrollListener) {
                ((ParallaxScrollListener) f).onUpdateScroll(translation);
            }
        }
    }

    /** A tab whose content does not scroll under the headers (no ParallaxScrollListener) starts below them. */
    private void padTabs() {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            View page = f.getView();
            if (!(f instanceof ParallaxScrollListener) && page != null) {
                page.setPadding(page.getPaddingLeft(), getHeaderHeight(), page.getPaddingRight(), page.getPaddingBottom());
            }
        }
    }

    /** Nothing waits for the end of a scroll: the headers follow each step (onScrolled). */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    /** The end (side) menu opened over the screen. */
    public void onEndMenuOpen() {
    }

    /** The end (side) menu closed. */
    public void onEndMenuClose() {
    }

    // ========================================================================================
    // Tabs
    // ========================================================================================

    /** The tab row; null for none yet (a subclass may set one later with changeTabIndicator). */
    protected AbsTabIndicatorLayout createTabIndicator() {
        return null;
    }

    /** Puts this tab row in place of the current one, on the same pager. */
    protected void changeTabIndicator(AbsTabIndicatorLayout tabIndicator) {
        View root = getView();
        FrameLayout container = root != null ? (FrameLayout) root.findViewById(R.id.fragment_tab_container) : null;
        if (container == null || tabIndicator == null) {
            return;
        }
        container.removeAllViews();
        container.addView(tabIndicator);
        mTabIndicator = tabIndicator;
        if (mViewPager != null && mViewPager.getAdapter() != null) {
            mTabIndicator.setViewPager(mViewPager);
        }
    }

    /** Shows the tab at index, when there is one. */
    public void selectTabByIndex(int index) {
        if (mViewPager == null || mPagerAdapter == null || index < 0 || index >= mPagerAdapter.getCount()) {
            LogU.w(TAG, "selectTabByIndex() invalid index: " + index);
            return;
        }
        mViewPager.setCurrentItem(index, false);
        if (mTabIndicator != null) {
            mTabIndicator.setCurrentItem(index);
        }
    }

    /** The fragment of the tab; null for none. */
    protected abstract MelonBaseFragment makeTabFragment(TabInfo tabInfo, int tabIndex);

    public int getCurrentTabIndex() {
        return mViewPager != null ? mViewPager.getCurrentItem() : mLandingIndex;
    }

    public List<TabInfo> getTabInfoList() {
        return mTabInfoList;
    }

    /** Shows these tabs on the landing tab (or keeps the current one when there are tabs). */
    protected void updateTabInfoList(ArrayList<TabInfo> tabInfos) {
        updateTabInfoList(tabInfos, mPagerAdapter != null ? getCurrentTabIndex() : mLandingIndex, false);
    }

    /**
     * Shows these tabs, on the tab at index; rebuild makes the tab fragments again even when
     * they are there already.
     */
    protected void updateTabInfoList(ArrayList<TabInfo> tabInfos, int index, boolean rebuild) {
        if (mViewPager == null) {
            return;
        }
        if (!rebuild && mPagerAdapter != null && mTabInfoList.equals(tabInfos)) {
            return;
        }
        mTabInfoList.clear();
        mTabInfoList.addAll(tabInfos);
        if (mPagerAdapter != null) {
            mPagerAdapter.clearFragments();
        }
        ArrayList<MelonBaseFragment> fragments = new ArrayList<MelonBaseFragment>();
        for (int i = 0; i < tabInfos.size(); i++) {
            MelonBaseFragment fragment = makeTabFragment(tabInfos.get(i), i);
            if (fragment != null) {
                fragments.add(fragment);
            }
        }
        mPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(mPagerAdapter);
        if (mTabIndicator != null) {
            mTabIndicator.setViewPager(mViewPager);
        }
        int current = index >= 0 && index < fragments.size() ? index : 0;
        mViewPager.setCurrentItem(current, false);
        if (mTabIndicator != null) {
            mTabIndicator.setCurrentItem(current);
        }
    }

    /** The fragment of the tab at index, once the pager made it. */
    public MelonBaseFragment getTabFragment(int index) {
        return mPagerAdapter != null ? mPagerAdapter.getFragment(index) : null;
    }

    // ========================================================================================
    // Header actions (artist channel)
    // ========================================================================================

    /** What the share button shares; null while there is nothing to share. */
    protected Sharable getSNSSharable() {
        return null;
    }

    /** The header's share button: offers the share targets for getSNSSharable(). */
    protected void onTitleBar2Clicked(View v) {
        showSNSListPopup(v, getSNSSharable());
    }

    /** The partner center page of an artist is not in this build yet: the user is told so. */
    protected void gotoPartner(String artistId, String artistName) {
        LogU.w(TAG, "gotoPartner(" + artistId + ", " + artistName + "): not in this build yet");
        ToastManager.showShort(getString(R.string.not_in_this_build_yet));
    }

    /** The profile image viewer is not in this build yet: the user is told so. */
    protected void gotoProfileImageViewer() {
        LogU.w(TAG, "gotoProfileImageViewer(): not in this build yet");
        ToastManager.showShort(getString(R.string.not_in_this_build_yet));
    }

    public void showMenu() {
        if (getActivity() instanceof MenuController) {
            ((MenuController) getActivity()).showMenu();
        }
    }

    public void hideMenu() {
        if (getActivity() instanceof MenuController) {
            ((MenuController) getActivity()).hideMenu();
        }
    }

    /** Sends a logged-out user to log in. */
    protected void showLoginPage() {
        startLoginActivity();
    }

    /** Makes the member a fan of the artist (isFan) or ends it; the listener gets the outcome. */
    protected void runTaskOfArtistMyFan(String artistId, String contsTypeCode, boolean isFan, String menuId,
                                        MelonTaskOfArtistMyFan.OnResultListener listener) {
        new MelonTaskOfArtistMyFan(artistId, contsTypeCode, isFan, menuId, listener).execute();
    }
}
