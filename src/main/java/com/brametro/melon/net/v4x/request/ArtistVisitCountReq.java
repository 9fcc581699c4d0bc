package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.ArtistVisitCountRes;

/**
 * Counts a visit to an artist's channel and returns its visits of today and in total.
 */
public class ArtistVisitCountReq extends RequestV4Req {

    public ArtistVisitCountReq(Context context, String artistId) {
        super(context, 0, ArtistVisitCountRes.class);
        addParam("artistId", artistId);
    }

    @Override
    protected String getApiPath() {
        return "/artist/visitCount.json";
    }
}
