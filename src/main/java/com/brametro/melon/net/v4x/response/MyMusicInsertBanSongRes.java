package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * MyMusic 차단설정 응답
 */
public class MyMusicInsertBanSongRes extends ResponseV4Res {
    public RESPONSE response = null;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    @Override
    public String getMenuId() {
        // Returns "" instead of null when no response is set.
        return response != null ? response.menuId : "";
    }
}
