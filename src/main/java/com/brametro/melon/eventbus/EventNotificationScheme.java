package com.brametro.melon.eventbus;

/**
 * A link (scheme uri) to open in the current activity.
 */
public class EventNotificationScheme {
    public String scheme;
}
