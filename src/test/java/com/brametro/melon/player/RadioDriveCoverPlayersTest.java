/*
 * Covers three more players on top of a running MusicBrowserActivity and PlaybackService. These
 * are the radio player fed from a served song list, the drive player with its lock-screen and
 * overlay-bubble path, and the QCircle cover activity. setUp clears both the music and radio
 * playlists and turns repeat and shuffle off. tearDown destroys the activity, stops the server,
 * and turns off the lock-screen preference, drive mode and overlay permission, since tests switch
 * these on. The helpers read views from a given root, so they work on the main activity, the cover
 * activity and overlay windows alike.
 */
package com.brametro.melon.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import com.brametro.melon.Host;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.MusicBrowserActivity;
import com.brametro.melon.R;
import com.brametro.melon.constants2.IntentConstants;
import com.brametro.melon.fragments.MelonMainFragment;
import com.brametro.melon.playback.AddPlay;
import com.brametro.melon.playback.AddPlayOption;
import com.brametro.melon.playback.PlaybackService;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.PlayerTest;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.player.drive.DriveMiniModeService;
import com.brametro.melon.player.drive.DrivePlayerFragment;
import com.brametro.melon.popup.DriveModeExitPopup;
import com.brametro.melon.radio.v2.RadioChannelInfo;
import com.brametro.melon.utils.preference.MelonPrefs;
import java.util.List;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import standin.ServiceServer;

@RunWith(RobolectricTestRunner.class)
public class RadioDriveCoverPlayersTest {

    /**
     * A radio song-list answer with two songs, each carrying a recommendation message that the
     * radio player shows under the current song.
     */
    private static final String SONGS = "{\"response\":{\"menuId\":\"radio1\",\"contentsList\":["
            + "{\"songId\":\"301\",\"songName\":\"Open Road\",\"artistList\":[],\"rcmdMsg\":\"Because you like The Harbour\"},"
            + "{\"songId\":\"302\",\"songName\":\"Coastline\",\"artistList\":[],\"rcmdMsg\":\"Similar to Open Road\"}]}}";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private ServiceServer server;
    private ActivityController<MusicBrowserActivity> controller;
    private MusicBrowserActivity activity;
    private final Player player = Player.getInstance();

    @Before
    public void setUp() throws Exception {
        server = Host.serve(data.getRoot());
        Playlist.getMusics().clear();
        Playlist.getMusics().setRepeatMode(Playlist.REPEAT_MODE_NONE);
        Playlist.getMusics().setShuffle(false);
        Playlist.getMelonRadioMusics().clear();
        Host.service(PlaybackService.class);
        controller = Robolectric.buildActivity(MusicBrowserActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        Host.stopServing(server);
        MelonPrefs.getInstance().setBoolean("UseLockScreen", false);
        MelonAppBase.setIsDriveMode(false);
        ShadowSettings.setCanDrawOverlays(false);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        Host.runUntil(() -> true);
    }

    @Test
    public void aRadioChannelOpensTheRadioPlayerWithItsSongsAndItsControlsAct() throws Exception {
        Host.write(data.getRoot(), "radio/play/songList.json", SONGS);
        // A channel needs only a type, a sequence and a name here; the name becomes the radio
        // player's title.
        RadioChannelInfo channel = new RadioChannelInfo.RadioChannelInfoBuilder()
                .chnlType("A").chnlSeq("77").channelName("Morning Drive").build();

        // Adding the channel fetches the served song list, fills the radio playlist and opens
        // RadioPlayerFragment.
        AddPlay.with(channel, activity, null).doAddAndPlay(true);
        Host.runUntil(() -> activity.getCurrentFragment() instanceof RadioPlayerFragment && player.isPlaying(false));

        // Radio songs go into their own playlist, and that playlist, not the music one, becomes
        // current.
        assertEquals(Playlist.getMelonRadioMusics(), Player.getCurrentPlaylist());
        assertEquals(2, Playlist.getMelonRadioMusics().size());
        assertEquals("Morning Drive", text(activity.getWindow().getDecorView(), R.id.title_player_title_text));
        // The song title is awaited rather than asserted, because it may be bound after the
        // channel title.
        Host.runUntil(() -> "Open Road".equals(text(activity.getWindow().getDecorView(), R.id.lyric_title)));
        assertEquals("Because you like The Harbour", text(activity.getWindow().getDecorView(), R.id.txtRcmd));

        View root = activity.getWindow().getDecorView();
        click(root, R.id.next_button);
        Host.runUntil(() -> "Coastline".equals(text(root, R.id.lyric_title)) && player.isPlaying(false));
        // The recommendation text follows the current song's rcmdMsg.
        assertEquals("Similar to Open Road", text(root, R.id.txtRcmd));

        click(root, R.id.play_button);
        assertFalse(player.isPlaying(true));
        // When paused, the play button's content description reads "Play".
        assertEquals("Play", root.findViewById(R.id.play_button).getContentDescription());
        click(root, R.id.prev_button);
        Host.runUntil(() -> "Open Road".equals(text(root, R.id.lyric_title)));
    }

    @Test
    public void theDriveLinkOpensTheDrivePlayerAndLeavingTheAppStartsTheOverlayThatBringsItBack() {
        Player.requestPlay(PlayerTest.songs("1", "2"), false, AddPlayOption.PLAY);
        Host.runUntil(() -> player.isPlaying(false));

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("melonapp://drive")));
        Host.runUntil(() -> activity.getCurrentFragment() instanceof DrivePlayerFragment);
        assertTrue(MelonAppBase.isDriveMode());

