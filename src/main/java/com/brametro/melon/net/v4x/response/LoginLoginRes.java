/*
 * Maps a login answer onto public fields of the nested Response, which extends ResponseBase; the
 * member ids, token and session id are read straight from those fields.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * Answer to a login: the member and the session.
 */
public class LoginLoginRes extends ResponseV4Res {
    private static final long serialVersionUID = -6151745106375214573L;

    /**
     * Has no initializer, so it is null until set.
     */
    public Response response;

    public static class Response extends ResponseBase {
        private static final long serialVersionUID = 1930485530176453447L;

        public String loginType;
        public String token;
        public String displayMemberId;
        /**
         * memberType and memberKey are primitives, so a missing value reads as 0; the other fields
         * stay null.
         */
        public int memberType;
        public long memberKey;
        public String memberName;
        public String memberNickname;
        public String myInfoNotiMsg;
        public String artistId;
        public String sessionId;
        public String isAdult;          // Y/N
        public String realName;         // Y/N
        public String isSetAdultAuthNum; // Y/N
        public String macOk;            // Y/N
        public String min;
        public String songDcfYn;
        public String langDcfYn;
    }

    /**
     * Prints the whole answer through ToStringUtil.
     */
    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
