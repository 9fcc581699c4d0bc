package com.brametro.melon.types;

/**
 * What a list shows when its data could not be loaded.
 */
public class ErrorViewInfo {
    public String message;
}
