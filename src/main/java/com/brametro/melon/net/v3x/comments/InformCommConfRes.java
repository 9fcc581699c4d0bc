package com.brametro.melon.net.v3x.comments;

import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;

/**
 * 신고 항목 모델 클래스
 *
 *
 */
public class InformCommConfRes extends CmtBaseRes {
    private static final long serialVersionUID = -3921693751915878653L;

    public result result = null;

    public static class result implements Serializable {
        private static final long serialVersionUID = 4658671828104699976L;

        public String datedsplyform = "";		// 날짜 표시형식(0 이면 YYYY.MM.DD 1이면 MM.DD)

        public String breakcmtdsplytext = "";		// 링크 차단 메세지

        public String deletecmtdsplytext = "";	    // 사용자 영구정지 메세지

        public String secrtcmtdsplytext = "";	    // 비밀댓글 관련 메세지

        public int newdispprid = 0;			// 새소식 산정주기 default 0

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
