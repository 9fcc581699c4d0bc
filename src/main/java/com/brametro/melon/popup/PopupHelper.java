package com.brametro.melon.popup;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Makes and shows the common text popups. A popup type of 0 has one button; the other types have
 * two.
 */
public class PopupHelper {

    /** Whether a popup may be shown on the activity: it exists and is not finishing. */
    public static boolean isAvailableActivity(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    public static MelonTextPopup makeAndShowTextPopup(Activity activity, int type, String title, String message,
            PopupOrientationInterface poi, DialogInterface.OnClickListener clickListener) {
        if (!isAvailableActivity(activity)) {
            return null;
        }
        MelonTextPopup popup = new MelonTextPopup(activity, type == 0 ? 1 : 2);
        popup.setTitleName(title);
        popup.setBodyMsg(message);
        popup.setPopupOnClickListener(clickListener);
        popup.show();
        return popup;
    }

    /** A two-button popup: the right button (positive) and the left one (negative) get the given names. */
    public static MelonTextPopup showTwoBottonPopup(Activity activity, String title, String message, String positive,
            String negative, PopupOrientationInterface poi, DialogInterface.OnClickListener clickListener) {
        MelonTextPopup popup = makeAndShowTextPopup(activity, 1, title, message, poi, clickListener);
        if (popup != null) {
            popup.setRightBtnName(positive);
            popup.setLeftBtnName(negative);
        }
        return popup;
    }

    /** Like makeAndShowTextPopup, but not shown: the caller sets it up and shows it. */
    public static MelonTextPopup makeTextPopup(Activity activity, int type, String title, String message,
            PopupOrientationInterface poi, DialogInterface.OnClickListener clickListener) {
        if (!isAvailableActivity(activity)) {
            return null;
        }
        MelonTextPopup popup = new MelonTextPopup(activity, type == 0 ? 1 : 2);
        popup.setTitleName(title);
        popup.setBodyMsg(message);
        popup.setPopupOnClickListener(clickListener);
        return popup;
    }

    /** A one-button (OK) popup, shown. */
    public static MelonTextPopup showAlertPopup(Activity activity, String title, String message,
            DialogInterface.OnClickListener clickListener) {
        return makeAndShowTextPopup(activity, 0, title, message, null, clickListener);
    }

    /** A two-button (cancel, OK) popup, shown; OK reports BUTTON_POSITIVE. */
    public static MelonTextPopup showConfirmPopup(Activity activity, String title, String message,
            DialogInterface.OnClickListener clickListener) {
        return makeAndShowTextPopup(activity, 1, title, message, null, clickListener);
    }

    public static MelonTextPopup showConfirmPopup(Activity activity, String title, String message,
            PopupOrientationInterface poi, DialogInterface.OnClickListener clickListener) {
        return makeAndShowTextPopup(activity, 1, title, message, poi, clickListener);
    }

    public static MelonTextPopup showConfirmPopup(Activity activity, int titleResId, int messageResId,
            DialogInterface.OnClickListener clickListener) {
        if (!isAvailableActivity(activity)) {
            return null;
        }
        return showConfirmPopup(activity, activity.getString(titleResId), activity.getString(messageResId), clickListener);
    }

    /** A two-button popup with the message and the OK button named caption; OK runs onConfirm. */
    public static MelonTextPopup showConfirmPopup(Activity activity, String message, String caption,
            final Runnable onConfirm) {
        MelonTextPopup popup = makeAndShowTextPopup(activity, 1, null, message, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE && onConfirm != null) {
                    onConfirm.run();
                }
            }
        });
        if (popup != null) {
            popup.setRightBtnName(caption);
        }
        return popup;
    }

    /** Like makeAndShowTextPopup; the caller then names the buttons. */
    public static MelonTextPopup makeAndShowTextPopupCanTextButton(Activity activity, int type, String title,
            String message, PopupOrientationInterface poi, DialogInterface.OnClickListener clickListener) {
        return makeAndShowTextPopup(activity, type, title, message, poi, clickListener);
    }
}
