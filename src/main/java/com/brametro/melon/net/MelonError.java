package com.brametro.melon.net;

import com.android.volley.VolleyError;

/**
 * An error of the service: a failed response, a response that cannot be used, or a client-side check.
 */
public class MelonError extends VolleyError {
    private static final long serialVersionUID = 4409125213384722394L;

    public static final MelonError SERVER_RESPONSE_ERROR = new MelonError("server response error");

    public MelonError(String message) {
        super(message);
    }

    public MelonError(Throwable cause) {
        super(cause);
    }

    /**
     * The server's notification message becomes the error message.
     */
    public static MelonError from(HttpResponse response) {
        HttpResponse.Notification notification = response != null ? response.notification : null;
        return new MelonError(notification != null ? notification.message : "failed response: " + response);
    }

    public static MelonError from(Exception e) {
        return new MelonError(e);
    }

    public static MelonError fromClientMessage(String message) {
        return new MelonError(message);
    }
}
