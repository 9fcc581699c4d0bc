// Stand-in for android.support.v7.app.MediaRouteChooserDialog (support mediarouter-v7, not served
// here). Plain: it lists the routes the MediaRouter stand-in holds; tapping one selects it.
package android.support.v7.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.media.MediaRouter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class MediaRouteChooserDialog extends AppCompatDialog {
    public MediaRouteChooserDialog(Context context) {
        this(context, 0);
    }

    public MediaRouteChooserDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final MediaRouter router = MediaRouter.getInstance(getContext());
        ListView list = new ListView(getContext());
        // Lists the router's routes once, unfiltered; the support library's chooser filters them
        // by its selector and updates as routes change.
        list.setAdapter(new ArrayAdapter<MediaRouter.RouteInfo>(getContext(),
                android.R.layout.simple_list_item_1, router.getRoutes()));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                router.selectRoute((MediaRouter.RouteInfo) parent.getItemAtPosition(position));
                dismiss();
            }
        });
        setContentView(list);
    }
}
