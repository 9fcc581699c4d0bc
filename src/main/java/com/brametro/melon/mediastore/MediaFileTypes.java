package com.brametro.melon.mediastore;

/**
 * File types the app's own media scanner indexes.
 */
public class MediaFileTypes {

    /** DRM-protected music files (DCF). */
    public static final String EXTENSION = "dcf";
}
