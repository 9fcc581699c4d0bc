package com.brametro.melon.popup;

import android.content.Context;

/**
 * The popup that asks for the adult password before adult content plays. The players keep it as
 * their retained dialog and check for it by type.
 */
public class MelonPasswordPopup extends MelonTextPopup {

    public MelonPasswordPopup(Context context) {
        super(context, 2);
    }
}
