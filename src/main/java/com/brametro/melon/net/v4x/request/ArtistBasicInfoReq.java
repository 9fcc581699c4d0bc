package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.ArtistBasicInfoRes;

/**
 * The header of an artist's channel: name, images, profile, title song, fan count and the flags
 * of its optional tabs.
 */
public class ArtistBasicInfoReq extends RequestV4Req {

    public ArtistBasicInfoReq(Context context, String artistId) {
        super(context, 0, ArtistBasicInfoRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
        addParam("artistId", artistId);
    }

    @Override
    protected String getApiPath() {
        return "/artist/basicInfo.json";
    }
}
