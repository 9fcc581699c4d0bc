/*
 * Asks for the videos related to mvId; mvId is the only parameter and no member key is added, so
 * the request is the same for every member.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.MelonTvVdoRelateVdoListRes;

/**
 * The videos related to one video.
 */
public class MelonTvVdoRelateVdoListReq extends RequestV4Req {
    public MelonTvVdoRelateVdoListReq(Context context, String mvId) {
        super(context, 0, MelonTvVdoRelateVdoListRes.class);
        addParam("mvId", mvId);
    }

    @Override
    protected String getApiPath() {
        return "/melontv/vdo/relateVdoList.json";
    }
}
