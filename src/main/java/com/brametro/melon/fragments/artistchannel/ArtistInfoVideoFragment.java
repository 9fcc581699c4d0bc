package com.brametro.melon.fragments.artistchannel;

import com.brametro.melon.R;

/**
 * The video tab of the artist channel; its content is not in this build yet.
 */
public class ArtistInfoVideoFragment extends ArtistInfoPendingTabFragment {

    public static ArtistInfoVideoFragment newInstance(String artistId, int subTabType) {
        return withArgs(new ArtistInfoVideoFragment(), artistId, subTabType);
    }

    @Override
    protected int getTabNameResId() {
        return R.string.artist_tab_video;
    }
}
