/*
 * Requests the main music screen with method code 0; it adds no parameters or member key and
 * parses the answer as MusicRes.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.MusicRes;

public class MusicReq extends RequestV4Req {
    public MusicReq(Context context) {
        super(context, 0, MusicRes.class);
    }

    @Override
    protected String getApiPath() {
        return "/main/music.json";
    }
}
