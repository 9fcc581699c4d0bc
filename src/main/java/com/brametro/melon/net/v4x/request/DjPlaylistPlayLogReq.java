package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.PvLogDummyRes;

/**
 * Play log of a DJ playlist: which playlist (plylstSeq) of which playlist type was played.
 * The answer carries nothing but the common result.
 */
public class DjPlaylistPlayLogReq extends RequestV4Req {

    public static class ParamInfo {
        public String plylstSeq;
        public String plylstTypeCode;
    }

    public DjPlaylistPlayLogReq(Context context, ParamInfo params) {
        super(context, 0, PvLogDummyRes.class, false);
        addMemberKey(MelonAppBase.getMemberKey());
        addParams(params);
    }

    @Override
    protected String getApiPath() {
        return "/djplaylist/playLog.json";
    }

    @Override
    public boolean shouldCache() {
        return false;
    }
}
