package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.HttpResponse;

/**
 * Listing the playlists of a member, a page at a time; subclasses add the member key and the
 * Params.
 */
public abstract class PlaylistListBaseReq extends RequestV4Req {
    public PlaylistListBaseReq(Context context, int method, Class<? extends HttpResponse> respClazz) {
        super(context, method, respClazz);
    }

    public static class Params {
        public Integer startIndex;
        public Integer pageSize;
        public String orderBy = "";
        public String targetMemberKey = "";
        public String plylstTypeCode = "";
        public String mode = "";
    }
}
