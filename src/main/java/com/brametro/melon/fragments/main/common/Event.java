package com.brametro.melon.fragments.main.common;

/**
 * Actions a main tab row can ask of its host through OnItemViewClickListener.
 */
public enum Event {
    PLAY_ALBUM,
    PLAY_SONGS
}
