package com.brametro.melon.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * The window of an LG QuickCircle cover: a circle as wide as the screen's short side, at the top
 * of the screen. The cover player lays its content out in that circle.
 */
public class QCircleUtils {

    /** The circle's diameter in pixels. */
    public static int getCircleDiameter(Context context) {
        return Math.min(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
    }

    /** Sizes the layout to the circle. */
    public static void setCircleLayoutParam(Context context, RelativeLayout layout) {
        if (context == null || layout == null) {
            return;
        }
        int diameter = getCircleDiameter(context);
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(diameter, diameter);
        }
        lp.width = diameter;
        lp.height = diameter;
        layout.setLayoutParams(lp);
    }
}
