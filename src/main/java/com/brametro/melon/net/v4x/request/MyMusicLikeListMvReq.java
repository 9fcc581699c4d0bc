/*
 * Lists liked videos through LikeListMvBaseReq, which adds the member key and Params; only that
 * base's Params type fits, not another like list's identically shaped one.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.MyMusicLikeListMvRes;

/**
 * The videos the member liked.
 */
public class MyMusicLikeListMvReq extends LikeListMvBaseReq {
    public MyMusicLikeListMvReq(Context context, LikeListMvBaseReq.Params params) {
        super(context, 0, params, MyMusicLikeListMvRes.class);
    }

    @Override
    protected String getApiPath() {
        return "/mymusic/like/listMv.json";
    }
}
