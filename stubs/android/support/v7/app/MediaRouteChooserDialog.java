// Stand-in for android.support.v7.app.MediaRouteChooserDialog (support mediarouter-v7, not served
// here). Plain: it lists no routes, since none is ever found.
package android.support.v7.app;

import android.content.Context;

public class MediaRouteChooserDialog extends AppCompatDialog {
    public MediaRouteChooserDialog(Context context) {
        this(context, 0);
    }

    public MediaRouteChooserDialog(Context context, int theme) {
        super(context, theme);
    }
}
