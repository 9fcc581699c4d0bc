/*
 * Carries only the nickname and page image of the member's own profile, inside a nested RESPONSE
 * built on ResponseBase.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * 마이뮤직 탭의 내 프로필 정보
 */
public class InformMyProfileRes extends ResponseV4Res {
    private static final long serialVersionUID = 3021784923310847261L;

    public RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -5180320713949215772L;

        // 닉네임
        public String memberNickName;

        // 마이페이지 이미지
        public String myPageImg;

        /**
         * Gives RESPONSE its own text form through ToStringUtil, so printing it alone does not
         * fall back to Object's default.
         */
        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
