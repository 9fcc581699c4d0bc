package com.brametro.melon.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the app's events on the default EventBus.
 */
public class EventBusHelper {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
