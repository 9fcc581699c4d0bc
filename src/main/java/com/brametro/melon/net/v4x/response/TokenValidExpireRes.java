/*
 * Holds a token expiry result whose body adds nothing to ResponseBase; unlike its sibling classes
 * it does not override toString.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;

public class TokenValidExpireRes extends ResponseV4Res {

    public Response response;

    public static class Response extends ResponseBase {
        private static final long serialVersionUID = -2442731032527913620L;
    }
    
}
