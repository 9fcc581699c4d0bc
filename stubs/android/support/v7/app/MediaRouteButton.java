// Stand-in for android.support.v7.app.MediaRouteButton (support mediarouter-v7, not served here).
// Plain: it shows while the MediaRouter stand-in holds a route (or one is selected); a tap opens
// the route chooser, or the route controller while a route is selected, from its dialog factory's
// fragments.
package android.support.v7.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;
import android.util.AttributeSet;
import android.view.View;

public class MediaRouteButton extends View {
    private MediaRouteSelector selector = MediaRouteSelector.EMPTY;
    private MediaRouteDialogFactory dialogFactory = new MediaRouteDialogFactory();

    public MediaRouteButton(Context context) {
        this(context, null);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentDescription("Cast");
        refreshRoute();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    public MediaRouteSelector getRouteSelector() {
        return selector;
    }

    public void setRouteSelector(MediaRouteSelector selector) {
        this.selector = selector != null ? selector : MediaRouteSelector.EMPTY;
        refreshRoute();
    }

    public MediaRouteDialogFactory getDialogFactory() {
        return dialogFactory;
    }

    public void setDialogFactory(MediaRouteDialogFactory factory) {
        this.dialogFactory = factory;
    }

    /** Shows the button while there is a route to choose or one is chosen. */
    public void refreshRoute() {
        MediaRouter router = MediaRouter.getInstance(getContext());
        setVisibility(router.getRoutes().isEmpty() && router.getSelectedRoute() == null ? GONE : VISIBLE);
        setActivated(router.getSelectedRoute() != null);
    }

    /**
     * Plain: the dialog the factory's fragment makes is shown on its own, not through a fragment
     * manager (which refuses the anonymous fragments callers give).
     */
    public boolean showDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        if (MediaRouter.getInstance(getContext()).getSelectedRoute() != null) {
            dialogFactory.onCreateControllerDialogFragment().onCreateControllerDialog(activity, null).show();
        } else {
            dialogFactory.onCreateChooserDialogFragment().onCreateChooserDialog(activity, null).show();
        }
        return true;
    }

    private FragmentActivity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
