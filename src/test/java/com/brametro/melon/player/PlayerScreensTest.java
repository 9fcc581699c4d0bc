/*
 * Drives the player screens inside a real MusicBrowserActivity built by Robolectric, with
 * PlaybackService running and a local server serving the temporary folder. Each test starts
 * playback through Player.requestPlay, clicks views by id, and waits through Host.runUntil for the
 * shown fragment, its texts and the Player state to follow. setUp clears the music playlist and
 * turns repeat and shuffle off, so button cycles and skip targets start from a known state.
 * tearDown takes the activity through pause, stop and destroy before stopping the server. Songs
 * come from PlayerTest.songs, so the titles read "Song 1", "Song 2" and so on.
 */
package com.brametro.melon.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.brametro.melon.Host;
import com.brametro.melon.MusicBrowserActivity;
import com.brametro.melon.R;
import com.brametro.melon.custom.EqualizerSettingView;
import com.brametro.melon.equalizer.EqLabels;
import com.brametro.melon.equalizer.EqualizerPresetStore;
import com.brametro.melon.equalizer.MelonEqualizer;
import com.brametro.melon.playback.AddPlayOption;
import com.brametro.melon.playback.PlaybackService;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.PlayerTest;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.utils.preference.MelonPrefs;
import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowDialog;
import standin.ServiceServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerScreensTest {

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
        // Starting from no repeat makes the repeat button's first click give ALL and its second
        // give ONE, as the first test asserts.
        Playlist.getMusics().setRepeatMode(Playlist.REPEAT_MODE_NONE);
        Playlist.getMusics().setShuffle(false);
        Host.service(PlaybackService.class);
        controller = Robolectric.buildActivity(MusicBrowserActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        Host.stopServing(server);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Every click is followed by one runUntil pass with an always-true condition, so work posted
     * by the click runs before the next assertion.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        Host.runUntil(() -> true);
    }

    /** Plays three songs as a list's "play in the player" does; the player screen opens over the main screen. */
    private void playInThePlayer() {
        Player.requestPlay(PlayerTest.songs("1", "2", "3"), false, AddPlayOption.PLAY_IN_PLAYER);
        // The wait needs the fragment, playback and bound title together, because the screen can
        // appear before the first song's title is shown.
        Host.runUntil(() -> activity.getCurrentFragment() instanceof MusicPlayerFragment && player.isPlaying(false)
                && "Song 1".equals(text(R.id.player_title_txt)));
    }

    @Test
    public void thePlayerScreenShowsThePlayingSongAndItsButtonsAct() {
        playInThePlayer();

        click(R.id.next_skip_btn);
        Host.runUntil(() -> "Song 2".equals(text(R.id.player_title_txt)) && player.isPlaying(false));
        click(R.id.prev_skip_btn);
        Host.runUntil(() -> "Song 1".equals(text(R.id.player_title_txt)));

        // play_img toggles playback. When paused, its content description switches to "Play".
        click(R.id.play_img);
        assertFalse(player.isPlaying(true));
        assertEquals("Play", activity.findViewById(R.id.play_img).getContentDescription());
        click(R.id.play_img);
        Host.runUntil(() -> player.isPlaying(false));

        // The repeat button steps the shared playlist from none to all to one.
        click(R.id.player_repeat_btn);
        assertEquals(Playlist.REPEAT_MODE_ALL, Playlist.getMusics().getRepeatMode());
        click(R.id.player_repeat_btn);
        assertEquals(Playlist.REPEAT_MODE_ONE, Playlist.getMusics().getRepeatMode());
        click(R.id.player_shuffle_btn);
        assertTrue(Playlist.getMusics().isShuffleOn());

        // Back on the player screen returns to the fragment beneath it.
        activity.onBackPressed();
        Host.runUntil(() -> !(activity.getCurrentFragment() instanceof MusicPlayerFragment));
    }

    @Test
    public void theEqualizerOpensFromThePlayerAndItsPresetsBandsAndResetChangeIt() {
        playInThePlayer();
        // The toggle reveals the EqualizerSettingView held in equalizer_layer over the player
        // screen.
        click(R.id.player_eq_toggle_btn);
        View panel = activity.findViewById(R.id.equalizer_layer);
        assertTrue(panel instanceof EqualizerSettingView && panel.isShown());

        click(R.id.equalizer_on_btn);
        assertTrue(MelonEqualizer.isEnabled());

        click(R.id.current_equalizer_type_name);
        // The preset picker is a dialog with a list, and its row 1 is clicked. The expected result
        // is read from EqualizerPresetStore at the same index, so the test does not depend on
        // preset names.
        ListView presets = ShadowDialog.getLatestDialog().findViewById(R.id.equalizer_preset_list);
        presets.performItemClick(presets.getChildAt(1), 1, 1);
        Host.runUntil(() -> true);
        EqLabels.EqualizerPreset chosen = EqualizerPresetStore.getPresets().get(1);
        assertEquals(chosen.name, text(R.id.current_equalizer_type_name));
        assertEquals(chosen.name, MelonEqualizer.getEqualizerName());
        MelonEqualizer equalizer = player.getMelonEqualizer();
        // Every band level of the chosen preset must be applied to the player's equalizer.
        for (int band = 0; band < chosen.levels.length; band++) {
            assertEquals(chosen.levels[band], equalizer.getBandLevel((short) band));
        }

        int before = equalizer.getBandLevel((short) 0);
        // The increase button raises band 0 by 100, capped at MAX_LEVEL; for example, 300 becomes
        // 400. Any manual change switches the type to TYPE_USER.
        click(R.id.equalizer_seekbar_increase);
        assertEquals(Math.min(before + 100, MelonEqualizer.MAX_LEVEL), equalizer.getBandLevel((short) 0));
        assertEquals(MelonEqualizer.TYPE_USER, MelonEqualizer.getEqualizerType());

        // The save dialog takes a name. The new preset is expected at the end of
        // EqualizerPresetStore's list, and its band 0 holds the raised level.
        click(R.id.equalizer_save_btn);
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.equalizer_confirm_name)).setText("Mine");
        save.findViewById(R.id.equalizer_popup_ok).performClick();
        Host.runUntil(() -> true);
        assertEquals("Mine", text(R.id.current_equalizer_type_name));
        EqLabels.EqualizerPreset saved = EqualizerPresetStore.getPresets().get(EqualizerPresetStore.getPresets().size() - 1);
        assertEquals("Mine", saved.name);
        assertEquals(before + 100, saved.levels[0]);

        // The init button resets every band to 0.
        click(R.id.equalizer_init_btn);
        for (int band = 0; band < chosen.levels.length; band++) {
            assertEquals(0, equalizer.getBandLevel((short) band));
        }

        // Back first closes the equalizer panel, leaving the player screen in place.
        activity.onBackPressed();
        Host.runUntil(() -> !panel.isShown());
        assertTrue(activity.getCurrentFragment() instanceof MusicPlayerFragment);
    }

    @Test
    public void theLockScreenPlayerOpensWhenTheScreenGoesOffAndControlsTheSong() {
        // The lock-screen preference must be on for the screen-off broadcast to open
        // LockScreenPlayerFragment. It is turned off again at the end of the test.
        MelonPrefs.getInstance().setBoolean("UseLockScreen", true);
        Player.requestPlay(PlayerTest.songs("1", "2"), false, AddPlayOption.PLAY);
        Host.runUntil(() -> player.isPlaying(false));

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Host.runUntil(() -> activity.getCurrentFragment() instanceof LockScreenPlayerFragment);
        assertEquals("Song 1", text(R.id.tv_title));

        click(R.id.control_next);
        Host.runUntil(() -> "Song 2".equals(text(R.id.tv_title)));
        click(R.id.control_play);
        assertFalse(player.isPlaying(true));
        click(R.id.control_play);
        Host.runUntil(() -> player.isPlaying(false));

        // Its open button asks for the player screen, which the launcher activity opens.
        click(R.id.open_button);
        // open_button starts an activity. resolveActivity checks that MusicBrowserActivity handles
        // that intent, and the intent is then fed back to the activity as a new intent, which must
        // show the player screen.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MusicBrowserActivity.class.getName(),
                activity.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        controller.newIntent(open);
        Host.runUntil(() -> activity.getCurrentFragment() instanceof MusicPlayerFragment);
        MelonPrefs.getInstance().setBoolean("UseLockScreen", false);
    }
}
