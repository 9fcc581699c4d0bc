package com.brametro.melon.net.v4x.response;

public class MyMenuEditLogRes extends ResponseV4Res {
    private static final long serialVersionUID = 9039305028388415150L;

    /**
     * Null until set, so readers must check it before use.
     */
    public RESPONSE response;
}
