// Stand-in for the emoticon SDK's request for an image by address (com.kakao.emoticon.controller).
package com.kakao.emoticon.controller;

import com.kakao.network.IRequest;

class PathImageRequest implements IRequest {

    private final String url;

    PathImageRequest(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
