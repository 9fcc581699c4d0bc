/*
 * Declares one method returning a string key that each implementer supplies for caching.
 */
package com.brametro.melon.fragments;

public interface CacheTag {
    String getCacheKey();
}
