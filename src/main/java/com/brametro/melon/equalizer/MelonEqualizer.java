package com.brametro.melon.equalizer;

/**
 * The equalizer of the playback service, attached to the audio session it plays on.
 */
public class MelonEqualizer {
    private int mAudioSessionId;

    public void setAudioSessionId(int audioSessionId) {
        mAudioSessionId = audioSessionId;
    }
}
