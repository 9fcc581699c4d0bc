/*
 * Reports whether the user has applied for a lecture, as the isMyLec flag plus the myLecId of that
 * entry, inside RESPONSE.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class LanguageLecCartManageMyListRes extends ResponseV4Res {
    private static final long serialVersionUID = 611705439931887104L;

    /*
     * Cart관련
     * LanguageLecCartManageMyList 본인 강의신청 여부 체크
     */

    public RESPONSE response;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 7809793591636576417L;
        /**
         * A primitive boolean, so it reads false unless set to true.
         */
        public boolean isMyLec;
        public String myLecId;
    }
}
