/*
 * Each test writes the JSON responses the channel asks for into a temporary folder served by a
 * local server, logs a user in or not, and opens the channel for artist 501 through a VIEW link on
 * the main activity. Helpers find visible text in the window, read fan state from the artist list
 * popup and list the playlist's content ids. setUp clears the static playlist and writes every
 * shared response file. tearDown undoes the login and playlist and stops the server, since both
 * live in static state that later tests would see. Tests that need other responses write them
 * before opening the channel.
 */
package com.brametro.melon.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import com.brametro.melon.Host;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.MusicBrowserActivity;
import com.brametro.melon.R;
import com.brametro.melon.adapters.PopupArtistListAdapter;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.fragments.artistchannel.ArtistInfoTabFragment;
import com.brametro.melon.fragments.settings.SettingIdPwdLoginFragment;
import com.brametro.melon.login.AccountManager;
import com.brametro.melon.net.v4x.response.LoginLoginRes;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.playback.PlaybackService;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.popup.ArtistListPopup;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import standin.ServiceServer;

/** The artist channel, opened from its link, with the server's data. */
@RunWith(RobolectricTestRunner.class)
public class ArtistChannelTest {

    /**
     * Basic info for artist 501: fanCnt 1234 is expected as "1,234", along with the profile desc
     * and the title song as "Morning Light - The Harbour"; the owner tests swap artistYN from N to
     * Y.
     */
    private static final String BASIC_INFO = "{\"response\":{\"menuId\":\"1000000001\",\"artistId\":\"501\","
            + "\"artistName\":\"The Harbour\",\"fanCnt\":1234,\"artistYN\":\"N\",\"recmMusic\":\"N\",\"shopTab\":\"N\","
            + "\"hifiTab\":\"N\",\"profile\":{\"desc\":\"A four-piece band from the coast.\"},"
            + "\"titleSong\":{\"songId\":\"30001\",\"songName\":\"Morning Light\","
            + "\"artistList\":[{\"artistId\":\"501\",\"artistName\":\"The Harbour\"}]}}}";
    /**
     * todayVCnt 42 is expected as is, and totalVCnt 98765 with grouping as "98,765".
     */
    private static final String VISITS = "{\"response\":{\"todayVCnt\":42,\"totalVCnt\":98765}}";
    /**
     * Both recommended artists arrive with isFollow N, yet the popup test expects 502 to end up as
     * a fan, from ARTIST_INFOS.
     */
    private static final String RECOM = "{\"response\":{\"recmArtistList\":["
            + "{\"artistId\":\"502\",\"artistName\":\"Blue Cedar\",\"isFollow\":\"N\"},"
            + "{\"artistId\":\"503\",\"artistName\":\"Mina Park\",\"isFollow\":\"N\"}]}}";
    /**
     * A separate lookup with its own lower-case keys: 502 has fanyn Y and 3 posts, 503 has fanyn N
     * and 0.
     */
    private static final String ARTIST_INFOS = "{\"result\":\"0000\",\"contslist\":["
            + "{\"artistid\":\"502\",\"cntpost\":\"3\",\"fanyn\":\"Y\"},{\"artistid\":\"503\",\"cntpost\":\"0\",\"fanyn\":\"N\"}]}";
    /**
     * Song info for 30001, which playing the title song puts in the playlist.
     */
    private static final String SONG = "{\"response\":{\"songinfo\":{\"songId\":\"30001\",\"songName\":\"Morning Light\","
            + "\"artistName\":\"The Harbour\",\"playTime\":\"215\",\"artistList\":[{\"artistId\":\"501\",\"artistName\":\"The Harbour\"}]}}}";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private ServiceServer server;
    private ActivityController<MusicBrowserActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The playlist is static, so it is cleared before and after each test and ids sees only
        // what this test plays.
        Playlist.getMusics().clear();
        server = Host.serve(data.getRoot());
        Host.service(PlaybackService.class);
        write("artist/basicInfo.json", BASIC_INFO);
        write("artist/visitCount.json", VISITS);
        write("artist/recomArtist.json", RECOM);
        write("artist/listArtistInfo.json", ARTIST_INFOS);
        write("song/info.json", SONG);
        // An empty body, so the banner request still gets a response.
        write("app/banerList.json", "{\"response\":{}}");
        // fan N means the follow box should start unchecked, and temperature 36 is expected as
        // "36", which tests wait for as the sign that this response was applied.
        write("user/actions.json", actions("N", "36"));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // The account and the login status are static, so they are reset for the next test.
        AccountManager.getInstance().removeAccount("jamie", false);
        MelonAppBase.setLoginStatus(LoginStatus.LoggedOut);
        Playlist.getMusics().clear();
        Host.stopServing(server);
    }

    private void write(String path, String json) throws Exception {
        Host.write(data.getRoot(), path, json);
    }

    private static String actions(String fan, String temperature) {
        return "{\"response\":{\"relationList\":[{\"contentsTypeCode\":\"N10006\","
                + "\"fields\":{\"fan\":\"" + fan + "\",\"temperature\":\"" + temperature + "\"}}]}}";
    }

    private void logIn() {
        logIn("");
    }

    /**
     * Adds account "jamie" with member key 5150 and marks the app logged in; artistId is the
     * artist the user is, empty for a user who is none, and the owner tests pass 501 or 777.
     */
    private void logIn(String artistId) {
        LoginLoginRes.Response response = new LoginLoginRes.Response();
        response.artistId = artistId;
        response.loginType = "1";
        response.memberKey = 5150;
        AccountManager.getInstance().addAccount("jamie", response, false);
        MelonAppBase.setLoginStatus(LoginStatus.LoggedIn);
    }

    private MusicBrowserActivity openChannel() {
        // The link alone picks the artist; waiting for both the fragment and the visible name
        // makes sure basic info has loaded, not just that the screen exists.
        controller = Robolectric.buildActivity(MusicBrowserActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("melonapp://artist?artistId=501"))).setup();
        final MusicBrowserActivity activity = controller.get();
        Host.runUntil(() -> activity.getCurrentFragment() instanceof ArtistInfoTabFragment
                && shown(activity.getWindow().getDecorView(), "The Harbour") != null);
        return activity;
    }

    /**
     * Depth-first search that returns the first shown TextView whose text equals the given one, or
     * null; only the match itself is checked for visibility.
     */
    private static TextView shown(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Joins content ids in playlist order with single spaces, so one song gives "30001" and none
     * gives "".
     */
    private static String ids(Iterable<Playable> list) {
        StringBuilder ids = new StringBuilder();
        for (Playable p : list) {
            ids.append(p.getContentId()).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void channelFromLinkShowsServerDataAndArtistListPopup() {
        logIn();
        MusicBrowserActivity activity = openChannel();
        View window = activity.getWindow().getDecorView();
        // Visit count, temperature and recommendations come from separate responses, so the test
        // waits for one sign of each before asserting.
        Host.runUntil(() -> shown(window, "98,765") != null && shown(window, "36") != null
                && shown(window, "Mina Park") != null);
        assertNotNull(shown(window, "1,234"));
        assertNotNull(shown(window, "42"));
        assertNotNull(shown(window, "A four-piece band from the coast."));
        assertNotNull(shown(window, "Morning Light - The Harbour"));
        assertFalse(((CheckBox) activity.findViewById(R.id.acbtn_follow)).isChecked());
        assertNotNull(shown(window, "Blue Cedar"));

        // The ArtistListPopup is the latest shown dialog; its adapter is then polled until both
        // artists carry server data.
        shown(window, "See all").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ArtistListPopup);
        final PopupArtistListAdapter adapter = (PopupArtistListAdapter) ((ArtistListPopup) dialog).getContentAdapter();
        // The popup takes each artist's fan state from the server, not from the list it was given.
        Host.runUntil(() -> adapter.getItemCount() == 2 && fanOf(adapter, "502") != null && fanOf(adapter, "502"));
        assertFalse(fanOf(adapter, "503"));
    }

    /**
     * Returns null until the item for id has talkCount set, so null means its server data has not
     * arrived yet; after that it returns the item's isFan.
     */
    private static Boolean fanOf(PopupArtistListAdapter adapter, String id) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            PopupArtistListAdapter.PopupItem item = (PopupArtistListAdapter.PopupItem) adapter.getItem(i);
            if (id.equals(item.id) && item.talkCount != null) {
                return item.isFan;
            }
        }
        return null;
    }

    @Test
    public void fanToggleFollowsTheServer() throws Exception {
        logIn();
        // Each response carries the fan count after the change: 1235 after liking and 1234 after
        // unliking.
        write("mymusic/like/insertLike.json", "{\"response\":{\"summcnt\":\"1235\"}}");
        write("mymusic/like/deleteLike.json", "{\"response\":{\"summcnt\":\"1234\"}}");
        MusicBrowserActivity activity = openChannel();
        final CheckBox fan = (CheckBox) activity.findViewById(R.id.acbtn_follow);
        // Waiting for "36" makes sure the actions response is in before the first tap.
        Host.runUntil(() -> shown(activity.getWindow().getDecorView(), "36") != null);

        fan.performClick();
        // Each tap is followed by a wait, so the box reaches the state of the server's answer
        // before the next tap.
        Host.runUntil(fan::isChecked);
        fan.performClick();
        Host.runUntil(() -> !fan.isChecked());
    }

    @Test
    public void fanToggleOfALoggedOutUserOpensLogin() {
        MusicBrowserActivity activity = openChannel();
        CheckBox fan = (CheckBox) activity.findViewById(R.id.acbtn_follow);
        // With no login, the tap is expected to open SettingIdPwdLoginFragment and leave the box
        // unchecked.
        fan.performClick();
        Host.runUntil(() -> activity.getCurrentFragment() instanceof SettingIdPwdLoginFragment);
        assertFalse(fan.isChecked());
    }

    @Test
    public void fanTapOnAChannelWhoseInfoDidNotLoadKeepsTheChannel() {
        // Without this file the basic info request gets no data, so the channel opens with its
        // info unloaded.
        new java.io.File(data.getRoot(), "artist/basicInfo.json").delete();
        logIn();
        controller = Robolectric.buildActivity(MusicBrowserActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("melonapp://artist?artistId=501"))).setup();
        final MusicBrowserActivity activity = controller.get();
        // The artist's name never appears here, so openChannel's wait cannot be used; the test
        // waits for the follow box to be visible instead.
        Host.runUntil(() -> activity.getCurrentFragment() instanceof ArtistInfoTabFragment
                && activity.findViewById(R.id.acbtn_follow) != null && activity.findViewById(R.id.acbtn_follow).isShown());
        CheckBox fan = (CheckBox) activity.findViewById(R.id.acbtn_follow);

        fan.performClick();
        Host.runUntil(() -> true);
        // The tap must leave the channel as the current fragment and the box unchecked.
        assertTrue(activity.getCurrentFragment() instanceof ArtistInfoTabFragment);
        assertFalse(fan.isChecked());
    }

    @Test
    public void profileMusicPlaysTheTitleSong() {
        MusicBrowserActivity activity = openChannel();
        ((View) shown(activity.getWindow().getDecorView(), "Morning Light - The Harbour").getParent()).performClick();
        // Waits until the playlist holds only 30001 and the player reports that it is playing.
        Host.runUntil(() -> "30001".equals(ids(Playlist.getMusics())) && Player.getInstance().isPlaying(false));
        assertEquals("30001", ids(Playlist.getMusics()));
    }

    @Test
    public void ownerViewsAreForTheArtistThemself() throws Exception {
        // artistYN Y marks the channel as an artist's own; with the user's artistId 501 equal to
        // the channel's, the edit-profile button is expected to show.
        write("artist/basicInfo.json", BASIC_INFO.replace("\"artistYN\":\"N\"", "\"artistYN\":\"Y\""));
        logIn("501");
        MusicBrowserActivity own = openChannel();
        Host.runUntil(() -> own.findViewById(R.id.acbtn_edit_profile).isShown());
    }

    @Test
    public void ownerViewsAreHiddenFromAnotherArtist() throws Exception {
        write("artist/basicInfo.json", BASIC_INFO.replace("\"artistYN\":\"N\"", "\"artistYN\":\"Y\""));
        logIn("777");
        MusicBrowserActivity activity = openChannel();
        // Waiting for "98,765" makes sure the channel data has loaded, so the button is checked
        // for being hidden only after owner views could have been shown.
        Host.runUntil(() -> shown(activity.getWindow().getDecorView(), "98,765") != null);
        assertFalse(activity.findViewById(R.id.acbtn_edit_profile).isShown());
    }
}
