package com.brametro.melon.net.v4x.response;

/**
 * Base of the artist gallery pages' responses. Each subclass declares its own response field.
 */
public class ArtistGalleryBaseRes extends ResponseV4Res {
    private static final long serialVersionUID = 51349314792901207L;
}
