// Stand-in for android.support.v7.app.MediaRouteDialogFactory (support mediarouter-v7, not served
// here): makes the route chooser dialog fragment.
package android.support.v7.app;

public class MediaRouteDialogFactory {
    public MediaRouteChooserDialogFragment onCreateChooserDialogFragment() {
        return new MediaRouteChooserDialogFragment();
    }
}
