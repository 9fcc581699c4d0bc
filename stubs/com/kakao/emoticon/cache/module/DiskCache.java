// Stand-in for the emoticon SDK's disk cache (com.kakao.emoticon.cache.module): one folder of files, one
// file per key.
package com.kakao.emoticon.cache.module;

import com.kakao.emoticon.cache.DataCacheWriter;
import com.kakao.emoticon.cache.Key;

import java.io.File;

public class DiskCache {

    private final File directory;

    DiskCache(File directory) {
        this.directory = directory;
    }

    /** The key's file, or null when it is not cached. */
    public File get(Key key) {
        File file = new File(directory, key.getCacheKey());
        return file.isFile() ? file : null;
    }

    /** Writes the item to a temporary file first, so a half-written item is never found. */
    public synchronized void put(Key key, DataCacheWriter writer) {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            return;
        }
        File tmp = new File(directory, key.getCacheKey() + ".tmp");
        if (writer.write(tmp) && tmp.renameTo(new File(directory, key.getCacheKey()))) {
            return;
        }
        tmp.delete();
    }
}
