// Stand-in for a part of the Oven media player SDK (com.pelbedex.android.ovenmediaplayer), which no registry serves.
package com.pelbedex.android.ovenmediaplayer;

/** Told when the native player has initialised. */
public interface OvenLibInitComplete {
    void onInitComplete(OvenMediaPlayer player);
}
