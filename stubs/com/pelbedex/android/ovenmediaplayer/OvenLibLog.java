// Stand-in for a part of the Oven media player SDK (com.pelbedex.android.ovenmediaplayer), which no registry serves.
package com.pelbedex.android.ovenmediaplayer;

/** Told of the native log lines. */
public interface OvenLibLog {
    void onLog(OvenMediaPlayer player, int level, String message);
}
