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

    /** Like makeAndShowTextPopup; the caller then names the buttons. */
    public static MelonTextPopup makeAndShowTextPopupCanTextButton(Activity activity, int type, String title,
            String message, PopupOrientationInterface poi, DialogInterface.OnClickListener clickListener) {
        return makeAndShowTextPopup(activity, type, title, message, poi, clickListener);
    }
}
