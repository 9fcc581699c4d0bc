package com.brametro.melon.net.v4x.response;

/**
 * Has no toString override, so it does not print its fields through ToStringUtil.
 */
public class TokenValidExpireRes extends ResponseV4Res {

    public Response response;
    
}
