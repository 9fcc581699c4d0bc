package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * Feed 위젯용 최신 소식 정보 조회
 */
public class FeedInformNewsWidgetRes extends ResponseV4Res {
    private static final long serialVersionUID = 4806459516016596557L;

    public Response response;

    /**
     * Every field starts as an empty string, so text can be joined or measured without a null test
     * unless a null is assigned.
     */
    public static class Response extends ResponseBase {
        public String newsSeq = ""; //	Feed 소식 고유번호
        public String imgUrl = ""; //    아티스트 프로필 Image Url
        public String newsTitle = ""; //    Feed 소식 제목
        public String newsBodyText = ""; //    Feed 소식 본문
        public String newsCount = ""; //    새 소식 수

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }
}
