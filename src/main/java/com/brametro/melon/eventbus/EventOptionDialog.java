package com.brametro.melon.eventbus;

/**
 * An option dialog has opened over the player; video playback stops on it.
 */
public class EventOptionDialog {
}
