// Stand-in for android.support.v7.media.MediaRouter (support mediarouter-v7, not served here).
// Plain: no cast device is reached; it keeps the providers added to it and the routes reported to
// it (reportRoute), selects one route at a time and tells its callbacks.
package android.support.v7.media;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class MediaRouter {
    private static MediaRouter sInstance;

    private final List<MediaRouteProvider> providers = new ArrayList<MediaRouteProvider>();
    private final List<RouteInfo> routes = new ArrayList<RouteInfo>();
    private final List<Callback> callbacks = new ArrayList<Callback>();
    private RouteInfo selectedRoute;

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

    /**
     * The selector is ignored, so each callback hears every route; the support library filters
     * callbacks by selector and throws on a null selector or callback.
     */
    public void addCallback(MediaRouteSelector selector, Callback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /** A cast device answers the discovery. */
    public void reportRoute(RouteInfo route) {
        if (!routes.contains(route)) {
            routes.add(route);
            for (Callback callback : new ArrayList<Callback>(callbacks)) {
                callback.onRouteAdded(this, route);
            }
        }
    }

    public List<RouteInfo> getRoutes() {
        return new ArrayList<RouteInfo>(routes);
    }

    /** The route chosen; null while this device plays. */
    public RouteInfo getSelectedRoute() {
        return selectedRoute;
    }

    public void selectRoute(RouteInfo route) {
        if (route == selectedRoute) {
            return;
        }
        unselect(0);
        selectedRoute = route;
        for (Callback callback : new ArrayList<Callback>(callbacks)) {
            callback.onRouteSelected(this, route);
        }
    }

    /**
     * Leaves no route selected; the support library selects its default route instead.
     */
    public void unselect(int reason) {
        RouteInfo old = selectedRoute;
        if (old == null) {
            return;
        }
        selectedRoute = null;
        for (Callback callback : new ArrayList<Callback>(callbacks)) {
            callback.onRouteUnselected(this, old);
        }
    }

    public static class RouteInfo {
        private final String id;
        private final String name;

        public RouteInfo(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public static abstract class Callback {
        public void onRouteAdded(MediaRouter router, RouteInfo route) {
        }

        public void onRouteSelected(MediaRouter router, RouteInfo route) {
        }

        public void onRouteUnselected(MediaRouter router, RouteInfo route) {
        }
    }
}
