/*
 * Lists liked DJ playlists through LikeListDjPlaylistBaseReq, which adds the member key and
 * Params; only that base's Params type fits, not another like list's identically shaped one.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.MyMusicLikeListDjPlaylistRes;

/**
 * The DJ playlists the member liked.
 */
public class MyMusicLikeListDjPlaylistReq extends LikeListDjPlaylistBaseReq {
    public MyMusicLikeListDjPlaylistReq(Context context, LikeListDjPlaylistBaseReq.Params params) {
        super(context, 0, params, MyMusicLikeListDjPlaylistRes.class);
    }

    @Override
    protected String getApiPath() {
        return "/mymusic/like/listDjPlaylist.json";
    }
}
