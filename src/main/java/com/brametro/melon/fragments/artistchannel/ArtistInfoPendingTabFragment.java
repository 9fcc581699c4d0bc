package com.brametro.melon.fragments.artistchannel;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.fragments.MelonBaseFragment;

/**
 * A tab of the artist channel whose content is not in this build yet: the page says so, naming
 * the tab.
 */
public abstract class ArtistInfoPendingTabFragment extends MelonBaseFragment {
    protected static final String ARG_ARTIST_ID = "argItemId";
    protected static final String ARG_SUB_TAB_TYPE = "argSubTabType";

    /** The name of the tab, as the page shows it. */
    protected abstract int getTabNameResId();

    protected static <T extends ArtistInfoPendingTabFragment> T withArgs(T fragment, String artistId, int subTabType) {
        Bundle args = new Bundle();
        args.putString(ARG_ARTIST_ID, artistId);
        args.putInt(ARG_SUB_TAB_TYPE, subTabType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_artist_info_pending, container, false);
        ((TextView) view.findViewById(R.id.tv_pending)).setText(
                getString(R.string.artist_channel_tab_not_in_build, getString(getTabNameResId())));
        return view;
    }
}
