package com.brametro.melon.eventbus;

/**
 * Events for the app's web views; the nested class tells what to do.
 */
public class EventWebView {

    /** The login changed: web views load their page again. */
    public static class Reload extends EventWebView {
    }
}
