package com.brametro.melon.constants;

/**
 * Kind of a playable content.
 */
public enum CType {
    SONG
}
