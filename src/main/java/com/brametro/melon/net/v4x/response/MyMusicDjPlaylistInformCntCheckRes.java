/*
 * Wraps a ResponseBase body with a single Y/N flag and prints it field by field through
 * ToStringUtil.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * MyMusic DJ플레이리스트 등록 공감개수 제한 체크 응답
 */
public class MyMusicDjPlaylistInformCntCheckRes extends ResponseV4Res {
    private static final long serialVersionUID = 2436469963311516421L;
    public RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 3998810657955487058L;
        /**
         * Defaults to "", which matches neither "Y" nor "N" while the flag is unset.
         */
        public String cntoverYn = "";	// 개수 초과 여부 ("Y"|"N")
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
