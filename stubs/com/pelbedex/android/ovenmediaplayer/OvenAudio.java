// Stand-in for a part of the Oven media player SDK (com.pelbedex.android.ovenmediaplayer), which no registry serves.
package com.pelbedex.android.ovenmediaplayer;

/**
 * The audio output of a player: it owns the audio session the equalizer attaches to.
 */
public class OvenAudio {
    private static int sLastSessionId;

    private final OvenMediaPlayer player;
    private int audioSessionId = -1;

    public OvenAudio(OvenMediaPlayer player) {
        this.player = player;
    }

    /** Opens the output of the player: takes a new audio session id. */
    public void run() {
        synchronized (OvenAudio.class) {
            audioSessionId = ++sLastSessionId;
        }
    }

    public int getAudioSessionId() {
        return audioSessionId;
    }
}
