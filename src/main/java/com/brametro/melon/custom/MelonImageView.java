package com.brametro.melon.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The app's ImageView (album art and thumbnails are loaded into it with Glide).
 */
public class MelonImageView extends ImageView {
    public MelonImageView(Context context) {
        super(context);
    }

    public MelonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MelonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
