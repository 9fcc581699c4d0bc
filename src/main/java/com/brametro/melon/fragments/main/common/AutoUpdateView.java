package com.brametro.melon.fragments.main.common;

/**
 * A row view that updates itself (e.g. rolls its content) while its screen is started.
 */
public interface AutoUpdateView {
    void onStartUpdate();

    void onStopUpdate();
}
