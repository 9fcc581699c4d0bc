package com.brametro.melon.eventbus;

/**
 * A song download has failed.
 */
public class EventDownloadFailed {
}
