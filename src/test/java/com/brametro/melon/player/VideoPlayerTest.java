/*
 * Drives the video player end to end under Robolectric. Each test writes JSON responses into a
 * temporary folder that Host serves, asks Player to play videos in the player, then waits with
 * Host.runUntil until the current fragment and its views reflect the request before clicking
 * controls. setUp serves the folder, empties the shared videos playlist and sets up
 * PlaybackService before building the activity. tearDown destroys the activity, empties the
 * playlist again and stops the server. The static mv helper builds the video Playable used here
 * and in the now-playing list tests.
 */
package com.brametro.melon.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.brametro.melon.Host;
import com.brametro.melon.MusicBrowserActivity;
import com.brametro.melon.R;
import com.brametro.melon.fragments.artistchannel.ArtistInfoTabFragment;
import com.brametro.melon.net.v4x.common.MvInfoBase;
import com.brametro.melon.playback.AddPlayOption;
import com.brametro.melon.playback.OvenPlayer;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.playback.PlaybackService;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.player.video.VideoInfoFragment;
import com.brametro.melon.player.video.VideoRelativeVideoFragment;
import com.pelbedex.android.ovenmediaplayer.OvenMediaPlayer;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import standin.ServiceServer;
import standin.oven.ShadowOvenMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    /**
     * A new folder for each test; its root is what Host.serve and Host.write are given, so
     * responses written in one test never reach another.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private ServiceServer server;
    private ActivityController<MusicBrowserActivity> controller;
    private MusicBrowserActivity activity;
    /**
     * Held as a field only for isPlaying and getCurrentPlayer; playback is still requested through
     * the static Player.requestPlay.
     */
    private final Player player = Player.getInstance();

    @Before
    public void setUp() throws Exception {
        server = Host.serve(data.getRoot());
        Host.write(data.getRoot(), "melontv/vdo/inform.json", "{\"response\": {\"bbsChannelSeq\": \"7\", \"mv\": {\"mvId\": \"501\","
                + " \"mvName\": \"Rooftop (Official Video)\", \"mvDesc\": \"Played at sunrise.\", \"likeCnt\": \"1520\","
                + " \"viewCnt\": \"48210\", \"issueDate\": \"2018.05.02\","
                + " \"artistList\": [{\"artistId\": \"900\", \"artistName\": \"The Early Birds\"}]}}}");
        Host.write(data.getRoot(), "melontv/vdo/relateVdoList.json", "{\"response\": {\"mvlist\": ["
                + "{\"mvId\": \"502\", \"songName\": \"Evening Tide\", \"artistName\": \"The Early Birds\"},"
                + "{\"mvId\": \"503\", \"songName\": \"Paper Boats\", \"artistName\": \"Harbour Lights\"}]}}");
        Host.write(data.getRoot(), "app/banerList.json", "{\"response\": {}}");
        // The videos playlist is shared between tests, so it is emptied before the service and
        // activity start, and leftovers cannot change which video is current.
        Playlist.getVideos().clear();
        Host.service(PlaybackService.class);
        controller = Robolectric.buildActivity(MusicBrowserActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Takes the activity back through pause, stop and destroy, the reverse of setup(), before
        // the playlist is emptied and the server stopped.
        controller.pause().stop().destroy();
        Playlist.getVideos().clear();
        Host.stopServing(server);
    }

    /**
     * Fills only id, song name and a fixed artist on the MvInfoBase; "menu1" goes unchanged to
     * Playable.from. It is public and static because NowPlayingListTest builds its videos with it.
     */
    public static Playable mv(String id, String name) {
        MvInfoBase mv = new MvInfoBase();
        mv.mvId = id;
        mv.songName = name;
        mv.artistName = "The Early Birds";
        return Playable.from(mv, "menu1");
    }

    /**
     * Returns null instead of throwing when another fragment is on top, so it can sit in runUntil
     * conditions, including the final wait for the player to close.
     */
    private VideoPlayerFragment videoPlayer() {
        Fragment f = activity.getCurrentFragment();
        return f instanceof VideoPlayerFragment ? (VideoPlayerFragment) f : null;
    }

    /**
     * Returns null while the view is not in the hierarchy, so runUntil conditions can compare it
     * with equals on a literal without a null check.
     */
    private String text(int id) {
        TextView view = (TextView) activity.findViewById(id);
        return view != null ? view.getText().toString() : null;
    }

    @Test
    public void aVideoPlayedInThePlayerOpensItShowsItsInfoAndItsControlsAct() throws Exception {
        ArrayList<Playable> videos = new ArrayList<>();
        videos.add(mv("501", "Rooftop"));
        videos.add(mv("504", "Second video"));
        // Two videos are queued so that playback_next has a second one, 504, to move to.
        Player.requestPlay(videos, false, AddPlayOption.PLAY_IN_PLAYER);
        // Readiness needs all three at once. The title in tv_movie_artist is inform.json's mvName,
        // "Rooftop (Official Video)", not the Playable's "Rooftop", which proves the server answer
        // arrived.
        Host.runUntil(() -> videoPlayer() != null && player.isPlaying(false)
                && "Rooftop (Official Video)".equals(text(R.id.tv_movie_artist)));

        // The engine plays the video's stream on the player's surface (Robolectric's holder has no
        // native surface, so the engine keeps the holder).
        OvenMediaPlayer oven = ((OvenPlayer) player.getCurrentPlayer()).getOvenMediaPlayer();
        ShadowOvenMediaPlayer engine = Shadow.extract(oven);
        // mSurfaceHolder is read by reflection from the engine itself, so the check covers what
        // the engine holds rather than what the fragment offered.
        SurfaceHolder display = ReflectionHelpers.getField(oven, "mSurfaceHolder");
        assertSame(videoPlayer().mSurfaceView.getHolder(), display);
        // The source string doubles as the failure message, so a mismatch prints the whole source.
        assertTrue(engine.getSource(), engine.getSource().contains("mvId=501"));

        // The info and the related videos come from the server.
        assertEquals("1,520", text(R.id.tv_video_like_count));
        VideoInfoFragment info = (VideoInfoFragment) videoPlayer().getInfoFragment();
        // relatedCount gives -1 until the related fragment has a view and 0 until its list has an
        // adapter, so waiting for 2 means both mvlist entries, 502 and 503, were bound.
        Host.runUntil(() -> relatedCount(info) == 2);

        // The fan button makes the member a fan of the video's artist once the server took it.
        Host.write(data.getRoot(), "mymusic/like/insertLike.json", "{\"response\": {\"summcnt\": \"1\"}}");
        // The insertLike response was written just before this click, while the activity runs;
        // nothing earlier in the test needs it.
        activity.findViewById(R.id.tv_fan).performClick();
        Host.runUntil(() -> activity.getString(R.string.video_fanning).equals(text(R.id.tv_become_fan)));

        // Next plays the second video.
        activity.findViewById(R.id.playback_next).performClick();
        // Waits on both the current mvid and playback, because the engine's source is checked on
        // the next line.
        Host.runUntil(() -> "504".equals(Playlist.getVideos().getCurrent().getMvid()) && player.isPlaying(false));
        assertTrue(engine.getSource().contains("mvId=504"));

        // Full screen gives the screen to the video; the button again brings the info back.
        activity.findViewById(R.id.player_fullscreen).performClick();
        assertTrue(videoPlayer().isFullScreen());
        assertEquals(View.GONE, activity.findViewById(R.id.video_info_container).getVisibility());
        activity.findViewById(R.id.player_fullscreen).performClick();
        assertFalse(videoPlayer().isFullScreen());

        // Close leaves the player.
        activity.findViewById(R.id.btn_close).performClick();
        // Through videoPlayer(), this holds once any other fragment is current.
        Host.runUntil(() -> videoPlayer() == null);
    }

    @Test
    public void theInfosArtistOfSeveralOpensTheChannelOfTheOnePicked() throws Exception {
        // Replaces setUp's inform.json with one titled "Rooftop" that lists two artists, 900 and
        // 901.
        Host.write(data.getRoot(), "melontv/vdo/inform.json", "{\"response\": {\"mv\": {\"mvId\": \"501\", \"mvName\": \"Rooftop\","
                + " \"artistList\": [{\"artistId\": \"900\", \"artistName\": \"The Early Birds\"}, {\"artistId\": \"901\", \"artistName\": \"Mina Park\"}]}}}");
        ArrayList<Playable> videos = new ArrayList<>();
        videos.add(mv("501", "Rooftop"));
        Player.requestPlay(videos, false, AddPlayOption.PLAY_IN_PLAYER);
        Host.runUntil(() -> videoPlayer() != null && "Rooftop".equals(text(R.id.tv_movie_artist)));
        activity.findViewById(R.id.tv_artist_name).performClick();
        // With more than one artist a chooser dialog opens; the latest dialog is cast to
        // AlertDialog to reach its list.
        ListView artists = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 is the second artist, id 901, which must arrive in the channel fragment's
        // arguments as argItemId.
        artists.performItemClick(null, 1, 1);
        Host.runUntil(() -> activity.getCurrentFragment() instanceof ArtistInfoTabFragment);
        assertEquals("901", activity.getCurrentFragment().getArguments().getString("argItemId"));
    }

    /**
     * Looks among the info fragment's children for the related-videos fragment. Returns -1 when it
     * is missing or has no view yet, 0 when its list has no adapter, and otherwise the adapter's
     * item count.
     */
    private static int relatedCount(VideoInfoFragment info) {
        for (Fragment f : info.getChildFragmentManager().getFragments()) {
            if (f instanceof VideoRelativeVideoFragment && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.recycler_view);
                return list.getAdapter() != null ? list.getAdapter().getItemCount() : 0;
            }
        }
        return -1;
    }
}
