// Stand-in for android.support.v7.media.MediaRouter (support mediarouter-v7, not served here).
// Plain: it keeps the providers added to it, and no route is ever found.
package android.support.v7.media;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class MediaRouter {
    private static MediaRouter sInstance;

    private final List<MediaRouteProvider> providers = new ArrayList<MediaRouteProvider>();

    private MediaRouter() {
    }

    public static synchronized MediaRouter getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MediaRouter();
        }
        return sInstance;
    }

    public void addProvider(MediaRouteProvider provider) {
        if (provider != null && !providers.contains(provider)) {
            providers.add(provider);
        }
    }

    public void removeProvider(MediaRouteProvider provider) {
        providers.remove(provider);
    }

    public List<MediaRouteProvider> getProviders() {
        return new ArrayList<MediaRouteProvider>(providers);
    }
}
