/*
 * Defines a response whose RESPONSE body adds nothing to ResponseBase, so it carries only what
 * that base class holds.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;

public class MyMusicMenuEditLogRes extends ResponseV4Res {
    private static final long serialVersionUID = 199707472945503538L;

    public RESPONSE response;

    /**
     *  Response
     */
    public static class RESPONSE extends ResponseBase {

    }
}
