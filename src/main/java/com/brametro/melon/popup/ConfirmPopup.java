package com.brametro.melon.popup;

import android.content.Context;
import android.content.DialogInterface;

/**
 * A two-button text popup asking to confirm: OK on the right, cancel on the left.
 */
public class ConfirmPopup extends MelonTextPopup {

    public ConfirmPopup(Context context) {
        super(context, 2);
    }

    /**
     * A popup listener told the result: onPositive for the OK button (BUTTON_POSITIVE), with the
     * popup when it is a ConfirmPopup; onNegative for any other button. No data object is carried,
     * so the object is null.
     */
    public abstract static class OnPopupResultListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                onPositive(dialog instanceof ConfirmPopup ? (ConfirmPopup) dialog : null, null);
            } else {
                onNegative(null);
            }
        }

        protected abstract void onPositive(ConfirmPopup confirmPopup, Object o);

        protected abstract void onNegative(Object o);
    }
}
