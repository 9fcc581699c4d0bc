package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.MelonTvVdoInformRes;

/**
 * The information of one video (MV or live): title, description, artists, counts, stories and its
 * comment channel.
 */
public class MelonTvVdoInformReq extends RequestV4Req {
    public static class Params {
        public String mvId;
        public boolean isLive;
    }

    public MelonTvVdoInformReq(Context context, Params params) {
        super(context, 0, MelonTvVdoInformRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
        addParams(params);
    }

    @Override
    protected String getApiPath() {
        return "/melontv/vdo/inform.json";
    }
}
