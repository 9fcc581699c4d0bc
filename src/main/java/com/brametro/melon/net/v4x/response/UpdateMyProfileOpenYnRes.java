/*
 * Holds the result of changing profile visibility. The body adds the visibility flag and its type
 * to ResponseBase, and toString prints the outer object through ToStringUtil.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class UpdateMyProfileOpenYnRes extends ResponseV4Res {
    private static final long serialVersionUID = 8695713233358936268L;

    /**
     * Explicitly null until filled, so check it before reading the flags.
     */
    public RESPONSE response = null;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 6838735222367413634L;

        public String openFlag; // 공개여부 (Y : 공개, N 비공개)
        public String openFlagType; // 공개여부 타입
    }

}
