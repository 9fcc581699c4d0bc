/*
 * Stand-in for the YouTube Android Player API's error dialog factory (the class the app calls as
 * com.google.android.youtube.player.b.d): a dialog telling that the YouTube app is needed.
 */
package com.google.android.youtube.player.b;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public final class d {
    private d() {
    }

    public static Dialog a(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage("The YouTube app is needed to play this video.")
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
