package com.brametro.melon.net.v4x.common;

import com.brametro.melon.net.HttpResponse;

/**
 * Reads a server notification's action type: how the app is to show it. A notification of the
 * type "SCREEN" is shown in place of the screen's content (its error view); the others are for a
 * dialog.
 */
public class NotificationActionTypeHelper {

    public static final String ACTION_TYPE_SCREEN = "SCREEN";

    /** True when the notification is to be shown in the screen; false for none or another type. */
    public static boolean isViewTypeNotifyScreen(HttpResponse.Notification notification) {
        return notification != null && ACTION_TYPE_SCREEN.equals(notification.actionType);
    }
}
