/*
 * Builds a tabbed screen when its view is made. A ViewPager (or a looping one) goes into
 * R.id.pager_container, and its adapter takes its pages from the subclass's makeTabInfo and
 * makeTabFragment. The subclass then builds the tab indicator, and this fragment becomes the
 * indicator's listener. The adapter records each page fragment by position while the pager keeps
 * it, so getCurrentFragment can return the shown page. A tab change detaches the pager, empties
 * the old adapter and sets a new one built from a fresh makeTabInfo.
 */
package com.brametro.melon.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.brametro.melon.R;
import com.brametro.melon.custom.tablayout.AbsTabIndicatorLayout;
import com.brametro.melon.custom.tablayout.TabIndicatorListener;
import com.brametro.melon.custom.tablayout.TabInfo;
import com.brametro.melon.fragments.main.common.MainTabFragment;
import com.brametro.melon.utils.log.LogU;
import com.imbryk.viewPager.LoopViewPager;

import java.util.ArrayList;

/**
 * A screen of tabs: a pager in R.id.pager_container with one fragment per TabInfo, and a tab
 * indicator that subclasses build.
 */
public abstract class MelonPagerFragment extends MelonBaseFragment implements ContainerFragment, TabIndicatorListener, OnTabInfoChangedListener {
    private static final String TAG = "MelonPagerFragment";

    /**
     * Bundle key that onRestoreInstanceState reads into mLandingIndex.
     */
    public static final String ARG_LANDING_INDEX = "argLandingIndex";

    protected ViewPager mPager;

    protected TabPagerAdapter mPagerAdapter;

    protected AbsTabIndicatorLayout mTabIndicatorLayout;

    /** The page to show first; subclasses may read it as a tab id and convert it. */
    protected int mLandingIndex = 0;

    /**
     * Applied only when isOffscreenLimitPager is true; with 1, one page on each side of the shown
     * one stays made.
     */
    protected int mOffscreenLimit = 1;

    /** The tabs of this screen, in order. */
    protected abstract ArrayList<TabInfo> makeTabInfo();

    /** The fragment of the tab at {@code position}. */
    protected abstract MelonBaseFragment makeTabFragment(TabInfo tabInfo, int position);

    /** Makes mTabIndicatorLayout and puts it into the view. */
    protected abstract void buildTabIndicator();

    /**
     * One fragment per tab, made on demand; the fragments made so far are kept by position.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter implements AbsTabIndicatorLayout.TabInfoProvider {
        private final ArrayList<TabInfo> mTabInfos;
        /**
         * Holds only pages the pager currently keeps: filled in instantiateItem, emptied in
         * destroyItem, keyed by position rather than by tab.
         */
        private final SparseArray<MelonBaseFragment> mFragments = new SparseArray<MelonBaseFragment>();

        public TabPagerAdapter(FragmentManager fm, ArrayList<TabInfo> tabInfos) {
            super(fm);
            // A null tab list becomes an empty one, so getCount returns 0 instead of failing.
            mTabInfos = tabInfos != null ? tabInfos : new ArrayList<TabInfo>();
        }

        @Override
        public Fragment getItem(int position) {
            // Called by the base adapter when it must create a page's fragment; position must lie
            // within mTabInfos.
            TabInfo tabInfo = mTabInfos.get(position);
            MelonBaseFragment f = makeTabFragment(tabInfo, position);
            if (f instanceof MainTabFragment) {
                ((MainTabFragment) f).setTabInfo(tabInfo);
            }
            return f;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The base call may hand back a fragment it already holds, for example one restored
            // from saved state, without calling getItem, so the record is made here rather than in
            // getItem.
            Object item = super.instantiateItem(container, position);
            if (item instanceof MelonBaseFragment) {
                mFragments.put(position, (MelonBaseFragment) item);
            }
            return item;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removed before the base call destroys the page, so getFragment returns null for a
            // position whose page is gone.
            mFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return mTabInfos.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabInfos.get(position).text;
        }

