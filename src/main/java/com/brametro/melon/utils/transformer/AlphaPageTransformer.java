package com.brametro.melon.utils.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Fades pages as they slide: the centred page is opaque and a page one width away is clear.
 */
public class AlphaPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (position <= -1f || position >= 1f) {
            page.setAlpha(0f);
        } else {
            page.setAlpha(1f - Math.abs(position));
        }
    }
}
