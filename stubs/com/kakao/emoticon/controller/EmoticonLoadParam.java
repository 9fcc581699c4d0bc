// Stand-in for the emoticon SDK's load parameter (com.kakao.emoticon.controller): which emoticon to load, from
// a stored emoticon set or a view's parameter.
package com.kakao.emoticon.controller;

import com.kakao.emoticon.constant.EmoticonType;
import com.kakao.emoticon.db.model.Emoticon;
import com.kakao.emoticon.model.EmoticonViewParam;

class EmoticonLoadParam {

    private final String emoticonId;
    private final int version;
    private final int resourceId;
    private final EmoticonType emoticonType;

    EmoticonLoadParam(Emoticon emoticon) {
        emoticonId = emoticon.getId();
        version = emoticon.getVersion();
        resourceId = 0;
        emoticonType = null;
    }

    EmoticonLoadParam(EmoticonViewParam param) {
        emoticonId = param.getEmoticonId();
        version = param.getEmoticonVersion();
        resourceId = param.getResourceId();
        emoticonType = param.getEmoticonType();
    }

    String getEmoticonId() {
        return emoticonId;
    }

    int getVersion() {
        return version;
    }

    int getResourceId() {
        return resourceId;
    }

    EmoticonType getEmoticonType() {
        return emoticonType;
    }
}
