package com.brametro.melon.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * An artist's temperature (how much the member listens to them), counted up to its value.
 */
public class ArtistTemperatureView extends TextView {
    private int mTemperature = -1;

    public ArtistTemperatureView(Context context) {
        this(context, null);
    }

    public ArtistTemperatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getArtistTemperature() {
        return mTemperature;
    }

    /** Shows the temperature, counting up from 0; a negative one shows nothing. */
    public void setArtistTemperatureAndAnimate(int temperature) {
        mTemperature = temperature;
        if (temperature < 0) {
            setText("");
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(0, temperature);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(animation.getAnimatedValue() + "\u00b0");
            }
        });
        animator.start();
    }
}
