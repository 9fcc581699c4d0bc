/*
 * Runs list popups over a live MusicBrowserActivity. setUp points a local ServiceServer at a
 * temporary folder, calls Host.service for PlaybackService, builds the activity and waits for
 * MelonMainFragment, and tearDown takes the activity down before stopping the server. Each
 * fetching test writes the JSON the server should return into that folder, then shows
 * BannerListPopup, whose onFetchStart sends one AppBanerListReq and refills the titles list its
 * adapter reads. The answer comes back asynchronously, so the tests wait with Host.runUntil and
 * then check which of the progress, empty and error views are shown.
 */
package com.brametro.melon.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.android.volley.Response;
import com.brametro.melon.Host;
import com.brametro.melon.MusicBrowserActivity;
import com.brametro.melon.R;
import com.brametro.melon.fragments.MelonMainFragment;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.AppBanerListReq;
import com.brametro.melon.net.v4x.response.AppBanerListRes;
import com.brametro.melon.playback.PlaybackService;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.ScreenUtils;
import com.brametro.melon.utils.log.Log;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import standin.ServiceServer;

/**
 * The list popups over the running app: a fetching popup (AbsFetcherPopup) that shows its list
 * from the stand-in server or its error state, the recommended-contents sheet and the frame
 * animation popup. Nothing in the app opens them yet, so each test opens one over the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FetcherPopupsTest {

    /**
     * This folder's root is handed to Host.serve, so a file written under it, such as
     * app/banerList.json, is what the server returns. A test that writes no file gets a 404 for
     * the request.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private ServiceServer server;
    private ActivityController<MusicBrowserActivity> controller;
    private MusicBrowserActivity activity;

    /** A fetching popup over the banner list: one row per banner title. */
    static class BannerListPopup extends AbsFetcherPopup {
        /**
         * The adapter counts and binds rows from this list. The response handler refills it before
         * notifying the adapter, so the count and the bound rows come from the same data.
         */
        final ArrayList<String> titles = new ArrayList<>();

        BannerListPopup(MusicBrowserActivity activity) {
            super(activity);
        }

        @Override
        protected RecyclerView.Adapter createAdapter(Context context) {
            return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    // ViewHolder is abstract, hence the empty anonymous subclass. Each row is a
                    // bare TextView, which the tests rely on when they cast mList's children to
                    // TextView.
                    return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    ((TextView) holder.itemView).setText(titles.get(position));
                }

                @Override
                public int getItemCount() {
                    return titles.size();
                }
            };
        }

        /**
         * This only starts the request and returns true at once. The rows are filled later, in the
         * response callback, which is why the tests wait with Host.runUntil.
         */
        @Override
        protected boolean onFetchStart(final FetchType type, FetchParam param, String initiator) {
            AppBanerListReq.ParamInfo info = new AppBanerListReq.ParamInfo();
            info.bannerType = AppBanerListReq.BannerType.MPLAYER_V4.getValue();
            // The request carries the popup's request tag. Failures such as a 404 go to the
            // popup's own mResponseErrorListener, not to this class.
            RequestBuilder.newInstance(new AppBanerListReq(getContext(), info))
                    .tag(getRequestTag())
                    .listener(new Response.Listener<AppBanerListRes>() {
                        @Override
                        public void onResponse(AppBanerListRes response) {
                            // When prepareFetchComplete returns false, the handler stops before
                            // touching titles, so rows from an earlier fetch stay as they were.
                            if (!prepareFetchComplete(response, false)) {
                                return;
                            }
                            titles.clear();
                            // A body without a response object leaves titles empty rather than
                            // dereferencing null.
                            if (response.response != null) {
                                for (AppBanerListRes.RESPONSE.BANNER banner : response.response.bannerList) {
                                    titles.add(banner.title);
                                }
                            }
                            getContentAdapter().notifyDataSetChanged();
                            performFetchComplete(type, response);
                        }
                    })
                    .errorListener(mResponseErrorListener)
                    .request();
            return true;
        }
    }

    @Before
    public void setUp() throws Exception {
        Log.logging();
        server = Host.serve(data.getRoot());
        Host.service(PlaybackService.class);
        controller = Robolectric.buildActivity(MusicBrowserActivity.class).setup();
        activity = controller.get();
        // setup() only carries the activity to resumed, and the main fragment may appear later, so
        // the tests wait for it before opening a popup over it.
        Host.runUntil(() -> activity.getCurrentFragment() instanceof MelonMainFragment);
    }

    @After
    public void tearDown() {
        // The controller is null when setUp failed before building the activity; the server is
        // stopped either way.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        Host.stopServing(server);
    }

    /**
     * View.isShown is false unless the view and every ancestor are visible and attached. A hidden
     * parent layout therefore also counts as not shown, and so does null from an id missing from
     * the layout.
     */
    private static boolean shown(View view) {
        return view != null && view.isShown();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void fetchingPopupShowsTheServersList() throws Exception {
        Host.write(data.getRoot(), "app/banerList.json",
                "{\"response\":{\"bannerList\":[{\"title\":\"Spring Picks\"},{\"title\":\"New This Week\"}]}}");
        BannerListPopup popup = new BannerListPopup(activity);
        popup.show();
        View root = popup.getWindow().getDecorView();
        // This is checked straight after show, before any wait lets the response arrive, so
        // progress must be up while the request is outstanding.
        assertTrue("progress while fetching", shown(root.findViewById(R.id.popup_progress)));

        // getChildCount counts laid-out row views, so this waits for both the data and a layout
        // pass. Two rows in JSON order put the first banner at index 0.
        Host.runUntil(() -> popup.mList.getChildCount() == 2);
        assertEquals("Spring Picks", ((TextView) popup.mList.getChildAt(0)).getText().toString());
        assertEquals("New This Week", ((TextView) popup.mList.getChildAt(1)).getText().toString());
        assertFalse(shown(root.findViewById(R.id.popup_progress)));
        assertFalse(shown(root.findViewById(R.id.popup_empty)));
        popup.dismiss();
    }

    @Test
    public void fetchingPopupShowsItsErrorStateWhenTheServerFails() {
        // No data file: the server answers 404.
        BannerListPopup popup = new BannerListPopup(activity);
        popup.show();
        View root = popup.getWindow().getDecorView();

        Host.runUntil(() -> shown(root.findViewById(R.id.network_error_layout)));
        // With no body to read, the error message falls back to the default string, progress is
        // hidden and no row is laid out.
        assertEquals(activity.getString(R.string.errorview_message_default), text(root, R.id.network_error_message));
        assertFalse(shown(root.findViewById(R.id.popup_progress)));
        assertEquals(0, popup.mList.getChildCount());
        popup.dismiss();
    }

    @Test
    public void aScreenNotificationIsShownAsTheErrorAndAnEmptyListAsEmpty() throws Exception {
        Host.write(data.getRoot(), "app/banerList.json",
                "{\"notification\":{\"actionType\":\"SCREEN\",\"message\":\"Banners are resting today.\"}}");
        BannerListPopup popup = new BannerListPopup(activity);
        popup.show();
        View root = popup.getWindow().getDecorView();
        Host.runUntil(() -> shown(root.findViewById(R.id.network_error_layout)));
        // A SCREEN notification puts its own message into the error view instead of the default
        // string.
        assertEquals("Banners are resting today.", text(root, R.id.network_error_message));
        assertFalse(shown(root.findViewById(R.id.popup_progress)));
        popup.dismiss();
        // This lets the dismissal's queued work finish on the main looper before the same popup
        // object is shown again.
        shadowOf(Looper.getMainLooper()).idle();

        // A fresh fetch hides the old error; an empty list shows the empty view.
        Host.write(data.getRoot(), "app/banerList.json", "{\"response\":{\"bannerList\":[]}}");
        popup.show();
        // Showing again starts a new fetch. Waiting for progress to go as well as for the empty
        // view makes sure that fetch has finished before the checks.
        Host.runUntil(() -> shown(root.findViewById(R.id.popup_empty)) && !shown(root.findViewById(R.id.popup_progress)));
        assertFalse(shown(root.findViewById(R.id.network_error_layout)));
        assertTrue(shown(root.findViewById(R.id.popup_empty_text)));
        popup.dismiss();
    }

    private static RcmdContsListPopup.PopupItem item(String title, String name) {
        RcmdContsListPopup.PopupItem item = new RcmdContsListPopup.PopupItem();
        item.title = title;
        item.contsName = name;
        return item;
    }

    @Test
    public void recommendedContentsSheetShowsEveryRowAndLogsItsClose() {
        ArrayList<RcmdContsListPopup.PopupItem> items = new ArrayList<>();
        items.add(item("Morning Light", "Mina Park"));
        items.add(item("Paper Boats", "Blue Cedar"));
        items.add(item("Harbour Lights", "Harbour Band"));
        RcmdContsListPopup popup = new RcmdContsListPopup(activity);
        // The second argument is the id that must appear in the close log checked below, "action
        // 1000000543|X1".
        popup.setInfos(items, "1000000543");
        popup.show();
        Host.runUntil(() -> popup.mList.getChildCount() == 3);

        // Three rows are over size: the list takes the popup height, which fits all three.
        int itemHeight = activity.getResources().getDimensionPixelSize(R.dimen.recom_contslist_popup_item_height);
        // With an item height of h pixels, the list must be at least 3h tall, so no row is cut
        // off, and at most 294dp converted to pixels.
        assertTrue("list " + popup.mList.getHeight() + " holds 3 rows of " + itemHeight,
                popup.mList.getHeight() >= 3 * itemHeight);
        assertTrue(popup.mList.getHeight() <= ScreenUtils.dipToPixel(activity, 294));
        assertEquals("Harbour Lights", text(popup.mList.getChildAt(2), R.id.tv_title));
        assertEquals("Harbour Band", text(popup.mList.getChildAt(2), R.id.tv_conts_name));

        // This drops earlier log lines so the search below only sees what the close produces.
        ShadowLog.clear();
        popup.getWindow().getDecorView().findViewById(R.id.popup_close).performClick();
        // Closing first slides the sheet down, so right after the click the popup still shows. 500
        // ms of looper time lets the slide end and the dismissal happen.
        assertTrue("still sliding down", popup.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(popup.isShowing());
        // This ORs over every ActionLogger line, so other lines under that tag don't fail the test
        // as long as one matches.
        boolean logged = false;
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("ActionLogger")) {
            logged |= log.msg.equals("action 1000000543|X1");
        }
        assertTrue(logged);
    }

    @Test
    public void motionPopupPlaysItsFramesThenCloses() {
        int[] frames = {R.drawable.player_zoom_icon_small_selector, R.drawable.player_zoom_icon_middle_selector,
                R.drawable.player_zoom_icon_large_selector};
        MotionAnimationPopup popup = new MotionAnimationPopup(activity, frames) { };
        popup.show();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView image = (ImageView) popup.findViewById(R.id.ivImage);
        assertNotNull(image);
        assertEquals(View.VISIBLE, image.getVisibility());
        // getCreatedFromResId names the resource the shown drawable was loaded from. Each step
        // uses it to check which frame is up: the first right after show, the second after 20 ms.
        assertEquals(R.drawable.player_zoom_icon_small_selector, shadowOf(image.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(R.drawable.player_zoom_icon_middle_selector, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertTrue(popup.isShowing());
        // A further 60 ms, 80 ms in all, is enough for the popup to finish its frames and close
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertFalse(popup.isShowing());
    }
}
