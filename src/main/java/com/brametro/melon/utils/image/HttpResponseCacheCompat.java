/*
 * Keeps one OkHttp disk cache of HTTP responses for the whole process, capped at 10,485,760 bytes.
 * install() creates the cache in a directory, making the directory first if needed. flush() and
 * dumpStatus() act on whatever cache is installed, and they do nothing or return a placeholder
 * text when none is. reset() deletes the installed cache and then installs a new one in the app's
 * HTTP cache directory.
 */
package com.brametro.melon.utils.image;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.constants.AppBuildConfig;
import com.brametro.melon.utils.log.LogU;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;

/**
 * Holds a single OkHttp disk cache for HTTP responses.
 *
 * @see okhttp3.Cache
 */
public class HttpResponseCacheCompat {

    private HttpResponseCacheCompat() {
    }

    /**
     * JVM class initialization builds INSTANCE once, on the first getInstance() call, with no
     * explicit locking.
     */
    private static class HttpResponseCacheCompatHolder {
        private static final HttpResponseCacheCompat INSTANCE;
        static {
            INSTANCE = new HttpResponseCacheCompat();
        }
    }

    public static HttpResponseCacheCompat getInstance() {
        return HttpResponseCacheCompatHolder.INSTANCE;
    }

    private static final String TAG = "HttpResponseCacheCompat";
    /**
     * 1024 * 1024 * 10 = 10,485,760 bytes, handed to OkHttp as the cache's maximum size.
     */
    private static final long MAX_CACHE_SIZE = 1024L * 1024L * 10;

    /**
     * Null until an install succeeds; reset() sets it back to null before installing again.
     */
    private Cache cache;

    public String dumpStatus() {
        String ret = "No Installed Cache at the moment";
        long cacheSize = 0;
        if (cache != null) {
            final int hitCount = cache.hitCount();
            final int networkCount = cache.networkCount();
            final int requestCount = cache.requestCount();
            try {
                // If reading the size throws, the report still shows the counters, with size=0.
                cacheSize = cache.size();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            final StringBuilder sb = new StringBuilder();
            sb.append("HttpResponseCache Stat for ").append(cache).append(" {");
            sb.append("hit=").append(hitCount);
            sb.append(", network=").append(networkCount);
            sb.append(", request=").append(requestCount);
            sb.append(", size=").append(cacheSize);
            sb.append("}");
            ret = sb.toString();
        }
        return ret;
    }

    public void flush() {
        LogU.d(TAG, "flush()");
        if (cache != null) {
            try {
                cache.flush();
            }
            catch (Exception e) {
                LogU.e(TAG, "flush() " + e);
                if (AppBuildConfig.isMockServer()) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @return the installed cache.
     */
    public Cache getInstalled() {
        return cache;
    }

    /**
     * Install a http response cache to cache dir.
     */
    public void install() {
        final MelonAppBase app = MelonAppBase.getInstance();
        File cacheDir = app.getHttpCacheDir();
        install(cacheDir);
    }

    /**
     * A null dir is ignored. The result of mkdirs() is not checked, so a directory that can't be
     * made shows up as a failure when the Cache is constructed.
     */
    public void install(File dir) {
        LogU.d(TAG, "install() dir: " + dir);
        if (dir != null) {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Only creates a cache when none exists, so a later call with a different dir keeps
            // the first cache.
            if (cache == null) {
                // Any Throwable is caught, so a failed install leaves cache null instead of
                // crashing the caller.
                try {
                    cache = new Cache(dir, MAX_CACHE_SIZE);
                }
                catch (Throwable e) {
                    cache = null;
                    LogU.e(TAG, "install() " + e);
                    if (AppBuildConfig.isMockServer()) {
                        e.printStackTrace();
                    }
                }
            }
            if (cache != null) {
                LogU.d(TAG, "installed responseCache: " + cache);
            } else {
                LogU.w(TAG, "installed responseCache is null");
            }
        }
    }

    /**
     * Does nothing when no cache is installed. In particular, it does not install one in that
     * case.
     */
    public void reset() {
        LogU.d(TAG, "reset()");
        if (cache != null) {
            try {
                cache.delete();
            }
            catch (Exception e) {
                LogU.e(TAG, "reset() " + e);
                if (AppBuildConfig.isMockServer()) {
                    e.printStackTrace();
                }
            }
            finally {
                cache = null;
                install();
            }
        }
    }

}
