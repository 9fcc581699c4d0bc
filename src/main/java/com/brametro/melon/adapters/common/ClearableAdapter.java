package com.brametro.melon.adapters.common;

/**
 * An adapter whose rows can be dropped at once, before a list is loaded again.
 */
public interface ClearableAdapter {
    void clear();
}
