package com.brametro.melon.eventbus;

import com.brametro.melon.playback.AddPlayOption;
import com.brametro.melon.playback.Playable;

import java.util.ArrayList;

/**
 * Events about playback requests and the playback service.
 */
public class EventPlayback {

    /** The playback service is up and has set itself on Player. */
    public static class ServiceBound extends EventPlayback {
        @Override
        public String toString() {
            return "EventPlayback.ServiceBound";
        }
    }

    /** The player waits for data (stream buffering). */
    public static class BufferingStart extends EventPlayback {
    }

    /** The player has enough data again. */
    public static class BufferingEnd extends EventPlayback {
    }

    /** The music stream volume changed. */
    public static class VolumeChanged extends EventPlayback {
    }

    /** A video has started to play: the time to send its view log. */
    public static class TriggerVideoLog extends EventPlayback {
    }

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
