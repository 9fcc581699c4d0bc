package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.SongPlayerInfoPostContentRes;

/**
 * The share images (post image and its editable form) of a song or MV.
 */
public class SongPlayerInfoPostContentReq extends RequestV4Req {
    public static class Params {
        public String contsTypeCode;
        public String contsId;
    }

    public SongPlayerInfoPostContentReq(Context context, Params params) {
        super(context, 0, SongPlayerInfoPostContentRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
        addParams(params);
    }

    @Override
    protected String getApiPath() {
        return "/song/playerInfoPostContent.json";
    }
}
