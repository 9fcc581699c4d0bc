/*
 * Lists liked albums through LikeListAlbumBaseReq, which adds the member key and Params; only that
 * base's own Params type fits, not another like list's identically shaped one.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.MyMusicLikeListAlbumRes;

/**
 * The albums the member liked.
 */
public class MyMusicLikeListAlbumReq extends LikeListAlbumBaseReq {
    public MyMusicLikeListAlbumReq(Context context, LikeListAlbumBaseReq.Params params) {
        super(context, 0, params, MyMusicLikeListAlbumRes.class);
    }

    @Override
    protected String getApiPath() {
        return "/mymusic/like/listAlbum.json";
    }
}
