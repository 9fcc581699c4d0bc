package com.brametro.melon.net;

import com.android.volley.VolleyError;
import com.brametro.melon.utils.log.LogU;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Base of every parsed response. A response that carries a notification from the server is a failure.
 */
public class HttpResponse implements Serializable {
    private static final long serialVersionUID = 2617383505381658236L;
    private static final String TAG = "HttpResponse";

    public Notification notification;

    public boolean isSuccessful() {
        return isSuccessful(true);
    }

    /**
     * @param showNotification whether a failure's notification is for the user; it is logged.
     */
    public boolean isSuccessful(boolean showNotification) {
        if (notification != null && showNotification) {
            LogU.w(TAG, "notification: " + notification.message);
        }
        return notification == null;
    }

    /**
     * The menu id the response carries; responses that carry one override this.
     */
    public String getMenuId() {
        return "";
    }

    public static class Notification implements Serializable {
        private static final long serialVersionUID = -3470962813263305473L;

        /** How the notification is to be shown (NotificationActionTypeHelper). */
        public String actionType;
        public String message;
        public ArrayList<Buttons> buttons;

        /** A button of the notification's dialog: its label and the link it opens. */
        public static class Buttons implements Serializable {
            private static final long serialVersionUID = 1L;

            public String label;
            public String url;
        }
    }

    /**
     * The button at {@code index} (0 cancel, 1 OK), or null when there is none.
     */
    public static Notification.Buttons getNotificationButton(ArrayList<Notification.Buttons> buttons, int index) {
        if (buttons == null || index < 0 || index >= buttons.size()) {
            return null;
        }
        return buttons.get(index);
    }

    /** A line telling what went wrong in a Volley error: its class, HTTP status if any, and message. */
    public static String getErrorMessage(VolleyError error) {
        if (error == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(error.getClass().getSimpleName());
        if (error.networkResponse != null) {
            sb.append(" status:").append(error.networkResponse.statusCode);
        }
        if (error.getMessage() != null) {
            sb.append(' ').append(error.getMessage());
        }
        return sb.toString();
    }
}
