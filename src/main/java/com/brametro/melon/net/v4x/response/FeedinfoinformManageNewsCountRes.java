package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * Feed 뉴스 조회
 * 
 */
public class FeedinfoinformManageNewsCountRes extends ResponseV4Res {
    private static final long serialVersionUID = 3245133873020951000L;

    public Response response;

    public static class Response extends ResponseBase {
        private static final long serialVersionUID = 3548127681295333215L;

        /**
         * Each flag is a string with no default, so an unsent flag stays null; call equals on the
         * literal to avoid a NullPointerException.
         */
        public String isUserNewsYn; // 계정 활성 푸쉬 사용 여부
        public String isFanArtistNewsYn; // 관심 아티스트 소식 푸쉬 사용 여부
        public String isManiaArtistNewsYn; // 마니아 소식 푸쉬 사용 여부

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
