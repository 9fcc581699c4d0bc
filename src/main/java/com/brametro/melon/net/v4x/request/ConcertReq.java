/*
 * Requests /main/concert.json with method code 0 and no parameters; the response class is
 * ConcertRes.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.ConcertRes;

public class ConcertReq extends RequestV4Req {
    public ConcertReq(Context context) {
        super(context, 0, ConcertRes.class);
    }

    @Override
    protected String getApiPath() {
        return "/main/concert.json";
    }
}
