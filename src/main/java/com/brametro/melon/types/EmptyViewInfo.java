package com.brametro.melon.types;

/**
 * What a list shows when it has no items.
 */
public class EmptyViewInfo {
    public String message;
}
