package com.brametro.melon.fragments.melonradio;

import com.brametro.melon.fragments.comments.CmtListFragment;

/**
 * The comments of a radio channel, opened from the radio player.
 */
public class MelonRadioCmtListFragment extends CmtListFragment {

    public static MelonRadioCmtListFragment newInstance(Param param) {
        return init(new MelonRadioCmtListFragment(), param);
    }
}
