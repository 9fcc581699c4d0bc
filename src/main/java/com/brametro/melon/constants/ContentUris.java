package com.brametro.melon.constants;

import android.net.Uri;

import com.brametro.melon.constants2.ContentUris2;

/**
 * Uris of the app's lists, for content observers.
 */
public class ContentUris {

    /** The now-playing lists; observed with descendants, it hears a change of any of them. */
    public static final Uri PLAYLIST_CONTENT_URI = ContentUris2.PLAYLIST_URI;
}