        // The screen goes off: the lock screen comes over the drive player; leaving the app then
        // starts the overlay bubble, as the lock screen does in drive mode.
        MelonPrefs.getInstance().setBoolean("UseLockScreen", true);
        // Granting the overlay permission lets the bubble window be added once the app is left.
        ShadowSettings.setCanDrawOverlays(true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Host.runUntil(() -> activity.getCurrentFragment() instanceof LockScreenPlayerFragment);
        assertTrue(MelonAppBase.isDriveMode());
        // Pausing and stopping the activity is the step that counts as leaving the app. The bubble
        // is then awaited by polling the window manager.
        controller.pause().stop();
        Host.runUntil(() -> overlay() != null);

        Application app = RuntimeEnvironment.getApplication();
        View bubble = overlay();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 10 ms apart make a tap. The tap must start an
        // activity with DRIVE_PLAYER_START_ACTION.
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(IntentConstants.DRIVE_PLAYER_START_ACTION, started.getAction());

        // The started intent is fed back as the activity restarts and resumes, which brings back
        // the drive player.
        controller.newIntent(started).start().resume();
        Host.runUntil(() -> activity.getCurrentFragment() instanceof DrivePlayerFragment);
    }

    @Test
    public void leavingTheDrivePlayerForTheMainScreenEndsDriveMode() {
        // With "never show" off, the first back press on the drive player raises
        // DriveModeExitPopup.
        MelonPrefs.getInstance().setBoolean("DriveExitAlertNeverShow", false);
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("melonapp://drive")));
        Host.runUntil(() -> activity.getCurrentFragment() instanceof DrivePlayerFragment);
        assertTrue(MelonAppBase.isDriveMode());

        activity.onBackPressed();
        Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof DriveModeExitPopup);
        // The popup's right button is pressed, and the second back press then lands on
        // MelonMainFragment with drive mode off.
        ShadowDialog.getLatestDialog().findViewById(R.id.melon_popup_btn_right).performClick();
        activity.onBackPressed();
        Host.runUntil(() -> activity.getCurrentFragment() instanceof MelonMainFragment);
        assertFalse(MelonAppBase.isDriveMode());
    }

    /** The drive bubble added to the window manager, or null. */
    private View overlay() {
        // Scans the views that ShadowWindowManagerImpl holds for the one containing
        // image_album_art. It returns null until the bubble is added, which makes it usable as a
        // runUntil condition.
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        for (View v : views) {
            if (v.findViewById(R.id.image_album_art) != null) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void theCoverPlayerShowsThePlayingSongAndItsButtonsAct() {
        Player.requestPlay(PlayerTest.songs("1", "2"), false, AddPlayOption.PLAY);
        Host.runUntil(() -> player.isPlaying(false));

        // The cover activity is built on its own and reads the same Player state as the main
        // activity.
        ActivityController<QCirclePlayerActivity> cover = Robolectric.buildActivity(QCirclePlayerActivity.class).setup();
        View root = cover.get().getWindow().getDecorView();
        Host.runUntil(() -> "Song 1".equals(text(root, R.id.qcircle_song_title)));

        click(root, R.id.qcircle_next);
        Host.runUntil(() -> "Song 2".equals(text(root, R.id.qcircle_song_title)) && player.isPlaying(false));
        // The repeat click moves the shared playlist from none to all. It is set back to none
        // right away so later steps start from no repeat.
        click(root, R.id.qcircle_repeat);
        assertEquals(Playlist.REPEAT_MODE_ALL, Playlist.getMusics().getRepeatMode());
        Playlist.getMusics().setRepeatMode(Playlist.REPEAT_MODE_NONE);

        // The close button must finish the cover activity; its lifecycle is then wound down by
        // hand.
        click(root, R.id.button_close);
        assertTrue(cover.get().isFinishing());
        cover.pause().stop().destroy();
    }
}
