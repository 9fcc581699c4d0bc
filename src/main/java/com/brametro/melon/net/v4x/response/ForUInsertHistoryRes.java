/*
 * Reply whose body adds no fields of its own to ResponseBase and only overrides toString, handing
 * itself to ToStringUtil.toStringFields; the response field starts null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class ForUInsertHistoryRes extends ResponseV4Res {
    private static final long serialVersionUID = 6496357707049575366L;

    public Response response = null;

    public static class Response extends ResponseBase {
        private static final long serialVersionUID = -543112142941951268L;

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }
}
