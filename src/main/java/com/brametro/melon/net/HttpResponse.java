package com.brametro.melon.net;

import com.brametro.melon.utils.log.LogU;

import java.io.Serializable;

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

        public String message;
    }
}
