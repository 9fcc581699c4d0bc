package com.brametro.melon.fragments.artistchannel;

import com.brametro.melon.R;

/**
 * The recommended music tab of the artist channel; its content is not in this build yet.
 */
public class ArtistInfoRecommendFragment extends ArtistInfoPendingTabFragment {

    public static ArtistInfoRecommendFragment newInstance(String artistId, int subTabType) {
        return withArgs(new ArtistInfoRecommendFragment(), artistId, subTabType);
    }

    @Override
    protected int getTabNameResId() {
        return R.string.artist_tab_recommend;
    }
}
