package com.brametro.melon.popup;

import android.app.Activity;

/**
 * The main screen's promotion (event) popup, made from a layout.
 */
public class MelonMainPromotionPopup extends MelonBasePopup {

    public MelonMainPromotionPopup(Activity activity, int layoutResId) {
        super(activity, layoutResId);
    }
}
