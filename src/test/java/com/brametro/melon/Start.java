package com.brametro.melon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): Robolectric plays Android and creates the application that the
 * manifest names, as a device does when the app starts; this prints that start-up finished.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("start-up finished: " + RuntimeEnvironment.getApplication().getClass().getName()
                + " is running; user agent \"" + MelonAppBase.MELON_PROTOCOL_USERAGENT + "\"");
    }
}
