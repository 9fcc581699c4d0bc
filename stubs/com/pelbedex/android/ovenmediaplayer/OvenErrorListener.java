// Stand-in for a part of the Oven media player SDK (com.pelbedex.android.ovenmediaplayer), which no registry serves.
package com.pelbedex.android.ovenmediaplayer;

/** The error listener setOnErrorListener takes: an OvenLibError. */
public interface OvenErrorListener extends OvenLibError {
}
