// Stand-in for the emoticon SDK's ThumbBitmapDrawTask (com.kakao.emoticon.controller): draws a cached
// thumbnail's bitmap in its view.
package com.kakao.emoticon.controller;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.kakao.emoticon.interfaces.IEmoticonViewLoadListener;

class ThumbBitmapDrawTask extends BitmapDrawTask {

    private final Bitmap bitmap;

    ThumbBitmapDrawTask(Bitmap bitmap, ImageView imageView, IEmoticonViewLoadListener listener) {
        super(imageView, listener);
        this.bitmap = bitmap;
    }

    @Override
    Bitmap bitmap() {
        return bitmap;
    }
}
