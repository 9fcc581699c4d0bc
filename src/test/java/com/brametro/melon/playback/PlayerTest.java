package com.brametro.melon.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brametro.melon.Host;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private static Playable song(String id) {
        SongInfoBase info = new SongInfoBase();
        info.songId = id;
        info.songName = "Song " + id;
        return Playable.from(info, "menu1");
    }

    @Test
    public void playerPlaysPausesAndSkipsThroughThePlaybackService() {
        Host.service(PlaybackService.class);
        ArrayList<Playable> songs = new ArrayList<>();
        songs.add(song("1"));
        songs.add(song("2"));
        PlaybackService.requestPlay(Playlist.PLAYLIST_ID_MUSIC, songs);
        Player player = Player.getInstance();
        Host.runUntil(() -> player.isPlaying(true));
        assertEquals("1", PlaybackService.getCurrentPlayable().getContentId());

        player.next(true, false);
        assertEquals("2", PlaybackService.getCurrentPlayable().getContentId());
        player.pause("test");
        assertFalse(player.isPlaying(true));
        player.prev(true);
        assertEquals("1", PlaybackService.getCurrentPlayable().getContentId());
        assertTrue(player.isPlaying(true));
    }
}
