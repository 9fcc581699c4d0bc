// Stand-in for a part of the Oven media player SDK (com.pelbedex.android.ovenmediaplayer), which no registry serves.
package com.pelbedex.android.ovenmediaplayer;

/** Told when a seek is done. */
public interface OvenLibSeekComplete {
    void onSeekComplete(OvenMediaPlayer player);
}
