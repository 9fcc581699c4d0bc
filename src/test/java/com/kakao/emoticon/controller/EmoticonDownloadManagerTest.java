/*
 * Tests EmoticonDownloadManager against a local server whose files the test writes under
 * emoticon/<set>/. Each test serves PNGs or a sound for item 7 of a fresh set id, then hands an
 * EmoticonView and a param to the manager. It waits for a bitmap or a failure callback and counts
 * files in the app's cache dir under emoticon/<set>. The bitmap sizes tell which file was shown:
 * 4x3 for the emoticon or sticker, 2x2 for the thumbnail.
 */
package com.kakao.emoticon.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import com.brametro.melon.Host;
import com.kakao.emoticon.constant.EmoticonType;
import com.kakao.emoticon.model.EmoticonViewParam;
import com.kakao.emoticon.ui.widget.EmoticonView;
import com.kakao.emoticon.util.DigitalItemSoundPlay;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import standin.ServiceServer;

/**
 * The emoticon downloader against the stand-in server: the app's emoticon configuration (MelonApp hands it
 * to the SDK) names the CDN host, which melon.server sends to the server on a test's own data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmoticonDownloadManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Static, so the counter keeps going across test instances in one JVM, giving set1, set2 and
     * so on; a fresh id keeps the shared memory cache from answering.
     */
    private static final AtomicInteger ids = new AtomicInteger();

    private File data;
    private ServiceServer server;
    /**
     * Counts failure callbacks; it is per instance, so it starts at 0 in every test.
     */
    private final AtomicInteger failures = new AtomicInteger();
    private String id;

    @Before
    public void setUp() throws Exception {
        data = folder.newFolder("data");
        server = Host.serve(data);
        // the memory cache lives on from test to test: each test loads an emoticon set of its own
        id = "set" + ids.incrementAndGet();
    }

    @After
    public void tearDown() {
        Host.stopServing(server);
    }

    /**
     * This encodes a blank ARGB bitmap of the given size as PNG. Only the size matters, as a
     * marker of which served file ended up shown.
     */
    private static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private void serve(String path, byte[] content) throws Exception {
        File file = new File(data, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
    }

    private File cacheOf(String set) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "emoticon/" + set);
    }

    private static int cachedFiles(File dir) {
        String[] names = dir.list();
        // dir.list() is null for a missing folder, so a set that was never cached counts as 0
        // files.
        return names == null ? 0 : names.length;
    }

    private EmoticonView show(EmoticonViewParam param) {
        EmoticonView view = new EmoticonView(RuntimeEnvironment.getApplication());
        EmoticonDownloadManager.INSTANCE.setEmoticonView(view, param, failures::incrementAndGet);
        return view;
    }

    private static boolean showsBitmap(EmoticonView view) {
        return view.getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void emoticonIsDownloadedCachedAndShown() throws Exception {
        serve("emoticon/" + id + "/emot/7.png", png(4, 3));
        serve("emoticon/" + id + "/sound/7.mp3", "sound".getBytes(StandardCharsets.UTF_8));
        EmoticonViewParam param = new EmoticonViewParam(id, 1, 7, EmoticonType.EMOTICON_SOUND);

        EmoticonView view = show(param);
        Host.runUntil(() -> showsBitmap(view));

        assertEquals(4, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        // A downloaded sound sets the play method to DigitalItemSoundPlay.INSTANCE and the sound
        // path to a file holding the served bytes.
        assertEquals(DigitalItemSoundPlay.INSTANCE, view.getPlayMethod());
        assertArrayEquals("sound".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(view.getSoundPath()).toPath()));
        // The two files are the image and the sound.
        assertEquals(2, cachedFiles(cacheOf(id)));

        // the server is gone: the emoticon and its sound come from the disk cache
        Host.stopServing(server);
        // The new server serves an empty folder, so any fetch would fail. A height of 3 with zero
        // failures shows both files came from the disk cache.
        server = Host.serve(folder.newFolder("empty"));
        EmoticonView again = show(param);
        Host.runUntil(() -> showsBitmap(again) && again.getSoundPath() != null);
        assertEquals(3, ((BitmapDrawable) again.getDrawable()).getBitmap().getHeight());
        assertEquals(0, failures.get());
    }

    @Test
    public void failedDownloadIsNotCached() {
        EmoticonView view = show(new EmoticonViewParam(id, 1, 7, EmoticonType.EMOTICON_SOUND));
        // Nothing was served, so one failure is reported, no bitmap is shown and the set's cache
        // folder stays empty.
        Host.runUntil(() -> failures.get() == 1);

        assertFalse(showsBitmap(view));
        assertEquals(0, cachedFiles(cacheOf(id)));
    }

    @Test
    public void goneSoundLeavesTheEmoticonSilentRatherThanSoundingItsThumbnail() throws Exception {
        serve("emoticon/" + id + "/sticker/7.png", png(4, 3));
        serve("emoticon/" + id + "/thumb/7.png", png(2, 2));

        // STICKER_ANI_SOUND reads sticker/7.png, and no sound is served. A width of 4 shows the
        // sticker, both sound fields stay null, and only the sticker is cached, not the thumbnail.
        EmoticonView view = show(new EmoticonViewParam(id, 1, 7, EmoticonType.STICKER_ANI_SOUND));
        Host.runUntil(() -> showsBitmap(view));

        assertEquals(4, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        assertNull(view.getSoundPath());
        assertNull(view.getPlayMethod());
        assertEquals(1, cachedFiles(cacheOf(id)));
    }

    @Test
    public void goneEmoticonShowsItsThumbnail() throws Exception {
        serve("emoticon/" + id + "/thumb/7.png", png(2, 2));

        // With a null type and only the thumbnail served, a width of 2 shows the view fell back to
        // the thumbnail.
        EmoticonView view = show(new EmoticonViewParam(id, 1, 7, null));
        Host.runUntil(() -> showsBitmap(view));

        assertEquals(2, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void thumbnailThatIsNoImageIsNotCached() throws Exception {
        // An HTML body at the thumbnail path fails to decode: one failure is counted and nothing
        // is cached.
        serve("emoticon/" + id + "/thumb/7.png", "<html>busy</html>".getBytes(StandardCharsets.UTF_8));
        EmoticonViewParam param = new EmoticonViewParam(id, 1, 7, null);

        EmoticonDownloadManager.INSTANCE.setThumbnailView(new EmoticonView(RuntimeEnvironment.getApplication()), param, failures::incrementAndGet);
        Host.runUntil(() -> failures.get() == 1);
        assertEquals(0, cachedFiles(cacheOf(id)));

        // the next try finds the real thumbnail rather than a cached error page
        serve("emoticon/" + id + "/thumb/7.png", png(2, 2));
        EmoticonView view = new EmoticonView(RuntimeEnvironment.getApplication());
        EmoticonDownloadManager.INSTANCE.setThumbnailView(view, param, failures::incrementAndGet);
        Host.runUntil(() -> showsBitmap(view));
        // Only the first, HTML attempt counted as a failure; the retry with the same param loaded
        // the real PNG.
        assertEquals(1, failures.get());
    }
}