        @Override
        public TabInfo getTabInfo(int position) {
            // Range-checked, so any position can be asked for, and -1 or a position past the end
            // gives null.
            return position >= 0 && position < mTabInfos.size() ? mTabInfos.get(position) : null;
        }

        /** The fragment shown at {@code position}, or null while it is not made. */
        public MelonBaseFragment getFragment(int position) {
            return mFragments.get(position);
        }

        /** Forgets the tabs and their fragments; the pager must no longer hold this adapter. */
        public void clear() {
            // mTabInfos is the same list makeTabInfo returned (when not null), so this empties
            // that list as well.
            mFragments.clear();
            mTabInfos.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Runs in onViewCreated and again on every tab change, each time taking a new list from
     * makeTabInfo.
     */
    protected TabPagerAdapter buildPagerAdater() {
        return new TabPagerAdapter(getChildFragmentManager(), makeTabInfo());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup container = (ViewGroup) findViewById(R.id.pager_container);
        mPager = isUseLoopViewPager() ? new LoopViewPager(getActivity()) : new ViewPager(getActivity());
        // The base adapter adds the page fragments to the container by its id, so the code-made
        // pager needs an id before setAdapter.
        mPager.setId(R.id.pager);
        container.addView(mPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPagerAdapter = buildPagerAdater();
        mPager.setAdapter(mPagerAdapter);
        if (isOffscreenLimitPager()) {
            mPager.setOffscreenPageLimit(mOffscreenLimit);
        }
        buildTabIndicator();
        // The subclass may leave mTabIndicatorLayout null, so the listener is only set when there
        // is one.
        if (mTabIndicatorLayout != null) {
            mTabIndicatorLayout.setTabIndicatorListener(this);
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Keeps the current mLandingIndex when the key is absent.
        mLandingIndex = savedInstanceState.getInt(ARG_LANDING_INDEX, mLandingIndex);
    }

    /** Shows the page at {@code index}, when there is one. */
    public void selectTabByIndex(int index) {
        // With 3 tabs, an index of -1 or 3 is logged and ignored; so is any call made before
        // onViewCreated, while mPager is null.
        if (mPager == null || mPagerAdapter == null || index < 0 || index >= mPagerAdapter.getCount()) {
            LogU.w(TAG, "selectTabByIndex() invalid index: " + index);
            return;
        }
        // false jumps to the page without the scroll animation.
        mPager.setCurrentItem(index, false);
    }

    /** The fragment of the page shown now. */
    public MelonBaseFragment getCurrentFragment() {
        if (mPager == null || mPagerAdapter == null) {
            return null;
        }
        // Null while the shown page is not instantiated.
        return mPagerAdapter.getFragment(mPager.getCurrentItem());
    }

    @Override
    public boolean isUseLoopViewPager() {
        return false;
    }

    @Override
    public boolean isOffscreenLimitPager() {
        return true;
    }

    @Override
    public boolean onBeforeSelected(AbsTabIndicatorLayout tabIndicatorLayout, int position) {
        return false;
    }

    @Override
    public boolean onAfterSelected(AbsTabIndicatorLayout tabIndicatorLayout, int position) {
        LogU.d(TAG, "onAfterSelected() " + position);
        return false;
    }

    @Override
    public boolean onBeforeReSelected(AbsTabIndicatorLayout tabIndicatorLayout, int position) {
        return false;
    }

    @Override
    public boolean onAfterReSelected(AbsTabIndicatorLayout tabIndicatorLayout, int position) {
        return false;
    }

    @Override
    public void onTabInfoChanged() {
        // The pager is detached before the adapter is cleared. This needs onViewCreated to have
        // run and a tab indicator to exist, since neither is null-checked here.
        mPager.setAdapter(null);
        mPagerAdapter.clear();
        mPagerAdapter = buildPagerAdater();
        mPager.setAdapter(mPagerAdapter);
        mTabIndicatorLayout.notifyDataSetChanged();
    }

    @Override
    public void onCountChanged(int position, String badge) {
        // Screens without a tab indicator drop the badge.
        if (mTabIndicatorLayout != null) {
            mTabIndicatorLayout.setCount(position, badge);
        }
    }
}
