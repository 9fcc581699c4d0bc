package com.brametro.melon.userstore;

/**
 * Where a paged sync with the server stands: the key to continue from, and its flags.
 */
public class SyncState {

    public final String syncKey;
    public final boolean dirty;
    public final boolean hasMore;

    public SyncState(String syncKey, Boolean dirty, Boolean hasMore) {
        this.syncKey = syncKey;
        this.dirty = dirty;
        this.hasMore = hasMore;
    }
}
