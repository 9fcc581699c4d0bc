package com.brametro.melon.popup;

import android.app.Activity;

/**
 * Asks whether to extend the downloaded files' usage period automatically; the click listener
 * decides, BUTTON_POSITIVE meaning yes.
 */
public class MelonAutoExtendDcfPopup extends MelonTextPopup {

    public MelonAutoExtendDcfPopup(Activity activity, String title, String message) {
        super(activity, 2);
        setTitleName(title);
        setBodyMsg(message);
    }
}
