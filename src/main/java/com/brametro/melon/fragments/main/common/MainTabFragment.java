package com.brametro.melon.fragments.main.common;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.brametro.melon.adapters.common.VisibleRangeFetcher;
import com.brametro.melon.custom.tablayout.TabInfo;
import com.brametro.melon.fragments.MelonBaseFragment;
import com.brametro.melon.fragments.OnTabInfoChangedListener;
import com.brametro.melon.fragments.main.music.MusicAdapter;
import com.brametro.melon.net.v4x.common.MainPromotionBanner;
import com.brametro.melon.net.v4x.response.ListMusicForURecmRes;
import com.brametro.melon.net.v4x.response.MainPromotionBannerRes;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.log.LogU;

import java.util.ArrayList;

/**
 * Base of the main screen's tabs: the tab's info and the listener for its badge, a refresh that
 * refetches from the top, and the home tab's banner and recommendation rows.
 */
public abstract class MainTabFragment extends MelonBaseFragment implements VisibleRangeFetcher.OnReadyToFetchPartiallyListener {
    private static final String TAG = "MainTabFragment";

    protected OnTabInfoChangedListener mTabInfoChangedListener;

    private TabInfo mTabInfo;

    /** Banners shown at the top of the home tab's list, in the order they were added. */
    protected ArrayList<MainPromotionBanner> mutableViewList = new ArrayList<MainPromotionBanner>();

    public void setOnTabInfoChangedListener(OnTabInfoChangedListener listener) {
        mTabInfoChangedListener = listener;
    }

    public void setTabInfo(TabInfo tabInfo) {
        mTabInfo = tabInfo;
    }

    public TabInfo getTabInfo() {
        return mTabInfo;
    }

    /**
     * Pull to refresh: fetches the tab again from its first page.
     */
    public void onRefresh() {
        startFetch(FetchType.DEFAULT_TYPE, FetchParam.DEFAULT, true, "onRefresh");
    }

    @Override
    public void onReadyToFetchPartially(@NonNull RecyclerView rv, @NonNull int[] visibleRange) {
        LogU.d(TAG, "onReadyToFetchPartially() visible rows: " + visibleRange.length);
    }

    /**
     * The tab's promotion banners replace the banners shown so far.
     */
    protected void performBannerComplete(MainPromotionBannerRes response) {
        mutableViewList.clear();
        if (response.bannerList != null) {
            mutableViewList.addAll(response.bannerList);
        }
        if (mAdapter instanceof MusicAdapter) {
            ((MusicAdapter) mAdapter).setBannerList(mutableViewList);
        }
    }

    /**
     * The personal recommendation is shown above the tab's main content.
     */
    protected void performForUFetchComplete(ListMusicForURecmRes response) {
        if (mAdapter instanceof MusicAdapter) {
            ((MusicAdapter) mAdapter).setForURecm(response);
        }
    }
}
