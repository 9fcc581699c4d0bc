package com.brametro.melon.mediastore;

import android.net.Uri;

/**
 * A row already known to the media provider before a scan.
 */
public class ScanEntry {

    public final Uri tableUri;
    public final long rowId;
    public final String path;
    public final long lastModified;
    public boolean seen;

    public ScanEntry(Uri tableUri, long rowId, String path, long lastModified) {
        this.tableUri = tableUri;
        this.rowId = rowId;
        this.path = path;
        this.lastModified = lastModified;
    }
}
