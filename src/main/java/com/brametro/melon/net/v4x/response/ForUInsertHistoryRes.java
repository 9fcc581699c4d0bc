package com.brametro.melon.net.v4x.response;

public class ForUInsertHistoryRes extends ResponseV4Res {
    private static final long serialVersionUID = 6496357707049575366L;

    /**
     * Starts as null, so check it before reading the body.
     */
    public Response response = null;
}
