/*
 * Lists liked artist playlists through LikeListArtistPlaylistBaseReq, which adds the member key
 * and Params; only that base's own Params type fits, not another like list's identically shaped
 * one.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.MyMusicLikeListArtistPlaylistRes;

/**
 * The artist playlists the member liked.
 */
public class MyMusicLikeListArtistPlaylistReq extends LikeListArtistPlaylistBaseReq {
    public MyMusicLikeListArtistPlaylistReq(Context context, LikeListArtistPlaylistBaseReq.Params params) {
        super(context, 0, params, MyMusicLikeListArtistPlaylistRes.class);
    }

    @Override
    protected String getApiPath() {
        return "/mymusic/like/listArtistPlaylist.json";
    }
}
