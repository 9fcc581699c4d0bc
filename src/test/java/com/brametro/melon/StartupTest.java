/*
 * Checks what the application sets up when it starts, without opening the app's own screens. The
 * first test reads the static app context, request queue and user agent, writes a setting and
 * reads it back from shared preferences. It then binds six services through TaskServiceManager and
 * compares the bound instances with the ones Host.service returns. The second test reads the
 * emoticon SDK's static config by reflection and compares it with the app's colour resource and
 * CDN constant. The third listens on the default EventBus while a plain Activity runs its
 * lifecycle.
 */
package com.brametro.melon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import com.brametro.melon.constants.Constants;
import com.brametro.melon.downloader.DownloadService;
import com.brametro.melon.drm.DrmService;
import com.brametro.melon.eventbus.EventActivityState;
import com.brametro.melon.mediaplus.ScanAndMatchService;
import com.brametro.melon.playback.PlaybackService;
import com.brametro.melon.playback.Player;
import com.brametro.melon.task.MainTaskService;
import com.brametro.melon.task.ReportService;
import com.brametro.melon.task.TaskService;
import com.brametro.melon.task.TaskServiceManager;
import com.brametro.melon.utils.MelonSettingInfo;
import com.brametro.melon.utils.preference.MelonPrefs;
import com.kakao.emoticon.KakaoEmoticon;
import com.kakao.emoticon.auth.IEmoticonConfig;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    public static class Events {
        final List<Object> received = new ArrayList<>();

        @Subscribe
        public void on(EventActivityState.EventActivityResumed event) {
            received.add(event);
        }
    }

    @Test
    public void applicationStartsWithSettingsQueueAndServices() {
        MelonApp app = (MelonApp) RuntimeEnvironment.getApplication();
        assertSame(app, MelonAppBase.getContext());
        assertNotNull(MelonAppBase.getRequestQueue());
        // The user agent must carry the Android release in a "; Android " segment.
        assertTrue(MelonAppBase.MELON_PROTOCOL_USERAGENT.contains("; Android "));

        // Settings were loaded at start-up, so a setting is written to the settings store.
        MelonSettingInfo.setMelonId("user1");
        // Reading the preference file directly checks that the setter writes through to
        // MELON_PREFERENCE_NAME under the MELON_ID key, not only to memory.
        assertEquals("user1", app.getSharedPreferences(MelonPrefs.MELON_PREFERENCE_NAME, Context.MODE_PRIVATE)
                .getString(MelonPrefs.MELON_ID, null));

        // Start-up registered the six services: each binds, and comes back bound.
        List<Class<? extends TaskService>> services = List.of(PlaybackService.class, DrmService.class,
                MainTaskService.class, DownloadService.class, ReportService.class, ScanAndMatchService.class);
        // Host.service is called before bind, and the instance it gives is later compared with
        // what the manager exposes; bind's result is asserted for each class, with the class name
        // as the failure message.
        for (Class<? extends TaskService> cls : services) {
            Host.service(cls);
            assertTrue(cls.getSimpleName(), TaskServiceManager.bind(app, cls));
        }
        // Binding completes later, so the test waits for the last service's getter to be non-null
        // before comparing instances; ReportService is bound but not compared.
        Host.runUntil(() -> TaskServiceManager.getScanAndMatchService() != null);
        assertSame(Host.service(PlaybackService.class), TaskServiceManager.getPlaybackService());
        assertSame(Host.service(DownloadService.class), TaskServiceManager.getDownloadService());
        assertSame(Host.service(DrmService.class), TaskServiceManager.getDrmService());
        assertSame(Host.service(MainTaskService.class), TaskServiceManager.getTaskService());
        // The playback service hands itself to the player when it starts.
        assertSame(TaskServiceManager.getPlaybackService(), Player.getInstance().getService());
    }

    @Test
    public void emoticonSdkGetsTheAppsConfig() throws Exception {
        // The field is read by reflection with a null instance because it is static.
        Field field = KakaoEmoticon.class.getDeclaredField("config");
        field.setAccessible(true);
        IEmoticonConfig config = (IEmoticonConfig) field.get(null);
        int color = RuntimeEnvironment.getApplication().getColor(R.color.kakao_emoticon_key_board_color);
        // Masking with 0xFFFFFF drops the alpha byte, and %06X pads to six upper-case hex digits,
        // so 0xFF1A2B3C becomes "#1A2B3C".
        assertEquals(String.format("#%06X", color & 0xFFFFFF), config.getKeyboardColor());
        assertEquals(Constants.getCdnBaseUrl(), config.getBaseUrl());
    }

    @Test
    public void activityLifecyclePostsEvents() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            // A plain Activity, not one of the app's, must still yield exactly one resumed event;
            // setup runs create, start and resume.
            Robolectric.buildActivity(Activity.class).setup();
            assertEquals(1, events.received.size());
            assertTrue(MelonAppBase.isAppForeground());
        } finally {
            // Unregistering in finally keeps this subscriber off the default bus, which outlives
            // the test.
            EventBus.getDefault().unregister(events);
        }
    }
}
