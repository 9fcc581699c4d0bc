package com.brametro.melon.popup;

import android.app.Activity;

import com.brametro.melon.R;

/**
 * Asks before leaving drive mode. The left button (BUTTON_NEGATIVE) stays in drive mode; the
 * right one (BUTTON_POSITIVE) leaves it.
 */
public class DriveModeExitPopup extends MelonTextPopup {

    public DriveModeExitPopup(Activity activity) {
        super(activity, 2);
        setTitleName(activity.getString(R.string.drive_exit_title));
        setBodyMsg(activity.getString(R.string.drive_exit_message));
        setLeftBtnName(activity.getString(R.string.popup_cancel));
        setRightBtnName(activity.getString(R.string.drive_exit_button));
    }
}
