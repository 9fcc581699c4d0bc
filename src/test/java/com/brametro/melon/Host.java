package com.brametro.melon;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import com.brametro.melon.net.OkHttpStack;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import standin.ServiceServer;

/**
 * Plays the part of Android that Robolectric leaves out: a started service gets its commands, and a
 * bound service hands its binder to the connection. Services are created when first needed.
 */
public final class Host {

    private static Application app;
    private static final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private static int startId;

    private Host() {
    }

    /** The running service of this class, created (and offered for binding) on first use. */
    public static <T extends Service> T service(Class<T> cls) {
        if (app != RuntimeEnvironment.getApplication()) {
            app = RuntimeEnvironment.getApplication();
            services.clear();
        }
        ServiceController<? extends Service> controller = services.get(cls);
        if (controller == null) {
            controller = Robolectric.buildService(cls).create();
            services.put(cls, controller);
            Intent intent = new Intent(app, cls);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(app, cls), controller.get().onBind(intent));
        }
        return cls.cast(controller.get());
    }

    /** Starts the stand-in server on a data folder and sends the app's requests to it. */
    public static ServiceServer serve(File data) throws IOException {
        ServiceServer server = new ServiceServer(data, 0);
        System.setProperty(OkHttpStack.SERVER_PROPERTY, server.start());
        return server;
    }

    public static void stopServing(ServiceServer server) {
        System.clearProperty(OkHttpStack.SERVER_PROPERTY);
        server.stop();
    }

    /** Writes the document the stand-in server answers a path with. */
    public static void write(File data, String path, String content) throws IOException {
        File file = new File(data, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    /** Hands every intent sent with startService to its service. */
    public static void deliverStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                service(cls);
                services.get(cls).withIntent(intent).startCommand(0, ++startId);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper and delivers started services until done holds, for ten seconds at most.
     * The clock moves on as it runs, so delayed messages (on the services' threads too) come due.
     */
    public static void runUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            deliverStartedServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}
