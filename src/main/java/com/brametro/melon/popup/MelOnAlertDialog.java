package com.brametro.melon.popup;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * The app's plain alert dialog, built and shown in the AppCompat way.
 */
public class MelOnAlertDialog extends AlertDialog.Builder {

    public MelOnAlertDialog(Context context) {
        super(context);
    }
}
