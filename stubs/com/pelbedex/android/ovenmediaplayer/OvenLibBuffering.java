// Stand-in for a part of the Oven media player SDK (com.pelbedex.android.ovenmediaplayer), which no registry serves.
package com.pelbedex.android.ovenmediaplayer;

/** Told of the buffer fill in percent. */
public interface OvenLibBuffering {
    void onBuffering(OvenMediaPlayer player, int percent);
}
