/*
 * Holds the tags of one media file and writes them, with the file's path, modification time and
 * size, as a new row in the files table of the media provider. The tag fields must be set before
 * scanFile or doScanFile runs, because doScanFile reads them only when it builds the row. Each
 * call acquires its own provider client and releases it when the insert ends.
 */
package com.brametro.melon.mediastore;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.MediaStore;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.utils.log.LogU;

/**
 * Metadata of the file being scanned, written as one row of the app's media provider.
 */
public class ScanInfo {

    private static final String TAG = "ScanInfo";

    public String title;
    public String artist;
    public String album;
    public String genre;
    public int track;
    public int duration;
    public String path;
    public long lastModified;
    public long fileSize;

    /**
     * Makes the same insert with no MIME type and drops the URI of the new row.
     */
    public void scanFile(String path, long lastModified, long fileSize, boolean external) throws RemoteException {
        doScanFile(path, null, lastModified, fileSize, external);
    }

    /**
     * Returns the URI the provider gives for the inserted row, or null when no provider answers
     * for the files URI. A RemoteException from the insert still propagates, after the client is
     * released.
     */
    public Uri doScanFile(String path, String mimeType, long lastModified, long fileSize, boolean external)
            throws RemoteException {
        // Stored on the object so toString reports the file that was written last.
        this.path = path;
        this.lastModified = lastModified;
        this.fileSize = fileSize;

        // String tags that were never set go in as null columns, and track and duration go in as
        // 0.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, lastModified);
        values.put(MediaStore.MediaColumns.SIZE, fileSize);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.Audio.AudioColumns.ARTIST, artist);
        values.put(MediaStore.Audio.AudioColumns.ALBUM, album);
        values.put(MediaStore.Audio.AudioColumns.TRACK, track);
        values.put(MediaStore.Audio.AudioColumns.DURATION, duration);

        // external picks the "external" volume; any other value picks "internal".
        Uri filesUri = MediaStoreUris.SortKeys.MediaFiles.getContentUri(external ? "external" : "internal");
        ContentProviderClient client = MelonAppBase.getContext().getContentResolver()
                .acquireContentProviderClient(filesUri);
        if (client == null) {
            LogU.w(TAG, "doScanFile - no provider for " + filesUri);
            return null;
        }
        try {
            return client.insert(filesUri, values);
        } finally {
            // The release is in finally, so the provider connection is freed even when insert
            // throws.
            client.release();
        }
    }

    @Override
    public String toString() {
        return "ScanInfo{title=" + title + ", artist=" + artist + ", album=" + album + ", genre=" + genre
                + ", track=" + track + ", duration=" + duration + ", path=" + path + ", lastModified="
                + lastModified + ", fileSize=" + fileSize + "}";
    }
}
