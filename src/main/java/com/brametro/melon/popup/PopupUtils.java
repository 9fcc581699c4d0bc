package com.brametro.melon.popup;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;

/**
 * Tells which error popup a failed request calls for.
 */
public class PopupUtils {

    /** The popup case of the error, or null when it needs none of its own. */
    public static ErrorPopupCase processError(VolleyError error) {
        if (error instanceof AuthFailureError) {
            return ErrorPopupCase.AUTHENTICATION_FAIL;
        }
        return null;
    }
}
