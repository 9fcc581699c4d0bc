package com.brametro.melon.mediastore;

import android.net.Uri;

/**
 * Audio tables of the app's own media store (DRM/DCF files, MediaStoreUris.AUTHORITY), laid out
 * as the platform's MediaStore.Audio.Media.
 */
public class AudioUris {
    /** The DRM audio files on external storage: MediaStore.Audio.Media's columns. */
    public static final Uri DRM_CONTENT_URI = Uri.withAppendedPath(MediaStoreUris.CONTENT_URI, "external/audio/media");
}
