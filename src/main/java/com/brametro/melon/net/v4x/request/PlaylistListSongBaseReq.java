/*
 * Shared constructor for the playlist song-list requests: it adds the logged-in member key, then
 * the Params with the playlist and the page window, while subclasses choose the method, the path
 * and the response class.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.HttpResponse;

/**
 * Listing the songs of a playlist of the member, a page at a time.
 */
public abstract class PlaylistListSongBaseReq extends RequestV4Req {
    /**
     * A value that callers can put in Params.mode.
     */
    public static final String MODE_NORMAL_ALL = "NORMAL_ALL";

    public PlaylistListSongBaseReq(Context context, int method, Params params,
            Class<? extends HttpResponse> respClazz) {
        super(context, method, respClazz);
        addMemberKey(MelonAppBase.getMemberKey());
        addParams(params);
    }

    public static class Params {
        /**
         * The paging fields are Integer and start as null, unlike the string fields, which start
         * as "".
         */
        public Integer startIndex;
        public Integer pageSize;
        public String plylstSeq = "";
        public String mode = "";
    }
}
