// Stand-in for the emoticon SDK's PathBytesDrawTask (com.kakao.emoticon.controller): draws an image from its
// cached bytes.
package com.kakao.emoticon.controller;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.kakao.emoticon.interfaces.IEmoticonViewLoadListener;
import com.kakao.emoticon.util.SafetyBitmapFactory;

class PathBytesDrawTask extends BitmapDrawTask {

    private final byte[] bytes;

    PathBytesDrawTask(ImageView imageView, byte[] bytes, IEmoticonViewLoadListener listener) {
        super(imageView, listener);
        this.bytes = bytes;
    }

    @Override
    Bitmap bitmap() {
        return SafetyBitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
