// Stand-in for a part of the Oven media player SDK (com.pelbedex.android.ovenmediaplayer), which no registry serves.
package com.pelbedex.android.ovenmediaplayer;

/** Told when the video size changes. */
public interface OvenDisplayChange {
    void onDisplayChange(OvenMediaPlayer player, int width, int height);
}
