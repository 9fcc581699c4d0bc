/*
 * Holds a token validity result whose body adds only an error code to ResponseBase.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class TokenValidInformRes extends ResponseV4Res {
    
    public Response response;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    /**
     * Declared final, so this body cannot be subclassed.
     */
    public static final class Response extends ResponseBase {
        /**
         * Null when the server sends no code.
         */
        public String errorCode;
    }

}
