/*
 * Declares a cache of HttpResponse objects, added per base URL with a FetchType, with removal,
 * clearing and an expiry check against an age limit in milliseconds.
 */
package com.brametro.melon.adapters.common;

import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.types.FetchType;

public interface ResponseCache {
    String getCacheKey();

    HttpResponse getResponse();
    
    void addResponse(String baseUrl, FetchType fetchType, HttpResponse httpResponse);
    
    void removeResponse(String baseUrl);
    
    void clearCache(String baseUrl);

    boolean isExpired(String baseUrl, long expiryMilisecond);
}
