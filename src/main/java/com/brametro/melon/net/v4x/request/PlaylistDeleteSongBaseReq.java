/*
 * Shared constructor for the delete-song requests: it adds the logged-in member key, then
 * plylstSeq and songIds from Params, while subclasses choose the method, path and response class.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.HttpResponse;

/**
 * Deleting songs (comma-separated song ids) from a playlist of the member.
 */
public abstract class PlaylistDeleteSongBaseReq extends RequestV4Req {
    public PlaylistDeleteSongBaseReq(Context context, int method, Params params,
            Class<? extends HttpResponse> respClazz) {
        super(context, method, respClazz);
        addMemberKey(MelonAppBase.getMemberKey());
        addParams(params);
    }

    public static class Params {
        public String plylstSeq = "";
        /**
         * Several ids go in this one field, joined by commas, such as "1,2".
         */
        public String songIds = "";
    }
}
