/*
 * Shows the radio's channel search screen. newInstance stores three flags as arguments: voice,
 * start recording, and opened from the radio. onCreateView inflates the search layout, and
 * onViewCreated sets up the title bar. Nothing in this class reads the three flags back.
 */
package com.brametro.melon.fragments.melonradio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brametro.melon.R;
import com.brametro.melon.custom.TitleBar;
import com.brametro.melon.fragments.MelonBaseFragment;

/**
 * The radio's channel search, opened from the radio's title bar (by voice, and recording at once,
 * when asked). Only the screen and its arguments are in this build: no search request is known.
 */
public class MelonRadioSearchFragment extends MelonBaseFragment {
    public static final String TAG = "MelonRadioSearchFragment";

    private static final String ARG_IS_VOICE = "argIsVoice";
    private static final String ARG_IS_START_REC = "argIsStartRec";
    private static final String ARG_FROM_RADIO = "argFromRadio";

    /**
     * The three flags are kept only as arguments under the keys above, for whatever reads this
     * fragment's arguments.
     */
    public static MelonRadioSearchFragment newInstance(boolean isVoice, boolean isStartRec, boolean fromRadio) {
        MelonRadioSearchFragment fragment = new MelonRadioSearchFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_VOICE, isVoice);
        args.putBoolean(ARG_IS_START_REC, isStartRec);
        args.putBoolean(ARG_FROM_RADIO, fromRadio);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_melonradio_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TitleBar titleBar = getTitleBar();
        // When there is no title bar, neither the title type nor the title is set.
        if (titleBar != null) {
            // The title type is set before the title text, and a TitleBarClickListener receives
            // the bar's clicks.
            titleBar.setTitleType(22, new TitleBarClickListener());
            titleBar.setTitle(getString(R.string.melonradio_search_title));
        }
    }
}
