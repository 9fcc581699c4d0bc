// Stand-in for the emoticon SDK's emoticon view (com.kakao.emoticon.ui.widget): an ImageView that shows an
// emoticon and keeps the sound file it plays with, and the play method that plays it.
package com.kakao.emoticon.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.kakao.emoticon.util.DigitalItemSoundPlay;

public class EmoticonView extends ImageView {

    private DigitalItemSoundPlay playMethod;
    private String soundPath;

    public EmoticonView(Context context) {
        super(context);
    }

    public EmoticonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayMethod(DigitalItemSoundPlay playMethod) {
        this.playMethod = playMethod;
    }

    public DigitalItemSoundPlay getPlayMethod() {
        return playMethod;
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }

    public String getSoundPath() {
        return soundPath;
    }
}
