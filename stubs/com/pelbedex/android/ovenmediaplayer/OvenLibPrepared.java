// Stand-in for a part of the Oven media player SDK (com.pelbedex.android.ovenmediaplayer), which no registry serves.
package com.pelbedex.android.ovenmediaplayer;

/** Told when the source is prepared (success) or failed to prepare. */
public interface OvenLibPrepared {
    void onPrepared(OvenMediaPlayer player, boolean success);
}
