/*
 * Holds the result of inserting a setting. Neither class declares fields beyond ResponseBase, so
 * only the shared base data is carried, and both print through ToStringUtil.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * For Ur 추천 설정 정보 관리를 위한 API
 *
 */
public class ForUSelfDjInsertSettingRes extends ResponseV4Res {
    private static final long serialVersionUID = -8821167257378671772L;

    /**
     * Has no initializer, so it stays null until assigned.
     */
    public RESPONSE response;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -4481293542867075596L;

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }
}
