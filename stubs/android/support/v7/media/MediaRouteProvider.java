// Stand-in for android.support.v7.media.MediaRouteProvider (support mediarouter-v7, not served
// here): a source of routes, with the controller of a route.
package android.support.v7.media;

import android.content.Context;

public abstract class MediaRouteProvider {
    private final Context context;

    public MediaRouteProvider(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    /** The controller of the route with this id, or null when the provider has no such route. */
    public RouteController onCreateRouteController(String routeId) {
        return null;
    }

    public static abstract class RouteController {
        public void onRelease() {
        }

        public void onSelect() {
        }

        public void onUnselect() {
        }
    }
}
