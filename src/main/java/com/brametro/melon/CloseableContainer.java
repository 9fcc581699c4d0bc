package com.brametro.melon;

/**
 * A container (activity or dialog) that a screen inside it can ask to close.
 */
public interface CloseableContainer {
    void close();
}
