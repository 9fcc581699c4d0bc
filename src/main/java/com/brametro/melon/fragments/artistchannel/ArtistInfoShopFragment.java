package com.brametro.melon.fragments.artistchannel;

import com.brametro.melon.R;

/**
 * The shop tab of the artist channel; its content is not in this build yet.
 */
public class ArtistInfoShopFragment extends ArtistInfoPendingTabFragment {

    public static ArtistInfoShopFragment newInstance(String artistId) {
        return withArgs(new ArtistInfoShopFragment(), artistId, 0);
    }

    @Override
    protected int getTabNameResId() {
        return R.string.artist_tab_shop;
    }
}
