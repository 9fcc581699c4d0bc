// Stand-in for a part of the Oven media player SDK (com.pelbedex.android.ovenmediaplayer), which no registry serves.
package com.pelbedex.android.ovenmediaplayer;

/** Told when the source has played to its end. */
public interface OvenLibCompletion {
    void onCompletion(OvenMediaPlayer player);
}
