package com.brametro.melon.eventbus;

import com.brametro.melon.playback.AddPlayOption;
import com.brametro.melon.playback.Playable;

import java.util.ArrayList;

/**
 * Events about playback requests.
 */
public class EventPlayback {

    /**
     * Adding these items would drop the item now playing; carries the request so it can be
     * repeated once the user confirms.
     */
    public static class ConfirmTruncatedCurrentPlaying extends EventPlayback {
        public int playlistId;
        public ArrayList<Playable> playables;
        public AddPlayOption addPlayOption;
        public boolean clearFirst;
    }
}
