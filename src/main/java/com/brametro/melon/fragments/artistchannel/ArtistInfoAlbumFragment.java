package com.brametro.melon.fragments.artistchannel;

import com.brametro.melon.R;

/**
 * The album tab of the artist channel; its content is not in this build yet.
 */
public class ArtistInfoAlbumFragment extends ArtistInfoPendingTabFragment {

    public static ArtistInfoAlbumFragment newInstance(String artistId, int subTabType) {
        return withArgs(new ArtistInfoAlbumFragment(), artistId, subTabType);
    }

    @Override
    protected int getTabNameResId() {
        return R.string.artist_tab_album;
    }
}
