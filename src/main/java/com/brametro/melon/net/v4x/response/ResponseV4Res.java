package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.HttpResponse;

/**
 * Base response class of melon-api v4x
 */
public class ResponseV4Res extends HttpResponse {
    /**
     * The shared base for these responses; each subclass declares its own public response field.
     */
    private static final long serialVersionUID = -476813862495957817L;
}
