/*
 * Reports whether EQ and the sound-plus effect may be used, plus a message, with defaults that
 * apply whenever a field is left unset.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class EqInfoRes extends ResponseV4Res {
    private static final long serialVersionUID = 5163030543445426552L;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public Response response;

    public static class Response extends ResponseBase {
        private static final long serialVersionUID = 546035753430776441L;

        /**
         * EQ defaults to allowed and the sound-plus effect to not allowed, and message starts
         * empty rather than null.
         */
        public boolean iseqavail = true; /* EQ사용가능유무 */
        public boolean issafxavail = false; /* 사운드플러스사용가능유무 */
        public String message = "";

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }
}
