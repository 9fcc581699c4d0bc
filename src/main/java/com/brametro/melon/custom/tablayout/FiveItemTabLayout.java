package com.brametro.melon.custom.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A fixed tab row meant for up to five tabs: each tab takes an equal share of the width.
 */
public class FiveItemTabLayout extends FixedTabLayout {

    public FiveItemTabLayout(Context context) {
        super(context);
    }

    public FiveItemTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
