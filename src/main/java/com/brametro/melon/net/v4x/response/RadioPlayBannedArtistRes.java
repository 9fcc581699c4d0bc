/*
 * Holds the reply to adding an excluded artist; RESPONSE adds no fields to ResponseBase, so
 * callers read only the shared base fields and the menu id.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * 방송 제외 아티스트 등록
 */
public class RadioPlayBannedArtistRes extends ResponseV4Res {
    public RadioPlayBannedArtistRes.RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {
        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }

    @Override
    public String getMenuId() {
        // Yields an empty string, not null, when no response was set.
        return response != null ? response.menuId : "";
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
