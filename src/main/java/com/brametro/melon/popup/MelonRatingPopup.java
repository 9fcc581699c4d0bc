package com.brametro.melon.popup;

import android.app.Activity;

import com.brametro.melon.R;

/**
 * Asks the user to rate the app: "rate now" reports BUTTON_POSITIVE, "later" BUTTON_NEGATIVE.
 */
public class MelonRatingPopup extends MelonTextPopup {

    public MelonRatingPopup(Activity activity) {
        super(activity, 2);
        setBodyMsg(activity.getString(R.string.popup_rating_message));
        setLeftBtnName(activity.getString(R.string.popup_rating_later));
        setRightBtnName(activity.getString(R.string.popup_rating_now));
    }
}
