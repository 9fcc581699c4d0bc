package com.brametro.melon.custom;

/**
 * Told when a panel view (e.g. the equalizer) has been shown in its parent and when it has closed.
 */
public interface OnViewStateListener {
    void onShow();

    void onClose();
}
