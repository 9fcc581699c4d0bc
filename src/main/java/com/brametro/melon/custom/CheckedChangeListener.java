package com.brametro.melon.custom;

/**
 * Listener that {@link Checkable} views take for changes of their checked state. Nothing in the
 * app calls it yet, so it declares no method of its own.
 */
public interface CheckedChangeListener {
}
