// Stand-in for android.support.v7.app.MediaRouteControllerDialog (support mediarouter-v7, not
// served here). Plain: it shows the selected route's name over the media control view a subclass
// gives (onCreateMediaControlView), and a button that stops casting (unselects the route).
package android.support.v7.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.media.MediaRouter;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MediaRouteControllerDialog extends AppCompatDialog {
    public MediaRouteControllerDialog(Context context) {
        this(context, 0);
    }

    public MediaRouteControllerDialog(Context context, int theme) {
        super(context, theme);
    }

    /** The view under the route name; none by default. */
    public View onCreateMediaControlView(Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final MediaRouter router = MediaRouter.getInstance(getContext());
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView routeName = new TextView(getContext());
        routeName.setId(android.R.id.title);
        MediaRouter.RouteInfo route = router.getSelectedRoute();
        routeName.setText(route != null ? route.getName() : "");
        layout.addView(routeName);
        View control = onCreateMediaControlView(savedInstanceState);
        if (control != null) {
            layout.addView(control);
        }
        Button stop = new Button(getContext());
        stop.setId(android.R.id.button1);
        stop.setText("Stop casting");
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                router.unselect(0);
                dismiss();
            }
        });
        layout.addView(stop);
        setContentView(layout);
    }
}
