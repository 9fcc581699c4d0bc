/*
 * startActivityForResult builds an explicit intent from the fragment's activity to the given class
 * and copies the extras. It starts the screen through the fragment, so the result comes back to
 * that fragment's onActivityResult under the same request code.
 */
package com.brametro.melon.player;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.brametro.melon.constants2.IntentConstants;
import com.brametro.melon.utils.log.LogU;

/**
 * Starts the app's screens from a player fragment for a result. A REQUEST_PLAYLIST request asks
 * the screen for the now-playing list (IntentConstants.NOWPLAYING_START_ACTION).
 */
public class AndroidHelper {
    private static final String TAG = "AndroidHelper";

    public static final int REQUEST_PLAYLIST = 300;

    private final Fragment fragment;

    public AndroidHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public void startActivityForResult(Class<?> activityClass, int requestCode, Bundle extras, Bundle options) {
        // A detached fragment has no activity to build the intent from, so the call is dropped and
        // no result will follow.
        if (fragment.getActivity() == null) {
            LogU.w(TAG, "startActivityForResult() " + activityClass + ": the fragment is not attached");
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), activityClass);
        if (requestCode == REQUEST_PLAYLIST) {
            intent.setAction(IntentConstants.NOWPLAYING_START_ACTION);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        fragment.startActivityForResult(intent, requestCode, options);
    }
}
