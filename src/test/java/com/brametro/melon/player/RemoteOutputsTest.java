/*
 * Switches playback between this phone and remote outputs found by three searches, and checks that
 * the player's ConnectionType follows each choice. The outputs are a TV reported to
 * SmartViewInfo's search instance, a renderer added to SmartViewManager's registry, and a route
 * reported to MediaRouter. Each output test opens the player screen with two songs, waits for the
 * remote or cast button, picks a device by its shown name from a dialog's ListView and reads back
 * the connection. The video tests log in an account with chosen adult flags, queue videos built by
 * mv, and check the password popup, the refusal toasts and the video controls. tearDown reverts
 * the connection, routes, TV, playlists, guide preferences, adult state and login status, because
 * all of them are shared static state.
 */
package com.brametro.melon.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.support.v7.media.MediaRouter;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.brametro.melon.Host;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.MusicBrowserActivity;
import com.brametro.melon.R;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.dlna.SmartViewManager;
import com.brametro.melon.login.AccountManager;
import com.brametro.melon.login.SessionAccount;
import com.brametro.melon.net.v4x.common.MvInfoBase;
import com.brametro.melon.net.v4x.response.LoginLoginRes;
import com.brametro.melon.playback.AddPlayOption;
import com.brametro.melon.playback.ConnectionType;
import com.brametro.melon.playback.OvenPlayer;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.playback.PlaybackService;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.PlayerTest;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.playback.SmartViewInfo;
import com.brametro.melon.player.googlecast.MelonMediaRouteControllerDialog;
import com.brametro.melon.popup.MelonPasswordPopup;
import com.brametro.melon.popup.RemoteDeviceListPopup;
import com.brametro.melon.utils.preference.MelonPrefs;
import com.samsung.multiscreen.Service;
import java.util.ArrayList;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import standin.ServiceServer;

