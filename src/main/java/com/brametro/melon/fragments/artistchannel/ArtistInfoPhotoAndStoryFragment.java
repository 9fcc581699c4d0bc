package com.brametro.melon.fragments.artistchannel;

import com.brametro.melon.R;

/**
 * The photo and story tab of the artist channel; its content is not in this build yet.
 */
public class ArtistInfoPhotoAndStoryFragment extends ArtistInfoPendingTabFragment {

    public static ArtistInfoPhotoAndStoryFragment newInstance(String artistId, int subTabType) {
        return withArgs(new ArtistInfoPhotoAndStoryFragment(), artistId, subTabType);
    }

    @Override
    protected int getTabNameResId() {
        return R.string.artist_tab_photo_story;
    }
}
