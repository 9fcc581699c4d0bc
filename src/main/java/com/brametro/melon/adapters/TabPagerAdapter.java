/*
 * Shows a fixed list of tab fragments as pager pages and supplies each tab's label. The pager's
 * calls to instantiateItem and destroyItem queue adds, attaches and detaches on one shared
 * transaction, which finishUpdate commits at once. setPrimaryItem gives the current page its menu
 * and visible hint and takes them from the page before. clearFragments removes every page's
 * fragment and empties the adapter.
 */
package com.brametro.melon.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.brametro.melon.custom.tablayout.AbsTabIndicatorLayout;
import com.brametro.melon.custom.tablayout.TabInfo;
import com.brametro.melon.fragments.MelonBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of tab fragments made up front. Each page's fragment is added to the fragment manager
 * under its position as tag ("0", "1", ...), so a screen finds the fragment of a tab with
 * findFragmentByTag(String.valueOf(index)); the page's tab is described by the fragment's
 * TabInfo.
 */
public class TabPagerAdapter extends PagerAdapter implements AbsTabIndicatorLayout.TabInfoProvider {
    private final FragmentManager mFragmentManager;
    private final List<MelonBaseFragment> mFragments = new ArrayList<MelonBaseFragment>();
    /**
     * The pending transaction shared by instantiateItem and destroyItem; it is null between
     * updates because finishUpdate commits and clears it.
     */
    private FragmentTransaction mCurTransaction;
    private Fragment mCurrentPrimaryItem;

    public TabPagerAdapter(FragmentManager fm, List<MelonBaseFragment> fragments) {
        mFragmentManager = fm;
        if (fragments != null) {
            mFragments.addAll(fragments);
        }
    }

    /** Removes the pages' fragments from the fragment manager and forgets them. */
    public void clearFragments() {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // Tags run from 0 to size-1, so fragments under any other tag stay.
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragmentManager.findFragmentByTag(String.valueOf(i));
            if (fragment != null) {
                ft.remove(fragment);
            }
        }
        // Committed at once, even after state is saved, before the list empties and the count
        // drops to zero.
        ft.commitNowAllowingStateLoss();
        mFragments.clear();
        notifyDataSetChanged();
    }

    /** The fragment made for the page at position (the one shown unless it was restored). */
    public MelonBaseFragment getFragment(int position) {
        return position >= 0 && position < mFragments.size() ? mFragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public TabInfo getTabInfo(int position) {
        MelonBaseFragment fragment = getFragment(position);
        return fragment != null ? fragment.getTabInfo() : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        TabInfo info = getTabInfo(position);
        return info != null ? info.text : null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        String tag = String.valueOf(position);
        // A fragment detached by destroyItem, or brought back by the fragment manager after a
        // restore, still holds its tag and is reattached. The list's own fragment is added only
        // when no fragment with that tag is found.
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            mCurTransaction.attach(fragment);
        } else {
            fragment = mFragments.get(position);
            mCurTransaction.add(container.getId(), fragment, tag);
        }
        // Pages built off screen start with no menu and a visible hint of false;
        // MyMusicActivity.setModifyMode picks the child whose hint is true.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // Detaching drops the view but keeps the fragment and its tag, so instantiateItem finds it
        // again.
        mCurTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Acts only on a change: swiping from page 0 to page 1 takes the menu and hint from "0"
        // and gives them to "1".
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // Runs the queued changes at once, and the cleared field makes the next update start a
            // fresh transaction.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
