/*
 * Wraps a ResponseBase body with no extra fields, exposes its menu id and prints its fields
 * through ToStringUtil.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * MyMusic 차단설정 응답
 */
public class MyMusicInsertBanSongRes extends ResponseV4Res {
    public RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 448993761214318150L;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    @Override
    public String getMenuId() {
        // Falls back to an empty string when the body is null instead of throwing.
        return response != null ? response.menuId : "";
    }
}
