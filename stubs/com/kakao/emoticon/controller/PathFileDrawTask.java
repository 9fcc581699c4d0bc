// Stand-in for the emoticon SDK's PathFileDrawTask (com.kakao.emoticon.controller): draws an image from its
// cached file.
package com.kakao.emoticon.controller;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.kakao.emoticon.interfaces.IEmoticonViewLoadListener;
import com.kakao.emoticon.util.SafetyBitmapFactory;

import java.io.File;

class PathFileDrawTask extends BitmapDrawTask {

    private final File file;

    PathFileDrawTask(ImageView imageView, File file, IEmoticonViewLoadListener listener) {
        super(imageView, listener);
        this.file = file;
    }

    @Override
    Bitmap bitmap() {
        return SafetyBitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
