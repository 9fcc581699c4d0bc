/*
 * Model for comment posting limits. Its nested result holds a wait time in minutes and four lists:
 * blocked words, blocked IP addresses, allowed media URL domains and blocked non-media URL
 * settings. The four list element types declare no fields of their own, only a serialVersionUID
 * and a toString that delegates to ToStringUtil.
 */
package com.brametro.melon.net.v3x.comments;

import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 신고항목 제한정보 Model 클래스
 *
 *
 */
public class InformSpamConfRes extends CmtBaseRes {
    private static final long serialVersionUID = -4393185048466686343L;

    /**
     * Null until assigned, and every list inside result also starts null, so each needs its own
     * null check.
     */
    public result result = null;

    public static class result implements Serializable {
        private static final long serialVersionUID = -2383204954243783427L;

        /**
         * -1 marks a wait time that was never set.
         */
        public int cmtregposblmin = -1;	        // 첫 댓글 등록이후 댓글 등록가능시간(분)

        /**
         * ArrayList, unlike the List interface, implements Serializable, which fits the enclosing
         * Serializable class.
         */
        public ArrayList<BREAKWORDLIST> breakwordlist = null;		   // 차단단어	

        public ArrayList<BREAKIPLIST> breakiplist = null;		   // 차단 IP 주소	

        public ArrayList<VDOLINKATACHPERMURLLIST> vdolinkatachpermurllist = null;		   // 미디어URL 허용 도메인 리스트

        public ArrayList<GENRLLINKATACHBREAKURLLIST> genrllinkatachbreakurllist = null;		   // 비미디어 URL 차단설정 리스트

        /**
         * Declares no fields beyond serialVersionUID, so an instance carries no word data of its
         * own.
         */
        public static class BREAKWORDLIST implements Serializable {
            private static final long serialVersionUID = 4593603083327516922L;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }

        public static class BREAKIPLIST implements Serializable {
            private static final long serialVersionUID = 3640131329285919371L;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }

        public static class VDOLINKATACHPERMURLLIST implements Serializable {
            private static final long serialVersionUID = -5409109427263064576L;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }

        public static class GENRLLINKATACHBREAKURLLIST implements Serializable {
            private static final long serialVersionUID = 2911492145487326943L;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }

        /**
         * Prints the wait time and the four lists with the same helper every nested type here
         * uses.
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
