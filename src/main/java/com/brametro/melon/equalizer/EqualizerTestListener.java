package com.brametro.melon.equalizer;

/**
 * Told by the hearing test popup what happened to the equalizer panel that opened it.
 */
public interface EqualizerTestListener {

    /** The test result has been applied as the current preset. */
    void onEqualizerInitialize();

    /** The panel that opened the test should close. */
    void onDismissParent();
}
