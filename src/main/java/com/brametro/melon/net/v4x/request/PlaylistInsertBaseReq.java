package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.HttpResponse;

/**
 * Creating a playlist of the member, with a title and its songs (comma-separated song ids).
 */
public abstract class PlaylistInsertBaseReq extends RequestV4Req {
    public PlaylistInsertBaseReq(Context context, String plylstTitle, String songIds,
            Class<? extends HttpResponse> respClazz) {
        super(context, 1, respClazz);
        addMemberKey(MelonAppBase.getMemberKey());
        addParam("plylstTitle", plylstTitle);
        addParam("songIds", songIds);
    }
}
