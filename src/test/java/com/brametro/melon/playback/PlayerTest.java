/*
 * Exercises the Player singleton and PlaybackService against a shadowed OvenMediaPlayer that gives
 * every song a 1000 ms duration. A song's end is therefore reached by moving the main looper's
 * clock forward. Tests queue songs through Player.requestPlay, then read the current item from
 * PlaybackService and the engine's source and status through the shadow. song and songs are public
 * and static, so other test classes build their queues the same way.
 */
package com.brametro.melon.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.brametro.melon.Host;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import standin.oven.ShadowOvenMediaPlayer;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private final Player player = Player.getInstance();

    /**
     * Builds a minimal SongInfoBase with an id, the name "Song <id>" and an empty artist list,
     * under menu id "menu1". Both the id and the menu id appear in the stream URL checked below.
     */
    public static Playable song(String id) {
        SongInfoBase info = new SongInfoBase();
        info.songId = id;
        info.songName = "Song " + id;
        info.artistList = new ArrayList<>();
        return Playable.from(info, "menu1");
    }

    public static ArrayList<Playable> songs(String... ids) {
        ArrayList<Playable> list = new ArrayList<>();
        for (String id : ids) {
            list.add(song(id));
        }
        return list;
    }

    static String current() {
        return PlaybackService.getCurrentPlayable().getContentId();
    }

    /**
     * The cast holds only while the current player is the local OvenPlayer. Shadow.extract gives
     * the test-side view whose source and status the tests read.
     */
    private ShadowOvenMediaPlayer engine() {
        return Shadow.extract(((OvenPlayer) player.getCurrentPlayer()).getOvenMediaPlayer());
    }

    /**
     * Moving the main looper 1000 ms forward matches the default duration set in setUp, so the
     * playing song reaches its end. A runUntil pass with an always-true condition then lets the
     * completion work run.
     */
    private void playToTheEnd() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Host.runUntil(() -> true);
    }

    @Before
    public void setUp() {
        // Set before anything is queued, so every engine built in the test reports 1000 ms.
        ShadowOvenMediaPlayer.setDefaultDuration(1000);
        Playlist.getMusics().clear();
        Host.service(PlaybackService.class);
    }

    @Test
    public void aListPlaysThroughTheEngineAndMovesOnAsTheUserAndEachSongsEndAsk() {
        Player.requestPlay(songs("1", "2", "3"), false, AddPlayOption.PLAY);
        Host.runUntil(() -> player.isPlaying(false));
        assertEquals("1", current());
        assertTrue(engine().getSource(), engine().getSource().contains("informStreamDown.htm?cid=1&menuId=menu1"));
        assertEquals(ShadowOvenMediaPlayer.STATUS_PLAYING, engine().getStatus());

        // The wait checks the engine's source as well as isPlaying, because the previous song
        // could still satisfy isPlaying on its own.
        player.next(true, true);
        Host.runUntil(() -> player.isPlaying(false) && engine().getSource().contains("cid=2"));
        assertEquals("2", current());
        player.prev(true);
        Host.runUntil(() -> player.isPlaying(false) && engine().getSource().contains("cid=1"));
        assertEquals("1", current());

        player.seek(400);
        // Seeking to 400 ms is checked with a 20 ms tolerance on the reported position.
        assertEquals(400, player.getTimePosition(), 20);
        player.pause("test");
        assertFalse(player.isPlaying(true));
        assertEquals(ShadowOvenMediaPlayer.STATUS_PAUSED, engine().getStatus());
        player.play(true);
        Host.runUntil(() -> player.isPlaying(false));

        // No repeat: a song's end plays the next one, and the last one's end stops.
        playToTheEnd();
        Host.runUntil(() -> "2".equals(current()) && player.isPlaying(false));
        playToTheEnd();
        Host.runUntil(() -> "3".equals(current()) && player.isPlaying(false));
        playToTheEnd();
        Host.runUntil(() -> !player.isPlaying(true));
        assertEquals("3", current());
    }

    @Test
    public void repeatAndShuffleDecideWhatFollowsASongsEnd() {
        Player.requestPlay(songs("1", "2", "3"), false, AddPlayOption.PLAY);
        Host.runUntil(() -> player.isPlaying(false));
        Playlist musics = Playlist.getMusics();

        // With repeat-one, the end of song "1" plays "1" again instead of moving on.
        musics.setRepeatMode(Playlist.REPEAT_MODE_ONE);
        playToTheEnd();
        Host.runUntil(() -> player.isPlaying(false));
        assertEquals("1", current());

        musics.setRepeatMode(Playlist.REPEAT_MODE_ALL);
        // Jumps to zero-based position 2, the song "3", so the wrap from the last song back to the
        // first can be seen under repeat-all.
        player.playByPosition(true, 2);
        Host.runUntil(() -> "3".equals(current()) && player.isPlaying(false));
        playToTheEnd();
        Host.runUntil(() -> "1".equals(current()) && player.isPlaying(false));

        musics.setShuffle(true);
        playToTheEnd();
        // The "&" keeps the match exact against "cid=1&menuId=...". With shuffle on, the song
        // after "1" must be a different one.
        Host.runUntil(() -> player.isPlaying(false) && !engine().getSource().contains("cid=1&"));
        assertNotEquals("1", current());
    }
}
