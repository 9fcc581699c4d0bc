package com.brametro.melon.popup;

/**
 * The kinds of request failure that call for their own popup.
 */
public enum ErrorPopupCase {
    /** The server refused the user's credentials (HTTP 401 or 403). */
    AUTHENTICATION_FAIL
}
