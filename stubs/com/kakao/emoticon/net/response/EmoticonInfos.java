// Stand-in for the emoticon SDK's item configuration answer (com.kakao.emoticon.net.response), parsed by Gson.
package com.kakao.emoticon.net.response;

import com.kakao.emoticon.model.EmoticonGroup;

import java.util.List;

public class EmoticonInfos {

    private List<EmoticonGroup> groupList;

    public List<EmoticonGroup> getGroupList() {
        return groupList;
    }
}
