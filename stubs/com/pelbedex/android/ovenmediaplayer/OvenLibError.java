// Stand-in for a part of the Oven media player SDK (com.pelbedex.android.ovenmediaplayer), which no registry serves.
package com.pelbedex.android.ovenmediaplayer;

/** Told of a playback error: code, sub code and text. */
public interface OvenLibError {
    void onError(OvenMediaPlayer player, int code, int subCode, String message);
}
