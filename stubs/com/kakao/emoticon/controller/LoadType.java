// Stand-in for the emoticon SDK's load types (com.kakao.emoticon.controller): what is loaded, each with its
// own cache name.
package com.kakao.emoticon.controller;

enum LoadType {
    Title, ICON_ON, ICON_OFF, Emoticon, Thumb, SOUND;

    /** Set-wide images are named by the set; an emoticon's image, thumbnail and sound by its resource too. */
    String getKey(EmoticonLoadParam param) {
        switch (this) {
            case Title:
            case ICON_ON:
            case ICON_OFF:
                return name() + "_" + param.getEmoticonId();
            default:
                return name() + "_" + param.getEmoticonId() + "_" + param.getResourceId();
        }
    }
}