/** Remote outputs, the adult-content check before a video plays, and the video player's own controls. */
@RunWith(RobolectricTestRunner.class)
public class RemoteOutputsTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private ServiceServer server;
    private ActivityController<MusicBrowserActivity> controller;
    private MusicBrowserActivity activity;
    private final Player player = Player.getInstance();
    private Service tv;

    @Before
    public void setUp() throws Exception {
        server = Host.serve(data.getRoot());
        // Serves an empty response body at app/banerList.json, so a request for it during the test
        // gets an answer.
        Host.write(data.getRoot(), "app/banerList.json", "{\"response\": {}}");
        Playlist.getMusics().clear();
        Playlist.getVideos().clear();
        // Video repeat starts at VIDEO_ONCE, so the last test's repeat-button cycle begins there.
        Playlist.getVideos().setRepeatMode(Playlist.REPEAT_MODE_VIDEO_ONCE);
        // Marking both guides as shown keeps first-use guides from opening over the device lists.
        // tearDown marks them unshown again.
        MelonPrefs.getInstance().setBoolean("REMOTECONNECT_USER_GUIDE_SHOWN", true);
        MelonPrefs.getInstance().setBoolean("GOOGLECAST_USER_GUIDE_SHOWN", true);
        Host.service(PlaybackService.class);
        controller = Robolectric.buildActivity(MusicBrowserActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        player.setDefaultConnection();
        MediaRouter.getInstance(activity).unselect(0);
        if (tv != null) {
            SmartViewInfo.getSearchInstance().lose(tv);
        }
        Playlist.getMusics().clear();
        Playlist.getVideos().clear();
        MelonPrefs.getInstance().setBoolean("REMOTECONNECT_USER_GUIDE_SHOWN", false);
        MelonPrefs.getInstance().setBoolean("GOOGLECAST_USER_GUIDE_SHOWN", false);
        SessionAccount account = AccountManager.getSessionAccount();
        account.password = "";
        account.isAdult = false;
        account.isSetAdultAuth = false;
        // Clears this static field by reflection so that adult-password state from one test does
        // not reach the next.
        ReflectionHelpers.setStaticField(PlaybackService.class, "sAdultPasswordUser", null);
        MelonAppBase.setLoginStatus(LoginStatus.LoggedOut);
        Host.stopServing(server);
    }

    private void playSongsInThePlayer() {
        Player.requestPlay(PlayerTest.songs("1", "2"), false, AddPlayOption.PLAY_IN_PLAYER);
        Host.runUntil(() -> activity.getCurrentFragment() instanceof MusicPlayerFragment && player.isPlaying(false));
    }

    /**
     * Collects the text of every TextView in the subtree, one per line, skipping children that are
     * not VISIBLE. Assertions therefore see only text that is shown.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                    sb.append(texts(group.getChildAt(i)));
                }
            }
        }
        return sb.toString();
    }

    /**
     * Matches by String.valueOf of each adapter item, so an item's toString must give its shown
     * name. Returns -1 when no item matches.
     */
    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(String.valueOf(list.getItemAtPosition(i)))) {
                return i;
            }
        }
        return -1;
    }

    private static void choose(ListView list, String name) {
        int i = position(list, name);
        // The row view is built from the adapter instead of being read from the list's children,
        // and it is passed with the position as both position and id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        Host.runUntil(() -> true);
    }

    @Test
    public void aTvTheSearchFindsIsListedAndChoosingItMakesItTheOutput() {
        playSongsInThePlayer();
        View remoteButton = activity.findViewById(R.id.smartview_aciton_button);
        // The remote button stays hidden until a search finds some device.
        assertEquals(View.GONE, remoteButton.getVisibility());

        // The TV search finds a TV: the remote button shows, and its list names the TV.
        tv = new Service("Living Room TV");
        // Reporting the TV acts as the search finding it. It is kept in a field so tearDown can
        // remove it from the search.
        SmartViewInfo.getSearchInstance().report(tv);
        Host.runUntil(() -> remoteButton.getVisibility() == View.VISIBLE);
        remoteButton.performClick();
        Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof RemoteDeviceListPopup);
        Dialog list = ShadowDialog.getLatestDialog();
        ListView devices = list.findViewById(R.id.layout);
        assertTrue(texts(devices), texts(devices).contains("Living Room TV"));

        choose(devices, "Living Room TV");
        // Choosing the TV closes the dialog and makes SmartView the connection, bound to this same
        // Service.
        assertFalse(list.isShowing());
        assertEquals(ConnectionType.SmartView, player.getConnectionType());
        assertSame(tv, SmartViewInfo.getInstance().getService());

        // While connected, the list offers this phone too; choosing it plays here again.
        remoteButton.performClick();
        // Waits for a newly shown dialog rather than the first one, which was dismissed.
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != list && ShadowDialog.getLatestDialog().isShowing());
        ListView again = ShadowDialog.getLatestDialog().findViewById(R.id.layout);
        assertTrue(position(again, "Living Room TV") >= 0);
        // The entry for this phone is labelled with R.string.smartview_melon_device. Choosing it
        // restores the Normal connection and disconnects the TV.
        choose(again, activity.getString(R.string.smartview_melon_device));
        assertEquals(ConnectionType.Normal, player.getConnectionType());
        assertFalse(SmartViewInfo.getInstance().isServiceConnected());
    }

    @Test
    public void aDlnaRendererTheRegistryFindsIsListedAndChoosingItMakesItTheOutput() {
        playSongsInThePlayer();
        View remoteButton = activity.findViewById(R.id.smartview_aciton_button);
        // The only detail the list needs is the display string, so an anonymous Device overrides
        // just that.
        Device speaker = new Device() {
            @Override
            public String getDisplayString() {
                return "Bedroom Renderer";
            }
        };
        Registry registry = SmartViewManager.getInstance().getRegistry();
        registry.addDevice(speaker);
        try {
            Host.runUntil(() -> remoteButton.getVisibility() == View.VISIBLE);
            remoteButton.performClick();
            Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof RemoteDeviceListPopup);
            choose(ShadowDialog.getLatestDialog().findViewById(R.id.layout), "Bedroom Renderer");
            assertEquals(ConnectionType.Dlna, player.getConnectionType());
            assertTrue(SmartViewManager.getInstance().isDeviceConnected());
        } finally {
            registry.removeDevice(speaker);
        }
        // A renderer the registry loses hides the remote button again.
        Host.runUntil(() -> remoteButton.getVisibility() == View.GONE);
    }

    @Test
    public void aCastDeviceChosenInTheChooserPlaysAndItsDialogShowsIt() throws Exception {
        // Installs an enabled package record under this name. Together with a reported route, the
        // cast button is expected to be visible.
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.applicationInfo = new android.content.pm.ApplicationInfo();
        gms.applicationInfo.packageName = gms.packageName;
        gms.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        MediaRouter.getInstance(activity).reportRoute(new MediaRouter.RouteInfo("speaker1", "Kitchen Speaker"));

        playSongsInThePlayer();
        View castButton = activity.findViewById(R.id.player_menu_googlecast);
        assertEquals(View.VISIBLE, castButton.getVisibility());
        castButton.performClick();
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The chooser's list is found by walking its window's views depth first.
        ListView routes = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        choose(routes, "Kitchen Speaker");
        assertEquals(ConnectionType.GoogleCast, player.getConnectionType());

        // Tapped again, the button opens the cast dialog: the device and the playing song.
        castButton.performClick();
        // Once connected, the same button opens MelonMediaRouteControllerDialog, which shows the
        // route name and the current song.
        Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MelonMediaRouteControllerDialog);
        Dialog cast = ShadowDialog.getLatestDialog();
        String shown = texts(cast.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Kitchen Speaker"));
        assertTrue(shown, shown.contains(Playlist.getMusics().getCurrent().getSongName()));

        // Its play/pause acts on the playback; stopping the cast plays here again.
        cast.findViewById(R.id.button_play_pause).performClick();
        assertFalse(player.isPlaying(true));
        // android.R.id.button1 is the dialog's positive button. Here it stops casting and returns
        // playback to Normal.
        cast.findViewById(android.R.id.button1).performClick();
        Host.runUntil(() -> true);
        assertEquals(ConnectionType.Normal, player.getConnectionType());
    }

    /**
     * Returns the first ListView in a depth-first walk, or null if there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- adult content

    private static Playable mv(String id, String name, boolean adult) {
        MvInfoBase mv = new MvInfoBase();
        mv.mvId = id;
        mv.songName = name;
        mv.artistName = "The Early Birds";
        // adultGrade "19" marks a video for adults only and "0" marks one open to all.
        mv.adultGrade = adult ? "19" : "0";
        return Playable.from(mv, "menu1");
    }

    /**
     * Adds a logged-in account that has adult authentication set and a password the test knows,
     * with the adult flag chosen by the caller.
     */
    private void logInAsAdult(boolean adult) {
        LoginLoginRes.Response response = new LoginLoginRes.Response();
        response.loginType = "1";
        response.memberKey = 5150;
        response.isAdult = adult ? "Y" : "N";
        response.isSetAdultAuthNum = "Y";
        AccountManager.getInstance().addAccount("jamie", response, false);
        AccountManager.getSessionAccount().password = "s3cret";
        MelonAppBase.setLoginStatus(LoginStatus.LoggedIn);
    }

    /**
     * Queues one adult video and waits until the video player is shown with a MelonPasswordPopup
     * open over it, then returns that popup.
     */
    private MelonPasswordPopup playAdultVideo() {
        ArrayList<Playable> videos = new ArrayList<>();
        videos.add(mv("601", "Late Show", true));
        Player.requestPlay(videos, false, AddPlayOption.PLAY_IN_PLAYER);
        Host.runUntil(() -> activity.getCurrentFragment() instanceof VideoPlayerFragment
                && ShadowDialog.getLatestDialog() instanceof MelonPasswordPopup
                && ShadowDialog.getLatestDialog().isShowing());
        return (MelonPasswordPopup) ShadowDialog.getLatestDialog();
    }

    /**
     * Types the password and presses the popup's right button, then lets the check run.
     */
    private static void enter(MelonPasswordPopup popup, String password) {
        ((EditText) popup.findViewById(R.id.melon_popup_password)).setText(password);
        popup.findViewById(R.id.melon_popup_btn_right).performClick();
        Host.runUntil(() -> true);
    }

    @Test
    public void anAdultVideoAsksForThePasswordRefusesAWrongOneAndPlaysWithTheRightOne() {
        logInAsAdult(true);
        MelonPasswordPopup popup = playAdultVideo();
        assertFalse(player.isPlaying(true));

        // A wrong password keeps playback stopped and shows the adult_password_wrong toast.
        enter(popup, "guess");
        assertFalse(player.isPlaying(true));
        assertEquals(activity.getString(R.string.adult_password_wrong), ShadowToast.getTextOfLatestToast());

        // Asked again, the right password plays it.
        player.play(true);
        // Asking to play again opens a new popup, different from the first. The right password
        // then starts video "601".
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != popup && ShadowDialog.getLatestDialog().isShowing());
        enter((MelonPasswordPopup) ShadowDialog.getLatestDialog(), "s3cret");
        Host.runUntil(() -> player.isPlaying(false));
        assertEquals("601", PlaybackService.getCurrentPlayable().getMvid());
    }

    @Test
    public void anAdultVideoIsRefusedToAMemberWhoIsNotAnAdultAndToNoMember() {
        logInAsAdult(false);
        ArrayList<Playable> videos = new ArrayList<>();
        videos.add(mv("601", "Late Show", true));
        Player.requestPlay(videos, false, AddPlayOption.PLAY_IN_PLAYER);
        Host.runUntil(() -> activity.getCurrentFragment() instanceof VideoPlayerFragment);
        // A logged-in member who is not an adult gets the adult_play_refused toast and no password
        // popup.
        Host.runUntil(() -> activity.getString(R.string.adult_play_refused).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(player.isPlaying(true));
        assertFalse(ShadowDialog.getLatestDialog() instanceof MelonPasswordPopup);

        // Even with the account's adult flag set, a logged-out user is refused, so the flag alone
        // does not allow playing.
        MelonAppBase.setLoginStatus(LoginStatus.LoggedOut);
        AccountManager.getSessionAccount().isAdult = true;
        player.play(true);
        Host.runUntil(() -> true);
        assertFalse(player.isPlaying(true));
    }

    // ---------------------------------------------------------------- video controls

    @Test
    public void theVideoPlayersPlayPauseRepeatAndMuteAct() {
        ArrayList<Playable> videos = new ArrayList<>();
        videos.add(mv("501", "Rooftop", false));
        videos.add(mv("502", "Evening Tide", false));
        Player.requestPlay(videos, false, AddPlayOption.PLAY_IN_PLAYER);
        Host.runUntil(() -> activity.getCurrentFragment() instanceof VideoPlayerFragment && player.isPlaying(false));
        // The engine is captured so its volume can be read after the mute clicks.
        OvenPlayer engine = (OvenPlayer) player.getCurrentPlayer();

        activity.findViewById(R.id.player_play_or_pause).performClick();
        assertFalse(player.isPlaying(true));
        activity.findViewById(R.id.player_play_or_pause).performClick();
        Host.runUntil(() -> player.isPlaying(false));

        // The repeat button cycles VIDEO_ONCE, then VIDEO_WHOLE_ONCE, then VIDEO_ONE, and back to
        // VIDEO_ONCE. Shuffle stays off throughout.
        activity.findViewById(R.id.player_repeat).performClick();
        assertEquals(Playlist.REPEAT_MODE_VIDEO_WHOLE_ONCE, Playlist.getVideos().getRepeatMode());
        assertFalse(Playlist.getVideos().isShuffleOn());
        activity.findViewById(R.id.player_repeat).performClick();
        assertEquals(Playlist.REPEAT_MODE_VIDEO_ONE, Playlist.getVideos().getRepeatMode());
        activity.findViewById(R.id.player_repeat).performClick();
        assertEquals(Playlist.REPEAT_MODE_VIDEO_ONCE, Playlist.getVideos().getRepeatMode());

        boolean lyricsBefore = MelonPrefs.getInstance().getBoolean("PlayerLyricOn", true);
        // The sound button toggles the engine volume between 0 and 1 while playback continues. It
        // leaves the "PlayerLyricOn" preference as it was.
        activity.findViewById(R.id.sound).performClick();
        assertEquals(0f, engine.getOvenMediaPlayer().getVolume(), 0f);
        assertEquals(lyricsBefore, MelonPrefs.getInstance().getBoolean("PlayerLyricOn", true));
        activity.findViewById(R.id.sound).performClick();
        assertEquals(1f, engine.getOvenMediaPlayer().getVolume(), 0f);
        assertTrue(player.isPlaying(true));
    }
}
