// Stand-in for the emoticon SDK's IconDrawTask (com.kakao.emoticon.controller): draws a decoded bitmap in its view.
package com.kakao.emoticon.controller;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.kakao.emoticon.interfaces.IEmoticonViewLoadListener;

class IconDrawTask extends BitmapDrawTask {

    private final Bitmap bitmap;

    IconDrawTask(ImageView imageView, Bitmap bitmap, IEmoticonViewLoadListener listener) {
        super(imageView, listener);
        this.bitmap = bitmap;
    }

    @Override
    Bitmap bitmap() {
        return bitmap;
    }
}
