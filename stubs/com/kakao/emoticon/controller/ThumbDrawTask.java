// Stand-in for the emoticon SDK's ThumbDrawTask (com.kakao.emoticon.controller): draws a decoded bitmap in its view.
package com.kakao.emoticon.controller;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.kakao.emoticon.interfaces.IEmoticonViewLoadListener;

class ThumbDrawTask extends BitmapDrawTask {

    private final Bitmap bitmap;

    ThumbDrawTask(ImageView imageView, Bitmap bitmap, IEmoticonViewLoadListener listener) {
        super(imageView, listener);
        this.bitmap = bitmap;
    }

    @Override
    Bitmap bitmap() {
        return bitmap;
    }
}
