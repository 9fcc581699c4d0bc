// Stand-in for android.support.v7.app.MediaRouteDialogFactory (support mediarouter-v7, not served
// here): makes the route chooser and route controller dialog fragments.
package android.support.v7.app;

public class MediaRouteDialogFactory {
    public MediaRouteChooserDialogFragment onCreateChooserDialogFragment() {
        return new MediaRouteChooserDialogFragment();
    }

    public MediaRouteControllerDialogFragment onCreateControllerDialogFragment() {
        return new MediaRouteControllerDialogFragment();
    }
}
