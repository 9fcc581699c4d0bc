package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.ArtistRecomArtistRes;

/**
 * The artists recommended beside an artist, with the member's follow flag for each.
 */
public class ArtistRecomArtistReq extends RequestV4Req {

    public ArtistRecomArtistReq(Context context, String artistId) {
        super(context, 0, ArtistRecomArtistRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
        addParam("artistId", artistId);
    }

    @Override
    protected String getApiPath() {
        return "/artist/recomArtist.json";
    }
}
