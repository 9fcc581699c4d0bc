package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.HttpResponse;

/**
 * Sending a music message; subclasses give the path and add the member key and the Params.
 */
public abstract class MusicMessageInsertMusicMsgBaseReq extends RequestV4Req {
    public MusicMessageInsertMusicMsgBaseReq(Context context, int method,
            Class<? extends HttpResponse> respClazz) {
        super(context, method, respClazz);
    }

    public static class Params {
    }
}
