package com.brametro.melon.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A button that shows its state through its alpha: half transparent while pressed or disabled,
 * opaque otherwise.
 */
public class AlphaControlButton extends AppCompatButton {

    private static final float ALPHA_NORMAL = 1.0f;
    private static final float ALPHA_DIMMED = 0.5f;

    public AlphaControlButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() || !isEnabled() ? ALPHA_DIMMED : ALPHA_NORMAL);
    }
}
