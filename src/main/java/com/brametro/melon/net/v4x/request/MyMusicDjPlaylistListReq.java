/*
 * Lists the member's DJ playlists: the Params, method code 0 and the MyMusicDjPlaylistListRes
 * answer type go to DjPlaylistListBaseReq, and this class supplies only the path.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.MyMusicDjPlaylistListRes;

/**
 * The member's DJ playlists.
 */
public class MyMusicDjPlaylistListReq extends DjPlaylistListBaseReq {
    public MyMusicDjPlaylistListReq(Context context, DjPlaylistListBaseReq.Params params) {
        super(context, 0, params, MyMusicDjPlaylistListRes.class);
    }

    @Override
    protected String getApiPath() {
        return "/mymusic/djplaylist/list.json";
    }
}
