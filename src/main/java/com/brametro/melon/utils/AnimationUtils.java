/*
 * Attaches fade animations to views and sets their visibility in the same call, so the view's
 * state changes at once while the animation plays. setFadeAnimation fades a view in or out only
 * when it is not already in the requested state. setFadeInAndOutAnimation chains a fade-in and a
 * delayed fade-out in one set and hides the view when that set ends. setFadeOutWithDelaysAnimation
 * fades a visible view out after a fixed delay.
 */
package com.brametro.melon.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;

public class AnimationUtils {

    public static void setFadeAnimation (Context context, View view, boolean show) {

        if( view == null ) {
            return;
        }

        // INVISIBLE counts as not visible, so showing an INVISIBLE view animates it, while hiding
        // one returns at once.
        if( ( show ) && ( view.getVisibility() == View.VISIBLE ) ) {
            return;
        }

        if( ( !show ) && ( view.getVisibility() != View.VISIBLE ) ) {
            return;
        }

        Animation anim;
        if( show ) {
            anim = android.view.animation.AnimationUtils.loadAnimation( context, android.R.anim.fade_in );
        } else {
            anim = android.view.animation.AnimationUtils.loadAnimation( context, android.R.anim.fade_out );
        }

        view.setAnimation( anim );
        // Hiding uses GONE rather than INVISIBLE, so the view also gives up its layout space.
        view.setVisibility( show ? View.VISIBLE : View.GONE);
    }

    public static void setFadeInAndOutAnimation( final View view ) {
        // Made visible first so the fade-in can be seen.
        view.setVisibility(View.VISIBLE);

        Animation fadein = new AlphaAnimation(0f, 1f);
        fadein.setInterpolator(new DecelerateInterpolator());
        fadein.setStartOffset(0);
        fadein.setDuration(500);

        Animation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        // The offset equals the fade-in duration, so the fade-out starts as the fade-in ends; the
        // whole cycle takes 500 + 1500 = 2000 ms.
        fadeOut.setStartOffset(500);
        fadeOut.setDuration(1500);

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }
            public void onAnimationRepeat(Animation animation) {
            }
            public void onAnimationStart(Animation animation) {
            }
        });

        // false lets each child keep its own interpolator instead of sharing the set's.
        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadein);
        animation.addAnimation(fadeOut);
        view.setAnimation(animation);
    }

    public static void setFadeOutWithDelaysAnimation( Context context, View view ) {
        if( ( view == null ) || ( view.getVisibility() == View.GONE ) ) {
            return;
        }
        Animation anim = android.view.animation.AnimationUtils.loadAnimation( context, android.R.anim.fade_out );
        // The fade waits 3000 ms after the animation starts, while visibility switches to GONE
        // right away.
        anim.setStartOffset( 3000 );
        view.setAnimation( anim );
        view.setVisibility(View.GONE);
    }

}
