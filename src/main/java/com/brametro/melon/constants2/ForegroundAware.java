/*
 * Declares one boolean query through which implementers report whether foreground state should be
 * ignored.
 */
package com.brametro.melon.constants2;

public interface ForegroundAware {
    boolean shouldIgnoreForeground();
}
