// Stand-in for a part of the Oven media player SDK (com.pelbedex.android.ovenmediaplayer), which no registry serves.
package com.pelbedex.android.ovenmediaplayer;

/** Told of timed metadata (key, value) in the stream. */
public interface OvenTimedMetadataUpdated {
    void onTimedMetadataUpdate(OvenMediaPlayer player, String key, String value);
}
