package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.ArtistInfoListRes;

/**
 * Post count, last post date and the member's fan state of several artists at once; the ids are
 * one comma-separated string.
 */
public class ArtistListArtistInfoReq extends RequestV4Req {

    public ArtistListArtistInfoReq(Context context, String artistIds) {
        super(context, 0, ArtistInfoListRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
        addParam("artistIds", artistIds);
    }

    @Override
    protected String getApiPath() {
        return "/artist/listArtistInfo.json";
    }
}
