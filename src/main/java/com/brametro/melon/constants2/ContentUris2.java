package com.brametro.melon.constants2;

import android.net.Uri;

import com.brametro.melon.constants.MelonContentUris;

/**
 * Uris that playback notifies on change, for content observers. Observing CONTENT_URI with
 * descendants hears every change below.
 */
public class ContentUris2 {

    /** Root of the playback uris. */
    public static final Uri CONTENT_URI = Uri.withAppendedPath(MelonContentUris.baseUri, "nowplaying");

    /** The now-playing lists; each list notifies at this uri plus its playlist id. */
    public static final Uri PLAYLIST_URI = Uri.withAppendedPath(CONTENT_URI, "playlists");

    public static final Uri PLAYLISTS = PLAYLIST_URI;

    /** The video list (playlist id 1). */
    public static final Uri VIDEO_PLAYLIST_URI = Uri.withAppendedPath(PLAYLIST_URI, "1");

    /** The item being played, or its data (like, download, meta), changed. */
    public static final Uri PLAYABLE_URI = Uri.withAppendedPath(CONTENT_URI, "playable");
}
