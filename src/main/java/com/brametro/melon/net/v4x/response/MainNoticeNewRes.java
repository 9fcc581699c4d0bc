/*
 * Wraps a reply whose nested Response adds two string fields to ResponseBase. Callers read them
 * through the public response field, which stays null until it is assigned.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class MainNoticeNewRes extends ResponseV4Res {

    private static final long serialVersionUID = 1278555400347523512L;

    public Response response;

    /**
     * The nested class carries its own serialVersionUID, so Java serialization versions it
     * separately from the outer class.
     */
    public static class Response extends ResponseBase {
        private static final long serialVersionUID = 1289377350234243094L;
        public String newNoticeYn;
        public String newNoticeSeq;

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }
}
