/*
 * Robolectric tests of SContextService used through an SContextManager. setUp gives the service a
 * context whose context_aware and sensorhub system services are this test's manager objects. Each
 * test registers listeners for numbered types, raises events on those managers and waits in
 * Host.runUntil until the listener lists fill. The tests check that events reach the registered
 * type, that other or departed clients get nothing, that one client leaving keeps the service
 * running for another, and that a late client of type 13 receives the last event.
 */
package android.hardware.scontext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.hardware.contextaware.ContextAwareManager;
import android.hardware.sensorhub.SensorHubManager;
import android.os.Bundle;
import android.os.Looper;
import com.brametro.melon.Host;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SContext service as a device hosts it: the platform gives it the context-aware and sensor hub
 * managers (stand-ins that raise the events a test hands them), and clients register through
 * SContextManager.
 */
@RunWith(RobolectricTestRunner.class)
public class SContextServiceTest {

    /**
     * JUnit builds a fresh test instance for each test, so these managers and the events raised on
     * them never carry over between tests.
     */
    private final ContextAwareManager contextAware = new ContextAwareManager();
    private final SensorHubManager sensorHub = new SensorHubManager();
    private SContextManager manager;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        // Enabled before SContextService is constructed below, so anything it reads from the
        // package manager then sees the feature.
        shadowOf(app.getPackageManager()).setSystemFeature("com.sec.feature.sensorhub", true);
        Context device = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                if ("context_aware".equals(name)) {
                    return contextAware;
                }
                return "sensorhub".equals(name) ? sensorHub : super.getSystemService(name);
            }
        };
        // Listener calls are only seen after Host.runUntil has idled this main looper.
        manager = new SContextManager(new SContextService(device), Looper.getMainLooper());
    }

    private static Bundle values(String key, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return bundle;
    }

    @Test
    public void eventReachesRegisteredClient() {
        List<SContextEvent> motions = new ArrayList<>();
        manager.registerListener(motions::add, 4);

        contextAware.raiseEvent(ContextAwareManager.MOTION_SERVICE, values("motion", 3));
        Host.runUntil(() -> !motions.isEmpty());

        assertEquals(4, motions.get(0).getType());
        assertEquals(3, motions.get(0).getContext().getInt("motion"));
    }

    @Test
    public void clientHearsOnlyItsServicesAndNothingAfterLeaving() {
        List<SContextEvent> shakes = new ArrayList<>();
        List<SContextEvent> flats = new ArrayList<>();
        SContextListener shakeListener = shakes::add;
        manager.registerListener(shakeListener, 12, values("shake_motion_strength", 2));
        manager.registerListener(flats::add, 20);

        // Waiting for the flat event first means the event was dispatched, so the empty shakes
        // list shows it was not routed to type 12, not that it was still pending.
        contextAware.raiseEvent(ContextAwareManager.FLAT_MOTION_SERVICE, values("flat", 1));
        Host.runUntil(() -> flats.size() == 1);
        assertTrue(shakes.isEmpty());

        manager.unregisterListener(shakeListener, 12);
        // The shake event goes out before the second flat one, so when flats holds two it has had
        // its chance to arrive.
        contextAware.raiseEvent(ContextAwareManager.SHAKE_MOTION_SERVICE, values("shake", 1));
        contextAware.raiseEvent(ContextAwareManager.FLAT_MOTION_SERVICE, values("flat", 0));
        Host.runUntil(() -> flats.size() == 2);
        assertTrue(shakes.isEmpty());
    }

    @Test
    public void sensorHubDataReachesItsClient() {
        List<SContextEvent> hub = new ArrayList<>();
        manager.registerListener(hub::add, 7);

        sensorHub.raiseEvent(2, new byte[] {1, 2, 3});
        Host.runUntil(() -> !hub.isEmpty());

        assertEquals(7, hub.get(0).getType());
        assertEquals(3, hub.get(0).getContext().getByteArray("sensorhub_data").length);
    }

    @Test
    public void laterClientOfCachedServiceGetsLastState() {
        List<SContextEvent> first = new ArrayList<>();
        List<SContextEvent> later = new ArrayList<>();
        manager.registerListener(first::add, 13);
        contextAware.raiseEvent(ContextAwareManager.FLIP_COVER_ACTION_SERVICE, values("cover", 1));
        Host.runUntil(() -> first.size() == 1);

        manager.registerListener(later::add, 13);
        // No new event is raised, so this list can fill only by the service sending its last
        // state, cover=1.
        Host.runUntil(() -> later.size() == 1);

        assertEquals(1, later.get(0).getContext().getInt("cover"));
    }

    @Test
    public void serviceStaysOnWhileAnotherClientUsesIt() {
        List<SContextEvent> leaving = new ArrayList<>();
        List<SContextEvent> staying = new ArrayList<>();
        SContextListener leaver = leaving::add;
        manager.registerListener(leaver, 1);
        manager.registerListener(staying::add, 1);

        // Both clients used type 1; staying still gets the next event, so the removal did not stop
        // the service.
        manager.unregisterListener(leaver, 1);
        contextAware.raiseEvent(ContextAwareManager.GESTURE_APPROACH_SERVICE, values("proximity", 0));
        Host.runUntil(() -> staying.size() == 1);

        assertTrue(leaving.isEmpty());
    }
}
