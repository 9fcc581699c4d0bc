/*
 * Shared constructor for the recent-video requests: it adds the logged-in member key, then
 * targetMemberKey, which names whose list is asked for and starts as an empty string.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.HttpResponse;

/**
 * The videos a member played last (targetMemberKey the member).
 */
public abstract class RecentListMvRecntBaseReq extends RequestV4Req {
    public RecentListMvRecntBaseReq(Context context, int method, Params params, Class<? extends HttpResponse> respClazz) {
        super(context, method, respClazz);
        addMemberKey(MelonAppBase.getMemberKey());
        addParams(params);
    }

    public static class Params {
        public String targetMemberKey = "";
    }
}
