/*
 * Lists liked playlists through LikeListPlaylistBaseReq, which adds the member key and Params;
 * only that base's Params type fits, not another like list's identically shaped one.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.MyMusicLikeListPlaylistRes;

/**
 * The playlists the member liked.
 */
public class MyMusicLikeListPlaylistReq extends LikeListPlaylistBaseReq {
    public MyMusicLikeListPlaylistReq(Context context, LikeListPlaylistBaseReq.Params params) {
        super(context, 0, params, MyMusicLikeListPlaylistRes.class);
    }

    @Override
    protected String getApiPath() {
        return "/mymusic/like/listPlaylist.json";
    }
}
