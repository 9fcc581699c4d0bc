// Stand-in for the emoticon SDK's ResDrawTask (com.kakao.emoticon.controller): shows a drawable resource (the
// placeholder) in its view.
package com.kakao.emoticon.controller;

import android.widget.ImageView;

class ResDrawTask implements Runnable {

    private final ImageView imageView;
    private final int resId;

    ResDrawTask(ImageView imageView, int resId) {
        this.imageView = imageView;
        this.resId = resId;
    }

    @Override
    public void run() {
        imageView.setImageResource(resId);
    }
}
