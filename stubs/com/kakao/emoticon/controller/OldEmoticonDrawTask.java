// Stand-in for the emoticon SDK's OldEmoticonDrawTask (com.kakao.emoticon.controller): shows the emoticon
// file at a path in its EmoticonView.
package com.kakao.emoticon.controller;

import android.graphics.Bitmap;

import com.kakao.emoticon.interfaces.IEmoticonViewLoadListener;
import com.kakao.emoticon.ui.widget.EmoticonView;
import com.kakao.emoticon.util.SafetyBitmapFactory;

class OldEmoticonDrawTask extends BitmapDrawTask {

    private final String path;

    OldEmoticonDrawTask(EmoticonView emoticonView, String path, IEmoticonViewLoadListener listener) {
        super(emoticonView, listener);
        this.path = path;
    }

    @Override
    Bitmap bitmap() {
        return SafetyBitmapFactory.decodeFile(path);
    }
}
