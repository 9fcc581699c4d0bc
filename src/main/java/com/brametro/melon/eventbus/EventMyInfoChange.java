package com.brametro.melon.eventbus;

/**
 * Posted when the member's own information (profile, playlists) has changed, so screens showing it
 * load it again.
 */
public class EventMyInfoChange {
}
