/*
 * Abstract base: each subclass chooses the method code, the response class and the API path, while
 * this constructor adds the app's member key and the Params fields.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.HttpResponse;

/**
 * Listing the DJ playlists of a member, a page at a time.
 */
public abstract class DjPlaylistListBaseReq extends RequestV4Req {
    public DjPlaylistListBaseReq(Context context, int method, Params params, Class<? extends HttpResponse> respClazz) {
        super(context, method, respClazz);
        addMemberKey(MelonAppBase.getMemberKey());
        addParams(params);
    }

    /**
     * The string fields default to empty text rather than null; startIndex and pageSize stay null
     * unless the caller sets them.
     */
    public static class Params {
        public Integer startIndex;
        public Integer pageSize;
        public String orderBy = "";
        public String targetMemberKey = "";
        public String plylstTypeCode = "";
        public String mode = "";
    }
}
