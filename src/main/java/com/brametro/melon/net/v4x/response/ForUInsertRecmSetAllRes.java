package com.brametro.melon.net.v4x.response;

public class ForUInsertRecmSetAllRes extends ResponseV4Res {
    private static final long serialVersionUID = -8658742329748610994L;

    /**
     * Starts as null. Java keeps type and field names apart, so a field may share its type's name.
     */
    public response response = null;
}
