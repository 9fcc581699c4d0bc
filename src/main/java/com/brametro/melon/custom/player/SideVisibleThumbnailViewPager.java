package com.brametro.melon.custom.player;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ThumbnailViewPager whose neighbouring pages show at its sides (the drive player's art).
 */
public class SideVisibleThumbnailViewPager extends ThumbnailViewPager {

    public SideVisibleThumbnailViewPager(Context context) {
        this(context, null);
    }

    public SideVisibleThumbnailViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
        int side = (int) (32 * context.getResources().getDisplayMetrics().density);
        setPadding(side, 0, side, 0);
        setPageMargin(side / 4);
        setOffscreenPageLimit(2);
    }
}
