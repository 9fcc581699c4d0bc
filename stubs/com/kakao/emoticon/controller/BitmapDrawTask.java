// Stand-in for the emoticon SDK's draw tasks (com.kakao.emoticon.controller), run on the main thread: a bitmap
// is drawn in its view; no bitmap tells the listener the load failed.
package com.kakao.emoticon.controller;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.kakao.emoticon.interfaces.IEmoticonViewLoadListener;

abstract class BitmapDrawTask implements Runnable {

    private final ImageView imageView;
    private final IEmoticonViewLoadListener listener;

    BitmapDrawTask(ImageView imageView, IEmoticonViewLoadListener listener) {
        this.imageView = imageView;
        this.listener = listener;
    }

    abstract Bitmap bitmap();

    @Override
    public void run() {
        Bitmap bitmap = bitmap();
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if (listener != null) {
            listener.onLoadFailed();
        }
    }
}
