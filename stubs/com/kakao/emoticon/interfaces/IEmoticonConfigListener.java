// Stand-in for the emoticon SDK's configuration listener (com.kakao.emoticon.interfaces).
package com.kakao.emoticon.interfaces;

import com.kakao.emoticon.model.EmoticonGroup;

import java.util.List;

public interface IEmoticonConfigListener {

    void onConfigLoaded(List<EmoticonGroup> groups);
}
