/*
 * Lists liked songs through LikeListSongBaseReq, which adds the member key and Params; only that
 * base's Params type fits, not another like list's identically shaped one.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.MyMusicLikeListSongRes;

/**
 * The songs the member liked.
 */
public class MyMusicLikeListSongReq extends LikeListSongBaseReq {
    public MyMusicLikeListSongReq(Context context, LikeListSongBaseReq.Params params) {
        super(context, 0, params, MyMusicLikeListSongRes.class);
    }

    @Override
    protected String getApiPath() {
        return "/mymusic/like/listSong.json";
    }
}
