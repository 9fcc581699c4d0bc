// Stand-in for the emoticon SDK's cache key (com.kakao.emoticon.cache): equal keys name the same cached item.
package com.kakao.emoticon.cache;

public interface Key {

    /** A name for the item that is safe as a file name. */
    String getCacheKey();
}
