package com.brametro.melon.fragments.artistchannel;

import com.brametro.melon.R;

/**
 * The HiFi tab of the artist channel; its content is not in this build yet.
 */
public class ArtistInfoHiFiFragment extends ArtistInfoPendingTabFragment {

    public static ArtistInfoHiFiFragment newInstance(String artistId, int subTabType) {
        return withArgs(new ArtistInfoHiFiFragment(), artistId, subTabType);
    }

    @Override
    protected int getTabNameResId() {
        return R.string.artist_tab_hifi;
    }
}
