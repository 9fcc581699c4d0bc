// Stand-in for the Kakao SDK's network response (com.kakao.network): the HTTP status and the body.
package com.kakao.network;

public class ResponseData {

    private final int httpStatusCode;
    private final byte[] data;

    public ResponseData(int httpStatusCode, byte[] data) {
        this.httpStatusCode = httpStatusCode;
        this.data = data;
    }

    /** 0 when no answer came (the server could not be reached). */
    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    /** The body; empty when none came. */
    public byte[] getData() {
        return data;
    }
}
