/*
 * Carries the reply to a DCF extension page-view logging call: a raw logging string plus three
 * counters in a nested Response.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ToStringUtil;

public class DcfExtensionPvLoggingRes extends ResponseV4Res {
    private static final long serialVersionUID = -223080348282348715L;

    public String logging;
    public Response response;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    /**
     * Extends no base class and is not declared Serializable, and its counters are strings, unlike
     * the int counters of the other DCF logging replies.
     */
    public static class Response {
        public String dlco;
        public String dllimitcnt;
        public String totlimitcnt;

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }
}
