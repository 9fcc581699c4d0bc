package com.brametro.melon.fragments.melonradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;
import com.brametro.melon.Host;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.login.AccountManager;
import com.brametro.melon.net.v4x.response.LoginLoginRes;
import com.brametro.melon.radio.v2.RadioHelper;
import com.brametro.melon.MusicBrowserActivity;
import com.brametro.melon.R;
import com.brametro.melon.cache.ResponseCacheHelper;
import com.brametro.melon.constants.MelonContentUris;
import com.brametro.melon.net.v4x.response.RadioListChannelLRes;
import com.brametro.melon.playback.PlaybackService;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.radio.v2.RadioChannelInfo;
import com.imbryk.viewPager.LoopViewPager;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import standin.ServiceServer;

@RunWith(RobolectricTestRunner.class)
public class RadioScreensTest {

    /** Three channel tabs out of display order; "For You" is the one "R" (recommend) tab. */
    private static final String CHANNELS = "{\"response\":{\"contentsList\":["
            + "{\"dpOrder\":\"3\",\"chnlSeq\":\"12\",\"title\":\"Genres\",\"chnlType\":\"N\"},"
            + "{\"dpOrder\":\"1\",\"chnlSeq\":\"10\",\"title\":\"Today\",\"chnlType\":\"N\"},"
            + "{\"dpOrder\":\"2\",\"chnlSeq\":\"11\",\"title\":\"For You\",\"chnlType\":\"R\"}]}}";

    /**
     * Two stations of type "A"; the single station file answers every tab, so both rows also show
     * after switching to Genres.
     */
    private static final String STATIONS = "{\"response\":{\"contentsList\":["
            + "{\"chnlSeq\":\"77\",\"chnlType\":\"A\",\"title\":\"Morning Drive\",\"subtitle\":\"Bright songs\"},"
            + "{\"chnlSeq\":\"78\",\"chnlType\":\"A\",\"title\":\"Quiet Evening\",\"subtitle\":\"Slow songs\"}]}}";

    /**
     * Two songs; a tapped "A" station plays these, giving a radio playlist of size 2.
     */
    private static final String SONGS = "{\"response\":{\"menuId\":\"radio1\",\"contentsList\":["
            + "{\"songId\":\"301\",\"songName\":\"Open Road\",\"artistList\":[]},"
            + "{\"songId\":\"302\",\"songName\":\"Coastline\",\"artistList\":[]}]}}";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private ServiceServer server;
    private ActivityController<MusicBrowserActivity> controller;
    private MusicBrowserActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server and its files are ready before the activity starts, so the first radio
        // request finds them.
        server = Host.serve(data.getRoot());
        Host.write(data.getRoot(), "radio/list/channelL.json", CHANNELS);
        Host.write(data.getRoot(), "radio/list/channelS.json", STATIONS);
        Host.write(data.getRoot(), "radio/play/songList.json", SONGS);
        // Removes cached melonRadio responses, so a channel list cached by an earlier test cannot
        // stand in for this test's files.
        ResponseCacheHelper.clear(RuntimeEnvironment.getApplication(), MelonContentUris.melonRadio.toString());
        Playlist.getMelonRadioMusics().clear();
        Host.service(PlaybackService.class);
        // Only launches the activity; each test reaches the radio screen by sending its own link.
        controller = Robolectric.buildActivity(MusicBrowserActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        Host.stopServing(server);
        ResponseCacheHelper.clear(RuntimeEnvironment.getApplication(), MelonContentUris.melonRadio.toString());
        Playlist.getMelonRadioMusics().clear();
        // The custom channel is static state that the member test sets while the station list
        // loads.
        RadioHelper.setMyCustomChannel(null);
        // Only a test that logged in added the "jamie" account, so the account is removed only in
        // that case.
        if (MelonAppBase.getLoginStatus() == LoginStatus.LoggedIn) {
            AccountManager.getInstance().removeAccount("jamie", false);
            MelonAppBase.setLoginStatus(LoginStatus.LoggedOut);
        }
    }

