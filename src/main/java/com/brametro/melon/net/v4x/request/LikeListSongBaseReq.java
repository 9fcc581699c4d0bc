package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.HttpResponse;

/**
 * Listing the contents of this kind a member liked, a page at a time (startIndex from 1, orderBy a sort code, targetMemberKey the member).
 */
public abstract class LikeListSongBaseReq extends RequestV4Req {
    public LikeListSongBaseReq(Context context, int method, Params params, Class<? extends HttpResponse> respClazz) {
        super(context, method, respClazz);
        addMemberKey(MelonAppBase.getMemberKey());
        addParams(params);
    }

    public static class Params {
        public Integer startIndex;
        public Integer pageSize;
        public String orderBy = "";
        public String targetMemberKey = "";
    }
}
