/*
 * Holds the reply to adding an excluded song; like the banned-artist reply, its RESPONSE adds no
 * fields to ResponseBase.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * 방송 제외 곡 등록
 */
public class RadioPlayBannedSongRes extends ResponseV4Res {
    public RadioPlayBannedSongRes.RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {
        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }

    @Override
    public String getMenuId() {
        // Returns an empty string, not null, when the response is unset.
        return response != null ? response.menuId : "";
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
