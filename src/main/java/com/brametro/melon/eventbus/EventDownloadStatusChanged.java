package com.brametro.melon.eventbus;

/**
 * The download queue has changed (added, finished, failed, paused or resumed).
 */
public class EventDownloadStatusChanged {
}
