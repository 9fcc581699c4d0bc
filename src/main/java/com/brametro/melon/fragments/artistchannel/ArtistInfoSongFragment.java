package com.brametro.melon.fragments.artistchannel;

import com.brametro.melon.R;

/**
 * The song tab of the artist channel; its content is not in this build yet.
 */
public class ArtistInfoSongFragment extends ArtistInfoPendingTabFragment {

    public static ArtistInfoSongFragment newInstance(String cacheKey, String artistId, int subTabType, int filterLevel1Type, int filterLevel2Type) {
        return withArgs(new ArtistInfoSongFragment(), artistId, subTabType);
    }

    @Override
    protected int getTabNameResId() {
        return R.string.artist_tab_song;
    }
}
