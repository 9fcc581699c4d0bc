// Stand-in for the emoticon SDK's LoadingDrawTask (com.kakao.emoticon.controller): shows that the emoticon is
// being downloaded.
package com.kakao.emoticon.controller;

import com.brametro.melon.R;
import com.kakao.emoticon.ui.widget.EmoticonView;

class LoadingDrawTask implements Runnable {

    private final EmoticonView emoticonView;

    LoadingDrawTask(EmoticonView emoticonView) {
        this.emoticonView = emoticonView;
    }

    @Override
    public void run() {
        emoticonView.setImageResource(R.drawable.emoticon_loading);
    }
}
