// Stand-in for the emoticon SDK's sound player (com.kakao.emoticon.util): the play method an EmoticonView is
// given when its emoticon has a sound; the stand-in plays no sound.
package com.kakao.emoticon.util;

public enum DigitalItemSoundPlay {
    INSTANCE
}
