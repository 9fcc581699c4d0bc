/*
 * Shared constructor for the add-song requests: it adds the logged-in member key, then the Params,
 * while subclasses choose the method, the path and the response class.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.HttpResponse;

/**
 * Adding songs (comma-separated song ids) to a playlist of the member.
 */
public abstract class PlaylistAddSongBaseReq extends RequestV4Req {
    public PlaylistAddSongBaseReq(Context context, int method, Params params,
            Class<? extends HttpResponse> respClazz) {
        super(context, method, respClazz);
        addMemberKey(MelonAppBase.getMemberKey());
        addParams(params);
    }

    public static class Params {
        public String plylstSeq = "";
        public String plylstTypeCode = "";
        /**
         * One string holding every id, joined by commas, such as "1,2,3"; like the other fields it
         * starts empty rather than null.
         */
        public String songIds = "";
    }
}
