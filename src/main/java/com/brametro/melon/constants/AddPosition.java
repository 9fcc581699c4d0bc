package com.brametro.melon.constants;

/**
 * Where songs added to a playlist go: before or after the songs already there.
 */
public enum AddPosition {
    FIRST,
    LAST
}
