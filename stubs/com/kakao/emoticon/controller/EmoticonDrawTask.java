// Stand-in for the emoticon SDK's EmoticonDrawTask (com.kakao.emoticon.controller): shows the emoticon file at
// a path in its EmoticonView (the stand-in view plays no animation or sound, so needPlay changes nothing).
package com.kakao.emoticon.controller;

import android.graphics.Bitmap;

import com.kakao.emoticon.interfaces.IEmoticonViewLoadListener;
import com.kakao.emoticon.ui.widget.EmoticonView;
import com.kakao.emoticon.util.SafetyBitmapFactory;

class EmoticonDrawTask extends BitmapDrawTask {

    private final String path;

    EmoticonDrawTask(EmoticonView emoticonView, String path, boolean needPlay, IEmoticonViewLoadListener listener) {
        super(emoticonView, listener);
        this.path = path;
    }

    @Override
    Bitmap bitmap() {
        return SafetyBitmapFactory.decodeFile(path);
    }
}
