package com.brametro.melon.playback;

/**
 * A Google Cast device chosen as the playback output.
 */
public class GoogleCastInfo {
}
