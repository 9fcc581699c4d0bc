package com.brametro.melon.fragments;

import android.os.Bundle;

/**
 * How a fragment takes part in BaseActivity's back stack: its tag, the kind of entry it is, and
 * how it takes new arguments when an add lands on an existing instance.
 */
public interface FragmentStack {
    /** Clears everything above the root before it is added. */
    boolean isTopLevelFragment();

    /** Never added twice: an add goes back to the root and hands it the arguments. */
    boolean isAppEntryPointFragment();

    /** An existing instance with the same tag is brought back instead of a new one. */
    boolean isBringToFrontFragment();

    boolean isPlayerFragment();

    boolean isPlaylistFragment();

    /** The back stack entry name used when the caller gives no tag. */
    String getFragmentTag();

    /** Receives the arguments of an add that reused this instance. */
    void onNewArguments(Bundle args);
}
