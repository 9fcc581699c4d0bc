package com.brametro.melon.eventbus;

/**
 * Play-mode changes: MODE_RELEASE is posted when section repeat is released.
 */
public enum EventPlayMode {
    MODE_RELEASE
}
