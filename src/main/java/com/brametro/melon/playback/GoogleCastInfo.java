package com.brametro.melon.playback;

/**
 * A Google Cast device chosen as the playback output.
 */
public class GoogleCastInfo {
    /** The device's name, as its route gives it. */
    public final String name;

    public GoogleCastInfo(String name) {
        this.name = name;
    }
}
