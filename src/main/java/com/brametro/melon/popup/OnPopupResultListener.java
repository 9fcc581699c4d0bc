package com.brametro.melon.popup;

/**
 * Hears how a popup closed: result is the button (DialogInterface.BUTTON_*).
 */
public interface OnPopupResultListener {
    void onPopupResult(int result);
}