    /** Opens the radio link and waits until its gallery holds the server's channels. */
    private MelonRadioMainFragment openRadio(String link) {
        // The link goes to the running activity through newIntent.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        Host.runUntil(() -> activity.getCurrentFragment() instanceof MelonRadioMainFragment
                && gallery().getSelectedItem() != null);
        return (MelonRadioMainFragment) activity.getCurrentFragment();
    }

    private Gallery gallery() {
        // Only valid while the radio main fragment is current, since the lookup uses the current
        // fragment's view.
        return (Gallery) activity.getCurrentFragment().getView().findViewById(R.id.melonradio_gallery);
    }

    private String selectedChannel() {
        // Gallery items are the channel entries from the channel list response; the title is the
        // tab's label.
        return ((RadioListChannelLRes.RESPONSE.CONTENTSLIST) gallery().getSelectedItem()).title;
    }

    private int pagerItem() {
        // The pager's current page, which the tests expect to follow the gallery's selection.
        return ((LoopViewPager) activity.getCurrentFragment().getView().findViewById(R.id.melonradio_pager)).getCurrentItem();
    }

    /** The shown view with this text under root, or null. */
    private static View shown(View root, String text) {
        // Depth-first search for the first shown TextView whose text equals the given string
        // exactly; isShown() excludes hidden views and views under hidden parents.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View decor() {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void theRadioLinkShowsTheServersChannelsTheUserMovesBetweenThemAndOpensTheHelp() {
        // The server lists Genres, Today, For You with dpOrder 3, 1, 2, so the gallery runs Today,
        // For You, Genres.
        MelonRadioMainFragment radio = openRadio("melonapp://radio");

        // The gallery runs in the server's display order, on the first "R" channel.
        assertEquals("For You", selectedChannel());
        // For You is the second channel in display order, so its page index is 1.
        assertEquals(1, pagerItem());
        int selected = gallery().getSelectedItemPosition();
        // The channels on either side of the selection confirm the dpOrder sorting: Today before
        // it, Genres after.
        assertEquals("Today", ((RadioListChannelLRes.RESPONSE.CONTENTSLIST) gallery().getItemAtPosition(selected - 1)).title);
        assertEquals("Genres", ((RadioListChannelLRes.RESPONSE.CONTENTSLIST) gallery().getItemAtPosition(selected + 1)).title);
        Host.runUntil(() -> shown(decor(), "Morning Drive") != null && shown(decor(), "Quiet Evening") != null);

        // Picking the next channel in the gallery moves the pager to its list.
        gallery().setSelection(selected + 1);
        // Selecting Genres moves the pager to page 2; both conditions are waited for together.
        Host.runUntil(() -> pagerItem() == 2 && "Genres".equals(selectedChannel()));
        // The same station file answers the Genres tab, so its list also shows Morning Drive.
        Host.runUntil(() -> shown(decor(), "Morning Drive") != null);

        // The more menu's last item opens the help; its stations item goes back to the radio.
        radio.getView().findViewById(R.id.title_right_image_btn).performClick();
        // The more menu opens as a dialog, so the wait is on the latest dialog being shown.
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView menu = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        assertNotNull(menu);
        // The menu lists six items, so index 5 is its last one, the help.
        assertEquals(6, menu.getCount());
        menu.performItemClick(null, 5, 5);
        Host.runUntil(() -> activity.getCurrentFragment() instanceof MelonRadioHelpFragment);
        assertNotNull(shown(decor(), "Go to the stations"));
        // Clicking this container on the help screen goes back to the radio.
        activity.getCurrentFragment().getView().findViewById(R.id.itemBroadContainer).performClick();
        // The radio fragment comes back as the same instance, with For You selected again.
        Host.runUntil(() -> activity.getCurrentFragment() == radio && "For You".equals(selectedChannel()));
    }

    @Test
    public void tappingAStationPlaysItsChannelThroughTheRadioPlaylist() {
        // chnlSeq=12 lands the radio on the Genres tab instead of the default For You.
        openRadio("melonapp://radio?chnlSeq=12");
        assertEquals("Genres", selectedChannel());
        Host.runUntil(() -> shown(decor(), "Quiet Evening") != null);

        // The station's row is two levels above its title text.
        View row = (View) shown(decor(), "Quiet Evening").getParent().getParent();
        row.performClick();
        // Both conditions together show that the radio playlist was made current and started.
        Host.runUntil(() -> Player.getCurrentPlaylist() == Playlist.getMelonRadioMusics()
                && Player.getInstance().isPlaying(false));

        RadioChannelInfo channel = Playlist.getMelonRadioMusics().getChannelInfo();
        // The channel info takes chnlSeq 78 as channelSeq, chnlType "A" as seedId and the station
        // title as channelName.
        assertEquals("78", channel.channelSeq);
        assertEquals("A", channel.seedId);
        assertEquals("Quiet Evening", channel.channelName);
        // The tab the station was listed under is its type code.
        assertEquals("12", channel.channelTypeCode);
        // The two songs come from SONGS.
        assertEquals(2, Playlist.getMelonRadioMusics().size());
    }

    @Test
    public void aMembersRecommendStationPlaysTheRecommendChannelFetchedBeforeItsList() throws Exception {
        // Logs in as "jamie" with the same minimal response the other tests use; tearDown removes
        // the account again.
        LoginLoginRes.Response login = new LoginLoginRes.Response();
        login.loginType = "1";
        login.memberKey = 5150;
        AccountManager.getInstance().addAccount("jamie", login, false);
        MelonAppBase.setLoginStatus(LoginStatus.LoggedIn);
        // Replaces the station file with one "R" station, chnlSeq 90.
        Host.write(data.getRoot(), "radio/list/channelS.json", "{\"response\":{\"contentsList\":["
                + "{\"chnlSeq\":\"90\",\"chnlType\":\"R\",\"title\":\"Your Mix\"}]}}");
        // A custom channel with title, bbsChannelSeq 555 and three songs; the test expects it
        // fetched before the station list shows.
        Host.write(data.getRoot(), "radio/myCustom/channel.json", "{\"response\":{\"menuId\":\"rcmd1\","
                + "\"title\":\"Picked for Jamie\",\"bbsChannelSeq\":\"555\",\"contentsList\":["
                + "{\"songId\":\"401\",\"songName\":\"Sunrise\",\"artistList\":[]},"
                + "{\"songId\":\"402\",\"songName\":\"Daylight\",\"artistList\":[]},"
                + "{\"songId\":\"403\",\"songName\":\"Dusk\",\"artistList\":[]}]}}");

        openRadio("melonapp://radio");
        assertEquals("For You", selectedChannel());
        Host.runUntil(() -> shown(decor(), "Your Mix") != null);
        // The custom channel is already stored by the time the "Your Mix" row shows.
        assertNotNull(RadioHelper.getMyCustomChannel());

        ((View) shown(decor(), "Your Mix").getParent().getParent()).performClick();
        Host.runUntil(() -> Player.getCurrentPlaylist() == Playlist.getMelonRadioMusics()
                && Player.getInstance().isPlaying(false));

        RadioChannelInfo channel = Playlist.getMelonRadioMusics().getChannelInfo();
        // The played channel comes from the custom response, not the station row: seedId "R",
        // channelSeq "-9999" rather than 90, and its title and bbsChannelSeq.
        assertEquals("R", channel.seedId);
        assertEquals("-9999", channel.channelSeq);
        assertEquals("Picked for Jamie", channel.channelName);
        assertEquals("555", channel.bbsChannelSeq);
        // Three songs from the custom channel, not the two in songList.json.
        assertEquals(3, Playlist.getMelonRadioMusics().size());
    }

    @Test
    public void aLandingChannelTheServerDoesNotListFallsBackToTheFirstRecommendChannel() {
        // chnlSeq 99 matches none of the tabs 10, 11 and 12, so the radio falls back to the first
        // "R" channel, For You, on page 1.
        openRadio("melonapp://radio?chnlSeq=99");
        assertEquals("For You", selectedChannel());
        assertEquals(1, pagerItem());
    }

    @Test
    public void aChannelListWithoutChannelsShowsNoCarouselAndDoesNotCrash() throws Exception {
        // An empty channel list, replacing the one written in setUp.
        Host.write(data.getRoot(), "radio/list/channelL.json", "{\"response\":{\"contentsList\":[]}}");
        // The link is sent directly rather than through openRadio, whose wait for a selected
        // gallery item could not be met with no channels.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("melonapp://radio")));
        Host.runUntil(() -> activity.getCurrentFragment() instanceof MelonRadioMainFragment);
        // An adapter shows the empty list was bound; the gallery then holds zero items.
        Host.runUntil(() -> gallery().getAdapter() != null);
        assertEquals(0, gallery().getCount());
    }

    /**
     * Depth-first search for the first view of the given class, checking root itself first; null
     * if none matches.
     */
    private static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
