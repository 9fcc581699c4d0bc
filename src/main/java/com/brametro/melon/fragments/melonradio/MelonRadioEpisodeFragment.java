/*
 * Shows a radio channel's episode page as a message only: onCreateView inflates the related-list
 * layout, logs a warning that names the seed type, and fills and reveals the empty text with the
 * artist's name. Both values come from the arguments set by newInstance. When the bundle is
 * missing, the log shows null and the artist name is empty.
 */
package com.brametro.melon.fragments.melonradio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.fragments.MetaContentBaseFragment;
import com.brametro.melon.utils.log.LogU;

/**
 * The episodes of a radio channel (its seed type and artist). The episode list comes with the
 * radio screens; until then the page shows the channel's artist and says so.
 */
public class MelonRadioEpisodeFragment extends MetaContentBaseFragment {
    private static final String TAG = "MelonRadioEpisodeFragment";
    private static final String ARG_SEED_TYPE = "argSeedType";
    private static final String ARG_ARTIST_NAME = "argArtistName";

    /**
     * Only the artist name reaches the screen; the seed type is used just in the log line.
     */
    public static MelonRadioEpisodeFragment newInstance(String seedType, String artistName) {
        MelonRadioEpisodeFragment fragment = new MelonRadioEpisodeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SEED_TYPE, seedType);
        args.putString(ARG_ARTIST_NAME, artistName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_related_list, container, false);
        Bundle args = getArguments();
        LogU.w(TAG, "episodes of " + (args != null ? args.getString(ARG_SEED_TYPE) : null) + ": the episode list is not in this build yet");
        TextView empty = (TextView) view.findViewById(R.id.empty_text);
        // radio_no_episodes is a format string filled with the artist name, or with "" when there
        // are no arguments.
        empty.setText(getString(R.string.radio_no_episodes, args != null ? args.getString(ARG_ARTIST_NAME) : ""));
        empty.setVisibility(View.VISIBLE);
        return view;
    }
}
