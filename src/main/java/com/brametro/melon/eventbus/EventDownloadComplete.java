package com.brametro.melon.eventbus;

/**
 * A song download has finished and its file is in place.
 */
public class EventDownloadComplete {
    @Override
    public String toString() {
        return "EventDownloadComplete";
    }
}
