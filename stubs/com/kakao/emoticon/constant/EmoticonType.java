// Stand-in for the emoticon SDK's emoticon types (com.kakao.emoticon.constant): the two that carry a sound.
package com.kakao.emoticon.constant;

public enum EmoticonType {
    EMOTICON_SOUND,
    STICKER_ANI_SOUND
}
