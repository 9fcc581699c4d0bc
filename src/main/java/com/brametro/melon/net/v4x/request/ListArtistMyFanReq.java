package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.ListArtistMyFanRes;

/**
 * The artists a member is a fan of, a page at a time (startIndex from 1).
 */
public class ListArtistMyFanReq extends RequestV4Req {
    public static class Params {
        public Integer startIndex;
        public Integer pageSize;
        public String orderBy = "";
        public String targetMemberKey = "";
    }

    public ListArtistMyFanReq(Context context, Params params) {
        super(context, 0, ListArtistMyFanRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
        addParams(params);
    }

    @Override
    protected String getApiPath() {
        return "/artist/listArtistMyFan.json";
    }
}
