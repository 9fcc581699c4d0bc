/*
 * Holds the result of a nickname change. The body adds only the member nickname to ResponseBase.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class UpdateNickNameRes extends ResponseV4Res {
    private static final long serialVersionUID = -854445662636942720L;

    public RESPONSE response = null;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 8343198389377847780L;
        /**
         * Null when the payload has no nickname, so callers should keep the old value in that
         * case.
         */
        public String memberNickName;
    }

}
