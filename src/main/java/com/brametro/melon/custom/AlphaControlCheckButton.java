package com.brametro.melon.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * A check button that, like AlphaControlButton, shows pressed and disabled through its alpha.
 * A click does not flip it: the screen asks the server first and sets the checked state from the
 * answer (setChecked).
 */
public class AlphaControlCheckButton extends AppCompatCheckBox {

    private static final float ALPHA_NORMAL = 1.0f;
    private static final float ALPHA_DIMMED = 0.5f;

    public AlphaControlCheckButton(Context context) {
        super(context);
    }

    public AlphaControlCheckButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toggle() {
        // The checked state follows the server's answer only.
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() || !isEnabled() ? ALPHA_DIMMED : ALPHA_NORMAL);
    }
}
