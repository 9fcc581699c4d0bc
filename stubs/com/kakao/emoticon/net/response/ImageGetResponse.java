// Stand-in for the emoticon SDK's image download answer (com.kakao.emoticon.net.response).
package com.kakao.emoticon.net.response;

public class ImageGetResponse {

    private final int httpStatusCode;
    private final byte[] data;

    public ImageGetResponse(int httpStatusCode, byte[] data) {
        this.httpStatusCode = httpStatusCode;
        this.data = data;
    }

    /** The image's bytes; empty when the server gave none. */
    public byte[] getData() {
        return data;
    }

    /** The server did not give the resource (it is gone, missing, or the server could not answer). */
    public boolean isGoneResource() {
        return httpStatusCode < 200 || httpStatusCode >= 300;
    }
}
