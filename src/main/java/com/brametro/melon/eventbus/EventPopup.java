package com.brametro.melon.eventbus;

/**
 * Popup events with no fields; the subclass alone tells what to show or dismiss.
 */
public class EventPopup {

    /** Start-up is over: the main screen may show its popups. */
    public static class EventShowMainPopups extends EventPopup {
    }

    public static class EventDismissMelonMainUserGuidePopup extends EventPopup {
    }

    public static class EventDismissShortCutPopup extends EventPopup {
    }

    public static class EventShowWifiSettingPopup extends EventPopup {
    }
}
