// Stand-in for a part of the Oven media player SDK (com.pelbedex.android.ovenmediaplayer), which no registry serves.
package com.pelbedex.android.ovenmediaplayer;

/** Given the decoded PCM chunks. */
public interface OvenLibAudioPcmCallback {
    void onPcm(OvenMediaPlayer player, byte[] chunk, int format, int samplesPerSec, int channels, int bits);
}
