// Stand-in for the emoticon SDK's memory cache (com.kakao.emoticon.cache.module): the items' bytes, the
// least recently used dropped past 4 MB.
package com.kakao.emoticon.cache.module;

import android.util.LruCache;

import com.kakao.emoticon.cache.Key;

public enum MemoryLruCache {
    INSTANCE;

    private final LruCache<Key, byte[]> cache = new LruCache<Key, byte[]>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(Key key, byte[] value) {
            return value.length;
        }
    };

    public byte[] getFromMemCache(Key key) {
        return cache.get(key);
    }

    public void addToMemoryCache(Key key, byte[] data) {
        if (key != null && data != null) {
            cache.put(key, data);
        }
    }
}
