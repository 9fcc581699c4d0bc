/*
 * Fetches one song's information, sending only its songId and, unlike most requests here, no
 * member key.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.SongInfoRes;

/**
 * The information of one song.
 */
public class SongInfoReq extends RequestV4Req {
    public SongInfoReq(Context context, String songId) {
        super(context, 0, SongInfoRes.class);
        addParam("songId", songId);
    }

    @Override
    protected String getApiPath() {
        return "/song/info.json";
    }
}
