package com.brametro.melon.net.v4x.response;

/**
 * Base of the artist music pages' responses. Each subclass declares its own response field.
 */
public class ArtistMusicBaseRes extends ResponseV4Res {
    private static final long serialVersionUID = 291772598009351361L;
}
