/*
 * Requests the Kakao welcome banners with method code 0; no parameters and no member key are
 * added, so nothing about the member is sent.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.KakaoWelcomeRes;

/**
 * The welcome banners of the Kakao login screen.
 */
public class KakaoWelcomeReq extends RequestV4Req {

    public KakaoWelcomeReq(Context context) {
        super(context, 0, KakaoWelcomeRes.class);
    }

    @Override
    protected String getApiPath() {
        return "/kakao/welcome.json";
    }
}
